/*
 * Binds the friend-list layout to a MyFriendViewModel and to a nested toolbar binding, and wires
 * the view model's create-group command to clicks on the tvCreateGroup text view. The list, the
 * empty-list text and the search include are only exposed as fields. setViewModel and toolbar
 * change events set bits in mDirtyFlags and request a rebind. When bit 1 or 2 is set,
 * executeBindings gives the model to the toolbar and reattaches the click command, then runs the
 * toolbar's own pending bindings.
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

public class ActivityMyFriendBinding extends ViewDataBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // There are six indexed views: root 0, tvCreateGroup 1, the search include 2, the toolbar
        // include 3, the list 4 and the empty-list text 5.
        sIncludes = new ViewDataBinding.IncludedLayouts(6);
        sIncludes.setIncludes(0, 
            new String[] {"custom_toolbar"},
            new int[] {3},
            new int[] {com.td.muticalendar.R.layout.custom_toolbar});
        sViewsWithIds = new android.util.SparseIntArray();
        // include_search is listed by id rather than in sIncludes, so it arrives as a plain View
        // with no binding of its own.
        sViewsWithIds.put(com.td.muticalendar.R.id.include_search, 2);
        sViewsWithIds.put(com.td.muticalendar.R.id.listview, 4);
        sViewsWithIds.put(com.td.muticalendar.R.id.show_no_friend, 5);
    }
    @Nullable
    public final View includeSearch;
    @NonNull
    public final android.widget.ListView listview;
    @NonNull
    public final android.widget.LinearLayout rootLayout;
    @NonNull
    public final android.widget.TextView showNoFriend;
    @NonNull
    public final android.widget.TextView tvCreateGroup;
    @Nullable
    private com.td.muticalendar.ui.vm.MyFriendViewModel mViewModel;

    public ActivityMyFriendBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 1 counts observed local fields; slot 0 is the toolbar, as onFieldChange shows.
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.includeSearch = (View) bindings[2];
        this.listview = (android.widget.ListView) bindings[4];
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // Clears the layout tag that bind matched against, now that mapping is done.
        this.rootLayout.setTag(null);
        this.includeToolbar = (com.td.muticalendar.databinding.CustomToolbarBinding) bindings[3];
        setContainedBinding(this.includeToolbar);
        this.showNoFriend = (android.widget.TextView) bindings[5];
        this.tvCreateGroup = (android.widget.TextView) bindings[1];
        // tvCreateGroup is absent from the id table and is found through its tag, which is cleared
        // once the view is mapped.
        this.tvCreateGroup.setTag(null);
        setRootTag(root);
        // Sets bit 2 so the first pass attaches the toolbar model and the click command, both
        // still null here.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assignment drops other pending bits. Bit 2 alone passes the 0x6 test, and the
                // toolbar is invalidated directly on the next line.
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
        // Pending work in the toolbar counts too, so this reports true while either binding has
        // dirty bits.
        if (includeToolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 8 is the view model; another id returns false, and a value of the wrong type fails at
        // the cast.
        if (8 == variableId) {
            setViewModel((com.td.muticalendar.ui.vm.MyFriendViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.td.muticalendar.ui.vm.MyFriendViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 1 marks a new model; the rebind is requested rather than run here.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }
    @Nullable
    public com.td.muticalendar.ui.vm.MyFriendViewModel getViewModel() {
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
        // Only field id 0 sets bit 0; other ids return false and schedule nothing.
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
            // Read and cleared under the lock so a change made during binding sets bits for the
            // next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.td.muticalendar.ui.vm.MyFriendViewModel viewModel = mViewModel;
        // Stays null when the model is null, and that null is still passed to the click adapter
        // below.
        me.goldze.mvvmhabit.binding.command.BindingCommand viewModelOnCreateGroupClickCommand = null;
        // After setViewModel the flags are 0x2, and 0x2 & 0x6 = 2, so both the toolbar model and
        // the click command are refreshed. A toolbar-only change of 0x1 gives 0 and leaves them as
        // they were.
        if ((dirtyFlags & 0x6L) != 0) {
            this.includeToolbar.setToolbar(viewModel);
            if (viewModel != null) {
                // read viewModel.onCreateGroupClickCommand
                viewModelOnCreateGroupClickCommand = viewModel.onCreateGroupClickCommand;
            }

            // Sits inside the same test, so the click handler is replaced only when the model
            // changes or everything is invalidated.
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.tvCreateGroup, viewModelOnCreateGroupClickCommand, false);
        }
        // Always runs, flushing the toolbar's own pending bindings even when the test above
        // failed.
        executeBindingsOn(includeToolbar);
    }

    @NonNull
    public static ActivityMyFriendBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityMyFriendBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ActivityMyFriendBinding) DataBindingUtil.inflate(inflater, R.layout.activity_my_friend, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityMyFriendBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityMyFriendBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent, then bind checks the root's layout tag.
        return bind(inflater.inflate(R.layout.activity_my_friend, null, false), bindingComponent);
    }

    @NonNull
    public static ActivityMyFriendBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityMyFriendBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a root tagged for this layout is accepted; any other tag throws.
        if (!"layout/activity_my_friend_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityMyFriendBinding(bindingComponent, view);
    }

    /**
     * All bits stay set until the constructor's invalidateAll resets the field to 0x4.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): includeToolbar
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
    @Nullable
    public final com.td.muticalendar.databinding.CustomToolbarBinding includeToolbar;
}
