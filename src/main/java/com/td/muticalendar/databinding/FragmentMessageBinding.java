/*
 * Connects the message screen layout to a MessageViewModel. It finds the layout's views once, at
 * construction. It tracks which inputs changed in a bit mask, and on each rebind it wires five
 * clickable rows to the view model's commands and passes the view model to the included toolbar.
 * Callers get an instance from inflate or bind, then call setViewModel or setVariable with id 8;
 * each setter sets a dirty bit and requests a rebind. executeBindings later reads and clears the
 * mask under the lock on this, updates this layout's views, and then runs the toolbar's own
 * bindings.
 */
package com.td.muticalendar.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.td.muticalendar.R;
import com.td.muticalendar.seal.widget.DragPointView;
import com.td.muticalendar.ui.vm.MessageViewModel;

import me.goldze.mvvmhabit.binding.command.BindingCommand;
import me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter;

public class FragmentMessageBinding extends ViewDataBinding {
    /**
     * Describes the single included toolbar layout, which sits inside slot 1 and has its binding
     * stored at slot 7; the static block fills it.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps the two views found by resource id to slots 8 and 9 of the array that mapBindings
     * returns.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @Nullable
    public final CustomToolbarBinding includeToolbar;
    @NonNull
    public final FrameLayout container;
    @NonNull
    private final ConstraintLayout mboundView0;
    @NonNull
    private final LinearLayout mboundView1;
    @NonNull
    private final LinearLayout mboundView2;
    @NonNull
    private final LinearLayout mboundView3;
    @NonNull
    private final LinearLayout mboundView4;
    @NonNull
    private final LinearLayout mboundView5;
    @NonNull
    private final LinearLayout mboundView6;
    @NonNull
    public final DragPointView widgetDot;
    /**
     * Bit mask of pending work: 1 marks a toolbar field change, 2 a new view model and 4 a full
     * invalidation; executeBindings reads and resets it under the lock on this.
     */
    private long mDirtyFlags = -1L;
    @Nullable
    private MessageViewModel mViewModel;

    public FragmentMessageBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 1);
        // Ten slots: 0 to 6 are views tagged in the layout, 7 is the toolbar include, and 8 and 9
        // are the views listed in sViewsWithIds; each cast below relies on these positions.
        Object[] bindings = mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
        this.container = (FrameLayout) bindings[9];
        this.includeToolbar = (CustomToolbarBinding) bindings[7];
        // Registers the toolbar so that its own changes reach onFieldChange with local id 0.
        this.setContainedBinding(this.includeToolbar);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        // Clears the tag that mapBindings used to locate this view.
        this.mboundView0.setTag(null);
        this.mboundView1 = (LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (LinearLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (LinearLayout) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (LinearLayout) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (LinearLayout) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (LinearLayout) bindings[6];
        this.mboundView6.setTag(null);
        this.widgetDot = (DragPointView) bindings[8];
        this.setRootTag(root);
        // Schedules the first full bind so the views get their initial values before any setter
        // runs.
        this.invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Replaces the mask rather than adding to it; 4 falls inside the mask 6 tested in
            // executeBindings, so a full pass follows.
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

        // Even when this layout has nothing pending, the toolbar's pending work still counts.
        return this.includeToolbar.hasPendingBindings();
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // 8 is the only variable id accepted; any other id returns false and leaves the view model
        // unchanged.
        if (8 == variableId) {
            this.setViewModel((MessageViewModel) variable);
        } else {
            variableSet = false;
        }

        return variableSet;
    }

    public void setViewModel(@Nullable MessageViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized (this) {
            // Bit 2 makes the next executeBindings read every command again from the new view
            // model.
            this.mDirtyFlags |= 2L;
        }

        this.notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Nullable
    public MessageViewModel getViewModel() {
        return this.mViewModel;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return this.onChangeIncludeToolbar((CustomToolbarBinding) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeIncludeToolbar(CustomToolbarBinding IncludeToolbar, int fieldId) {
        // Only toolbar field id 0 sets bit 1. Bit 1 is outside mask 6, so it rebinds none of this
        // layout's views and only triggers the executeBindingsOn call at the end.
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
        long dirtyFlags = 0L;
        synchronized (this) {
            // Copying and clearing the mask in one locked step means a setter that runs during
            // this pass marks work for the next pass instead of being lost.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        BindingCommand viewModelOnMyGroupsClickCommand = null;
        BindingCommand viewModelOnFriendListClickCommand = null;
        BindingCommand viewModelOnSubscribeClickCommand = null;
        BindingCommand viewModelOnFriendAddClickCommand = null;
        BindingCommand viewModelOnRequestClickCommand = null;
        MessageViewModel viewModel = this.mViewModel;
        // Example: after setViewModel alone the mask is 2, and 2 & 6 = 2, so the commands are
        // read. With a null view model they stay null.
        if ((6L & dirtyFlags) != 0L && viewModel != null) {
            viewModelOnMyGroupsClickCommand = viewModel.onMyGroupsClickCommand;
            viewModelOnFriendListClickCommand = viewModel.onFriendListClickCommand;
            viewModelOnSubscribeClickCommand = viewModel.onSubscribeClickCommand;
            viewModelOnFriendAddClickCommand = viewModel.onFriendAddClickCommand;
            viewModelOnRequestClickCommand = viewModel.onRequestClickCommand;
        }

        // This block also runs when the view model is null, so each row is given a null command
        // and the toolbar a null view model.
        if ((6L & dirtyFlags) != 0L) {
            this.includeToolbar.setToolbar(viewModel);
            // Slots 2 to 6 take, in order, the request, subscribe, my groups, friend list and
            // friend add commands; the false argument is passed unchanged to
            // ViewAdapter.onClickCommand.
            ViewAdapter.onClickCommand(this.mboundView2, viewModelOnRequestClickCommand, false);
            ViewAdapter.onClickCommand(this.mboundView3, viewModelOnSubscribeClickCommand, false);
            ViewAdapter.onClickCommand(this.mboundView4, viewModelOnMyGroupsClickCommand, false);
            ViewAdapter.onClickCommand(this.mboundView5, viewModelOnFriendListClickCommand, false);
            ViewAdapter.onClickCommand(this.mboundView6, viewModelOnFriendAddClickCommand, false);
        }

        // Runs the toolbar's pending bindings after it received the view model above.
        this.executeBindingsOn(this.includeToolbar);
    }

    @NonNull
    public static FragmentMessageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentMessageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (FragmentMessageBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_message, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragmentMessageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentMessageBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and relies on bind to check the root tag.
        return bind(inflater.inflate(R.layout.fragment_message, null, false), bindingComponent);
    }

    @NonNull
    public static FragmentMessageBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentMessageBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a root whose tag equals this layout's tag is accepted; any other view, including
        // one with no tag, throws.
        if (!"layout/fragment_message_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        } else {
            return new FragmentMessageBinding(bindingComponent, view);
        }
    }

    static {
        // Sized to the same ten slots passed to mapBindings.
        sIncludes = new ViewDataBinding.IncludedLayouts(10);
        // 1 is the slot of the view that contains the include, and 7 is where the include's
        // binding is stored.
        sIncludes.setIncludes(1, new String[]{"custom_toolbar"}, new int[]{7}, new int[]{R.layout.custom_toolbar});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.widget_dot, 8);
        sViewsWithIds.put(R.id.container, 9);
    }
}
