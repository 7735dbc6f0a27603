// Stand-in for the Amap map SDK's marker Animation: duration, interpolator and listener of a marker animation,
// run on the main thread with an android ValueAnimator.
package com.amap.api.maps.model.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.animation.Interpolator;

import com.amap.api.maps.model.Marker;

public abstract class Animation {

    public interface AnimationListener {
        void onAnimationStart();

        void onAnimationEnd();
    }

    private long duration = 500;
    private Interpolator interpolator;
    private AnimationListener listener;
    private ValueAnimator running;

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setInterpolator(Interpolator interpolator) {
        this.interpolator = interpolator;
    }

    public void setAnimationListener(AnimationListener listener) {
        this.listener = listener;
    }

    /**
     * Runs this animation on the marker (called by Marker.startAnimation). Starting it again
     * first ends the run in progress.
     */
    public void start(final Marker marker) {
        if (running != null) {
            running.cancel();
        }
        final ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(duration);
        if (interpolator != null) {
            animator.setInterpolator(interpolator);
        }
        begin(marker);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                step(marker, (Float) animation.getAnimatedValue());
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                if (listener != null) {
                    listener.onAnimationStart();
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (running == animator) {
                    running = null;
                }
                if (listener != null) {
                    listener.onAnimationEnd();
                }
            }
        });
        running = animator;
        animator.start();
    }

    /** Takes the marker's state at the start of a run. */
    abstract void begin(Marker marker);

    /** Applies the given fraction (0 to 1, after the interpolator) of the animation to the marker. */
    abstract void step(Marker marker, float fraction);
}
