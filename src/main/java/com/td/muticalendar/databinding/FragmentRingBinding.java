/*
 * Binds the fragment_ring layout, a LinearLayout holding one RecyclerView, to a RingViewModel.
 * setViewModel, or a change in the model's observable list, sets bits in mDirtyFlags and asks for
 * a rebind. executeBindings later takes and clears those bits under the lock and pushes the
 * model's item binding, list and adapter into the RecyclerView. The list is watched through local
 * field 0, so its changes come back through onFieldChange. Instances come from the static inflate
 * and bind methods, and bind first checks the root view's layout tag.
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

import com.td.muticalendar.R;
import com.td.muticalendar.ui.vm.RingDetailViewModel;
import com.td.muticalendar.ui.vm.RingViewModel;

import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter;
import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters;
import me.tatarka.bindingcollectionadapter2.ItemBinding;
import me.tatarka.bindingcollectionadapter2.LayoutManagers;

public class FragmentRingBinding extends ViewDataBinding {

    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final RecyclerView mboundView1;
    /**
     * Work waiting for executeBindings: bit 1 means the observed list changed, bit 2 means a new
     * view model was set, and bit 4 means everything must be rebound. It is only read or written
     * inside synchronized(this).
     */
    private long mDirtyFlags;
    @Nullable
    private RingViewModel mViewModel;

    static {
        IncludedLayouts includedLayouts = null;
        SparseIntArray sparseIntArray = null;
        sIncludes = includedLayouts;
        sViewsWithIds = sparseIntArray;
    }

    public FragmentRingBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The last argument is the number of observed local fields; one slot is used, for the view
        // model's list.
        super(bindingComponent, root, 1);
        this.mDirtyFlags = -1;
        // Collects the layout's two tagged views, the root at index 0 and the RecyclerView at
        // index 1, and clears their tags once they are found.
        Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (RecyclerView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        // Starts with a full rebind, so the first executeBindings also installs the layout
        // manager.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, because bit 4 alone falls inside every mask executeBindings
            // tests, so earlier bits would add nothing.
            this.mDirtyFlags = 4;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Only variable id 8 is accepted; any other id returns false so the caller knows this
        // binding does not hold that variable.
        if (8 != variableId) {
            return false;
        }
        setViewModel((RingViewModel) variable);
        return true;
    }

    public void setViewModel(@Nullable RingViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized (this) {
            this.mDirtyFlags |= 2;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Nullable
    public RingViewModel getViewModel() {
        return this.mViewModel;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeViewModelObservableList((ObservableList) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeViewModelObservableList(ObservableList<RingDetailViewModel> observableList, int fieldId) {
        // Only fieldId 0 marks the list dirty; any other id is ignored and returns false, so no
        // rebind is requested.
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
        ItemBinding<RingDetailViewModel> viewModelItemBinding = null;
        BindingRecyclerViewAdapter<RingDetailViewModel> viewModelAdapter = null;
        ObservableList<RingDetailViewModel> viewModelObservableList = null;
        synchronized (this) {
            // Reads and clears the flags in one locked step, so a change that arrives while the
            // views are being updated sets fresh bits and leads to another pass.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        RingViewModel viewModel = this.mViewModel;
        // Mask 7 covers all three bits. Example: after setViewModel alone the flags are 2, so this
        // block and the adapter block run, but the layout-manager block (mask 4) does not.
        if ((7 & dirtyFlags) != 0) {
            if (viewModel != null) {
                viewModelItemBinding = viewModel.itemBinding;
                viewModelAdapter = viewModel.adapter;
                viewModelObservableList = viewModel.observableList;
            }
            // Re-registers under local field 0 on every model or list change, so a replaced list
            // is the one observed; with no view model the list passed here is null.
            updateRegistration(0, viewModelObservableList);
        }
        if ((4 & dirtyFlags) != 0) {
            // The linear layout manager is set only on a full rebind, not each time the model or
            // the list changes.
            BindingRecyclerViewAdapters.setLayoutManager(this.mboundView1, LayoutManagers.linear());
        }
        if ((7 & dirtyFlags) != 0) {
            BindingRecyclerViewAdapters.setAdapter(this.mboundView1, viewModelItemBinding, viewModelObservableList, viewModelAdapter, null, null);
        }
    }

    @NonNull
    public static FragmentRingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentRingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (FragmentRingBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_ring, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragmentRingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentRingBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates detached from any parent, then runs the result through the tag check in bind.
        return bind(inflater.inflate(R.layout.fragment_ring, null, false), bindingComponent);
    }

    @NonNull
    public static FragmentRingBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentRingBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root must carry this layout tag; any other view, including an untagged one, makes
        // bind throw.
        if ("layout/fragment_ring_0".equals(view.getTag())) {
            return new FragmentRingBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
