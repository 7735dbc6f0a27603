/*
 * Recolours a linear layout's shape background from skin colours. The constructor reads its
 * switches from the SkinShapeTextView attribute set. initView then gives a GradientDrawable
 * background a 2-pixel stroke and a fill derived from the stroke colour. Backgrounds assigned
 * later through setBackground are instead tinted with the main theme colour while fill changes are
 * allowed.
 */
package support.widget.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.core.graphics.drawable.DrawableCompat;

import com.tools.R;

import support.Na517SkinManager;

public class SkinShapeLinearLayout extends LinearLayout {

    private boolean isSolidChangeble = true;
    /**
     * Off by default here, so no stroke is drawn unless the attribute enables it.
     */
    private boolean isStrokeChangeble = false;
    /**
     * Falls back to the main theme colour when the attribute is absent.
     */
    private int strokeColorId;
    private float solidAlpha = 1F;//填充alpha

    public SkinShapeLinearLayout(Context context) {
        this(context, null);
    }

    public SkinShapeLinearLayout(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public SkinShapeLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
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
                solidAlpha = array.getFloat(R.styleable.SkinShapeTextView_solidAlpha, 1F);
            }
            strokeColorId = array.getResourceId(R.styleable.SkinShapeTextView_strokeColorId, R.color.main_theme_color);
        } catch (Exception e) {
        }
        array.recycle();
        initView();
    }

    /**
     * 允许填充换色时，用主题色tint传入的Drawable
     */
    private Drawable applySkinDrawable(Drawable drawable) {
        if (drawable == null) return null;
        if (isSolidChangeble)
            DrawableCompat.setTint(drawable.mutate(), Na517SkinManager.getColorArgbByContext(getContext(), R.color.main_theme_color));
        return drawable;
    }

    @Override
    public void setBackground(Drawable background) {
        super.setBackground(applySkinDrawable(background));
    }

    private void initView() {
        int strokeColor = Na517SkinManager.getColorArgbByContext(getContext(), strokeColorId);
        if (getBackground() != null && (getBackground() instanceof GradientDrawable)) {
            GradientDrawable gd = ((GradientDrawable) getBackground());
            if (isStrokeChangeble)
                gd.setStroke(2, strokeColor);
            // The fill reuses the stroke colour's RGB with alpha 255 × solidAlpha: at the default
            // 1 it is opaque, and 0.1 gives alpha 25.
            if (isSolidChangeble)
                gd.setColor(Color.argb((int) (255 * solidAlpha), Color.red(strokeColor), Color.green(strokeColor), Color.blue(strokeColor)));
        }
    }
}
