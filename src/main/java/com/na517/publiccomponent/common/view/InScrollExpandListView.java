/*
 * Expandable list that ignores its parent's height limit and measures every row, for use inside a
 * scrolling container.
 */
package com.na517.publiccomponent.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ExpandableListView;

/*
* 说明：当需要扩展的ListView处于ScrollView或者HorizontalScrollView 中时，需要
* 重写onMeasure方法，目的是让其显示所有Item
* */


public class InScrollExpandListView extends ExpandableListView {

    public InScrollExpandListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // MeasureSpec keeps the mode in the top two bits, so the size must fit in 30 bits;
        // MAX_VALUE >> 2 is 536870911, the largest such size, and AT_MOST with it lets the list
        // report its full content height.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
