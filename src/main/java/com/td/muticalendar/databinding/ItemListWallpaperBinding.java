/*
 * Binds a titled section that holds a three-column grid of picture items. It maps a root layout, a
 * title TextView and a RecyclerView, and reads a WallViewModel whose entity supplies the title and
 * whose item binding, adapter and observable list feed the grid. Besides setViewModel and
 * invalidateAll, the binding listens to the model's ObservableList, so edits to that list reach
 * onFieldChange and set a dirty bit of their own. executeBindings then applies only the parts each
 * bit affects. The static inflate and bind methods build the binding after checking the root tag.
 */
package com.td.muticalendar.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ObservableList;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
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
import com.td.muticalendar.entity.WallPictureBean;
import com.td.muticalendar.ui.vm.PictureViewModel;
import com.td.muticalendar.ui.vm.WallViewModel;

import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter;
import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters;
import me.tatarka.bindingcollectionadapter2.ItemBinding;
import me.tatarka.bindingcollectionadapter2.LayoutManagers;

public class ItemListWallpaperBinding extends ViewDataBinding {
    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    @NonNull
    public final RecyclerView rlvWallpaper;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    private final TextView tvTitle;
    /**
     * Bit 1 means the observed list changed, bit 2 a new view model and bit 4 a full invalidation.
     * The value -1 keeps every bit set until invalidateAll sets it to 4.
     */
    private long mDirtyFlags = -1L;
    @Nullable
    private WallViewModel mViewModel;

    public ItemListWallpaperBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 1 reserves one observed-field slot, used as local field 0 for the ObservableList.
        super(bindingComponent, root, 1);
        // Three bound views: the root at index 0, the title at 1 and the grid at 2.
        Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.tvTitle = (TextView) bindings[1];
        this.tvTitle.setTag(null);
        this.rlvWallpaper = (RecyclerView) bindings[2];
        this.rlvWallpaper.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Only bit 4 is set, yet every mask in executeBindings includes bit 4, so this alone
            // reapplies the title, the layout manager and the adapter.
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
        boolean variableSet = true;
        if (8 == variableId) {
            setViewModel((WallViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable WallViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized (this) {
            this.mDirtyFlags |= 2;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Nullable
    public WallViewModel getViewModel() {
        return this.mViewModel;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the ObservableList registered in executeBindings. Other ids report no
        // change.
        switch (localFieldId) {
            case 0:
                return onChangeObservableList((ObservableList) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeObservableList(ObservableList<PictureViewModel> observableList, int fieldId) {
        // Only a change reported with field id 0 sets bit 1 and returns true, which asks for a
        // rebind; other ids are ignored.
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
        // The flags are read and cleared under one lock, so a list edit or model change made
        // during this pass sets a bit for the next one.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        String entityName = null;
        ItemBinding<PictureViewModel> itemBinding = null;
        BindingRecyclerViewAdapter<PictureViewModel> adapter = null;
        WallPictureBean entity = null;
        ObservableList<PictureViewModel> observableList = null;
        WallViewModel viewModel = this.mViewModel;
        if ((7 & dirtyFlags) != 0) {
            if (viewModel != null) {
                itemBinding = viewModel.itemBinding;
                adapter = viewModel.adapter;
                observableList = viewModel.observableList;
            }
            // Points slot 0 at the model's current list, or at null when there is no model, so
            // later edits to that list call onFieldChange with slot 0.
            updateRegistration(0, observableList);
            // The title depends only on the model, so a list edit alone does not reach it. With
            // flags 1, 6 & 1 = 0 and the title is left as it is, while 7 & 1 = 1 still reapplies
            // the adapter.
            if ((6 & dirtyFlags) != 0) {
                if (viewModel != null) {
                    entity = viewModel.entity;
                }
                if (entity != null) {
                    entityName = entity.getName();
                }
            }
        }
        if ((6 & dirtyFlags) != 0) {
            TextViewBindingAdapter.setText(this.tvTitle, entityName);
        }
        if ((4 & dirtyFlags) != 0) {
            // The three-column grid layout manager is set only on a full invalidation, not on
            // model or list changes.
            BindingRecyclerViewAdapters.setLayoutManager(this.rlvWallpaper, LayoutManagers.grid(3));
        }
        if ((7 & dirtyFlags) != 0) {
            // A null model passes a null item binding, list and adapter to the library's adapter
            // setter.
            BindingRecyclerViewAdapters.setAdapter(this.rlvWallpaper, itemBinding, observableList, adapter, null, null);
        }
    }

    @NonNull
    public static ItemListWallpaperBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemListWallpaperBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ItemListWallpaperBinding) DataBindingUtil.inflate(inflater, R.layout.item_list_wallpaper, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ItemListWallpaperBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemListWallpaperBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent and unattached, then checks the root through bind.
        return bind(inflater.inflate(R.layout.item_list_wallpaper, null, false), bindingComponent);
    }

    @NonNull
    public static ItemListWallpaperBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemListWallpaperBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a root tagged for this layout is accepted; any other tag, or none, throws.
        if ("layout/item_list_wallpaper_0".equals(view.getTag())) {
            return new ItemListWallpaperBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
