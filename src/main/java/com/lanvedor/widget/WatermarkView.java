/*
 * Draws the given text as a repeated, faint diagonal watermark. Empty content draws nothing, and
 * setContent triggers a redraw.
 */
package com.lanvedor.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.na517.R;

public class WatermarkView extends View {

    // 显示列数
    private int mColumnNum;

    // 每行高度
    private float mRowHeight;

    // 视图宽度
    private float mViewWidth;
    // 视图高度
    private float mViewHeight;

    // 水印内容
    private String mContent = "";

    // 画笔
    private Paint mTextPaint;

    public WatermarkView(Context context) {
        this(context, null);
    }

    public WatermarkView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Fixed grid: 8 columns per row and 200 px between rows.
        mColumnNum = 8;
        mRowHeight = 200;

        mTextPaint = new Paint();
        mTextPaint.setAntiAlias(true);
        mTextPaint.setTextSize(getResources().getDimension(R.dimen.font_size_16));
        mTextPaint.setTextAlign(Paint.Align.LEFT);
        mTextPaint.setColor(getResources().getColor(R.color.color_60d0cfcb));
    }

    public void setContent(String content) {
        mContent = content;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        canvas.drawColor(Color.parseColor("#00000000"));
        if ("".equals(mContent))
            return;

        // Doubling the size lets the grid reach past the view's edges once the canvas is rotated
        // by 45 degrees.
        mViewHeight = getMeasuredHeight() * 2;
        mViewWidth = getMeasuredWidth() * 2;
        // For a 1080 by 1920 view: 3840/200 gives 19 rows and 2160/8 gives a 270 px column step,
        // with x starting at -1080.
        int rowNum = (int) (mViewHeight / mRowHeight);
        int column = (int) (mViewWidth / mColumnNum);
        canvas.save();
        // Rotation is about the canvas origin; the surrounding save and restore keep it from
        // affecting later drawing.
        canvas.rotate(-45);

        for (int y = 0; y < rowNum; y++) {
            for (int x = 0; x < mColumnNum; x++) {
                canvas.drawText(mContent, -mViewWidth / 2 + x * column,
                        y * mRowHeight, mTextPaint);
            }
        }
        canvas.restore();
    }
}
