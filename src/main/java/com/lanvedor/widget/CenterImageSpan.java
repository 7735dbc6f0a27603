/*
 * Draws a drawable resource inside text, tinted with the skin font colour and centred vertically
 * in its line. getDrawable loads and tints the drawable and sets its bounds to its intrinsic size.
 * getSize uses those bounds to set the line's font metrics and the span width, and draw uses them
 * to centre the drawable between the line's top and bottom.
 */
package com.lanvedor.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.VectorDrawable;
import android.net.Uri;
import android.os.Build;
import android.text.style.ImageSpan;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import com.na517.R;
import com.tools.common.util.LogUtils;

import support.Na517SkinManager;
import support.widget.model.SkinFont;

/**
 * A {@link ImageSpan} aligned at the center vertically.
 */
public class CenterImageSpan extends ImageSpan {
    private Context mContext;
    private Drawable mDrawable;
    private Uri mContentUri;
    private int mResourceId;

    /**
     * Keeps the context and resource id because the overriding getDrawable loads the resource
     * itself.
     */
    public CenterImageSpan(Context context, int resourceId) {
        super(context, resourceId);
        mContext = context;
        mResourceId = resourceId;
    }

    @Override
    public int getSize(
            Paint paint,
            CharSequence text,
            int start,
            int end,
            Paint.FontMetricsInt fm) {
        Drawable d = getDrawable();
        Rect rect = d.getBounds();

        // Makes the line exactly as tall as the drawable, splitting it around a quarter of the
        // font height. Example: font top -40 and bottom 10 give height 50 and centerY 12; a
        // 60-pixel drawable then gives top 18 and bottom 42, so ascent is -42 and descent 18,
        // together 60.
        if (fm != null) {
            Paint.FontMetricsInt fmPaint = paint.getFontMetricsInt();
            int fontHeight = fmPaint.bottom - fmPaint.top;
            int drHeight = rect.bottom - rect.top;

            int centerY = fontHeight / 4;
            int top = drHeight / 2 - centerY;
            int bottom = drHeight / 2 + centerY;

            fm.ascent = -bottom;
            fm.top = -bottom;
            fm.bottom = top;
            fm.descent = top;
        }

        // Width is bounds.right, which equals the intrinsic width because getDrawable sets the
        // bounds starting at 0.
        return rect.right;
    }

    @Override
    public void draw(
            Canvas canvas,
            CharSequence text,
            int start,
            int end,
            float x,
            int top,
            int y,
            int bottom,
            Paint paint
    ) {
        Drawable d = getDrawable();
        // Save and restore keep the translation from affecting later drawing on the same canvas.
        canvas.save();
        // Centres the drawable between the line's top and bottom: top 0, bottom 80 and a drawable
        // bottom of 60 give an offset of 10.
        int transY = (bottom - top - d.getBounds().bottom) / 2 + top;
        canvas.translate(x, transY);
        d.draw(canvas);
        canvas.restore();
    }

    @Override
    public Drawable getDrawable() {
        Drawable drawable = mDrawable;
        if (drawable == null) {
            drawable = null;
            try {
                // Loads through AppCompatResources so that vector resources can also be inflated
                // on older platform versions.
                drawable = AppCompatResources.getDrawable(
                        mContext,
                        mResourceId
                );
                // 按皮肤字体配置修改图标颜色
                SkinFont skinFont = Na517SkinManager.getFontConfigByType(mContext, 1000);
                // The tint is the skin's font colour for type 1000, or the header_font colour when
                // no skin config is found.
                int colorValue = 0;
                if (skinFont == null) {
                    colorValue = mContext.getResources().getColor(R.color.header_font);
                } else {
                    colorValue = skinFont.fontColor;
                }
                // From API 21 both platform and compat vector drawables are tinted; below that
                // only VectorDrawableCompat is tinted. Drawables of any other kind keep their own
                // colours.
                if (Build.VERSION.SDK_INT >= 21) {
                    if (drawable != null && drawable instanceof VectorDrawable) {
                        ((VectorDrawable) drawable).setTint(colorValue);
                    } else if (drawable != null && drawable instanceof VectorDrawableCompat) {
                        ((VectorDrawableCompat) drawable).setTint(colorValue);
                    }
                } else {
                    if (drawable != null && drawable instanceof VectorDrawableCompat) {
                        ((VectorDrawableCompat) drawable).setTint(colorValue);
                    }
                }
                if (drawable != null) {
                    drawable.setBounds(
                            0,
                            0,
                            drawable.getIntrinsicWidth(),
                            drawable.getIntrinsicHeight()
                    );
                }
            } catch (Exception e) {
                // On any exception the failure is logged, and the method returns whatever drawable
                // it got so far, which may be null.
                LogUtils.e("Unable to find resource: "
                        + mResourceId);
            }
        }
        return drawable;
    }
}
