/*
 * Tests the reception label-group list for one label kind. The kind arrives as a
 * CompanyReceptionConfig extra, and its Key is sent as the numeric group id together with the
 * company number. The groups in the reply fill the list, which becomes visible while the empty
 * view hides. The second test covers returning from the add page when the first query listed
 * nothing. The re-query's response is queued before the add result is delivered, and the list must
 * then show the new group.
 */
package com.lanvedor.activity.addressbook.reception;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.lanvedor.business.reception.response.QueryLabelInfoResponse;
import com.lanvedor.business.response.model.CompanyReceptionConfig;
import com.na517.lanvedor.R;
import com.tools.common.network.LocalGateway;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class ReceptionLabelListActivityTest {

    @Rule
    public final LocalGateway mServer = new LocalGateway();

    /**
     * 标签组列表：按分类向网关查询本公司的标签组并列出
     */
    @Test
    public void labelGroupsOfTheChosenKindAreListed() throws Exception {
        // One group with one value; the parsed adapter item is checked against both.
        mServer.enqueue(new MockResponse().setBody("{\"success\":true,\"body\":{\"result\":[{\"keyID\":\"K1\","
                + "\"recepLabelName\":\"口味\",\"labelValueList\":[{\"lableValueID\":\"V1\",\"lableValueName\":\"清淡\"}]}]}}"));
        CompanyReceptionConfig dining = new CompanyReceptionConfig();
        // Key is a string here but must arrive as the integer 2 in recepLabelGroupID.
        dining.Key = "2";
        dining.Value = "用餐标签";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReceptionLabelListActivity.class);
        intent.putExtra("companyNo", "C01");
        intent.putExtra("companyName", "测试公司");
        intent.putExtra("recepLabel", dining);
        ReceptionLabelListActivity activity = Robolectric.buildActivity(ReceptionLabelListActivity.class, intent).setup().get();

        // Setup alone sends the query, so it is read without any click.
        RecordedRequest request = mServer.takeRequest(10, TimeUnit.SECONDS);
        assertEquals("/app/CLBUSSINFOADMINSERVICE/api/outContactController/queryLabelManage", request.getPath());
        JSONObject query = JSONObject.parseObject(request.getBody().readUtf8()).getJSONObject("body");
        assertEquals(2, query.getIntValue("recepLabelGroupID"));
        assertEquals("C01", query.getString("companyNo"));

        ListView list = activity.findViewById(R.id.lv_outercontacter_label_setting_list);
        // The list fills after the reply is parsed, so the test waits for a non-zero count before
        // asserting its exact value.
        LocalGateway.idleUntil(() -> list.getAdapter().getCount() != 0);
        assertEquals(1, list.getAdapter().getCount());
        QueryLabelInfoResponse group = (QueryLabelInfoResponse) list.getAdapter().getItem(0);
        assertEquals("口味", group.recepLabelName);
        assertEquals("清淡", group.labelValueList.get(0).lableValueName);
        assertTrue(list.getVisibility() == View.VISIBLE);
        // With one group the list view shows and the default empty view is GONE.
        assertEquals(View.GONE, activity.findViewById(R.id.rl_default_view).getVisibility());
    }

    /**
     * 首次查询未返回列表时点“添加”，添加页保存后回到本页：重新查询并列出标签组
     */
    @Test
    public void aGroupAddedBeforeTheFirstListArrivedIsListedOnReturn() throws Exception {
        CompanyReceptionConfig dining = new CompanyReceptionConfig();
        dining.Key = "2";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReceptionLabelListActivity.class);
        intent.putExtra("companyNo", "C01");
        intent.putExtra("recepLabel", dining);
        ReceptionLabelListActivity activity = Robolectric.buildActivity(ReceptionLabelListActivity.class, intent).setup().get();
        // Takes the setup query off the record; nothing was queued for it, so it brings no list.
        mServer.takeRequest(10, TimeUnit.SECONDS);

        // rightBtnClick starts the add page, whose result is delivered two lines down.
        activity.rightBtnClick();
        // Queued before the result is delivered, because the page sends its query again when that
        // result arrives.
        mServer.enqueue(new MockResponse().setBody("{\"success\":true,\"body\":{\"result\":[{\"keyID\":\"K1\",\"recepLabelName\":\"口味\"}]}}"));
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), Activity.RESULT_OK, new Intent());

        ListView list = activity.findViewById(R.id.lv_outercontacter_label_setting_list);
        LocalGateway.idleUntil(() -> list.getAdapter().getCount() != 0);
        // The group listed comes from the re-query reply, which shows that the page queried again
        // on return.
        assertEquals("口味", ((QueryLabelInfoResponse) list.getAdapter().getItem(0)).recepLabelName);
    }
}
