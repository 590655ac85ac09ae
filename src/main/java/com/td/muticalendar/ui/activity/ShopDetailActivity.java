/*
 * Shows one goods item. initViewModel reads goodsid (0 when absent) and goods_name from the
 * intent's "bundle" extra, keeps both in public fields and passes them to ShopDetailViewModel.
 */
package com.td.muticalendar.ui.activity;

import android.os.Bundle;

import com.td.muticalendar.BR;
import com.td.muticalendar.R;
import com.td.muticalendar.databinding.ActivityShopDetailBinding;
import com.td.muticalendar.ui.vm.ShopDetailViewModel;

public class ShopDetailActivity extends BaseThemeActivity<ActivityShopDetailBinding, ShopDetailViewModel> {

    public int mGoodsId;
    public String mGoodsName;

    @Override
    public int initContentView() {
        return R.layout.activity_shop_detail;
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }


    @Override
    public ShopDetailViewModel initViewModel() {
        Bundle mBundle = getIntent().getBundleExtra("bundle");
        // The intent must carry that Bundle, since getInt is called on it directly.
        mGoodsId = mBundle.getInt("goodsid", 0);
        mGoodsName = mBundle.getString("goods_name");

        return new ShopDetailViewModel(this, binding,mGoodsId,mGoodsName);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initParam() {
        super.initParam();
    }


    @Override
    public void initViewObservable() {

    }

}
