package com.td.muticalendar.ui.activity;

import com.td.muticalendar.BR;
import com.td.muticalendar.R;
import com.td.muticalendar.databinding.ActivityPictureDetailBinding;
import com.td.muticalendar.entity.ListBean;
import com.td.muticalendar.ui.vm.PictureViewModel;

/**
 * 壁纸大图：整屏显示一张壁纸（extra "picture" 为 ListBean），点图片可设为手机壁纸
 */
public class PictureDetailActivity extends BaseThemeActivity<ActivityPictureDetailBinding, PictureViewModel> {

    @Override
    public int initContentView() {
        return R.layout.activity_picture_detail;
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    @Override
    public PictureViewModel initViewModel() {
        return new PictureViewModel(this, (ListBean) getIntent().getSerializableExtra("picture"));
    }
}
