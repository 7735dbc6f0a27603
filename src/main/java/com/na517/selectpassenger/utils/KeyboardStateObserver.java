/*
 * Detects the soft keyboard by watching the visible window height of the activity's content view.
 * Every global layout pass calls possiblyResizeChildOfContent. That method compares the visible
 * frame height with the root view height and reports only changes of state to the listener. Passes
 * with an unchanged height or an unchanged state report nothing.
 */
package com.na517.selectpassenger.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

/**
 * 监听软键盘的弹出与收起：页面可见高度比窗口高度少四分之一以上时视为键盘弹出
 */
public class KeyboardStateObserver {

    /**
     * First child of the content frame, or the frame itself when it has no child yet; its tree
     * observer and window frame drive every check.
     */
    private View mChildOfContent;
    /**
     * These start at 0 and false, so the first pass always measures, and a first pass with the
     * keyboard hidden stays silent.
     */
    private int usableHeightPrevious;
    private boolean isKeyboardShow;
    private OnKeyboardVisibilityListener listener;

    /**
     * 每次调用返回一个新的观察者，可分别设置监听
     */
    public static KeyboardStateObserver getKeyboardStateObserver(Activity activity) {
        return new KeyboardStateObserver(activity);
    }

    private KeyboardStateObserver(Activity activity) {
        FrameLayout content = (FrameLayout) activity.findViewById(android.R.id.content);
        mChildOfContent = content.getChildAt(0);
        if (mChildOfContent == null) {
            mChildOfContent = content;
        }
        mChildOfContent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                possiblyResizeChildOfContent();
            }
        });
    }

    public void setKeyboardVisibilityListener(OnKeyboardVisibilityListener listener) {
        this.listener = listener;
    }

    private void possiblyResizeChildOfContent() {
        Rect r = new Rect();
        mChildOfContent.getWindowVisibleDisplayFrame(r);
        int usableHeightNow = r.bottom - r.top;
        if (usableHeightNow == usableHeightPrevious) {
            return;
        }
        usableHeightPrevious = usableHeightNow;
        int usableHeightSansKeyboard = mChildOfContent.getRootView().getHeight();
        // The keyboard counts as shown when more than a quarter of the root height is hidden.
        // Example: root 2000 px and visible 1300 px give 700 > 500, so it is shown.
        boolean show = usableHeightSansKeyboard - usableHeightNow > usableHeightSansKeyboard / 4;
        if (show == isKeyboardShow) {
            return;
        }
        isKeyboardShow = show;
        // Changes that happen before a listener is set update isKeyboardShow but reach nobody.
        if (listener != null) {
            if (show) {
                listener.onKeyboardShow();
            } else {
                listener.onKeyboardHide();
            }
        }
    }

    public interface OnKeyboardVisibilityListener {
        void onKeyboardShow();

        void onKeyboardHide();
    }
}
