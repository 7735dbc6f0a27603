/*
 * Provides a full-size loading overlay that inflates one of two banner layouts depending on the
 * app's package name, then lets callers start and stop its animation and set an optional tip. The
 * alternate layout only wires the image view and its container, so the tip and Lottie views stay
 * null there, and the methods that use them check for null. setupLoadAnim marks the animation as
 * started, so stopLoadAnim only acts after a start.
 */
package com.tools.common.view;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieComposition;
import com.tools.R;
import com.tools.common.util.PackageUtils;
import com.tools.common.util.StringUtils;

/**
 *  Description: 新加载界面
 */
public class LoadingLayoutView extends FrameLayout {

    /**
     * Set by setupLoadAnim and never cleared in this class; stopLoadAnim does nothing until it is
     * true.
     */
    boolean isAnimOpen = false;
    boolean isLottieOpen = true;

    private ImageView mAnimImageView;
    private LottieAnimationView mLottieView;
    private LinearLayout mLlLoadLayout;
    private View view;
    private TextView mTipView;

    public LoadingLayoutView(Context context) {
        super(context);
        initView(context);
    }

    public LoadingLayoutView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public LoadingLayoutView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(Context con) {
        // Only an exact package-name match selects the alternate layout; any other package gets
        // the default layout with a tip and a Lottie view.
        if ("com.na517.lanvedor.donghange".equals(PackageUtils.getPackageName(con))) {
            view = LayoutInflater.from(con).inflate(R.layout.dh_item_banner, null);
            mAnimImageView = (ImageView) view.findViewById(R.id.dh_flip_view_sdk);
            mLlLoadLayout = (LinearLayout) view.findViewById(R.id.dh_view_loading);
        } else {
            view = LayoutInflater.from(con).inflate(R.layout.library_item_banner, null);
            mAnimImageView = (ImageView) view.findViewById(R.id.flip_view_sdk);
            mLlLoadLayout = (LinearLayout) view.findViewById(R.id.view_loading);
            mTipView = (TextView) view.findViewById(R.id.hint_tv_sdk);
            mLottieView = (LottieAnimationView) view.findViewById(R.id.animation_view);
            mLottieView.useHardwareAcceleration(true);
            mLottieView.setComposition(LottieComposition.Factory.fromFileSync(getContext(), "load.json"));
            // Only one of the two animation views is left visible, matching the branch that
            // setupLoadAnim and stopLoadAnim later take.
            if (isLottieOpen) {
                mAnimImageView.setVisibility(View.GONE);
            } else {
                mLottieView.setVisibility(View.GONE);
                mAnimImageView.setVisibility(View.VISIBLE);
            }
        }
        LayoutParams p = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        p.gravity = Gravity.CENTER;
        this.addView(view, p);
    }

    public void setupLoadAnim() {
        isAnimOpen = true;
        // With isLottieOpen true, this falls through to the Lottie view, which is null under the
        // alternate layout, and then nothing plays.
        if (!isLottieOpen && mAnimImageView != null) {
            AnimationDrawable animation = (AnimationDrawable) mAnimImageView.getDrawable();
            animation.start();
        } else if (null != mLottieView) {
            mLottieView.playAnimation();
        }
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        // Showing the view also shows the inner loading container again; hiding it leaves the
        // container's own visibility unchanged.
        if (visibility == View.VISIBLE) {
            mLlLoadLayout.setVisibility(View.VISIBLE);
        }
    }

    public void stopLoadAnim() {
        if (!isAnimOpen) {
            return;
        }
        if (!isLottieOpen && mAnimImageView != null) {
            AnimationDrawable animation = (AnimationDrawable) mAnimImageView.getDrawable();
            animation.stop();
        } else if (null != mLottieView) {
            mLottieView.cancelAnimation();
        }
    }

    public void setTip(String str) {
        // Null or empty text is ignored, which leaves the previous tip and its visibility as they
        // were.
        if (mTipView != null && StringUtils.isNotEmpty(str)) {
            mTipView.setVisibility(VISIBLE);
            mTipView.setText(str);
        }
    }

}
