/*
 * Binds the channel main screen layout to a ChannelMainViewModel. On construction it pulls out the
 * root frame, a coordinator layout that hosts an embedded toolbar, a recycler list and two text
 * entries, then keeps a set of dirty bits under the instance lock. setViewModel and invalidateAll
 * set bits and request a rebind. executeBindings snapshots and clears them, and when the
 * view-model or full-refresh bits are present it hands the model to the toolbar binding and two of
 * its click commands to the text views. The recycler list only gets a reference here; nothing in
 * this class binds data to it.
 */
package com.td.muticalendar.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.td.muticalendar.R;
import com.td.muticalendar.ui.vm.ChannelMainViewModel;

import me.goldze.mvvmhabit.binding.command.BindingCommand;
import me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter;

public class ActivityChannelMainBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @Nullable
    public final CustomToolbarBinding includeToolbar;
    @NonNull
    public final RecyclerView listChannel;
    @NonNull
    public final FrameLayout rootLayout;
    @NonNull
    public final TextView tvIntoActivity;
    @NonNull
    public final TextView tvIntoGroup;
    @NonNull
    private final CoordinatorLayout coordinatorLayout;
    private long mDirtyFlags;
    @Nullable
    private ChannelMainViewModel mViewModel;

    static {
        // Six slots; the toolbar include is nested in slot 1, the coordinator layout, and its
        // binding is stored in slot 4.
        sIncludes = new ViewDataBinding.IncludedLayouts(6);
        sIncludes.setIncludes(1, new String[]{"custom_toolbar"}, new int[]{4}, new int[]{R.layout.custom_toolbar});
        sViewsWithIds = new SparseIntArray();
        // The list has no expression of its own, so it is looked up by id into slot 5.
        sViewsWithIds.put(R.id.list_channel, 5);
    }

    public ActivityChannelMainBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {

        super(bindingComponent, root, 1);
        Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        // Overwritten to 4 by the invalidateAll call at the end of the constructor.
        this.mDirtyFlags = -1L;
        this.includeToolbar = (CustomToolbarBinding) bindings[4];
        setContainedBinding(this.includeToolbar);
        // Kept private because only its tag needs clearing; callers reach the toolbar through
        // includeToolbar.
        this.coordinatorLayout = (CoordinatorLayout) bindings[1];
        this.coordinatorLayout.setTag(null);
        this.listChannel = (RecyclerView) bindings[5];
        this.rootLayout = (FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.tvIntoActivity = (TextView) bindings[3];
        this.tvIntoActivity.setTag(null);
        this.tvIntoGroup = (TextView) bindings[2];
        this.tvIntoGroup.setTag(null);
        setRootTag(root);
        // Sets the full-refresh bit so the first bind attaches the commands and the toolbar model.
        invalidateAll();
    }

    @NonNull
    public static ActivityChannelMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityChannelMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Delegates to DataBindingUtil, which inflates the layout and returns the binding cast to
        // this class.
        return (ActivityChannelMainBinding) DataBindingUtil.inflate(inflater, R.layout.activity_channel_main, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityChannelMainBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityChannelMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.activity_channel_main, null, false), bindingComponent);
    }

    @NonNull
    public static ActivityChannelMainBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityChannelMainBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a root tagged for this layout is accepted; passing a child view, whose tag is
        // different or null, throws with that tag in the message.
        if ("layout/activity_channel_main_0".equals(view.getTag())) {
            return new ActivityChannelMainBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 4;
        }
        // Without this, the toolbar would keep its old state after a full refresh of this binding.
        this.includeToolbar.invalidateAll();
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the nested toolbar counts as pending for this binding too.
        if (this.includeToolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        switch (variableId) {
            case 8:
                setViewModel((ChannelMainViewModel) variable);
                return true;
            default:
                return false;
        }
    }

    /**
     * Bit 2 records that the model changed; notifyPropertyChanged(8) tells listeners of this
     * binding, and requestRebind schedules executeBindings.
     */
    public void setViewModel(@Nullable ChannelMainViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized (this) {
            this.mDirtyFlags |= 2;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Nullable
    public ChannelMainViewModel getViewModel() {
        return this.mViewModel;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                // Any local id other than 0 returns false, so it does not dirty this binding.
                return onChangeIncludeToolbar((CustomToolbarBinding) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeIncludeToolbar(CustomToolbarBinding IncludeToolbar, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 1;
            }
            return true;
        }
        return false;
    }

    protected void executeBindings() {
        long dirtyFlags;
        // Both stay null when the model is null, so the text views then receive a null command.
        BindingCommand bindingCommand = null;
        BindingCommand bindingCommand2 = null;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        ChannelMainViewModel viewModel = this.mViewModel;
        // With flags of 4 after invalidateAll, 4 & 6 = 4 and both commands are read; with flags of
        // 1 after a toolbar change, 1 & 6 = 0 and nothing is read.
        if (!((dirtyFlags & 6) == 0 || viewModel == null)) {
            bindingCommand = viewModel.onAccessGroupClickCommand;
            bindingCommand2 = viewModel.onGroupClickCommand;
        }
        if ((dirtyFlags & 6) != 0) {
            this.includeToolbar.setToolbar(viewModel);
            // tvIntoActivity is wired to onGroupClickCommand (bindingCommand2), and tvIntoGroup to
            // onAccessGroupClickCommand (bindingCommand).
            ViewAdapter.onClickCommand(this.tvIntoActivity, bindingCommand2, false);
            ViewAdapter.onClickCommand(this.tvIntoGroup, bindingCommand, false);
        }
        // Flushes the toolbar binding whether or not this pass touched it, so any pending work in
        // the toolbar runs in the same pass.
        executeBindingsOn(this.includeToolbar);
    }
}
