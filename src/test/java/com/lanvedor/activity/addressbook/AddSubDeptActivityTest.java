/*
 * Exercises the department management screens through a LocalGateway rule that also serves raw
 * requests. The first test shows that an empty name is refused locally, with a toast and no
 * request, and that a named department is posted under the parent given in the intent extras
 * before the screen finishes with RESULT_OK. The second feeds chooser results back into
 * AddSubDeptActivity and checks that clearing the choice is what the chooser receives next. The
 * third checks where the enterprise page's team activation entry leads.
 */
package com.lanvedor.activity.addressbook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.lanvedor.Na517Application;
import com.lanvedor.activity.MoreFeaturesBuildingActivity;
import com.lanvedor.model.AccountInfo;
import com.na517.lanvedor.R;
import com.na517.selectpassenger.model.response.OutQueryDeptTo;
import com.tools.common.network.LocalGateway;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.RecordedRequest;

/**
 * 管理部门：部门名为空时不提交；填写后在上级部门下添加子部门，成功后返回部门列表
 */
@RunWith(RobolectricTestRunner.class)
public class AddSubDeptActivityTest {

    @Rule
    public final LocalGateway mServer = new LocalGateway();

    @Test
    public void anEmptyNameIsRefusedAndANamedDepartmentIsAddedUnderItsParent() throws Exception {
        // The reply body is a bare JSON string. The test only looks at the success path that
        // follows.
        mServer.reply("deptController/appAddDepartment", "\"K9-D9\"");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddSubDeptActivity.class);
        // companyNo C1 and superDeptNo D1 from these extras reappear in the request body as
        // companyNO and superDeptNO.
        intent.putExtra("companyNo", "C1");
        intent.putExtra("companyName", "蓝途科技");
        intent.putExtra("superDeptNo", "D1");
        intent.putExtra("superDeptName", "研发部");
        AddSubDeptActivity activity = Robolectric.buildActivity(AddSubDeptActivity.class, intent).setup().get();

        activity.findViewById(R.id.tv_save_dept_info).performClick();
        // Idling the main looper lets the posted toast appear before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("部门名不可为空", ShadowToast.getTextOfLatestToast());
        // A short 500 ms wait returning null shows that the empty name produced no request at all.
        assertNull(mServer.takeRequest(500, TimeUnit.MILLISECONDS));

        ((EditText) activity.findViewById(R.id.et_sub_dept_name)).setText("移动组");
        activity.findViewById(R.id.tv_save_dept_info).performClick();

        // The real request goes out on a background thread, so a longer 10 s wait is used.
        RecordedRequest request = mServer.takeRequest(10, TimeUnit.SECONDS);
        // The full path shows the /app/CLBUSSINFOADMINSERVICE/api prefix placed in front of the
        // endpoint name.
        assertEquals("/app/CLBUSSINFOADMINSERVICE/api/deptController/appAddDepartment", request.getPath());
        JSONObject dept = JSONObject.parseObject(request.getBody().readUtf8()).getJSONObject("body");
        assertEquals("C1", dept.getString("companyNO"));
        assertEquals("D1", dept.getString("superDeptNO"));
        assertEquals("移动组", dept.getString("deptName"));
        // Finishing follows the asynchronous reply, so the test polls for it before checking the
        // result code and toast.
        LocalGateway.idleUntil(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
    }

    /**
     * 隐藏部门名单：选过的部门全部去掉并确定后，再打开选择页时不再带着旧的选择
     */
    @Test
    public void aChoiceClearedOfAllDepartmentsIsNotHandedToTheChooserAgain() throws Exception {
        // Gives the account an empty enterprise list before building the activity without any
        // extras.
        AccountInfo account = new AccountInfo();
        account.getmInfoTo().entAndTmcShortInfoList = new ArrayList<>();
        Na517Application.getInstance().setAccountInfo(account);
        AddSubDeptActivity activity = Robolectric.buildActivity(AddSubDeptActivity.class).setup().get();
        OutQueryDeptTo dept = new OutQueryDeptTo();
        dept.deptNO = "D2";
        dept.deptName = "行政部";
        ArrayList<OutQueryDeptTo> chosen = new ArrayList<>();
        chosen.add(dept);

        activity.findViewById(R.id.fl_set_dept_visible).performClick();
        // Each click starts the chooser. receiveResult hands back a result for that exact intent,
        // first with department D2 chosen.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), Activity.RESULT_OK, new Intent().putExtra("deptList", chosen));
        activity.findViewById(R.id.fl_set_dept_visible).performClick();
        // The second result is an empty list, meaning every department was taken out.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), Activity.RESULT_OK, new Intent().putExtra("deptList", new ArrayList<OutQueryDeptTo>()));
        activity.findViewById(R.id.fl_set_dept_visible).performClick();
        // On the third opening the chooser gets a deptList of size 0, so the earlier D2 choice was
        // not carried over.
        assertEquals(0, ((List<?>) shadowOf(activity).getNextStartedActivity().getSerializableExtra("deptList")).size());
    }

    /**
     * 企业管理页的“团队激活数据”打开它的页面
     */
    @Test
    public void theTeamActivationEntryOpensAPage() throws Exception {
        // Built with no extras, only to check the entry's target.
        EnterpriseManageActivity activity = Robolectric.buildActivity(EnterpriseManageActivity.class).setup().get();
        activity.findViewById(R.id.tv_team_activate).performClick();
        assertEquals(MoreFeaturesBuildingActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
