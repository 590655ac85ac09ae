/*
 * Collects up to four images for a feedback form and shows them in a three-column grid. The add
 * tile makes the adapter report position -1, which opens a dialog to choose camera or gallery; any
 * other position opens that image in a preview where it can be deleted. Both screens return
 * through onActivityResult. Picker results are appended to selImageList, and preview results
 * replace it. selImageList also sets how many more images the picker may return.
 */
package com.td.muticalendar.ui.activity;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;

import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.lzy.imagepicker.ui.ImagePreviewDelActivity;
import com.td.muticalendar.BR;
import com.td.muticalendar.R;
import com.td.muticalendar.databinding.ActivityFeedbackBinding;
import com.td.muticalendar.ui.adapter.define.ImagePickerAdapter;
import com.td.muticalendar.ui.adapter.divider.GridDivider;
import com.td.muticalendar.ui.vm.FeedbackViewModel;
import com.td.muticalendar.ui.widget.dialog.SelectDialog;
import com.td.muticalendar.util.MyUtil;

import java.util.ArrayList;
import java.util.List;

public class FeedbackActivity extends BaseThemeActivity<ActivityFeedbackBinding, FeedbackViewModel>
        implements ImagePickerAdapter.OnRecyclerViewItemClickListener {
    /**
     * The two request codes tell onActivityResult whether a result came from the picker or from
     * the preview.
     */
    public static final int REQUEST_CODE_SELECT = 100;
    public static final int REQUEST_CODE_PREVIEW = 101;
    /**
     * The cap on the total number of images, passed both to the picker limit and to the adapter.
     */
    private int maxImgCount = 4;
    private ImagePickerAdapter adapter;
    /**
     * Handed to the adapter and also used to work out the remaining picker limit, so it must
     * always hold every image currently shown.
     */
    public ArrayList<ImageItem> selImageList;
    SelectDialog dialog;
    /**
     * Holds the list from the most recent result; onActivityResult reassigns it each time.
     */
    ArrayList<ImageItem> images = null;

    @Override
    public int initContentView() {
        return R.layout.activity_feedback;
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    @Override
    public FeedbackViewModel initViewModel() {
        return new FeedbackViewModel(this, binding);
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        // Passing false to keyboardEnable keeps the bar from resizing for the keyboard; the
        // soft-input flags start it hidden and pan the window instead of resizing it.
        mImmersionBar.keyboardEnable(false, WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN).init();
    }

    private void initImagePicker() {
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setMultiMode(true);
        // Starting limit only; each pick sets the limit again from the number still free.
        imagePicker.setSelectLimit(maxImgCount);
    }


    private void initWidget() {
        selImageList = new ArrayList<>();
        // The adapter receives the cap, so it can decide when to stop showing the add tile.
        adapter = new ImagePickerAdapter(this, selImageList, maxImgCount);
        adapter.setOnItemClickListener(this);

        // Three columns, so the four images allowed at most fill one full row and one partial row.
        binding.listPic.setLayoutManager(new GridLayoutManager(this, 3));
        binding.listPic.addItemDecoration(new GridDivider(MyUtil.dp2px(25), MyUtil.dp2px(15), false));
        binding.listPic.setHasFixedSize(true);
        binding.listPic.setAdapter(adapter);
    }

    @Override
    public void onItemClick(View view, int position) {
        switch (position) {
            // -1 marks the add tile rather than an image index.
            case -1:
                // The dialog is built on the first tap and reused afterwards.
                if (dialog == null) {
                    List<String> names = new ArrayList<>();
                    // Option 0 takes a photo and option 1 opens the album; the listener below
                    // relies on this order.
                    names.add("拍照");
                    names.add("相册");
                    dialog = new SelectDialog(this, new SelectDialog.SelectDialogListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            switch (position) {
                                case 0:
                                    //先初始化参数.
                                    ImagePicker.getInstance().setSelectLimit(maxImgCount - selImageList.size());
                                    Intent intentTake = new Intent(context, ImageGridActivity.class);
                                    intentTake.putExtra(ImageGridActivity.EXTRAS_TAKE_PICKERS, true); // 是否是直接调取相机
                                    startActivityForResult(intentTake, REQUEST_CODE_SELECT);
                                    break;
                                case 1:
                                    //先初始化参数.
                                    ImagePicker.getInstance().setSelectLimit(maxImgCount - selImageList.size());
                                    Intent intentSelect = new Intent(context, ImageGridActivity.class);
                                    // Without the take-picture extra the picker opens on the album
                                    // grid.
                                    startActivityForResult(intentSelect, REQUEST_CODE_SELECT);
                                    break;
                                default:
                                    break;
                            }
                        }
                    }, names);
                }
                dialog.show();
                break;
            default:
                //打开预览
                Intent intentPreview = new Intent(this, ImagePreviewDelActivity.class);
                // The cast needs adapter.getImages to return an ArrayList, because the extra is
                // put as an ArrayList.
                intentPreview.putExtra(ImagePicker.EXTRA_IMAGE_ITEMS, (ArrayList<ImageItem>) adapter.getImages());
                // The tapped index tells the preview which image to open first.
                intentPreview.putExtra(ImagePicker.EXTRA_SELECTED_IMAGE_POSITION, position);
                intentPreview.putExtra(ImagePicker.EXTRA_FROM_ITEMS, true);
                startActivityForResult(intentPreview, REQUEST_CODE_PREVIEW);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Picker results are appended, because the picker only returns the newly chosen images.
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            if (data != null && requestCode == REQUEST_CODE_SELECT) {
                images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                if (images != null) {
                    // Example: 1 image already chosen plus 3 returned gives 4, which is the cap.
                    selImageList.addAll(images);
                    adapter.setImages(selImageList);
                }
            }
        } else if (resultCode == ImagePicker.RESULT_CODE_BACK) {
            //预览界面返回,用返回的列表更新当前界面
            if (data != null && requestCode == REQUEST_CODE_PREVIEW) {
                images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_IMAGE_ITEMS);
                if (images != null) {
                    // The preview returns the whole remaining list after any deletions, so the
                    // list is replaced, not appended to.
                    selImageList.clear();
                    selImageList.addAll(images);
                    adapter.setImages(selImageList);
                }
            }
        }
    }

    @Override
    public void initData() {
        // The picker is configured before the grid and adapter are created.
        initImagePicker();
        initWidget();
    }

    @Override
    public void initViewObservable() {

    }
}
