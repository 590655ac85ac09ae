/*
 * Binds a goods row, made of a root layout, an image and two texts, to a GoodsViewModel. A caller
 * obtains the binding from inflate or bind and then calls setViewModel, or setVariable with id 8.
 * Either call sets dirty bit 1 and schedules executeBindings, which reads the model's entity,
 * drawable and click command once. It then fills the image, the name and the price. The model is
 * not observed, so later changes to its fields need another setViewModel or invalidateAll to
 * appear.
 */
package com.td.muticalendar.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.ImageViewBindingAdapter;
import android.databinding.adapters.TextViewBindingAdapter;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.td.muticalendar.R;
import com.td.muticalendar.binding.view.ViewAdapter;
import com.td.muticalendar.entity.ShopBean;
import com.td.muticalendar.ui.vm.GoodsViewModel;

import me.goldze.mvvmhabit.binding.command.BindingCommand;

public class ItemListGoodBinding extends ViewDataBinding {
    /**
     * Both null: no included layouts and no id-only views, so the four views come from their
     * binding tags alone.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    @NonNull
    public final ImageView ivGoods;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final TextView tvContent;
    @NonNull
    public final TextView tvPay;
    /**
     * Bit 1 is a new view model and bit 2 a full invalidation. Starting at -1 sets every bit, so
     * the first pass always runs.
     */
    private long mDirtyFlags = -1L;
    @Nullable
    private GoodsViewModel mViewModel;

    public ItemListGoodBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Array slots follow the binding tags: 0 is the root layout, 1 the image, 2 the name text,
        // 3 the price text. Each view's tag is cleared after it is taken.
        Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.ivGoods = (ImageView) bindings[1];
        this.ivGoods.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvContent = (TextView) bindings[2];
        this.tvContent.setTag(null);
        this.tvPay = (TextView) bindings[3];
        this.tvPay.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Sets the flags to exactly 2, dropping bit 1 if it was pending. That loses nothing, since
     * both bits lead to the same full pass.
     */
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 2;
        }
        requestRebind();
    }

    /**
     * True between any setter or invalidateAll call and the pass that resets the flags to 0.
     */
    public boolean hasPendingBindings() {
        boolean pending = false;
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                pending = true;
            }
        }
        return pending;
    }

    /**
     * Only id 8 is handled. A non-GoodsViewModel value throws ClassCastException, and other ids
     * return false with no change.
     */
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (8 == variableId) {
            setViewModel((GoodsViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Stores the model before raising bit 1, so the pass it requests sees the new value. Null is
     * accepted and yields a null drawable, null texts and a null command.
     */
    public void setViewModel(@Nullable GoodsViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Nullable
    public GoodsViewModel getViewModel() {
        return this.mViewModel;
    }

    /**
     * Returns false because the constructor registered 0 observed fields, so no field change is
     * ever reported.
     */
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    protected void executeBindings() {
        long dirtyFlags;
        String viewModelEntityPrice = null;
        BindingCommand viewModelItemClick = null;
        String viewModelEntityName = null;
        ShopBean viewModelEntity = null;
        Drawable viewModelDrawableImg = null;
        String viewModelEntityImage = null;
        // The flags are copied and zeroed under the lock the setters also take. A setter running
        // during this pass marks the binding dirty again rather than being lost.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        GoodsViewModel viewModel = this.mViewModel;
        // With a null model or a null entity, every local keeps its null default.
        if ((dirtyFlags & 3) != 0) {
            if (viewModel != null) {
                viewModelItemClick = viewModel.itemClick;
                viewModelEntity = viewModel.entity;
                viewModelDrawableImg = viewModel.drawableImg;
            }
            if (viewModelEntity != null) {
                viewModelEntityPrice = viewModelEntity.getPrice();
                viewModelEntityName = viewModelEntity.getName();
                viewModelEntityImage = viewModelEntity.getImage();
            }
        }
        // Same mask as above, so values read in that block are always written here in the same
        // pass. The image gets the drawable first, then the project adapter receives the image
        // string with 0 as its third argument.
        if ((dirtyFlags & 3) != 0) {
            ImageViewBindingAdapter.setImageDrawable(this.ivGoods, viewModelDrawableImg);
            ViewAdapter.setImageUri(this.ivGoods, viewModelEntityImage, 0);
            // The click command is attached to the image alone, so taps elsewhere in the row do
            // not reach itemClick through this binding.
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.ivGoods, viewModelItemClick, false);
            TextViewBindingAdapter.setText(this.tvContent, viewModelEntityName);
            TextViewBindingAdapter.setText(this.tvPay, viewModelEntityPrice);
        }
    }

    @NonNull
    public static ItemListGoodBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default binding component. DataBindingUtil inflates item_list_good and attaches
        // to root only when attachToRoot is true.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemListGoodBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ItemListGoodBinding) DataBindingUtil.inflate(inflater, R.layout.item_list_good, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ItemListGoodBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemListGoodBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and no attachment, then passes through bind so the root tag is
        // checked.
        return bind(inflater.inflate(R.layout.item_list_good, null, false), bindingComponent);
    }

    @NonNull
    public static ItemListGoodBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemListGoodBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only the item_list_good root tag is accepted. Any other tag, including null, throws
        // RuntimeException showing the tag found.
        if ("layout/item_list_good_0".equals(view.getTag())) {
            return new ItemListGoodBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
