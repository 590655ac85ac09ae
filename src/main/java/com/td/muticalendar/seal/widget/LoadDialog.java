/*
 * Keeps at most one loading dialog in a static field. show skips finishing activities, dismisses
 * any dialog still showing, then creates and shows a new one. dismiss closes the dialog when that
 * is still allowed and clears the field either way, so the next show starts fresh. The layout is a
 * padded, rounded dark panel holding a spinner, with white text below it when a message is given,
 * on a transparent window.
 */
package com.td.muticalendar.seal.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Loading dialog (spinner and optional message) with one shared instance: show replaces the one
 * showing, dismiss closes it. Built in code.
 */
public class LoadDialog extends Dialog {
    private static LoadDialog loadDialog;

    private LoadDialog(Context context, String message) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCanceledOnTouchOutside(false);
        // 20dp converted to pixels, e.g. 60 px at density 3.0. Half of that value sets the corner
        // radius and the gap above the text.
        int padding = (int) (20 * context.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        root.setPadding(padding, padding, padding, padding);
        GradientDrawable background = new GradientDrawable();
        // An alpha of 0xCC makes the black about 80% opaque.
        background.setColor(0xCC000000);
        background.setCornerRadius(padding / 2f);
        root.setBackground(background);
        root.addView(new ProgressBar(context));
        if (!TextUtils.isEmpty(message)) {
            TextView text = new TextView(context);
            text.setText(message);
            text.setTextColor(Color.WHITE);
            text.setPadding(0, padding / 2, 0, 0);
            root.addView(text);
        }
        setContentView(root);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public static void show(Context context) {
        show(context, null);
    }

    public static void show(Context context, String message) {
        if (context instanceof Activity && ((Activity) context).isFinishing()) return;
        if (loadDialog != null && loadDialog.isShowing()) loadDialog.dismiss();
        loadDialog = new LoadDialog(context, message);
        loadDialog.show();
    }

    public static void dismiss(Context context) {
        if (loadDialog == null) return;
        // A dialog belonging to a finishing activity is not dismissed here, but the reference is
        // still dropped.
        if (!(context instanceof Activity && ((Activity) context).isFinishing()) && loadDialog.isShowing()) {
            loadDialog.dismiss();
        }
        loadDialog = null;
    }
}
