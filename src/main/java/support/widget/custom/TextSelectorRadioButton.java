/*
 * Radio button whose text color and compound drawables follow both its checked state and the
 * current skin. The constructor reads color and drawable resource ids from XML and preloads the
 * side drawables and an optional normal drawable. It then calls skinChange, which setChecked and
 * applySkin also rerun. skinChange picks the text color for the current state. For each side that
 * already holds a drawable, it shows the normal drawable when unchecked or a fresh copy of the
 * side resource when checked, each tinted by dealWithDrawable. The int-based compound drawable
 * setters replace the side resource ids and rebuild the four drawables.
 */
package support.widget.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.VectorDrawable;
import android.util.AttributeSet;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import com.tools.R;

import support.Na517SkinManager;
import support.content.res.ColorState;
import support.content.res.SkinCompatUserThemeManager;
import support.widget.SkinCompatRadioButton;

/**
 * 支持换肤的多状态文字颜色RadioButton控件
 */
public class TextSelectorRadioButton extends SkinCompatRadioButton {
    /**
     * Color resource ids are kept so the color can be re-resolved through the skin manager on
     * every state or skin change. They default to main_theme_color when checked and color_A9ABAB
     * when normal.
     */
    private int mCheckedTextColorResId;
    private int mNormalTextColorResId;

    /**
     * Colors resolved once at construction; skinChange passes them, together with the skin's
     * ColorState, to getColorArgb when setting the text color.
     */
    private int mCheckedTextColor;
    private int mNormalTextColor;

    /**
     * Tint resource ids for the vector drawables. When the checked one is 0, dealWithDrawable
     * tints with the text color ids instead, whatever the normal one holds.
     */
    private int mCheckedSvgColorResId;
    private int mNormalSvgColorResId;
    private int mCheckedSvgColor;
    private int mNormalSvgColor;
    /**
     * Side drawable resource ids from the drawableCompat* attributes; the int compound-drawable
     * setters overwrite them, and 0 means no drawable on that side.
     */
    private int mSVGResourceLeftId;
    private int mSVGResourceTopId;
    private int mSVGResourceRightId;
    private int mSVGResourceBottomId;
    private int mNormalDrawableResId;
    private int mCheckedDrawableResId;

    /**
     * Drawables currently placed on each side. skinChange may replace any of them with
     * mNormalDrawable, so several sides can share that one instance and its tint.
     */
    private Drawable mLeftDrawable;
    private Drawable mTopDrawable;
    private Drawable mRightDrawable;
    private Drawable mBottomDrawable;

    /**
     * Optional unchecked-state drawable; while it is null, skinChange never swaps the side
     * drawables.
     */
    private Drawable mNormalDrawable;
    private Drawable mCheckedDrawable;

    public TextSelectorRadioButton(Context context) {
        this(context, null);
    }

    public TextSelectorRadioButton(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.radioButtonStyle);
    }

    public TextSelectorRadioButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TextSelectorRadioButton);
        mCheckedTextColorResId = a.getResourceId(R.styleable.TextSelectorRadioButton_checkedTextSRBTextColor, R.color.main_theme_color);
        mNormalTextColorResId = a.getResourceId(R.styleable.TextSelectorRadioButton_normalTextSRBTextColor, R.color.color_A9ABAB);

        mCheckedTextColor = a.getColor(R.styleable.TextSelectorRadioButton_checkedTextSRBTextColor, getResources().getColor(R.color.main_theme_color));
        mNormalTextColor = a.getColor(R.styleable.TextSelectorRadioButton_normalTextSRBTextColor, getResources().getColor(R.color.color_A9ABAB));

        mCheckedSvgColorResId = a.getResourceId(R.styleable.TextSelectorRadioButton_checkedTextSRBSvgColor, 0);
        mNormalSvgColorResId = a.getResourceId(R.styleable.TextSelectorRadioButton_normalTextSRBSvgColor, 0);

        mCheckedSvgColor = a.getColor(R.styleable.TextSelectorRadioButton_checkedTextSRBSvgColor, getResources().getColor(R.color.main_theme_color));
        mNormalSvgColor = a.getColor(R.styleable.TextSelectorRadioButton_normalTextSRBSvgColor, getResources().getColor(R.color.color_A9ABAB));

        mSVGResourceLeftId = a.getResourceId(R.styleable.TextSelectorRadioButton_drawableCompatLeft, 0);
        mSVGResourceTopId = a.getResourceId(R.styleable.TextSelectorRadioButton_drawableCompatTop, 0);
        mSVGResourceRightId = a.getResourceId(R.styleable.TextSelectorRadioButton_drawableCompatRight, 0);
        mSVGResourceBottomId = a.getResourceId(R.styleable.TextSelectorRadioButton_drawableCompatBottom, 0);

        mNormalDrawableResId = a.getResourceId(R.styleable.TextSelectorRadioButton_normalTextSRBDrawable, 0);
        mCheckedDrawableResId = a.getResourceId(R.styleable.TextSelectorRadioButton_checkedTextSRBDrawable, 0);

        // A failure loading any of these resources is printed and swallowed. Drawables loaded
        // before the failure are kept, and later ones stay null.
        try {
            if (mSVGResourceLeftId != 0)
                mLeftDrawable = AppCompatResources.getDrawable(context, mSVGResourceLeftId);
            if (mSVGResourceTopId != 0)
                mTopDrawable = AppCompatResources.getDrawable(context, mSVGResourceTopId);
            if (mSVGResourceRightId != 0)
                mRightDrawable = AppCompatResources.getDrawable(context, mSVGResourceRightId);
            if (mSVGResourceBottomId != 0)
                mBottomDrawable = AppCompatResources.getDrawable(context, mSVGResourceBottomId);
            if (mNormalDrawableResId != 0)
                mNormalDrawable = AppCompatResources.getDrawable(context, mNormalDrawableResId);
            if (mCheckedDrawableResId != 0)
                mCheckedDrawable = AppCompatResources.getDrawable(context, mCheckedDrawableResId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Tints the normal drawable up front, because skinChange hands out this same instance
        // without reloading it. It uses the normal svg color, or the current state's text color
        // when no checked svg color is set.
        dealWithDrawable(mNormalDrawable, true);
        a.recycle();
        // Applies the text color and side drawables for the initial checked state.
        skinChange();
    }

    private void skinChange() {
        boolean isChecked = isChecked();
        // Both ColorStates are fetched on every call, so a newly applied skin takes effect the
        // next time the state changes.
        ColorState statesTextColor = SkinCompatUserThemeManager.get().getColorState(mNormalTextColorResId);
        ColorState checkedTextColor = SkinCompatUserThemeManager.get().getColorState(mCheckedTextColorResId);
        if (isChecked) {
            setTextColor(Na517SkinManager.getColorArgb(mCheckedTextColor, checkedTextColor));
        } else {
            setTextColor(Na517SkinManager.getColorArgb(mNormalTextColor, statesTextColor));
        }

        try {
            // A side is swapped only when it already has a drawable, its resource id is set and a
            // normal drawable exists. When checked, a new copy is loaded from the id; when
            // unchecked, mNormalDrawable is reused. Example: left id set and checked gives a fresh
            // load of the left resource.
            if (mLeftDrawable != null && mSVGResourceLeftId != 0 && mNormalDrawable != null) {
                mLeftDrawable = isChecked() ? AppCompatResources.getDrawable(getContext(), mSVGResourceLeftId) : mNormalDrawable;
            }
            if (mTopDrawable != null && mSVGResourceTopId != 0 && mNormalDrawable != null) {
                mTopDrawable = isChecked() ? AppCompatResources.getDrawable(getContext(), mSVGResourceTopId) : mNormalDrawable;
            }
            if (mRightDrawable != null && mSVGResourceRightId != 0 && mNormalDrawable != null) {
                mRightDrawable = isChecked() ? AppCompatResources.getDrawable(getContext(), mSVGResourceRightId) : mNormalDrawable;
            }
            if (mBottomDrawable != null && mSVGResourceBottomId != 0 && mNormalDrawable != null) {
                mBottomDrawable = isChecked() ? AppCompatResources.getDrawable(getContext(), mSVGResourceBottomId) : mNormalDrawable;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // On API 17 and up the relative setter puts the left and right fields into the start and
        // end slots; older APIs use the absolute setter. Each drawable passes through
        // dealWithDrawable, which returns null for anything that isn't a vector drawable, so that
        // side is cleared.
        if (android.os.Build.VERSION.SDK_INT >= 17) {
            super.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    dealWithDrawable(mLeftDrawable, false),
                    dealWithDrawable(mTopDrawable, false),
                    dealWithDrawable(mRightDrawable, false),
                    dealWithDrawable(mBottomDrawable, false));
        } else {
            super.setCompoundDrawablesWithIntrinsicBounds(
                    dealWithDrawable(mLeftDrawable, false),
                    dealWithDrawable(mTopDrawable, false),
                    dealWithDrawable(mRightDrawable, false),
                    dealWithDrawable(mBottomDrawable, false));
        }
    }


    @Override
    public void applySkin() {
        super.applySkin();
        // Re-resolves text color and drawable tints against the newly applied skin.
        skinChange();
    }

    @Override
    public void setChecked(boolean checked) {
        super.setChecked(checked);
        // Every check change re-runs the text color and drawable swap for the new state.
        skinChange();
    }

    /**
     * Tints a vector drawable in place and returns it, or returns null for a null or non-vector
     * drawable. With no checked svg color set, it uses the text color id for the current state.
     * Otherwise it uses the normal svg color when isNoamal is true, else the svg color id for the
     * current state. Example: checked with checked svg id 0 gives mCheckedTextColorResId,
     * main_theme_color by default.
     */
    private Drawable dealWithDrawable(Drawable drawable, boolean isNoamal) {
        Drawable targetDrawable = null;
        if (drawable == null)
            return targetDrawable;
        int cacheColor = 0;
        if (mCheckedSvgColorResId == 0) {
            cacheColor = isChecked() ? Na517SkinManager.getColorArgbByContext(getContext(), mCheckedTextColorResId) : Na517SkinManager.getColorArgbByContext(getContext(), mNormalTextColorResId);
        } else {
            if (isNoamal)
                cacheColor = Na517SkinManager.getColorArgbByContext(getContext(), mNormalSvgColorResId);
            else
                cacheColor = isChecked() ? Na517SkinManager.getColorArgbByContext(getContext(), mCheckedSvgColorResId) : Na517SkinManager.getColorArgbByContext(getContext(), mNormalSvgColorResId);
        }
        // Framework VectorDrawable exists from API 21; below that, only VectorDrawableCompat is
        // tinted here.
        if (android.os.Build.VERSION.SDK_INT >= 21) {
            if (drawable instanceof VectorDrawable) {
                VectorDrawable vectorDrawable = (VectorDrawable) drawable;
                vectorDrawable.setTint(cacheColor);
                targetDrawable = vectorDrawable;
            } else if (drawable instanceof VectorDrawableCompat) {
                VectorDrawableCompat vectorDrawableCompat = (VectorDrawableCompat) drawable;
                vectorDrawableCompat.setTint(cacheColor);
                targetDrawable = vectorDrawableCompat;
            }
        } else {
            if (drawable instanceof VectorDrawableCompat) {
                VectorDrawableCompat vectorDrawableCompat = (VectorDrawableCompat) drawable;
                vectorDrawableCompat.setTint(cacheColor);
                targetDrawable = vectorDrawableCompat;
            }
        }
        return targetDrawable;
    }


    @Override
    public void setCompoundDrawablesRelativeWithIntrinsicBounds(int start, int top, int end, int bottom) {
        super.setCompoundDrawablesRelativeWithIntrinsicBounds(start, top, end, bottom);
        // After the framework setter runs, the same ids are reloaded, tinted and installed again
        // through setRoundDrawable.
        setRoundDrawable(start, top, end, bottom);
    }

    @Override
    public void setCompoundDrawablesWithIntrinsicBounds(int left, int top, int right, int bottom) {
        super.setCompoundDrawablesWithIntrinsicBounds(left, top, right, bottom);
        // Same rebuild as the relative overload, using the absolute side ids.
        setRoundDrawable(left, top, right, bottom);
    }

    /**
     * 通过四方向的Id，创建对应的Drawable设置COLOR之后再设置给他
     */
    private void setRoundDrawable(int left, int top, int right, int bottom) {
        mSVGResourceLeftId = left;
        mSVGResourceTopId = top;
        mSVGResourceRightId = right;
        mSVGResourceBottomId = bottom;
        createVectorDrawableCompat();
        // setCompoundDrawables uses the bounds set in createVectorDrawableCompat and fills the
        // left, top, right and bottom slots, whichever int overload was called.
        setCompoundDrawables(mLeftDrawable, mTopDrawable, mRightDrawable, mBottomDrawable);
    }

    /**
     * Reloads each side from its id, or null for 0, then gives it intrinsic bounds and tints it.
     * The return value of dealWithDrawable is ignored because the tint changes the drawable
     * itself.
     */
    private void createVectorDrawableCompat() {
        try {
            mLeftDrawable = mSVGResourceLeftId == 0 ? null : AppCompatResources.getDrawable(getContext(), mSVGResourceLeftId);
            mTopDrawable = mSVGResourceTopId == 0 ? null : AppCompatResources.getDrawable(getContext(), mSVGResourceTopId);
            mRightDrawable = mSVGResourceRightId == 0 ? null : AppCompatResources.getDrawable(getContext(), mSVGResourceRightId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        mBottomDrawable = mSVGResourceBottomId == 0 ? null : AppCompatResources.getDrawable(getContext(), mSVGResourceBottomId);
        setBounds(mLeftDrawable);
        setBounds(mTopDrawable);
        setBounds(mRightDrawable);
        setBounds(mBottomDrawable);
        dealWithDrawable(mLeftDrawable, false);
        dealWithDrawable(mTopDrawable, false);
        dealWithDrawable(mRightDrawable, false);
        dealWithDrawable(mBottomDrawable, false);
    }

    private void setBounds(Drawable drawable) {
        if (drawable == null)
            return;
        // setCompoundDrawables draws with the drawable's existing bounds, so without this call
        // they would stay empty and nothing would show.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
    }

}
