/*
 * Checkbox whose shape background switches between a checked fill and a normal fill looked up
 * through the skin manager, with two public flags that let the caller decide which fill shows.
 * With isCheckState true the real checked state picks the color. With it false, isExtendCheck
 * picks it, so the look can differ from what isChecked reports. setChecked, setEnabled and
 * applySkin each rerun skinChange, while the flag and color setters only store values for the next
 * of those calls.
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
public class SelectorStrokeCheckBox extends SkinCompatCheckBox {
    private int mCheckedBgColorResId;
    private int mNormalBgColorResId;
    // 设置是否有选中状态
    public boolean isCheckState =true;
    //设计是否为主动选中
    public boolean isExtendCheck =false;
    private int mIsEnableColorResId;

    public SelectorStrokeCheckBox(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        readCustomAttribute(context, attrs);
        skinChange();
    }

    public SelectorStrokeCheckBox(Context context) {
        this(context, null);
    }
	
    public SelectorStrokeCheckBox(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.checkboxStyle);
    }

    /**@param isCheckState
     * 设置是否有选中状态
     */
    public void setIsCheckState(boolean isCheckState) {
        // Nothing repaints here; the new flag takes effect at the next setChecked, setEnabled or
        // applySkin, and the same holds for setIsExtendCheck.
        this.isCheckState = isCheckState;
    }

    //设计是否为主动选中
    public void setIsExtendCheck(boolean isExtendCheck) {
        this.isExtendCheck =isExtendCheck;
    }


    private void readCustomAttribute(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SelectorCheckBox);
        // Uses the SelectorCheckBox attribute set. The checked default here is
        // main_theme_color_alpha rather than the plain theme color.
        mCheckedBgColorResId = typedArray.getResourceId(R.styleable.SelectorCheckBox_checkedSelectorCheckBoxBGColor, R.color.main_theme_color_alpha);
        mNormalBgColorResId = typedArray.getResourceId(R.styleable.SelectorCheckBox_normalSelectorCheckBoxBGColor, R.color.color_f0f0f0);
        mIsEnableColorResId = typedArray.getResourceId(R.styleable.SelectorCheckBox_unAbleSelectorCheckBoxBGColor, R.color.color_999999);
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

        GradientDrawable drawable = ((GradientDrawable) background.mutate());

        // For example, isCheckState false with isExtendCheck true gives the checked fill even
        // while the box is unchecked. With isCheckState true, isExtendCheck is ignored entirely.
        if(isCheckState){
            if (isChecked()) {
                drawable.setColor(Na517SkinManager.getColorArgbByContext(getContext(), mCheckedBgColorResId));
            } else {
                drawable.setColor(Na517SkinManager.getColorArgbByContext(getContext(), mNormalBgColorResId));
            }
        }else {
            if(isExtendCheck){
                drawable.setColor(Na517SkinManager.getColorArgbByContext(getContext(), mCheckedBgColorResId));
            }else {
                drawable.setColor(Na517SkinManager.getColorArgbByContext(getContext(), mNormalBgColorResId));
            }
        }

    }

    @Override
    public void applySkin() {
        // A disabled box keeps its fill through a skin switch and skips the superclass update.
        if (!isEnabled()) {
            return;
        }

        super.applySkin();
        skinChange();
    }

    @Override
    public void setChecked(boolean checked) {
        super.setChecked(checked);
        skinChange();
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // super.applySkin is called directly, bypassing this class's enabled check, so both
        // enabling and disabling refresh the skin and the fill. The fill itself does not depend on
        // the enabled state.
        super.applySkin();
        skinChange();
    }
}
