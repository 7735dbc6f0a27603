/*
 * Draws a vertical column of centered strings (an index bar) and maps touches onto its rows.
 * setTypeList fills the list and triggers layout and drawing. onDraw spreads the rows evenly over
 * the measured height and records the first baseline and the row spacing. dispatchTouchEvent then
 * uses those values to turn a touch y into a row index. Pressing or dragging onto a new row
 * highlights it and reports it through OnItemClickListener, and lifting the finger clears the
 * highlight and schedules the popup dismissal; setSelectPosition lets outside code move the
 * highlight, but not while a drag is in progress.
 */
package com.tools.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.tools.R;
import com.tools.common.util.DisplayUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 右侧悬浮控件
 */
public class CharacterSideView extends View {
    //默认高度
    int defaultHeight;
    private PopupWindow mPopupWindow;
    private TextView mPopupText;
    private OnItemClickListener mOnItemClickListener;
    //选中的下标
    private int mCurrentChoose = -1;
    /**
     * Created on the constructing thread's looper (the UI thread for inflated views), so the
     * delayed popup dismissal runs there.
     */
    private Handler handler = new Handler();
    //字体高度(px)
    private float mFontHeight = 12 * DisplayUtil.DENSITY;
    //分隔线高度（px）
    private float mSpaceHeight = 20;
    //控件左上角起始点坐标
    private int mStartPosY;
    int index = 0;
    /**
     * Set when a drag moves across rows and cleared on ACTION_UP; while it is true,
     * setSelectPosition ignores outside selection changes.
     */
    boolean isMoveSmooth = false;
    //画笔
    private Paint mPaint;
    //右侧字符列表
    private ArrayList<String> mTypeLists;
    //字母颜色，默认灰色 999
    private int mBladeTextColorNormal;
    //字母选中颜色
    private int mBladeTextColorSelected;
    //控件宽度模式
    private int widthSpec;
    private int heightSpec;
    /**
     * Gates the letter popup in performItemClicked; in this class only the constructor assigns it,
     * and it sets it to false.
     */
    private boolean mIsShowPop;


    /**
     * Both colors come from resource ids in the CharacterSideView attributes and fall back to the
     * same gray resource. defaultHeight is read as a plain int and later passed straight to
     * setMeasuredDimension as pixels; 0 means no fixed height.
     */
    public CharacterSideView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mPaint = new Paint();
        this.mTypeLists = new ArrayList<>();
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.CharacterSideView);
        mBladeTextColorNormal = getResources().getColor(array.getResourceId(R.styleable.CharacterSideView_paintColor, R.color.color_999999));
        mBladeTextColorSelected = getResources().getColor(array.getResourceId(R.styleable.CharacterSideView_paintSelectColor, R.color.color_999999));
        //默认高度
        defaultHeight = array.getInt(R.styleable.CharacterSideView_defaultHeight, 0);
        array.recycle();
        mIsShowPop = false;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        widthSpec = widthMeasureSpec;
        // This holds a resolved pixel height.
        heightSpec = measureHeight(heightMeasureSpec);
        // With no fixed height, the resolved content height is used. Otherwise the fixed height
        // replaces it only where the height is wrap_content; when both modes are exact no branch
        // applies, so the size from super.onMeasure stays.
        if (defaultHeight == 0) {
            setMeasuredDimension(widthMeasureSpec, heightSpec);
        } else {
            int mWidthMode = MeasureSpec.getMode(widthMeasureSpec);
            int mWidthSize = MeasureSpec.getSize(widthMeasureSpec);
            int mHeightMode = MeasureSpec.getMode(heightMeasureSpec);
            int mHeightSize = MeasureSpec.getSize(heightMeasureSpec);
            int defHeight = defaultHeight;

            //wrap_content,wrap_content
            if (mWidthMode == MeasureSpec.AT_MOST && mHeightMode == MeasureSpec.AT_MOST) {
                setMeasuredDimension(widthSpec, defHeight);
                return;
            }
            // wrap_content,精确的值
            else if (mWidthMode == MeasureSpec.AT_MOST) {
                setMeasuredDimension(widthSpec, mHeightSize);
                return;
            }
            // 精确的值，wrap_content
            else if (mHeightMode == MeasureSpec.AT_MOST) {
                setMeasuredDimension(widthSpec, defHeight);
                return;
            }
        }
    }

    /**
     * EXACTLY returns the given size, AT_MOST caps the content height at it, and UNSPECIFIED
     * returns the content height as is. Example: ten 56px rows under AT_MOST 500 gives min(560,
     * 500) = 500.
     */
    private int measureHeight(int heightSpec) {
        int mode = MeasureSpec.getMode(heightSpec);
        //具体数值
        int size = MeasureSpec.getSize(heightSpec);
        int height = size;
        if (mode != MeasureSpec.EXACTLY) {
            //如果是wrapContent
            height = getChildHeight(size);
            if (mode == MeasureSpec.AT_MOST) {
                height = Math.min(height, size);
            }
        }
        return height;
    }

    /**
     * Content height is the row count times (spacing + font height), with each row truncated to
     * int. mSpaceHeight starts at 20, but onDraw overwrites it, so later measures use the spacing
     * that was last drawn. With an empty list the spec size itself is returned, so the view takes
     * what it is offered.
     */
    private int getChildHeight(int size) {
        if (mTypeLists == null || mTypeLists.isEmpty()){
            return size;
        }
        return mTypeLists.size() * (int) (mSpaceHeight + mFontHeight);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mTypeLists.size() == 0) {
            //没有右侧字母，不画
            return;
        }
        canvas.drawColor(Color.parseColor("#00ffffff"));
        // Rows share the measured height: the spacing is whatever is left after the text height,
        // split per row. Example: height 600, ten rows and a 36px font give spacing (600 - 360) /
        // 10 = 24 and row height 60, and mStartPosY = (600 - 600) / 2 + 60 = 60, so baselines fall
        // at 60, 120, ... 600.
        int height = getMeasuredHeight();
        int width = getWidth();
        int singleHeight = mTypeLists.size();
        float spaceHeight = (height - mFontHeight * singleHeight) / singleHeight;
        // Stored so that dispatchTouchEvent and getChildHeight use the same row height as the
        // drawing.
        mSpaceHeight = spaceHeight;
        int realHeight = (int) (spaceHeight + mFontHeight);
        //x,y最后确定起始绘制位置
        mStartPosY = ((height - realHeight * singleHeight) / 2) + realHeight;
        for (int i = 0; i < singleHeight; i++) {
            //初始化画笔颜色
            mPaint.setColor(mBladeTextColorNormal);
            mPaint.setTypeface(Typeface.DEFAULT);
            mPaint.setFakeBoldText(false);
            mPaint.setTextSize(mFontHeight);
            //抗锯齿
            mPaint.setAntiAlias(true);
            if (i == mCurrentChoose) {
                mPaint.setColor(mBladeTextColorSelected);
            }
            float x = width / 2 - mPaint.measureText(mTypeLists.get(i)) / 2;
            float y = mStartPosY + realHeight * i;
            canvas.drawText(mTypeLists.get(i), x, y, mPaint);
            // Reset clears the paint after each row, which is why every setting is applied again
            // at the top of the loop.
            mPaint.reset();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        int action = event.getAction();
        final float y = event.getY();
        int old = mCurrentChoose;
        // This is the row under the finger; row i ends at mStartPosY plus i rows. With mStartPosY
        // 60, 50px rows and y 120: ceil(1.2) = 2.
        int i = (int) Math.ceil((y - mStartPosY) / (int) (mSpaceHeight + mFontHeight));
        switch (action) {
            // Lifting the finger clears the choice and starts the 500ms popup dismissal. After a
            // drag the view is not redrawn here, so the last dragged row stays painted until the
            // next redraw, and the drag flag is cleared.
            case MotionEvent.ACTION_UP:
                mCurrentChoose = -1;
                dismissPopup();
                if (!isMoveSmooth) {
                    invalidate();
                } else {
                    isMoveSmooth = false;
                }
                break;
            case MotionEvent.ACTION_DOWN:
                //手指按下点和抬起点是同一个地方
                if (old == i) {
                    return true;
                } else {
                    if (i >= 0 && i <= mTypeLists.size()) {
                        performItemClicked(i);
                        mCurrentChoose = i;
                        invalidate();
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Only row changes are reported during a drag, so moving within one row calls the
                // listener once.
                if (old == i) {
                    return true;
                }
                if (i >= 0 && i <= mTypeLists.size()) {
                    performItemClicked(i);
                    mCurrentChoose = i;
                    invalidate();
                    isMoveSmooth = true;

                }
                break;
        }
        return true;
    }

    /**
     * Posted by dismissPopup with a 500ms delay; it does nothing until showPopup has created the
     * window.
     */
    Runnable dismissRunnable = new Runnable() {
        @Override
        public void run() {
            if (mPopupWindow != null) {
                mPopupWindow.dismiss();
            }

        }
    };

    /**
     * Builds the 110 x 110 px popup once, centered on the root view, and after that only swaps its
     * text, calling update when it is already showing. index must be a valid row, which
     * performItemClicked checks before calling.
     */
    private void showPopup(int index) {
        if (mPopupWindow == null) {
            handler.removeCallbacks(dismissRunnable);
            mPopupText = new TextView(getContext());
            mPopupText.setBackgroundColor(0xff888888);
            mPopupText.setTextColor(0xff00ffff);
            mPopupText.setTextSize(18);
            mPopupText.setGravity(Gravity.CENTER);
            mPopupWindow = new PopupWindow(mPopupText, 110,
                    110);
        }
        String text = mTypeLists.get(index);
        mPopupText.setText(text);
        if (mPopupWindow.isShowing()) {
            mPopupWindow.update();
        } else {
            mPopupWindow.showAtLocation(getRootView(), Gravity.CENTER, 0, 0);
        }
    }

    /**
     * Moves the highlight to the matching string; indexOf gives -1 when the string is absent,
     * which clears the highlight. Empty input is ignored, and so is any call made while a drag is
     * in progress.
     */
    public void setSelectPosition(String strChar) {
        if (TextUtils.isEmpty(strChar)) {
            return;
        }
        if (!isMoveSmooth) {
            mCurrentChoose = mTypeLists.indexOf(strChar);
            invalidate();
        }
    }


    private void dismissPopup() {
        handler.postDelayed(dismissRunnable, 500);
    }

    @Override
    public boolean onTouchEvent (MotionEvent event){
        return super.onTouchEvent(event);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }


    /**
     * Reports only indices 0 to size - 1, and only when a listener is set; the popup follows only
     * when mIsShowPop is true.
     */
    private void performItemClicked(int position) {
        if (mOnItemClickListener != null && -1 < position && position < mTypeLists.size()) {
            mOnItemClickListener.onItemClick(mTypeLists.get(position), position);
            if (mIsShowPop) {
                showPopup(position);
            }
        }
    }


    /**
     * Copies the strings into the view's own list. requestLayout is needed because the
     * wrap_content height depends on the row count.
     */
    public void setTypeList(List<String> strings) {
        mTypeLists.clear();
        mTypeLists.addAll(strings);
        //重置view大小
        requestLayout();
        invalidate();

    }

    public interface OnItemClickListener {
        public void onItemClick(String choose, int position);
    }
}
