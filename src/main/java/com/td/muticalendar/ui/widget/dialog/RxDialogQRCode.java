/*
 * Centered dialog showing a QR code image rendered from the code string, with a white background,
 * black modules and a side length of 600. Rendering happens once, inside initView, so only a code
 * passed to the String constructor appears; a value given later through setCode does not change
 * the image. The window width is 80 percent of the screen width.
 */
package com.td.muticalendar.ui.widget.dialog;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.td.muticalendar.R;
import com.vondear.rxtools.RxDeviceTool;
import com.vondear.rxtools.view.RxQRCode;
import com.vondear.rxtools.view.dialog.RxDialog;

public class RxDialogQRCode extends RxDialog {

    private OnDialogClickListener onDialogClickListener;

    private String code;

    public void setCode(String code) {
        this.code = code;
    }

    /**
     * This constructor leaves code null, so no image is rendered into the view.
     */
    public RxDialogQRCode(Context context, OnDialogClickListener onDialogClickListener) {
        super(context);
        this.onDialogClickListener = onDialogClickListener;
        initView(context);
    }

    public RxDialogQRCode(Context context, String code) {
        super(context);

        this.code = code;
        initView(context);
    }


    private void initView(Context context) {
        View dialog_view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_qrcode, null);
        ImageView ivCode = (ImageView) dialog_view.findViewById(R.id.iv_code);
        // A null code skips rendering and leaves the ImageView as the layout defines it.
        if (null != code) {
            RxQRCode.builder(code).backColor(mContext.getResources().getColor(R.color.white)).codeColor(mContext.getResources().getColor(R.color.black)).codeSide(600).into(ivCode);
        }
        setContentView(dialog_view);
        DisplayMetrics d = RxDeviceTool.getDisplayMetrics(context);
        mLayoutParams.width = (int) (d.widthPixels * 0.8);
        mLayoutParams.gravity = Gravity.CENTER;
    }
}
