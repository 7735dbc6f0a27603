/*
 * Converts text to toneless lowercase pinyin for sorting by initial, using pinyin4j. Each parser
 * holds one fixed output format and reuses it across calls.
 */
package com.lanvedor.utils;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * 汉字转拼音，用于按首字母排序
 */
public class CharacterParser {

    private final HanyuPinyinOutputFormat mFormat = new HanyuPinyinOutputFormat();

    public CharacterParser() {
        mFormat.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        mFormat.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
    }

    /**
     * 把一段文字转成拼音：汉字取第一个读音，其它字符原样保留，如 "张三A" 转为 "zhangsanA"
     */
    public String getSelling(String chs) {
        StringBuilder buffer = new StringBuilder();
        // A null input gives an empty string rather than an exception.
        if (chs == null) {
            return buffer.toString();
        }
        for (int i = 0; i < chs.length(); i++) {
            char c = chs.charAt(i);
            String[] pinyins = null;
            try {
                // pinyin4j returns null for characters that are not Han, so those pass through
                // unchanged. A character with several readings yields several strings, and only
                // the first is used.
                pinyins = PinyinHelper.toHanyuPinyinStringArray(c, mFormat);
            } catch (BadHanyuPinyinOutputFormatCombination e) {
                // The format set in the constructor is a valid combination, so this branch is not
                // expected. If it does run, the character is appended as is.
                e.printStackTrace();
            }
            if (pinyins != null && pinyins.length > 0) {
                buffer.append(pinyins[0]);
            } else {
                buffer.append(c);
            }
        }
        return buffer.toString();
    }
}
