/*
 * Dialog that inflates a layout holding three text views, keeps references to them and anchors its
 * window to the bottom edge of the screen. Only the gravity of the window's layout parameters is
 * changed here; the width is left as it was.
 */
package com.td.muticalendar.ui.widget.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.td.muticalendar.R;
import com.vondear.rxtools.view.dialog.RxDialog;

/**
 * Bottom-anchored chooser.
 */
public class RxDialogChoosePayway extends RxDialog {
    private TextView mTvWeixin;
    private TextView mTvAlipay, mTvCancel;

    public RxDialogChoosePayway(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        View dialog_view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_choose_payway, null);
        mTvWeixin = (TextView) dialog_view.findViewById(R.id.tv_weixin);
        mTvAlipay = (TextView) dialog_view.findViewById(R.id.tv_alipay);
        mTvCancel = (TextView) dialog_view.findViewById(R.id.tv_cancel);
        setContentView(dialog_view);
        // Gravity is set after setContentView, on the layout parameters that RxDialog holds.
        mLayoutParams.gravity = Gravity.BOTTOM;


    }
}
