/*
 * Pulse animation that draws filled circles growing out from the view centre and fading as they
 * grow. Each ring is kept only as a fraction of the largest radius, and every onDraw both paints
 * the rings and advances them. When the view is running, onDraw schedules the next frame itself.
 * stop clears the flag, so the next onDraw returns without scheduling another, and the loop ends.
 */
package com.na517.publiccomponent.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.na517.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 扩散动画：圆环从中心不断向外扩散并逐渐透明，start开始，stop停止并清空
 */
public class DiffuseView extends View {

    /**
     * 每一帧圆环半径增加的比例（相对最大半径）
     */
    private static final float STEP = 0.01f;
    /**
     * 上一个圆环扩散到该比例时产生新的圆环
     */
    private static final float SPAWN_AT = 0.33f;
    /**
     * About 60 frames a second. With STEP 0.01 a ring needs 100 frames, roughly 1.6 s, to reach
     * the edge, and a new ring starts every 33 frames, so about three rings show at once.
     */
    private static final long FRAME_DELAY = 16;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int mColor;
    /**
     * 各圆环当前半径占最大半径的比例
     */
    private final List<Float> mRings = new ArrayList<>();
    private boolean mRunning;

    public DiffuseView(Context context) {
        this(context, null);
    }

    public DiffuseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mColor = context.getResources().getColor(R.color.color_119dee);
        mPaint.setStyle(Paint.Style.FILL);
    }

    /**
     * Ignored while already running, so repeated calls cannot start a second self-scheduling loop.
     * One ring at fraction 0 seeds the cycle.
     */
    public void start() {
        if (mRunning) {
            return;
        }
        mRunning = true;
        mRings.clear();
        mRings.add(0f);
        invalidate();
    }

    public void stop() {
        mRunning = false;
        mRings.clear();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!mRunning) {
            return;
        }
        // The largest ring touches the shorter side: a 200×300 view gives maxRadius 100 centred at
        // (100, 150).
        float maxRadius = Math.min(getWidth(), getHeight()) / 2f;
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        for (int i = 0; i < mRings.size(); i++) {
            float fraction = mRings.get(i);
            // Opacity falls linearly and never exceeds half: fraction 0 gives 127, 0.5 gives 63,
            // and 1 gives 0. The alpha of mColor itself is replaced.
            int alpha = (int) (255 * (1 - fraction) * 0.5f);
            mPaint.setColor(Color.argb(alpha, Color.red(mColor), Color.green(mColor), Color.blue(mColor)));
            canvas.drawCircle(cx, cy, maxRadius * fraction, mPaint);
            // The state changes during drawing, so the pace follows how often the view is drawn,
            // not wall-clock time.
            mRings.set(i, fraction + STEP);
        }
        // Rings are spawned in order and all grow at the same rate, so the oldest is always at
        // index 0; removing one per frame is enough.
        if (!mRings.isEmpty() && mRings.get(0) >= 1f) {
            mRings.remove(0);
        }
        // The newest ring is the last element; once it reaches a third of the radius, another ring
        // starts at the centre.
        if (mRings.isEmpty() || mRings.get(mRings.size() - 1) >= SPAWN_AT) {
            mRings.add(0f);
        }
        postInvalidateDelayed(FRAME_DELAY);
    }
}
