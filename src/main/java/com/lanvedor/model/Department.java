/*
 * A department bean whose getShowDepartmentPath renders the full path with the part from this
 * department's name onward coloured text_gray.
 */
package com.lanvedor.model;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;

import com.lanvedor.Na517Application;
import com.na517.R;

import java.io.Serializable;

public class Department implements Serializable {

    private static final long serialVersionUID = 1L;

    private String mCNo;
    private String companyName;
    private String mNo;
    private String mName;
    private String mPath;

    public String getmCNo() {
        return mCNo;
    }

    public void setmCNo(String mCNo) {
        this.mCNo = mCNo;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getmNo() {
        return mNo;
    }

    public void setmNo(String mNo) {
        this.mNo = mNo;
    }

    public String getName() {
        return mName;
    }

    public void setName(String mName) {
        this.mName = mName;
    }

    public String getPath() {
        return mPath;
    }

    public void setPath(String mPath) {
        this.mPath = mPath;
    }

    public SpannableString getShowDepartmentPath() {
        if (mPath == null) {
            return null;
        }

        SpannableString ss = new SpannableString(mPath);
        // Only the first occurrence of mName counts; a null name, or one absent from the path,
        // leaves the text uncoloured.
        int start = mName == null ? -1 : mPath.indexOf(mName);
        if (start < 0) {
            return ss;
        }
        // The span runs to the end of the path, not the end of the name: path "HQ/Dev/Mobile" with
        // name "Dev" gives start 3 and end 13, colouring "Dev/Mobile".
        int end = mPath.length();
        ForegroundColorSpan highlightSpan = new ForegroundColorSpan(Na517Application.getInstance().getResources().getColor(R.color.text_gray));
        // EXCLUSIVE_EXCLUSIVE keeps text later inserted at either edge out of the span.
        ss.setSpan(highlightSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return ss;
    }
}
