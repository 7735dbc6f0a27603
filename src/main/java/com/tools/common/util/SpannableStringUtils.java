/*
 * Builds styled text for Android text views by wrapping a character sequence in a new
 * SpannableStringBuilder and adding color, absolute size, strike-through, bold, italic or image
 * spans over the whole text or a given range. Most methods return the new builder and leave the
 * input untouched. The setStyle overloads and applySkinFontStyle instead add spans to a builder
 * the caller passes in. Ranges start inclusive and end exclusive, and must satisfy 0 <= start <=
 * end <= length, or setSpan throws.
 */
package com.tools.common.util;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.StyleSpan;

import support.Na517SkinManager;
import support.widget.model.SkinFont;

public class SpannableStringUtils {

	/**
	 * 设置整个字符串的颜色
	 * 
	 * @param text
	 * @param textColor
	 * @return
	 */
	public static SpannableStringBuilder setTextColor(CharSequence text,
			int textColor) {
		// A null text becomes empty, so the color span covers the range 0 to 0 instead of failing.
		if (text == null) {
			text = "";
		}

		SpannableStringBuilder style = new SpannableStringBuilder(text);
		style.setSpan(new ForegroundColorSpan(textColor), 0, style.length(),
				Spannable.SPAN_INCLUSIVE_INCLUSIVE);
		return style;
	}

	public static SpannableStringBuilder setTextColor(CharSequence text,
			int startIndex, int textColor) {
		if (text == null) {
			text = "";
		}

		SpannableStringBuilder style = new SpannableStringBuilder(text);
		// Colors from startIndex to the end, so startIndex must lie between 0 and the text length;
		// for "Price 99" with startIndex 6, only "99" is colored.
		style.setSpan(new ForegroundColorSpan(textColor), startIndex,
				style.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
		return style;
	}

	/**
	 * 设置整个字符串的大小
	 * 
	 * @param text
	 * @param textSize
	 * @return
	 */
	public static SpannableStringBuilder setTextSize(CharSequence text,
			int textSize) {
		// Unlike setTextColor, there is no null guard here, so text must be non-null because its
		// length is read first.
		return setRangeSizeText(text, textSize, 0, text.length());
	}

	/**
	 * 设置字符串指定范围的颜色和大小
	 * 
	 * @param text
	 * @param textSize
	 * @param textColor
	 * @param start
	 * @param end
	 * @return SpannableStringBuilder
	 */
	public static SpannableStringBuilder setRangeColorAndSizeText(
			CharSequence text, int textSize, int textColor, int start, int end) {
		// The same start and end bound both spans, so color and size always cover the same
		// characters; AbsoluteSizeSpan with a single int reads textSize as pixels.
		SpannableStringBuilder style = new SpannableStringBuilder(text);
		style.setSpan(new ForegroundColorSpan(textColor), start, end,
				Spannable.SPAN_INCLUSIVE_INCLUSIVE);
		style.setSpan(new AbsoluteSizeSpan(textSize), start, end,
				Spannable.SPAN_INCLUSIVE_INCLUSIVE);
		return style;
	}

	/**
	 * 设置中线
	 * 
	 * @param srcText
	 * @return
	 */
	public static SpannableStringBuilder setStrikeSpan(CharSequence srcText) {
		SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(
				srcText);
		spannableStringBuilder.setSpan(
				new StrikethroughSpan(), 0,
				spannableStringBuilder.length(),
				Spannable.SPAN_INCLUSIVE_INCLUSIVE);
		return spannableStringBuilder;
	}

	/**
	 * 设置粗体
	 * 
	 * @param srcText
	 * @return spannableStringBuilder
	 */
	public static SpannableStringBuilder setBold(CharSequence srcText) {
		SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(
				srcText);
		// Each method wraps a fresh copy of its input, so calling setBold and then setItalic on
		// the original text yields two separate results; to get both styles, put both spans on one
		// builder.
		spannableStringBuilder.setSpan(new StyleSpan(Typeface.BOLD), 0,
				spannableStringBuilder.length(),
				Spannable.SPAN_INCLUSIVE_INCLUSIVE);
		return spannableStringBuilder;
	}

	/**
	 * 设置斜体
	 * 
	 * @param srcText
	 * @return spannableStringBuilder
	 */
	public static SpannableStringBuilder setItalic(CharSequence srcText) {
		SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(
				srcText);
		spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 0,
				spannableStringBuilder.length(),
				Spannable.SPAN_INCLUSIVE_INCLUSIVE);
		return spannableStringBuilder;
	}

	/**
	 * 设置中线
	 * 
	 * @param srcText
	 * @return
	 */
	public static SpannableStringBuilder setStrikethroughSpan(
			CharSequence srcText) {
		// Gives the same result as setStrikeSpan by going through the ranged variant with the full
		// length, so srcText must be non-null.
		return setRangeStrikethroughSpan(srcText, 0, srcText.length());
	}

	/**
	 * 设置中线
	 * 
	 * @param srcText
	 * @return
	 */
	public static SpannableStringBuilder setRangeStrikethroughSpan(
			CharSequence srcText, int startIndex, int endIndex) {
		SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(
				srcText);
		spannableStringBuilder.setSpan(new StrikethroughSpan(), startIndex,
				endIndex, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
		return spannableStringBuilder;
	}

	/**
	 * 设置字符串指定范围的颜色
	 * 
	 * @param text
	 * @param textColor
	 * @param start
	 * @param end
	 * @return SpannableStringBuilder
	 */
	public static SpannableStringBuilder setContainTextColor(
			CharSequence text, int textColor, int start, int end) {

		SpannableStringBuilder style = new SpannableStringBuilder(text);
		style.setSpan(new ForegroundColorSpan(textColor), start, end,
				Spannable.SPAN_INCLUSIVE_INCLUSIVE);
		return style;
	}

	/**
	 * 设置字符串的颜色和大小
	 * 
	 * @param text
	 * @param textColor
	 * @param textSize
	 * @return spannableStringBuilder
	 */
	public static SpannableStringBuilder setColorAndSize(CharSequence text,
			int textColor, int textSize) {
		SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(
				text);
		spannableStringBuilder.setSpan(new ForegroundColorSpan(textColor), 0,
				spannableStringBuilder.length(),
				Spannable.SPAN_INCLUSIVE_INCLUSIVE);
		spannableStringBuilder.setSpan(new AbsoluteSizeSpan(textSize), 0,
				spannableStringBuilder.length(),
				Spannable.SPAN_INCLUSIVE_INCLUSIVE);
		return spannableStringBuilder;
	}

	/**
	 * 设置字符串指定范围的大小
	 * 
	 * @param text
	 * @param textSize
	 * @param start
	 * @param end
	 * @return
	 */
	public static SpannableStringBuilder setRangeSizeText(CharSequence text,
			int textSize, int start, int end) {
		SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(
				text);
		spannableStringBuilder.setSpan(new AbsoluteSizeSpan(textSize), start,
				end, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
		return spannableStringBuilder;
	}

	/**
	 * 设置圖片
	 * 
	 * @param bitmap
	 * @param text
	 * @return
	 */
	public static SpannableStringBuilder setImage(Drawable bitmap, String text) {
		SpannableStringBuilder spanBuilder = new SpannableStringBuilder(text);
		// The drawable is drawn in place of every character of text, so text acts only as a
		// placeholder whose characters are not shown; text must be non-null.
		ImageSpan span = new ImageSpan(bitmap, 16);
		// With exclusive-inclusive flags, text later inserted right after this range joins the
		// image span, but text inserted before it does not.
		spanBuilder.setSpan(span, 0, text.length(),
				Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		return spanBuilder;
	}

	/**
	 * 返回标题，末尾追加较小字号的“(因公)”或“(因私)”
	 * 
	 * @param srcText
	 * @param type
	 *            0表示因公；其他值表示因私
	 * @return
	 */
	public static SpannableStringBuilder getTitle(String srcText,
			int type) {
		// Any type other than 0, negatives included, selects the second suffix.
		if (type == 0) {
			srcText += "(因公)";
		} else {
			srcText += "(因私)";
		}
		// Each suffix is four characters long, so length - 4 marks where it starts; for "AB" with
		// type 0, the result has length 6, and only indices 2 to 6 get the smaller size of 12
		// times DisplayUtil.DENSITY pixels.
		return setRangeSizeText(srcText,
				(int) (12 * DisplayUtil.DENSITY), srcText.length() - 4,
				srcText.length());
	}

	public static SpannableStringBuilder setSpecifyTextWithStyle(String text,
			String tipStr, boolean isBold, boolean isSlope, int textsize,
			int textcolor) {
		SpannableStringBuilder spannableStringBuilder;
		// Only the first occurrence of tipStr is styled, and tipStr must occur in text because
		// indexOf returns -1 otherwise; for "Total 30" and "30", start is 6 and end is 8.
		int startIndex = text.indexOf(tipStr);
		int endIndex = tipStr.length() + startIndex;
		spannableStringBuilder = setRangeColorAndSizeText(text, textsize,
				textcolor, startIndex, endIndex);
		// Italic and bold are separate StyleSpans over the same range, so setting both flags
		// renders bold italic.
		if (isSlope) {
			spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC),
					startIndex, endIndex,
					Spannable.SPAN_INCLUSIVE_INCLUSIVE);
		}
		if (isBold) {
			spannableStringBuilder.setSpan(new StyleSpan(Typeface.BOLD),
					startIndex, endIndex,
					Spannable.SPAN_INCLUSIVE_INCLUSIVE);
		}
		return spannableStringBuilder;
	}

	/**
	 * 设置颜色,字体大小,中划线
	 * 
	 * @param style
	 * @param TextSizeId
	 * @param TextColorId
	 * @param hasStrikeThrough
	 */
	public static void setStyle(SpannableStringBuilder style, int TextSizeId,
			int TextColorId, boolean hasStrikeThrough, int start, int end) {
		// Adds spans to the caller's builder in place and returns nothing; color is always
		// applied, while a TextSizeId of -1 skips the size span.
		style.setSpan(new ForegroundColorSpan(TextColorId), start, end,
				Spannable.SPAN_INCLUSIVE_INCLUSIVE);
		if (TextSizeId != -1) {
			style.setSpan(new AbsoluteSizeSpan(TextSizeId), start, end,
					Spannable.SPAN_INCLUSIVE_INCLUSIVE);
		}
		if (hasStrikeThrough) {
			style.setSpan(new StrikethroughSpan(), start, end,
					Spannable.SPAN_INCLUSIVE_INCLUSIVE);
		}
	}

	/**
	 * 设置颜色,字体大小,中划线,粗体
	 * 
	 * @param style
	 * @param TextSizeId
	 * @param TextColorId
	 * @param isBold
	 * @param hasStrikeThrough
	 */
	public static void setStyle(SpannableStringBuilder style, int TextSizeId,
			int TextColorId, boolean isBold, boolean hasStrikeThrough,
			int start, int end) {
		// Works like the six-argument setStyle, with a bold span added last when isBold is true.
		style.setSpan(new ForegroundColorSpan(TextColorId), start, end,
				Spannable.SPAN_INCLUSIVE_INCLUSIVE);
		if (TextSizeId != -1) {
			style.setSpan(new AbsoluteSizeSpan(TextSizeId), start, end,
					Spannable.SPAN_INCLUSIVE_INCLUSIVE);
		}
		if (hasStrikeThrough) {
			style.setSpan(new StrikethroughSpan(), start, end,
					Spannable.SPAN_INCLUSIVE_INCLUSIVE);
		}
		if (isBold) {
			style.setSpan(new StyleSpan(Typeface.BOLD), start, end,
					Spannable.SPAN_INCLUSIVE_INCLUSIVE);
		}
	}

	/**
	 * 按皮肤设置的字体样式设置颜色、粗细
	 * 
	 * @param context
	 * @param style
	 * @param typeString
	 * @param type
	 */
	public static void applySkinFontStyle(Context context,
			SpannableStringBuilder style, String typeString, int type) {
		// Looks up the skin font config by type; a null config or an empty typeString leaves style
		// unchanged.
		SkinFont skinFont = Na517SkinManager.getFontConfigByType(context, type);
		if (skinFont != null && !TextUtils.isEmpty(typeString)) {
			// Both spans run from 0 to typeString's length, so style must begin with typeString;
			// inclusive-exclusive flags extend the spans to text inserted at the front but not to
			// text appended after them.
			style.setSpan(new ForegroundColorSpan(skinFont.fontColor), 0,
					typeString.length(),
					SpannableStringBuilder.SPAN_INCLUSIVE_EXCLUSIVE);
			// A thickness of 0 selects bold, and any other value sets normal weight.
			style.setSpan(
					new StyleSpan(skinFont.thickness == 0 ? Typeface.BOLD
							: Typeface.NORMAL), 0, typeString.length(),
					SpannableStringBuilder.SPAN_INCLUSIVE_EXCLUSIVE);
		}
	}
}
