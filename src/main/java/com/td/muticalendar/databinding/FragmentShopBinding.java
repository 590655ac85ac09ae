/*
 * Binds the fragment_shop layout, which combines a refresh layout, a RecyclerView in a two-column
 * grid, an included toolbar and a few id-referenced views, to a ShopViewModel. setViewModel, list
 * changes and toolbar changes set bits in mDirtyFlags and request a rebind. executeBindings then
 * reads only the model fields that the set bits require. It passes the model's refresh and
 * load-more commands to the refresh layout, the list and adapter to the RecyclerView, and the
 * model itself to the toolbar. It finishes by running the toolbar's own bindings, so the parent
 * and the included binding are always brought up to date together.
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
import com.td.muticalendar.ui.twinklingrefreshlayout.ViewAdapter;
import com.td.muticalendar.ui.vm.GoodsViewModel;
import com.td.muticalendar.ui.vm.ShopViewModel;

import me.goldze.mvvmhabit.binding.command.BindingCommand;
import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter;
import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters;
import me.tatarka.bindingcollectionadapter2.ItemBinding;
import me.tatarka.bindingcollectionadapter2.LayoutManagers;

public class FragmentShopBinding extends ViewDataBinding {

    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final EditText etSearch;
    @Nullable
    public final CustomToolbarBinding includeToolbar;
    @NonNull
    public final ImageView ivSearch;
    @NonNull
    private final CoordinatorLayout mboundView0;
    @NonNull
    public final RecyclerView rlvGoods;
    @NonNull
    public final TwinklingRefreshLayout trfLayout;
    @NonNull
    public final TextView tvNullList;
    /**
     * Bit 1 means the toolbar binding changed, bit 2 the observed list changed, bit 4 a new view
     * model was set, and bit 8 a full rebind.
     */
    private long mDirtyFlags;
    @Nullable
    private ShopViewModel mViewModel;

    static {
        // Seven views are mapped. The custom_toolbar include sits at index 3, and the views found
        // by id take indexes 4 to 6; the root, the refresh layout and the RecyclerView take 0 to 2
        // through their tags.
        IncludedLayouts includedLayouts = new IncludedLayouts(7);
        sIncludes = includedLayouts;
        includedLayouts.setIncludes(0, new String[]{"custom_toolbar"}, new int[]{3}, new int[]{R.layout.custom_toolbar});
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.tv_null_list, 4);
        sViewsWithIds.put(R.id.et_search, 5);
        sViewsWithIds.put(R.id.iv_search, 6);
    }

    public FragmentShopBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Two observed local fields: slot 0 is the included toolbar and slot 1 is the view model's
        // list.
        super(bindingComponent, root, 2);
        this.mDirtyFlags = -1;
        Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.etSearch = (EditText) bindings[5];
        this.includeToolbar = (CustomToolbarBinding) bindings[3];
        // Ties the toolbar binding to this one, which is what lets its changes reach onFieldChange
        // under slot 0.
        setContainedBinding(this.includeToolbar);
        this.ivSearch = (ImageView) bindings[6];
        this.mboundView0 = (CoordinatorLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.rlvGoods = (RecyclerView) bindings[2];
        this.rlvGoods.setTag(null);
        this.trfLayout = (TwinklingRefreshLayout) bindings[1];
        this.trfLayout.setTag(null);
        // Views found by id carry no binding tag, so unlike the tagged views above they need no
        // setTag(null).
        this.tvNullList = (TextView) bindings[4];
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 8;
        }
        // The included toolbar is invalidated too; otherwise it would keep stale values after a
        // full rebind of the parent.
        this.includeToolbar.invalidateAll();
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work can also sit in the toolbar alone, so this binding reports true when either
        // it or the toolbar has something waiting.
        if (this.includeToolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (8 != variableId) {
            return false;
        }
        setViewModel((ShopViewModel) variable);
        return true;
    }

    public void setViewModel(@Nullable ShopViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized (this) {
            this.mDirtyFlags |= 4;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Nullable
    public ShopViewModel getViewModel() {
        return this.mViewModel;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeIncludeToolbar((CustomToolbarBinding) object, fieldId);
            case 1:
                return onChangeViewModelObservableList((ObservableList) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeIncludeToolbar(CustomToolbarBinding toolbarBinding, int fieldId) {
        // Any toolbar change with fieldId 0 sets bit 1. No block in executeBindings tests that
        // bit, but the rebind it triggers still reaches executeBindingsOn for the toolbar.
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        return true;
    }

    private boolean onChangeViewModelObservableList(ObservableList<GoodsViewModel> observableList, int fieldId) {
        // Only fieldId 0 marks the list dirty (bit 2); other ids return false and cause no rebind.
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
        BindingCommand viewModelOnLoadMoreCommand = null;
        BindingRecyclerViewAdapter<GoodsViewModel> viewModelAdapter = null;
        ObservableList<GoodsViewModel> viewModelObservableList = null;
        ItemBinding<GoodsViewModel> viewModelItemBinding = null;
        BindingCommand viewModelOnRefreshCommand = null;
        synchronized (this) {
            // Taking and clearing the flags under the lock means that changes made while the views
            // update set new bits for a later pass.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        ShopViewModel viewModel = this.mViewModel;
        // Mask 14 is list, view model or full rebind. Example: a list change alone gives flags 2,
        // so the list, item binding and adapter are reread and the adapter is reset, while the
        // mask-12 work is skipped.
        if ((14 & dirtyFlags) != 0) {
            // The commands are read only when the view model changed or on a full rebind (mask
            // 12), which matches the block below that consumes them.
            if ((12 & dirtyFlags) != 0) {
                if (viewModel != null) {
                    viewModelOnLoadMoreCommand = viewModel.onLoadMoreCommand;
                    viewModelOnRefreshCommand = viewModel.onRefreshCommand;
                }
            }
            if (viewModel != null) {
                viewModelItemBinding = viewModel.itemBinding;
                viewModelAdapter = viewModel.adapter;
                viewModelObservableList = viewModel.observableList;
            }
            // The list is re-registered under slot 1 each time, so a replaced list is the one
            // observed.
            updateRegistration(1, viewModelObservableList);
        }
        if ((12 & dirtyFlags) != 0) {
            // Both calls receive whatever the model holds at this point, which is null when no
            // view model has been set.
            this.includeToolbar.setToolbar(viewModel);
            ViewAdapter.onRefreshAndLoadMoreCommand(this.trfLayout, viewModelOnRefreshCommand, viewModelOnLoadMoreCommand);
        }
        if ((8 & dirtyFlags) != 0) {
            // The two-column grid is installed only on a full rebind.
            BindingRecyclerViewAdapters.setLayoutManager(this.rlvGoods, LayoutManagers.grid(2));
        }
        if ((14 & dirtyFlags) != 0) {
            BindingRecyclerViewAdapters.setAdapter(this.rlvGoods, viewModelItemBinding, viewModelObservableList, viewModelAdapter, null, null);
        }
        // Runs last, after setToolbar, so the toolbar binds with the model it was just given.
        executeBindingsOn(this.includeToolbar);
    }

    @NonNull
    public static FragmentShopBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentShopBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (FragmentShopBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_shop, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragmentShopBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentShopBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.fragment_shop, null, false), bindingComponent);
    }

    @NonNull
    public static FragmentShopBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentShopBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Any view without this layout tag makes bind throw instead of building a binding.
        if ("layout/fragment_shop_0".equals(view.getTag())) {
            return new FragmentShopBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
