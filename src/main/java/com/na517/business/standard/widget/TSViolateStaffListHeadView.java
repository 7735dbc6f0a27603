/*
 * Shows the header above the over-standard staff list: one line stating how many travellers there
 * are and how many exceed the standard, plus an optional tip for multiple departments. The count
 * line is built from HTML font tags and parsed into a Spanned. showDeleteTipsText only stores
 * flags that the next setOverStandardPersonNumDetail call reads to pick an extra suffix.
 */
package com.na517.business.standard.widget;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.text.Html;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.na517.R;
import com.tools.common.model.BizType;

/**
 * 差标审核页中超标员工列表项的头部
 */
public class TSViolateStaffListHeadView extends LinearLayout {

    private TextView mTvOverStandardPersonNum;
    private TextView more_department_tips_text;

    private ForegroundColorSpan textColor = new ForegroundColorSpan(Color.parseColor("#1e1e1e"));
    private ForegroundColorSpan numColor = new ForegroundColorSpan(Color.parseColor("#FFA240"));

    private BizType bizType;
    /**
     * With the defaults, false and a null bizType, the count line gets no suffix.
     */
    private boolean isShowDelete = false;

    public TSViolateStaffListHeadView(Context context) {
        super(context);
        init(context);
    }

    public TSViolateStaffListHeadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TSViolateStaffListHeadView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.standard_violation_header_bar, this, true);
        mTvOverStandardPersonNum = (TextView) findViewById(R.id.tv_over_standard_person_num);
        more_department_tips_text = (TextView) findViewById(R.id.more_department_tips_text);
    }

    //支持多部门时，显示tips
    public void showMoreDepartmentTips(String text) {
        more_department_tips_text.setVisibility(View.VISIBLE);
        more_department_tips_text.setText(text);
    }

    //支持多部门时，隐藏tips
    public void hideMoreDepartmentTips() {
        more_department_tips_text.setVisibility(View.GONE);
    }

    /**
     * Nothing is redrawn here; call setOverStandardPersonNumDetail afterwards for the new flags to
     * show.
     */
    public void showDeleteTipsText(boolean isShowDelete, BizType bizType) {
        this.isShowDelete = isShowDelete;
        this.bizType = bizType;
    }

    /**
     * 设置当前出行总人数以及其中超标人数
     */
    public void setOverStandardPersonNumDetail(int total, int overStandardPersonNum) {
        // Example: total 5 and overStandardPersonNum 2 give 当前出行共5人，其中2人超标, with both numbers in
        // orange and the rest in dark grey.
        String total_s = "<font color= '#FFA240'>" + total + "</font>";
        String overStandardPersonNum_s = "<font color= '#FFA240'>" + overStandardPersonNum + "</font>";
        // The delete hint takes precedence; the shared-room hint appears only when deletion is not
        // offered and bizType is HOTEL_COLLECT_ROOM.
        String colorG = "<font color= '#333333'>当前出行共</font>" +
                total_s +
                "<font color= '#333333'>人，其中</font>" +
                overStandardPersonNum_s +
                "<font color= '#333333'>人超标</font>" +
                (isShowDelete ? "<font color= '#333333'>，您可删除超标人员继续预订</font>" : (bizType == BizType.HOTEL_COLLECT_ROOM ? "<font color= '#333333'>，拼房订单，如需删除入住人请返回订单填写页</font>" : ""));
        Spanned s;
        // The two-argument fromHtml exists from Android N on; older versions use the
        // single-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            s = Html.fromHtml(colorG, Html.FROM_HTML_MODE_LEGACY);
        } else {
            s = Html.fromHtml(colorG);
        }
        mTvOverStandardPersonNum.setText(s);
    }

}
