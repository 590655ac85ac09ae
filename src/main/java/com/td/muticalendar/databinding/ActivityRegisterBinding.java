/*
 * Connects the registration screen's views to a RegisterViewModel in both directions.
 * executeBindings copies the model's nickname, phone, verifycode, password1, password2 and
 * invitecode into six EditTexts and puts its click and text-change commands on the buttons and
 * fields. Six InverseBindingListeners write each field's edited text back into the matching model
 * field. Pending work is a bit mask in mDirtyFlags, guarded by synchronizing on this: bit 1 marks
 * a toolbar change, bit 2 a new view model, and bit 4 a full refresh. Setters and invalidateAll
 * set bits and request a rebind; executeBindings reads and clears the mask, applies the affected
 * parts, then runs the toolbar's bindings.
 */
package com.td.muticalendar.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.InverseBindingListener;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.CoordinatorLayout;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.td.muticalendar.R;
import com.td.muticalendar.ui.vm.RegisterViewModel;

import me.goldze.mvvmhabit.binding.command.BindingCommand;
import me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter;

public class ActivityRegisterBinding extends ViewDataBinding {
    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final Button btnRegister;
    @Nullable
    public final CustomToolbarBinding includeToolbar;
    @NonNull
    public final ImageView ivHead;
    @NonNull
    private final EditText boundView1;
    /**
     * Attached to boundView1 by executeBindings when bit 4 is set; each of the *TextAttrChanged
     * fields plays the same role for its own EditText.
     */
    private InverseBindingListener boundView1TextAttrChanged;
    @NonNull
    private final EditText boundView2;
    private InverseBindingListener boundView2TextAttrChanged;
    @NonNull
    private final EditText boundView3;
    private InverseBindingListener boundView3TextAttrChanged;
    @NonNull
    private final Button boundView4;
    @NonNull
    private final EditText boundView5;
    private InverseBindingListener boundView5TextAttrChanged;
    @NonNull
    private final EditText boundView6;
    private InverseBindingListener boundView6TextAttrChanged;
    @NonNull
    private final EditText boundView7;
    private InverseBindingListener boundView7TextAttrChanged;
    /**
     * Pending-change bits: 1 for the toolbar, 2 for the view model and 4 for a full refresh;
     * executeBindings reads and zeroes them together under the lock.
     */
    private long mDirtyFlags;
    @Nullable
    private RegisterViewModel mViewModel;
    @NonNull
    public final CoordinatorLayout rootLayout;

    public ActivityRegisterBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 1 is the count of observed local fields; only slot 0 is used, for the included
        // toolbar, which onFieldChange dispatches.
        super(bindingComponent, root, 1);
        // Reverse path for the nickname field: it reads the current text and, only when a view
        // model is bound, stores it in viewModel.nickname; with no view model the edit goes
        // nowhere. The five listeners below have the same shape for phone, verifycode, password1,
        // password2 and invitecode.
        this.boundView1TextAttrChanged = new InverseBindingListener() {
            public void onChange() {
                String callbackArg_0 = TextViewBindingAdapter.getTextString(ActivityRegisterBinding.this.boundView1);
                RegisterViewModel viewModel = ActivityRegisterBinding.this.mViewModel;
                boolean viewModelJavaLangObjectNull = false;
                if (viewModel != null) {
                    viewModelJavaLangObjectNull = true;
                }
                if (viewModelJavaLangObjectNull) {
                    viewModel.nickname = callbackArg_0;
                }
            }
        };
        this.boundView2TextAttrChanged = new InverseBindingListener() {
            public void onChange() {
                String callbackArg_0 = TextViewBindingAdapter.getTextString(ActivityRegisterBinding.this.boundView2);
                RegisterViewModel viewModel = ActivityRegisterBinding.this.mViewModel;
                boolean viewModelJavaLangObjectNull = false;
                if (viewModel != null) {
                    viewModelJavaLangObjectNull = true;
                }
                if (viewModelJavaLangObjectNull) {
                    viewModel.phone = callbackArg_0;
                }
            }
        };
        this.boundView3TextAttrChanged = new InverseBindingListener() {
            public void onChange() {
                String callbackArg_0 = TextViewBindingAdapter.getTextString(ActivityRegisterBinding.this.boundView3);
                RegisterViewModel viewModel = ActivityRegisterBinding.this.mViewModel;
                boolean viewModelJavaLangObjectNull = false;
                if (viewModel != null) {
                    viewModelJavaLangObjectNull = true;
                }
                if (viewModelJavaLangObjectNull) {
                    viewModel.verifycode = callbackArg_0;
                }
            }
        };
        this.boundView5TextAttrChanged = new InverseBindingListener() {
            public void onChange() {
                String callbackArg_0 = TextViewBindingAdapter.getTextString(ActivityRegisterBinding.this.boundView5);
                RegisterViewModel viewModel = ActivityRegisterBinding.this.mViewModel;
                boolean viewModelJavaLangObjectNull = false;
                if (viewModel != null) {
                    viewModelJavaLangObjectNull = true;
                }
                if (viewModelJavaLangObjectNull) {
                    viewModel.password1 = callbackArg_0;
                }
            }
        };
        this.boundView6TextAttrChanged = new InverseBindingListener() {
            public void onChange() {
                String callbackArg_0 = TextViewBindingAdapter.getTextString(ActivityRegisterBinding.this.boundView6);
                RegisterViewModel viewModel = ActivityRegisterBinding.this.mViewModel;
                boolean viewModelJavaLangObjectNull = false;
                if (viewModel != null) {
                    viewModelJavaLangObjectNull = true;
                }
                if (viewModelJavaLangObjectNull) {
                    viewModel.password2 = callbackArg_0;
                }
            }
        };
        this.boundView7TextAttrChanged = new InverseBindingListener() {
            public void onChange() {
                String callbackArg_0 = TextViewBindingAdapter.getTextString(ActivityRegisterBinding.this.boundView7);
                RegisterViewModel viewModel = ActivityRegisterBinding.this.mViewModel;
                boolean viewModelJavaLangObjectNull = false;
                if (viewModel != null) {
                    viewModelJavaLangObjectNull = true;
                }
                if (viewModelJavaLangObjectNull) {
                    viewModel.invitecode = callbackArg_0;
                }
            }
        };
        // Starts with every bit set; invalidateAll at the end of the constructor narrows the mask
        // to 4.
        this.mDirtyFlags = -1;
        // Walks the view tree once and fills 11 slots: tagged views at their tag index, the
        // toolbar include at 9 and the head image at 10 via sViewsWithIds.
        Object[] bindings = mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds);
        this.btnRegister = (Button) bindings[8];
        this.btnRegister.setTag(null);
        this.includeToolbar = (CustomToolbarBinding) bindings[9];
        // Links the toolbar binding to this one as its container.
        super.setContainedBinding(this.includeToolbar);
        this.ivHead = (ImageView) bindings[10];
        this.boundView1 = (EditText) bindings[1];
        this.boundView1.setTag(null);
        this.boundView2 = (EditText) bindings[2];
        this.boundView2.setTag(null);
        this.boundView3 = (EditText) bindings[3];
        this.boundView3.setTag(null);
        this.boundView4 = (Button) bindings[4];
        this.boundView4.setTag(null);
        this.boundView5 = (EditText) bindings[5];
        this.boundView5.setTag(null);
        this.boundView6 = (EditText) bindings[6];
        this.boundView6.setTag(null);
        this.boundView7 = (EditText) bindings[7];
        this.boundView7.setTag(null);
        this.rootLayout = (CoordinatorLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Attaches this binding to the root view so it can be looked up from that view.
        setRootTag(root);
        // Schedules the first full bind, including the toolbar's.
        invalidateAll();
    }

    static {
        sIncludes = new IncludedLayouts(11);
        // Slot 0, the root layout, holds one include: layout custom_toolbar, placed in slot 9.
        sIncludes.setIncludes(0, new String[]{"custom_toolbar"}, new int[]{9}, new int[]{R.layout.custom_toolbar});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_head, 10);
    }

    public void invalidateAll() {
        // This sets the mask to 4 rather than OR-ing bits in. Because executeBindings tests masks
        // 6 and 4, both the view-model block and the text-watcher block run on the next pass.
        synchronized (this) {
            this.mDirtyFlags = 4;
        }
        this.includeToolbar.invalidateAll();
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        // With no local bits pending, the result comes from the toolbar, so a change that only
        // touches the toolbar still reports pending work.
        return this.includeToolbar.hasPendingBindings();
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only variable id 8 is accepted; any other id is ignored and reported as false.
        if (8 == variableId) {
            setViewModel((RegisterViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable RegisterViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized (this) {
            // Bit 2 makes the next executeBindings re-read every model field and command; the
            // watcher block, which needs bit 4, is not rerun.
            this.mDirtyFlags |= 2;
        }
        // Notifies observers of this binding that variable 8 changed, then requests the rebind.
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Nullable
    public RegisterViewModel getViewModel() {
        return this.mViewModel;
    }

    private boolean onChangeIncludeToolbar(CustomToolbarBinding IncludeToolbar, int fieldId) {
        // Only field id 0 from the toolbar marks this binding dirty (bit 1); any other field id
        // reports no change.
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        return true;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                // Local field 0 is the included toolbar, the only observed field.
                return onChangeIncludeToolbar((CustomToolbarBinding) object, fieldId);
            default:
                return false;
        }
    }

    protected void executeBindings() {
        long dirtyFlags;
        String viewModelPassword1 = null;
        String viewModelNickname = null;
        String viewModelPhone = null;
        BindingCommand viewModelOnCodeClickCommand = null;
        String viewModelVerifycode = null;
        String viewModelInvitecode = null;
        BindingCommand viewModelOnRegisterClickCommand = null;
        BindingCommand viewModelOnTextChangeCommand = null;
        String viewModelPassword2 = null;
        synchronized (this) {
            // Snapshots and clears the mask under the lock, so changes that arrive during the bind
            // set fresh bits for the next pass.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        RegisterViewModel viewModel = this.mViewModel;
        // Reads the model only when bit 2 or 4 is set and a view model exists; otherwise every
        // local stays null. Example: after setViewModel the flags are 2, and 2 & 6 = 2, so the
        // fields are read.
        if (!((dirtyFlags & 6) == 0 || viewModel == null)) {
            viewModelPassword1 = viewModel.password1;
            viewModelNickname = viewModel.nickname;
            viewModelPhone = viewModel.phone;
            viewModelOnCodeClickCommand = viewModel.onCodeClickCommand;
            viewModelVerifycode = viewModel.verifycode;
            viewModelInvitecode = viewModel.invitecode;
            viewModelOnRegisterClickCommand = viewModel.onRegisterClickCommand;
            viewModelOnTextChangeCommand = viewModel.onTextChangeCommand;
            viewModelPassword2 = viewModel.password2;
        }
        // The same mask 6 gates the writes to the views, so with a null view model the texts are
        // set to null and null commands and a null model go to the toolbar.
        if ((dirtyFlags & 6) != 0) {
            ViewAdapter.onClickCommand(this.btnRegister, viewModelOnRegisterClickCommand, false);
            this.includeToolbar.setToolbar(viewModel);
            TextViewBindingAdapter.setText(this.boundView1, viewModelNickname);
            com.td.muticalendar.binding.view.ViewAdapter.addTextChangedListener(this.boundView1, viewModelOnTextChangeCommand);
            TextViewBindingAdapter.setText(this.boundView2, viewModelPhone);
            com.td.muticalendar.binding.view.ViewAdapter.addTextChangedListener(this.boundView2, viewModelOnTextChangeCommand);
            TextViewBindingAdapter.setText(this.boundView3, viewModelVerifycode);
            com.td.muticalendar.binding.view.ViewAdapter.addTextChangedListener(this.boundView3, viewModelOnTextChangeCommand);
            com.td.muticalendar.binding.view.ViewAdapter.onClickCommand(this.boundView4, viewModelOnCodeClickCommand, false);
            TextViewBindingAdapter.setText(this.boundView5, viewModelPassword1);
            com.td.muticalendar.binding.view.ViewAdapter.addTextChangedListener(this.boundView5, viewModelOnTextChangeCommand);
            TextViewBindingAdapter.setText(this.boundView6, viewModelPassword2);
            com.td.muticalendar.binding.view.ViewAdapter.addTextChangedListener(this.boundView6, viewModelOnTextChangeCommand);
            TextViewBindingAdapter.setText(this.boundView7, viewModelInvitecode);
        }
        // Bit 4 is set only by invalidateAll, so the six inverse listeners are attached on the
        // first bind and on full refreshes, not on each view model change.
        if ((dirtyFlags & 4) != 0) {
            TextViewBindingAdapter.setTextWatcher(this.boundView1, null, null, null, this.boundView1TextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.boundView2, null, null, null, this.boundView2TextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.boundView3, null, null, null, this.boundView3TextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.boundView5, null, null, null, this.boundView5TextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.boundView6, null, null, null, this.boundView6TextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.boundView7, null, null, null, this.boundView7TextAttrChanged);
        }
        // Runs the toolbar binding's pending work after this one's, whatever the local flags were.
        executeBindingsOn(this.includeToolbar);
    }

    @NonNull
    public static ActivityRegisterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Fills in the default DataBindingComponent and delegates to the four-argument form.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityRegisterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout and builds the binding, attaching the result to root
        // when attachToRoot is true.
        return (ActivityRegisterBinding) DataBindingUtil.inflate(inflater, R.layout.activity_register, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityRegisterBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityRegisterBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent, then binds the result through the tag check in bind.
        return bind(inflater.inflate(R.layout.activity_register, null, false), bindingComponent);
    }

    @NonNull
    public static ActivityRegisterBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityRegisterBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root must carry the tag layout/activity_register_0; any other or missing tag throws
        // a RuntimeException that reports the tag found.
        if ("layout/activity_register_0".equals(view.getTag())) {
            return new ActivityRegisterBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
