/*
 * Gives every RecyclerView item the same spacing on all four sides. The one exception is the last
 * item's bottom gap, which uses bottomSpace (0 unless set).
 */
package com.lanvedor.adapter.approval;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 为RecyclerView设置条目的间距，包括底部，
 * bottomSpace 默认为0
 */
class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    private int space;
    private int bottomSpace = 0;

    public SpaceItemDecoration(int space) {
        this.space = space;
        bottomSpace = 0;
    }

    public SpaceItemDecoration(int space, int bottomSpace) {
        this.space = space;
        this.bottomSpace = bottomSpace;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view,
                               RecyclerView parent, RecyclerView.State state) {
        parent.getChildCount();

        // For a view being removed, position can be RecyclerView.NO_POSITION (-1), which never
        // equals itemCount - 1, so such a view gets the full space. Example: with space 10,
        // bottomSpace 0 and 5 items, positions 0 to 3 get a bottom of 10 and position 4 gets 0.
        int position = parent.getChildAdapterPosition(view);   // item position
        int itemCount = state.getItemCount();
        outRect.left = space;
        outRect.right = space;
        outRect.bottom = space;
        outRect.top = space;

        if (itemCount > 0 && position == itemCount - 1) {
            outRect.bottom = bottomSpace;
        }

    }
}
