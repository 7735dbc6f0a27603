/*
 * Runs the phone-contacts screen against a fake contacts provider and a signed-in administrator,
 * then follows a picked contact into the add-staff screen. setUp signs in, grants contact
 * permissions and registers PhoneContacts under the contacts authority, so every contacts query
 * from the activity reads its single row. The test opens the first person under the first letter
 * group and builds AddStaffActivity from the intent that tap started. It then confirms and checks
 * the posted staff fields and the success dialog. The canned add reply must be registered before
 * confirming, because the request goes out on the button click.
 */
package com.lanvedor.activity.addressbook;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.lanvedor.Na517Application;
import com.lanvedor.model.AccountInfo;
import com.lanvedor.model.UserInfoTo;
import com.na517.lanvedor.R;
import com.na517.publiccomponent.model.EntAndTmcShortInfo;
import com.tools.common.network.LocalGateway;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.RecordedRequest;

/**
 * 手机通讯录：列出手机里的联系人，选中一位后以其姓名和号码（去掉 +86 和空格）添加为本企业员工
 */
@RunWith(RobolectricTestRunner.class)
public class LocalAddressBookActivityTest {

    /**
     * Gateway rule recreated per test; it holds the add-staff reply and records the outgoing
     * request.
     */
    @Rule
    public final LocalGateway mServer = new LocalGateway();

    /** 手机里的联系人 */
    public static class PhoneContacts extends ContentProvider {
        /**
         * Replaces the system contacts provider once setUp registers it under
         * ContactsContract.AUTHORITY; returning true from onCreate reports it as loaded, with no
         * state to prepare.
         */
        @Override
        public boolean onCreate() {
            return true;
        }

        /**
         * Ignores the URI, selection, arguments and order, so every query sees the same single
         * contact.
         */
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The cursor takes its column names from the caller's projection and addRow fills them
            // by position. The four values therefore land in whatever four columns the activity
            // requested, in its order. addRow throws if the projection does not hold exactly four
            // columns.
            MatrixCursor cursor = new MatrixCursor(projection);
            cursor.addRow(new Object[] {"赵六", "+86 139-0000-0009", "zhaoliu", "Z"});
            return cursor;
        }

        /**
         * The remaining methods do nothing: no type, no insert, and zero rows deleted or updated.
         */
        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** 登录的是企业 C1（TMC T1）的管理员 */
    static void signInAsAdministrator() {
        // The account holds one company, C1 under TMC T1, flagged as admin; that company number is
        // what the add request must carry.
        EntAndTmcShortInfo company = new EntAndTmcShortInfo();
        company.enterpriseNum = "C1";
        company.tMCNumber = "T1";
        company.isAdmin = true;
        UserInfoTo user = new UserInfoTo();
        user.entAndTmcShortInfoList = new ArrayList<>();
        user.entAndTmcShortInfoList.add(company);
        AccountInfo account = new AccountInfo();
        account.setmInfoTo(user);
        // Stored on the application singleton, so it is in place before the activity reads the
        // account.
        Na517Application.getInstance().setAccountInfo(account);
    }

    @Before
    public void setUp() {
        signInAsAdministrator();
        Application app = RuntimeEnvironment.getApplication();
        // Grants both contact permissions to the application before any activity starts, so
        // permission checks made during setup find them granted.
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS);
        Robolectric.setupContentProvider(PhoneContacts.class, ContactsContract.AUTHORITY);
    }

    @Test
    public void aContactOfThePhoneIsAddedAsAColleague() throws Exception {
        mServer.reply("staffController/appAddStaffInfo",
                "{\"userNO\":\"\",\"staffNO\":\"S9\",\"deptList\":[],\"idcardList\":[]}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LocalAddressBookActivity.class);
        intent.putExtra("companyNameParam", "蓝途科技");
        intent.putExtra("companyNoParam", "C1");
        intent.putExtra("typeParam", LocalAddressBookActivity.ADD_STAFF_HAVE_COMPANY_TYPE);
        LocalAddressBookActivity contacts = Robolectric.buildActivity(LocalAddressBookActivity.class, intent).setup().get();

        ListView list = contacts.findViewById(R.id.lv_contact);
        // The adapter may still be null right after setup, so it is checked before its count; one
        // row is one letter group.
        LocalGateway.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        View letter = list.getAdapter().getView(0, null, list);
        // Each letter row nests its own ListView of people, so the person view comes from that
        // inner adapter.
        ListView people = letter.findViewById(R.id.lv_staff_list);
        View zhao = people.getAdapter().getView(0, null, people);
        // Tapping the person's container must start AddStaffActivity; that intent carries the
        // contact into the add screen.
        zhao.findViewById(R.id.ly_container).performClick();
        Intent add = shadowOf(contacts).getNextStartedActivity();
        assertEquals(AddStaffActivity.class.getName(), add.getComponent().getClassName());

        // Built from the captured intent, so the add screen sees exactly what the contacts screen
        // passed.
        AddStaffActivity staff = Robolectric.buildActivity(AddStaffActivity.class, add).setup().get();
        staff.findViewById(com.na517.car.R.id.btn_ok).performClick();
        RecordedRequest request = mServer.takeRequest(10, TimeUnit.SECONDS);
        assertEquals("/app/CLBUSSINFOADMINSERVICE/api/staffController/appAddStaffInfo", request.getPath());
        JSONObject body = JSONObject.parseObject(request.getBody().readUtf8()).getJSONObject("body");
        assertEquals("C1", body.getString("companyNO"));
        assertEquals("赵六", body.getString("name"));
        // The provider's number, with country prefix, spaces and dashes, arrives as eleven bare
        // digits: 13900000009.
        assertEquals("13900000009", body.getString("phoneNO"));
        // The dialog appears after the reply is handled, so the wait covers both its creation and
        // its display before the title is read.
        LocalGateway.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        // The title view id lives in another module's R class, as does btn_ok above.
        TextView title = ShadowDialog.getLatestDialog().findViewById(com.tools.R.id.tv_flight_confirm_dialog_title);
        assertEquals("添加成功", title.getText().toString());
    }
}
