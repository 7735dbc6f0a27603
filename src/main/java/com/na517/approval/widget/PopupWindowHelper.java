/*
 * Wraps one PopupWindow that is built once from a Builder. show places it below the anchor or at
 * the bottom of the anchor's window, dims the host Activity and slides the content in, and dismiss
 * slides the content out before closing. The dim is undone in the PopupWindow's dismiss listener,
 * so closing by an outside touch or by back also restores alpha. mDismissing and isShowing
 * together keep show and dismiss calls from overlapping.
 */
package com.na517.approval.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * 弹出窗口：按 Builder 的配置显示在锚点下方或页面底部，显示时背景变暗（alpha），
 * 进出时内容从顶部或底部滑动
 */
public class PopupWindowHelper {

    /**
     * 显示在锚点下方
     */
    private static final int POSITION_BELOW_ANCHOR = 1003;
    /**
     * 显示在页面底部
     */
    private static final int POSITION_BOTTOM = 1004;

    private static final long ANIMATION_DURATION = 250;

    private final Builder mBuilder;
    private final PopupWindow mPopupWindow;
    /**
     * True from the start of the exit slide until the window's dismiss listener runs, so a second
     * dismiss during the slide is ignored.
     */
    private boolean mDismissing;

    private PopupWindowHelper(Builder builder) {
        mBuilder = builder;
        mPopupWindow = new PopupWindow(builder.view, builder.width, builder.height, builder.focusable);
        mPopupWindow.setBackgroundDrawable(builder.backgroundDrawable);
        mPopupWindow.setOutsideTouchable(builder.outSideTouch);
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Runs for every close path, animated or not, so the flag and the dim are reset in
                // one place before the caller's listener hears of the dismissal.
                mDismissing = false;
                setWindowAlpha(1f);
                if (mBuilder.onDismissListener != null) {
                    mBuilder.onDismissListener.onDismiss();
                }
            }
        });
    }

    public void show() {
        // Keeps a repeat call from dimming again and restarting the slide while the popup is
        // visible.
        if (mPopupWindow.isShowing()) {
            return;
        }
        if (mBuilder.position == POSITION_BOTTOM) {
            // The anchor only supplies its window here; the popup sits at the bottom of that
            // window with no offset.
            mPopupWindow.showAtLocation(mBuilder.anchor, Gravity.BOTTOM, 0, 0);
        } else {
            mPopupWindow.showAsDropDown(mBuilder.anchor);
        }
        setWindowAlpha(mBuilder.alpha);
        // Example: before layout the view height is 0 and the builder height is WRAP_CONTENT,
        // which is negative, so the screen height is used; with inTopOutTop on a 1920-pixel screen
        // the content starts at -1920 and slides to 0.
        float from = outOffset();
        if (from != 0) {
            ObjectAnimator.ofFloat(mBuilder.view, "translationY", from, 0f).setDuration(ANIMATION_DURATION).start();
        }
    }

    public void dismiss() {
        if (!mPopupWindow.isShowing() || mDismissing) {
            return;
        }
        float to = outOffset();
        // With no slide style the window closes at once, and the flag is never set.
        if (to == 0) {
            mPopupWindow.dismiss();
            return;
        }
        mDismissing = true;
        ObjectAnimator animator = ObjectAnimator.ofFloat(mBuilder.view, "translationY", 0f, to).setDuration(ANIMATION_DURATION);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                mPopupWindow.dismiss();
                // Reset after closing so that the next show starts the view at its laid-out
                // position before the entry slide.
                mBuilder.view.setTranslationY(0f);
            }
        });
        animator.start();
    }

    /**
     * 弹窗是否正在显示
     */
    public boolean windowIsShow() {
        return mPopupWindow.isShowing();
    }

    /**
     * 内容滑出后所在的位置：从顶部进出为负，从底部进出为正，没有动画为 0
     */
    private float outOffset() {
        // The measured height comes first and a positive builder height second; MATCH_PARENT and
        // WRAP_CONTENT are both negative, so they fall through to the screen height.
        int height = mBuilder.view.getHeight() > 0 ? mBuilder.view.getHeight() : mBuilder.height;
        if (height <= 0) {
            height = mBuilder.view.getResources().getDisplayMetrics().heightPixels;
        }
        if (mBuilder.animalStyle == Builder.inTopOutTop) {
            return -height;
        } else if (mBuilder.animalStyle == Builder.inBottomOutBottom) {
            return height;
        }
        return 0;
    }

    private void setWindowAlpha(float alpha) {
        // Dimming changes the host Activity's window attributes, so other contexts skip this step
        // and the popup shows without dimming.
        if (!(mBuilder.context instanceof Activity)) {
            return;
        }
        WindowManager.LayoutParams params = ((Activity) mBuilder.context).getWindow().getAttributes();
        params.alpha = alpha;
        ((Activity) mBuilder.context).getWindow().setAttributes(params);
    }

    public static class Builder {
        /**
         * 从顶部滑入、滑出
         */
        public static final int inTopOutTop = 1;
        /**
         * 从底部滑入、滑出
         */
        public static final int inBottomOutBottom = 2;

        private Context context;
        private View view;
        private View anchor;
        /**
         * Defaults give no dimming, full width, content height and a place below the anchor;
         * animalStyle stays 0, which matches neither slide constant, so there is no animation.
         */
        private float alpha = 1f;
        private int width = ViewGroup.LayoutParams.MATCH_PARENT;
        private int height = ViewGroup.LayoutParams.WRAP_CONTENT;
        private Drawable backgroundDrawable;
        private PopupWindow.OnDismissListener onDismissListener;
        private boolean focusable;
        private boolean outSideTouch;
        private int animalStyle;
        private int position = POSITION_BELOW_ANCHOR;

        public Builder context(Context context) {
            this.context = context;
            return this;
        }

        public Builder view(View view) {
            this.view = view;
            return this;
        }

        public Builder anchor(View anchor) {
            this.anchor = anchor;
            return this;
        }

        /**
         * 显示时页面的透明度，1 为不变暗
         */
        public Builder alpha(float alpha) {
            this.alpha = alpha;
            return this;
        }

        public Builder width(int width) {
            this.width = width;
            return this;
        }

        public Builder height(int height) {
            this.height = height;
            return this;
        }

        public Builder backgroundDrawable(Drawable backgroundDrawable) {
            this.backgroundDrawable = backgroundDrawable;
            return this;
        }

        public Builder setOnDismiss(PopupWindow.OnDismissListener onDismissListener) {
            this.onDismissListener = onDismissListener;
            return this;
        }

        public Builder focusable(boolean focusable) {
            this.focusable = focusable;
            return this;
        }

        public Builder outSideTouch(boolean outSideTouch) {
            this.outSideTouch = outSideTouch;
            return this;
        }

        /**
         * 进出动画：inTopOutTop 或 inBottomOutBottom
         */
        public Builder propertyAnimalStyle(int animalStyle) {
            this.animalStyle = animalStyle;
            return this;
        }

        /**
         * 显示位置：1003 锚点下方，1004 页面底部
         */
        public Builder position(int position) {
            this.position = position;
            return this;
        }

        public PopupWindowHelper build() {
            return new PopupWindowHelper(this);
        }
    }
}
