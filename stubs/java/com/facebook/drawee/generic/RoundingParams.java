/*
 * Stand-in for Fresco's com.facebook.drawee.generic.RoundingParams (Fresco's image views need native
 * image libraries): only the corner radius and round-as-circle flag that the project sets.
 */
package com.facebook.drawee.generic;

public class RoundingParams {
    private float mCornersRadius;
    private boolean mRoundAsCircle;

    public static RoundingParams fromCornersRadius(float radius) {
        RoundingParams params = new RoundingParams();
        params.mCornersRadius = radius;
        return params;
    }

    public RoundingParams setRoundAsCircle(boolean roundAsCircle) {
        mRoundAsCircle = roundAsCircle;
        return this;
    }

    public boolean getRoundAsCircle() {
        return mRoundAsCircle;
    }

    public float getCornersRadius() {
        return mCornersRadius;
    }
}
