/*
 * Tints a radio button from skin colours as it is checked and unchecked. setChecked forwards to
 * setBoxChecked, which picks the background, or the button drawable when there is no background.
 * It either tints that drawable with the checked colour or, for a state-list background with a
 * stroke colour, draws a coloured outline on the current state instead. drawableStateChanged
 * repeats the outline step on every drawable state change, so the outline and text colour follow
 * whichever state drawable is current.
 */
package support.widget.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.core.graphics.drawable.DrawableCompat;

import com.tools.R;

import support.Na517SkinManager;

public class SkinBgRadioBtn extends AppCompatRadioButton {

    /**
     * Defaults to 0, which leaves the alpha unchanged when checked; only values above zero are
     * applied.
     */
    private float checkedBgAlpha;
    private int checkedColorId;
    /**
     * Holds whichever drawable the last setBoxChecked call chose to paint.
     */
    Drawable drawable;
    private int noramlColorId;
    /**
     * After construction this holds a resolved ARGB colour, not a resource id; zero disables the
     * outline mode.
     */
    private int strokeStateColorId;
    /**
     * Also a resolved colour value, used as the text colour whenever the button is unchecked in
     * outline mode.
     */
    private int noramlTextColorId;

    public SkinBgRadioBtn(Context context) {
        this(context, null);
    }

    public SkinBgRadioBtn(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.radioButtonStyle);
    }

    public SkinBgRadioBtn(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.SkinBgRadioBtn);
        try {
            if (array.hasValue(R.styleable.SkinBgRadioBtn_checkedRbColorId)) {
                checkedColorId = array.getResourceId(R.styleable.SkinBgRadioBtn_checkedRbColorId, R.color.main_theme_color);
            }
            if (array.hasValue(R.styleable.SkinBgRadioBtn_noramlRbColorId)) {
                noramlColorId = array.getResourceId(R.styleable.SkinBgRadioBtn_noramlRbColorId, R.color.color_dadada);
            }
            if (array.hasValue(R.styleable.SkinBgRadioBtn_checkedRbBgAlpha)) {
                checkedBgAlpha = array.getFloat(R.styleable.SkinBgRadioBtn_checkedRbBgAlpha, 0.1F);
            }

            if (array.hasValue(R.styleable.SkinBgRadioBtn_strokeRbStateColorId)) {
                strokeStateColorId = array.getResourceId(R.styleable.SkinBgRadioBtn_strokeRbStateColorId, R.color.main_theme_color);
                strokeStateColorId = Na517SkinManager.getColorArgbByContext(getContext(), strokeStateColorId);
            }
            noramlTextColorId = Na517SkinManager.getColorArgbByContext(getContext(), R.color.color_333333);
        } catch (Exception e) {
        }
        array.recycle();
        // Re-applying the current state paints the drawable now that the colour fields are read.
        setChecked(isChecked());
    }

    @Override
    public void setChecked(boolean t) {
        super.setChecked(t);
        setBoxChecked(t);
    }

    public void setBoxChecked(boolean t) {
        // No checked colour attribute means nothing is painted.
        if (checkedColorId == 0) return;
        if (getBackground() != null) {
            drawable = getBackground();
        } else if (getButtonDrawable() != null) {
            drawable = getButtonDrawable();
        } else return;
        if (t) {
            // For example 0.1 gives alpha (int) 25.5 = 25.
            if (checkedBgAlpha > 0F) {
                drawable.mutate().setAlpha((int) (checkedBgAlpha * 255));
            }
            // The plain tint is used unless the background is a state list and a stroke colour was
            // given.
            if (!(getBackground() instanceof StateListDrawable) || strokeStateColorId == 0)
                DrawableCompat.setTint(drawable, Na517SkinManager.getColorArgbByContext(getContext(), checkedColorId));
            else {
                // In outline mode any earlier tint is removed so the state drawables show their
                // own fill; the current GradientDrawable then gets a 2-pixel stroke and the text
                // takes the stroke colour.
                DrawableCompat.setTintList(drawable, null);
                StateListDrawable sd = (StateListDrawable) getBackground();
                if (isChecked()) {
                    if(sd.getCurrent() instanceof GradientDrawable){
                        ((GradientDrawable) sd.getCurrent().mutate()).setStroke(2, strokeStateColorId);
                        setTextColor(strokeStateColorId);
                    }
                } else {
                    setTextColor(noramlTextColorId);
                }
            }
        } else {
            drawable.clearColorFilter();
            // Alpha returns to fully opaque before the normal tint, undoing the checked branch.
            drawable.mutate().setAlpha(255);
            DrawableCompat.setTint(drawable, Na517SkinManager.getColorArgbByContext(getContext(), noramlColorId));
        }
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        // Runs after super, so getCurrent returns the drawable for the new state.
        if ((getBackground() instanceof StateListDrawable) && strokeStateColorId != 0) {
            StateListDrawable sd = (StateListDrawable) getBackground();
            if (isChecked()) {
                if(sd.getCurrent() instanceof GradientDrawable){
                    ((GradientDrawable) sd.getCurrent().mutate()).setStroke(2, strokeStateColorId);
                    setTextColor(strokeStateColorId);
                }
            } else {
                setTextColor(noramlTextColorId);
            }
        }
    }
}
