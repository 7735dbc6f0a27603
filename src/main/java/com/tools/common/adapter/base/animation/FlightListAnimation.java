/*
 * Builds a list-item entrance animation that fades a view from a starting alpha up to fully opaque
 * while sliding it up from 100 dp below into its resting position, with both played together in
 * one set.
 */
package com.tools.common.adapter.base.animation;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

import com.tools.common.util.DisplayUtil;

/**
 * Description : 列表项淡入并上移的动画效果
 */

public class FlightListAnimation implements BaseAnimation {
    private static final float DEFAULT_ALPHA_FROM = 0f;
    private final float mFrom;
    private int mAnimationHeight;

    public FlightListAnimation() {
        this(DEFAULT_ALPHA_FROM);
    }

    public FlightListAnimation(float from) {
        mFrom = from;
        // The pixel offset is computed once here, and every view animated later reuses it.
        mAnimationHeight = DisplayUtil.dp2px(100);
    }

    @Override
    public Animator[] getAnimators(View view) {
        AnimatorSet set = new AnimatorSet();
        ObjectAnimator fadeIn = ObjectAnimator.ofFloat(view, "alpha", mFrom, 1f);// 透明度变化
        ObjectAnimator slideUp = ObjectAnimator.ofFloat(view, "translationY", mAnimationHeight, 0);// 从固定高度移动到原位置
        set.play(fadeIn).with(slideUp);
        // A single-element array, so callers start one combined set rather than two separate
        // animators.
        return new Animator[]{set};
    }
}
