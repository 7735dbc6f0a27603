/*
 * Extends the background helper so one object recolors both the background and the text of a
 * TextView-based widget. applySkin handles the background first, then the text color resource read
 * at construction, restoring the resource colors only where a user color had been applied.
 */
package support.widget;

import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;

import com.tools.R;

import support.content.res.ColorState;
import support.content.res.SkinCompatUserThemeManager;

/**
 * 布局里 android:textColor 指向颜色资源时，让文字颜色跟随该资源的用户颜色；背景同 SkinCompatBackgroundHelper
 */
public class SkinCompatTextHelper extends SkinCompatBackgroundHelper {

    /**
     * Same view as the superclass holds, kept here as a TextView so setTextColor can be called
     * without a cast.
     */
    private final TextView mView;
    private final int mTextColorResId;
    /**
     * 当前文字是否是用户颜色；用户颜色清除后据此换回资源颜色
     */
    private boolean mSkinned;

    public SkinCompatTextHelper(TextView view, AttributeSet attrs, int defStyleAttr) {
        super(view, attrs, defStyleAttr);
        mView = view;
        TypedArray a = view.getContext().obtainStyledAttributes(attrs, R.styleable.SkinCompatTextHelper, defStyleAttr, 0);
        mTextColorResId = a.getResourceId(R.styleable.SkinCompatTextHelper_android_textColor, 0);
        a.recycle();
    }

    @Override
    public void applySkin() {
        // The background is handled first, so the early return below skips only the text color.
        super.applySkin();
        if (mTextColorResId == 0) {
            return;
        }
        ColorState colorState = SkinCompatUserThemeManager.get().getColorState(mTextColorResId);
        if (colorState != null) {
            mView.setTextColor(Color.parseColor(colorState.getColorDefault()));
            mSkinned = true;
        } else if (mSkinned) {
            // Restores the full color state list rather than one color, so pressed, disabled and
            // other state colors come back as well.
            mView.setTextColor(AppCompatResources.getColorStateList(mView.getContext(), mTextColorResId));
            mSkinned = false;
        }
    }
}
