/*
 * Centered dialog asking for one line of text, with an optional title and hint. Cancel only
 * dismisses the dialog. OK passes the entered text to the OnDialogClickListener and then
 * dismisses, or shows a warning toast instead when the field is empty. The window width is 80
 * percent of the screen width.
 */
package com.td.muticalendar.ui.widget.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.td.muticalendar.R;
import com.vondear.rxtools.RxDeviceTool;
import com.vondear.rxtools.view.RxToast;
import com.vondear.rxtools.view.dialog.RxDialog;

public class RxDialogEditSureCancel extends RxDialog {
    private String title;
    private String hint;
    private OnDialogClickListener onDialogClickListener;

    public RxDialogEditSureCancel(Context context, OnDialogClickListener onDialogClickListener) {
        super(context);
        this.onDialogClickListener = onDialogClickListener;
        initView(context);
    }

    /**
     * title and hint are assigned before initView because initView reads them; the other
     * constructor leaves both null, so the layout's own text stays.
     */
    public RxDialogEditSureCancel(Context context, String title, String hint, OnDialogClickListener onDialogClickListener) {
        super(context);
        this.onDialogClickListener = onDialogClickListener;
        this.title = title;
        this.hint = hint;
        initView(context);
    }

    private void initView(Context context) {
        View dialog_view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_edit_sure_cancel, null);
        TextView tvTitle = (TextView) dialog_view.findViewById(R.id.title_name);
        EditText editText = (EditText) dialog_view.findViewById(R.id.editText);
        Button cancel = (Button) dialog_view.findViewById(R.id.btn_cancel);
        Button ok = (Button) dialog_view.findViewById(R.id.btn_ok);

        // A null or empty title keeps whatever text the layout defines.
        if (!TextUtils.isEmpty(title)) {
            tvTitle.setText(title);
        }
        if (!TextUtils.isEmpty(hint)) {

            editText.setHint(hint);
        }
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cancel();
            }
        });
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String s = editText.getText().toString();
                // TextUtils.isEmpty rejects only zero-length text, so a single space is accepted
                // and passed on.
                if (TextUtils.isEmpty(s)){
                    RxToast.warning("内容不能为空");
                }else {
                    // The listener gets the raw string before the dialog is cancelled.
                    onDialogClickListener.onClick(s);
                    cancel();
                }

            }
        });

        setContentView(dialog_view);
        DisplayMetrics d = RxDeviceTool.getDisplayMetrics(context);
        // E.g. a display 1080 px wide gives a dialog 864 px wide.
        mLayoutParams.width = (int) (d.widthPixels * 0.8);
        mLayoutParams.gravity = Gravity.CENTER;
    }
}
