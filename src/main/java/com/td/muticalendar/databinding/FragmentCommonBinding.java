/*
 * Binds the common layout, whose only mapped view is its LinearLayout root, and stores a
 * CommonViewModel. The inflate and bind factories check the root's layout tag and then construct
 * the binding. It has no included layouts, no views found by id and no observed fields, and
 * executeBindings only clears the dirty flags, so the view model is kept for getViewModel alone.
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
import android.widget.LinearLayout;

import com.td.muticalendar.R;
import com.td.muticalendar.ui.vm.CommonViewModel;

public class FragmentCommonBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        // Both tables are null because the layout has no included layouts and no views located by
        // id.
        sIncludes = null;
        sViewsWithIds = null;
    }

    private long mDirtyFlags;
    @NonNull
    private final LinearLayout linearLayout;
    @Nullable
    private CommonViewModel mViewModel;

    public FragmentCommonBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 0 means no local observable fields are tracked, matching the onFieldChange that
        // returns false.
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1L;
        // One slot is enough, since the root at index 0 is the only view mapped.
        Object[] bindings = mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds);
        this.linearLayout = (LinearLayout) bindings[0];
        this.linearLayout.setTag(null);
        this.setRootTag(root);
        // Replaces the all-bits-set start value with bit 2 and schedules a first pass.
        this.invalidateAll();
    }

    @NonNull
    public static FragmentCommonBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentCommonBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.inflate(inflater, R.layout.fragment_common, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragmentCommonBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentCommonBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and goes through bind, so the layout-tag check applies.
        return bind(inflater.inflate(R.layout.fragment_common, null, false), bindingComponent);
    }

    @NonNull
    public static FragmentCommonBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentCommonBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A view from any other layout fails with a RuntimeException before construction.
        if (!"layout/fragment_common_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        } else {
            return new FragmentCommonBinding(bindingComponent, view);
        }
    }

    /**
     * Bit 2 is the only flag used. The scheduled pass only clears it.
     */
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 2L;
        }

        this.requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }

        return false;
    }

    /**
     * Only variable id 8 is accepted. Other ids return false, and a wrong-typed object fails at
     * the cast.
     */
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (8 == variableId) {
            this.setViewModel((CommonViewModel) variable);
        } else {
            variableSet = false;
        }

        return variableSet;
    }

    /**
     * Stores the reference without setting a dirty bit, so no rebind follows.
     */
    public void setViewModel(@Nullable CommonViewModel viewModel) {
        this.mViewModel = viewModel;
    }

    @Nullable
    public CommonViewModel getViewModel() {
        return this.mViewModel;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    protected void executeBindings() {
        long dirtyFlags = 0L;
        synchronized (this) {
            // Copies and clears the flags under the lock. No view is changed afterwards.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

    }
}
