package com.na517.lanvedor.launch;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.na517.costcenter.CostCenterCompont;
import com.na517.costcenter.model.CCInitCostCenterModel;
import com.na517.publiccomponent.applicationForm.ApplyInfoVo;
import com.na517.publiccomponent.applicationForm.callback.ISelectApplyCallback;
import com.na517.publiccomponent.applicationForm.entry.ApprovalMatchRuleCompont;
import com.na517.publiccomponent.applicationForm.model.ApplicationFormRes;
import com.na517.publiccomponent.applicationForm.model.InApplicationInfoVo;
import com.na517.publiccomponent.applicationForm.presenter.ChooseApplyContract;
import com.na517.publiccomponent.applicationForm.presenter.impl.ChooseApplyPresenter;
import com.na517.publiccomponent.calendar.CalendarActivity;
import com.na517.publiccomponent.calendar.model.EnterCalendarParam;
import com.tools.common.model.BizType;
import java.io.PrintStream;
import java.util.List;

/**
 * The start host's {@code component NAME [JSON]}: the caller's part for the components of the app that
 * nothing in this build calls (their callers, the native bookings, are web pages here). On the resumed
 * activity it calls the component's own entry as its caller would, with the entry's own parameter
 * classes filled from the typed JSON, and prints what the component hands its caller back.
 */
final class ComponentExample {

    /** The request code of the screens the example starts; AppHost hands their results to {@link #result}. */
    static final int REQUEST = 517;

    static final String HELP = "component NAME [JSON], NAME one of: costcenter, calendar, applyform";

    private final PrintStream out;

    ComponentExample(PrintStream out) {
        this.out = out;
    }

    void run(Activity top, String arg) {
        String[] words = arg.split("\\s+", 2);
        JSONObject json = words.length > 1 ? JSON.parseObject(words[1]) : new JSONObject();
        switch (words[0]) {
            case "costcenter": costCenter(top, json); break;
            case "calendar": calendar(top, json); break;
            case "applyform": applyForm(top, json); break;
            default: out.println(HELP);
        }
    }

    /** The old cost centre: the order's business type, travellers (staffInfoLists) and price a person (perPrice). */
    private void costCenter(Activity top, JSONObject json) {
        new CostCenterCompont().entryCostCenter(top, REQUEST, json.toJavaObject(CCInitCostCenterModel.class));
    }

    /** The calendar: the business (bizType FLIGHT, TRAIN or HOTEL) and the date already chosen (year, month, day, checkintime). */
    private void calendar(Activity top, JSONObject json) {
        CalendarActivity.EnterCalendarAct(top, json.toJavaObject(EnterCalendarParam.class), json.getObject("bizType", BizType.class), REQUEST);
    }

    /**
     * The application-form choice: the travellers' forms (companyID, staffIDs) as the component's presenter gets
     * them from the server, with the trip's business (bizType) and cities (departCity, arriveCity, roundFlight).
     * Hotel and car hand their choice to the callback, the others as the screen's result.
     */
    private void applyForm(final Activity top, final JSONObject json) {
        ChooseApplyPresenter forms = new ChooseApplyPresenter(top);
        forms.attachView(new ChooseApplyContract.View() {
            @Override
            public void renderChooseAppForm(List<ApplicationFormRes> travellers) {
                ApprovalMatchRuleCompont.Builder builder = new ApprovalMatchRuleCompont.Builder().setContext(top)
                        .setRequestCode(REQUEST).setBizType(json.getObject("bizType", BizType.class))
                        .setRoundFlight(json.getBooleanValue("roundFlight")).setSelectedContacts(travellers)
                        .setCallback(new ISelectApplyCallback() {
                            @Override
                            public void selectApply(List<ApplyInfoVo> applyInfoVos) {
                                out.println("component result selectApply: " + JSON.toJSONString(applyInfoVos));
                            }

                            @Override
                            public void cancelSelect() {
                                out.println("component result cancelSelect");
                            }
                        });
                builder.setDepartCity(json.getString("departCity"));
                builder.setArriveCity(json.getString("arriveCity"));
                builder.build().start();
            }

            @Override
            public void showErrorMsg(String errorMsg) {
                out.println("component error: " + errorMsg);
            }

            @Override
            public void showErrorView(String errorMsg) {
                showErrorMsg(errorMsg);
            }

            @Override
            public void showLoadingDialog() {
            }

            @Override
            public void dismissLoadingDialog() {
            }
        });
        forms.getAppFormInfoFromNet(json.toJavaObject(InApplicationInfoVo.class));
    }

    /** Prints the result the component's screen gave its caller: the code and each extra as JSON. */
    void result(int resultCode, Intent data) {
        out.println("component result " + (resultCode == Activity.RESULT_OK ? "ok" : "code " + resultCode));
        Bundle extras = data == null ? null : data.getExtras();
        if (extras != null) {
            for (String key : extras.keySet()) {
                out.println("  " + key + ": " + JSON.toJSONString(extras.get(key)));
            }
        }
    }
}
