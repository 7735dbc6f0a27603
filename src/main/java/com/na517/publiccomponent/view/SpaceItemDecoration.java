/*
 * Gives every RecyclerView item the same margin on all four sides, except that the final adapter
 * item gets none at the bottom.
 */
package com.na517.publiccomponent.view;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 为RecyclerView设置条目四周的间距，最后一项底部不留间距
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    private int space;

    public SpaceItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Adapter position of this child. It is compared against the State item count, which
        // reflects the current layout pass.
        int position = parent.getChildAdapterPosition(view);
        int itemCount = state.getItemCount();
        outRect.left = space;
        outRect.right = space;
        outRect.top = space;
        outRect.bottom = space;
        // The itemCount guard keeps an empty list from matching position -1. With 5 items, only
        // position 4 loses its bottom space.
        if (itemCount > 0 && position == itemCount - 1) {
            outRect.bottom = 0;
        }
    }
}
