/*
 * Binds the shop detail layout to a ShopDetailViewModel. The constructor pulls the views out of
 * the inflated tree. setViewModel or invalidateAll then mark bits in mDirtyFlags and request a
 * rebind. The later executeBindings pass reads the view model's goods entry and pushes its name,
 * price, sales count, image and confirm command into the views. The included toolbar is a nested
 * binding that gets the same view model and is flushed at the end of every pass, while edits to
 * the content text flow back through an inverse listener into goods.setName.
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

import com.td.muticalendar.R;

public class ActivityShopDetailBinding extends ViewDataBinding {
    @SuppressWarnings("unused")
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Eight binding slots; slot 0 is the root, and the root's include of custom_toolbar is
        // placed in slot 6 so the constructor can read it back as a nested binding.
        sIncludes = new ViewDataBinding.IncludedLayouts(8);
        sIncludes.setIncludes(0, 
            new String[] {"custom_toolbar"},
            new int[] {6},
            new int[] {com.td.muticalendar.R.layout.custom_toolbar});
        // The goods list gets no bound value, so it is located by its id into slot 7 rather than
        // by tag.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.td.muticalendar.R.id.list_good_detail, 7);
    }
    // views
    @android.support.annotation.NonNull
    public final android.widget.TextView btnExchange;
    @android.support.annotation.Nullable
    public final com.td.muticalendar.databinding.CustomToolbarBinding includeToolbar;
    @android.support.annotation.NonNull
    public final android.widget.ImageView ivCover;
    @android.support.annotation.NonNull
    public final android.support.v7.widget.RecyclerView listGoodDetail;
    @android.support.annotation.NonNull
    public final android.support.design.widget.CoordinatorLayout rootLayout;
    @android.support.annotation.NonNull
    public final android.widget.TextView tvContent;
    @android.support.annotation.NonNull
    public final android.widget.TextView tvPay;
    @android.support.annotation.NonNull
    public final android.widget.TextView tvSale;
    // variables
    @android.support.annotation.Nullable
    private com.td.muticalendar.ui.vm.ShopDetailViewModel mViewModel;
    // Inverse Binding Event Handlers
    private android.databinding.InverseBindingListener tvContentandroidTextAttrChanged = new android.databinding.InverseBindingListener() {
        // Runs when tvContent's text changes, once executeBindings has attached the watcher; it
        // copies the current text into viewModel.goods.name.
        @Override
        public void onChange() {
            // Inverse of viewModel.goods.name
            //         is viewModel.goods.setName((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = android.databinding.adapters.TextViewBindingAdapter.getTextString(tvContent);
            // viewModel
            com.td.muticalendar.ui.vm.ShopDetailViewModel viewModel = mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.goods
            com.td.muticalendar.entity.ShopDetailBean viewModelGoods = null;
            // viewModel.goods != null
            boolean viewModelGoodsJavaLangObjectNull = false;



            // Each null check guards the next read, so with no view model or no goods entry the
            // edit is dropped instead of throwing.
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelGoods = viewModel.goods;

                viewModelGoodsJavaLangObjectNull = (viewModelGoods) != (null);
                if (viewModelGoodsJavaLangObjectNull) {




                    viewModelGoods.setName(((java.lang.String) callbackArg_0));
                }
            }
        }
    };
    // End Inverse Binding Event Handlers

    public ActivityShopDetailBinding(@android.support.annotation.NonNull android.databinding.DataBindingComponent bindingComponent, @android.support.annotation.NonNull View root) {
        // The 1 is the number of observed local fields; the only one, id 0, is the included
        // toolbar handled in onFieldChange.
        super(bindingComponent, root, 1);
        // mapBindings walks the root tree and fills an 8-entry array by tag, include and id,
        // following the two static tables.
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.btnExchange = (android.widget.TextView) bindings[5];
        // Views found by tag have that tag cleared after lookup; listGoodDetail, found by id, is
        // not touched.
        this.btnExchange.setTag(null);
        this.includeToolbar = (com.td.muticalendar.databinding.CustomToolbarBinding) bindings[6];
        // Registers the toolbar binding as a child of this one, which ties its rebinds and change
        // reports to this binding.
        setContainedBinding(this.includeToolbar);
        this.ivCover = (android.widget.ImageView) bindings[1];
        this.ivCover.setTag(null);
        this.listGoodDetail = (android.support.v7.widget.RecyclerView) bindings[7];
        this.rootLayout = (android.support.design.widget.CoordinatorLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.tvContent = (android.widget.TextView) bindings[2];
        this.tvContent.setTag(null);
        this.tvPay = (android.widget.TextView) bindings[3];
        this.tvPay.setTag(null);
        this.tvSale = (android.widget.TextView) bindings[4];
        this.tvSale.setTag(null);
        // invalidateAll schedules the first pass, so the views are filled even if no view model is
        // ever set, using null and 0 defaults.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, which also replaces the all-ones starting value; flag 2
                // alone is enough because executeBindings tests 0x6 for the view model setters and
                // 0x4 for the text watcher.
                mDirtyFlags = 0x4L;
        }
        // The toolbar is invalidated too; without this its views would keep their old values after
        // a full invalidation here.
        includeToolbar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Pending while any local flag is set or the nested toolbar still has work.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (includeToolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @android.support.annotation.Nullable Object variable)  {
        // Any id other than the view model's returns false and changes nothing, letting callers
        // tell an unknown variable from one that was set.
        boolean variableSet = true;
        // 8 is the id of the viewModel variable
        if (8 == variableId) {
            setViewModel((com.td.muticalendar.ui.vm.ShopDetailViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@android.support.annotation.Nullable com.td.muticalendar.ui.vm.ShopDetailViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized(this) {
            // Flag 1 makes the next pass rerun every view model setter; notifyPropertyChanged
            // informs observers of this binding and requestRebind schedules the pass.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }
    @android.support.annotation.Nullable
    public com.td.muticalendar.ui.vm.ShopDetailViewModel getViewModel() {
        return mViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0, the included toolbar, is observed; any other id reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeIncludeToolbar((com.td.muticalendar.databinding.CustomToolbarBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeIncludeToolbar(com.td.muticalendar.databinding.CustomToolbarBinding IncludeToolbar, int fieldId) {
        // Field id 0 sets flag 0, and returning true lets the base class schedule a pass; no
        // setter in executeBindings tests 0x1, so that pass only flushes the toolbar.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under the lock means a change arriving while views are being
            // set marks fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelGoodsSaleTvSaleGetResourcesGetStringR2StringSaleCount = null;
        com.td.muticalendar.entity.ShopDetailBean viewModelGoods = null;
        java.lang.String viewModelGoodsName = null;
        int viewModelGoodsSale = 0;
        java.lang.String viewModelGoodsPriceTvPayGetResourcesGetStringR2StringFuMoney = null;
        int viewModelGoodsPrice = 0;
        me.goldze.mvvmhabit.binding.command.BindingCommand viewModelOnSureClickCommand = null;
        // The view model is read once into a local, so the whole pass works on a single instance.
        com.td.muticalendar.ui.vm.ShopDetailViewModel viewModel = mViewModel;
        java.lang.String viewModelGoodsImage = null;

        // The 0x6 mask covers flag 1 (view model set) and flag 2 (full invalidation).
        if ((dirtyFlags & 0x6L) != 0) {



                if (viewModel != null) {
                    // read viewModel.goods
                    viewModelGoods = viewModel.goods;
                    // read viewModel.onSureClickCommand
                    viewModelOnSureClickCommand = viewModel.onSureClickCommand;
                }


                // With no view model or no goods, name and image stay null and sales and price
                // stay 0. The int is then concatenated with a resource string: sales of 12 gives
                // "12" followed by the sale_count text, and missing goods give "0" followed by it.
                if (viewModelGoods != null) {
                    // read viewModel.goods.name
                    viewModelGoodsName = viewModelGoods.getName();
                    // read viewModel.goods.sale
                    viewModelGoodsSale = viewModelGoods.getSales();
                    // read viewModel.goods.price
                    viewModelGoodsPrice = viewModelGoods.getPrice();
                    // read viewModel.goods.image
                    viewModelGoodsImage = viewModelGoods.getImage();
                }


                // read (viewModel.goods.sale) + (tvSale.getResources().getString(R.string.sale_count))
                viewModelGoodsSaleTvSaleGetResourcesGetStringR2StringSaleCount = (viewModelGoodsSale) + (tvSale.getResources().getString(R.string.sale_count));
                // read (viewModel.goods.price) + (tvPay.getResources().getString(R.string.fu_money))
                viewModelGoodsPriceTvPayGetResourcesGetStringR2StringFuMoney = (viewModelGoodsPrice) + (tvPay.getResources().getString(R.string.fu_money));
        }
        // batch finished
        if ((dirtyFlags & 0x6L) != 0) {

            // Every setter runs under the same mask, so a null view model still overwrites the
            // views with null and "0..." values rather than leaving the old ones.
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.btnExchange, viewModelOnSureClickCommand, false);
            // The toolbar receives the whole view model; its own pass applies it when
            // executeBindingsOn runs below.
            this.includeToolbar.setToolbar(viewModel);
            com.td.muticalendar.binding.view.ViewAdapter.setImageUri(this.ivCover, viewModelGoodsImage, 0);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvContent, viewModelGoodsName);
            // tvPay shows the price followed by the fu_money string, e.g. a price of 30 gives "30"
            // plus that text.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvPay, viewModelGoodsPriceTvPayGetResourcesGetStringR2StringFuMoney);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvSale, viewModelGoodsSaleTvSaleGetResourcesGetStringR2StringSaleCount);
        }
        // Only flag 2, set by invalidateAll, attaches the watcher, so the inverse listener is
        // installed after a full invalidation and not again on each view model change.
        if ((dirtyFlags & 0x4L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.tvContent, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, tvContentandroidTextAttrChanged);
        }
        // The nested toolbar is flushed on every pass, including passes raised only by flag 0.
        executeBindingsOn(includeToolbar);
    }

    @NonNull
    public static ActivityShopDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Overloads without a component fall back to DataBindingUtil's default component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityShopDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ActivityShopDetailBinding) DataBindingUtil.inflate(inflater, R.layout.activity_shop_detail, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityShopDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityShopDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then goes through bind so the tag check
        // still applies.
        return bind(inflater.inflate(R.layout.activity_shop_detail, null, false), bindingComponent);
    }
    @NonNull
    public static ActivityShopDetailBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityShopDetailBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root must carry exactly this layout tag; a view from any other layout throws a
        // RuntimeException naming the tag it found.
        if (!"layout/activity_shop_detail_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityShopDetailBinding(bindingComponent, view);
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): includeToolbar
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
