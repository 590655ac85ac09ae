// Stand-in for RxTools' RxDialogLoading: a progress dialog with a text label.
package com.vondear.rxtools.view.dialog;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class RxDialogLoading extends RxDialog {
    private final TextView tvLoading;

    public RxDialogLoading(Context context) {
        super(context);
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.setPadding(pad, pad, pad, pad);
        layout.addView(new ProgressBar(context));
        tvLoading = new TextView(context);
        tvLoading.setPadding(0, pad / 2, 0, 0);
        layout.addView(tvLoading);
        setContentView(layout);
        setCanceledOnTouchOutside(false);
    }

    public void setLoadingText(String text) {
        tvLoading.setText(text);
    }
}
