package com.na517.car.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

import com.na517.car.R;

/**
 * 限定最大最小高度的ListView，超出限定范围使用常规滑动
 */
public class ConstraintHeightListView extends ListView {
    /**
     * The defaults are raw pixel values: 426 maximum and 320 minimum.
     */
    private final float MAX_HEIGHT = 2 * 213;
    private final float MIN_HEIGHT = 160 * 2;
    private float mMaxHeight = MAX_HEIGHT;
    private float mMinHeight = MIN_HEIGHT;

    public ConstraintHeightListView(Context context) {
        this(context, null);
    }

    public ConstraintHeightListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ConstraintHeightListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.ConstraintHeightListView, 0, defStyle);

        int indexCount = array.getIndexCount();
        for (int i = 0; i < indexCount; i++) {
            int index = array.getIndex(i);
            // getDimension returns pixels. A value of -1 turns that bound off.
            if (index == R.styleable.ConstraintHeightListView_maxHeight) {
                mMaxHeight = array.getDimension(index, -1);
            }
            if (index == R.styleable.ConstraintHeightListView_minHeight) {
                mMinHeight = array.getDimension(index, -1);
            }
        }
        array.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int defaultHeight = View.MeasureSpec.getMode(heightMeasureSpec) == View.MeasureSpec.UNSPECIFIED
                ? Integer.MAX_VALUE : View.MeasureSpec.getSize(heightMeasureSpec);
        boolean canSetMaxHeight = mMaxHeight > -1 ? true : false;
        boolean canSetMinHeight = mMinHeight > -1 ? true : false;
        // The requested size is capped by whichever bound applies, and the mode becomes AT_MOST.
        // For example, with 1000 px available and a maximum of 426, the list can take at most 426
        // px. An unspecified height counts as unlimited, so it is capped at the maximum.
        if (canSetMaxHeight && defaultHeight > mMaxHeight) {
            heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(Float.valueOf(mMaxHeight).intValue(), View.MeasureSpec.AT_MOST);
        } else if (canSetMinHeight && defaultHeight < mMinHeight) {
            heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(Float.valueOf(mMinHeight).intValue(), View.MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // A list shorter than the minimum is raised to it.
        if (canSetMinHeight && getMeasuredHeight() < mMinHeight) {
            setMeasuredDimension(getMeasuredWidth(), Float.valueOf(mMinHeight).intValue());
        }
    }
}
