// Stand-in for TwinklingRefreshLayout: wraps one content view. Pulling down when the content is at its top
// refreshes, pulling up when it is at its end loads more (if enabled); a text header/footer shows the state
// until finishRefreshing() / finishLoadmore().
package com.lcodecore.tkrefreshlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.TextView;

public class TwinklingRefreshLayout extends FrameLayout {
    private final int threshold;
    private final int touchSlop;
    private RefreshListenerAdapter listener;
    private boolean enableLoadmore = true;
    private boolean busy;
    private float downY;
    private View content;
    private TextView header;
    private TextView footer;

    public TwinklingRefreshLayout(Context context) {
        this(context, null);
    }

    public TwinklingRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        threshold = (int) (60 * getResources().getDisplayMetrics().density);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        content = getChildAt(0);
        header = stateText(Gravity.TOP);
        footer = stateText(Gravity.BOTTOM);
    }

    private TextView stateText(int gravity) {
        TextView tv = new TextView(getContext());
        tv.setGravity(Gravity.CENTER);
        tv.setVisibility(GONE);
        addView(tv, new LayoutParams(LayoutParams.MATCH_PARENT, threshold, gravity));
        return tv;
    }

    public void setOnRefreshListener(RefreshListenerAdapter listener) {
        this.listener = listener;
    }

    public void setEnableLoadmore(boolean enable) {
        enableLoadmore = enable;
    }

    public void finishRefreshing() {
        reset();
    }

    public void finishLoadmore() {
        reset();
    }

    private void reset() {
        busy = false;
        content.setTranslationY(0);
        header.setVisibility(GONE);
        footer.setVisibility(GONE);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && !busy && content != null) {
            float dy = ev.getY() - downY;
            return dy > touchSlop && !content.canScrollVertically(-1)
                    || dy < -touchSlop && enableLoadmore && !content.canScrollVertically(1);
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (busy || content == null) {
            return super.onTouchEvent(ev);
        }
        float t = content.getTranslationY();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                float dy = (ev.getY() - downY) / 2;
                dy = Math.max(Math.min(dy, threshold * 2), enableLoadmore ? -threshold * 2 : 0);
                content.setTranslationY(dy);
                header.setText(dy >= threshold ? "释放刷新" : "下拉刷新");
                header.setVisibility(dy > 0 ? VISIBLE : GONE);
                footer.setText(-dy >= threshold ? "释放加载更多" : "上拉加载更多");
                footer.setVisibility(dy < 0 ? VISIBLE : GONE);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (t >= threshold) {
                    busy = true;
                    content.setTranslationY(threshold);
                    show(header, "正在刷新...");
                    if (listener != null) {
                        listener.onRefresh(this);
                    }
                } else if (t <= -threshold) {
                    busy = true;
                    content.setTranslationY(-threshold);
                    show(footer, "正在加载...");
                    if (listener != null) {
                        listener.onLoadMore(this);
                    }
                } else {
                    reset();
                }
                return true;
            default:
                return true;
        }
    }

    private void show(TextView state, String text) {
        state.setText(text);
        state.setVisibility(VISIBLE);
    }
}
