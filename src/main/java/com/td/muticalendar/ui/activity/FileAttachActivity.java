/*
 * Binds activity_file_attach to a FileAttachViewModel built from this activity and its binding.
 * Its only logic forwards images returned by the image picker to viewModel.upload.
 */
package com.td.muticalendar.ui.activity;

import android.content.Intent;

import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.td.muticalendar.BR;
import com.td.muticalendar.R;
import com.td.muticalendar.databinding.ActivityFileAttachBinding;
import com.td.muticalendar.ui.vm.FileAttachViewModel;

import java.util.List;

public class FileAttachActivity extends BaseThemeActivity<ActivityFileAttachBinding, FileAttachViewModel> {
    @Override
    public int initContentView() {
        return R.layout.activity_file_attach;
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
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

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result with request code 1, the picker's item result code and non-null data is
        // forwarded; any other result is ignored. The extra is cast to List<ImageItem> without a
        // check.
        if (requestCode == 1 && resultCode == ImagePicker.RESULT_CODE_ITEMS && data != null) {
            viewModel.upload((List<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS));
        }
    }
}
