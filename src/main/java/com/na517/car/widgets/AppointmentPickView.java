/*
 * Touch events and a spring animation feed two pieces of shared state, the selected index and the
 * pixel offset of the rows, which onDraw reads to paint five rows around the selection. A drag
 * changes both directly; on release the offset animates back to zero and, when that finishes, the
 * listener hears the selection. Labels come only from the listener, so nothing but the lines is
 * drawn until one is set.
 */
package com.na517.car.widgets;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.tools.common.util.DisplayUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical wheel of Long values. The selected row sits in the middle quarter of the view between
 * two lines, with two rows drawn above and below; the listener supplies each row's label. Dragging
 * moves the rows, and on release the leftover offset springs back and the selection is reported.
 */
public class AppointmentPickView extends View {

    private onSelectListener mSelectListener;
    private List<Long> mDataList = new ArrayList<Long>();
    /**
     * Not re-clamped when setData swaps the list, so it may point past the end; getCurrent clamps
     * when reading, but getPosition and performSelect pass the raw index.
     */
    private int mCurrentSelected;
    /**
     * Offset of the rows from their rest position, in px, while dragging or springing back.
     */
    private float mMoveLen;
    private float mLastDownY;
    /**
     * Kept so the next finger-down can cancel a spring-back still running.
     */
    private ValueAnimator mSpringBack;
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public AppointmentPickView(Context context) {
        super(context);
        init();
    }

    public AppointmentPickView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setColor(Color.parseColor("#1e1e1e"));
        mLinePaint.setColor(Color.parseColor("#dadada"));
        mLinePaint.setStrokeWidth(0.5f * DisplayUtil.DENSITY);
    }

    public interface onSelectListener {
        /**
         * The wheel came to rest on position, whose value is text.
         */
        void onSelect(View view, int position, Long text);

        /**
         * Label of row position; position may lie outside the data.
         */
        String getTextToDraw(int position, List<Long> data);
    }

    public void setOnSelectListener(onSelectListener listener) {
        mSelectListener = listener;
        invalidate();
    }

    public void setData(List<Long> data) {
        // Stores the caller's list, not a copy; null becomes an empty list.
        mDataList = data == null ? new ArrayList<Long>() : data;
        invalidate();
    }

    public List<Long> getData() {
        return mDataList;
    }

    /**
     * Selects position, clamped to the data, without telling the listener.
     */
    public void setCurrent(int position) {
        // Clamp example: with five items, 9 gives 4 and -3 gives 0; with no items min gives -1 and
        // max brings it to 0.
        mCurrentSelected = Math.max(0, Math.min(position, mDataList.size() - 1));
        invalidate();
    }

    /**
     * The selected value; null when there is no data.
     */
    public Long getCurrent() {
        if (mDataList.isEmpty()) {
            return null;
        }
        return mDataList.get(Math.max(0, Math.min(mCurrentSelected, mDataList.size() - 1)));
    }

    public int getPosition() {
        return mCurrentSelected;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float height = getHeight();
        // Lines at 3/8 and 5/8 of the height frame the middle quarter, the same height/4 each row
        // takes below.
        canvas.drawLine(0, height * 3 / 8, getWidth(), height * 3 / 8, mLinePaint);
        canvas.drawLine(0, height * 5 / 8, getWidth(), height * 5 / 8, mLinePaint);
        if (mSelectListener == null) {
            return;
        }
        for (int row = -2; row <= 2; row++) {
            int distance = Math.abs(row);
            // Selected row at 16 dp, others at 14 dp; alpha falls 255, 155, 55 for distance 0, 1
            // and 2.
            mTextPaint.setTextSize((distance == 0 ? 16 : 14) * DisplayUtil.DENSITY);
            mTextPaint.setAlpha(255 - distance * 100);
            Paint.FontMetrics metrics = mTextPaint.getFontMetrics();
            // Example with height 400: row -1 is centred at 200 - 100 + mMoveLen = 100 + mMoveLen.
            float centre = height / 2 + row * height / 4 + mMoveLen;
            // Shifts from the centre by half the font's top-plus-bottom so the glyphs sit centred
            // on it rather than resting on it.
            float baseline = centre - (metrics.bottom + metrics.top) / 2;
            // Positions before 0 or past the end are passed as they are; a null label skips that
            // row.
            String text = mSelectListener.getTextToDraw(mCurrentSelected + row, mDataList);
            if (text != null) {
                canvas.drawText(text, getWidth() / 2f, baseline, mTextPaint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (mSpringBack != null) {
                    mSpringBack.cancel();
                }
                mLastDownY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                mMoveLen += event.getY() - mLastDownY;
                mLastDownY = event.getY();
                float row = getHeight() / 4f;
                // Past half a row the selection steps by one and the offset is taken back by a row.
                if (mMoveLen > row / 2 && mCurrentSelected > 0) {
                    // With height 400 a row is 100, so an offset of 60 passes 50 and becomes -40
                    // with the index one lower; one step per event, and dragging down lowers the
                    // index.
                    mMoveLen -= row;
                    mCurrentSelected--;
                } else if (mMoveLen < -row / 2 && mCurrentSelected < mDataList.size() - 1) {
                    mMoveLen += row;
                    mCurrentSelected++;
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                springBack();
                break;
            default:
                break;
        }
        return true;
    }

    private void springBack() {
        // A tap leaves no offset and changes nothing.
        if (mMoveLen == 0) {
            return;
        }
        // Offset eases from where the finger left it back to 0 over 150 ms.
        mSpringBack = ValueAnimator.ofFloat(mMoveLen, 0);
        mSpringBack.setDuration(150);
        mSpringBack.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mMoveLen = (Float) animation.getAnimatedValue();
                invalidate();
                // Only the last frame reports; a spring-back cancelled by a new touch reports
                // nothing until a later release.
                if (animation.getAnimatedFraction() >= 1f) {
                    performSelect();
                }
            }
        });
        mSpringBack.start();
    }

    private void performSelect() {
        // Needs both a listener and data, so an empty wheel never calls onSelect.
        if (mSelectListener != null && !mDataList.isEmpty()) {
            mSelectListener.onSelect(this, mCurrentSelected, getCurrent());
        }
    }
}
