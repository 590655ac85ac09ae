/*
 * Connects the activity_order_ensure layout, a CoordinatorLayout root that holds one
 * custom_toolbar include, to an OrderEnsureViewModel. setViewModel and invalidateAll mark bits in
 * mDirtyFlags and request a rebind. executeBindings then hands the view model to the toolbar
 * binding and runs the toolbar's own bindings. Pending state combines this binding's flags with
 * the toolbar's.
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

import com.td.muticalendar.R;
import com.td.muticalendar.ui.vm.OrderEnsureViewModel;

public class ActivityOrderEnsureBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @Nullable
    public final CustomToolbarBinding includeToolbar;
    @NonNull
    public final CoordinatorLayout rootLayout;
    @Nullable
    private OrderEnsureViewModel mViewModel;
    /**
     * Bits of pending work: 0x1 means the toolbar include changed, 0x2 means the view model was
     * replaced, and 0x4 means a full rebind was requested. They are cleared at the start of
     * executeBindings.
     */
    private long mDirtyFlags;

    static {
        // Two slots: the root at 0 and the included toolbar's binding at 1. No views are found by
        // id alone, hence the null id table.
        sIncludes = new ViewDataBinding.IncludedLayouts(2);
        sIncludes.setIncludes(0, new String[]{"custom_toolbar"}, new int[]{1}, new int[]{R.layout.custom_toolbar});
        sViewsWithIds = null;
    }

    public ActivityOrderEnsureBinding(@NonNull final DataBindingComponent bindingComponent, @NonNull final View view) {
        super(bindingComponent, view, 1);
        // Every bit is set until invalidateAll narrows the flags to 0x4.
        this.mDirtyFlags = -1L;
        final Object[] mapBindings = ViewDataBinding.mapBindings(bindingComponent, view, 2, ActivityOrderEnsureBinding.sIncludes, ActivityOrderEnsureBinding.sViewsWithIds);
        this.includeToolbar = (CustomToolbarBinding) mapBindings[1];
        // Makes the include observable as field 0, so that its changes reach onFieldChange.
        this.setContainedBinding(this.includeToolbar);
        this.rootLayout = (CoordinatorLayout) mapBindings[0];
        this.rootLayout.setTag((Object) null);
        this.setRootTag(view);
        this.invalidateAll();
    }

    @NonNull
    public static ActivityOrderEnsureBinding inflate(@NonNull final LayoutInflater layoutInflater) {
        return inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityOrderEnsureBinding inflate(@NonNull final LayoutInflater layoutInflater, @Nullable final DataBindingComponent dataBindingComponent) {
        return bind(layoutInflater.inflate(R.layout.activity_order_ensure, (ViewGroup) null, false), dataBindingComponent);
    }

    @NonNull
    public static ActivityOrderEnsureBinding inflate(@NonNull final LayoutInflater layoutInflater, @Nullable final ViewGroup viewGroup, final boolean b) {
        return inflate(layoutInflater, viewGroup, b, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityOrderEnsureBinding inflate(@NonNull final LayoutInflater layoutInflater, @Nullable final ViewGroup viewGroup, final boolean b, @Nullable final DataBindingComponent dataBindingComponent) {
        return (ActivityOrderEnsureBinding) DataBindingUtil.<ViewDataBinding>inflate(layoutInflater, R.layout.activity_order_ensure, viewGroup, b, dataBindingComponent);
    }

    @NonNull
    public static ActivityOrderEnsureBinding bind(@NonNull final View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityOrderEnsureBinding bind(@NonNull final View view, @Nullable final DataBindingComponent dataBindingComponent) {
        // Rejects any root whose tag is not this layout's; an untagged view also throws.
        if ("layout/activity_order_ensure_0".equals(view.getTag())) {
            return new ActivityOrderEnsureBinding(dataBindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    private boolean onChangeIncludeToolbar(final CustomToolbarBinding customToolbarBinding, final int n) {
        // Field id 0 sets bit 0x1, and returning true lets the base class schedule a rebind. Any
        // other id is ignored.
        if (n == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x1L;
                return true;
            }
        }
        return false;
    }

    @Nullable
    public OrderEnsureViewModel getViewModel() {
        return this.mViewModel;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Overwrites instead of ORing; bit 0x4 alone is enough to make the next pass hand the
            // view model to the toolbar.
            this.mDirtyFlags = 4L;
        }
        this.includeToolbar.invalidateAll();
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }
        return this.includeToolbar.hasPendingBindings();
    }

    @Override
    protected boolean onFieldChange(final int n, final Object o, final int n2) {
        switch (n) {
            default: {
                return false;
            }
            case 0: {
                return this.onChangeIncludeToolbar((CustomToolbarBinding) o, n2);
            }
        }
    }

    public void setViewModel(@Nullable final OrderEnsureViewModel mViewModel) {
        // The model is assigned before the flag is raised, so the scheduled pass reads the new
        // model. Id 8 matches the id that setVariable accepts.
        this.mViewModel = mViewModel;
        synchronized (this) {
            this.mDirtyFlags |= 0x2L;
        }
        this.notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(final int n, @Nullable final Object o) {
        if (8 == n) {
            this.setViewModel((OrderEnsureViewModel) o);
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        final long mDirtyFlags;
        // Snapshots and resets the flags under the lock, so an update that arrives mid-pass
        // schedules another pass.
        synchronized (this) {
            mDirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        final OrderEnsureViewModel mViewModel = this.mViewModel;
        // A null view model is still passed to the toolbar and replaces whatever model it held.
        if ((mDirtyFlags & 0x6L) != 0x0L) {
            this.includeToolbar.setToolbar(mViewModel);
        }
        // Runs on every pass, so the toolbar's own changes are applied even when only bit 0x1 was
        // set.
        this.executeBindingsOn(this.includeToolbar);
    }
}
