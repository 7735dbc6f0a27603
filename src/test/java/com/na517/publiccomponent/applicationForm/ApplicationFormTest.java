/*
 * Robolectric tests for choosing and viewing a travel application form. They cover
 * ChooseApplyActivity with one traveller and two forms, the URL that ApplyDetailsActivity loads,
 * the search of ApplicationFilterActivity, ApplicationReserveUtils.checkBookingPermission against
 * a judgeBookingRange reply, and ApplicationFormComponent.start called twice. The account the
 * components read is stored as JSON under accountInfo through SPUtils. The ApplicationCache
 * singleton carries the biz type, the application id and the assembled rows between calls.
 */
package com.na517.publiccomponent.applicationForm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ExpandableListView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;

import com.na517.R;
import com.na517.publiccomponent.applicationForm.activity.ApplyDetailsActivity;
import com.na517.publiccomponent.applicationForm.activity.ChooseApplyActivity;
import com.na517.publiccomponent.applicationForm.model.ApplicationFormRes;
import com.na517.publiccomponent.city.model.user.AccountInfo;
import com.na517.publiccomponent.city.model.user.EntAndTmcShortInfo;
import com.na517.publiccomponent.city.model.user.UserInfoTo;
import com.na517.publiccomponent.common.config.BusinessLinkURL;
import com.na517.publiccomponent.napplicationForm.ApplicationFormComponent;
import com.na517.publiccomponent.napplicationForm.activity.ApplicationFilterActivity;
import com.na517.publiccomponent.napplicationForm.config.ApplicationCache;
import com.na517.publiccomponent.napplicationForm.config.ApplicationReserveCallback;
import com.na517.publiccomponent.napplicationForm.config.IApplicationCallback;
import com.na517.publiccomponent.napplicationForm.model.AssemblyApplication;
import com.na517.publiccomponent.napplicationForm.tools.ApplicationReserveUtils;
import com.na517.selectpassenger.model.FrequentPassenger;
import com.na517.selectpassenger.model.StaffTMCInfo;
import com.na517.selectpassenger.model.response.CommonPassenger;
import com.tools.common.model.BizType;
import com.tools.common.network.LocalGateway;
import com.tools.common.util.SPUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

/** Choosing a travel application form for a traveller, viewing one, and filtering the candidates. */
@RunWith(RobolectricTestRunner.class)
public class ApplicationFormTest {

    /**
     * A fresh gateway per test; only the booking-range test registers a reply.
     */
    @Rule
    public final LocalGateway gateway = new LocalGateway();

    @Test
    public void theTickedFormOfATravellerIsReturned() {
        // One traveller holding forms SQ001 and SQ002.
        ChooseApplyActivity activity = chooseApply();
        ExpandableListView list = activity.findViewById(R.id.elv_apply_list);

        // The first form starts ticked; a tap on the second moves the tick.
        childRow(list, 1).findViewById(R.id.rl_item_choose_apply_list).performClick();
        // Confirming returns the ticked forms as the activity result and finishes.
        activity.findViewById(R.id.tv_choose_apply_determine).performClick();

        // One traveller gives one form in the result, and the moved tick makes it SQ002.
        List<ApplyInfoVo> result = (List<ApplyInfoVo>) shadowOf(activity).getResultIntent().getSerializableExtra("Result");
        assertEquals(1, result.size());
        assertEquals("SQ002", result.get(0).applicationInfoID);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void detailsOpenTheFormPageOfTheChosenForm() {
        // The details URL is built from the signed-in account, so the account is stored first.
        signIn();
        ChooseApplyActivity activity = chooseApply();
        ExpandableListView list = activity.findViewById(R.id.elv_apply_list);

        // Opens the details of the second form, SQ002.
        childRow(list, 1).findViewById(R.id.tv_choose_apply_see_details).performClick();

        Intent details = shadowOf(activity).getNextStartedActivity();
        assertEquals(ApplyDetailsActivity.class.getName(), details.getComponent().getClassName());
        String url = details.getStringExtra("Url");
        // The URL starts from the link whose businessType is 8, set in signIn, adds the session id
        // and company id, and carries the form id as key.
        assertTrue(url, url.startsWith("https://approval.example/dist/html/myApplyDetail.html?sessionID=S100&entNo=E1"));
        assertTrue(url, url.contains("&key=SQ002"));
        ApplyDetailsActivity page = Robolectric.buildActivity(ApplyDetailsActivity.class, details).setup().get();
        // The details page loads exactly the URL it received into its WebView.
        assertEquals(url, shadowOf((WebView) page.findViewById(R.id.base_webview)).getLastLoadedUrl());
    }

    @Test
    public void aSearchNarrowsTheCandidatesAndThePickIsReturned() throws Exception {
        // The filter screen reads the biz type from the shared cache, so it is set before the
        // screen is built.
        ApplicationCache.getInstance().setBizType(BizType.FLIGHT);
        // All candidates, none chosen yet, and a position of 3 that the screen passes back
        // unchanged in its result.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ApplicationFilterActivity.class)
                .putExtra("applicationSelect", forms())
                .putExtra("applicationSelected", new ArrayList<ApplyInfoVo>())
                .putExtra("SELECTEDPOSITION", 3);
        ApplicationFilterActivity activity = Robolectric.buildActivity(ApplicationFilterActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycleview);
        assertEquals(2, list.getAdapter().getItemCount());

        ((EditText) activity.findViewById(R.id.et_search)).setText("上海");
        // The search runs on this click; 上海 matches only the journey of SQ002.
        activity.findViewById(R.id.tv_multi_scene).performClick();
        waitForCount(list, 1);
        // getChildAt works here because waitForCount laid the list out after the count settled.
        list.getChildAt(0).performClick();
        activity.rightBtnClick();

        List<ApplyInfoVo> result = (List<ApplyInfoVo>) shadowOf(activity).getResultIntent().getSerializableExtra("applicationSelect");
        assertEquals("SQ002", result.get(0).applicationInfoID);
        assertEquals(3, shadowOf(activity).getResultIntent().getIntExtra("SELECTEDPOSITION", 0));
    }

    @Test
    public void everyTravellerOutsideTheBookingRangeIsTakenOff() throws Exception {
        // An account holding only a company id; clearData is called after this write and again
        // after the wait.
        SPUtils.put(RuntimeEnvironment.getApplication(), "accountInfo", "{\"companyID\":\"E1\",\"entAndTmcShortInfo\":{}}");
        com.na517.publiccomponent.model.AccountInfo.clearData();
        // S1 and S2 are outside the range; S3 is not listed, so only that traveller remains.
        gateway.reply("judgeBookingRange", "{\"isOverRange\":1,\"overRangePassengers\":{\"S1\":\"张三\",\"S2\":\"李四\"}}");
        final List<String> told = new ArrayList<>();
        ApplicationReserveUtils.checkBookingPermission(RuntimeEnvironment.getApplication(),
                new ArrayList<>(Arrays.asList(staff("S1", "张三"), staff("S2", "李四"), staff("S3", "王五"))), BizType.FLIGHT,
                new ApplicationReserveCallback() {
                    @Override
                    public void notifyCheckBookingPermissionStaffInfos(List<CommonPassenger> passengers, boolean isInterrupt,
                            boolean noPermissionIds, String tips, String abnormalCheckOut) {
                        // The callback gets the passengers that remain, followed by the message in
                        // abnormalCheckOut.
                        for (CommonPassenger passenger : passengers) {
                            told.add(passenger.PassengerName);
                        }
                        told.add(abnormalCheckOut);
                    }

                    @Override
                    public void notifyCheckBookingPermissionStaffInfosFail() {
                        told.add("fail");
                    }

                    @Override
                    public void showLoadingDialog() {
                    }

                    @Override
                    public void dismissLoadingDialog() {
                    }

                    @Override
                    public void showErrorMsg(String errorMsg) {
                    }

                    @Override
                    public void showErrorView(String errorMsg) {
                    }
                }, false);
        // Either callback adds to the list, so a failure also ends the wait.
        LocalGateway.idleUntil(() -> !told.isEmpty());
        com.na517.publiccomponent.model.AccountInfo.clearData();

        // Only the one remaining traveller is kept, and the message joins the two removed names
        // with 、.
        assertEquals(Arrays.asList("王五", "乘客张三、李四不在您的预定权限范围内，已为您保留当前申请单可预订乘客"), told);
    }

    @Test
    public void aSecondStartOfATrainOrderListsEachTravellerOnce() {
        ApplicationFormRes form = new ApplicationFormRes();
        form.staffName = "张三";
        CommonPassenger added = staff("S2", "李四");
        // The second traveller is marked with PassengerSource 1.
        added.passenger = new FrequentPassenger();
        added.passenger.PassengerSource = 1;
        // No application id is held from an earlier test.
        ApplicationCache.getInstance().setApplicationId(null);
        ApplicationFormComponent component = new ApplicationFormComponent(new ApplicationFormComponent.Builder()
                .setApplicationRes(Arrays.asList(form)).setPassengerChoiceList(Arrays.asList(staff("S1", "张三"), added))
                .setBizType(BizType.TRAIN).setStaffID("S1").setDepartDate(new Date()).setCallback(new IApplicationCallback() {
                    @Override
                    public void selectApply(List<ApplyInfoVo> applyInfoVos, String title, boolean hasEmpty) {
                    }

                    @Override
                    public void isShowEnter(boolean isShowEnter) {
                    }

                    @Override
                    public void cancelSelect(boolean isVisible) {
                    }

                    @Override
                    public void clearPerson() {
                    }
                }));

        // Started twice with the same travellers.
        component.start(false, false);
        // The rows must not be doubled by the second start: two travellers still give two rows.
        component.start(false, false);

        List<String> names = new ArrayList<>();
        for (AssemblyApplication row : ApplicationCache.getInstance().getAssemblyApplications()) {
            names.add(row.getApplicaName());
        }
        assertEquals(Arrays.asList("张三", "李四"), names);
    }

    /**
     * Only the name and the staff id are set.
     */
    private static CommonPassenger staff(String id, String name) {
        CommonPassenger passenger = new CommonPassenger();
        passenger.PassengerName = name;
        passenger.staffTMCInfo = new StaffTMCInfo();
        passenger.staffTMCInfo.StaffID = id;
        return passenger;
    }

    /** The account the components read, as the app stores it when a user signs in. */
    private static void signIn() {
        BusinessLinkURL approvalPages = new BusinessLinkURL();
        // Business type 8 is the link the details URL is built from.
        approvalPages.businessType = 8;
        approvalPages.linkURL = "https://approval.example";
        EntAndTmcShortInfo company = new EntAndTmcShortInfo();
        company.linkURL = new ArrayList<>();
        company.linkURL.add(approvalPages);
        UserInfoTo user = new UserInfoTo();
        user.userName = "张三";
        AccountInfo account = new AccountInfo();
        account.setSessionID("S100");
        account.setCompanyID("E1");
        account.setEntAndTmcShortInfo(company);
        account.setmInfoTo(user);
        // Stored as JSON under the key the components read the account from.
        SPUtils.put(RuntimeEnvironment.getApplication(), "accountInfo", JSON.toJSONString(account));
    }

    private static ChooseApplyActivity chooseApply() {
        // One traveller with both forms, a flight between two cities.
        ApplicationFormRes traveller = new ApplicationFormRes();
        traveller.staffName = "张三";
        traveller.applyInfoVos = forms();
        ArrayList<ApplicationFormRes> travellers = new ArrayList<>();
        travellers.add(traveller);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChooseApplyActivity.class)
                .putExtra("biz_type", BizType.FLIGHT)
                .putExtra("selected_contacts", travellers)
                .putExtra("departCity", "北京")
                .putExtra("arriveCity", "上海");
        return Robolectric.buildActivity(ChooseApplyActivity.class, intent).setup().get();
    }

    private static ArrayList<ApplyInfoVo> forms() {
        ArrayList<ApplyInfoVo> forms = new ArrayList<>();
        forms.add(form("SQ001", "北京-广州"));
        forms.add(form("SQ002", "北京-上海"));
        return forms;
    }

    private static ApplyInfoVo form(String id, String journey) {
        ApplyInfoVo form = new ApplyInfoVo();
        form.applicationInfoID = id;
        form.applicationTitle = "出差申请" + id;
        form.applicantName = "张三";
        form.applyReason = "客户拜访";
        form.journeySite = journey;
        // Begin and end dates are the current time; the tests do not depend on them.
        form.beginDate = new Date();
        form.endData = new Date();
        return form;
    }

    private static View childRow(ExpandableListView list, int child) {
        // Exact specs size the list to a full screen so every row is laid out and getChildAt can
        // reach them.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        // Row 0 is the traveller's group header, then one row a form.
        return list.getChildAt(1 + child);
    }

    private static void waitForCount(RecyclerView list, int count) throws Exception {
        // Waits for the expected count first, then lays out so the rows exist as children.
        LocalGateway.idleUntil(() -> list.getAdapter().getItemCount() == count);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
    }
}
