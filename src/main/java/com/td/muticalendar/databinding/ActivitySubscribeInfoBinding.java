/*
 * Binds the subscribe info layout to a SubscribeInfoViewModel, whose only bound use is being
 * handed to the included toolbar binding. The constructor locates the container, the list and the
 * empty-request text. setViewModel and invalidateAll set bits in mDirtyFlags and request a rebind,
 * after which executeBindings passes the view model to the toolbar and flushes it. The list and
 * empty-request text are exposed for other code to fill, while the container is kept private.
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

public class ActivitySubscribeInfoBinding extends ViewDataBinding {
    @SuppressWarnings("unused")
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        // The include sits in slot 1, the container, not in the root, so the toolbar binding is
        // collected while walking that child and stored in slot 2.
        sIncludes.setIncludes(1, 
            new String[] {"custom_toolbar"},
            new int[] {2},
            new int[] {com.td.muticalendar.R.layout.custom_toolbar});
        // The list and the empty-request text have no bound values and are located by id into
        // slots 3 and 4.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.td.muticalendar.R.id.list_subscribe, 3);
        sViewsWithIds.put(com.td.muticalendar.R.id.tv_empty_request, 4);
    }
    // views
    @android.support.annotation.Nullable
    public final com.td.muticalendar.databinding.CustomToolbarBinding includeToolbar;
    @android.support.annotation.NonNull
    public final android.support.v7.widget.RecyclerView listSubscribe;
    @android.support.annotation.NonNull
    private final android.widget.LinearLayout llContainer;
    @android.support.annotation.NonNull
    public final android.support.constraint.ConstraintLayout rootLayout;
    @android.support.annotation.NonNull
    public final android.widget.TextView tvEmptyRequest;
    // variables
    @android.support.annotation.Nullable
    private com.td.muticalendar.ui.vm.SubscribeInfoViewModel mViewModel;

    public ActivitySubscribeInfoBinding(@android.support.annotation.NonNull android.databinding.DataBindingComponent bindingComponent, @android.support.annotation.NonNull View root) {
        // One observed local field, the included toolbar, seen by onFieldChange as local id 0.
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.includeToolbar = (com.td.muticalendar.databinding.CustomToolbarBinding) bindings[2];
        setContainedBinding(this.includeToolbar);
        this.listSubscribe = (android.support.v7.widget.RecyclerView) bindings[3];
        this.llContainer = (android.widget.LinearLayout) bindings[1];
        // Tags are cleared only on views found by tag; the two found by id keep theirs.
        this.llContainer.setTag(null);
        this.rootLayout = (android.support.constraint.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.tvEmptyRequest = (android.widget.TextView) bindings[4];
        setRootTag(root);
        // Schedules the first pass, so the toolbar gets its (possibly null) view model even if
        // setViewModel is never called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Flag 2 alone falls inside the 0x6 mask tested in executeBindings; invalidating
                // the toolbar too makes it rebind in full.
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
        // Pending while a local flag is set or the toolbar still has work.
        if (includeToolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @android.support.annotation.Nullable Object variable)  {
        // Any other id returns false and leaves the view model unchanged.
        boolean variableSet = true;
        // 8 is the id of the viewModel variable
        if (8 == variableId) {
            setViewModel((com.td.muticalendar.ui.vm.SubscribeInfoViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@android.support.annotation.Nullable com.td.muticalendar.ui.vm.SubscribeInfoViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized(this) {
            // Flag 1 makes the next pass pass the new view model to the toolbar.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }
    @android.support.annotation.Nullable
    public com.td.muticalendar.ui.vm.SubscribeInfoViewModel getViewModel() {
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
        // Flag 0 is tested by no setter here; returning true only marks a pass that flushes the
        // toolbar.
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
            dirtyFlags = mDirtyFlags;
            // Snapshot and clear under the lock, so changes arriving during the pass mark bits for
            // the next one.
            mDirtyFlags = 0;
        }
        com.td.muticalendar.ui.vm.SubscribeInfoViewModel viewModel = mViewModel;

        // Flags 1 or 2 cover all the bound work here; a pass with only flag 0 skips straight to
        // the flush.
        if ((dirtyFlags & 0x6L) != 0) {

            this.includeToolbar.setToolbar(viewModel);
        }
        // The toolbar binding is flushed on every pass.
        executeBindingsOn(includeToolbar);
    }

    @NonNull
    public static ActivitySubscribeInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivitySubscribeInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ActivitySubscribeInfoBinding) DataBindingUtil.inflate(inflater, R.layout.activity_subscribe_info, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivitySubscribeInfoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivitySubscribeInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then goes through bind so the tag check
        // applies.
        return bind(inflater.inflate(R.layout.activity_subscribe_info, null, false), bindingComponent);
    }
    @NonNull
    public static ActivitySubscribeInfoBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivitySubscribeInfoBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a root tagged for this exact layout is accepted; anything else throws a
        // RuntimeException showing the tag found.
        if (!"layout/activity_subscribe_info_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivitySubscribeInfoBinding(bindingComponent, view);
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): includeToolbar
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
