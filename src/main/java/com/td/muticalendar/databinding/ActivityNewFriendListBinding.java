/*
 * Connects the new-friend list layout to a NewFriendListViewModel through a lock-guarded dirty
 * bitmask. A view that was inflated or passed to bind() is split into four slots: the
 * CoordinatorLayout root, the included toolbar binding, the list and the empty-request text.
 * Setting the view model, invalidating, or a change in the toolbar each set a bit. executeBindings
 * clears the mask and forwards the view model to the toolbar binding when bit 2 or bit 4 is set.
 * Only the toolbar receives bound data here.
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
import android.widget.ListView;
import android.widget.TextView;

import com.td.muticalendar.R;
import com.td.muticalendar.ui.vm.NewFriendListViewModel;

public class ActivityNewFriendListBinding extends ViewDataBinding {
    @Nullable
    private static final IncludedLayouts sIncludes = new IncludedLayouts(4);
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @Nullable
    public final CustomToolbarBinding includeToolbar;
    @NonNull
    public final ListView listShip;
    @NonNull
    public final CoordinatorLayout rootLayout;
    @NonNull
    public final TextView tvEmptyRequest;
    @Nullable
    private NewFriendListViewModel mViewModel;
    /**
     * Bit 1 is a toolbar change, bit 2 is a new view model and bit 4 is a full invalidate; every
     * read and write holds the lock on this.
     */
    private long mDirtyFlags;

    static {
        sIncludes.setIncludes(0, new String[]{"custom_toolbar"}, new int[]{1}, new int[]{R.layout.custom_toolbar});
        sViewsWithIds = new SparseIntArray();
        // Places list_ship in slot 2 and tv_empty_request in slot 3, matching the casts in the
        // constructor.
        sViewsWithIds.put(R.id.list_ship, 2);
        sViewsWithIds.put(R.id.tv_empty_request, 3);
    }

    public ActivityNewFriendListBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // One observed local field: the toolbar include, which is local id 0 in onFieldChange.
        super(bindingComponent, root, 1);
        this.mDirtyFlags = -1;
        Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        // Has to be set before the closing invalidateAll call, which calls
        // includeToolbar.invalidateAll.
        this.includeToolbar = (CustomToolbarBinding) bindings[1];
        setContainedBinding(this.includeToolbar);
        this.listShip = (ListView) bindings[2];
        this.rootLayout = (CoordinatorLayout) bindings[0];
        // Removes the layout tag that bind() matched.
        this.rootLayout.setTag(null);
        this.tvEmptyRequest = (TextView) bindings[3];
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Overwrites the earlier -1 with exactly 4, so the first executeBindings computes 4 &
            // 6 = 4 and calls setToolbar.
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
        // Returns true as soon as this binding has any dirty bit; otherwise the answer comes from
        // the toolbar binding.
        return false | this.includeToolbar.hasPendingBindings();
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Any id other than 8 is refused with false; a value of another type throws
        // ClassCastException at the cast.
        if (8 != variableId) {
            return false;
        }
        setViewModel((NewFriendListViewModel) variable);
        return true;
    }

    public void setViewModel(@Nullable NewFriendListViewModel ViewModel) {
        // The field is written outside the lock; bit 2 makes the next executeBindings forward it,
        // and that includes null.
        this.mViewModel = ViewModel;
        synchronized (this) {
            this.mDirtyFlags |= 2;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Nullable
    public NewFriendListViewModel getViewModel() {
        return this.mViewModel;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local id 0, the toolbar, is observed; every other id returns false.
        switch (localFieldId) {
            case 0:
                return onChangeIncludeToolbar((CustomToolbarBinding) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeIncludeToolbar(CustomToolbarBinding IncludeToolbar, int fieldId) {
        // A fieldId other than 0 leaves the mask untouched and returns false.
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        return true;
    }

    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            // Clearing the mask inside the lock lets updates made during binding schedule another
            // pass instead of being lost.
            this.mDirtyFlags = 0;
        }
        NewFriendListViewModel viewModel = this.mViewModel;
        // With a mask of 1 (toolbar-only change), 1 & 6 = 0, so the view model is not re-sent; a
        // mask of 2, 4 or 6 re-sends it.
        if ((dirtyFlags & 6) != 0) {
            this.includeToolbar.setToolbar(viewModel);
        }
        // Always flushes the toolbar's pending bindings after the step above.
        executeBindingsOn(this.includeToolbar);
    }

    @NonNull
    public static ActivityNewFriendListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityNewFriendListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Inflation goes through DataBindingUtil, which creates the binding for this layout
        // resource.
        return (ActivityNewFriendListBinding) DataBindingUtil.inflate(inflater, R.layout.activity_new_friend_list, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityNewFriendListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityNewFriendListBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // The layout is inflated detached, with a null parent and no attach, then checked by
        // bind().
        return bind(inflater.inflate(R.layout.activity_new_friend_list, null, false), bindingComponent);
    }

    @NonNull
    public static ActivityNewFriendListBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityNewFriendListBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The tag must match exactly; a null or foreign tag throws a RuntimeException that names
        // the tag.
        if ("layout/activity_new_friend_list_0".equals(view.getTag())) {
            return new ActivityNewFriendListBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
