/*
 * Styles a text view's colour, size and weight from the skin font configuration chosen by a type
 * number in the layout. The constructor reads that type and the padding attributes, then calls
 * skinChange. skinChange maps the type to a configuration lookup, a fallback colour resource and a
 * default size, and hands them to setFontType. applySkin runs skinChange again after the
 * superclass re-skins, so a skin switch restyles the text.
 */
package support.widget.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;

import com.tools.R;

import support.Na517SkinManager;
import support.widget.SkinCompatTextView;
import support.widget.model.SkinFont;

/**
 * 根据类型从换肤配置中设置字体颜色、大小和粗细的textview
 */

public class SkinFontTextView extends SkinCompatTextView {
    /**
     * These size constants are the default text sizes in dp used when no font configuration is
     * found.
     */
    public static final int DEFAULT_FONT_SIZE_17 = 17;
    public static final int DEFAULT_FONT_SIZE_14 = 14;
    public static final int DEFAULT_FONT_SIZE_12 = 12;
    public static final int DEFAULT_FONT_SIZE_16 = 16;
    /**
     * Passing this skips any size change, in both the configured and fallback paths.
     */
    public static final int NO_DEFAULT_FONT_SIZE = -1;
    /**
     * Read from the layout; 0, the default, matches no case in skinChange, so the view keeps its
     * own styling.
     */
    private int mType = 0;

    public SkinFontTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.SkinFontTextView);
        mType = array.getInt(R.styleable.SkinFontTextView_SkinFontTextViewType, 0);
        // A non-zero android:padding overrides every side. Otherwise each side comes from its own
        // attribute, and a missing side keeps its current padding. When no side attribute is set,
        // the padding is left as the view resolved it. The float dimensions are truncated to int.
        int padding = (int) array.getDimension(R.styleable.SkinFontTextView_android_padding, 0);
        int padingLeft = (int) array.getDimension(R.styleable.SkinFontTextView_android_paddingLeft, getPaddingLeft());
        int padingRight = (int) array.getDimension(R.styleable.SkinFontTextView_android_paddingRight, getPaddingRight());
        int padingTop = (int) array.getDimension(R.styleable.SkinFontTextView_android_paddingTop, getPaddingTop());
        int padingBottom = (int) array.getDimension(R.styleable.SkinFontTextView_android_paddingBottom, getPaddingBottom());
        if (padding == 0) {
            if (array.hasValue(R.styleable.SkinFontTextView_android_paddingLeft)
                    || array.hasValue(R.styleable.SkinFontTextView_android_paddingRight)
                    || array.hasValue(R.styleable.SkinFontTextView_android_paddingTop)
                    || array.hasValue(R.styleable.SkinFontTextView_android_paddingBottom))
                setPadding(padingLeft, padingTop, padingRight, padingBottom);
        } else setPadding(padding, padding, padding, padding);
        array.recycle();
        // skinChange needs only mType, which is set above, so it can run after the array is
        // recycled.
        skinChange();
    }

    public SkinFontTextView(Context context) {
        this(context, null);
    }

    public SkinFontTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    protected void skinChange() {
        // Any type outside 1000–1014 leaves colour, size and typeface unchanged.
        switch (mType) {
            case 1000://大标题
                // Without a configuration this type keeps its current size.
                setFontType(Na517SkinManager.getFontConfigByType(getContext(), 1000), R.color.header_font, NO_DEFAULT_FONT_SIZE);
                break;
            case 1001:

                setFontType(Na517SkinManager.getFontConfigByType(getContext(),
                        1001), R.color.main_content_regular_font, DEFAULT_FONT_SIZE_14);
                break;
            case 1002:

                setFontType(Na517SkinManager.getFontConfigByType(getContext(),
                        1002), R.color.minor_content_font, DEFAULT_FONT_SIZE_14);
                break;
            case 1003:

                setFontType(Na517SkinManager.getFontConfigByType(getContext(),
                        1003), R.color.note_the_content_font, DEFAULT_FONT_SIZE_12);
                break;
            case 1004:

                setFontType(Na517SkinManager.getFontConfigByType(getContext(),
                        1004), R.color.link_the_font, DEFAULT_FONT_SIZE_14);
                break;
            case 1005:

                setFontType(Na517SkinManager.getFontConfigByType(getContext(),
                        1005), R.color.secondary_link_font, DEFAULT_FONT_SIZE_12);
                break;
            case 1006:

                setFontType(Na517SkinManager.getFontConfigByType(getContext(),
                        1006), R.color.main_button_font, DEFAULT_FONT_SIZE_17);
                break;
            case 1007:
                setFontType(Na517SkinManager.getFontConfigByType(getContext(),
                        1007), R.color.secondary_button_font, DEFAULT_FONT_SIZE_17);
                break;
            case 1008:
                setFontType(Na517SkinManager.getFontConfigByType(getContext(),
                        1008), R.color.booking_font, DEFAULT_FONT_SIZE_14);
                break;
            case 1009:
                setFontType(Na517SkinManager.getFontConfigByType(getContext(),
                        1009), R.color.general_prompt_font, NO_DEFAULT_FONT_SIZE);
                break;
            case 1010:
                setFontType(Na517SkinManager.getFontConfigByType(getContext(),
                        1010), R.color.important_prompt_font, DEFAULT_FONT_SIZE_14);
                break;
            case 1011:
                setFontType(Na517SkinManager.getFontConfigByType(getContext(),
                        1011), R.color.warning_prompt_font, NO_DEFAULT_FONT_SIZE);
                break;
            case 1012:
                setFontType(Na517SkinManager.getFontConfigByType(getContext(),
                        1012), R.color.the_amount_of_the_font, NO_DEFAULT_FONT_SIZE);
                break;
            // Looks up configuration 1008 like type 1008, but falls back to 16 dp instead of 14.
            case 1013:
                setFontType(Na517SkinManager.getFontConfigByType(getContext(),
                        1008), R.color.booking_font, DEFAULT_FONT_SIZE_16);
                break;

            case 1014://黑色 textsize 16
                // Also uses configuration 1008; only the fallback colour is black rather than the
                // booking colour.
                setFontType(Na517SkinManager.getFontConfigByType(getContext(),
                        1008), R.color.black, DEFAULT_FONT_SIZE_16);
                break;
        }
    }

    /**
     * Applies a font configuration, or the given fallbacks when it is null. The textSize argument
     * is used as a size only in the fallback path; with a configuration it just decides whether
     * the configured size is applied at all.
     */
    private void setFontType(SkinFont fontConfig, int fontDefaultcorlorResId, int textSize) {
        if (fontConfig == null) {
            // The fallback colour is resolved from the view's resources, not through
            // Na517SkinManager.
            setTextColor(this.getResources().getColor(fontDefaultcorlorResId));
            if (textSize != -1)
                setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
            // The fallback path always uses the regular typeface.
            setTypeface(Typeface.DEFAULT);
            return;
        }
        setTextColor(fontConfig.fontColor);
        // Configured sizes are halved into dp: a fontSize of 28 becomes 14 dp.
        if (textSize != -1)
            setTextSize(TypedValue.COMPLEX_UNIT_DIP, fontConfig.fontSize / 2);
        // A thickness of 0 selects bold; any other value selects the regular typeface.
        setTypeface(fontConfig.thickness == 0 ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
    }

    @Override
    public void applySkin() {
        // Superclass skinning runs first, so skinChange's colour, size and typeface are set last.
        super.applySkin();
        skinChange();
    }
}
