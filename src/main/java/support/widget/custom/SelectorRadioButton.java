/*
 * Radio button that sets both its text color and its background color from the checked state, and
 * recomputes them on every setChecked and skin change. Each color is kept as an XML-resolved value
 * plus a resource id. skinChange asks the user theme manager for the ColorState of each id and
 * passes it to the skin manager along with the value. A shape background keeps its shape and only
 * changes its fill, while any other background is replaced by a solid color.
 */
package support.widget.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;

import com.tools.R;

import support.Na517SkinManager;
import support.content.res.ColorState;
import support.content.res.SkinCompatUserThemeManager;
import support.widget.SkinCompatRadioButton;

/******************************
 * text/textVew/selector，需要进行color State管理
 ******************************/
public class SelectorRadioButton extends SkinCompatRadioButton {
    private int mCheckedTextColorResId;
    private int mNormalTextColorResId;

    private int mCheckedTextColor;
    private int mNormalTextColor;

    private int mCheckedBgColorResId;
    private int mNormalBgColorResId;
    private int mCheckedBgColor;
    private int mNormalBgColor;

    public SelectorRadioButton(Context context) {
        this(context, null);
    }

    public SelectorRadioButton(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.radioButtonStyle);
    }

    public SelectorRadioButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SelectorRadioButton);

        // By default checked text uses the main theme color and unchecked text uses color_A9ABAB,
        // and both states have white backgrounds. Without background attributes the background
        // therefore does not visibly change.
        mCheckedTextColorResId = typedArray.getResourceId(R.styleable.SelectorRadioButton_checkedTextColor, R.color.main_theme_color);
        mNormalTextColorResId = typedArray.getResourceId(R.styleable.SelectorRadioButton_normalTextColor, R.color.color_A9ABAB);
        mCheckedBgColorResId = typedArray.getResourceId(R.styleable.SelectorRadioButton_checkedBGColor, R.color.color_ffffff);
        mNormalBgColorResId = typedArray.getResourceId(R.styleable.SelectorRadioButton_normalBGColor, R.color.color_ffffff);

        mCheckedTextColor = typedArray.getColor(R.styleable.SelectorRadioButton_checkedTextColor, getResources().getColor(R.color.main_theme_color));
        mNormalTextColor = typedArray.getColor(R.styleable.SelectorRadioButton_normalTextColor, getResources().getColor(R.color.color_A9ABAB));
        mCheckedBgColor = typedArray.getColor(R.styleable.SelectorRadioButton_checkedBGColor, getResources().getColor(R.color.color_ffffff));
        mNormalBgColor = typedArray.getColor(R.styleable.SelectorRadioButton_normalBGColor, getResources().getColor(R.color.color_ffffff));

        typedArray.recycle();

        skinChange();
    }

    private void skinChange() {
        Drawable background = getBackground();

        boolean checked = isChecked();
        // All four ColorStates are fetched on each call, though only the two for the current
        // checked state are used below.
        ColorState normalBgColorState = SkinCompatUserThemeManager.get().getColorState(mNormalBgColorResId);
        ColorState checkedBgColorState = SkinCompatUserThemeManager.get().getColorState(mCheckedBgColorResId);
        ColorState normalTextColorState = SkinCompatUserThemeManager.get().getColorState(mNormalTextColorResId);
        ColorState checkedTextColorState = SkinCompatUserThemeManager.get().getColorState(mCheckedTextColorResId);

        if (background instanceof GradientDrawable) {
            // mutate keeps the fill change on this view's own copy of the shape instead of on
            // every view sharing the resource.
            GradientDrawable gradientDrawable = (GradientDrawable) background.mutate();
            if (checked) {
                gradientDrawable.setColor(Na517SkinManager.getColorArgb(mCheckedBgColor, checkedBgColorState));
            } else {
                gradientDrawable.setColor(Na517SkinManager.getColorArgb(mNormalBgColor, normalBgColorState));
            }
        } else {
            // default function
            if (checked) {
                // setBackgroundColor installs a ColorDrawable in place of a null or non-shape
                // background, so every later call takes this branch too.
                setBackgroundColor(Na517SkinManager.getColorArgb(mCheckedBgColor, checkedBgColorState));
            } else {
                setBackgroundColor(Na517SkinManager.getColorArgb(mNormalBgColor, normalBgColorState));
            }
        }

        if (checked) {
            setTextColor(Na517SkinManager.getColorArgb(mCheckedTextColor, checkedTextColorState));
        } else {
            setTextColor(Na517SkinManager.getColorArgb(mNormalTextColor, normalTextColorState));
        }
    }

    @Override
    public void applySkin() {
        // There is no enabled check here, so a disabled button is recolored on a skin switch too.
        super.applySkin();
        skinChange();
    }

    @Override
    public void setChecked(boolean checked) {
        // Every change of checked state passes through here, including being unchecked when a
        // sibling in a group is chosen, and repaints both the text and the background.
        super.setChecked(checked);
        skinChange();
    }
}
