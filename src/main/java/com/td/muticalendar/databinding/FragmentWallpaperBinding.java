/*
 * Binds a wallpaper list screen: a LinearLayout root and a RecyclerView whose items, item binding
 * and adapter come from a WallpaperViewModel. The view model's observable list is registered in
 * local field slot 0, so a change to it sets a dirty bit through onFieldChange and schedules a
 * rebind. executeBindings clears the bits and re-registers the list. It sets a linear layout
 * manager only on a full refresh, then hands the list, item binding and adapter to the
 * RecyclerView helper. Static inflate and bind check the root view's layout tag.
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
import com.td.muticalendar.ui.vm.WallViewModel;
import com.td.muticalendar.ui.vm.WallpaperViewModel;

import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter;
import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters;
import me.tatarka.bindingcollectionadapter2.ItemBinding;
import me.tatarka.bindingcollectionadapter2.LayoutManagers;

/**
 * Binds fragment_wallpaper: a LinearLayout root holding one RecyclerView of wallpaper groups from
 * a WallpaperViewModel. Dirty bits: 1 the observed list, 2 a new view model, 4 a full refresh.
 */
public class FragmentWallpaperBinding extends ViewDataBinding {

    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final RecyclerView mboundView1;
    private long mDirtyFlags;
    @Nullable
    private WallpaperViewModel mViewModel;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    public FragmentWallpaperBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Reserves one observable local field slot, index 0, for the view model's list.
        super(bindingComponent, root, 1);
        // Replaced by invalidateAll's 4 at the end of the constructor.
        this.mDirtyFlags = -1;
        Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (RecyclerView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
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
        // Only id 8 is a variable of this layout; other ids return false.
        if (8 != variableId) {
            return false;
        }
        setViewModel((WallpaperViewModel) variable);
        return true;
    }

    public void setViewModel(@Nullable WallpaperViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized (this) {
            // Bit 2 alone triggers the list and adapter step but not the layout manager step,
            // which needs bit 4.
            this.mDirtyFlags |= 2;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Nullable
    public WallpaperViewModel getViewModel() {
        return this.mViewModel;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the observable list registered in executeBindings; no other slot is in use.
        switch (localFieldId) {
            case 0:
                return onChangeViewModelObservableList((ObservableList) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeViewModelObservableList(ObservableList<WallViewModel> observableList, int fieldId) {
        // Only a fieldId of 0 marks the list dirty; other ids return false and schedule nothing.
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        // Returning true tells the framework that a rebind is needed.
        return true;
    }

    protected void executeBindings() {
        long dirtyFlags;
        ItemBinding<WallViewModel> viewModelItemBinding = null;
        BindingRecyclerViewAdapter<WallViewModel> viewModelAdapter = null;
        ObservableList<WallViewModel> viewModelObservableList = null;
        // Taken and cleared under one lock, so a list change during the pass sets bit 1 again and
        // leads to another pass.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        WallpaperViewModel viewModel = this.mViewModel;
        // 7 is all three bits. For example, a list change gives flags 1, and 7 & 1 = 1, so the
        // list is read and registered again.
        if ((7 & dirtyFlags) != 0) {
            if (viewModel != null) {
                viewModelItemBinding = viewModel.itemBinding;
                viewModelAdapter = viewModel.adapter;
                viewModelObservableList = viewModel.observableList;
            }
            // Moves the listener from any earlier list to the current one. With a null view model
            // the list is null, and no list stays registered in the slot.
            updateRegistration(0, viewModelObservableList);
        }
        // Only a full refresh sets the layout manager, so the first pass (flags 4) installs it and
        // later setViewModel calls keep it.
        if ((4 & dirtyFlags) != 0) {
            BindingRecyclerViewAdapters.setLayoutManager(this.mboundView1, LayoutManagers.linear());
        }
        if ((7 & dirtyFlags) != 0) {
            // Runs after the layout manager step and on every list change, reading the item
            // binding, list and adapter fresh each time.
            BindingRecyclerViewAdapters.setAdapter(this.mboundView1, viewModelItemBinding, viewModelObservableList, viewModelAdapter, null, null);
        }
    }

    @NonNull
    public static FragmentWallpaperBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentWallpaperBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (FragmentWallpaperBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_wallpaper, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragmentWallpaperBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentWallpaperBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.fragment_wallpaper, null, false), bindingComponent);
    }

    @NonNull
    public static FragmentWallpaperBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentWallpaperBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Rejects any view whose tag does not name this layout.
        if ("layout/fragment_wallpaper_0".equals(view.getTag())) {
            return new FragmentWallpaperBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
