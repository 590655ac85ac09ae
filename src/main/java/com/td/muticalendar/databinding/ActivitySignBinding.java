/*
 * Binds the sign layout to a SignViewModel. The constructor locates the views, and setViewModel
 * and invalidateAll set bits in mDirtyFlags and request a rebind. executeBindings then hands the
 * view model to the included toolbar binding and sets the view model's confirm command as the
 * click handler of llSign. The map view and the time and hint texts are only located by id and
 * exposed as fields, with nothing bound into them here. Instances come from the static inflate and
 * bind factories, and bind accepts only a root tagged for this layout.
 */
package com.td.muticalendar.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.td.muticalendar.R;

public class ActivitySignBinding extends ViewDataBinding {
    @SuppressWarnings("unused")
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Six slots: root 0, llSign 1, the included custom_toolbar 2, and the map, time and hint
        // views found by id at 3, 4 and 5.
        sIncludes = new ViewDataBinding.IncludedLayouts(6);
        sIncludes.setIncludes(0, 
            new String[] {"custom_toolbar"},
            new int[] {2},
            new int[] {com.td.muticalendar.R.layout.custom_toolbar});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.td.muticalendar.R.id.map, 3);
        sViewsWithIds.put(com.td.muticalendar.R.id.tv_time, 4);
        sViewsWithIds.put(com.td.muticalendar.R.id.tv_hint, 5);
    }
    // views
    @android.support.annotation.Nullable
    public final com.td.muticalendar.databinding.CustomToolbarBinding includeToolbar;
    @android.support.annotation.NonNull
    public final android.widget.LinearLayout llSign;
    @android.support.annotation.NonNull
    public final com.amap.api.maps2d.MapView map;
    @android.support.annotation.NonNull
    public final android.support.design.widget.CoordinatorLayout rootLayout;
    @android.support.annotation.NonNull
    public final android.widget.TextView tvHint;
    @android.support.annotation.NonNull
    public final android.widget.TextView tvTime;
    // variables
    @android.support.annotation.Nullable
    private com.td.muticalendar.ui.vm.SignViewModel mViewModel;

    public ActivitySignBinding(@android.support.annotation.NonNull android.databinding.DataBindingComponent bindingComponent, @android.support.annotation.NonNull View root) {
        // One observed local field, the included toolbar, which onFieldChange receives as local id
        // 0.
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.includeToolbar = (com.td.muticalendar.databinding.CustomToolbarBinding) bindings[2];
        setContainedBinding(this.includeToolbar);
        this.llSign = (android.widget.LinearLayout) bindings[1];
        // Only views found by tag have their tags cleared; the three found by id are left as they
        // are.
        this.llSign.setTag(null);
        this.map = (com.amap.api.maps2d.MapView) bindings[3];
        this.rootLayout = (android.support.design.widget.CoordinatorLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.tvHint = (android.widget.TextView) bindings[5];
        this.tvTime = (android.widget.TextView) bindings[4];
        setRootTag(root);
        // Schedules the first pass, so the toolbar and click handler are set even before a view
        // model arrives, with a null command in that case.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Flag 2 alone is enough because executeBindings tests the 0x6 mask; the nested
                // toolbar is invalidated as well so it rebinds too.
                mDirtyFlags = 0x4L;
        }
        includeToolbar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Pending while this binding or the included toolbar still has work.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (includeToolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @android.support.annotation.Nullable Object variable)  {
        // Unknown ids return false and leave the current view model in place.
        boolean variableSet = true;
        // 8 is the id of the viewModel variable
        if (8 == variableId) {
            setViewModel((com.td.muticalendar.ui.vm.SignViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@android.support.annotation.Nullable com.td.muticalendar.ui.vm.SignViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized(this) {
            // Flag 1 makes the next pass rerun both setters; the property change is announced
            // before the pass is scheduled.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }
    @android.support.annotation.Nullable
    public com.td.muticalendar.ui.vm.SignViewModel getViewModel() {
        return mViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeIncludeToolbar((com.td.muticalendar.databinding.CustomToolbarBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeIncludeToolbar(com.td.muticalendar.databinding.CustomToolbarBinding IncludeToolbar, int fieldId) {
        // Flag 0 has no setter of its own in executeBindings; returning true marks a pass whose
        // only effect is flushing the toolbar.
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
        synchronized(this) {
            // Copying and clearing under the lock means changes made during the pass set fresh
            // bits for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        me.goldze.mvvmhabit.binding.command.BindingCommand viewModelOnSureClickCommand = null;
        com.td.muticalendar.ui.vm.SignViewModel viewModel = mViewModel;

        if ((dirtyFlags & 0x6L) != 0) {



                // With no view model the command stays null, and that null is still passed on to
                // onClickCommand.
                if (viewModel != null) {
                    // read viewModel.onSureClickCommand
                    viewModelOnSureClickCommand = viewModel.onSureClickCommand;
                }
        }
        // batch finished
        if ((dirtyFlags & 0x6L) != 0) {

            // Both setters run together, whether the pass came from a new view model or from a
            // full invalidation.
            this.includeToolbar.setToolbar(viewModel);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.llSign, viewModelOnSureClickCommand, false);
        }
        // The toolbar binding is flushed on every pass, even when no local flag besides 0x1 was
        // set.
        executeBindingsOn(includeToolbar);
    }

    @NonNull
    public static ActivitySignBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivitySignBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ActivitySignBinding) DataBindingUtil.inflate(inflater, R.layout.activity_sign, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivitySignBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivitySignBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then runs bind so the tag check applies.
        return bind(inflater.inflate(R.layout.activity_sign, null, false), bindingComponent);
    }
    @NonNull
    public static ActivitySignBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivitySignBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A root without this exact layout tag throws a RuntimeException that reports the tag
        // actually found.
        if (!"layout/activity_sign_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivitySignBinding(bindingComponent, view);
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): includeToolbar
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
