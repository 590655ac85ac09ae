/*
 * Item view model for one product in a list. It holds the product, a default placeholder image,
 * and a click command that opens the product detail screen.
 */
package com.td.muticalendar.ui.vm;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;

import com.td.muticalendar.R;
import com.td.muticalendar.entity.ShopBean;
import com.td.muticalendar.ui.activity.ShopDetailActivity;

import me.goldze.mvvmhabit.base.BaseViewModel;
import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

public class GoodsViewModel extends BaseViewModel {

    public Drawable drawableImg;
    public ShopBean entity;

    public GoodsViewModel(Context context, ShopBean entity) {
        super(context);
        this.entity=entity;
        // The placeholder drawable is loaded once per item, when the view model is built.
        drawableImg = ContextCompat.getDrawable(context, R.drawable.good_default);
    }

    public BindingCommand itemClick = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // Products with a negative id are not opened: id -1 does nothing, while id 0 or above
            // passes the id and name to the detail screen.
            if(entity.getId()>=0){
                Bundle bundle = new Bundle();
                bundle.putInt("goodsid", entity.getId());
                bundle.putString("goods_name", entity.getName());
                startActivity(ShopDetailActivity.class, bundle);
            }
        }
    });

    @Override
    public void onCreate() {
        super.onCreate();
    }
}
