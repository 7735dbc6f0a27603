/*
 * ImageView that recolors its background from a skin color resource, or its image when there is no
 * background. It does this at construction and again on every applySkin. initView must run first,
 * because initIconColor reads the tint id, end-color id, SRC_IN flag and alpha it stores. A
 * gradient drawable is replaced by a new top-to-bottom gradient; any other drawable is tinted in
 * place.
 */
package support.widget.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;

import androidx.core.graphics.drawable.DrawableCompat;

import com.tools.R;

import support.Na517SkinManager;
import support.widget.SkinCompatImageView;

/**
 * 支持换肤着色的ImageView，渐变背景时按换肤颜色重建渐变
 */

public class TintImageView extends SkinCompatImageView {
    /**
     * 提色的颜色
     */
    private int mDrawableTintResId;
    /**
     * 渐变图才有效，渐变的结束颜色
     */
    private int mGradientEndResId;
    /**
     * Both keep these defaults unless the attribute is present in XML.
     */
    private boolean isSrcInMode = false;
    private float tintAlpha = 1f;

    public TintImageView(Context context) {
        this(context, null);
    }

    public TintImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TintImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs, defStyleAttr);
        initIconColor();
    }

    /**
     * 1.第一步拿到对应的Drawable
     * 2.第二部由于Drawable不能直接提色,需要通过DrawableCompat先转换
     * 3.第三部提色
     * 4.第四步设置Drawable
     */
    private void initIconColor() {
        Drawable drawableOld = getBackground();
        if (drawableOld == null) {
            drawableOld = getDrawable();
        }
        if (drawableOld == null) {
            return;
        }
        // mutate keeps the tint from spreading to other views that share the same drawable state.
        Drawable drawable = DrawableCompat.wrap(drawableOld.mutate());
        // Even when the gradient came from the image source, the rebuilt gradient is installed as
        // the background, running from the tint color to the end color.
        if (drawableOld instanceof GradientDrawable) {
            int[] gradientColors = new int[2];
            gradientColors[0] = Na517SkinManager.getColorArgbByContext(getContext(), mDrawableTintResId);
            gradientColors[1] = Na517SkinManager.getColorArgbByContext(getContext(), mGradientEndResId);
            GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, gradientColors);
            setBackgroundDrawable(gradientDrawable);
        } else {
            if (isSrcInMode) {
                //使用SRC_IN模式叠加着色
                DrawableCompat.setTintMode(drawable, PorterDuff.Mode.SRC_IN);
            }
            int color = Na517SkinManager.getColorArgbByContext(getContext(), mDrawableTintResId);
            // Scales only the alpha channel. Example: tintAlpha 0.5 gives alpha (int)127.5 = 127,
            // with red, green and blue unchanged.
            if (tintAlpha < 1.0f) {
                color = Color.argb((int) (255.0f * tintAlpha), Color.red(color), Color.green(color), Color.blue(color));
            }
            DrawableCompat.setTint(drawable, color);
        }
    }

    private void initView(Context context, AttributeSet attrs, int defStyleAttr) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TintImageView, defStyleAttr, 0);
        try {
            // Tint defaults to main_theme_color; the gradient end id stays 0 unless
            // gradientEndColor is set.
            mDrawableTintResId = a.getResourceId(R.styleable.TintImageView_tintImageTint, R.color.main_theme_color);
            if (a.hasValue(R.styleable.TintImageView_isSrcInMode))
                isSrcInMode = a.getBoolean(R.styleable.TintImageView_isSrcInMode, false);
            if (a.hasValue(R.styleable.TintImageView_gradientEndColor))
                mGradientEndResId = a.getResourceId(R.styleable.TintImageView_gradientEndColor, R.color.f5f5f5);
            if(a.hasValue(R.styleable.TintImageView_tintAlpha))
                tintAlpha = a.getFloat(R.styleable.TintImageView_tintAlpha,1.0f);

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
