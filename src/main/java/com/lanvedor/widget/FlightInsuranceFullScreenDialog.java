/*
 * Full-screen dialog that shows an insurance title and an HTML description under a title bar, and
 * closes on the first touch anywhere in it.
 */
package com.lanvedor.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.MotionEvent;
import android.widget.TextView;

import com.na517.R;
import com.na517.publiccomponent.common.view.TitleBar;
import com.tools.common.util.StringUtils;

/**
 * Description：   保险详情
 */

public class FlightInsuranceFullScreenDialog extends Dialog {

    private String mTitle;
    private String mContent;

    public FlightInsuranceFullScreenDialog(Context context, String title, String content) {
        super(context, R.style.Full_Screen_Dialog_Style);
        this.mTitle = title;
        this.mContent = content;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.na517.lanvedor.R.layout.dialog_flight_insurance_detail);

        TitleBar titleBar = (TitleBar) findViewById(com.na517.lanvedor.R.id.tb_title_bar);
        // The title bar always shows the fixed heading, while the passed title goes to the
        // separate tv_title view.
        titleBar.setTitle("保险详情");
        titleBar.setOnTitleBarClickListener(new TitleBar.OnTitleBarClickListener() {
            @Override
            public void onLeftClose() {

            }

            @Override
            public void onClickCarPrivate() {

            }

            @Override
            public void onClickCarPublic() {

            }

            @Override
            public void loginBtnClick(boolean isLogin) {

            }

            // Dismisses from the title bar's left button; the other callbacks do nothing.
            @Override
            public void leftBtnClick() {
                FlightInsuranceFullScreenDialog.this.dismiss();
            }

            @Override
            public void rightBtnClick() {

            }

            @Override
            public void homeIvClick() {

            }
        });

        TextView titleTv = (TextView) findViewById(com.na517.lanvedor.R.id.tv_title);
        titleTv.setText(mTitle);

        // With no content, the body view keeps its layout text and nothing is parsed as HTML.
        if (StringUtils.isNullOrEmpty(mContent)) {
            return;
        }
        TextView content = (TextView) findViewById(com.na517.lanvedor.R.id.tv_content);
        content.setText(Html.fromHtml(mContent));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        dismiss();
        return true;
    }

    /**
     * Every event, including the first down event, goes straight to onTouchEvent instead of to the
     * content views, so any touch dismisses the dialog and consumes the event.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return onTouchEvent(ev);
    }
}
