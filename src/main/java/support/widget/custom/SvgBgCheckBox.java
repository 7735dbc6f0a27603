/*
 * A check box whose text color and vector background follow its checked state and the active skin.
 * The constructor reads a text color pair and an optional SVG tint pair, each both as a resource
 * id and as a resolved color, plus one drawable per state. skinChange applies the text color for
 * the current state, then tints that state's drawable and sets it as the background; it runs after
 * construction, on every setChecked and on every skin change. setBackgroundResource tints an
 * arbitrary drawable with the same state rules.
 */
package support.widget.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.VectorDrawable;
import android.os.Build;
import android.util.AttributeSet;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import com.tools.R;

import support.Na517SkinManager;
import support.content.res.ColorState;
import support.content.res.SkinCompatUserThemeManager;
import support.widget.SkinCompatCheckBox;

public class SvgBgCheckBox extends SkinCompatCheckBox {

    //适配的文字颜色
    private int mNormalTextColorResId;
    private int mCheckedTextColorResId;
    private int mCheckedTextColor;
    private int mNormalTextColor;

    //适配是Svg图的颜色
    private int mNormalSvgColorResId;
    private int mCheckedSvgColorResId;
    private int mNormalSvgColor;
    private int mCheckedSvgColor;

    private int mNormalDrawableResId;
    private Drawable mNormalDrawable;
    private int mCheckedDrawableResId;
    private Drawable mCheckedDrawable;

    public SvgBgCheckBox(Context context) {
        this(context, null);
    }

    public SvgBgCheckBox(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.checkboxStyle);
    }

    public SvgBgCheckBox(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        //默认值
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SvgBgCheckBox);

        // The same attribute is read twice, once as a resource id and once as a color.
        mCheckedTextColorResId = typedArray.getResourceId(R.styleable.SvgBgCheckBox_checkedSvgBgCheckBoxTextColor
                , R.color.main_theme_color);
        mNormalTextColorResId = typedArray.getResourceId(R.styleable.SvgBgCheckBox_normalSvgBgCheckBoxTextColor
                , R.color.color_A9ABAB);
        mCheckedTextColor = typedArray.getColor(R.styleable.SvgBgCheckBox_checkedSvgBgCheckBoxTextColor
                , getResources().getColor(R.color.main_theme_color));
        mNormalTextColor = typedArray.getColor(R.styleable.SvgBgCheckBox_normalSvgBgCheckBoxTextColor
                , getResources().getColor(R.color.color_A9ABAB));

        mCheckedSvgColorResId = typedArray.getResourceId(R.styleable.SvgBgCheckBox_checkedSvgBgCheckBoxSvgColor, 0);
        mNormalSvgColorResId = typedArray.getResourceId(R.styleable.SvgBgCheckBox_normalSvgBgCheckBoxSvgColor, 0);
        mCheckedSvgColor = typedArray.getColor(R.styleable.SvgBgCheckBox_checkedSvgBgCheckBoxSvgColor
                , getResources().getColor(R.color.main_theme_color));
        mNormalSvgColor = typedArray.getColor(R.styleable.SvgBgCheckBox_normalSvgBgCheckBoxSvgColor
                , getResources().getColor(R.color.color_A9ABAB));

        mNormalDrawableResId = typedArray.getResourceId(R.styleable.SvgBgCheckBox_normalSvgBgCheckBoxDrawable, 0);
        mCheckedDrawableResId = typedArray.getResourceId(R.styleable.SvgBgCheckBox_checkedSvgBgCheckBoxDrawable, 0);

        // A drawable that cannot be loaded leaves the field null, and that state then gets no
        // background.
        if (mNormalDrawableResId != 0) {
            try {
                mNormalDrawable = AppCompatResources.getDrawable(context, mNormalDrawableResId);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (mCheckedDrawableResId != 0) {
            try {
                mCheckedDrawable = AppCompatResources.getDrawable(context, mCheckedDrawableResId);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // The returned drawables are not kept here; skinChange below tints the current state's
        // drawable again and applies it.
        dealWithDrawable(mNormalDrawable, true);
        dealWithDrawable(mCheckedDrawable, false);
        typedArray.recycle();
        skinChange();
    }


    private void skinChange() {
        boolean checked = isChecked();

        // Both color states are looked up on every call, though only the one for the current state
        // is used.
        ColorState normalColorState = SkinCompatUserThemeManager.get().getColorState(mNormalTextColorResId);
        ColorState checkedColorState = SkinCompatUserThemeManager.get().getColorState(mCheckedTextColorResId);
        if (checked) {
            setTextColor(Na517SkinManager.getColorArgb(mCheckedTextColor, checkedColorState));
        } else {
            setTextColor(Na517SkinManager.getColorArgb(mNormalTextColor, normalColorState));
        }

        //设置Drawable
        Drawable drawable =  isChecked()?mCheckedDrawable:mNormalDrawable;
        boolean isNormal = !isChecked();
        // dealWithDrawable returns null for a missing or non-vector drawable, so setBackground
        // then clears the background.
        Drawable fixedDrawable = dealWithDrawable(drawable, isNormal);
        setBackground(fixedDrawable);
    }

    @Override
    public void applySkin() {
        super.applySkin();
        skinChange();
    }
    /**
     * If loading throws, the id is already stored but the previous checked drawable stays in use.
     */
    public void setCheckedDrawableResId(int checkedDrawableResId) {
        try {
            mCheckedDrawableResId = checkedDrawableResId;
            mCheckedDrawable = AppCompatResources.getDrawable(getContext(),mCheckedDrawableResId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        skinChange();
    }

    @Override
    public void setChecked(boolean checked) {
        // CompoundButton's toggle goes through setChecked, so clicks also refresh text color and
        // background here.
        super.setChecked(checked);
        skinChange();
    }

    /**
     * Returns the drawable mutated and tinted for the given state, or null when the input is null
     * or is not a vector drawable that can be tinted. mutate() is done first so the tint stays on
     * this drawable and does not reach others loaded from the same resource.
     */
    private Drawable dealWithDrawable(Drawable sampleDrawable, boolean isNormal) {
        Drawable getDrawable = sampleDrawable;
        if (getDrawable == null) {
            return null;
        }
        getDrawable = getDrawable.mutate();
        //判断有无自定义Svg的填充颜色
        int svgColor;
        // With no checked SVG color, both states use the text colors, and a normal SVG color alone
        // is ignored: checked = 0, normal = X gives the normal drawable the normal text color.
        if (mCheckedSvgColorResId == 0) {
            svgColor = isNormal ? mNormalTextColorResId : mCheckedTextColorResId;
            svgColor = Na517SkinManager.getColorArgbByContext(getContext(), svgColor);
        } else {
            if (isNormal) {
                // With a checked SVG color set, the normal state uses its own SVG color if given,
                // otherwise the normal text color.
                svgColor = Na517SkinManager.getColorArgbByContext(getContext(),
                        mNormalSvgColorResId != 0 ? mNormalSvgColorResId : mNormalTextColorResId);
            } else {
                svgColor = Na517SkinManager.getColorArgbByContext(getContext(), mCheckedSvgColorResId);
            }
        }

        // The platform VectorDrawable exists from API 21; below that only the support library's
        // VectorDrawableCompat can be tinted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (getDrawable instanceof VectorDrawable) {
                VectorDrawable normalVectorDrawable = (VectorDrawable) getDrawable;
                normalVectorDrawable.setTint(svgColor);
                getDrawable = normalVectorDrawable;
            } else if (getDrawable instanceof VectorDrawableCompat) {
                VectorDrawableCompat normalVectorDrawableCompat = (VectorDrawableCompat) getDrawable;
                normalVectorDrawableCompat.setTint(svgColor);
                getDrawable = normalVectorDrawableCompat;
            } else {
                return null;
            }
        } else {
            if (getDrawable instanceof VectorDrawableCompat) {
                VectorDrawableCompat vectorDrawableCompat = (VectorDrawableCompat) getDrawable;
                vectorDrawableCompat.setTint(svgColor);
                getDrawable = vectorDrawableCompat;
            } else {
                return null;
            }
        }
        return getDrawable;
    }

    /**
     * 原生控件SetBackground
     */

    @Override
    public void setBackgroundResource(int resid) {
        // The base call sets the untinted drawable first, so if loading below fails that one
        // remains.
        super.setBackgroundResource(resid);
        Drawable drawable = null;
        try {
            drawable = AppCompatResources.getDrawable(getContext(), resid);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (drawable == null) {
            return;
        }
        drawable = drawable.mutate();

        int bgColor;
        if (isChecked()) {
            // Each state prefers its SVG color and falls back to its text color, independently of
            // the other state, unlike dealWithDrawable.
            bgColor = mCheckedSvgColorResId != 0 ? mCheckedSvgColorResId : mCheckedTextColorResId;
        } else {
            bgColor = mNormalSvgColorResId != 0 ? mNormalSvgColorResId : mNormalTextColorResId;
        }
        bgColor = Na517SkinManager.getColorArgbByContext(getContext(), bgColor);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            //适用于API21及以上，使用setTint改变颜色
            if (drawable instanceof VectorDrawable) {
                VectorDrawable vectorDrawable = (VectorDrawable) drawable;
                vectorDrawable.setTint(bgColor);
            } else if (drawable instanceof VectorDrawableCompat) {
                VectorDrawableCompat vectorDrawableCompat = (VectorDrawableCompat) drawable;
                vectorDrawableCompat.setTint(bgColor);
            }
        } else {
            if (drawable instanceof VectorDrawableCompat) {
                VectorDrawableCompat vectorDrawableCompat = (VectorDrawableCompat) drawable;
                vectorDrawableCompat.setTint(bgColor);
            }
        }
        // Drawables that are not vectors are still set here, without a tint.
        setBackground(drawable);

    }

}
