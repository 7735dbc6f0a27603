/*
 * ImageView that paints its drawn image with a vertical gradient between two theme colors. It
 * composites a gradient rectangle over the image inside an offscreen layer. The colors are read
 * again on every draw, so after a theme change applySkin only needs to recolor the inherited
 * background and call invalidate to bring in the new gradient.
 */
package support.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.util.AttributeSet;

import com.tools.R;

import support.Na517SkinManager;

/**
 * 用主题色渐变（上 main_theme_color，下 main_theme_color_alpha）填充矢量图的ImageView，换肤后重新取色
 */
public class SvgGradientImageView extends SkinCompatImageView {

    private final Paint mGradientPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public SvgGradientImageView(Context context) {
        this(context, null);
    }

    public SvgGradientImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SvgGradientImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // 只保留图形不透明的部分，用渐变色替换原来的颜色
        mGradientPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Drawing into a separate layer makes SRC_IN combine the gradient only with the image
        // drawn here, not with anything already on the canvas behind the view.
        int layer = canvas.saveLayer(0, 0, getWidth(), getHeight(), null);
        super.onDraw(canvas);
        // Colors are read on every draw rather than cached, so the gradient always uses the
        // current theme values.
        int startColor = Na517SkinManager.getColorArgbByContext(getContext(), R.color.main_theme_color);
        int endColor = Na517SkinManager.getColorArgbByContext(getContext(), R.color.main_theme_color_alpha);
        // A new shader is built each draw, running top to bottom over the current height; CLAMP
        // holds the end colors at the edges.
        mGradientPaint.setShader(new LinearGradient(0, 0, 0, getHeight(), startColor, endColor, Shader.TileMode.CLAMP));
        canvas.drawRect(0, 0, getWidth(), getHeight(), mGradientPaint);
        // Restoring the layer blends the gradient-filled image back onto the canvas.
        canvas.restoreToCount(layer);
    }

    @Override
    public void applySkin() {
        super.applySkin();
        // The gradient colors live in onDraw rather than the helper, so a redraw is needed for a
        // theme change to show.
        invalidate();
    }
}
