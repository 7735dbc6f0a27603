/*
 * Covers the outside-contact list around the label filter. Both tests register one contact tagged
 * L1, wait for the list to fill, apply the L1 filter through filterByLabelL1 and leave it with
 * leftBtnClick. The first test then clears the recorded traffic and pauses and resumes the
 * activity, expecting a fresh list query. The second taps row 1 and expects no activity to start.
 */
package com.lanvedor.activity.addressbook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.lanvedor.business.request.model.InLableInfoVo;
import com.lanvedor.business.response.model.OutContacterLabelListResponse;
import com.na517.lanvedor.R;
import com.tools.common.network.LocalGateway;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * 外部联系人：按标签筛选后回到全部联系人，再回到本页时重新读取列表（删除、修改后的联系人随之更新）
 */
@RunWith(RobolectricTestRunner.class)
public class OuterContactListActivityTest {

    /**
     * Path key for the list query, used both to register the reply and to look up whether the
     * query was sent.
     */
    private static final String LIST = "queryOutContactsInfoByDept";

    @Rule
    public final LocalGateway mServer = new LocalGateway();

    @Test
    public void afterLeavingTheFilterTheListIsReadAgainOnReturn() throws Exception {
        replyOneContactLabelledL1();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OuterContactListActivity.class);
        intent.putExtra("isAdmin", true);
        intent.putExtra("companyNo", "C1");
        ActivityController<OuterContactListActivity> controller =
                Robolectric.buildActivity(OuterContactListActivity.class, intent).setup();
        OuterContactListActivity activity = controller.get();
        ListView list = activity.findViewById(R.id.list_view);
        // More than one row for a single contact, so the list holds rows besides the contact's
        // own.
        LocalGateway.idleUntil(() -> list.getAdapter().getCount() > 1);

        filterByLabelL1(activity);
        // Filtering by L1 narrows the list to one row, the matching contact.
        assertEquals(1, list.getAdapter().getCount());

        activity.leftBtnClick();
        // Forgets the earlier list query, so only a query made during the resume can satisfy the
        // wait below.
        mServer.clear();
        // Pausing and then resuming models coming back to this page from another screen.
        controller.pause().resume();
        LocalGateway.idleUntil(() -> mServer.sentText(LIST) != null);
    }

    /**
     * 按标签筛选出联系人后返回全部联系人，再点分组行：不闪退，不打开详情
     */
    @Test
    public void aGroupRowTappedAfterLeavingTheFilterOpensNothing() throws Exception {
        replyOneContactLabelledL1();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OuterContactListActivity.class);
        intent.putExtra("isAdmin", true);
        OuterContactListActivity activity = Robolectric.buildActivity(OuterContactListActivity.class, intent).setup().get();
        ListView list = activity.findViewById(R.id.list_view);
        LocalGateway.idleUntil(() -> list.getAdapter().getCount() > 1);

        filterByLabelL1(activity);
        activity.leftBtnClick();

        // A null view with position 1 taps the second row directly; the test passes only if no
        // screen is started.
        list.performItemClick(null, 1, 1);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    /** 打开筛选，选回标签 L1 */
    private static void filterByLabelL1(OuterContactListActivity activity) {
        // Opening the filter starts the label screen, whose intent receiveResult answers below.
        activity.findViewById(R.id.layout_filter).performClick();
        InLableInfoVo label = new InLableInfoVo();
        label.labelId = "L1";
        // isChoose marks the label as selected; the result carries one group holding that one
        // label.
        label.isChoose = true;
        OutContacterLabelListResponse group = new OutContacterLabelListResponse();
        group.lableInfoVos = new ArrayList<>(Arrays.asList(label));
        // The result extra under "lableInfo" is a list of groups, each list wrapped in a new
        // ArrayList rather than left as the fixed-size list Arrays.asList returns.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra("lableInfo", new ArrayList<>(Arrays.asList(group))));
    }

    /** 列表回复一位带标签 L1 的外部联系人：黄磊 */
    private void replyOneContactLabelledL1() {
        JSONObject contact = new JSONObject();
        contact.put("keyid", "OC1");
        contact.put("contactname", "黄磊");
        contact.put("contactspell", "huanglei");
        // The label id L1 is what lets this contact pass the filter.
        contact.put("lableids", Arrays.asList("L1"));
        // The reply is an array of wrappers, each holding the contact under "outcontactsinfo".
        mServer.reply(LIST, new JSONArray(Arrays.asList(new JSONObject().fluentPut("outcontactsinfo", contact))));
    }
}
