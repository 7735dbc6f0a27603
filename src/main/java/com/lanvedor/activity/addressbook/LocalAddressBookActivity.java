/*
 * Shows the phone's contacts grouped under index labels and sends a tapped contact either to the
 * outer-contact form or into the staff-adding flow, depending on the type extra. The two
 * entryLocalAddressBook methods write the extras that onCreate and the click handlers read back,
 * and they set the static request code. onCreate checks contact permissions first. Once they are
 * held, initView builds nested adapters and init starts an asynchronous query whose callback fills
 * mFirstNameContactList, attaches the adapter and feeds the side index. The search bar passes the
 * flattened contact list to a search screen, and the contact chosen there re-enters the staff flow
 * in onActivityResult.
 */
package com.lanvedor.activity.addressbook;

import android.Manifest;
import android.app.Activity;
import android.content.AsyncQueryHandler;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lanvedor.activity.base.BaseActivity;
import com.lanvedor.model.ContactBean;
import com.lanvedor.model.FirstNameContact;
import com.na517.lanvedor.R;
import com.na517.selectpassenger.model.response.OutQueryDeptTo;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.tools.common.adapter.BaseListAdapter;
import com.tools.common.adapter.BaseViewHolder;
import com.tools.common.permission.PermissionUtils;
import com.tools.common.permission.callBack.PermissionCallBack;
import com.tools.common.util.IntentUtils;
import com.tools.common.util.PermissionsChecker;
import com.tools.common.view.CharacterSideView;
import com.tools.common.widget.InScrollListView;
import com.tools.common.widget.Na517ConfirmDialog;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class LocalAddressBookActivity extends BaseActivity implements View.OnClickListener,PermissionCallBack {

    /**
     * Request code for the search screen. The switch in onActivityResult matches this case before
     * comparing against mRequestCode, so a caller code equal to this value is handled as a search
     * result.
     */
    private static final int SEARCH_CONTACT = 10005;
    /**
     * Type value that routes a tapped contact to AddOuterContactActivity; any other mType routes
     * it through entrySelectStaff.
     */
    public static final int ADD_OUTER_CONTACT_TYPE = 1;
    /**
     * Type handed to AddStaffActivity on both paths of entrySelectStaff.
     */
    public static final int ADD_STAFF_HAVE_COMPANY_TYPE = 3;

    /**
     * Bundle keys written by the entryLocalAddressBook methods and read back through getIntent()
     * in the click handlers and entrySelectStaff.
     */
    private static final String COMPANY_NAME_PARAM = "companyNameParam";
    private static final String COMPANY_NO_PARAM = "companyNoParam";
    private static final String TYPE_PARAM = "typeParam";
    private static final String DEPT_INFO_PARAM = "deptInfoParam";
    private static final String STAFF_NO = "staffNo";

    private ListView mLvContact;
    private TextView mTvSearchHint;
    private CharacterSideView mFirstNameCharacterSideView;
    private LinearLayout mLySearchContainer;
    /**
     * Built by the query callback as a TreeMap from group label to the contacts carrying that
     * label, so groups follow the map's key order.
     */
    private Map<String, List<ContactBean>> mContactMap;
    /**
     * Holds one entry per map key, added in key order by the query callback; it backs
     * ContactAdapter and is also the source flattened for the search screen.
     */
    private List<FirstNameContact> mFirstNameContactList = new ArrayList<>();
    /**
     * Read from the TYPE_PARAM extra in onCreate; decides where a tapped contact goes.
     */
    private int mType = 0;
    /**
     * Outer adapter: each row holds a group title and an inner list of that group's contacts.
     */
    private BaseListAdapter<FirstNameContact> ContactAdapter;

    /**
     * Static, so it is shared by all instances. The requestCode entry point sets it and the plain
     * entry point clears it, and a value of zero makes entrySelectStaff use the plain launch path.
     */
    private static int mRequestCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_local_address_layout);
        // getExtras() is used directly, so the activity expects to be started with the extras an
        // entry method sets.
        mType = getIntent().getExtras().getInt(TYPE_PARAM);
        // When both contact permissions are already held, getPermission sets isAll and the views
        // are built at once; otherwise they are built later from hasAllPermission.
        getPermission();
        if(isAll){
            initView();
        }

    }


    /**
     * @param comName 当前日程公司的Name
     * @param comNo   当前日程公司的Code
     * @param context 当前界面的上下文
     * @param type    本地联系人页面被跳转的类型。当前主要有ADD_OUTER_CONTACT_TYPE、ADD_STAFF_HAVE_COMPANY_TYPE
     * @param staffNo 当前选择乘机人的staffNo
     */
    public static void entryLocalAddressBook(Context context, String comName, String comNo, String staffNo, int type) {
        Bundle bundle = new Bundle();
        bundle.putString(COMPANY_NAME_PARAM, comName);
        bundle.putString(COMPANY_NO_PARAM, comNo);
        bundle.putString(STAFF_NO, staffNo);
        bundle.putInt(TYPE_PARAM, type);
        // Zero makes entrySelectStaff take the plain path and keeps the default branch of
        // onActivityResult from ever calling setResult for this launch.
        mRequestCode = 0;
        IntentUtils.startActivity(context, LocalAddressBookActivity.class, bundle);
    }

    /**
     * Launches for a result: department info travels as a Serializable extra, and requestCode is
     * stored in the static field so that staff selection later runs for the same code and its OK
     * result is passed back up.
     */
    public static void entryLocalAddressBook(Activity activity, String comName, String comNo, String staffNo, OutQueryDeptTo deptInfo, int type, int requestCode) {
        Bundle bundle = new Bundle();
        bundle.putString(COMPANY_NAME_PARAM, comName);
        bundle.putString(COMPANY_NO_PARAM, comNo);
        bundle.putString(STAFF_NO, staffNo);
        bundle.putInt(TYPE_PARAM, type);
        bundle.putSerializable(DEPT_INFO_PARAM, deptInfo);
        mRequestCode = requestCode;
        IntentUtils.startActivityForResult(activity, LocalAddressBookActivity.class, bundle, requestCode);
    }

    private void initView() {
        setTitle("手机通讯录");
        mLvContact = (ListView) findViewById(R.id.lv_contact);
        mTvSearchHint = (TextView) findViewById(R.id.tv_search_hint);
        mFirstNameCharacterSideView = (CharacterSideView) findViewById(R.id.passengers_bladeview);
        mLySearchContainer = (LinearLayout) findViewById(R.id.search_container);

        // Each outer row is one group; getView builds a fresh inner adapter over that group's
        // contactList on every call.
        ContactAdapter = new BaseListAdapter<FirstNameContact>(mContext, mFirstNameContactList, R.layout.depart_staff_list_item_layout) {
            @Override
            public void getView(BaseViewHolder baseViewHolder, final FirstNameContact firstNameContact) {
                TextView tvTitle = (TextView) baseViewHolder.getView(R.id.tv_item_name_title);
                tvTitle.setText(firstNameContact.firstName);
                BaseListAdapter<ContactBean> contactAdapter = new BaseListAdapter<ContactBean>(mContext, firstNameContact.contactList, R.layout.item_local_contact_layout) {
                    @Override
                    public void getView(BaseViewHolder baseViewHolder, final ContactBean contactBean) {
                        baseViewHolder.setText(R.id.tv_contact_name, contactBean.desplayName);
                        baseViewHolder.setText(R.id.tv_contact_phone, contactBean.phoneNum);
                        // Hides the separator under the last contact of a group; for example, with
                        // three contacts only position 2 loses its line.
                        if (baseViewHolder.getPosition() == firstNameContact.contactList.size() - 1) {
                            baseViewHolder.setVisibility(R.id.iv_seperate_line, View.GONE);
                        }
                        baseViewHolder.setOnClickListener(R.id.ly_container, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("Contact", contactBean);
                                // The outer-contact form receives the company and staff extras
                                // exactly as they came in; every other type goes to the staff
                                // flow.
                                if (mType == ADD_OUTER_CONTACT_TYPE) {
                                    bundle.putString("companyNo", getIntent().getStringExtra(LocalAddressBookActivity.COMPANY_NO_PARAM));
                                    bundle.putString("companyName", getIntent().getStringExtra(LocalAddressBookActivity.COMPANY_NAME_PARAM));
                                    bundle.putString("staffNo", getIntent().getStringExtra(LocalAddressBookActivity.STAFF_NO));
                                    qStartActivity(AddOuterContactActivity.class, bundle);
                                } else{
                                    entrySelectStaff(contactBean,mContext);
                                }
                                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            }
                        });
                    }
                };
                // The group's contacts are shown in an InScrollListView inside the outer row.
                // Divider height 0 leaves the item layout's own separator line as the only
                // divider.
                InScrollListView lvStaffList = (InScrollListView) baseViewHolder.getView(R.id.lv_staff_list);
                lvStaffList.setDividerHeight(0);
                lvStaffList.setAdapter(contactAdapter);
            }
        };
        mTvSearchHint.setText("搜索");
        mFirstNameCharacterSideView.setOnItemClickListener(new CharacterSideView.OnItemClickListener() {
            @Override
            public void onItemClick(String s, int position) {
                // The side view reports an index into its type list, which has the same order as
                // the adapter's groups. Adding the header count turns that index into the ListView
                // row.
                mLvContact.setSelection(position + mLvContact.getHeaderViewsCount());
            }
        });
        mLySearchContainer.setOnClickListener(this);
        init();
    }

    /**
     * With mRequestCode at zero, AddStaffActivity starts from the given context without department
     * info. Otherwise it starts from this activity for mRequestCode with the DEPT_INFO_PARAM
     * extra, so its result returns to onActivityResult.
     */
    private void entrySelectStaff(ContactBean contactBean,Context context){
        if(mRequestCode == 0){
            AddStaffActivity.entrySelectStaff(context,contactBean, getIntent().getStringExtra(LocalAddressBookActivity.COMPANY_NAME_PARAM)
                        ,getIntent().getStringExtra(LocalAddressBookActivity.COMPANY_NO_PARAM)
                        ,ADD_STAFF_HAVE_COMPANY_TYPE);
        }else {
            AddStaffActivity.entrySelectStaff(this,contactBean, getIntent().getStringExtra(LocalAddressBookActivity.COMPANY_NAME_PARAM)
                    ,getIntent().getStringExtra(LocalAddressBookActivity.COMPANY_NO_PARAM)
                    ,(OutQueryDeptTo) getIntent().getSerializableExtra(LocalAddressBookActivity.DEPT_INFO_PARAM)
                    ,ADD_STAFF_HAVE_COMPANY_TYPE,mRequestCode);
        }
    }

    private void init() {

        Uri uri = ContactsContract.CommonDataKinds.Phone.CONTENT_URI;
        // Column order matters: the callback reads index 0 as the name, 1 as the number and 3 as
        // the group label.
        String[] projection = {ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER, ContactsContract.CommonDataKinds.Phone.SORT_KEY_ALTERNATIVE, "phonebook_label"};
        ContactAsyncQueryHandler contactAsyncQueryHandler = new ContactAsyncQueryHandler(getContentResolver(), this);
        // Rows arrive sorted by sort_key with localized collation. The query runs in the
        // background and onQueryComplete is delivered on the thread that created the handler, here
        // the UI thread, so it may touch views.
        contactAsyncQueryHandler.startQuery(0, null, uri, projection, null, null, "sort_key COLLATE LOCALIZED asc");
    }

    /**
     * Static and holding only a weak reference, so a pending query does not keep a finished
     * activity alive.
     */
    static class ContactAsyncQueryHandler extends AsyncQueryHandler {
        WeakReference<LocalAddressBookActivity> mActivity;

        public ContactAsyncQueryHandler(ContentResolver cr, LocalAddressBookActivity activity) {
            super(cr);
            this.mActivity = new WeakReference<LocalAddressBookActivity>(activity);
        }

        @Override
        protected void onQueryComplete(int token, Object cookie, Cursor cursor) {
            // A null cursor or a collected activity ends the callback, closing the cursor if there
            // is one.
            if (cursor == null || mActivity.get() == null) {
                if (cursor != null) {
                    cursor.close();
                }
                return;
            }
            // TreeMap orders groups by natural string order of the label, whatever the cursor
            // order; labels arriving as B then A come out A, B.
            mActivity.get().mContactMap = new TreeMap<>();
            cursor.moveToFirst();
            for (int i = 0; i < cursor.getCount(); i++) {
                cursor.moveToPosition(i);
                String name = cursor.getString(0);
                String number = cursor.getString(1);
                String sortKey = cursor.getString(3);

                ContactBean contactBean = new ContactBean();
                contactBean.desplayName = name;
                // Strips dashes, underscores and spaces, so 138-0000 0000 becomes 13800000000. A
                // row whose number is null throws here.
                contactBean.phoneNum = number.replaceAll("-", "").replaceAll("_", "").replaceAll(" ", "");
                contactBean.sortKey = sortKey;

                // Contacts sharing a label are appended to that label's list in cursor order.
                if (mActivity.get().mContactMap.containsKey(contactBean.sortKey)) {
                    mActivity.get().mContactMap.get(sortKey).add(contactBean);
                } else {
                    List<ContactBean> contacts = new ArrayList<>();
                    contacts.add(contactBean);
                    mActivity.get().mContactMap.put(sortKey, contacts);
                }
            }
            // Collected alongside the groups so that side-index labels line up one-to-one with
            // adapter positions.
            List<String> firstNameList = new ArrayList<>();
            Iterator<String> sortKeyForContactBeans = mActivity.get().mContactMap.keySet().iterator();
            while (sortKeyForContactBeans.hasNext()) {
                String sort = sortKeyForContactBeans.next();
                FirstNameContact item = new FirstNameContact();
                item.firstName = sort;
                item.contactList = mActivity.get().mContactMap.get(sort);
                mActivity.get().mFirstNameContactList.add(item);
                firstNameList.add(sort);
            }
            // The adapter is attached only after the list has been filled.
            mActivity.get().mLvContact.setAdapter(mActivity.get().ContactAdapter);
            mActivity.get().mFirstNameCharacterSideView.setTypeList(firstNameList);
            // With no rows the empty view is shown; the adapter and the side index are still set,
            // with empty lists.
            if(mActivity.get().mContactMap.isEmpty()){
                mActivity.get().findViewById(R.id.empty_view).setVisibility(View.VISIBLE);
            }
            super.onQueryComplete(token, cookie, cursor);
            cursor.close();
        }
    }

    /**
     * Set only by getPermission when both permissions are already held; onCreate reads it right
     * after that call.
     */
    private boolean isAll;
    /**
     * Callback from the permission request started in getPermission; it builds the views for any
     * reported outcome.
     */
    @Override
    public void hasAllPermission(boolean success) {
        initView();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.search_container) {
            // Flattens every group, in group order, into one list for the search screen; the cast
            // works because ArrayList is Serializable.
            List<ContactBean> contactBeen = new ArrayList<>();
            for (FirstNameContact contact : mFirstNameContactList) {
                contactBeen.addAll(contact.contactList);
            }
            Bundle bundle = new Bundle();
            bundle.putSerializable("SearchList", (Serializable) contactBeen);
            // Started with SEARCH_CONTACT so the picked contact comes back through
            // onActivityResult.
            IntentUtils.startActivityForResult(mContext, SearchContactActivity.class, bundle, SEARCH_CONTACT);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK are ignored for both the search and the staff flows.
        if(resultCode != RESULT_OK){
            return;
        }
        switch (requestCode){
            case SEARCH_CONTACT:
                if(data.getExtras() == null){
                    return;
                }
                // A contact picked in search takes the same staff path as a tapped one, whatever
                // mType is.
                ContactBean contactBean = (ContactBean) data.getSerializableExtra("Contact");
                entrySelectStaff(contactBean,mContext);
                break;
            default:
                // An OK result from the staff screen launched for mRequestCode is answered to this
                // screen's own caller through IntentUtils.setResult with null data.
                if(requestCode == mRequestCode && mRequestCode != 0){
                    IntentUtils.setResult(this,null);
                }
        }
    }

    private void getPermission() {
        PermissionsChecker permissionsChecker = new PermissionsChecker(this);
        final String[] pName = {Manifest.permission.READ_CONTACTS,Manifest.permission.WRITE_CONTACTS};
        if (permissionsChecker.lacksPermissions(pName)) {
            // The dialog explains why access is needed before the request. Its left button does
            // nothing, so the views stay unbuilt in that case.
            Na517ConfirmDialog dialog = new Na517ConfirmDialog(this, "温馨提示", "为了方便获取联系人信息，请打开通讯录权限", "取消", "确定");
            dialog.setOnConfirmDialogListener(new Na517ConfirmDialog.OnConfirmDialogListener() {
                @Override
                public void onLeftClick() {

                }

                @Override
                public void onRightClick() {
                    PermissionUtils permissionUtils = new PermissionUtils(LocalAddressBookActivity.this);
                    permissionUtils.requestPermission(LocalAddressBookActivity.this, LocalAddressBookActivity.this, false, new String[][]{pName});
                }
            });
            dialog.show();
        }else {
            isAll = true;
        }
    }

}
