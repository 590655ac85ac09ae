/*
 * Binds one channel row layout of eight views to a NewsOrActivityViewModel. Callers get an
 * instance from inflate or bind, then pass the row's view model to setViewModel, or to setVariable
 * with id 8. Each of those calls, like invalidateAll, sets a bit in mDirtyFlags and asks the base
 * class for a rebind. The runtime later calls executeBindings, which takes and clears the flags
 * under the object's lock, reads the view model's fields and its ChannelBean once, and pushes
 * texts, images, colours and commands into the views. Nested fields are not observed, so a changed
 * field shows only after another setViewModel or invalidateAll.
 */
package com.td.muticalendar.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.ImageViewBindingAdapter;
import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.adapters.ViewBindingAdapter;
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
import com.td.muticalendar.entity.ChannelBean;
import com.td.muticalendar.ui.vm.NewsOrActivityViewModel;

import me.goldze.mvvmhabit.binding.command.BindingCommand;

public class ItemListChannelBinding extends ViewDataBinding {
    /**
     * Both are null: there are no included layouts and no views found only by id, so mapBindings
     * finds every view by its binding tag alone.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    @NonNull
    public final ImageView ivPost;
    @NonNull
    public final LinearLayout llChannel;
    /**
     * Inner container that receives the item click command; unlike the root llChannel it has no
     * public accessor.
     */
    @NonNull
    private final LinearLayout mboundView1;
    @NonNull
    public final TextView tvContent;
    @NonNull
    public final TextView tvNum;
    @NonNull
    public final TextView tvPrice;
    @NonNull
    public final TextView tvSub;
    @NonNull
    public final TextView tvTitle;
    /**
     * Bit 1 marks a new view model and bit 2 a full invalidation, and the mask 3 in
     * executeBindings covers both. Starting at -1, with all bits set, keeps a pass pending even
     * before the constructor's invalidateAll runs.
     */
    private long mDirtyFlags = -1L;
    @Nullable
    private NewsOrActivityViewModel mViewModel;

    public ItemListChannelBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Gathers the 8 tagged views into an array indexed by their binding tag numbers, for
        // example index 0 for the root row and 7 for the count text. Each view's tag is then set
        // to null so the binding tags are not left on the views.
        Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.ivPost = (ImageView) bindings[2];
        this.ivPost.setTag(null);
        this.llChannel = (LinearLayout) bindings[0];
        this.llChannel.setTag(null);
        this.mboundView1 = (LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.tvContent = (TextView) bindings[5];
        this.tvContent.setTag(null);
        this.tvNum = (TextView) bindings[7];
        this.tvNum.setTag(null);
        this.tvPrice = (TextView) bindings[6];
        this.tvPrice.setTag(null);
        this.tvSub = (TextView) bindings[4];
        this.tvSub.setTag(null);
        this.tvTitle = (TextView) bindings[3];
        this.tvTitle.setTag(null);
        // Stores this binding as the root view's tag, then schedules the first full binding pass.
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Overwrites the flags with bit 2 rather than OR-ing it in. Bit 2 still falls inside the mask
     * 3 checked by executeBindings, so every view is rewritten on the next pass.
     */
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 2;
        }
        requestRebind();
    }

    /**
     * True whenever any dirty bit is set, that is, between a setViewModel or invalidateAll call
     * and the executeBindings pass that clears the flags.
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
     * Only variable id 8 is accepted. Its value must be a NewsOrActivityViewModel or null, or the
     * cast throws ClassCastException. Any other id leaves the binding unchanged and returns false.
     */
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (8 == variableId) {
            setViewModel((NewsOrActivityViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Assigns the field before setting bit 1, so the pass it schedules reads the new value. Null
     * is allowed and empties every bound view on the next pass.
     */
    public void setViewModel(@Nullable NewsOrActivityViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Nullable
    public NewsOrActivityViewModel getViewModel() {
        return this.mViewModel;
    }

    /**
     * Always false, because the constructor registers 0 observed fields with the base class.
     */
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    protected void executeBindings() {
        long dirtyFlags;
        String viewModelEntityIntroduce = null;
        int viewModelEntityNumber = 0;
        String viewModelEntityPrice = null;
        String subCountText = null;
        String viewModelStatus = null;
        BindingCommand<TextView> viewModelSubView = null;
        int viewModelMTextColor = 0;
        BindingCommand viewModelItemClick = null;
        String viewModelEntityName = null;
        Drawable viewModelMTextBg = null;
        ChannelBean viewModelEntity = null;
        Drawable viewModelDrawableImg = null;
        String viewModelEntityImage = null;
        // Reads and clears the flags under the same lock the setters use. A setViewModel arriving
        // during this pass therefore sets a fresh bit and gets a pass of its own.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        NewsOrActivityViewModel viewModel = this.mViewModel;
        // With a null view model or a null entity, the locals keep their defaults: null texts and
        // drawables, colour 0 and number 0.
        if ((dirtyFlags & 3) != 0) {
            if (viewModel != null) {
                viewModelStatus = viewModel.status;
                viewModelSubView = viewModel.subView;
                viewModelMTextColor = viewModel.mTextColor;
                viewModelItemClick = viewModel.itemClick;
                viewModelMTextBg = viewModel.mTextBg;
                viewModelEntity = viewModel.entity;
                viewModelDrawableImg = viewModel.drawableImg;
            }
            if (viewModelEntity != null) {
                viewModelEntityIntroduce = viewModelEntity.getIntroduce();
                viewModelEntityNumber = viewModelEntity.getNumber();
                viewModelEntityPrice = viewModelEntity.getPrice();
                viewModelEntityName = viewModelEntity.getName();
                viewModelEntityImage = viewModelEntity.getImage();
            }
            // Joins two string resources and the number. For example, number 12 gives the
            // sub_count text, then the colon text, then 12; with no entity the number is 0, so the
            // label still shows, ending in 0.
            subCountText = new StringBuilder().append(this.tvNum.getResources().getString(R.string.sub_count)).append(this.tvNum.getResources().getString(R.string.colon)).append(viewModelEntityNumber).toString();
        }
        // Runs on either dirty bit, since the layout has only one variable. ivPost gets the
        // drawable first, then the project adapter gets the image string with 0 as its third
        // argument.
        if ((3 & dirtyFlags) != 0) {
            ImageViewBindingAdapter.setImageDrawable(this.ivPost, viewModelDrawableImg);
            ViewAdapter.setImageUri(this.ivPost, viewModelEntityImage, 0);
            // The click command goes to the inner container, not to the root llChannel. A null
            // command is passed on as is.
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.mboundView1, viewModelItemClick, false);
            TextViewBindingAdapter.setText(this.tvContent, viewModelEntityIntroduce);
            TextViewBindingAdapter.setText(this.tvNum, subCountText);
            TextViewBindingAdapter.setText(this.tvPrice, viewModelEntityPrice);
            ViewBindingAdapter.setBackground(this.tvSub, viewModelMTextBg);
            TextViewBindingAdapter.setText(this.tvSub, viewModelStatus);
            // With no view model the colour is 0, which is fully transparent.
            this.tvSub.setTextColor(viewModelMTextColor);
            // Passes tvSub itself, together with the view model's subView command, to the
            // library's replyCurrentView adapter.
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.replyCurrentView(this.tvSub, viewModelSubView);
            TextViewBindingAdapter.setText(this.tvTitle, viewModelEntityName);
        }
    }

    @NonNull
    public static ItemListChannelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default binding component and inflates item_list_channel through
        // DataBindingUtil, attaching to root only when attachToRoot is true.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemListChannelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ItemListChannelBinding) DataBindingUtil.inflate(inflater, R.layout.item_list_channel, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ItemListChannelBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates with no parent and without attaching, then goes through bind, so the tag check
     * below also applies here.
     */
    @NonNull
    public static ItemListChannelBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.item_list_channel, null, false), bindingComponent);
    }

    @NonNull
    public static ItemListChannelBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Accepts only a view whose tag is this layout's root tag. Any other tag, null included,
     * throws RuntimeException naming the tag that was found.
     */
    @NonNull
    public static ItemListChannelBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        if ("layout/item_list_channel_0".equals(view.getTag())) {
            return new ItemListChannelBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
