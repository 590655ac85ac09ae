/*
 * Binds the wallpaper layout to a WallpaperViewModel that gets this fragment and its binding.
 * initLazyData is empty, so loading and actions live in the view model.
 */
package com.td.muticalendar.ui.fragment;

import com.td.muticalendar.BR;
import com.td.muticalendar.R;
import com.td.muticalendar.databinding.FragmentWallpaperBinding;
import com.td.muticalendar.ui.vm.WallpaperViewModel;

public class WallpaperFragment extends BaseLazyFragment<FragmentWallpaperBinding, WallpaperViewModel> {


    @Override
    public void initParam() {
        getArguments();
    }

    @Override
    public int initContentView() {
        return R.layout.fragment_wallpaper;
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    @Override
    public WallpaperViewModel initViewModel() {
        return new WallpaperViewModel(this, binding);
    }

    @Override
    protected void initLazyData() {
    }
}
