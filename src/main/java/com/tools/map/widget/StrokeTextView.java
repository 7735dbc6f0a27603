/*
 * A TextView that draws an outline around its text. It keeps a second TextView that is never
 * attached to a parent, gives it the same text, size and bounds, paints it with a stroke style in
 * white, and draws it onto this view's canvas just before its own text. The copy is kept in step
 * from setLayoutParams, onMeasure and onLayout, and the stroke width comes from the strokeWith
 * attribute, 4 px by default.
 */
package com.tools.map.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tools.R;

/**
 * 描边的TextView
 */
public class StrokeTextView extends TextView {
    /**
     * Never added to a parent, so it is measured, laid out and drawn only by hand from this view's
     * callbacks.
     */
    private TextView borderText = null;
    /**
     * Fallback width in pixels when the attribute is missing; getDimension converts the XML value
     * to pixels.
     */
    private float strokeWidth = 4.0f;

    public StrokeTextView(Context context)
    {
        super(context);
        borderText = new TextView(context);
        init();
    }

    public StrokeTextView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        // Passing the same attrs gives the outline copy the same text size, typeface and other
        // styling as this view.
        borderText = new TextView(context, attrs);
        TypedArray typedArray = null;
        if (attrs != null) {
            typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.strokeTextView);
        }
        if (typedArray != null) {
            strokeWidth = typedArray.getDimension(R.styleable.strokeTextView_strokeWith, strokeWidth);
        }
        init();
    }

    public StrokeTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        borderText = new TextView(context, attrs, defStyle);
        TypedArray typedArray = null;
        if (attrs != null) {
            typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.strokeTextView);
        }
        if (typedArray != null) {
            strokeWidth = typedArray.getDimension(R.styleable.strokeTextView_strokeWith, strokeWidth);
        }
        init();
    }

    /**
     * Runs after strokeWidth has been read, so the paint gets the final width. STROKE style makes
     * the copy draw only glyph outlines widened by strokeWidth, and the copied gravity keeps its
     * text aligned with this view's.
     */
    public void init() {
        TextPaint borderPaint = borderText.getPaint();
        borderPaint.setStrokeWidth(strokeWidth);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderText.setTextColor(getResources().getColor(R.color.color_ffffff));
        borderText.setGravity(getGravity());
    }


    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        super.setLayoutParams(params);
        borderText.setLayoutParams(params);
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        CharSequence borderSequence = borderText.getText();
        // The copy's text is refreshed from this view's text on every measure pass in which the
        // two differ, so a text change reaches the outline at the next measure.
        if (borderSequence==null || !borderSequence.equals(getText())) {
            borderText.setText(getText());
            postInvalidate();
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Measuring the copy with the same specs keeps its size equal to this view's size.
        borderText.measure(widthMeasureSpec, heightMeasureSpec);
    }


    @Override
    protected void onLayout(boolean changed, int left, int top, int right,
                            int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        borderText.layout(left, top, right, bottom);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The outline is drawn first and the normal text is drawn over it, so only the part of the
        // stroke outside the glyphs remains visible as a border.
        borderText.draw(canvas);
        super.onDraw(canvas);
    }

}
