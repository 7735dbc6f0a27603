/*
 * Draws grid lines over a GridView's cells after the children are drawn, taking the column count
 * from the view width divided by the first child's width. Each cell normally gets a right edge and
 * a bottom edge. The last column gets only a bottom edge, and cells in an incomplete last row get
 * only a right edge. Extra vertical lines then fill the empty slots of that row.
 */
package com.lanvedor.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

import com.na517.R;

public class LineGridView extends GridView {

    public LineGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public LineGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LineGridView(Context context) {
        super(context);
    }
    @Override  
  
    protected void dispatchDraw(Canvas canvas) {  
        super.dispatchDraw(canvas);
        // 绘制分割线
        View firstChild = getChildAt(0);// 获得gridview的里面的每一个item对象
        // 没有item或item宽度为0时无法计算列数
        if (firstChild == null || firstChild.getWidth() == 0) {
            return;
        }
        // Integer division, so columns are assumed to be equal width with no spacing; for example,
        // a 400 px view with 100 px cells gives j = 4.
        int j = getWidth() / firstChild.getWidth();// 根据gridview的宽度和里面的每一个item的宽度获得gridview的列数
        int k = getChildCount();// 获得gridview里面总的item的数目
        Paint linePaint;// 画笔，用来画线 
        linePaint = new Paint();
        linePaint.setStyle(Paint.Style.STROKE); 
        linePaint.setColor(getContext().getResources().getColor(R.color.grid_line));
        int m = 0;
        while (m < k) {// 遍历gridview的每一个item
            View child = getChildAt(m);// 获得每一个item的对象
            m++;
            // m is already 1-based here. With k = 10 and j = 4, m = 4 and 8 draw a bottom only, m
            // = 9 and 10 exceed 10 - 2 = 8 and draw a right edge only, and the rest draw both.
            if (m % j == 0) {// 到了每一行的最后一列的时候只画底边
                canvas.drawLine(child.getLeft(), child.getBottom(),
                        child.getRight(), child.getBottom(),
                        linePaint);
            } else if (m > k - k % j) {// 到了最后一行的时候，没有格子的地方不用画线
                canvas.drawLine(child.getRight(), child.getTop(),
                        child.getRight(), child.getBottom(),
                        linePaint);
            } else {// 其余地方画线
                canvas.drawLine(child.getRight(), child.getTop(),
                        child.getRight(), child.getBottom(),
                        linePaint);
                canvas.drawLine(child.getLeft(), child.getBottom(),
                        child.getRight(), child.getBottom(),
                        linePaint);
            }
        }
        // For k = 10 and j = 4, remain is 2, so two vertical lines are drawn: one at the last
        // cell's right edge and one a cell width further right.
        int remain = k % j;
        if (remain != 0) {
            for (int i=0; i<j-remain; i++) {
                View lastChild = getChildAt(k-1);// 获得最后一个item的对象
                // 画最后一行空缺处的列
                canvas.drawLine(lastChild.getRight()+lastChild.getWidth()*i, lastChild.getTop(),
                        lastChild.getRight()+lastChild.getWidth()*i, lastChild.getBottom(),
                        linePaint);
            }
        }
    }  
  
      
  
}
