// Stand-in for RxTools' RxDialog: a title-less Dialog whose mLayoutParams is the window's live
// attributes, so subclasses size and place it by writing the fields before show().
package com.vondear.rxtools.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.view.WindowManager;

public class RxDialog extends Dialog {
    protected Context mContext;
    protected WindowManager.LayoutParams mLayoutParams;

    public RxDialog(Context context) {
        super(context);
        mContext = context;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        mLayoutParams = getWindow().getAttributes();
    }
}
