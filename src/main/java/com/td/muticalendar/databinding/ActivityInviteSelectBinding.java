/*
 * Connects the layout with a create-group text view, a recycler list, a no-friends text and an
 * included toolbar to an InviteSelectViewModel through Android data binding. Binding only pushes
 * the view model into the toolbar and wires onSureClickCommand to the create-group text; the list
 * and the no-friends text are only exposed as fields. mDirtyFlags uses 0x1 for the toolbar, 0x2
 * for the view model and 0x4 for a full invalidation, and executeBindings takes and clears these
 * bits before binding.
 */
package com.td.muticalendar.databinding;

import android.databinding.DataBindingComponent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.td.muticalendar.R;
import com.td.muticalendar.ui.vm.InviteSelectViewModel;

import me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter;

public class ActivityInviteSelectBinding extends android.databinding.ViewDataBinding {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // There are 5 binding slots; custom_toolbar is included from the root into slot 2.
        sIncludes = new android.databinding.ViewDataBinding.IncludedLayouts(5);
        sIncludes.setIncludes(0,
            new String[] {"custom_toolbar"},
            new int[] {2},
            new int[] {com.td.muticalendar.R.layout.custom_toolbar});
        // The recycler view and the no-friends text are found by id into slots 3 and 4 rather than
        // by tag.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.rc_choose, 3);
        sViewsWithIds.put(R.id.show_no_friend, 4);
    }
    // views
    @Nullable
    public final CustomToolbarBinding includeToolbar;
    @NonNull
    public final RecyclerView rcChoose;
    @NonNull
    public final android.widget.LinearLayout rootLayout;
    @NonNull
    public final android.widget.TextView showNoFriend;
    @NonNull
    public final android.widget.TextView tvCreateGroup;
    // variables
    @Nullable
    private InviteSelectViewModel mViewModel;

    public ActivityInviteSelectBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // One observed field slot is reserved, used by the included toolbar as localFieldId 0.
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.includeToolbar = (CustomToolbarBinding) bindings[2];
        setContainedBinding(this.includeToolbar);
        // rcChoose and showNoFriend are stored but never bound here, so callers fill or show them
        // through these public fields.
        this.rcChoose = (RecyclerView) bindings[3];
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.showNoFriend = (android.widget.TextView) bindings[4];
        this.tvCreateGroup = (android.widget.TextView) bindings[1];
        this.tvCreateGroup.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Setting 0x4 passes the 0x6 mask in executeBindings, so the next pass binds both
                // the toolbar and the click command.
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
        // Only id 8 sets the view model; other ids return false with no change.
        if (8 == variableId) {
            setViewModel((InviteSelectViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable InviteSelectViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x2 makes the next pass read onSureClickCommand from the new view model.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }
    @Nullable
    public InviteSelectViewModel getViewModel() {
        return mViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeIncludeToolbar((CustomToolbarBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeIncludeToolbar(CustomToolbarBinding IncludeToolbar, int fieldId) {
        // Only fieldId 0 of the toolbar sets bit 0x1; true asks the base class for a rebind.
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
        // The flags are taken and reset together under the lock, so changes made during binding
        // schedule another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        me.goldze.mvvmhabit.binding.command.BindingCommand viewModelOnSureClickCommand = null;
        // viewModel.onSureClickCommand
        me.goldze.mvvmhabit.binding.command.BindingCommand viewModelOnSureClickCommand1 = null;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        InviteSelectViewModel viewModel = mViewModel;

        // The mask 0x6 covers both the view model bit and a full invalidation; a toolbar-only
        // change (0x1) skips the read.
        if ((dirtyFlags & 0x6L) != 0) {





                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
            // With a null view model the command stays null, and the text view is bound with a
            // null command.
            if (viewModelJavaLangObjectNull) {


                viewModelOnSureClickCommand1 = viewModel.onSureClickCommand;
            }
        }
        if ((dirtyFlags & 0x6L) != 0) {

                // read viewModel.onSureClickCommand
                viewModelOnSureClickCommand = viewModelOnSureClickCommand1;
        }
        if ((dirtyFlags & 0x6L) != 0) {

            // The toolbar receives the same view model, null included.
            this.includeToolbar.setToolbar(viewModel);
            // The create-group text acts as the confirm control and runs onSureClickCommand when
            // clicked.
            ViewAdapter.onClickCommand(this.tvCreateGroup, viewModelOnSureClickCommand, false);
        }
        // The toolbar's pending bindings run on every pass, whatever the flags were.
        executeBindingsOn(includeToolbar);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

    @NonNull
    public static ActivityInviteSelectBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityInviteSelectBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<ActivityInviteSelectBinding>inflate(inflater, com.td.muticalendar.R.layout.activity_invite_select, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityInviteSelectBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityInviteSelectBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(com.td.muticalendar.R.layout.activity_invite_select, null, false), bindingComponent);
    }
    @NonNull
    public static ActivityInviteSelectBinding bind(@NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityInviteSelectBinding bind(@NonNull android.view.View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a view tagged as this layout's root can be bound; any other tag throws a
        // RuntimeException that names the tag it found.
        if (!"layout/activity_invite_select_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityInviteSelectBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): includeToolbar
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
