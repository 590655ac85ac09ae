/*
 * Binds the feedback screen's layout to a FeedbackViewModel: it fills the content and telephone
 * fields, wires the confirm text view to the model's click command, and passes the model on to the
 * included toolbar binding. Edits in the two text fields flow back into the model through inverse
 * listeners. Setters and invalidation only set bits in mDirtyFlags under a lock and ask for a
 * rebind. The later executeBindings pass reads and clears those bits and updates only the views
 * they cover. The inflate and bind factories all end in the constructor, which maps the view tree
 * into fixed slots.
 */
package com.td.muticalendar.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.InverseBindingListener;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ActivityFeedbackBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes;
    @Nullable
    private static final SparseIntArray viewsWithIds;

    static {
        // Six binding slots in all; the custom toolbar layout is included inside slot 0 (the root
        // layout) and its binding is placed in slot 4.
        includes = new ViewDataBinding.IncludedLayouts(6);
        includes.setIncludes(0, new String[]{"custom_toolbar"}, new int[]{4}, new int[]{com.td.muticalendar.R.layout.custom_toolbar});
        viewsWithIds = new SparseIntArray();
        // The picture list has no binding expression, so it is located by id and stored in slot 5.
        viewsWithIds.put(com.td.muticalendar.R.id.list_pic, 5);
    }

    @Nullable
    public final CustomToolbarBinding includeToolbar;
    @NonNull
    public final RecyclerView listPic;
    @NonNull
    private final EditText contentEditText;
    /**
     * Reverse binding: on each text change it copies the field's current string into
     * viewModel.content; while no view model is set, the edit is not stored anywhere.
     */
    private InverseBindingListener contentAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            String contentEditTextgetTextString = TextViewBindingAdapter.getTextString(contentEditText);
            com.td.muticalendar.ui.vm.FeedbackViewModel viewModelcontent = mViewModel;
            boolean viewModelJavaLangObjectNull = false;
            if (viewModelcontent != null) {
                viewModelJavaLangObjectNull = true;
            }
            if (viewModelJavaLangObjectNull) {
                viewModelcontent.content = (contentEditTextgetTextString);
            }
        }
    };
    @NonNull
    private final EditText telephoneEditText;
    /**
     * Same reverse path for the telephone field, writing into viewModel.telephone, with nothing
     * stored while mViewModel is null.
     */
    private InverseBindingListener telephoneAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            String telephoneEditTextgetTextString = TextViewBindingAdapter.getTextString(telephoneEditText);
            com.td.muticalendar.ui.vm.FeedbackViewModel viewModelphone = mViewModel;
            boolean viewModelJavaLangObjectNull = false;
            if (viewModelphone != null) {
                viewModelJavaLangObjectNull = true;
            }
            if (viewModelJavaLangObjectNull) {
                viewModelphone.telephone = (telephoneEditTextgetTextString);
            }
        }
    };
    @NonNull
    private final TextView sureTextView;
    @NonNull
    public final LinearLayout rootLayout;

    @Nullable
    private com.td.muticalendar.ui.vm.FeedbackViewModel mViewModel;
    /**
     * Bits: 0x1 means the toolbar reported a change, 0x2 a new view model, 0x4 a full
     * invalidation; the all-ones start value is replaced by 0x4 when the constructor calls
     * invalidateAll.
     */
    private long mDirtyFlags = -1L;

    public ActivityFeedbackBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // One observed local field, the included toolbar, which reports as local id 0 in
        // onFieldChange.
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 6, includes, viewsWithIds);
        this.includeToolbar = (CustomToolbarBinding) bindings[4];
        setContainedBinding(this.includeToolbar);
        this.listPic = (RecyclerView) bindings[5];
        this.contentEditText = (EditText) bindings[1];
        // The tags that mapBindings used to find these views are cleared once the views are held
        // in fields.
        this.contentEditText.setTag(null);
        this.telephoneEditText = (EditText) bindings[2];
        this.telephoneEditText.setTag(null);
        this.sureTextView = (TextView) bindings[3];
        this.sureTextView.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Forces the first pass to run with bit 0x4, which both fills the views and attaches the
        // text watchers.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Plain assignment, not OR: 0x4 alone already satisfies every check in
            // executeBindings, so earlier bits add nothing.
            mDirtyFlags = 0x4L;
        }
        // The included toolbar is invalidated too, so its own views are refreshed on the next
        // pass.
        includeToolbar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included toolbar counts as pending here, even when this binding's
        // own flags are clear.
        if (includeToolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only variable id 8 is accepted; any other id returns false so the caller knows it was
        // not handled.
        if (8 == variableId) {
            setViewModel((com.td.muticalendar.ui.vm.FeedbackViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * A null model is allowed; the next pass then sets both fields to null text and passes a null
     * click command.
     */
    public void setViewModel(@Nullable com.td.muticalendar.ui.vm.FeedbackViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Nullable
    public com.td.muticalendar.ui.vm.FeedbackViewModel getViewModel() {
        return mViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeIncludeToolbar((CustomToolbarBinding) object, fieldId);
        }
        return false;
    }

    private boolean onChangeIncludeToolbar(CustomToolbarBinding IncludeToolbar, int fieldId) {
        // Only field id 0 of the toolbar marks bit 0x1; that bit alone does not refresh this
        // layout's views, only the toolbar's through executeBindingsOn.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Flags are copied and cleared under the lock, so a change arriving mid-pass sets fresh
        // bits and triggers another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelphone = null;
        com.td.muticalendar.ui.vm.FeedbackViewModel viewModel = mViewModel;
        java.lang.String viewModelcontent = null;
        me.goldze.mvvmhabit.binding.command.BindingCommand viewModelOnSureClickCommand = null;

        // 0x6 is 0x2 | 0x4; after setViewModel the flags are 0x2 and 0x2 & 0x6 = 0x2, so the model
        // is read, while after only a toolbar change 0x1 & 0x6 = 0 and this is skipped.
        if ((dirtyFlags & 0x6L) != 0) {


            if (viewModel != null) {
                // read viewModel.telephone
                viewModelphone = viewModel.telephone;
                // read viewModel.content
                viewModelcontent = viewModel.content;
                // read viewModel.onSureClickCommand
                viewModelOnSureClickCommand = viewModel.onSureClickCommand;
            }
        }
        if ((dirtyFlags & 0x6L) != 0) {

            // The toolbar gets the view model even when it is null.
            this.includeToolbar.setToolbar(viewModel);
            TextViewBindingAdapter.setText(this.contentEditText, viewModelcontent);
            TextViewBindingAdapter.setText(this.telephoneEditText, viewModelphone);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.sureTextView, viewModelOnSureClickCommand, false);
        }
        // Watchers are attached only on a full invalidation; a later setViewModel does not
        // re-attach them, and it needs not, since the listeners read mViewModel at the moment of
        // each change.
        if ((dirtyFlags & 0x4L) != 0) {

            TextViewBindingAdapter.setTextWatcher(this.contentEditText, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged) null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged) null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged) null, contentAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.telephoneEditText, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged) null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged) null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged) null, telephoneAttrChanged);
        }
        // The toolbar's own pending bindings run on every pass, whatever bits were set here.
        executeBindingsOn(includeToolbar);
    }

    @NonNull
    public static ActivityFeedbackBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityFeedbackBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Goes through DataBindingUtil, which can attach the inflated view to the given parent.
        return (ActivityFeedbackBinding) DataBindingUtil.<ActivityFeedbackBinding>inflate(inflater, com.td.muticalendar.R.layout.activity_feedback, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityFeedbackBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent, then lets bind check the root tag.
        return bind(inflater.inflate(com.td.muticalendar.R.layout.activity_feedback, null, false), bindingComponent);
    }

    @NonNull
    public static ActivityFeedbackBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityFeedbackBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Rejects any view whose root tag does not name this layout variant, so a wrong layout
        // fails at once rather than with casts in the constructor.
        if (!"layout/activity_feedback_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityFeedbackBinding(bindingComponent, view);
    }
}
