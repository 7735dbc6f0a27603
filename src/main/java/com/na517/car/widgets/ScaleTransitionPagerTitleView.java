/*
 * Tab title driven by the indicator's navigator through IPagerTitleView: onSelected shows the
 * selected colour at full size, and onDeselected shows the normal colour scaled to MIN_SCALE. Set
 * both colours before the navigator calls these methods, because they start at 0, which is fully
 * transparent.
 */
package com.na517.car.widgets;

import android.content.Context;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

/**
 * Tab title of the order-type indicator: the selected title is drawn full size in the selected
 * colour, the others smaller in the normal colour.
 */
public class ScaleTransitionPagerTitleView extends AppCompatTextView implements IPagerTitleView {

    /**
     * Scale of a title that is not selected.
     */
    private static final float MIN_SCALE = 0.875f;

    private int mNormalColor;
    private int mSelectedColor;

    public ScaleTransitionPagerTitleView(Context context) {
        super(context);
        // Centred text shrinks in place, because scaling pivots on the view's centre by default.
        setGravity(Gravity.CENTER);
    }

    public void setNormalColor(int normalColor) {
        mNormalColor = normalColor;
    }

    public void setSelectedColor(int selectedColor) {
        mSelectedColor = selectedColor;
    }

    @Override
    public void onSelected(int index, int totalCount) {
        setTextColor(mSelectedColor);
        setScaleX(1.0f);
        setScaleY(1.0f);
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        setTextColor(mNormalColor);
        setScaleX(MIN_SCALE);
        // A 16sp title is drawn at the visual size of 14sp (16 × 0.875).
        setScaleY(MIN_SCALE);
    }
}
