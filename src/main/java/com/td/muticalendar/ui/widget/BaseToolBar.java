package com.td.muticalendar.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v7.content.res.AppCompatResources;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.td.muticalendar.R;

/**
 * Title bar of custom_toolbar: a back button on the left, the title in the center, and on the
 * right a text/icon view plus an optional icon left of it. Built in code.
 */
public class BaseToolBar extends RelativeLayout {
    private final ImageView backView;
    private final TextView centerView;
    private final TextView rightView;
    private final ImageView leftRightView;

    public BaseToolBar(Context context) {
        this(context, null);
    }

    public BaseToolBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The back button and right views use MATCH_PARENT height, so this minimum keeps them at
        // least 48dp tall.
        setMinimumHeight(dp(48));

        backView = new ImageView(context);
        backView.setId(View.generateViewId());
        backView.setScaleType(ImageView.ScaleType.CENTER);
        // mutate() before tinting, so the white tint stays on this copy and not on the drawable
        // state shared with other users of the resource.
        Drawable back = DrawableCompat.wrap(AppCompatResources.getDrawable(context, R.drawable.abc_ic_ab_back_material).mutate());
        DrawableCompat.setTint(back, Color.WHITE);
        backView.setImageDrawable(back);
        // Finishes the activity found by unwrapping the context; does nothing when there is none.
        backView.setOnClickListener(v -> {
            Activity activity = findActivity();
            if (activity != null) activity.finish();
        });
        LayoutParams lp = new LayoutParams(dp(48), LayoutParams.MATCH_PARENT);
        lp.addRule(ALIGN_PARENT_LEFT);
        addView(backView, lp);

        centerView = new TextView(context);
        centerView.setTextColor(Color.WHITE);
        centerView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        centerView.setSingleLine();
        centerView.setEllipsize(TextUtils.TruncateAt.END);
        // Room for the 48dp back button and the right views on either side; e.g. a 720px-wide
        // screen at density 2 gives a 420px title before it ellipsizes.
        centerView.setMaxWidth(getResources().getDisplayMetrics().widthPixels - dp(150));
        lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(CENTER_IN_PARENT);
        addView(centerView, lp);

        rightView = new TextView(context);
        // Needs an id because leftRightView is laid out LEFT_OF it; without one that rule has no
        // anchor.
        rightView.setId(View.generateViewId());
        rightView.setTextColor(Color.WHITE);
        rightView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        rightView.setGravity(Gravity.CENTER);
        rightView.setPadding(dp(12), 0, dp(12), 0);
        lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        lp.addRule(ALIGN_PARENT_RIGHT);
        addView(rightView, lp);

        leftRightView = new ImageView(context);
        leftRightView.setScaleType(ImageView.ScaleType.CENTER);
        leftRightView.setVisibility(GONE);
        lp = new LayoutParams(dp(40), LayoutParams.MATCH_PARENT);
        lp.addRule(LEFT_OF, rightView.getId());
        addView(leftRightView, lp);
    }

    /**
     * Rounds to the nearest pixel, e.g. 15dp at density 1.5 is 22.5 + 0.5, so 23px.
     */
    private int dp(int dp) {
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * The view's context may be a wrapper (such as a themed one) around the activity, so the base
     * contexts are walked until an Activity turns up; null if none does.
     */
    private Activity findActivity() {
        Context context = getContext();
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) return (Activity) context;
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The back button belongs to screens that are activities; a toolbar inside a fragment
        // (the main tabs) has none.
        backView.setVisibility(inActivityLayout() ? VISIBLE : GONE);
    }

    /**
     * True when the layout holding this toolbar's include is the activity's content view: the
     * second binding root above this view (the first is custom_toolbar's own) sits in
     * android.R.id.content.
     */
    private boolean inActivityLayout() {
        boolean toolbarRootPassed = false;
        ViewParent parent = getParent();
        // Stops at the first parent that is not a View (the window root), giving false.
        while (parent instanceof View) {
            View view = (View) parent;
            if (DataBindingUtil.getBinding(view) != null) {
                if (toolbarRootPassed) {
                    // Decided at the second binding root either way; views higher up are never
                    // looked at.
                    return view.getParent() instanceof View && ((View) view.getParent()).getId() == android.R.id.content;
                }
                toolbarRootPassed = true;
            }
            parent = view.getParent();
        }
        return false;
    }

    public void setCenterText(String text) {
        centerView.setText(text);
    }

    public void setRightText(String text) {
        rightView.setText(text);
    }

    /** Shows a drawable resource right of the right text. */
    public void setRightDrawableRight(int drawableRes) {
        // 0 means no drawable on that side; this replaces any icon set by setRightIcon, and the
        // reverse also holds.
        rightView.setCompoundDrawablesWithIntrinsicBounds(0, 0, drawableRes, 0);
    }

    /** Shows a drawable (at its own size) as the right view's icon. */
    public void setRightIcon(Drawable drawable) {
        rightView.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
    }

    public void setRightViewOnClickListener(View.OnClickListener listener) {
        rightView.setOnClickListener(listener);
    }

    /** Shows the icon left of the right view. */
    public void setLeftRightIcon(int drawableRes) {
        leftRightView.setImageResource(drawableRes);
        // The view starts GONE, and only this call makes it visible.
        leftRightView.setVisibility(VISIBLE);
    }

    public void setLeftRightViewOnClickListener(View.OnClickListener listener) {
        leftRightView.setOnClickListener(listener);
    }
}
