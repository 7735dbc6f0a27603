/*
 * Date picker screen launched for a result through EnterCalendarAct, using a business type and an
 * optional current selection. The presenter supplies the day cells and reports picks back through
 * renderStartView and renderEndView. Hotel clicks go to the presenter, and a hotel stay is
 * returned through setResult() as a check-in and check-out pair. Any other type returns the
 * clicked day at once as a single date. Returned dates are EnterCalendarParam objects holding
 * year, month and day.
 */
package com.na517.publiccomponent.calendar;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.na517.R;
import com.na517.publiccomponent.calendar.model.CalendarItemProperty;
import com.na517.publiccomponent.calendar.model.EnterCalendarParam;
import com.na517.publiccomponent.calendar.presenter.CalendarContract;
import com.na517.publiccomponent.calendar.presenter.CalendarPresenter;
import com.na517.publiccomponent.calendar.view.CustomCalendarView;
import com.na517.publiccomponent.common.TitleBarMVPActivity;
import com.tools.common.model.BizType;
import com.tools.common.util.IntentUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class CalendarActivity extends TitleBarMVPActivity<CalendarContract.Presenter> implements CalendarContract.View {
    private CustomCalendarView mCalendarView;
    public static final String CALENDAR_RETURN_PARAM_IN = "ReturnDate_In";
    public static final String CALENDAR_RETURN_PARAM_OUT = "ReturnDate_Out";
    public static final String SELECT_DATE_PARAM = "currentSelect";

    /**
     * Request codes that callers can pass to EnterCalendarAct so that their onActivityResult can
     * tell which flow a result belongs to.
     */
    public static final int CALENDAR_FLIGHT_LIST_REQUEST = 2002;
    public static final int CALENDAR_FLIGHT_SEARCH_REQUEST = 2003;
    public static final int CALENDAR_ENDORSE_REQUEST = 2004;
    public static final int CALENDAR_ENDORSE_FLIGHT_REQUEST = 2005;
    public static final int CALENDAR_TRAIN_LIST_REQUEST = 2006;
    public static final int CALENDAR_TRAIN_SEARCH_REQUEST = 2007;
    public static final String BIZ_TYPE = "bizType";

    private Date startDate;
    private Date endDate;
    private TextView tvHint;
    // 业务类型
    private BizType bizType = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.public_activity_calendar);
        mCalendarView = (CustomCalendarView) findViewById(R.id.calendar_view);
        tvHint = (TextView) findViewById(R.id.tv_hint);
        // May be null when the caller has no prior selection; it is handed to the presenter as is.
        EnterCalendarParam currentSelect = (EnterCalendarParam) getIntent().getSerializableExtra(SELECT_DATE_PARAM);
        bizType = (BizType) getIntent().getSerializableExtra(BIZ_TYPE);
        // A missing type is treated as a programming error and crashes the launch, because every
        // later branch depends on it.
        if(bizType == null){
            throw new IllegalArgumentException("业务类型不能为空");
        }
        // Hotel mode shows the guidance hint and lets the calendar mark two days, check-in and
        // check-out.
        if(bizType.equals(BizType.HOTEL)){
            tvHint.setVisibility(View.VISIBLE);
            mCalendarView.setmCanChooseNumber(2);
            setTitle("入住离日期选择");
        }else{
            setTitle(getResources().getString(R.string.flight_choose_outset_title));
        }
        presenter.getCalendarData(bizType, currentSelect);

        // Hotel clicks go to the presenter, which builds the start/end pair; any other type
        // returns the clicked day as the only date.
        mCalendarView.setOnDayClickListener(new CustomCalendarView.OnDayClickListener() {
            @Override
            public void onClick(Date date) {
                // 判断是机票还是酒店
                if(bizType.equals(BizType.HOTEL)){
                    presenter.setDate(date);
                }else{
                    constructReturnData(date, null);
                }
            }
        });

    }

    /**
     * Only non-null dates are added, so a non-hotel result holds only the ReturnDate_In key, and a
     * hotel result with no end date lacks ReturnDate_Out.
     */
    public void constructReturnData(Date start,Date end){
        Bundle bundle = new Bundle();
        if (start != null){
            bundle.putSerializable(CALENDAR_RETURN_PARAM_IN, constructSingleReturnParam(start));
        }
        if (end != null){
            bundle.putSerializable(CALENDAR_RETURN_PARAM_OUT, constructSingleReturnParam(end));
        }
        IntentUtils.setResult(this, bundle);
    }

    /**
     * Splits the date's default-time-zone yyyy-MM-dd text into ints, so a month text of 03 becomes
     * 3; the month is 1-based, unlike java.util.Calendar.MONTH.
     */
    public EnterCalendarParam constructSingleReturnParam(Date date){
        EnterCalendarParam param = new EnterCalendarParam();
        SimpleDateFormat sd = new SimpleDateFormat("yyyy-MM-dd");
        String dateString = sd.format(date);
        String[] dateStrings = dateString.split("-");

        param.year = Integer.valueOf(dateStrings[0]);
        param.month = Integer.valueOf(dateStrings[1]);
        param.day = Integer.valueOf(dateStrings[2]);
        return param;
    }

    /**
     * Entry point for callers; the request code given here comes back with the result.
     */
    public static void EnterCalendarAct(Activity activity,EnterCalendarParam param, BizType bizType , int requestCode){
        Bundle bundle = new Bundle();
        bundle.putSerializable(SELECT_DATE_PARAM, param);
        bundle.putSerializable(BIZ_TYPE, bizType);
        IntentUtils.startActivityForResult(activity, CalendarActivity.class, bundle , requestCode);
    }

    @Override
    public void renderBasicView(List<CalendarItemProperty> datas) {
        mCalendarView.setData(datas);
    }

    @Override
    public void renderStartView(CalendarItemProperty data) {
        // Choosing a start clears any earlier end date on the calendar view, so a new stay begins
        // from scratch.
        startDate = data.date;
        mCalendarView.setItem(data);
        mCalendarView.setStartTime(startDate);
        mCalendarView.setEndTime(null);
        if(bizType.equals(BizType.HOTEL)){
            tvHint.setText("请选择离店日期");
        }
    }

    @Override
    public void renderEndView(CalendarItemProperty data) {
        endDate = data.date;
        mCalendarView.setItem(data);
        mCalendarView.setEndTime(endDate);
        if(bizType.equals(BizType.HOTEL)){
            // After an end date is chosen, the hint returns to asking for check-in, since the next
            // pick begins a new range.
            tvHint.setText("请选择入住日期");
        }
    }

    @Override
    public void showErrorMsg(String errorMsg) {

    }

    @Override
    public void showErrorView(String errorMsg) {

    }

    @Override
    public void initPresenter() {
        presenter = new CalendarPresenter();
    }

    @Override
    public void onLeftClose() {

    }

    @Override
    public void setResult() {
        constructReturnData(startDate,endDate);
    }
}
