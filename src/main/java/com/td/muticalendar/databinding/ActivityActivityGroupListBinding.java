/*
 * Connects the activity group list screen to an ActivityGroupListViewModel. The model's observable
 * list, item binding and adapter are fed into a RecyclerView, and the model is passed to the
 * included toolbar binding. The constructor maps views into fields and marks everything dirty.
 * setViewModel and two change callbacks, one for the toolbar and one for the model's observable
 * list, set bits in mDirtyFlags under the instance lock. executeBindings takes and clears those
 * bits and tests separate masks, so a list change only re-registers the list and sets the adapter
 * again, while the layout manager is set only on a full invalidation.
 */
package com.td.muticalendar.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ObservableList;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.td.muticalendar.R;
import com.td.muticalendar.ui.vm.ActivityGroupListViewModel;
import com.td.muticalendar.ui.vm.ActivityInfoModel;

import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter;
import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters;
import me.tatarka.bindingcollectionadapter2.ItemBinding;
import me.tatarka.bindingcollectionadapter2.LayoutManagers;

public class ActivityActivityGroupListBinding extends ViewDataBinding {
    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @Nullable
    public final CustomToolbarBinding includeToolbar;
    @NonNull
    public final RecyclerView rlvGroup;
    @NonNull
    public final LinearLayout rootLayout;
    @NonNull
    public final TextView showNoGroup;
    /**
     * Bits: 1 means the toolbar changed, 2 the observed list changed, 4 a view model was set, and
     * 8 a full rebind was requested.
     */
    private long mDirtyFlags;
    private ActivityGroupListViewModel mViewModel;

    public ActivityActivityGroupListBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Two observed-field slots: 0 for the included toolbar and 1 for the view model's
        // observable list, which is registered in executeBindings.
        super(bindingComponent, root, 2);
        this.mDirtyFlags = -1;
        Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.includeToolbar = (CustomToolbarBinding) bindings[2];
        setContainedBinding(this.includeToolbar);
        this.rlvGroup = (RecyclerView) bindings[1];
        this.rlvGroup.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Found through its id entry in sViewsWithIds; executeBindings never writes to this view.
        this.showNoGroup = (TextView) bindings[3];
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Bit 8 is the only bit that also makes executeBindings install the layout manager.
            this.mDirtyFlags = 8;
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
        if (this.includeToolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        switch (variableId) {
            // Only id 8 is accepted and cast to this model type; any other id returns false.
            case 8:
                setViewModel((ActivityGroupListViewModel) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable ActivityGroupListViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized (this) {
            // Bit 4 selects both the toolbar update and the list and adapter rebinding in
            // executeBindings.
            this.mDirtyFlags |= 4;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Nullable
    public ActivityGroupListViewModel getViewModel() {
        return this.mViewModel;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeIncludeToolbar((CustomToolbarBinding) object, fieldId);
            case 1:
                // Reached when the list registered under slot 1 changes. It marks bit 2 so the
                // adapter is set again with the current contents.
                return onChangeViewModelObservableList((ObservableList) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeIncludeToolbar(CustomToolbarBinding IncludeToolbar, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        return true;
    }

    private boolean onChangeViewModelObservableList(ObservableList<ActivityInfoModel> ViewModelObservableList, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 2;
        }
        return true;
    }

    protected void executeBindings() {
        long dirtyFlags;
        BindingRecyclerViewAdapter<ActivityInfoModel> bindingRecyclerViewAdapter = null;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            // Copying and clearing in one locked step keeps changes made during the bind for the
            // next pass.
            this.mDirtyFlags = 0;
        }
        ActivityGroupListViewModel viewModel = this.mViewModel;
        ItemBinding<ActivityInfoModel> itemBinding = null;
        ObservableList<ActivityInfoModel> viewModelObservableList = null;
        // Mask 14 covers bits 2, 4 and 8. The registration is refreshed even when viewModel is
        // null; in that case null is registered for slot 1 and the adapter values stay null.
        if ((14 & dirtyFlags) != 0) {
            if (viewModel != null) {
                itemBinding = viewModel.itemBinding;
                bindingRecyclerViewAdapter = viewModel.adapter;
                viewModelObservableList = viewModel.observableList;
            }
            // Moves observation to the current model's list, so later changes come back through
            // onFieldChange slot 1 and a replaced model's list no longer triggers this binding.
            updateRegistration(1, viewModelObservableList);
        }
        // Mask 12 covers bits 4 and 8, so a list change alone leaves the toolbar as it is: flags 2
        // give 2 & 12 = 0.
        if ((12 & dirtyFlags) != 0) {
            this.includeToolbar.setToolbar(viewModel);
        }
        // Runs only on full invalidation. setViewModel gives flags 4, and 4 & 8 = 0, so the
        // single-column grid installed at construction is kept.
        if ((8 & dirtyFlags) != 0) {
            BindingRecyclerViewAdapters.setLayoutManager(this.rlvGroup, LayoutManagers.grid(1));
        }
        // Example: a list change gives flags 2, and 2 & 14 = 2, so the adapter is set again with
        // the model's item binding and adapter. Item ids and the view holder factory are left
        // null.
        if ((14 & dirtyFlags) != 0) {
            BindingRecyclerViewAdapters.setAdapter(this.rlvGroup, itemBinding, viewModelObservableList, bindingRecyclerViewAdapter, (BindingRecyclerViewAdapter.ItemIds) null, (BindingRecyclerViewAdapter.ViewHolderFactory) null);
        }
        // Always runs, so the toolbar's own pending bits are applied after it has received the
        // model.
        executeBindingsOn(this.includeToolbar);
    }

    @NonNull
    public static ActivityActivityGroupListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityActivityGroupListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ActivityActivityGroupListBinding) DataBindingUtil.inflate(inflater, R.layout.activity_activity_group_list, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityActivityGroupListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityActivityGroupListBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.activity_activity_group_list, null, false), bindingComponent);
    }

    @NonNull
    public static ActivityActivityGroupListBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityActivityGroupListBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a root tagged as this layout is accepted; any other view, including an untagged
        // one, throws.
        if ("layout/activity_activity_group_list_0".equals(view.getTag())) {
            return new ActivityActivityGroupListBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    static {
        // Slot 0, the root layout, includes custom_toolbar into slot 2. showNoGroup is mapped by
        // its id into slot 3, which gives the 4 slots used by mapBindings.
        IncludedLayouts includedLayouts = new IncludedLayouts(4);
        sIncludes = includedLayouts;
        includedLayouts.setIncludes(0, new String[]{"custom_toolbar"}, new int[]{2}, new int[]{R.layout.custom_toolbar});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.show_no_group, 3);
    }
}
