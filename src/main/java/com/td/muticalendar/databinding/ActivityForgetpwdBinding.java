/*
 * Connects the layout with phone, verification code, two password boxes, a code button, an edit
 * button and an included toolbar to a ForgetpwdViewModel through Android data binding. The
 * constructor maps the views and calls invalidateAll. setViewModel and toolbar changes set bits in
 * mDirtyFlags and ask for a rebind. executeBindings takes and clears those bits, pushes the view
 * model's strings and commands into the views, and on a full pass (bit 0x4) installs text
 * watchers. Those watchers copy edited text back into the view model's public fields. The bits are
 * 0x1 for the toolbar, 0x2 for the view model and 0x4 for a full invalidation.
 */
package com.td.muticalendar.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.InverseBindingListener;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.td.muticalendar.ui.vm.ForgetpwdViewModel;

import me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter;

public class ActivityForgetpwdBinding extends android.databinding.ViewDataBinding {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The bindings array has 8 slots. The layout at index 0 includes custom_toolbar into slot
        // 7, which the constructor casts to CustomToolbarBinding.
        sIncludes = new android.databinding.ViewDataBinding.IncludedLayouts(8);
        sIncludes.setIncludes(0,
            new String[] {"custom_toolbar"},
            new int[] {7},
            new int[] {com.td.muticalendar.R.layout.custom_toolbar});
        // No view is looked up by id alone, so every view reaches the bindings array through its
        // tag or through the include.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    public final Button btnEdit;
    @Nullable
    public final CustomToolbarBinding includeToolbar;
    @NonNull
    private final android.widget.EditText edtPhone;
    @NonNull
    private final android.widget.EditText edtVerifycode;
    @NonNull
    private final android.widget.Button btnCode;
    @NonNull
    private final android.widget.EditText edtPassword1;
    @NonNull
    private final android.widget.EditText edtPassword2;
    @NonNull
    public final android.widget.LinearLayout rootLayout;
    // variables
    @Nullable
    private ForgetpwdViewModel mViewModel;
    // listeners
    private InverseBindingListener phoneAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.phone
            String callbackArg_0 = TextViewBindingAdapter.getTextString(edtPhone);
            // viewModel
            ForgetpwdViewModel viewModel = mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;



            // mViewModel is read each time the text changes, so the listener follows whichever
            // view model is attached at that moment, not the one present when it was created.
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {




                // With no view model the typed text is dropped. Otherwise it is assigned straight
                // to the public field, and nothing here raises a change notification, so the views
                // are not rebound as a result.
                viewModel.phone = ((String) callbackArg_0);
            }
        }
    };
    /**
     * Same write-back as for the phone box, but it reads the verification code box and stores into
     * verifycode.
     */
    private InverseBindingListener verifycodeAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.verifycode
            String callbackArg_0 = TextViewBindingAdapter.getTextString(edtVerifycode);
            // viewModel
            ForgetpwdViewModel viewModel = mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {




                viewModel.verifycode = ((String) callbackArg_0);
            }
        }
    };
    /**
     * Same write-back pattern; it stores the first password box's text into password1.
     */
    private InverseBindingListener password1AttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.password1
            String callbackArg_0 = TextViewBindingAdapter.getTextString(edtPassword1);
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            ForgetpwdViewModel viewModel = mViewModel;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {




                viewModel.password1 = ((String) callbackArg_0);
            }
        }
    };
    /**
     * Same write-back pattern; it stores the second password box's text into password2.
     */
    private InverseBindingListener password2AttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.password2
            String callbackArg_0 = TextViewBindingAdapter.getTextString(edtPassword2);
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            ForgetpwdViewModel viewModel = mViewModel;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {




                viewModel.password2 = ((String) callbackArg_0);
            }
        }
    };

    public ActivityForgetpwdBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 1 reserves one observed field slot, localFieldId 0, which setContainedBinding later
        // gives to the included toolbar.
        super(bindingComponent, root, 1);
        // mapBindings walks the inflated tree and fills the 8 slots from view tags and the include
        // table, so each index below must match that mapping or the casts fail.
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.btnEdit = (Button) bindings[6];
        // Each view found through its tag has the tag cleared once it is stored in its field.
        this.btnEdit.setTag(null);
        this.includeToolbar = (CustomToolbarBinding) bindings[7];
        // Registers the toolbar binding in field slot 0, so its changes arrive in onFieldChange
        // with localFieldId 0.
        setContainedBinding(this.includeToolbar);
        this.edtPhone = (EditText) bindings[1];
        this.edtPhone.setTag(null);
        this.edtVerifycode = (EditText) bindings[2];
        this.edtVerifycode.setTag(null);
        this.btnCode = (Button) bindings[3];
        this.btnCode.setTag(null);
        this.edtPassword1 = (EditText) bindings[4];
        this.edtPassword1.setTag(null);
        this.edtPassword2 = (EditText) bindings[5];
        this.edtPassword2.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Queues the first full pass; without it the views would show no view model data and would
        // have no write-back watchers.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs, so any pending 0x1 or 0x2 bits are replaced. That
                // is harmless because 0x4 passes both the 0x6 and 0x4 masks in executeBindings, so
                // everything is bound again.
                mDirtyFlags = 0x4L;
        }
        // The included toolbar is invalidated as well, so the nested binding also repeats its full
        // pass.
        includeToolbar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the toolbar counts as pending for this binding, even when this binding's
        // own flags are 0.
        if (includeToolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 8 is accepted. Any other id returns false and changes nothing, and an
        // object of the wrong type for id 8 fails the cast with ClassCastException.
        if (8 == variableId) {
            setViewModel((ForgetpwdViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable ForgetpwdViewModel ViewModel) {
        // A null view model is allowed. The next pass then gives every view null text and null
        // commands.
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Sets bit 0x2 under the same lock that executeBindings uses to take the flags, so
            // this update cannot be lost between its read and its reset.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }
    @Nullable
    public ForgetpwdViewModel getViewModel() {
        return mViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only the toolbar (slot 0) is observed, so every other slot reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeIncludeToolbar((CustomToolbarBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeIncludeToolbar(CustomToolbarBinding IncludeToolbar, int fieldId) {
        // Only fieldId 0 of the toolbar sets bit 0x1. Returning true tells the base class that a
        // rebind is needed.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are read and reset together under the lock. Changes that arrive during the
        // bind set fresh bits and lead to another pass instead of being wiped out.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelPhone = null;
        me.goldze.mvvmhabit.binding.command.BindingCommand viewModelOnEditClickCommand = null;
        java.lang.String viewModelPassword2 = null;
        me.goldze.mvvmhabit.binding.command.BindingCommand viewModelOnTextChangeCommand = null;
        me.goldze.mvvmhabit.binding.command.BindingCommand viewModelOnCodeClickCommand = null;
        java.lang.String viewModelPassword1 = null;
        java.lang.String viewModelVerifycode = null;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel.phone
        java.lang.String viewModelPhone2 = null;
        // viewModel
        ForgetpwdViewModel viewModel = mViewModel;
        // viewModel.onEditClickCommand
        me.goldze.mvvmhabit.binding.command.BindingCommand viewModelOnEditClickCommand1 = null;
        // viewModel.password2
        java.lang.String viewModelPassword21 = null;
        // viewModel.onTextChangeCommand
        me.goldze.mvvmhabit.binding.command.BindingCommand viewModelOnTextChangeCommand1 = null;
        // viewModel.onCodeClickCommand
        me.goldze.mvvmhabit.binding.command.BindingCommand viewModelOnCodeClickCommand1 = null;
        // viewModel.password1
        java.lang.String viewModelPassword11 = null;
        // viewModel.verifycode
        java.lang.String viewModelVerifycode1 = null;

        // The mask 0x6 covers the view model bit (0x2) and the full invalidation bit (0x4). After
        // setViewModel the flags are 0x2, and 0x2 & 0x6 = 2, so the view model is read. A
        // toolbar-only change (0x1 & 0x6 = 0) skips this read.
        if ((dirtyFlags & 0x6L) != 0) {





                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
            // With a null view model every local stays null, and the views below receive nulls
            // rather than old values.
            if (viewModelJavaLangObjectNull) {


                viewModelPhone2 = viewModel.phone;
                viewModelOnEditClickCommand1 = viewModel.onEditClickCommand;
                viewModelPassword21 = viewModel.password2;
                viewModelOnTextChangeCommand1 = viewModel.onTextChangeCommand;
                viewModelOnCodeClickCommand1 = viewModel.onCodeClickCommand;
                viewModelPassword11 = viewModel.password1;
                viewModelVerifycode1 = viewModel.verifycode;
            }
        }
        if ((dirtyFlags & 0x6L) != 0) {

                // read viewModel.phone
                viewModelPhone = viewModelPhone2;
                // read viewModel.onEditClickCommand
                viewModelOnEditClickCommand = viewModelOnEditClickCommand1;
                // read viewModel.password2
                viewModelPassword2 = viewModelPassword21;
                // read viewModel.onTextChangeCommand
                viewModelOnTextChangeCommand = viewModelOnTextChangeCommand1;
                // read viewModel.onCodeClickCommand
                viewModelOnCodeClickCommand = viewModelOnCodeClickCommand1;
                // read viewModel.password1
                viewModelPassword1 = viewModelPassword11;
                // read viewModel.verifycode
                viewModelVerifycode = viewModelVerifycode1;
        }
        if ((dirtyFlags & 0x6L) != 0) {

            // This click binding uses the library's ViewAdapter, while the code button below uses
            // the app's own ViewAdapter of the same name.
            ViewAdapter.onClickCommand(this.btnEdit, viewModelOnEditClickCommand, false);
            // The toolbar receives the same view model object, null included.
            this.includeToolbar.setToolbar(viewModel);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.edtPhone, viewModelPhone);
            // All four boxes get the same onTextChangeCommand, so one command handles edits in any
            // of them.
            com.td.muticalendar.binding.view.ViewAdapter.addTextChangedListener(this.edtPhone, viewModelOnTextChangeCommand);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.edtVerifycode, viewModelVerifycode);
            com.td.muticalendar.binding.view.ViewAdapter.addTextChangedListener(this.edtVerifycode, viewModelOnTextChangeCommand);
            com.td.muticalendar.binding.view.ViewAdapter.onClickCommand(this.btnCode, viewModelOnCodeClickCommand, false);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.edtPassword1, viewModelPassword1);
            com.td.muticalendar.binding.view.ViewAdapter.addTextChangedListener(this.edtPassword1, viewModelOnTextChangeCommand);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.edtPassword2, viewModelPassword2);
            com.td.muticalendar.binding.view.ViewAdapter.addTextChangedListener(this.edtPassword2, viewModelOnTextChangeCommand);
        }
        // Only a full invalidation (0x4) installs the watchers; a setViewModel pass (0x2) leaves
        // the first ones in place. They still work after a swap because each listener reads
        // mViewModel when the text changes.
        if ((dirtyFlags & 0x4L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.edtPhone, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, phoneAttrChanged);
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.edtVerifycode, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, verifycodeAttrChanged);
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.edtPassword1, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, password1AttrChanged);
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.edtPassword2, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, password2AttrChanged);
        }
        // Runs the toolbar's pending bindings on every pass, whatever the flags were.
        executeBindingsOn(includeToolbar);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

    @NonNull
    public static ActivityForgetpwdBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default binding component supplied by DataBindingUtil.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityForgetpwdBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout under root, attaching it if attachToRoot is true,
        // and returns this binding type.
        return android.databinding.DataBindingUtil.<ActivityForgetpwdBinding>inflate(inflater, com.td.muticalendar.R.layout.activity_forgetpwd, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityForgetpwdBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityForgetpwdBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // The layout is inflated with no parent and never attached, then bound through the tag
        // check in bind.
        return bind(inflater.inflate(com.td.muticalendar.R.layout.activity_forgetpwd, null, false), bindingComponent);
    }
    @NonNull
    public static ActivityForgetpwdBinding bind(@NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityForgetpwdBinding bind(@NonNull android.view.View view, @Nullable DataBindingComponent bindingComponent) {
        // The view must carry this layout's root tag. Any other tag, null included, throws a
        // RuntimeException that reports the tag it found.
        if (!"layout/activity_forgetpwd_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityForgetpwdBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): includeToolbar
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
