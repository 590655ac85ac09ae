/*
 * Wraps one wallpaper group as a list row. The constructor turns each ListBean of the group into a
 * PictureViewModel, which itemBinding binds with the item_list_picture layout. The list is filled
 * only once, at construction. onDestroy clears it and then sets it to null, so the model must not
 * be used after destroy.
 */
package com.td.muticalendar.ui.vm;

import android.content.Context;
import android.databinding.ObservableArrayList;
import android.databinding.ObservableList;

import com.td.muticalendar.BR;
import com.td.muticalendar.R;
import com.td.muticalendar.databinding.FragmentWallpaperBinding;
import com.td.muticalendar.entity.ListBean;
import com.td.muticalendar.entity.WallPictureBean;

import me.goldze.mvvmhabit.base.BaseViewModel;
import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter;
import me.tatarka.bindingcollectionadapter2.ItemBinding;

public class WallViewModel extends BaseViewModel {
    public ObservableList<PictureViewModel> observableList = new ObservableArrayList<>();
    public ItemBinding<PictureViewModel> itemBinding = ItemBinding.of(BR.viewModel, R.layout.item_list_picture);
    public final BindingRecyclerViewAdapter<PictureViewModel> adapter = new BindingRecyclerViewAdapter<>();

    public WallPictureBean entity;

    public WallViewModel(Context context, WallPictureBean bean, FragmentWallpaperBinding binding) {
        super(context);
        entity = bean;
        observableList.clear();
        // The entity's items are copied in order, one PictureViewModel each, so row positions
        // match the bean's list.
        for (ListBean itemBean : bean.getList()) {
            observableList.add(new PictureViewModel(context, itemBean));
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        observableList.clear();
        observableList = null;
    }
}
