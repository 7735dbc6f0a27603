/*
 * Drives AddressBookDataPresent against the local gateway, which returns one canned reply. It then
 * checks two things: what the presenter hands to its view, and what it sent to the server. The
 * anonymous view supplies the query parameters and stores the parsed result in a one-slot array.
 * Its error callback does nothing, so on a failed request the slot simply stays empty.
 */
package com.lanvedor.business.addressBook;

import static org.junit.Assert.assertEquals;

import com.alibaba.fastjson.JSONObject;
import com.lanvedor.business.addressBook.requst.InCommonContacterAndDeptInfoQueryParam;
import com.lanvedor.business.addressBook.response.CommonContactDeptVo;
import com.lanvedor.business.addressBook.response.OutQueryUserDept;
import com.tools.common.network.LocalGateway;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * 通讯录首页：各公司的常用部门和常用联系人来自服务端，来源为 1 的联系人不显示
 */
@RunWith(RobolectricTestRunner.class)
public class AddressBookDataPresentTest {

    @Rule
    public final LocalGateway mServer = new LocalGateway();

    @Test
    public void departmentsAndContactsComeFromTheServerReply() throws Exception {
        // The reply holds one company with two departments and two contacts. The second contact
        // has passengerSource 1, so only the first one should reach the view.
        mServer.enqueue(new MockResponse().setBody("{\"success\":true,\"data\":{"
                + "\"outQueryUserDeptsTo\":{\"outQueryUserDeptsList\":[{\"companyNO\":\"C1\",\"companyName\":\"蓝途科技\","
                + "\"outdeptInfoTo\":[{\"deptNO\":\"D1\",\"deptName\":\"研发部\"},{\"deptNO\":\"D2\",\"deptName\":\"财务部\"}]}]},"
                + "\"userCommonPassengersVos\":["
                + "{\"passengerNameCh\":\"张三\",\"passengerPhone\":\"13800000001\",\"deptName\":\"研发部\",\"passengerSource\":0},"
                + "{\"passengerNameCh\":\"李四\",\"passengerPhone\":\"13800000002\",\"passengerSource\":1}]}}"));

        // A one-element array lets the anonymous callback hand the result out, because locals
        // captured by an inner class must be effectively final.
        final CommonContactDeptVo[] reply = new CommonContactDeptVo[1];
        new AddressBookDataPresent(new IBuisnessAddressBookView() {
            @Override
            public InCommonContacterAndDeptInfoQueryParam getAddressBookDataRequestParam() {
                InCommonContacterAndDeptInfoQueryParam param = new InCommonContacterAndDeptInfoQueryParam();
                param.companyNo = "C1";
                param.StaffNo = "S1";
                return param;
            }

            @Override
            public void notifyAddressBookData(CommonContactDeptVo vo) {
                reply[0] = vo;
            }

            @Override
            public void notifyError(String resultMsg) {
            }
        }, RuntimeEnvironment.getApplication()).getAddressBookData(true);

        // The request completes asynchronously, so the main looper is pumped until the view
        // callback has filled the slot.
        LocalGateway.idleUntil(() -> reply[0] != null);

        OutQueryUserDept company = reply[0].outQueryUserDeptsTo.outQueryUserDeptsList.get(0);
        assertEquals("蓝途科技", company.companyName);
        assertEquals(2, company.outdeptInfoTo.size());
        assertEquals("财务部", company.outdeptInfoTo.get(1).deptName);
        // Two contacts came back but one remains, which shows the source-1 entry was dropped. The
        // reply lists contacts under userCommonPassengersVos, while the result exposes them as
        // userCommonContactVos.
        assertEquals(1, reply[0].userCommonContactVos.size());
        assertEquals("张三", reply[0].userCommonContactVos.get(0).passengerNameCh);

        // The recorded request's JSON wraps the parameters under a "body" key. Its companyNo and
        // StaffNo must echo the values the view returned.
        RecordedRequest request = mServer.takeRequest();
        assertEquals("/app/CLBUSSINFOADMINSERVICE/api/deptController/queryCommDeptAndCommonPassenger", request.getPath());
        JSONObject body = JSONObject.parseObject(request.getBody().readUtf8()).getJSONObject("body");
        assertEquals("C1", body.getString("companyNo"));
        assertEquals("S1", body.getString("StaffNo"));
    }
}
