/*
 * Draws a filled, anti-aliased circle centred in the view, in a colour taken from layout
 * attributes and resolved through the skin manager. The constructor reads the colour and radius,
 * onSizeChanged stores the size that onDraw centres on, and applySkin only forces a redraw,
 * because onDraw resolves the colour again on each frame.
 */
package support.widget.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.tools.R;
import com.tools.common.util.DisplayUtil;

import support.Na517SkinManager;
import support.widget.SkinCompatView;

public class CircleView extends SkinCompatView {
    private Paint mPaint;
    /**
     * Default radius in pixels, converted from 4 dp once when the class loads.
     */
    private static final int DEFAULT_CIRCLE_RADIUS=DisplayUtil.dp2px(4);
    private int mSolidColor;
    private int mSolidColorResId;
    private int mWidth;
    private int mCircleRadius;
    private int mHeight;

    public CircleView(Context context) {
        this(context,null);
    }

    public CircleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // The resource id and the resolved colour of the same attribute are both kept; with the
        // attribute absent, each falls back to the main theme colour.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CircleView);
        mSolidColorResId = a.getResourceId(R.styleable.CircleView_CircleViewSolidColor, R.color.main_theme_color);
        mSolidColor = a.getColor(R.styleable.CircleView_CircleViewSolidColor, getResources().getColor(R.color.main_theme_color));
        mCircleRadius = (int)a.getDimension(R.styleable.CircleView_CircleViewCircleRadius,DEFAULT_CIRCLE_RADIUS);

        a.recycle();
        initView();
    }



    private void initView() {
        mPaint=new Paint(Paint.ANTI_ALIAS_FLAG);

        mPaint.setColor(Na517SkinManager.getColorArgb(mSolidColor,mSolidColorResId));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        this.mWidth=w;
        this.mHeight=h;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        mPaint.setColor(Na517SkinManager.getColorArgb(mSolidColor,mSolidColorResId));

        // Halving by shift gives the centre, so a 41 by 20 view centres at (20,10); the radius is
        // not limited to the view's size.
        canvas.drawCircle(mWidth>>1,mHeight>>1,mCircleRadius,mPaint);
    }

    @Override
    public void applySkin() {
        super.applySkin();

        invalidate();
    }
}
