/*
 * A text-selector radio button that can draw a small filled dot near the top, right of center,
 * such as a badge. Enablement, color (red by default) and radius (5 dp by default) come from
 * attributes; onSizeChanged records the width that onDraw uses to place the dot over the base
 * drawing.
 */
package support.widget.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.tools.R;
import com.tools.common.util.DisplayUtil;

public class TSRadioButtonWithPoint extends TextSelectorRadioButton {

    private Paint mCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean mEnablePoint;
    private float mCircleRadius;
    /**
     * Set in onSizeChanged; until then the dot would be placed from x = 0.
     */
    private int mWidth;

    public TSRadioButtonWithPoint(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TSRadioButtonWithPoint);

        mEnablePoint = typedArray.getBoolean(R.styleable.TSRadioButtonWithPoint_TSRadioButtonPointEnable, false);
        int pointColor = typedArray.getColor(R.styleable.TSRadioButtonWithPoint_TSRadioButtonPointColor, Color.RED);
        // The attribute value is a dimension in pixels; the fallback converts 5 dp with
        // DisplayUtil.
        mCircleRadius = typedArray.getDimension(R.styleable.TSRadioButtonWithPoint_TSRadioButtonPointRadius, DisplayUtil.dp2px(5));

        typedArray.recycle();

        mCirclePaint.setColor(pointColor);
    }

    public TSRadioButtonWithPoint(Context context) {
        this(context, null);
    }

    public TSRadioButtonWithPoint(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.radioButtonStyle);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        mWidth = w;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (mEnablePoint) {
            // mWidth / 2 is integer division. For w = 200 and r = 10 the center is x = 140, y =
            // paddingTop + 20, so the dot's top edge sits r below the top padding.
            float cx = mWidth / 2 + mCircleRadius * 4;
            float cy = getPaddingTop() + mCircleRadius * 2f;
            canvas.drawCircle(cx, cy, mCircleRadius, mCirclePaint);
        }
    }

    public boolean isEnablePoint() {
        return mEnablePoint;
    }

    public void setEnablePoint(boolean enablePoint) {
        mEnablePoint = enablePoint;
        // Redraws at once so the dot appears or disappears without waiting for another change.
        invalidate();
    }
}
