/*
 * Supplies the array of animators to run on a given view.
 */
package com.tools.common.adapter.base.animation;

import android.animation.Animator;
import android.view.View;

/**
 * Description : 动画接口
 */

public interface BaseAnimation {
    Animator[] getAnimators(View view);
}
