/*
 * Binds the design screen layout to a DesignViewModel, whose only bound use is being passed to the
 * embedded custom toolbar binding. The root coordinator layout and the tab view are exposed as
 * fields, and the tab is found by its id. setViewModel and toolbar changes set bits in
 * mDirtyFlags, and executeBindings reads and clears them, forwarding the view model only when bit
 * 2 or 4 is set. The static inflate and bind helpers check the layout tag before building the
 * binding.
 */
package com.td.muticalendar.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.CoordinatorLayout;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.flyco.tablayout.CommonTabLayout;
import com.td.muticalendar.R;
import com.td.muticalendar.ui.vm.DesignViewModel;

public class ActivityDesignBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    public final CustomToolbarBinding includeToolbar;
    @NonNull
    public final CoordinatorLayout rootLayout;
    @NonNull
    public final CommonTabLayout tab;
    @Nullable
    private DesignViewModel mViewModel;
    /**
     * Bit 1 marks a toolbar binding change, 2 a new view model, and 4 a full invalidation.
     */
    private long mDirtyFlags;

    public ActivityDesignBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The count of 1 reserves local field id 0, which onFieldChange maps to the included
        // toolbar.
        super(bindingComponent, root, 1);
        this.mDirtyFlags = -1L;
        // There are three slots: the root in slot 0, the toolbar binding in slot 1 and the tab in
        // slot 2.
        Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.includeToolbar = (CustomToolbarBinding) bindings[1];
        this.setContainedBinding(this.includeToolbar);
        this.rootLayout = (CoordinatorLayout) bindings[0];
        this.rootLayout.setTag((Object) null);
        this.tab = (CommonTabLayout) bindings[2];
        this.setRootTag(root);
        // The -1 set above is replaced with bit 4 here, which makes the first pass hand the view
        // model to the toolbar.
        this.invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 4L;
        }

        this.includeToolbar.invalidateAll();
        this.requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }

        // The toolbar's own pending work also counts as pending for this binding.
        if (this.includeToolbar.hasPendingBindings()) {
            return true;
        } else {
            return false;
        }
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;

        switch (variableId) {
            case 8:
                this.setViewModel((DesignViewModel) variable);
                break;
            default:
                // Any variable id other than 8 is not applied, and false is returned.
                variableSet = false;
        }

        return variableSet;
    }

    public void setViewModel(@Nullable DesignViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized (this) {
            this.mDirtyFlags |= 2L;
        }

        this.notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Nullable
    public DesignViewModel getViewModel() {
        return this.mViewModel;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        boolean changed = false;

        // Local id 0 is the only field observed; any other id leaves changed false.
        switch (localFieldId) {
            case 0:
                changed = this.onChangeIncludeToolbar((CustomToolbarBinding) object, fieldId);
                break;
        }

        return changed;
    }

    private boolean onChangeIncludeToolbar(CustomToolbarBinding includeToolbar, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 1L;
            }

            return true;
        } else {
            return false;
        }
    }

    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            // The flags are cleared under the lock, so changes made during binding schedule
            // another pass.
            this.mDirtyFlags = 0L;
        }

        DesignViewModel viewModel = this.mViewModel;
        // Example: a new view model sets 2, and 6 & 2 is nonzero, so it is passed on; a
        // toolbar-only change sets 1, and 6 & 1 is zero, so only the toolbar's own bindings run
        // below.
        if ((dirtyFlags & 6L) != 0L) {
            this.includeToolbar.setToolbar(viewModel);
        }

        // This runs on every pass regardless of the flags.
        this.executeBindingsOn(this.includeToolbar);
    }

    @NonNull
    public static ActivityDesignBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityDesignBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ActivityDesignBinding) DataBindingUtil.inflate(inflater, R.layout.activity_design, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityDesignBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityDesignBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.activity_design, (ViewGroup) null, false), bindingComponent);
    }

    @NonNull
    public static ActivityDesignBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityDesignBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A view without this root tag fails with a RuntimeException instead of being bound.
        if (!"layout/activity_design_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        } else {
            return new ActivityDesignBinding(bindingComponent, view);
        }
    }

    static {
        sIncludes = new IncludedLayouts(3);
        // The toolbar layout is included directly under the root view at index 0 and stored in
        // slot 1.
        sIncludes.setIncludes(0, new String[]{"custom_toolbar"}, new int[]{1}, new int[]{R.layout.custom_toolbar});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tab, 2);
    }
}
