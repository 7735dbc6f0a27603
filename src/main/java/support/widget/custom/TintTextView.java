/*
 * TextView that tints each of its four compound drawables with one skin color resource. It does
 * this once after reading the attribute and again whenever applySkin runs.
 */
package support.widget.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.core.graphics.drawable.DrawableCompat;

import com.tools.R;

import support.Na517SkinManager;
import support.widget.SkinCompatTextView;

/**
 * 对四周CompoundDrawable按换肤颜色着色的TextView
 */

public class TintTextView extends SkinCompatTextView {
    /**
     * Stays 0 when tintTextDrawableTint is absent; the main_theme_color default applies only if
     * the attribute is present but is not a resource reference.
     */
    private int mDrawableTintResId;

    public TintTextView(Context context) {
        this(context, null);
    }

    public TintTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TintTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs, defStyleAttr);
        initIconColor();
    }

    private void initIconColor() {
        // getCompoundDrawables yields left, top, right and bottom, with null for empty sides. Each
        // drawable is mutated so its tint does not reach other users of the same drawable.
        for (Drawable drawableOld:getCompoundDrawables()) {
            if (drawableOld == null) {
                continue;
            }
            Drawable drawable = DrawableCompat.wrap(drawableOld.mutate());
            DrawableCompat.setTint(drawable, Na517SkinManager.getColorArgbByContext(getContext(), mDrawableTintResId));
        }
    }

    private void initView(Context context, AttributeSet attrs, int defStyleAttr) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TintTextView, defStyleAttr, 0);
        try {
            if (a.hasValue(R.styleable.TintTextView_tintTextDrawableTint))
                mDrawableTintResId = a.getResourceId(R.styleable.TintTextView_tintTextDrawableTint, R.color.main_theme_color);
        } finally {
            a.recycle();
        }
    }

    @Override
    public void applySkin() {
        super.applySkin();
        initIconColor();
    }

}
