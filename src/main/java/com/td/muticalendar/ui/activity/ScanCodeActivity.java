package com.td.muticalendar.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.td.muticalendar.BR;
import com.td.muticalendar.R;
import com.td.muticalendar.databinding.ActivityScanCodeBinding;
import com.td.muticalendar.ui.vm.ScanCodeViewModel;
import com.vondear.rxtools.view.RxToast;

import java.util.Collections;
import java.util.List;

/**
 * 扫码签到：从相册选一张活动二维码图片，识别后提交签到（相机预览区只作取景框显示）
 */
public class ScanCodeActivity extends BaseThemeActivity<ActivityScanCodeBinding, ScanCodeViewModel> {
    private static final int REQUEST_CODE_PICTURE = 100;
    private int id;

    @Override
    public int initContentView() {
        return R.layout.activity_scan_code;
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    @Override
    public ScanCodeViewModel initViewModel() {
        return new ScanCodeViewModel(this, binding);
    }

    @Override
    public void initData() {
        id = getIntent().getIntExtra("id", 0);
        binding.topBack.setOnClickListener(v -> finish());
        binding.topOpenpicture.setOnClickListener(v -> {
            ImagePicker.getInstance().setMultiMode(false);
            startActivityForResult(new Intent(this, ImageGridActivity.class), REQUEST_CODE_PICTURE);
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_PICTURE && resultCode == ImagePicker.RESULT_CODE_ITEMS && data != null) {
            List<ImageItem> images = (List<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
            String code = images == null || images.isEmpty() ? null : decode(images.get(0).path);
            if (code == null) {
                RxToast.warning("未识别到二维码");
            } else {
                viewModel.sign(id, code);
            }
        }
    }

    /**
     * 识别图片里的二维码，识别不到返回 null
     */
    private static String decode(String path) {
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        if (bitmap == null) {
            return null;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        BinaryBitmap image = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels)));
        try {
            return new QRCodeReader().decode(image).getText();
        } catch (Exception e) {
            // 普通识别认不出时，把整张图当作纯码（PURE_BARCODE）再读一次
            try {
                return new QRCodeReader().decode(image, Collections.singletonMap(DecodeHintType.PURE_BARCODE, Boolean.TRUE)).getText();
            } catch (Exception again) {
                return null;
            }
        }
    }
}
