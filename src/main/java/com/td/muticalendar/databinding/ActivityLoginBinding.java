/*
 * Connects the login layout's views to a LoginViewModel. Phone and password text flow both ways,
 * four views send clicks to the model's commands, and the view model is also handed to the
 * included toolbar binding. Setters and change callbacks only set dirty bits and request a rebind.
 * executeBindings later takes and clears the bits under the object lock, updates just the views
 * those bits cover, and then runs the toolbar's pending bindings. View-model fields are plain
 * fields read during a bind, so changing them in code shows only after the next setViewModel or
 * invalidateAll.
 */
package com.td.muticalendar.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.InverseBindingListener;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.td.muticalendar.R;
import com.td.muticalendar.ui.vm.LoginViewModel;

import me.goldze.mvvmhabit.binding.command.BindingCommand;
import me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter;

/**
 * Binding for the login screen: phone and password kept two-way with LoginViewModel, four click
 * commands, and an included toolbar binding. Dirty bit 1 marks a toolbar change, 2 a new view
 * model, 4 the first full bind.
 */
public class ActivityLoginBinding extends ViewDataBinding {
    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final EditText etPassword;
    /**
     * Copies the password box's text into viewModel.password after each edit. It is attached on
     * the first full bind.
     */
    private InverseBindingListener etPasswordTextAttrChanged;
    @Nullable
    public final CustomToolbarBinding includeToolbar;
    @NonNull
    public final ImageView ivShowpwd;
    /**
     * The phone number box, binding slot 1. Its text goes two ways with viewModel.phone.
     */
    @NonNull
    private final EditText mboundView1;
    private InverseBindingListener mboundView1TextAttrChanged;
    @NonNull
    private final Button mboundView4;
    @NonNull
    private final TextView mboundView5;
    @NonNull
    private final TextView mboundView6;
    /**
     * Read and written only inside synchronized(this) blocks, and reset to 0 at the start of each
     * executeBindings.
     */
    private long mDirtyFlags;
    @Nullable
    private LoginViewModel mViewModel;
    @NonNull
    public final LinearLayout rootLayout;

    /**
     * Order matters here. Both listeners exist before invalidateAll schedules the first bind that
     * attaches them, and every view field is assigned before that bind can read it.
     */
    public ActivityLoginBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // One observed local field: the included toolbar at id 0.
        super(bindingComponent, root, 1);
        this.mboundView1TextAttrChanged = new InverseBindingListener() {
            public void onChange() {
                String callbackArg_0 = TextViewBindingAdapter.getTextString(ActivityLoginBinding.this.mboundView1);
                LoginViewModel viewModel = ActivityLoginBinding.this.mViewModel;
                // Edits made while no view model is set are not stored anywhere.
                if (viewModel != null) {
                    viewModel.phone = callbackArg_0;
                }
            }
        };
        this.etPasswordTextAttrChanged = new InverseBindingListener() {
            public void onChange() {
                String callbackArg_0 = TextViewBindingAdapter.getTextString(ActivityLoginBinding.this.etPassword);
                LoginViewModel viewModel = ActivityLoginBinding.this.mViewModel;
                if (viewModel != null) {
                    viewModel.password = callbackArg_0;
                }
            }
        };
        // Every bit is set while the views are mapped. invalidateAll at the end of the constructor
        // replaces this with 4.
        this.mDirtyFlags = -1;
        // Eight slots: 0 is the root, 1 to 6 the tagged views, 7 the included toolbar.
        Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.etPassword = (EditText) bindings[2];
        // Clearing each tag removes the binding marker that mapBindings used to find the view.
        this.etPassword.setTag(null);
        this.includeToolbar = (CustomToolbarBinding) bindings[7];
        // Registers the toolbar as a child binding of this one.
        super.setContainedBinding(this.includeToolbar);
        this.ivShowpwd = (ImageView) bindings[3];
        this.ivShowpwd.setTag(null);
        this.mboundView1 = (EditText) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView4 = (Button) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Stores this binding on the root view so DataBindingUtil can find it again from the view.
        setRootTag(root);
        invalidateAll();
    }

    static {
        // Sized to the eight binding slots. The include inside slot 0 (the root) fills slot 7 with
        // the custom_toolbar layout.
        sIncludes = new IncludedLayouts(8);
        sIncludes.setIncludes(0, new String[]{"custom_toolbar"}, new int[]{7}, new int[]{R.layout.custom_toolbar});
        // There are no lookups by id: every view here is found by its binding tag.
        sViewsWithIds = null;
    }

    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, so any bits already pending are replaced. Bit 4 alone is
            // enough, because executeBindings tests both mask 6 and mask 4.
            this.mDirtyFlags = 4;
        }
        // The toolbar is invalidated too, so its own full bind runs when executeBindingsOn reaches
        // it.
        this.includeToolbar.invalidateAll();
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            // Pending work in this binding is reported before the toolbar is asked.
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        return this.includeToolbar.hasPendingBindings();
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // 8 is the id this class passes to notifyPropertyChanged for the view model. Any other id
        // returns false and changes nothing. An object of another type throws ClassCastException.
        if (8 == variableId) {
            setViewModel((LoginViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable LoginViewModel ViewModel) {
        // Takes effect on the next bind. A null view model clears both texts and all four click
        // commands.
        this.mViewModel = ViewModel;
        synchronized (this) {
            this.mDirtyFlags |= 2;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Nullable
    public LoginViewModel getViewModel() {
        return this.mViewModel;
    }

    private boolean onChangeIncludeToolbar(CustomToolbarBinding IncludeToolbar, int fieldId) {
        // Only field id 0 marks the toolbar dirty (bit 1). Other ids report no change.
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
            // Local field 0 is the included toolbar, the one observed field given to the super
            // constructor.
            case 0:
                return onChangeIncludeToolbar((CustomToolbarBinding) object, fieldId);
            default:
                return false;
        }
    }

    protected void executeBindings() {
        long dirtyFlags;
        String viewModelPhone = null;
        String viewModelPassword = null;
        BindingCommand viewModelOnLoginClickCommand = null;
        BindingCommand viewModelOnRegisterClickCommand = null;
        BindingCommand viewModelOnFindClickCommand = null;
        BindingCommand viewModelOnShowClickCommand = null;
        // Reading and zeroing together under the lock means a change that arrives during the bind
        // sets fresh bits for the next pass.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        LoginViewModel viewModel = this.mViewModel;
        // Example: after setViewModel(null) the flags are 2, so this read is skipped and every
        // local stays null.
        if (!((dirtyFlags & 6) == 0 || viewModel == null)) {
            viewModelPhone = viewModel.phone;
            viewModelPassword = viewModel.password;
            viewModelOnLoginClickCommand = viewModel.onLoginClickCommand;
            viewModelOnRegisterClickCommand = viewModel.onRegisterClickCommand;
            viewModelOnFindClickCommand = viewModel.onFindClickCommand;
            viewModelOnShowClickCommand = viewModel.onShowClickCommand;
        }
        // Bits 2 and 4 both land here. A new view model and a full bind each rewrite every bound
        // view.
        if ((dirtyFlags & 6) != 0) {
            TextViewBindingAdapter.setText(this.etPassword, viewModelPassword);
            // The toolbar gets the same view model object, possibly null.
            this.includeToolbar.setToolbar(viewModel);
            ViewAdapter.onClickCommand(this.ivShowpwd, viewModelOnShowClickCommand, false);
            TextViewBindingAdapter.setText(this.mboundView1, viewModelPhone);
            ViewAdapter.onClickCommand(this.mboundView4, viewModelOnLoginClickCommand, false);
            ViewAdapter.onClickCommand(this.mboundView5, viewModelOnFindClickCommand, false);
            ViewAdapter.onClickCommand(this.mboundView6, viewModelOnRegisterClickCommand, false);
        }
        // The two-way watchers are attached once, on the first full bind (bit 4).
        if ((dirtyFlags & 4) != 0) {
            TextViewBindingAdapter.setTextWatcher(this.etPassword, null, null, null, this.etPasswordTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.mboundView1, null, null, null, this.mboundView1TextAttrChanged);
        }
        // Runs on every pass, so bit 1 alone is enough to update the toolbar even though it
        // changes nothing in this binding.
        executeBindingsOn(this.includeToolbar);
    }

    @NonNull
    public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Goes through DataBindingUtil, which creates this binding for the inflated activity_login
        // layout.
        return (ActivityLoginBinding) DataBindingUtil.inflate(inflater, R.layout.activity_login, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent, then hands the root to bind for the tag check.
        return bind(inflater.inflate(R.layout.activity_login, null, false), bindingComponent);
    }

    @NonNull
    public static ActivityLoginBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityLoginBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The tag check refuses views from any other layout with a RuntimeException.
        if ("layout/activity_login_0".equals(view.getTag())) {
            return new ActivityLoginBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
