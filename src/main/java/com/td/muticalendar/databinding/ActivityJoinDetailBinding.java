/*
 * Connects the join-detail layout's views to a JoinDetailViewModel and to a nested toolbar
 * binding. The constructor picks views out of the mapped array by index, links the toolbar as a
 * child binding and marks everything dirty. setViewModel and toolbar change events only set bits
 * in mDirtyFlags and request a rebind. executeBindings later takes and clears those bits, passes
 * the view model to the toolbar when bit 1 or 2 is set, and then flushes the toolbar's own pending
 * work.
 */
package com.td.muticalendar.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.td.muticalendar.R;

public class ActivityJoinDetailBinding extends ViewDataBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // There are three indexed views: the root at 0, the included toolbar at 1 and the list at
        // 2. The include is declared on the root, so its parent index is 0.
        sIncludes = new ViewDataBinding.IncludedLayouts(3);
        sIncludes.setIncludes(0, 
            new String[] {"custom_toolbar"},
            new int[] {1},
            new int[] {com.td.muticalendar.R.layout.custom_toolbar});
        sViewsWithIds = new android.util.SparseIntArray();
        // The list is found by its resource id and lands in slot 2 of the mapped array.
        sViewsWithIds.put(com.td.muticalendar.R.id.list_join, 2);
    }
    @NonNull
    public final android.support.v7.widget.RecyclerView listJoin;
    @NonNull
    public final android.widget.LinearLayout rootLayout;
    @Nullable
    public final com.td.muticalendar.databinding.CustomToolbarBinding includeToolbar;
    @Nullable
    private com.td.muticalendar.ui.vm.JoinDetailViewModel mViewModel;

    public ActivityJoinDetailBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 1 is the number of observed local fields; slot 0 is the toolbar binding, as
        // onFieldChange shows.
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.listJoin = (android.support.v7.widget.RecyclerView) bindings[2];
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // Clears the layout tag that bind matched against, now that the root has been recognised.
        this.rootLayout.setTag(null);
        this.includeToolbar = (com.td.muticalendar.databinding.CustomToolbarBinding) bindings[1];
        setContainedBinding(this.includeToolbar);
        setRootTag(root);
        // Sets bit 2 so the first executeBindings pushes the view model, still null here, into the
        // toolbar.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment drops any pending bits. Bit 2 alone still passes the 0x6 test
                // in executeBindings, and the toolbar is invalidated directly on the next line, so
                // bit 0 is not needed.
                mDirtyFlags = 0x4L;
        }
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
        if (includeToolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 8 is the variable id used for the view model, the same id announced by
        // notifyPropertyChanged. Any other id is ignored and reported as false.
        if (8 == variableId) {
            setViewModel((com.td.muticalendar.ui.vm.JoinDetailViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.td.muticalendar.ui.vm.JoinDetailViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }
    @Nullable
    public com.td.muticalendar.ui.vm.JoinDetailViewModel getViewModel() {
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
        // Only field id 0 sets bit 0 and returns true; other ids leave the flags untouched and
        // trigger no rebind.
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
        // Reading and clearing under the lock means a change made while binding sets fresh bits
        // for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.td.muticalendar.ui.vm.JoinDetailViewModel viewModel = mViewModel;
        // 0x6 covers bits 1 and 2. After setViewModel the flags are 0x2, and 0x2 & 0x6 = 2, so the
        // toolbar gets the model. A toolbar-only change gives 0x1 & 0x6 = 0 and skips this call.
        if ((dirtyFlags & 0x6L) != 0) {
            includeToolbar.setToolbar(viewModel);
        }
        // Runs on every pass, so the toolbar's own pending bindings are executed even when only
        // bit 0 was set.
        executeBindingsOn(includeToolbar);
    }

    @NonNull
    public static ActivityJoinDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityJoinDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ActivityJoinDetailBinding) DataBindingUtil.inflate(inflater, R.layout.activity_join_detail, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityJoinDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityJoinDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent, then bind checks the root's layout tag.
        return bind(inflater.inflate(R.layout.activity_join_detail, null, false), bindingComponent);
    }

    @NonNull
    public static ActivityJoinDetailBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityJoinDetailBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a view whose tag names this layout is accepted; any other tag, including null,
        // throws.
        if (!"layout/activity_join_detail_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityJoinDetailBinding(bindingComponent, view);
    }

    /**
     * Starts with every bit set; the constructor's invalidateAll replaces this with 0x4 before the
     * first bind.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): includeToolbar
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
