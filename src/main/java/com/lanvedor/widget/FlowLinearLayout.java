/*
 * Custom view that draws a list of labels in one row as outlined rounded pills, and replaces
 * whatever no longer fits with an ellipsis. setData stores the list and redraws. setColor and
 * setColors only change fields and take effect on the next draw.
 */
package com.lanvedor.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.na517.lanvedor.R;
import com.tools.common.util.PixelUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 标签选择展示区控件
 */
public class FlowLinearLayout extends View {
    private Paint paint = null;

    private List<String> list = new ArrayList<String>();
    private int color;
    private int colors[];

    public FlowLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint = new Paint();
    }

    public FlowLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint = new Paint();
    }

    public FlowLinearLayout(Context context) {
        super(context);
        paint = new Paint();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A color of 0 counts as unset and falls back to the color_119dee resource.
        if (color == 0) {
            color = getResources().getColor(R.color.color_119dee);
        }
        paint.setColor(color);
        paint.setAntiAlias(true);
        paint.setTextSize(PixelUtil.dp2px(12.0F, getContext()));
        int beforeLen = PixelUtil.dp2px(10.0F, getContext());
        int fontHeight = getMeasuredHeight();

        int restLen = getStringWidth("...");

        for (int i = 0; i < list.size(); i++) {
            // colors is indexed per label, so it needs at least as many entries as the list.
            if (colors != null) {
                paint.setColor(colors[i]);
            }
            paint.setStyle(Paint.Style.FILL);
            // beforeLen is the text's left edge and starts at 10dp. Each pill adds its text width
            // plus 30dp, which is 10dp padding on each side plus a 10dp gap. At density 1, a 50px
            // label gives nextLen 60, a pill from 0 to 70, and a next beforeLen of 90.
            int nextLen = getStringWidth(list.get(i)) + beforeLen;

            // Stops when this label plus room for "..." would pass the view width, and draws the
            // ellipsis 10dp left of where the label would have started.
            if (nextLen + restLen > getWidth()) {
                //超出长度剩余省略号
                canvas.drawText("...", beforeLen - PixelUtil.dp2px(10.0F, getContext()), (fontHeight + paint.getTextSize()) / 2, paint);
                break;
            }

            canvas.drawText(list.get(i), beforeLen, (fontHeight + paint.getTextSize()) / 2 - 4, paint);

            RectF f = new RectF(beforeLen - PixelUtil.dp2px(10.0F, getContext()), 2, nextLen + PixelUtil.dp2px(10.0F, getContext()), getHeight() - 2);
            paint.setStyle(Paint.Style.STROKE);
            canvas.drawRoundRect(f, PixelUtil.dp2px(15.0F, getContext()), PixelUtil.dp2px(15.0F, getContext()), paint);
            beforeLen += getStringWidth(list.get(i)) + PixelUtil.dp2px(30.0F, getContext());
            Log.d("TAG", "TAG" + i + "===" + beforeLen + ":" + getWidth());
        }
    }

    private int getStringWidth(String str) {
        return (int) paint.measureText(str);
    }

    public void setData(List<String> data) {
        if (data == null)
            return;
        this.list = data;
        invalidate();
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void setColors(int colors[]) {
        this.colors = colors;
    }
}
