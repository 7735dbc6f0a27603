/*
 * Decides whether text needs more lines than getMaxLines by laying it out off-screen with
 * StaticLayout at the view's width. If it does, setCloseText trims the text until "...展开" fits
 * within the limit; otherwise it shows the text unchanged. setExpandText shows all of the text
 * followed by "收起". Both links are built by appendLink, whose ClickableSpan hands the request to
 * StateChange; the owner must then change the line limit and call the matching setter. Call
 * initWidth before the view is measured, or the measured width minus padding is used instead.
 */
package com.na517.car.widgets;

import android.content.Context;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Text that is cut to its line limit with a "展开" link at the end, or shown in full with a "收起"
 * link. The links only report the wish through StateChange; the owner sets the new line limit and
 * text again.
 */
public class CarExpandTextView extends AppCompatTextView {

    private static final String ELLIPSIS = "...";
    private static final String EXPAND = "展开";
    private static final String CLOSE = "收起";

    /**
     * Width the text is laid out in, in pixels; 0 until initWidth.
     */
    private int mWidth;
    /**
     * May be null; link clicks then do nothing.
     */
    private StateChange mStateChange;

    public CarExpandTextView(Context context) {
        super(context);
    }

    public CarExpandTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CarExpandTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void initWidth(int width) {
        mWidth = width;
    }

    public void setStateChange(StateChange stateChange) {
        mStateChange = stateChange;
    }

    /**
     * Shows the text within the current line limit. Text that needs more lines is cut at the end
     * of the last allowed line, leaving room for "...展开".
     */
    public void setCloseText(String text) {
        if (text == null) {
            text = "";
        }
        int maxLines = getMaxLines();
        Layout layout = createLayout(text);
        if (layout == null || layout.getLineCount() <= maxLines) {
            // No link is shown, so any link handling left by an earlier call is removed.
            setMovementMethod(null);
            setText(text);
            return;
        }
        // Character offset just past the last allowed line: with maxLines 2 it is the end of line
        // index 1. Text after this offset is dropped before trimming starts.
        int end = layout.getLineEnd(maxLines - 1);
        String tail = ELLIPSIS + EXPAND;
        String shown = text.substring(0, end);
        // Drops characters from the end until the last line still fits with the link appended.
        while (shown.length() > 0 && createLayout(shown + tail).getLineCount() > maxLines) {
            shown = shown.substring(0, shown.length() - 1);
        }
        // Keeps "...展开" on the same line as the text instead of starting a new line.
        if (shown.endsWith("\n")) {
            shown = shown.substring(0, shown.length() - 1);
        }
        SpannableStringBuilder builder = new SpannableStringBuilder(shown);
        builder.append(ELLIPSIS);
        appendLink(builder, EXPAND, false);
        // Without LinkMovementMethod the ClickableSpan never receives clicks.
        setMovementMethod(LinkMovementMethod.getInstance());
        setText(builder);
    }

    /**
     * Shows the whole text followed by "收起".
     */
    public void setExpandText(String text) {
        SpannableStringBuilder builder = new SpannableStringBuilder(text == null ? "" : text);
        // The space keeps "收起" from touching the last character of the text.
        builder.append(" ");
        appendLink(builder, CLOSE, true);
        setMovementMethod(LinkMovementMethod.getInstance());
        setText(builder);
    }

    private void appendLink(SpannableStringBuilder builder, String link, final boolean isClose) {
        // The offset is taken before appending, so the span covers exactly the link characters.
        int start = builder.length();
        builder.append(link);
        builder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                if (mStateChange != null) {
                    // isClose is captured per link: true for "收起" and false for "展开".
                    mStateChange.change(isClose);
                }
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Draws the link in the paint's link colour without an underline.
                ds.setColor(ds.linkColor);
                ds.setUnderlineText(false);
            }
        }, start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    private Layout createLayout(CharSequence text) {
        // A width set through initWidth wins; otherwise the padded width is used, for example 720
        // − 24 − 24 = 672 pixels.
        int width = mWidth > 0 ? mWidth : getWidth() - getPaddingLeft() - getPaddingRight();
        if (width <= 0) {
            // A null layout makes setCloseText show the whole text uncut, for example before the
            // first layout pass.
            return null;
        }
        return new StaticLayout(text, getPaint(), width, Layout.Alignment.ALIGN_NORMAL,
                getLineSpacingMultiplier(), getLineSpacingExtra(), getIncludeFontPadding());
    }

    /**
     * Told when the user asks to close (true) or expand (false) the text.
     */
    public interface StateChange {
        void change(boolean isClose);
    }
}
