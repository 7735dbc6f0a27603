/*
 * A two-state toggle drawn entirely on the canvas and tinted through the skin manager.
 * onSizeChanged stores the size and builds the gray pill outline that the unchecked state strokes.
 * onDraw picks a look from mIsChecked: a filled pill with a white knob on the right when checked,
 * the outline with a hollow knob on the left otherwise. A press flips the state, tells the
 * listener and redraws, while setChecked changes it silently.
 */
package support.widget.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.tools.R;

import support.Na517SkinManager;
import support.widget.SkinCompatView;

public class SkinSwitch extends SkinCompatView {

    /**
     * Last size from onSizeChanged, read by onDraw, so drawing before the first layout uses zeros.
     */
    private int mWidth;
    private int mHeight;
    /**
     * Inset in pixels between the view bounds and the drawn pill.
     */
    private static final int DEFAULT_PADDING = 5;
    private static final int BORDER_WIDTH = 2;
    /**
     * Color resource id for the checked fill, resolved against the current skin on every draw
     * rather than cached as a color.
     */
    private int mBgColorResourceId;
    private Paint mWhitePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint mBackGroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint mLeftOvalBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Built only in onSizeChanged, and stroked by onDraw whenever the switch is unchecked.
     */
    private Path mOuterGrayPath;
    private boolean mIsChecked = false;
    OnCheckedChangeListener checkedChangeListener;

    public SkinSwitch(Context context) {
        this(context, null);
    }


    public SkinSwitch(Context context, AttributeSet attrs) {
        // The default style attribute is the radio button style.
        this(context, attrs, R.attr.radioButtonStyle);
    }


    public SkinSwitch(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SkinSwitch);

        // Falls back to main_theme_color when the layout gives no checked color.
        mBgColorResourceId = typedArray.getResourceId(R.styleable.SkinSwitch_checkedSkinSwitchBgColor
                , R.color.main_theme_color);
        mIsChecked = typedArray.getBoolean(R.styleable.SkinSwitch_SkinSwitchBgChecked, false);
        typedArray.recycle();

        initView();
    }

    private void initView() {
        mWhitePaint.setColor(Color.WHITE);

        mBorderPaint.setStyle(Paint.Style.STROKE);
        mBorderPaint.setStrokeWidth(BORDER_WIDTH);
        int borderColor = getResources().getColor(R.color.color_cdcdcd);
        mBorderPaint.setColor(borderColor);

        mLeftOvalBorderPaint.setStyle(Paint.Style.STROKE);
        mLeftOvalBorderPaint.setStrokeWidth(BORDER_WIDTH);
        mLeftOvalBorderPaint.setColor(borderColor);
    }


    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mWidth = w;
        mHeight = h;

        mOuterGrayPath = new Path();
        RectF leftArcRectF = new RectF(DEFAULT_PADDING, DEFAULT_PADDING, mHeight - DEFAULT_PADDING, mHeight - DEFAULT_PADDING);
        // Left half of the pill: starting at the top (-90 degrees) and sweeping back 180 degrees
        // ends at the bottom. For h = 40 the box is 5..35 on both axes.
        mOuterGrayPath.addArc(leftArcRectF, -90, -180);

        // Straight top edge from the left arc's center column to the right cap, at y = 5.
        mOuterGrayPath.moveTo(mHeight / 2, DEFAULT_PADDING);
        mOuterGrayPath.lineTo(mWidth - mHeight / 2, DEFAULT_PADDING);

        // For w = 100, h = 40 the box is (60, 5, 95, 35); the sweep from the top clockwise draws
        // the right half.
        RectF rightArcRectF = new RectF(mWidth - mHeight, DEFAULT_PADDING, mWidth - DEFAULT_PADDING, mHeight - DEFAULT_PADDING);
        mOuterGrayPath.addArc(rightArcRectF, -90, 180);
        // Bottom edge, continuing from where the right arc ends.
        mOuterGrayPath.lineTo(mHeight / 2, mHeight - DEFAULT_PADDING);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (mIsChecked) {
            // The color is resolved on each draw, so a skin change only needs invalidate().
            mBackGroundPaint.setColor(Na517SkinManager.getColorArgbByContext(getContext(), mBgColorResourceId));
            // A round-capped stroke whose width equals the inner height draws the whole filled
            // pill as one line: for w = 100, h = 40 the stroke is 30 wide, the line runs from x =
            // 20 to x = 80, and the caps add 15 at each end to cover 5..95.
            mBackGroundPaint.setStrokeWidth(mHeight - DEFAULT_PADDING * 2);
            mBackGroundPaint.setStrokeCap(Paint.Cap.ROUND);
            int leftOvalRadius = (mHeight - DEFAULT_PADDING * 2)/2;
            canvas.drawLine(leftOvalRadius + DEFAULT_PADDING, mHeight / 2, mWidth - DEFAULT_PADDING - leftOvalRadius, mHeight / 2, mBackGroundPaint);
            // White knob centered on the right cap, 2 px smaller than the cap radius (13 against
            // 15), so a 2 px ring of the fill shows around it.
            canvas.drawCircle(mWidth - DEFAULT_PADDING - leftOvalRadius, mHeight / 2, leftOvalRadius - BORDER_WIDTH, mWhitePaint);
        } else {
            canvas.drawPath(mOuterGrayPath, mBorderPaint);
            // Radius h/2 - 5 - 1 keeps the whole 2 px stroke inside the padded area: 14 for h =
            // 40, centered at (20, 20).
            canvas.drawCircle(mHeight / 2, mHeight / 2, mHeight / 2 - DEFAULT_PADDING - mBorderPaint.getStrokeWidth() / 2f, mLeftOvalBorderPaint);
        }
    }

    @Override
    public void applySkin() {
        super.applySkin();
        // The only state the skin affects is the checked color resolved in onDraw, so redrawing is
        // enough.
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        switch (event.getAction()) {
            // Toggles on the press itself, not on release, and before handing the event to the
            // base class.
            case MotionEvent.ACTION_DOWN:
                mIsChecked = !mIsChecked;
                if (checkedChangeListener != null) {
                    checkedChangeListener.onSwitchCheckedChanged(this, mIsChecked);
                }
                invalidate();
                break;
        }

        // The base class result decides whether later events of the gesture reach this view.
        return super.onTouchEvent(event);
    }

    public boolean isChecked() {
        return mIsChecked;
    }

    /**
     * Unlike a touch, this does not call the listener.
     */
    public void setChecked(boolean checked) {
        mIsChecked = checked;
        invalidate();
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        checkedChangeListener = listener;
    }

    public interface OnCheckedChangeListener {
        void onSwitchCheckedChanged(View view,boolean isChecked);
    }

}
