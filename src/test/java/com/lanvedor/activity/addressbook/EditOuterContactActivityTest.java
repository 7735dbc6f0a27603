/*
 * Checks that editing an outside contact carries a company picked on another screen into the save
 * request. Tapping the company name must start the company chooser, and its result is fed back
 * with receiveResult. The chosen name must replace the label, and the save triggered by
 * rightBtnClick must send the new company number and name. The modify reply is registered just
 * before saving, and the body is read from the gateway's record of what was sent under that key.
 */
package com.lanvedor.activity.addressbook;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.lanvedor.activity.ChoiceCompanyActivity;
import com.na517.lanvedor.R;
import com.na517.selectpassenger.model.response.AddressBookOutContactsInfo;
import com.na517.selectpassenger.model.response.OutCompanyInfo;
import com.tools.common.network.LocalGateway;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * 编辑外部联系人：选择公司页选中的公司显示在联系人上，保存时随联系人提交
 */
@RunWith(RobolectricTestRunner.class)
public class EditOuterContactActivityTest {

    /**
     * One key serves both the canned reply and the later lookup of the sent body, so both refer to
     * the same endpoint.
     */
    private static final String MODIFY = "outContactController/modifyOutContactsInfo";

    @Rule
    public final LocalGateway mServer = new LocalGateway();

    @Test
    public void theChosenCompanyIsShownAndSaved() throws Exception {
        // The contact starts with company number C1, so the OC004 later found in the request can
        // only come from the chooser's result.
        AddressBookOutContactsInfo contact = new AddressBookOutContactsInfo();
        contact.keyid = "OC1";
        contact.contactname = "马丽";
        contact.contactappell = "马经理";
        contact.phone = "13900000001";
        contact.companyno = "C1";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditOuterContactActivity.class).putExtra("data", contact);
        EditOuterContactActivity activity = Robolectric.buildActivity(EditOuterContactActivity.class, intent).setup().get();
        activity.findViewById(R.id.tv_company_name).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(ChoiceCompanyActivity.class.getName(), started.getComponent().getClassName());

        OutCompanyInfo company = new OutCompanyInfo();
        company.outcompanyno = "OC004";
        company.outcompanyname = "南湖设计院";
        // The result intent uses the extra key "Company"; the screen takes the picked company from
        // it.
        shadowOf(activity).receiveResult(started, Activity.RESULT_OK, new Intent().putExtra("Company", company));
        assertEquals("南湖设计院", ((TextView) activity.findViewById(R.id.tv_company_name)).getText().toString());

        mServer.reply(MODIFY, "true");
        activity.rightBtnClick();
        // Saving is asynchronous, so the body is read only once the gateway has recorded it.
        LocalGateway.idleUntil(() -> mServer.sent(MODIFY) != null);
        JSONObject sent = mServer.sent(MODIFY).getJSONObject("body");
        assertEquals("OC004", sent.getString("outCompanyNO"));
        assertEquals("南湖设计院", sent.getString("outCompanyName"));
    }
}
