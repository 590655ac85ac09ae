package com.td.muticalendar.ui.activity;

import com.td.muticalendar.R;
import com.td.muticalendar.databinding.ActivityFileAttachBinding;
import com.td.muticalendar.ui.vm.FileAttachViewModel;

/**
 * Thin shell whose behaviour lives in FileAttachViewModel.
 */
public class FileAttachActivity extends BaseThemeActivity<ActivityFileAttachBinding, FileAttachViewModel> {
    @Override
    public int initContentView() {
        return R.layout.activity_file_attach;
    }

    @Override
    public int initVariableId() {
        // Same binding variable id as the other activities.
        return 8;
    }

    @Override
    public FileAttachViewModel initViewModel() {
        return new FileAttachViewModel(this,binding);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initViewObservable() {

    }
}
