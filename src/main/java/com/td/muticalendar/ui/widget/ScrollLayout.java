/*
 * Lays its children out as full-size pages in one horizontal row and moves between them by
 * changing scrollX. onInterceptTouchEvent takes the gesture from a child once the finger has
 * travelled past the touch slop. onTouchEvent then drags the row, and on release it picks a page
 * by fling speed or by the nearest page. snapToScreen animates scrollX to that page and records it
 * in mCurScreen, which onLayout reads so the same page stays in view after a size change.
 */
package com.td.muticalendar.ui.widget;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * Horizontal pager: each child fills the whole layout, side by side; a swipe snaps to the
 * previous or next page and reports the new page to the OnViewChangeListener.
 */
public class ScrollLayout extends ViewGroup {
    /** Fling speed (px/s) that turns the page even when less than half of it was dragged. */
    private static final int SNAP_VELOCITY = 600;

    /**
     * Kept so that a new touch can tell whether a snap is still running and stop it.
     */
    private ObjectAnimator mSnapAnimator;
    private final int mTouchSlop;
    private VelocityTracker mVelocityTracker;
    /**
     * Index of the page last snapped to; only snapToScreen changes it.
     */
    private int mCurScreen;
    /**
     * Last x seen, so each move scrolls by the finger's step since the previous event.
     */
    private float mLastMotionX;
    private float mDownX;
    private boolean mDragging;
    private OnViewChangeListener mOnViewChangeListener;

    public ScrollLayout(Context context) {
        this(context, null);
    }

    public ScrollLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnViewChangeListener(OnViewChangeListener listener) {
        mOnViewChangeListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Every child gets exactly the layout's own measured size, whatever its layout params ask
        // for.
        int childWidth = MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY);
        int childHeight = MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(childWidth, childHeight);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                child.layout(left, 0, left + child.getMeasuredWidth(), child.getMeasuredHeight());
                left += child.getMeasuredWidth();
            }
        }
        // Without this, a width change would leave scrollX at the old page offset; e.g. page 2
        // sits at 1440 for width 720 but at 2160 for width 1080.
        if (changed) scrollTo(mCurScreen * getWidth(), 0);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = mLastMotionX = ev.getX();
                // A touch that lands during a snap animation is taken at once, so the user can
                // catch the page mid-move.
                mDragging = mSnapAnimator != null && mSnapAnimator.isRunning();
                break;
            case MotionEvent.ACTION_MOVE:
                // Only horizontal travel counts; once it passes the slop the gesture is
                // intercepted and the child receives a cancel.
                if (Math.abs(ev.getX() - mDownX) > mTouchSlop) mDragging = true;
                break;
            default:
                mDragging = false;
        }
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The tracker is created lazily for each gesture and released on up or cancel.
        if (mVelocityTracker == null) mVelocityTracker = VelocityTracker.obtain();
        mVelocityTracker.addMovement(event);
        float x = event.getX();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (mSnapAnimator != null) mSnapAnimator.cancel();
                mLastMotionX = x;
                break;
            case MotionEvent.ACTION_MOVE:
                // A finger moving right gives a negative delta, which scrolls toward the previous
                // page.
                int deltaX = (int) (mLastMotionX - x);
                mLastMotionX = x;
                int maxX = Math.max(0, (getChildCount() - 1) * getWidth());
                // Clamped between the first page's start and the last page's start; e.g. 3 pages
                // at 1080 px allow 0 to 2160.
                scrollTo(Math.max(0, Math.min(maxX, getScrollX() + deltaX)), 0);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mVelocityTracker.computeCurrentVelocity(1000);
                int velocityX = (int) mVelocityTracker.getXVelocity();
                // A rightward fling faster than 600 px/s goes back one page and a leftward one
                // goes forward, each only if such a page exists.
                if (velocityX > SNAP_VELOCITY && mCurScreen > 0) {
                    snapToScreen(mCurScreen - 1);
                } else if (velocityX < -SNAP_VELOCITY && mCurScreen < getChildCount() - 1) {
                    snapToScreen(mCurScreen + 1);
                } else {
                    // Otherwise the nearest page wins: at width 1080, scrollX 1700 gives (1700 +
                    // 540) / 1080 = 2, and Math.max guards against a zero width.
                    snapToScreen((getScrollX() + getWidth() / 2) / Math.max(1, getWidth()));
                }
                mVelocityTracker.recycle();
                mVelocityTracker = null;
                mDragging = false;
                break;
        }
        // Returning true for every event keeps the rest of the gesture coming to this view.
        return true;
    }

    /** Scrolls to the given page and reports it as the current one. */
    private void snapToScreen(int whichScreen) {
        whichScreen = Math.max(0, Math.min(whichScreen, getChildCount() - 1));
        int target = whichScreen * getWidth();
        mSnapAnimator = ObjectAnimator.ofInt(this, "scrollX", getScrollX(), target);
        // One millisecond per pixel left to travel, capped at 400; e.g. 250 px takes 250 ms.
        mSnapAnimator.setDuration(Math.min(400, Math.abs(target - getScrollX())));
        mSnapAnimator.start();
        // mCurScreen is updated as the animation starts, and the listener is called even when the
        // page is unchanged.
        mCurScreen = whichScreen;
        if (mOnViewChangeListener != null) mOnViewChangeListener.onViewChange(mCurScreen);
    }
}
