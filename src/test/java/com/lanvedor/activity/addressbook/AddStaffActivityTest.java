/*
 * Checks that "continue adding" on the manual add-staff page keeps the context of the first
 * submission. An administrator account is signed in through a helper, the intent supplies the
 * company and department, and the staff endpoint is stubbed. The first staff member is submitted
 * and that request is drained. After the success dialog the negative button is pressed and the
 * form is refilled. The second request body is then checked for the company, TMC and department
 * numbers.
 */
package com.lanvedor.activity.addressbook;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.na517.selectpassenger.model.response.OutQueryDeptTo;
import com.tools.common.network.LocalGateway;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.TimeUnit;

/**
 * 手动添加员工：添加成功后“继续添加”，下一位仍以同一企业、TMC 和部门提交
 */
@RunWith(RobolectricTestRunner.class)
public class AddStaffActivityTest {

    @Rule
    public final LocalGateway mServer = new LocalGateway();

    @Test
    public void theNextStaffMemberAfterContinueKeepsTheCompanyTmcAndDepartment() throws Exception {
        // The TMC number T1 asserted below is not put in the intent, so it must come from this
        // sign-in.
        LocalAddressBookActivityTest.signInAsAdministrator();
        mServer.reply("staffController/appAddStaffInfo",
                "{\"userNO\":\"\",\"staffNO\":\"S9\",\"deptList\":[],\"idcardList\":[]}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddStaffActivity.class);
        intent.putExtra("companyNameParam", "蓝途科技");
        intent.putExtra("companyNoParam", "C1");
        intent.putExtra("typeParam", AddStaffActivity.MANUAL_HVAE_COMPANY_SELECT_STAFF_TYPE);
        OutQueryDeptTo dept = new OutQueryDeptTo();
        dept.deptNO = "D2";
        intent.putExtra("deptInfoParam", dept);
        AddStaffActivity activity = Robolectric.buildActivity(AddStaffActivity.class, intent).setup().get();

        ((EditText) activity.findViewById(com.na517.car.R.id.edt_name)).setText("孙悦");
        ((EditText) activity.findViewById(com.na517.car.R.id.edt_phone_num)).setText("13900000021");
        activity.findViewById(com.na517.car.R.id.btn_ok).performClick();
        // Taking the first request removes it from the queue, so the later takeRequest returns the
        // second submission.
        mServer.takeRequest(10, TimeUnit.SECONDS);
        LocalGateway.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        // The negative button is the continue choice here. The test relies on it keeping the page
        // open with its extras.
        ShadowDialog.getLatestDialog().findViewById(com.tools.R.id.tv_flight_confirm_dialog_negative_button).performClick();
        ((EditText) activity.findViewById(com.na517.car.R.id.edt_name)).setText("吴昊");
        ((EditText) activity.findViewById(com.na517.car.R.id.edt_phone_num)).setText("13900000022");
        activity.findViewById(com.na517.car.R.id.btn_ok).performClick();

        JSONObject body = JSONObject.parseObject(mServer.takeRequest(10, TimeUnit.SECONDS).getBody().readUtf8())
                .getJSONObject("body");
        assertEquals("吴昊", body.getString("name"));
        assertEquals("C1", body.getString("companyNO"));
        assertEquals("T1", body.getString("tmcNO"));
        // The department comes from the OutQueryDeptTo extra and is sent as the first element of
        // deptInfoList.
        assertEquals("D2", body.getJSONArray("deptInfoList").getJSONObject(0).getString("deptNO"));
    }
}
