/*
 * Draws a white strip with half-circle notches cut into its left and right edges, optionally
 * joined by a dashed gray line. onLayout records the view's size and screen position. onDraw
 * composites circles and a rectangle in an offscreen layer so that the circles punch transparent
 * holes in the white. The dashed line is enabled only by the dotEnable attribute, which only the
 * two-argument constructor reads.
 */
package com.tools.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.tools.R;
import com.tools.common.util.DisplayUtil;

public class ClipCircleView extends View {
    boolean isDotEnable=false;
    private int mWidth;
    private int mHeight;
    private Paint mPaint;
    private Path mPath;
    int[] location = new int[2];
    int absX,absY;


    public ClipCircleView(Context context) {
        super(context);
        initView(context);
    }

    public ClipCircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ClipCircleView);
        isDotEnable = a.getBoolean(R.styleable.ClipCircleView_dotEnable,false);
        a.recycle();
        initView(context);
    }

    public ClipCircleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public void initView(Context context) {

        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPath = new Path();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawTargetBitmap(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private void drawTargetBitmap(Canvas canvas) {

        // The offscreen layer keeps SRC_OUT working on this view's pixels alone; restoreToCount at
        // the end composites the layer onto the canvas.
        int saveCount = canvas.saveLayer(0, 0, mWidth, mHeight, null, Canvas.ALL_SAVE_FLAG);
        //最小边界
        int minWidth = Math.min(mWidth / 2, mHeight / 2);
        //最底层
        mPaint.setColor(getResources().getColor(android.R.color.holo_blue_light));
        canvas.drawCircle(0, minWidth, minWidth, mPaint);
        canvas.drawCircle(mWidth, minWidth, minWidth, mPaint);

        // SRC_OUT keeps the white only where the circles left no pixels, so the circle areas end
        // up transparent; the rectangle is cut to the layer's bounds.
        mPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OUT));
        Rect rect = new Rect(0, 0, absX + mWidth, absY + mHeight);
        mPaint.setColor(getResources().getColor(android.R.color.white));
        canvas.drawRect(rect, mPaint);
        mPaint.setXfermode(null);


        if (isDotEnable) {
            //绘制圆点虚线
            mPaint.setColor(Color.GRAY);
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setPathEffect(new DashPathEffect(new float[]{6 * DisplayUtil.DENSITY, 2 * DisplayUtil.DENSITY}, 0));
            mPath.reset();
            // The line starts and ends 5dp inside the notches. For a view exactly twice the radius
            // tall, both ends sit at y = radius, so the line runs level across the middle.
            mPath.moveTo(minWidth + 5 * DisplayUtil.DENSITY, minWidth);
            mPath.lineTo(mWidth - minWidth - 5 * DisplayUtil.DENSITY, mHeight - minWidth);
            canvas.drawPath(mPath, mPaint);
        }

        canvas.restoreToCount(saveCount);

    }


    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        getLocationOnScreen(location);
        absX = location[0];
        absY = location[1];
        mWidth = Math.abs(right - left);
        mHeight = Math.abs(bottom - top);

    }
}
