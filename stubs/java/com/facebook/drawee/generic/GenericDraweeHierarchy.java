/*
 * Stand-in for Fresco's com.facebook.drawee.generic.GenericDraweeHierarchy: keeps the placeholder,
 * failure image and rounding that SimpleDraweeView (stand-in) applies when it loads an image.
 */
package com.facebook.drawee.generic;

public class GenericDraweeHierarchy {
    private int mPlaceholderImage;
    private int mFailureImage;
    private RoundingParams mRoundingParams;
    private final Runnable mOnChange;

    public GenericDraweeHierarchy(Runnable onChange) {
        mOnChange = onChange;
    }

    public void setPlaceholderImage(int resId) {
        mPlaceholderImage = resId;
        mOnChange.run();
    }

    public void setFailureImage(int resId) {
        mFailureImage = resId;
    }

    public void setRoundingParams(RoundingParams roundingParams) {
        mRoundingParams = roundingParams;
        mOnChange.run();
    }

    public int getPlaceholderImage() {
        return mPlaceholderImage;
    }

    public int getFailureImage() {
        return mFailureImage;
    }

    public RoundingParams getRoundingParams() {
        return mRoundingParams;
    }
}
