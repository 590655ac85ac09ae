/*
 * Binds the channel group layout, a LinearLayout root that holds a RecyclerView, and stores a
 * ChannelGroupViewModel. The inflate and bind factories check the root's layout tag and then
 * construct the binding, which locates the root and the list. No observable fields are registered,
 * and executeBindings only clears the dirty flags, so the view model is held for getViewModel but
 * never applied to a view.
 */
package com.td.muticalendar.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.td.muticalendar.R;
import com.td.muticalendar.ui.vm.ChannelGroupViewModel;

public class FragmentChannelGroupBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // The group list has no binding expression, so it is found by its resource id and placed
        // in slot 1.
        sViewsWithIds.put(R.id.list_group, 1);
    }

    @NonNull
    public final RecyclerView listGroup;
    private long mDirtyFlags;
    @NonNull
    private final LinearLayout linearLayout;
    @Nullable
    private ChannelGroupViewModel mViewModel;

    public FragmentChannelGroupBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 0 means no local observable fields are tracked; onFieldChange therefore always
        // returns false.
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1L;
        // Two slots are used: the root at 0 and the group list at 1.
        Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.listGroup = (RecyclerView) bindings[1];
        this.linearLayout = (LinearLayout) bindings[0];
        // Only the root's marker tag is cleared, since the list was found by id.
        this.linearLayout.setTag(null);
        this.setRootTag(root);
        // Replaces the all-bits-set start value with bit 2 and schedules a first pass.
        this.invalidateAll();
    }

    @NonNull
    public static FragmentChannelGroupBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentChannelGroupBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.inflate(inflater, R.layout.fragment_channel_group, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragmentChannelGroupBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentChannelGroupBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and then goes through bind, so the tag check runs here as well.
        return bind(inflater.inflate(R.layout.fragment_channel_group, null, false), bindingComponent);
    }

    @NonNull
    public static FragmentChannelGroupBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentChannelGroupBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A view from any other layout fails with a RuntimeException before construction.
        if (!"layout/fragment_channel_group_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        } else {
            return new FragmentChannelGroupBinding(bindingComponent, view);
        }
    }

    /**
     * Bit 2 is the only flag in use. The scheduled pass just clears it.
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
            this.setViewModel((ChannelGroupViewModel) variable);
        } else {
            variableSet = false;
        }

        return variableSet;
    }

    /**
     * Stores the reference only, without setting a dirty bit or scheduling a rebind.
     */
    public void setViewModel(@Nullable ChannelGroupViewModel viewModel) {
        this.mViewModel = viewModel;
    }

    @Nullable
    public ChannelGroupViewModel getViewModel() {
        return this.mViewModel;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    protected void executeBindings() {
        long dirtyFlags = 0L;
        synchronized (this) {
            // Copies and clears the flags under the lock. Nothing else happens in this pass.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

    }
}
