/*
 * An EditText that shows a clear icon at its right end while it has focus and holds text, and
 * empties itself when that icon is tapped. The focus listener and the text watcher are both this
 * object, registered in init, and each one recomputes the icon's visibility. Tapping the icon sets
 * empty text, which goes back through onTextChanged and hides the icon. setShakeAnimation plays a
 * short horizontal shake.
 */
package com.tools.common.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;

import com.tools.R;

public class ClearEditText extends EditText implements
        View.OnFocusChangeListener, TextWatcher {
    private Drawable mClearDrawable;
    private boolean hasFoucs;

    public ClearEditText(Context context) {
        this(context, null);
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        // Index 2 is the right compound drawable: one given in XML is kept, otherwise the default
        // delete selector is used. Bounds are set here because setCompoundDrawables, unlike the
        // intrinsic-bounds variant, draws with the drawable's own bounds.
        mClearDrawable = getCompoundDrawables()[2];
        if (mClearDrawable == null) {
            mClearDrawable = getResources()
                    .getDrawable(R.drawable.delete_selector);
        }
        mClearDrawable.setBounds(0, 0, mClearDrawable.getIntrinsicWidth(),
                mClearDrawable.getIntrinsicHeight());
        setClearIconVisible(false);
        setOnFocusChangeListener(this);
        addTextChangedListener(this);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A tap counts only on ACTION_UP, with the icon shown and x inside the icon column, which
        // lies between the total right padding and the plain right padding. Example: width 500,
        // padding 20 and a 40px icon with no drawable padding put that column at x between 440 and
        // 480.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (getCompoundDrawables()[2] != null) {
                boolean touchable = event.getX() > (getWidth()
                        - getTotalPaddingRight())
                        && (event.getX() < ((getWidth() - getPaddingRight())));

                if (touchable) {
                    this.setText("");
                }
            }
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        this.hasFoucs = hasFocus;
        if (hasFocus) {
            setClearIconVisible(getText().length() > 0);
        } else {
            setClearIconVisible(false);
        }
    }

    protected void setClearIconVisible(boolean visible) {
        Drawable right = visible ? mClearDrawable : null;
        setCompoundDrawables(getCompoundDrawables()[0],
                getCompoundDrawables()[1], right, getCompoundDrawables()[3]);
    }

    @Override
    public void beforeTextChanged(CharSequence text, int start, int count,
                                  int after) {

    }

    @Override
    public void onTextChanged(CharSequence text, int start, int before, int count) {
        // Skipped when the field has no focus, so text set on an unfocused field does not show the
        // icon.
        if (hasFoucs) {
            setClearIconVisible(text.length() > 0);
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }

    private boolean isShow = false;

    public void setShakeAnimation() {
        this.startAnimation(shakeAnimation(5));
    }

    /**
     * 晃动动画
     *
     * @param counts 表示晃动的次数
     */
    public static Animation shakeAnimation(int counts) {
        // Moves from 0 to 10px on x. CycleInterpolator repeats a sine wave counts times over the
        // 1000ms, so the view swings both left and right; setShakeAnimation's 5 gives five swings
        // of 200ms each.
        Animation translateAnimation = new TranslateAnimation(0, 10, 0, 0);
        translateAnimation.setInterpolator(new CycleInterpolator(counts));
        translateAnimation.setDuration(1000);
        return translateAnimation;
    }

}
