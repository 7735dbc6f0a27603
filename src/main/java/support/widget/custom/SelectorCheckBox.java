/*
 * Checkbox whose shape background is filled with one color when checked and another when
 * unchecked, both looked up through the skin manager by resource id. setChecked and applySkin call
 * skinChange, which reads isChecked at that moment. The setters only change the stored ids, which
 * take effect at the next such call.
 */
package support.widget.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;

import com.tools.R;

import support.Na517SkinManager;
import support.widget.SkinCompatCheckBox;

/**********************************
 * 1 继承SkinCompatCheckBox，用于改变颜色
 * 2 一般SkinCompatTextView与SkinCompatButton类似
 **********************************/
public class SelectorCheckBox extends SkinCompatCheckBox {
    private int mCheckedBgColorResId;
    private int mNormalBgColorResId;

    public SelectorCheckBox(Context context) {
        this(context, null);
    }

    public SelectorCheckBox(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.checkboxStyle);
    }

    public SelectorCheckBox(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        readCustomAttribute(context, attrs);

        skinChange();
    }

    private void readCustomAttribute(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SelectorCheckBox);
        // Without XML values the checked fill is the main theme color and the unchecked fill is
        // color_f0f0f0.
        mCheckedBgColorResId = typedArray.getResourceId(R.styleable.SelectorCheckBox_checkedSelectorCheckBoxBGColor, R.color.main_theme_color);
        mNormalBgColorResId = typedArray.getResourceId(R.styleable.SelectorCheckBox_normalSelectorCheckBoxBGColor, R.color.color_f0f0f0);
        typedArray.recycle();
    }

    /**************************
     * 若要经常需要变换color state，可加一行协助
     **************************/
    public void setCheckedBgColorResId(int mCheckedBgColorResId) {
        this.mCheckedBgColorResId = mCheckedBgColorResId;
    }

    public void setNormalBgColorResId(int mNormalBgColorResId) {
        this.mNormalBgColorResId = mNormalBgColorResId;
    }

    /**************************
     * 若要经常需要变换color state，可自行添加skinChange()方法
     **************************/
    private void skinChange() {
        Drawable background = getBackground();
        if (!(background instanceof GradientDrawable)) {
            return;
        }

        // mutate gives this view its own copy of the shape, so recoloring it does not change other
        // views whose backgrounds come from the same resource.
        GradientDrawable drawable = ((GradientDrawable) background.mutate());
        if (isChecked()) {
            drawable.setColor(Na517SkinManager.getColorArgbByContext(getContext(), mCheckedBgColorResId));
        } else {
            drawable.setColor(Na517SkinManager.getColorArgbByContext(getContext(), mNormalBgColorResId));
        }
    }

    @Override
    public void applySkin() {
        // A disabled box keeps its current fill through a skin switch and skips the superclass
        // update as well.
        if (!isEnabled()) {
            return;
        }

        super.applySkin();

        skinChange();
    }

    @Override
    public void setChecked(boolean checked) {
        // Recoloring after super.setChecked means isChecked already reports the new state.
        super.setChecked(checked);

        skinChange();
    }
}
