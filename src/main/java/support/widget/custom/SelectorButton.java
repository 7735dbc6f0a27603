/*
 * Button whose shape background changes fill color on press, on release and with its enabled
 * state, with every color passed through the skin manager so that a skin switch can replace it.
 * Each color comes from XML both as a resolved value and as a resource id. onTouchEvent swaps the
 * pressed and normal fills, setEnabled switches to gray or back, and skinChange and applySkin
 * repaint the normal fill only while the button is enabled. Only a GradientDrawable background is
 * recolored; any other background gets plain Button behavior.
 */
package support.widget.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.tools.R;

import support.Na517SkinManager;
import support.widget.SkinCompatButton;

/******************************
 * 1 继承SkinCompatButton，用于改变颜色
 * 2 一般SkinCompatButton，自行需要重写onTouchEvent方法与setEnabled方法
 * 3 需要在setBackground之后进行skinChange
 ******************************/
public class SelectorButton extends SkinCompatButton {
    private int mPressedBgColorResId;
    private int mNormalBgColorResId;
    private int mPressedBgColor;
    private int mNormalBgColor;

    public SelectorButton(Context context) {
        // This constructor reads no attributes and skips skinChange, so all four color fields stay
        // 0.
        super(context);
    }

    public SelectorButton(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.buttonStyle);
    }

    public SelectorButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        readCustomAttribute(context, attrs);

        skinChange();
    }

    private void readCustomAttribute(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SelectorButton);
        // Each color attribute is read twice, as a resource id and as a resolved value, and both
        // go to the skin manager together. Without the attribute the main theme color and its
        // pressed variant are used.
        mPressedBgColorResId = typedArray.getResourceId(R.styleable.SelectorButton_pressedSelectorButtonBGColor, R.color.main_theme_color_pressed);
        mNormalBgColorResId = typedArray.getResourceId(R.styleable.SelectorButton_normalSelectorButtonBGColor, R.color.main_theme_color);
        mPressedBgColor = typedArray.getColor(R.styleable.SelectorButton_pressedSelectorButtonBGColor, getResources().getColor(R.color.main_theme_color_pressed));
        mNormalBgColor = typedArray.getColor(R.styleable.SelectorButton_normalSelectorButtonBGColor, getResources().getColor(R.color.main_theme_color));
        typedArray.recycle();
    }

    private void skinChange() {
        // A disabled button is left alone, so the gray fill set by setEnabled(false) is not
        // replaced by the normal color.
        if (!isEnabled()) {
            return;
        }

        Drawable background = getBackground();
        if (background instanceof GradientDrawable) {
            ((GradientDrawable) background).setColor(Na517SkinManager.getColorArgb(mNormalBgColor, mNormalBgColorResId));
        }
    }

    @Override
    public void applySkin() {
        // While disabled, even the superclass skin update is skipped, not only the recolor.
        if (!isEnabled()) {
            return;
        }

        super.applySkin();
        skinChange();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Drawable background = getBackground();
        // A disabled button or a non-shape background skips the color handling and gets plain
        // click behavior.
        if (!isEnabled() || !(background instanceof GradientDrawable)) {
            return super.onTouchEvent(event);
        }

        GradientDrawable drawable = ((GradientDrawable) background);
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                drawable.setColor(Na517SkinManager.getColorArgb(mPressedBgColor, mPressedBgColorResId));
                break;
            case MotionEvent.ACTION_MOVE:
                float x = event.getX();
                float y = event.getY();
                // A finger dragged outside the view, for example to x = -5 or x = 210 on a 200
                // pixel wide button, reverts the fill to normal. Moving back inside does not
                // restore the pressed fill.
                if (x < 0.0 || x > getWidth() || y < 0.0 || y > getHeight()) {
                    drawable.setColor(Na517SkinManager.getColorArgb(mNormalBgColor, mNormalBgColorResId));
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Release and cancel both restore the normal color, so the button does not stay
                // pressed-looking after a gesture ends or is taken over.
                drawable.setColor(Na517SkinManager.getColorArgb(mNormalBgColor, mNormalBgColorResId));
                break;
        }

        // super.onTouchEvent(event)必须为最后返回值，因为他会有点击事件
        return super.onTouchEvent(event);
    }


    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);

        // The fill follows the new state at once: the normal skin color when enabled, and
        // custom_gray resolved through the context when disabled.
        Drawable background = getBackground();
        if (background instanceof GradientDrawable) {
            GradientDrawable drawable = ((GradientDrawable) background);
            if (enabled) {
                drawable.setColor(Na517SkinManager.getColorArgb(mNormalBgColor, mNormalBgColorResId));
            } else {
                drawable.setColor(Na517SkinManager.getColorArgbByContext(getContext(), R.color.custom_gray));
            }
        }
    }
}
