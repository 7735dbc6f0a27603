/*
 * Button text view whose GradientDrawable background switches between a normal and a pressed fill
 * colour while touched, and takes a fixed colour when disabled. Colours come from layout
 * attributes as both a resource id and a resolved value, and the resource ids go to the skin
 * manager so that skin changes reach the fill. skinChange repaints the normal colour and is called
 * by the three-argument constructor and by applySkin, while onTouchEvent and setEnabled recolour
 * the same background drawable.
 */
package support.widget.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.RippleDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.tools.R;

import support.Na517SkinManager;

/**
 * 自定字体按钮
 */
public class CustomFontButton extends SkinFontTextView{
    private int mPressedBgColor;
    private int mNormalBgColor;
    /**
     * Resource ids read from the attributes; 0 means the attribute was absent, which turns off the
     * pressed effect for the pressed id and skin repainting for the normal id.
     */
    private int mPressedBgColorResId;
    private int mNormalBgColorResId;
    /**
     * Whether the current event should show the pressed colour; it is set to true again at the
     * start of each handled event.
     */
    private boolean isTouchInside=true;

    public CustomFontButton(Context context) {
        super(context);
    }


    public CustomFontButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Attributes must be read before skinChange runs, because it depends on the normal colour
        // resource id.
        readCustomAttribute(context,attrs);
        skinChange();
    }
    public CustomFontButton(Context context, AttributeSet attrs) {
        // Passes the library's button style attribute as the default style, so theme-level button
        // styling applies.
        this(context, attrs, R.attr.buttonStyle);
    }

    private void readCustomAttribute(Context context, AttributeSet attrs) {
        TypedArray typedArray=context.obtainStyledAttributes(attrs, R.styleable.CustomFontButton);
        // A default of 0 marks a colour as unset, and later code tests against 0, so an explicit
        // fully transparent colour also counts as unset.
        mPressedBgColorResId=typedArray.getResourceId(R.styleable.CustomFontButton_pressedCustomFontButtonBGColor,0);
        mNormalBgColorResId=typedArray.getResourceId(R.styleable.CustomFontButton_normalCustomFontButtonBGColor,0);

        mPressedBgColor=typedArray.getColor(R.styleable.CustomFontButton_pressedCustomFontButtonBGColor,0);
        mNormalBgColor=typedArray.getColor(R.styleable.CustomFontButton_normalCustomFontButtonBGColor,0);
        // With no normal colour given, the background shape's own fill colour is used instead. It
        // can be read from Android 7.0 on; before that, or for a shape without a fill, it stays 0.
        if (mNormalBgColor==0 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && getBackground() instanceof GradientDrawable
                && ((GradientDrawable)getBackground()).getColor()!=null){
            mNormalBgColor=((GradientDrawable)getBackground()).getColor().getDefaultColor();
        }
        typedArray.recycle();
    }

    @Override
    protected void skinChange() {
        super.skinChange();
        if (isEnabled()){
            Drawable background = getBackground();
            if(background instanceof GradientDrawable){
                GradientDrawable myGrad = (GradientDrawable)background;
                if(mNormalBgColorResId!=0){
                    myGrad.setColor(Na517SkinManager.getColorArgbByContext(getContext(),mNormalBgColorResId));
                }
            }
            // A ripple background is replaced here by a plain colour background in the normal skin
            // colour.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && background instanceof RippleDrawable && mNormalBgColorResId!=0){
                setBackgroundColor(Na517SkinManager.getColorArgbByContext(getContext(),mNormalBgColorResId));
            }
        }

    }

    @Override
    public void applySkin() {
        // A disabled button reapplies nothing, not even the base skin, so its disabled fill stays
        // until setEnabled(true) recolours it.
        if (isEnabled()){
            super.applySkin();
            skinChange();
        }
    }

    @Override
    @SuppressWarnings("deprecation")
    public boolean onTouchEvent(MotionEvent event) {
        Drawable background = getBackground();

        // Recolouring needs an enabled button, a GradientDrawable background and a pressed colour
        // resource; the event always goes on to the base class, so clicks still work.
        if (isEnabled()){
            if(background instanceof GradientDrawable) {
                if (mPressedBgColorResId!=0){
                    isTouchInside=true;
                    int action = event.getAction();
                    switch (action) {
                        case MotionEvent.ACTION_DOWN: {
                            isTouchInside = true;
                            break;
                        }
                        case MotionEvent.ACTION_MOVE: {
                            if (event.getX() >= this.getWidth() || getTop() >= event.getRawY() || event.getRawY() >= getBottom())
                                isTouchInside = false;
                            else {
                                isTouchInside = true;
                            }
                            isTouchInside = true;
                            break;
                        }
                        // UP and CANCEL switch back to the normal colour. Every other action leaves the
                        // flag true, as it was set above, so the pressed colour shows.
                        case MotionEvent.ACTION_CANCEL:
                        case MotionEvent.ACTION_UP: {
                            isTouchInside = false;
                            break;
                        }
                    }
                    // Colours are resolved through the skin manager on every event, so a skin
                    // switch between touches is picked up.
                    GradientDrawable myGrad = (GradientDrawable)background;
                    if (!isTouchInside){
                        myGrad.setColor(Na517SkinManager.getColorArgb(mNormalBgColor,mNormalBgColorResId));
                    }else {
                        myGrad.setColor(Na517SkinManager.getColorArgb(mPressedBgColor,mPressedBgColorResId));
                    }

                }
            }
        }

        return super.onTouchEvent(event);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);

        Drawable drawable = getBackground();
        if(drawable instanceof GradientDrawable){
            if(enabled){
                GradientDrawable myGrad = (GradientDrawable)drawable;
                // With no normal colour the fill is set to 0, which is fully transparent.
                if(mNormalBgColor==0){
                   myGrad.setColor(mNormalBgColor);
                }else {
                    myGrad.setColor(Na517SkinManager.getColorArgb(mNormalBgColor,mNormalBgColorResId));
                }
            }else {
                GradientDrawable myGrad = (GradientDrawable)drawable;
                // A disabled button always takes the fixed disabled colour resource, resolved
                // through the skin manager so it follows the skin.
                myGrad.setColor(Na517SkinManager.getColorArgbByContext(getContext(),R.color.color_cccccc));
            }
        }
    }

}
