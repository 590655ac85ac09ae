/*
 * Slides its own content by scrolling it to a negative scrollX while a finger drags right on a
 * separate touch view set through setTouchView. onTouch decides when a drag counts as a slide and
 * follows the finger with scrollBy. On release it animates scrollX either to minus the full width
 * or back to 0, and calls the listener only after the slide-out has ended.
 */
package com.td.muticalendar.ui.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.RelativeLayout;

/**
 * Layout whose content follows a rightward slide on the touch view; released past half of its
 * width it slides out and reports onSildingFinish, otherwise it springs back.
 */
public class SildingFinishLayout extends RelativeLayout implements View.OnTouchListener {
    private final int mTouchSlop;
    private OnSildingFinishListener onSildingFinishListener;
    private int downX;
    private int downY;
    /**
     * Raw x of the previous move, used to scroll by each step.
     */
    private int tempX;
    private boolean isSilding;

    public SildingFinishLayout(Context context) {
        this(context, null);
    }

    public SildingFinishLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnSildingFinishListener(OnSildingFinishListener onSildingFinishListener) {
        this.onSildingFinishListener = onSildingFinishListener;
    }

    /** The view whose touches drive the slide. */
    public void setTouchView(View touchView) {
        touchView.setOnTouchListener(this);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Raw screen coordinates are used because the touch view may move with the
                // scrolled content, which would shift its view-local x.
                downX = tempX = (int) event.getRawX();
                downY = (int) event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                int moveX = (int) event.getRawX();
                int deltaX = tempX - moveX;
                tempX = moveX;
                // A slide starts only for a rightward move past the slop that stays within the
                // slop vertically; once started it lasts until release.
                if (moveX - downX > mTouchSlop && Math.abs((int) event.getRawY() - downY) < mTouchSlop) {
                    isSilding = true;
                }
                if (isSilding && moveX - downX >= 0) {
                    // Moving right makes deltaX negative, so scrollX goes negative and the content
                    // shifts right.
                    scrollBy(deltaX, 0);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                isSilding = false;
                // E.g. at width 1080, a scrollX of -600 is past -540 and finishes, while -400
                // springs back.
                final boolean finish = getScrollX() <= -getWidth() / 2;
                // slide out to the right, or back to the start
                int target = finish ? -getWidth() : 0;
                ObjectAnimator animator = ObjectAnimator.ofInt(this, "scrollX", getScrollX(), target);
                // One millisecond per pixel left to travel, capped at 400.
                animator.setDuration(Math.min(400, Math.abs(target - getScrollX())));
                animator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        if (finish && onSildingFinishListener != null) onSildingFinishListener.onSildingFinish();
                    }
                });
                animator.start();
                break;
        }
        // Consuming every event keeps the touch view's own touch handling from running.
        return true;
    }

    public interface OnSildingFinishListener {
        void onSildingFinish();
    }
}
