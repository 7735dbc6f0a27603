/*
 * Shows a toast with a custom layout. makeText inflates toast_layout, puts the message in its text
 * view and builds a Toast with that view and the given duration. After dismiss clears the Toast
 * reference, show, setGravity and setDuration do nothing, so a new instance is needed.
 */
package com.tools.common.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.tools.R;

public class Na517Toast {

    private final View mRootView;
    private final TextView mTextView;
    private Toast mToast;

    private Na517Toast(Context context, CharSequence msg, int duration) {
        // Inflated without a parent because the Toast, not a view group, hosts the view.
        this.mRootView = LayoutInflater.from(context).inflate(R.layout.toast_layout,null);
        mTextView = (TextView) mRootView.findViewById(R.id.tv_toast_content);
        mTextView.setText(msg);
        this.mToast = new Toast(context);
        this.mToast.setDuration(duration);
        this.mToast.setView(this.mRootView);
    }

    public static Na517Toast makeText(Context context, CharSequence msg,int duration) {
        return new Na517Toast(context, msg,duration);
    }

    public void show() {
        if (mToast != null) {
            try {
                mToast.show();
            } catch (NullPointerException ex) {
                ex.printStackTrace();
            }
        }
    }

    public void setGravity(int gravity, int xOffset, int yOffset) {
        if (mToast != null && mTextView != null) {
            mToast.setGravity(gravity, xOffset, yOffset);
        }
    }

    public void setText(CharSequence content) {
        if (mTextView != null) {
            mTextView.setText(content);
        }
    }

    public void setDuration(int duration) {
        if (mToast != null && mTextView != null) {
            mToast.setDuration(duration);
        }
    }

    /**
     * Cancels the toast if it is showing and drops it; setText still changes the now unused view.
     */
    public void dismiss() {
        if (mToast != null) {
            mToast.cancel();
            mToast = null;
        }
    }

}
