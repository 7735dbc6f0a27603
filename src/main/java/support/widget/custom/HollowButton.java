/*
 * Button whose GradientDrawable background gets a stroke as its border, with width and colour
 * taken from layout attributes and the colour resolved through the skin manager. The constructor
 * reads the attributes and applies the stroke once, and applySkin applies it again after the base
 * class has updated its skin.
 */
package support.widget.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;

import com.tools.R;

import support.Na517SkinManager;
import support.widget.SkinCompatButton;

/**
 * 边框按钮
 */
public class HollowButton extends SkinCompatButton{
    private int mBorderColor;
    private int mBorderWidth;
    /**
     * Fallback border width in pixels; getDimension returns pixels and this default is not
     * converted from dp.
     */
    public static final int DEFAULT_BORDER_WIDTH=1;
    private int mBorderColorResId;

    public HollowButton(Context context) {
        super(context);
    }
    public HollowButton(Context context, AttributeSet attrs) {
       this(context, attrs, android.R.attr.textViewStyle);
    }
    public HollowButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray typedArray=context.obtainStyledAttributes(attrs, R.styleable.HollowButton);
        mBorderColorResId=typedArray.getResourceId(R.styleable.HollowButton_HollowButtonBorderColor, R.color.main_theme_color);
        mBorderColor=typedArray.getColor(R.styleable.HollowButton_HollowButtonBorderColor, getResources().getColor(R.color.main_theme_color));
        mBorderWidth=(int)typedArray.getDimension(R.styleable.HollowButton_HollowButtonBorderWidth,DEFAULT_BORDER_WIDTH);
        typedArray.recycle();

        skinChange();
    }
    private void skinChange() {
        Drawable background = getBackground();
        // Backgrounds of any other type get no border.
        if(background instanceof   GradientDrawable){
            GradientDrawable myGrad = (GradientDrawable)background;
            myGrad.setStroke(mBorderWidth,Na517SkinManager.getColorArgb(mBorderColor,mBorderColorResId));
        }
    }

    @Override
    public void applySkin() {
        super.applySkin();
        skinChange();

    }
}
