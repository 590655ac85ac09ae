/*
 * Binds one image item: it maps the layout's single ImageView, holds a PictureViewModel, and on
 * each rebind loads the model's image URL into the view and attaches the model's click command.
 * setViewModel and invalidateAll set bits in mDirtyFlags and request a rebind. executeBindings
 * later reads and clears those bits under the lock and writes to the view only when a relevant bit
 * is set. Every static inflate and bind method ends in the constructor, which starts with a full
 * invalidation.
 */
package com.td.muticalendar.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.td.muticalendar.R;
import com.td.muticalendar.binding.view.ViewAdapter;
import com.td.muticalendar.ui.vm.PictureViewModel;

import me.goldze.mvvmhabit.binding.command.BindingCommand;

public class ItemListPictureBinding extends ViewDataBinding {
    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    @NonNull
    private final ImageView pictureView;
    /**
     * Bit 1 marks a new view model and bit 2 a full invalidation. Starting at -1 keeps every bit
     * pending until the constructor's invalidateAll replaces it with 2.
     */
    private long mDirtyFlags = -1L;
    @Nullable
    private PictureViewModel mViewModel;

    public ItemListPictureBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Collects the layout's one bound view into index 0 of the returned array, with no
        // included layouts and no id-only views.
        Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds);
        this.pictureView = (ImageView) bindings[0];
        // Clears the view's tag now that it has been mapped.
        this.pictureView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 2;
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
        // Only variable id 8 is handled; any other id returns false so the caller knows the
        // variable does not belong to this layout.
        if (8 == variableId) {
            setViewModel((PictureViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable PictureViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        // Notifies observers of this binding, then schedules executeBindings. Repeated calls
        // before the pass runs only OR the same bit, so they end in one rebind.
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Nullable
    public PictureViewModel getViewModel() {
        return this.mViewModel;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    protected void executeBindings() {
        long dirtyFlags;
        BindingCommand bindingCommand = null;
        // Reading and clearing the flags under the same lock means a bit set by a concurrent
        // setViewModel is either seen by this pass or left for the next one.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        String imageUrl = null;
        PictureViewModel viewModel = this.mViewModel;
        // After invalidateAll the flags are 2, and 2 & 3 is nonzero, so a non-null model supplies
        // both values. With a null model both stay null and the view is still rebound with nulls.
        if (!((dirtyFlags & 3) == 0 || viewModel == null)) {
            bindingCommand = viewModel.onPictureClickCommand;
            imageUrl = viewModel.mImageUrl;
        }
        if ((dirtyFlags & 3) != 0) {
            ViewAdapter.setImageUri(this.pictureView, imageUrl, 0);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.pictureView, bindingCommand, false);
        }
    }

    @NonNull
    public static ItemListPictureBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemListPictureBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ItemListPictureBinding) DataBindingUtil.inflate(inflater, R.layout.item_list_picture, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ItemListPictureBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemListPictureBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent and unattached, then checks the root through bind.
        return bind(inflater.inflate(R.layout.item_list_picture, null, false), bindingComponent);
    }

    @NonNull
    public static ItemListPictureBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemListPictureBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Accepts only a root view carrying this layout's tag; any other view, including one with
        // no tag, throws.
        if ("layout/item_list_picture_0".equals(view.getTag())) {
            return new ItemListPictureBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
