// Stand-in for MagicIndicator's LinePagerIndicator (not served by a public registry): a line along the
// bottom under the selected title, as wide as the title (MODE_MATCH_EDGE) or as its text
// (MODE_WRAP_CONTENT), sliding between titles as the page scrolls.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;
import android.widget.TextView;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;

import java.util.ArrayList;
import java.util.List;

public class LinePagerIndicator extends View implements IPagerIndicator {

    /**
     * No MODE_EXACTLY (fixed width), unlike the library.
     */
    public static final int MODE_MATCH_EDGE = 0;
    public static final int MODE_WRAP_CONTENT = 1;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<float[]> mPositions = new ArrayList<float[]>();
    private final RectF mLineRect = new RectF();
    private final float mLineHeight;
    private int mMode = MODE_MATCH_EDGE;
    private int mPosition;
    private float mOffset;

    public LinePagerIndicator(Context context) {
        super(context);
        mLineHeight = 3 * context.getResources().getDisplayMetrics().density;
    }

    public void setMode(int mode) {
        mMode = mode;
        invalidate();
    }

    /**
     * Only the first colour is used here; the library keeps the whole list and blends between
     * colours by page as it scrolls.
     */
    public void setColors(Integer... colors) {
        if (colors != null && colors.length > 0) {
            mPaint.setColor(colors[0]);
        }
        invalidate();
    }

    @Override
    public void onPositionDataProvide(List<View> titleViews) {
        mPositions.clear();
        for (View title : titleViews) {
            float left = title.getLeft();
            float right = title.getRight();
            if (mMode == MODE_WRAP_CONTENT && title instanceof TextView) {
                TextView text = (TextView) title;
                float textWidth = text.getPaint().measureText(text.getText().toString()) * title.getScaleX();
                float centre = (left + right) / 2;
                left = centre - textWidth / 2;
                right = centre + textWidth / 2;
            }
            mPositions.add(new float[]{left, right});
        }
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        mPosition = position;
        mOffset = 0;
        invalidate();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        mPosition = position;
        mOffset = positionOffset;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mPositions.isEmpty()) {
            return;
        }
        float[] current = mPositions.get(Math.max(0, Math.min(mPosition, mPositions.size() - 1)));
        float[] next = mPositions.get(Math.max(0, Math.min(mPosition + 1, mPositions.size() - 1)));
        float left = current[0] + (next[0] - current[0]) * mOffset;
        float right = current[1] + (next[1] - current[1]) * mOffset;
        mLineRect.set(left, getHeight() - mLineHeight, right, getHeight());
        // The corner radius is always half the line height here; the library's round radius
        // defaults to 0.
        canvas.drawRoundRect(mLineRect, mLineHeight / 2, mLineHeight / 2, mPaint);
    }
}
