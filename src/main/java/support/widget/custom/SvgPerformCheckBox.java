/*
 * A vector check box that can stop a click from toggling it: with auto-check off, performClick
 * only calls the click listener and returns false, so the checked state and its colors stay until
 * the caller sets them.
 */
package support.widget.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class SvgPerformCheckBox extends SvgBgCheckBox{


    private onCheckBtnClickListener checkBtnClickListener;
    /**
     * True by default, which keeps the normal check box click behavior.
     */
    private boolean isAutoChecked = true;

    public SvgPerformCheckBox(Context context) {
        super(context);
    }

    public SvgPerformCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SvgPerformCheckBox(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }



    public void setOnCheckBtnClickListener(onCheckBtnClickListener checkBtnClickListener) {
        this.checkBtnClickListener = checkBtnClickListener;
    }

    @Override
    public boolean performClick() {
        // The base performClick is skipped, so there is no toggle, no setChecked and no click
        // listener set with setOnClickListener.
        if (!isAutoChecked) {
            if (checkBtnClickListener != null) {
                checkBtnClickListener.onCheckClick(this);
            }
        }else {
            return super.performClick();
        }
        // Only reached when auto-check is off, so this always returns false.
        return isAutoChecked;
    }


    public interface onCheckBtnClickListener {
        void onCheckClick(View view);
    }

    public boolean isAutoChecked() {
        return isAutoChecked;
    }

    public void setAutoChecked(boolean autoChecked) {
        isAutoChecked = autoChecked;
    }
}
