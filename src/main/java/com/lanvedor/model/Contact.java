/*
 * A contact whose setName also derives a one-letter index key from the name's pinyin, for grouping
 * contacts alphabetically.
 */
package com.lanvedor.model;

import com.lanvedor.utils.CharacterParser;

import java.io.Serializable;

/**
 * 联系人
 *
 */
public class Contact implements Serializable {

    private static final long serialVersionUID = 1L;

    private String mName;
    private String mSortLetters;   //显示数据拼音的首字母
    private String mPhoneNum;
    private String mEmail;

    private CharacterParser mParser = new CharacterParser();

    public String getName() {
        return mName;
    }

    public String getSortLetters() {
        return mSortLetters;
    }

    /**
     * Setting this directly overrides the derived letter until the next setName.
     */
    public void setSortLetters(String sortLetters) {
        this.mSortLetters = sortLetters;
    }

    public void setName(String mName) {
        this.mName = mName;

        //汉字转换成拼音
        String pinyin = mParser.getSelling(mName);
        // Takes the first pinyin letter in upper case, so "zhang" gives "Z"; an empty pinyin gives
        // "" and so falls to "#".
        String sortString = pinyin.isEmpty() ? "" : pinyin.substring(0, 1).toUpperCase();

        //正则表达式，判断首字母是否是英文字母
        if(sortString.matches("[A-Z]")){
            setSortLetters(sortString.toUpperCase());
        }else{
            // Anything outside A to Z, such as a digit, lands in the "#" group.
            setSortLetters("#");
        }
    }

    public String getPhoneNum() {
        return mPhoneNum;
    }

    public void setPhoneNum(String mPhoneNum) {
        this.mPhoneNum = mPhoneNum;
    }

    public String getEmail() {
        return mEmail;
    }

    public void setEmail(String mEmail) {
        this.mEmail = mEmail;
    }


}
