/*
 * Gives every row but the first a top offset of the spacing set in the constructor.
 */
package com.na517.publiccomponent.napplicationForm.adapter;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 忽略第一行，其余行顶部留出间距
 */
public class SpaceItemDecorationFromTwo extends RecyclerView.ItemDecoration{
    /**
     * Spacing in pixels, since the outRect offsets are pixel values.
     */
    int mSpace;
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // Only adapter position 0 gets no gap. A view with no position (-1) still gets the
        // spacing.
        if(parent.getChildAdapterPosition(view) == 0){
            outRect.top = 0;
        }else {
            outRect.top = mSpace;
        }
    }

    public SpaceItemDecorationFromTwo(int space){
        this.mSpace = space;
    }
}
