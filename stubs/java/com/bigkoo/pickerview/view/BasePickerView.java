// Stand-in for Android-PickerView's (com.bigkoo.pickerview) BasePickerView: the base of a picker
// panel. A subclass calls initViews, init and initEvents, then puts its views into contentContainer;
// show() lays the panel over decorView (the activity's content view when none is given), or opens
// it in a Dialog when isDialog() is true.
package com.bigkoo.pickerview.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bigkoo.pickerview.listener.OnDismissListener;

public class BasePickerView {

    protected Context context;
    /** 非对话框模式下挂载的父布局 */
    protected ViewGroup decorView;
    /** 子类的内容放在这里 */
    protected ViewGroup contentContainer;
    /** 全屏的外层（背景色），点击空白处可关闭 */
    private ViewGroup rootView;
    private Dialog dialog;
    private boolean dialogCancelable;
    private OnDismissListener onDismissListener;

    public BasePickerView(Context context) {
        this.context = context;
    }

    public boolean isDialog() {
        return false;
    }

    protected void setDialogOutSideCancelable(boolean cancelable) {
        dialogCancelable = cancelable;
    }

    /** Builds the outer layer (coloured backgroundColor, an ARGB colour) and contentContainer at its bottom. */
    protected void initViews(int backgroundColor) {
        rootView = new FrameLayout(context);
        rootView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        rootView.setBackgroundColor(backgroundColor);
        contentContainer = new FrameLayout(context);
        // 吃掉内容区的点击，不当作点到空白处
        contentContainer.setClickable(true);
        rootView.addView(contentContainer, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
    }

    /** Picks where the panel shows: a Dialog, or decorView (default: the activity's content). */
    protected void init() {
        if (isDialog()) {
            dialog = new Dialog(context);
            dialog.setCancelable(dialogCancelable);
            dialog.setCanceledOnTouchOutside(dialogCancelable);
            dialog.setContentView(rootView);
            dialog.setOnDismissListener(d -> notifyDismiss());
        } else if (decorView == null) {
            decorView = ((Activity) context).getWindow().getDecorView()
                    .findViewById(android.R.id.content);
        }
    }

    protected void initEvents() {
    }

    /** With true, a tap on the outer layer (outside contentContainer) closes the picker. */
    protected BasePickerView setOutSideCancelable(boolean cancelable) {
        // 外层始终可点击，挡住下面的界面
        rootView.setOnClickListener(cancelable ? v -> dismiss() : null);
        rootView.setClickable(true);
        return this;
    }

    public <T extends View> T findViewById(int id) {
        return contentContainer.findViewById(id);
    }

    public void show() {
        if (dialog != null) {
            dialog.show();
        } else if (!isShowing()) {
            decorView.addView(rootView);
        }
    }

    public boolean isShowing() {
        return dialog != null ? dialog.isShowing() : rootView.getParent() != null;
    }

    /**
     * The view is removed at once here. The library plays an exit animation first and removes the
     * view when that animation ends.
     */
    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        } else if (isShowing()) {
            decorView.removeView(rootView);
            notifyDismiss();
        }
    }

    public BasePickerView setOnDismissListener(OnDismissListener listener) {
        onDismissListener = listener;
        return this;
    }

    private void notifyDismiss() {
        if (onDismissListener != null) {
            onDismissListener.onDismiss(this);
        }
    }
}
