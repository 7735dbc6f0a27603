/*
 * A FrameLayout that pads its children by the shadow radius and draws a white rounded card with a
 * soft shadow inside that padding, underneath the children. The radius and the corners are fixed
 * at 4dp.
 */
package com.tools.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * 带阴影的容器：在内容四周留出阴影宽度，内容下方画一个带阴影的白色圆角底
 */
public class ShadowLayout extends FrameLayout {

    private static final int SHADOW_COLOR = 0x33000000;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private float mShadowRadius;
    private float mCornerRadius;

    public ShadowLayout(Context context) {
        this(context, null);
    }

    public ShadowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShadowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        mShadowRadius = 4 * density;
        mCornerRadius = 4 * density;
        // 阴影需要软件绘制
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        // FrameLayout skips onDraw by default; without this call the card would never be drawn.
        setWillNotDraw(false);
        mPaint.setColor(Color.WHITE);
        // Blur equals the shadow radius, shifted down by a quarter of it. With density 2 this is
        // an 8px blur and a 2px offset.
        mPaint.setShadowLayer(mShadowRadius, 0, mShadowRadius / 4, SHADOW_COLOR);
        int padding = (int) mShadowRadius;
        // The shadow space is added on top of any padding set in XML.
        setPadding(getPaddingLeft() + padding, getPaddingTop() + padding,
                getPaddingRight() + padding, getPaddingBottom() + padding);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The card is inset by the shadow radius so the blur stays inside the view bounds.
        mRect.set(mShadowRadius, mShadowRadius, getWidth() - mShadowRadius, getHeight() - mShadowRadius);
        canvas.drawRoundRect(mRect, mCornerRadius, mCornerRadius, mPaint);
        // super.onDraw runs after the card so that any content drawn by the view itself appears on
        // top.
        super.onDraw(canvas);
    }
}
