/*
 * Splits each horizontal gap between neighbouring cells so every grid column stays the same width;
 * includeEdge decides whether the outer edges and the first row also get space.
 */
package com.td.muticalendar.ui.adapter.divider;

import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Even spacing (in px) between the cells of a GridLayoutManager grid; includeEdge also spaces the
 * outer edges.
 */
public class GridDivider extends RecyclerView.ItemDecoration {
    private final int hSpace;
    private final int vSpace;
    private final boolean includeEdge;

    public GridDivider(int hSpace, int vSpace, boolean includeEdge) {
        this.hSpace = hSpace;
        this.vSpace = vSpace;
        this.includeEdge = includeEdge;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int spanCount = ((GridLayoutManager) parent.getLayoutManager()).getSpanCount();
        int position = parent.getChildAdapterPosition(view);
        int column = position % spanCount;
        if (includeEdge) {
            // Example with hSpace 30 and three columns: left/right are 30/10, 20/20 and 10/30, so
            // each cell gives up 40 and every gap, inner or outer, is 30.
            outRect.left = hSpace - column * hSpace / spanCount;
            outRect.right = (column + 1) * hSpace / spanCount;
            if (position < spanCount) outRect.top = vSpace;
            outRect.bottom = vSpace;
        } else {
            // Without edges the same grid gets 0/20, 10/10 and 20/0, so each cell gives up 20 and
            // the inner gaps stay 30.
            outRect.left = column * hSpace / spanCount;
            outRect.right = hSpace - (column + 1) * hSpace / spanCount;
            if (position >= spanCount) outRect.top = vSpace;
        }
    }
}
