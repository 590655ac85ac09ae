package com.td.muticalendar.seal.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.Gravity;

/**
 * Red round badge for unread items; it shows its text (e.g. a count) in white, or is a plain dot
 * when empty.
 */
public class DragPointView extends AppCompatTextView {

    public DragPointView(Context context) {
        this(context, null);
    }

    public DragPointView(Context context, AttributeSet attrs) {
        super(context, attrs);
        GradientDrawable dot = new GradientDrawable();
        dot.setShape(GradientDrawable.OVAL);
        dot.setColor(Color.RED);
        // The OVAL fills the view's bounds, so text wider than it is tall makes an ellipse, not a
        // circle.
        setBackground(dot);
        setTextColor(Color.WHITE);
        setGravity(Gravity.CENTER);
        // An 8dp minimum keeps an empty badge visible as a dot. At density 2.0 this is 16 px; the
        // cast truncates fractions.
        setMinWidth((int) (8 * getResources().getDisplayMetrics().density));
        setMinHeight((int) (8 * getResources().getDisplayMetrics().density));
    }
}
