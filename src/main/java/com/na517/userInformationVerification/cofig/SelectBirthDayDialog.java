/*
 * Bottom-docked dialog with year, month and day wheels for picking a birth date. The constructor
 * styles the window, loads the wheel lists, then wires the wheels. Wheel listeners keep the year,
 * month and day fields current and swap the day list to fit the chosen month and leap year. OK
 * reports "year-month-day" to the registered listener after a short delay, then closes.
 */
package com.na517.userInformationVerification.cofig;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.na517.R;
import com.na517.selectpassenger.widget.picker.DatePackerUtil;
import com.na517.selectpassenger.widget.picker.LoopListener;
import com.na517.selectpassenger.widget.picker.LoopView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.Calendar;
import java.util.List;

public class SelectBirthDayDialog extends Dialog {

    private OnClickOkListener onClickOkListener;

    /**
     * The inflated layout that initView searches for the wheels and buttons.
     */
    private View view;
    private Context mContext;

    private List<String> listYear;
    private List<String> listMonth;
    private List<String> listDay;

    /**
     * Selected values with the 年, 月 and 日 suffixes stripped; they feed the string passed to
     * onClickOk.
     */
    private String year;
    private String month;
    private String day;

    public SelectBirthDayDialog(Context context) {
        super(context, R.style.MyDialog);
        mContext = context;

        LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        view = inflater.inflate(R.layout.sp_picker_birth, null);

        // 设置window属性
        int top = getWindow().getDecorView().getTop();
        // Pads the decor view with its own top and bottom values as read during construction.
        int bottom = getWindow().getDecorView().getBottom();
        getWindow().getDecorView().setPadding(0, top, 0, bottom);

        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Full width and content height, which together with bottom gravity makes the dialog a
        // bottom sheet.
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(lp);

        setContentView(view, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        getWindow().setWindowAnimations(R.style.mypopwindow_anim_style);
        // A fully transparent background, so only the inflated layout is visible.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));
        getWindow().setGravity(Gravity.BOTTOM);

        // initData must run before initView, because initView hands the lists to the wheels and
        // reads their first items.
        initData();
        initView();
    }

    private void initData(){
        listYear = DatePackerUtil.getBirthYearList();
        listMonth = DatePackerUtil.getBirthMonthList2();
        listDay = DatePackerUtil.getBirthDay31List2();
    }

    private void initView(){
        View btnCancel = view.findViewById(R.id.btnCancel);
        View btnOk = view.findViewById(R.id.btnOK);

        final LoopView loopView1 = (LoopView) view.findViewById(R.id.loopView1);
        final LoopView loopView2 = (LoopView) view.findViewById(R.id.loopView2);
        final LoopView loopView3 = (LoopView) view.findViewById(R.id.loopView3);

        loopView1.setList(listYear);
        loopView1.setNotLoop();
        int nowY = Calendar.getInstance().get(Calendar.YEAR);
        // The year wheel starts at index 99 minus the years elapsed since 1990, and the same index
        // seeds year so the field matches the wheel before any scroll.
        int diffY = nowY - 1990;
        loopView1.setCurrentItem(99-diffY);
        loopView2.setList(listMonth);
        loopView2.setNotLoop();
        loopView2.setCurrentItem(0);
        loopView3.setList(listDay);
        loopView3.setNotLoop();
        loopView3.setCurrentItem(0);
        year = listYear.get(99-diffY).replace("年","");
        // Month and day start at each list's first item; the listeners only update these fields
        // when a wheel reports a selection.
        month = listMonth.get(0).replace("月","");
        day = listDay.get(0).replace("日","");

        loopView1.setListener(new LoopListener() {
            @Override
            public void onItemSelect(int item) {
                // year, month and day start from the wheels' initial items and are updated inside
                // these listeners when a wheel reports a selection.
                String month = listYear.get(item);
                // The local named month holds the year label; only the outer year field is updated
                // here.
                year = month.replace("年","");

                // A year change only matters while February is selected: the day list becomes the
                // 29-day list in a leap year by isRunYear, or the 28-day list otherwise.
                if (!TextUtils.isEmpty(SelectBirthDayDialog.this.month) && SelectBirthDayDialog.this.month.equals("2")){
                    if (DatePackerUtil.isRunYear(year) && listDay.size()!=29){
                        listDay = DatePackerUtil.getBirthDay29List();
                        // Swapping the list resets the day wheel to its first item, but the day
                        // field keeps its previous text.
                        loopView3.setList(listDay);
                        loopView3.setCurrentItem(0);
                    }else if (!DatePackerUtil.isRunYear(year) && listDay.size()!=28) {
                        listDay = DatePackerUtil.getBirthDay28List();
                        loopView3.setList(listDay);
                        loopView3.setCurrentItem(0);
                    }
                }
            }
        });
        loopView2.setListener(new LoopListener() {
            @Override
            public void onItemSelect(int item) {
                String month = listMonth.get(item);
                SelectBirthDayDialog.this.month = month.replace("月","");// 日期获取格式 如 01,02

                // A February selection picks 29 or 28 days from the current year, and only if year
                // is non-empty.
                if (SelectBirthDayDialog.this.month.equals("2")){
                    if (!TextUtils.isEmpty(year) && DatePackerUtil.isRunYear(year) && listDay.size()!=29){
                        listDay = DatePackerUtil.getBirthDay29List();
                        loopView3.setList(listDay);
                        loopView3.setCurrentItem(0);
                    }else if (!TextUtils.isEmpty(year) && !DatePackerUtil.isRunYear(year) && listDay.size()!=28) {
                        listDay = DatePackerUtil.getBirthDay28List();
                        loopView3.setList(listDay);
                        loopView3.setCurrentItem(0);
                    }
                }else if (SelectBirthDayDialog.this.month.equals("1") || SelectBirthDayDialog.this.month.equals("3") ||
                        SelectBirthDayDialog.this.month.equals("5") || SelectBirthDayDialog.this.month.equals("7") ||
                        SelectBirthDayDialog.this.month.equals("8") || SelectBirthDayDialog.this.month.equals("10") ||
                        SelectBirthDayDialog.this.month.equals("12")){
                    // The size checks skip reloading when the wheel already holds the right count,
                    // for example moving from month 1 to 3 keeps the 31-day list.
                    if(listDay.size()!=31){
                        listDay = DatePackerUtil.getBirthDay31List();
                        loopView3.setList(listDay);
                        loopView3.setCurrentItem(0);
                    }
                }else if (SelectBirthDayDialog.this.month.equals("4") || SelectBirthDayDialog.this.month.equals("6") ||
                        SelectBirthDayDialog.this.month.equals("9") || SelectBirthDayDialog.this.month.equals("11")){
                    if (listDay.size()!=30){
                        listDay = DatePackerUtil.getBirthDay30List();
                        loopView3.setList(listDay);
                        loopView3.setCurrentItem(0);
                    }
                }
            }
        });
        loopView3.setListener(new LoopListener() {
            @Override
            public void onItemSelect(int item) {
                String day = listDay.get(item);
                // Stores the chosen day without the 日 suffix.
                SelectBirthDayDialog.this.day = day.replace("日","");// 日期获取格式 如 01,02
            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        btnOk.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {

                // The callback is delayed by 500 ms on a Handler bound to the calling thread's
                // looper. onClickOkListener must be set by then, as it is called without a check.
                new Handler().postDelayed(new Runnable() {

                    public void run() {
                        // Joins the stored parts with "-", so the result reflects the fields
                        // rather than reading the wheels again.
                        onClickOkListener.onClickOk(year+"-"+month+"-"+day);
                        dismiss();
                    }
                }, 500);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * Registers the single receiver of the OK result; a later call replaces the earlier one.
     */
    public void setOnClickOkListener(OnClickOkListener onClickOkListener) {
        this.onClickOkListener = onClickOkListener;
    }

    public interface OnClickOkListener {
        void onClickOk(String time);
    }
}
