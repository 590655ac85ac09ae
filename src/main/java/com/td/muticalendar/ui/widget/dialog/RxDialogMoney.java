/*
 * Centered dialog for entering an amount, with radio buttons choosing a direction. Send sets
 * status 1 and shows a hint naming the given account balance as the limit; receive sets status 2
 * and hides that hint; none sets 0. OK rejects empty text and rejects a nonzero amount while
 * status is 0. Otherwise it passes the text to the listener, stores it as price, hides the soft
 * keyboard and dismisses. The context must be an Activity, because both buttons cast it to hide
 * the keyboard.
 */
package com.td.muticalendar.ui.widget.dialog;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.td.muticalendar.R;
import com.td.muticalendar.util.MyUtil;
import com.vondear.rxtools.RxDeviceTool;
import com.vondear.rxtools.view.RxToast;
import com.vondear.rxtools.view.dialog.RxDialog;

import me.goldze.mvvmhabit.utils.ToastUtils;

public class RxDialogMoney extends RxDialog {
    private OnDialogClickListener onDialogClickListener;
    RadioGroup rgType;
    EditText editText;
    TextView tvHint;
    Button cancel;
    Button ok;
    /**
     * 分享的数量
     */
    private String price;
    /**
     * 当前帐户余额
     */
    private String mAccount;
    /**
     * Holds 0 for none, 1 for send and 2 for receive, as set by the radio listener; it is 0 until
     * a choice is made or setStatus is called.
     */
    private int status;

    public RxDialogMoney(Context context, String mAccount, OnDialogClickListener onDialogClickListener) {
        super(context);
        this.onDialogClickListener = onDialogClickListener;
        this.mAccount = mAccount;
        initView(context);
    }


    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    private void initView(Context context) {
        View dialog_view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_edit_money_share, null);
        rgType = (RadioGroup) dialog_view.findViewById(R.id.rg_type);
        editText = (EditText) dialog_view.findViewById(R.id.editText);
        tvHint = (TextView) dialog_view.findViewById(R.id.tv_hint);
        cancel = (Button) dialog_view.findViewById(R.id.btn_cancel);
        ok = (Button) dialog_view.findViewById(R.id.btn_ok);

        tvHint.setText("(上限为" + mAccount + "福元)");

        rgType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                switch (checkedId) {
                    case R.id.rb_receive:
                        status = 2;
                        tvHint.setVisibility(View.GONE);

                        break;
                    case R.id.rb_send:
                        status = 1;
                        tvHint.setVisibility(View.VISIBLE);

                        break;
                    // The none option leaves the hint's visibility as it was.
                    case R.id.rb_none:
                        status = 0;
                        break;

                }
                setStatus(status);


            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MyUtil.hideSoftKeyBoard((Activity) context);
                cancel();
            }
        });
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String s = editText.getText().toString();
                if (TextUtils.isEmpty(s)) {
                    RxToast.warning("内容不能为空");
                } else {

                    // Integer.parseInt needs s to be a whole number. Worked cases: "0" is accepted
                    // with any status, "5" with status 0 shows the choose-direction toast, and "5"
                    // with status 1 proceeds.
                    if (Integer.parseInt(s) != 0&&getStatus()==0) {
                        ToastUtils.showShort("请选择赠送还是收取~~");
                    } else {


                        // The listener runs before price is stored, so a listener that reads
                        // getPrice sees the previous value, which is null on first use.
                        onDialogClickListener.onClick(s);
                        price = s + "";
                        setPrice(s);
                        MyUtil.hideSoftKeyBoard((Activity) context);
                        cancel();
                    }

                }

            }
        });

        setContentView(dialog_view);
        DisplayMetrics d = RxDeviceTool.getDisplayMetrics(context);
        // E.g. a display 1080 px wide gives a dialog 864 px wide.
        mLayoutParams.width = (int) (d.widthPixels * 0.8);
        mLayoutParams.gravity = Gravity.CENTER;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void refreshData() {
    }
}
