/*
 * Connects the channel screen layout to a ChannelViewModel. The constructor maps the inflated
 * views and the included toolbar into fields. Setters and observed changes set bits in
 * mDirtyFlags: bit 4 for a new view model, bit 8 for a full invalidation, bit 2 for a change in
 * the observed list and bit 1 for a change in the toolbar binding. executeBindings later reads
 * those bits and pushes the view model's commands, list and adapter into the views. Instances come
 * from the inflate or bind factories, which check the root view's layout tag before constructing.
 */
package com.td.muticalendar.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ObservableList;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.td.muticalendar.R;
import com.td.muticalendar.ui.vm.ChannelViewModel;
import com.td.muticalendar.ui.vm.NewsOrActivityViewModel;

import me.goldze.mvvmhabit.binding.command.BindingCommand;
import me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter;
import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter;
import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters;
import me.tatarka.bindingcollectionadapter2.ItemBinding;
import me.tatarka.bindingcollectionadapter2.LayoutManagers;

public class FragmentChannelBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        // Nine slots are needed: index 0 is the root, 1 to 6 are tagged views, 7 is the included
        // toolbar and 8 is the search field. setIncludes records that the root holds the
        // custom_toolbar layout and that its binding goes into slot 7.
        sIncludes = new ViewDataBinding.IncludedLayouts(9);
        sIncludes.setIncludes(0, new String[]{"custom_toolbar"}, new int[]{7}, new int[]{R.layout.custom_toolbar});
        sViewsWithIds = new SparseIntArray();
        // The search field has no binding expression, so it is found by its resource id rather
        // than by a tag, and it lands in slot 8.
        sViewsWithIds.put(R.id.et_search, 8);
    }

    @NonNull
    public final EditText etSearch;
    @Nullable
    public final CustomToolbarBinding includeToolbar;
    @NonNull
    public final ImageView ivSearch;
    @NonNull
    public final RecyclerView rlvChannel;
    @NonNull
    public final TwinklingRefreshLayout trfLayout;
    @NonNull
    public final TextView tvSelectOne;
    @NonNull
    public final TextView tvSelectThree;
    @NonNull
    public final TextView tvSelectTwo;
    private long mDirtyFlags;
    @NonNull
    private final CoordinatorLayout coordinatorLayout;
    @Nullable
    private ChannelViewModel mViewModel;

    public FragmentChannelBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 2 is the number of local observable fields this binding can track; onFieldChange
        // handles them as local ids 0 and 1.
        super(bindingComponent, root, 2);
        // Starts with every bit set; invalidateAll at the end of the constructor replaces this
        // with 8.
        this.mDirtyFlags = -1L;
        Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.etSearch = (EditText) bindings[8];
        this.includeToolbar = (CustomToolbarBinding) bindings[7];
        this.setContainedBinding(this.includeToolbar);
        this.ivSearch = (ImageView) bindings[1];
        // Clears the marker tag that mapBindings used to locate this view. etSearch keeps its own
        // tag because it was found by id.
        this.ivSearch.setTag(null);
        this.coordinatorLayout = (CoordinatorLayout) bindings[0];
        this.coordinatorLayout.setTag(null);
        this.rlvChannel = (RecyclerView) bindings[6];
        this.rlvChannel.setTag(null);
        this.trfLayout = (TwinklingRefreshLayout) bindings[5];
        this.trfLayout.setTag(null);
        this.tvSelectOne = (TextView) bindings[2];
        this.tvSelectOne.setTag(null);
        this.tvSelectThree = (TextView) bindings[4];
        this.tvSelectThree.setTag(null);
        this.tvSelectTwo = (TextView) bindings[3];
        this.tvSelectTwo.setTag(null);
        // Stores this binding on the root so that the binding can later be looked up from the
        // view.
        this.setRootTag(root);
        this.invalidateAll();
    }

    @NonNull
    public static FragmentChannelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentChannelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.inflate(inflater, R.layout.fragment_channel, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragmentChannelBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentChannelBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent, then goes through bind, so the same layout-tag check applies.
        return bind(inflater.inflate(R.layout.fragment_channel, null, false), bindingComponent);
    }

    @NonNull
    public static FragmentChannelBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentChannelBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A view inflated from any other layout carries a different tag, so it fails here with a
        // RuntimeException before any cast is made.
        if (!"layout/fragment_channel_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        } else {
            return new FragmentChannelBinding(bindingComponent, view);
        }
    }

    /**
     * Bit 8 marks a full rebind. The toolbar is invalidated too, so both refresh in the same pass.
     */
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 8L;
        }

        this.includeToolbar.invalidateAll();
        this.requestRebind();
    }

    /**
     * Reports pending work if either this binding or the toolbar binding still has dirty flags.
     */
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }

        if (this.includeToolbar.hasPendingBindings()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Only variable id 8 is accepted, and it is routed to setViewModel. Any other id returns false
     * so the caller knows the variable was not used. An object of the wrong type fails at the
     * cast.
     */
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (8 == variableId) {
            this.setViewModel((ChannelViewModel) variable);
        } else {
            variableSet = false;
        }

        return variableSet;
    }

    /**
     * Sets bit 4, notifies listeners of property 8 and schedules a rebind. A null view model is
     * allowed: the next pass then hands null commands, a null list and a null adapter to the
     * views.
     */
    public void setViewModel(@Nullable ChannelViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            this.mDirtyFlags |= 4L;
        }

        this.notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Nullable
    public ChannelViewModel getViewModel() {
        return this.mViewModel;
    }

    /**
     * Local id 0 is the toolbar and local id 1 is the view model's list. Returning true tells the
     * base class that the change set a dirty bit.
     */
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        boolean onChangeIncludeToolbar;
        switch (localFieldId) {
            case 0:
                onChangeIncludeToolbar = this.onChangeIncludeToolbar((CustomToolbarBinding) object, fieldId);
                return onChangeIncludeToolbar;
            case 1:
                onChangeIncludeToolbar = this.onChangeViewModelObservableList((ObservableList) object, fieldId);
                return onChangeIncludeToolbar;
            default:
                onChangeIncludeToolbar = false;
                return onChangeIncludeToolbar;
        }
    }

    private boolean onChangeIncludeToolbar(CustomToolbarBinding IncludeToolbar, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 1L;
            }

            return true;
        } else {
            return false;
        }
    }

    /**
     * Only field id 0 counts. It sets bit 2, which reruns the adapter binding but not the command
     * binding.
     */
    private boolean onChangeViewModelObservableList(ObservableList<NewsOrActivityViewModel> viewModelObservableList, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 2L;
            }

            return true;
        } else {
            return false;
        }
    }

    protected void executeBindings() {
        BindingCommand viewModelOnLoadMoreCommand = null;
        ItemBinding<NewsOrActivityViewModel> viewModelItemBinding = null;
        long dirtyFlags;
        BindingRecyclerViewAdapter<NewsOrActivityViewModel> viewModelAdapter = null;
        BindingCommand viewModelOnSearchCommand = null;
        BindingCommand viewModelOnRefreshCommand = null;
        ObservableList<NewsOrActivityViewModel> viewModelObservableList = null;
        BindingCommand viewModelOnSelectCommand = null;
        synchronized (this) {
            // The flags are copied and cleared under the lock. A bit set by another thread during
            // this pass is therefore kept for the next pass instead of being lost.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        ChannelViewModel viewModel = this.mViewModel;
        // Mask 14 is 2 | 4 | 8. A list change alone (2) or a new view model (4) both enter this
        // block.
        if ((14L & dirtyFlags) != 0L) {
            // Mask 12 is 4 | 8. Commands are reread only when the view model is replaced or
            // everything is invalidated; a list change alone skips this, since 12 & 2 is 0.
            if ((12L & dirtyFlags) != 0L) {
                if (viewModel != null) {
                    viewModelOnLoadMoreCommand = viewModel.onLoadMoreCommand;
                    viewModelOnSearchCommand = viewModel.onSearchCommand;
                    viewModelOnRefreshCommand = viewModel.onRefreshCommand;
                    viewModelOnSelectCommand = viewModel.onSelectCommand;
                }
            }

            if (viewModel != null) {
                viewModelItemBinding = viewModel.itemBinding;
                viewModelAdapter = viewModel.adapter;
                viewModelObservableList = viewModel.observableList;
            }

            // Points the listener for local field 1 at the current list, so later changes reach
            // onChangeViewModelObservableList. When the view model is null, null is passed here.
            this.updateRegistration(1, viewModelObservableList);
        }

        if ((12L & dirtyFlags) != 0L) {
            // The toolbar receives the same ChannelViewModel. All three tabs share one select
            // command.
            this.includeToolbar.setToolbar(viewModel);
            ViewAdapter.onClickCommand(this.ivSearch, viewModelOnSearchCommand, false);
            com.td.muticalendar.ui.twinklingrefreshlayout.ViewAdapter.onRefreshAndLoadMoreCommand(this.trfLayout, viewModelOnRefreshCommand, viewModelOnLoadMoreCommand);
            com.td.muticalendar.binding.view.ViewAdapter.onClickCommand(this.tvSelectOne, viewModelOnSelectCommand, false);
            com.td.muticalendar.binding.view.ViewAdapter.onClickCommand(this.tvSelectThree, viewModelOnSelectCommand, false);
            com.td.muticalendar.binding.view.ViewAdapter.onClickCommand(this.tvSelectTwo, viewModelOnSelectCommand, false);
        }

        if ((8L & dirtyFlags) != 0L) {
            // Runs only on a full invalidation (bit 8). The one-column grid layout manager is
            // therefore set after construction and is not reset on each view model or list change.
            BindingRecyclerViewAdapters.setLayoutManager(this.rlvChannel, LayoutManagers.grid(1));
        }

        if ((14L & dirtyFlags) != 0L) {
            // Runs on bits 2, 4 or 8, so the RecyclerView always receives the current item
            // binding, list and adapter together.
            BindingRecyclerViewAdapters.setAdapter(this.rlvChannel, viewModelItemBinding, viewModelObservableList, viewModelAdapter, null, null);
        }

        // Runs the toolbar's pending bindings last, so they see the view model that was just
        // passed to setToolbar.
        this.executeBindingsOn(this.includeToolbar);
    }
}
