/*
 * Parses a component command into a name and an optional JSON object, then calls that component's
 * entry on the given top activity with parameter objects converted from the JSON by fastjson.
 * Screens started for a result use REQUEST, and their code and extras come back through result,
 * which prints them. Components that answer through callbacks (the form choice, the violation
 * list, the insurance page's button) print to the same stream themselves. applyForm fetches the
 * travellers' forms through the component's presenter and only then builds the entry, so nothing
 * opens until the server has answered. violation and insurance set static fields on their screens
 * before starting them, so those screens read whatever the latest run put there.
 */
package com.na517.lanvedor.launch;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SimplePropertyPreFilter;
import com.na517.apply.ApplyGroupListActivity;
import com.na517.apply.ApplyPrivateListActivity;
import com.na517.apply.event.ApplyGroupListPageDataSourceEvent;
import com.na517.apply.event.ApplyPrivateListPageDataSourceEvent;
import com.na517.apply.model.ApplyCardVO;
import com.na517.approval.util.UserRequestUtil;
import com.na517.business.standard.activity.TSViolateDetailActivity;
import com.na517.business.standard.activity.TSViolateStaffListActivity;
import com.na517.business.standard.callback.TSMatchRuleResult;
import com.na517.business.standard.model.TSReasonRequest;
import com.na517.business.standard.model.TSViolationModel;
import com.na517.costcenter.CostCenterCompont;
import com.na517.costcenter.model.CCInitCostCenterModel;
import com.na517.ninsurance.req.InsuranceComponentReq;
import com.na517.publiccomponent.applicationForm.ApplyInfoVo;
import com.na517.publiccomponent.applicationForm.callback.ISelectApplyCallback;
import com.na517.publiccomponent.applicationForm.entry.ApprovalMatchRuleCompont;
import com.na517.publiccomponent.applicationForm.model.ApplicationFormRes;
import com.na517.publiccomponent.applicationForm.model.InApplicationInfoVo;
import com.na517.publiccomponent.applicationForm.presenter.ChooseApplyContract;
import com.na517.publiccomponent.applicationForm.presenter.impl.ChooseApplyPresenter;
import com.na517.publiccomponent.calendar.CalendarActivity;
import com.na517.publiccomponent.calendar.model.EnterCalendarParam;
import com.na517.selectpassenger.config.UrlUserPath;
import com.tools.common.model.BizType;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import java.io.PrintStream;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import org.greenrobot.eventbus.EventBus;

/**
 * The start host's {@code component NAME [JSON]}: the caller's part for the components of the app that
 * nothing in this build calls (their callers, the native bookings, are web pages here). On the resumed
 * activity it calls the component's own entry as its caller would, with the entry's own parameter
 * classes filled from the typed JSON, and prints what the component hands its caller back.
 */
final class ComponentExample {

    /** The request code of the screens the example starts; AppHost hands their results to {@link #result}. */
    static final int REQUEST = 517;

    /**
     * Printed for any first word the switch does not know, including an empty argument, since
     * splitting an empty string gives one empty word.
     */
    static final String HELP = "component NAME [JSON], NAME one of: costcenter, calendar, applyform, violation, applylist,"
            + " insurance";

    /**
     * Every printed result and error goes to this stream; the anonymous callbacks, the violation
     * proxy and the insurance page all share it.
     */
    private final PrintStream out;

    ComponentExample(PrintStream out) {
        this.out = out;
    }

    void run(Activity top, String arg) {
        // The limit of 2 splits only at the first run of whitespace, so the JSON keeps its own
        // spaces; for example calendar {"bizType": "HOTEL"} gives the name calendar and a one-key
        // object.
        String[] words = arg.split("\\s+", 2);
        // Without JSON an empty object is used, so each entry still gets its parameter objects,
        // with every field at its default.
        JSONObject json = words.length > 1 ? JSON.parseObject(words[1]) : new JSONObject();
        switch (words[0]) {
            case "costcenter": costCenter(top, json); break;
            case "calendar": calendar(top, json); break;
            case "applyform": applyForm(top, json); break;
            case "violation": violation(top, json); break;
            case "applylist": applyList(top, json); break;
            case "insurance": insurance(top, json); break;
            default: out.println(HELP);
        }
    }

    /** The old cost centre: the order's business type, travellers (staffInfoLists) and price a person (perPrice). */
    private void costCenter(Activity top, JSONObject json) {
        // toJavaObject maps the JSON keys onto the model's fields by name, and fields the JSON
        // does not name keep their defaults.
        new CostCenterCompont().entryCostCenter(top, REQUEST, json.toJavaObject(CCInitCostCenterModel.class));
    }

    /** The calendar: the business (bizType FLIGHT, TRAIN or HOTEL) and the date already chosen (year, month, day, checkintime). */
    private void calendar(Activity top, JSONObject json) {
        // The same JSON feeds two arguments: its keys fill EnterCalendarParam, and its bizType,
        // read as a BizType constant, is also passed on its own.
        CalendarActivity.EnterCalendarAct(top, json.toJavaObject(EnterCalendarParam.class), json.getObject("bizType", BizType.class), REQUEST);
    }

    /**
     * The application-form choice: the travellers' forms (companyID, staffIDs) as the component's presenter gets
     * them from the server, with the trip's business (bizType) and cities (departCity, arriveCity, roundFlight).
     * Hotel and car hand their choice to the callback, the others as the screen's result.
     */
    private void applyForm(final Activity top, final JSONObject json) {
        // The presenter reports to the attached view, so the view is attached before the request
        // is sent at the end of this method.
        ChooseApplyPresenter forms = new ChooseApplyPresenter(top);
        forms.attachView(new ChooseApplyContract.View() {
            @Override
            public void renderChooseAppForm(List<ApplicationFormRes> travellers) {
                // Runs once the presenter has the travellers' forms; that list becomes the
                // builder's selected contacts, and only at this point is the entry built and
                // started.
                ApprovalMatchRuleCompont.Builder builder = new ApprovalMatchRuleCompont.Builder().setContext(top)
                        .setRequestCode(REQUEST).setBizType(json.getObject("bizType", BizType.class))
                        .setRoundFlight(json.getBooleanValue("roundFlight")).setSelectedContacts(travellers)
                        .setCallback(new ISelectApplyCallback() {
                            @Override
                            public void selectApply(List<ApplyInfoVo> applyInfoVos) {
                                // The selection is printed whole as JSON; a cancel prints only a
                                // fixed line.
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
                // Both error paths print the same way, and the loading calls have nothing to show.
                showErrorMsg(errorMsg);
            }

            @Override
            public void showLoadingDialog() {
            }

            @Override
            public void dismissLoadingDialog() {
            }
        });
        // InApplicationInfoVo is filled from the same JSON (companyID, staffIDs), so one object
        // carries both the request and the builder's options.
        forms.getAppFormInfoFromNet(json.toJavaObject(InApplicationInfoVo.class));
    }

    /**
     * A booking after its standard check: the travellers' violations ("violationList", TSViolationModel),
     * the reasons' request ("reasonReq", TSReasonRequest) and the business ("biztype", a BizType name) open
     * the over-standard list; what the list reports is printed, and a chosen reason opens the violations'
     * detail as the order shows it.
     */
    private void violation(Activity top, JSONObject json) {
        // The list screen reports through a static TSMatchRuleResult field rather than through its
        // result, so a dynamic proxy implements every method of the interface at once and prints
        // each call by its name.
        TSViolateStaffListActivity.mMatchRuleResult = (TSMatchRuleResult) Proxy.newProxyInstance(
                TSMatchRuleResult.class.getClassLoader(), new Class<?>[] {TSMatchRuleResult.class}, (proxy, method, args) -> {
                    // Object's own methods (equals, hashCode, toString) are run on this example,
                    // so the proxy still acts as an ordinary object when it is compared or
                    // printed.
                    if (method.getDeclaringClass() == Object.class) {
                        return method.invoke(this, args);
                    }
                    // Only the first argument is printed, cut down to the staff and over-standard
                    // fields; a call without arguments prints just its name.
                    out.println("component result " + method.getName() + (args == null ? "" : ": " + JSON.toJSONString(args[0],
                            new SimplePropertyPreFilter("staffId", "staffName", "overStandardDetail", "overBookingReason"))));
                    // selectRuleReason's first argument is cast to ArrayList and passed on
                    // unchanged as the detail screen's violateList, so the cast fails for any
                    // other list type.
                    if (method.getName().equals("selectRuleReason")) {
                        top.startActivity(new Intent(top, TSViolateDetailActivity.class).putExtra("violateList", (ArrayList<?>) args[0]));
                    }
                    return null;
                });
        // violationList must be present, since fastjson's getJSONArray gives null for a missing
        // key; copying it into an ArrayList makes the extra serializable. Note the lower-case key
        // biztype here.
        Intent intent = new Intent(top, TSViolateStaffListActivity.class)
                .putExtra("violationList", new ArrayList<>(json.getJSONArray("violationList").toJavaList(TSViolationModel.class)))
                .putExtra("reasonReq", json.getObject("reasonReq", TSReasonRequest.class))
                .putExtra("biztype", json.getObject("biztype", BizType.class))
                .putExtra("userRequest", UserRequestUtil.getUserRequest());
        // Started for a result under REQUEST, so whatever the list screen sets as its result
        // reaches result as well.
        top.startActivityForResult(intent, REQUEST);
    }

    /**
     * A booking's applications: opens the private list ("group": true, the group list) and posts it the
     * cards of the travellers' applications that the server answers for the trip (staffIDs, departureCity,
     * arrivalCity, beginDate).
     */
    private void applyList(Activity top, JSONObject json) {
        // Missing or false means the private list; the same flag later picks the event type.
        boolean group = json.getBooleanValue("group");
        // The list screen gets no cards through its intent; it is filled only by the event posted
        // once the gateway answers.
        top.startActivity(new Intent(top, group ? ApplyGroupListActivity.class : ApplyPrivateListActivity.class));
        // The whole command JSON is sent as the request body, together with the user's request.
        NetWorkUtils.startByGateway(top, "https://gateway-main.example", UrlUserPath.APPROVAL_SERVICE_NAME, null,
                "api/applicationController/queryApplyCardList", json, UserRequestUtil.getUserRequest(), new ResponseCallback() {
                    @Override
                    public void onLoading() {
                    }

                    @Override
                    public void onSuccess(String result) {
                        // The answer is parsed as an array of cards, and the event posted is the
                        // one matching the screen started above.
                        List<ApplyCardVO> cards = JSON.parseArray(result, ApplyCardVO.class);
                        if (group) {
                            ApplyGroupListPageDataSourceEvent event = new ApplyGroupListPageDataSourceEvent();
                            event.applyCards = cards;
                            EventBus.getDefault().post(event);
                        } else {
                            ApplyPrivateListPageDataSourceEvent event = new ApplyPrivateListPageDataSourceEvent();
                            event.applyCards = cards;
                            EventBus.getDefault().post(event);
                        }
                    }

                    @Override
                    public void onError(ErrorInfo errorInfo) {
                        // Only the error's message is printed; the started list stays open and
                        // empty.
                        out.println("component error: " + errorInfo.getMessage());
                    }
                });
    }

    /** A flight booking's insurance: the trip, its passengers and price (InsuranceComponentReq) on the booking page of InsurancePage. */
    private void insurance(Activity top, JSONObject json) {
        // Registers InsurancePage with Robolectric's package manager so startActivity can resolve
        // it; the IfNotPresent form leaves a second run unchanged.
        shadowOf(top.getPackageManager()).addActivityIfNotPresent(new ComponentName(top, InsurancePage.class));
        // The page prints through a static stream, so it is set before the page is started.
        InsurancePage.out = out;
        // The request travels as a serializable extra under TRIP, and the page casts it back.
        top.startActivity(new Intent(top, InsurancePage.class).putExtra(InsurancePage.TRIP, json.toJavaObject(InsuranceComponentReq.class)));
    }

    /** Prints the result the component's screen gave its caller: the code and each extra as JSON. */
    void result(int resultCode, Intent data) {
        // Anything other than RESULT_OK is printed by number, for example RESULT_CANCELED as code
        // 0.
        out.println("component result " + (resultCode == Activity.RESULT_OK ? "ok" : "code " + resultCode));
        // A null intent or one without extras prints only the code line.
        Bundle extras = data == null ? null : data.getExtras();
        if (extras != null) {
            for (String key : extras.keySet()) {
                out.println("  " + key + ": " + JSON.toJSONString(extras.get(key)));
            }
        }
    }
}
