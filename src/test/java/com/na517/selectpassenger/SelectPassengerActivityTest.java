/*
 * Tests the frequent-passenger picker under Robolectric against a LocalGateway that answers
 * commonPassengersForCloudNew with a canned list of three staff. setUp stores a login account, and
 * the open helper starts the activity with a limit, then waits for three rows and lays them out so
 * tap can click them by index. The tests check the selection counter, the limit toast, the
 * returned SelectPassenger list and the request fields sent. The passenger list's identity rules
 * are also checked. tearDown closes the controller that open created, so every test must call
 * open.
 */
package com.na517.selectpassenger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.na517.R;
import com.na517.publiccomponent.model.AccountInfo;
import com.na517.selectpassenger.model.response.CommonPassenger;
import com.tools.common.BaseApplication;
import com.tools.common.model.BizType;
import com.tools.common.network.LocalGateway;
import com.tools.common.util.SPUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SelectPassengerActivityTest {

    /**
     * Three staff in row order: only S2 (张伟) carries an identity card, and tap indexes rows in
     * this order.
     */
    private static final String PASSENGERS = "["
            + "{\"staffNo\":\"S2\",\"KeyID\":\"K2\",\"name\":\"张伟\",\"identityCardInfoList\":"
            + "[{\"identityCardType\":0,\"identityCardTypeName\":\"身份证\",\"identityCardNO\":\"110101199001011234\"}]},"
            + "{\"staffNo\":\"S3\",\"KeyID\":\"K3\",\"name\":\"李娜\"},"
            + "{\"staffNo\":\"S4\",\"KeyID\":\"K4\",\"name\":\"刘洋\"}]";

    @Rule
    public final LocalGateway mServer = new LocalGateway();

    /**
     * Set by open and used by tearDown to pause, stop and destroy the activity.
     */
    private ActivityController<SelectPassengerActivity> mController;

    @Before
    public void setUp() throws Exception {
        // The account is stored before any activity starts, so the request can carry the login's
        // company C1.
        login();
        // A test may register a different reply before calling open, as
        // passengerWithoutChineseNameIsListedAndPickedWithAnother does.
        mServer.reply("commonPassengersForCloudNew", PASSENGERS);
    }

    @After
    public void tearDown() throws Exception {
        mController.pause().stop().destroy();
    }

    /**
     * 常用乘机人由服务端给出；点中一位再确定，选中的人连同证件交回调用方
     */
    @Test
    public void pickedFrequentPassengerIsReturnedWithHisCertificate() throws Exception {
        SelectPassengerActivity activity = open(2);

        tap(activity, 0);
        assertEquals("已选择1人", ((TextView) activity.findViewById(R.id.tv_passenger_sum)).getText().toString());
        activity.findViewById(R.id.tv_passenger_submit).performClick();

        // The request sent for frequent passengers carries BusiType 1 and the logged-in company
        // C1.
        assertEquals(1, mServer.sent("commonPassengersForCloudNew").getIntValue("BusiType"));
        assertEquals("C1", mServer.sent("commonPassengersForCloudNew").getString("CompanyID"));
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        List<CommonPassenger> result = (List<CommonPassenger>) shadowOf(activity).getResultIntent().getSerializableExtra("SelectPassenger");
        assertEquals(1, result.size());
        assertEquals("张伟", result.get(0).PassengerName);
        // The certificate number comes from the first entry in S2's identityCardInfoList.
        assertEquals("110101199001011234", result.get(0).PassengerIdNumber);
        assertEquals("S2", result.get(0).staffNo);
    }

    /**
     * 本地新建、没有 keyId 的乘客（如手机联系人）在选中结果里查找、移除时只认它自己
     */
    @Test
    public void passengerWithoutKeyIdIsFoundAndRemovedOnlyAsItself() throws Exception {
        SelectPassengerActivity activity = open(2);
        tap(activity, 0);
        activity.findViewById(R.id.tv_passenger_submit).performClick();
        List<CommonPassenger> result = (List<CommonPassenger>) shadowOf(activity).getResultIntent().getSerializableExtra("SelectPassenger");
        CommonPassenger contact = new CommonPassenger();
        contact.PassengerName = "王五";

        // A passenger that was never added is not found.
        assertEquals(-1, result.indexOf(contact));
        result.add(contact);
        // A blank passenger is not found either, although it shares the missing key id with the
        // added contact: equality does not match two passengers just because both lack a key id.
        assertFalse(result.contains(new CommonPassenger()));
        // remove finds the contact itself and leaves 张伟 at index 0.
        assertTrue(result.remove(contact));
        assertEquals("张伟", result.get(0).PassengerName);
    }

    /**
     * 已选满上限时再点一位不会选中，并提示上限
     */
    @Test
    public void pickBeyondTheLimitIsRefused() throws Exception {
        SelectPassengerActivity activity = open(2);

        tap(activity, 0);
        tap(activity, 1);
        // With a limit of 2, the third tap on 刘洋 is refused.
        tap(activity, 2);

        assertEquals("最多选择2人！！", ShadowToast.getTextOfLatestToast());
        assertEquals("已选择2人", ((TextView) activity.findViewById(R.id.tv_passenger_sum)).getText().toString());
        activity.findViewById(R.id.tv_passenger_submit).performClick();
        List<CommonPassenger> result = (List<CommonPassenger>) shadowOf(activity).getResultIntent().getSerializableExtra("SelectPassenger");
        assertEquals(2, result.size());
        // Neither returned passenger is 刘洋, the third-row pick that was refused.
        assertFalse("刘洋".equals(result.get(0).PassengerName) || "刘洋".equals(result.get(1).PassengerName));
    }

    /**
     * 没有中文名的常用乘机人照常列出，选了他再选一位，两人都选中
     */
    @Test
    public void passengerWithoutChineseNameIsListedAndPickedWithAnother() throws Exception {
        // Replaces the setUp reply before open. The first entry has only an englishName and no
        // name.
        mServer.reply("commonPassengersForCloudNew", "[{\"staffNo\":\"S5\",\"KeyID\":\"K5\",\"englishName\":\"SMITH/JOHN\"},"
                + "{\"staffNo\":\"S3\",\"KeyID\":\"K3\",\"name\":\"李娜\"},"
                + "{\"staffNo\":\"S4\",\"KeyID\":\"K4\",\"name\":\"刘洋\"}]");
        SelectPassengerActivity activity = open(2);

        tap(activity, 0);
        tap(activity, 1);

        assertEquals("已选择2人", ((TextView) activity.findViewById(R.id.tv_passenger_sum)).getText().toString());
    }

    /**
     * 本部门的请求失败后点“未分配”一行，照常打开公司与员工页
     */
    @Test
    public void notAssignedRowOpensCompanyAndStaffWithoutTheDepartment() throws Exception {
        SelectPassengerActivity activity = open(2);

        // Only the reply for frequent passengers is registered here, and the click is made without
        // any other reply set up.
        activity.findViewById(R.id.not_assign_layout).performClick();

        assertEquals(CompanyAndStaffActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * 登录账号：公司 C1，差旅公司 T1，员工 S1
     */
    static void login() {
        // Stores the account as JSON under accountInfo: company C1, TMC T1, staff S1 and one
        // department D1.
        SPUtils.put(BaseApplication.getContext(), "accountInfo", "{\"companyID\":\"C1\",\"companyName\":\"云途科技\","
                + "\"staffName\":\"王芳\",\"mStaffIDForPay\":\"S1\",\"mUserNo\":\"U1\",\"mTMCNo\":\"T1\","
                + "\"mInfoTo\":{\"userNO\":\"U1\",\"userName\":\"王芳\",\"telephone\":\"13800000000\","
                + "\"entAndTmcShortInfoList\":[{\"enterpriseNum\":\"C1\",\"tMCNumber\":\"T1\",\"staffNO\":\"S1\","
                + "\"deptInfoList\":[{\"deptNO\":\"D1\",\"deptName\":\"研发部\"}]}]}}");
        // clearData is called after the preference write. The CompanyID check in the tests expects
        // C1 from this JSON.
        AccountInfo.clearData();
    }

    /**
     * Opens the picker for flight with frequent passengers shown and the given total limit, then
     * waits for exactly three rows.
     */
    private SelectPassengerActivity open(int limit) throws Exception {
        Intent intent = new Intent()
                .putExtra(SelectPersonComponent.BIZ_TYPE, BizType.FLIGHT)
                .putExtra(SelectPersonComponent.TOTAL_LIMIT, limit)
                .putExtra(SelectPersonComponent.IS_SHOW_FREQUENT, true)
                .putExtra(SelectPersonComponent.TITLE, "乘机人");
        mController = Robolectric.buildActivity(SelectPassengerActivity.class, intent).setup();
        final RecyclerView list = mController.get().findViewById(R.id.rv_frequent_passenger);
        LocalGateway.idleUntil(() -> list.getAdapter().getItemCount() == 3);
        // The height is UNSPECIFIED so the RecyclerView lays out all three rows. The layout then
        // uses the measured height, so getChildAt(0..2) returns real rows.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        return mController.get();
    }

    private void tap(SelectPassengerActivity activity, int row) {
        RecyclerView list = activity.findViewById(R.id.rv_frequent_passenger);
        View item = list.getChildAt(row);
        // performClick returns true only if a click listener ran, so a row without a handler fails
        // here.
        assertTrue(item.findViewById(R.id.root).performClick());
    }
}
