/*
 * Colours a text view's shape background, text and compound drawables from skin colour resources.
 * The constructor reads colour ids and switches from layout attributes and calls initView.
 * initView sets the text colour, gives a GradientDrawable background a 2-pixel stroke and a
 * translucent fill, and tints every compound drawable with the stroke colour. The setters for the
 * stroke and text colour ids re-run initView, and setCompoundDrawables tints incoming drawables
 * with the fill colour while fill changes are allowed.
 */
package support.widget.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;

import androidx.core.graphics.drawable.DrawableCompat;

import com.tools.R;

import support.Na517SkinManager;
import support.widget.SkinCompatTextView;

public class SkinShapeTextView extends SkinCompatTextView {

    private int solidColorResId;
    private boolean isSolidChangeble = true;
    /**
     * The default fill is 10% opaque: 255 × 0.1 truncates to alpha 25.
     */
    private float solidAlpha = 0.1F;//填充alpha
    /**
     * Zero, when the attribute is absent, leaves the text colour as it is.
     */
    private int textColorResId;
    private boolean isStrokeChangeble = true;
    private int strokeColorId;

    public SkinShapeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.SkinShapeTextView);
        try {
            if (array.hasValue(R.styleable.SkinShapeTextView_isSolidChangeble)) {
                isSolidChangeble = array.getBoolean(R.styleable.SkinShapeTextView_isSolidChangeble, true);
            }
            if (array.hasValue(R.styleable.SkinShapeTextView_isStrokeChangeble)) {
                isStrokeChangeble = array.getBoolean(R.styleable.SkinShapeTextView_isStrokeChangeble, true);
            }
            if (array.hasValue(R.styleable.SkinShapeTextView_solidAlpha)) {
                solidAlpha = array.getFloat(R.styleable.SkinShapeTextView_solidAlpha, 0.1F);
            }
            // Both ids fall back to the main theme colour when their attributes are missing.
            solidColorResId = array.getResourceId(R.styleable.SkinShapeTextView_solidColorResId, R.color.main_theme_color);
            strokeColorId = array.getResourceId(R.styleable.SkinShapeTextView_strokeColorId, R.color.main_theme_color);
            if (array.hasValue(R.styleable.SkinShapeTextView_textColorResId)) {
                textColorResId = array.getResourceId(R.styleable.SkinShapeTextView_textColorResId, R.color.main_theme_color);
            }
        } catch (Exception e) {
        }
        array.recycle();
        initView();
    }

    public SkinShapeTextView(Context context) {
        this(context, null);
    }

    public SkinShapeTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    /**
     * Stores the id and reapplies the colours through initView.
     */
    public void setStrokeColorId(int colorId) {
        this.strokeColorId = colorId;
        initView();
    }


    /**
     * Re-running initView also reapplies the stroke, fill and compound drawable tints, not only
     * the text colour.
     */
    public void setTextColorResId(int textColorResId) {
        this.textColorResId = textColorResId;
        initView();
    }

    /**
     * 设置复合Drawable时先对其应用tint
     */
    @Override
    public void setCompoundDrawables(Drawable left, Drawable top, Drawable right, Drawable bottom) {
        super.setCompoundDrawables(applySkinDrawable(left), applySkinDrawable(top), applySkinDrawable(right), applySkinDrawable(bottom));
    }

    /**
     * 允许填充换色时，用填充色tint传入的Drawable
     */
    private Drawable applySkinDrawable(Drawable drawable) {
        // While the superclass constructor runs, isSolidChangeble still reads false because field
        // initializers have not yet run, so drawables set then are returned untinted.
        if (drawable == null) return null;
        if (isSolidChangeble)
            DrawableCompat.setTint(drawable.mutate(), Na517SkinManager.getColorArgbByContext(getContext(), solidColorResId));
        return drawable;
    }

    @Override
    public void setCompoundDrawablesWithIntrinsicBounds(int left, int top, int right, int bottom) {
        super.setCompoundDrawablesWithIntrinsicBounds(left, top, right, bottom);
    }

    private void initView() {
        if (textColorResId != 0)
            setTextColor(Na517SkinManager.getColorArgbByContext(getContext(), textColorResId));
        int strokeColor = Na517SkinManager.getColorArgbByContext(getContext(), strokeColorId);
        int solidColor = Na517SkinManager.getColorArgbByContext(getContext(), solidColorResId);
        // Only a GradientDrawable background is recoloured; other backgrounds are left as they
        // are.
        if (getBackground() != null && (getBackground() instanceof GradientDrawable)) {
            GradientDrawable gd = ((GradientDrawable) getBackground());
            if (isStrokeChangeble)
                gd.setStroke(2, strokeColor);
            // Only the fill colour's RGB is kept; its alpha is replaced by 255 × solidAlpha.
            if (isSolidChangeble)
                gd.setColor(Color.argb((int) (255 * solidAlpha), Color.red(solidColor), Color.green(solidColor), Color.blue(solidColor)));
        }

        // Compound drawables are retinted with the stroke colour, replacing the fill-colour tint
        // that setCompoundDrawables gave them.
        Drawable[] dr = getCompoundDrawables();
        if (dr != null) {
            for (int i = 0; i < dr.length; i++) {
                if (dr[i] != null) DrawableCompat.setTint(dr[i].mutate(), strokeColor);
            }
        }
    }
}
