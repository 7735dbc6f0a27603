/*
 * Robolectric tests of searching colleagues by name. In the screen test, typing into et_flyer_name
 * triggers searchCoWorkersForCloud, with the signed-in company's number. An empty reply hides the
 * result list and shows a toast. The repository test calls ContactsRepositoryImpl.searchContacts
 * directly: a name with punctuation is rejected through onError before any request is made.
 */
package com.na517.selectpassenger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.na517.R;
import com.na517.selectpassenger.data.ContactsRepositoryImpl;
import com.na517.selectpassenger.model.response.SearchContactsRequest;
import com.tools.common.BaseApplication;
import com.tools.common.model.BizType;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.network.LocalGateway;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SearchContactsTest {

    @Rule
    public final LocalGateway mServer = new LocalGateway();

    @Before
    public void setUp() throws Exception {
        SelectPassengerActivityTest.login();
    }

    /**
     * 搜不到同事时收起结果列表并提示重新输入
     */
    @Test
    public void searchWithoutMatchHidesTheListAndSaysSo() throws Exception {
        // An empty coWorkerList stands for a search with no match.
        mServer.reply("searchCoWorkersForCloud", "{\"coWorkerList\":[]}");
        ActivityController<SearchPassengerActivity> controller = Robolectric.buildActivity(SearchPassengerActivity.class,
                new Intent().putExtra("biz_type", BizType.FLIGHT)).setup();
        SearchPassengerActivity activity = controller.get();

        ((EditText) activity.findViewById(R.id.et_flyer_name)).setText("赵%");
        // The reply is handled asynchronously, so the test waits for the toast before checking the
        // list's visibility.
        LocalGateway.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);

        assertEquals("无结果，请重新输入", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, activity.findViewById(R.id.lv_passenger_search).getVisibility());
        // The typed "赵%" goes out as "赵", so the percent sign is removed before the request.
        // companyNO C1 comes from the account stored by login.
        assertEquals("赵", mServer.sent("searchCoWorkersForCloud").getString("name"));
        assertEquals("C1", mServer.sent("searchCoWorkersForCloud").getString("companyNO"));
        controller.pause().stop().destroy();
    }

    /**
     * 含标点的姓名不发请求，直接报非法字符
     */
    @Test
    public void nameWithPunctuationIsRefusedWithoutARequest() {
        SearchContactsRequest request = new SearchContactsRequest();
        request.name = "李@";
        // A one-element array lets the anonymous callback store the error while the local variable
        // stays effectively final.
        final ErrorInfo[] error = new ErrorInfo[1];
        new ContactsRepositoryImpl(BaseApplication.getContext()).searchContacts(request, new ResponseCallback() {
            @Override
            public void onLoading() {
            }

            @Override
            public void onSuccess(String result) {
            }

            @Override
            public void onError(ErrorInfo errorInfo) {
                error[0] = errorInfo;
            }
        }, 0);

        // The error is read right after searchContacts returns, so the rejection must reach
        // onError synchronously.
        assertEquals("请不要输入非法字符", error[0].getMessage());
        assertNull(mServer.sent("searchCoWorkersForCloud"));
    }
}
