/*
 * Keeps one shared instance with no fields; each showDialog call builds and shows a new
 * AlertDialog titled 提示 in the given context.
 */
package com.td.muticalendar.ui.widget.dialog;

import android.app.AlertDialog;
import android.content.Context;

import com.td.muticalendar.R;

/**
 * Confirm dialog: shows the message with 确定/取消; only 确定 runs the callback.
 */
public class DialogWithYesNoUtils {
    private static final DialogWithYesNoUtils INSTANCE = new DialogWithYesNoUtils();

    public static DialogWithYesNoUtils getInstance() {
        return INSTANCE;
    }

    public void showDialog(Context context, String message, DialogCallBack callBack) {
        new AlertDialog.Builder(context)
                .setTitle("提示")
                .setMessage(message)
                .setPositiveButton(R.string.sure, (dialog, which) -> {
                    // Closing comes first, so the callback runs after the dialog has been asked to
                    // dismiss.
                    dialog.dismiss();
                    callBack.execEvent();
                })
                .setNegativeButton(R.string.cancel, (dialog, which) -> dialog.dismiss())
                .show();
    }

    public interface DialogCallBack {
        void execEvent();
    }
}
