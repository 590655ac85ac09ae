package com.td.muticalendar.ui.adapter.divider;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.td.muticalendar.util.MyUtil;

/**
 * Leaves a gap (in dp) right of and below every item: horizontal for grids, vertical between the
 * rows of a list.
 */
public class SpacesItemDecoration extends RecyclerView.ItemDecoration {
    private final int horizontalSpace;
    private final int verticalSpace;

    public SpacesItemDecoration(int horizontalSpaceDp, int verticalSpaceDp) {
        horizontalSpace = MyUtil.dp2px(horizontalSpaceDp);
        verticalSpace = MyUtil.dp2px(verticalSpaceDp);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Every item gets the same offsets, so the last column and the last row also carry the
        // gap. The sizes were converted to px once, in the constructor.
        outRect.set(0, 0, horizontalSpace, verticalSpace);
    }
}
