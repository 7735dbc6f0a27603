/*
 * Adds the same bottom gap under every item of a RecyclerView, with a separate gap under the last
 * item, which defaults to 0.
 */
package com.na517.userInformationVerification.adapter;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    private int bottomSpace=0;
    private int space;

    public SpaceItemDecoration(int space) {
        this.space = space;
        this.bottomSpace=0;
    }

    public SpaceItemDecoration(int space, int bottomSpace) {
        this.space = space;
        this.bottomSpace=bottomSpace;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view,
                               RecyclerView parent, RecyclerView.State state) {
        int childCount = parent.getChildCount();
        int position = parent.getChildAdapterPosition(view);
        int itemCount = state.getItemCount();
        outRect.bottom = space;
        // With 5 items, position 4 gets bottomSpace and positions 0 to 3 get space; an empty
        // adapter skips the override.
        if (itemCount >0&&position==itemCount-1){
            outRect.bottom = bottomSpace;
        }
    }
}
