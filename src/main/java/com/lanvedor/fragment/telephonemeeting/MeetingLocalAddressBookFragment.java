/*
 * Loads the phone's contacts asynchronously, groups them by phonebook label and shows each group
 * as a titled section with its own nested contact list, plus a side letter bar for jumping to
 * sections. ContactAsyncQueryHandler fills mContactMap and mFirstNameContactList from the cursor,
 * then attaches ContactAdapter and the side bar; until that callback runs the list has no adapter.
 * A contact tap checks the number against meeting state kept by the base fragment, then either
 * dials directly in single mode or toggles the contact's selection. The search row flattens every
 * loaded contact into one list and opens the search screen with it.
 */
package com.lanvedor.fragment.telephonemeeting;

import android.content.AsyncQueryHandler;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanvedor.activity.telephonemeeting.MeetingSearchStaffActivity;
import com.lanvedor.business.addressBook.response.CommonContactDeptVo;
import com.lanvedor.business.response.model.PersonParamVo;
import com.lanvedor.model.ContactBean;
import com.lanvedor.model.FirstNameContact;
import com.na517.lanvedor.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.tools.common.adapter.BaseListAdapter;
import com.tools.common.adapter.BaseViewHolder;
import com.tools.common.util.ToastUtils;
import com.tools.common.view.CharacterSideView;
import com.tools.common.widget.InScrollListView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import support.widget.custom.SvgBgCheckBox;

public class MeetingLocalAddressBookFragment extends MeetingBaseFragment implements View.OnClickListener {

    private ListView mLvContact;
    private RelativeLayout mLySearchContainer;
    private CharacterSideView mFirstNameCharacterSideView;//首字母
    /**
     * Sections in display order, one per distinct label; ContactAdapter wraps this same list, so
     * it must be filled before the adapter is attached.
     */
    public List<FirstNameContact> mFirstNameContactList = new ArrayList<>();
    public BaseListAdapter<FirstNameContact> ContactAdapter;
    /**
     * Maps each label to its contacts; as a TreeMap, its keys iterate in ascending String order,
     * which fixes the section order.
     */
    public Map<String, List<ContactBean>> mContactMap;

    @Override
    public void initView() {
        mActivity.setTitle("手机通讯录");
        mLvContact = (ListView) $(R.id.lv_contact);
        mFirstNameCharacterSideView = (CharacterSideView) $(R.id.passengers_bladeview);
        mLySearchContainer = (RelativeLayout) $(R.id.rl_local_search);

        ContactAdapter = new BaseListAdapter<FirstNameContact>(mActivity, mFirstNameContactList, R.layout.depart_staff_list_item_layout) {
            @Override
            public void getView(BaseViewHolder holder, FirstNameContact firstNameContact) {
                TextView tvFirstName = (TextView) holder.getView(com.na517.car.R.id.tv_item_name_title);
                tvFirstName.setText(firstNameContact.firstName);
                InScrollListView lvStaffList = (InScrollListView) holder.getView(com.na517.car.R.id.lv_staff_list);
                // Each section row builds a fresh adapter over its own contacts, so selection
                // state is not held in the adapter but read back on every bind.
                BaseListAdapter<ContactBean> staffAdapter = new BaseListAdapter<ContactBean>(mContext, firstNameContact.contactList, R.layout.item_meeting_top_level_staff_list_item) {
                    @Override
                    public void getView(BaseViewHolder holder, final ContactBean contactBean) {
                        // The PersonParamVo is rebuilt on every bind from the contact's name and
                        // number, and identity is fixed at 3 for entries built here.
                        final PersonParamVo vo = new PersonParamVo();
                        vo.calledName = contactBean.desplayName;
                        vo.calledPhone = contactBean.phoneNum;
                        vo.identity = 3;
                        final SvgBgCheckBox checkBox = ((SvgBgCheckBox) holder.getView(R.id.img_select));
                        // isCheck is recomputed from containsKey on each bind, so a recycled row
                        // never keeps a stale check mark from another contact.
                        vo.isCheck = containsKey(vo.calledPhone);//去重
                        checkBox.setVisibility(isSingle() ? View.GONE : View.VISIBLE);
                        checkBox.setChecked(vo.isCheck);
                        // Position modulo 5 picks one of the first five round backgrounds, so
                        // mRoundShapeIdArray needs at least five entries; rows 0 and 5, for
                        // example, get the same background.
                        final int currentRoundPosition = holder.getPosition() % 5;
                        holder.setText(com.na517.car.R.id.tv_staff_name, vo.calledName);
                        final TextView icon = (TextView) holder.getView(com.na517.car.R.id.tv_round_name);
                        icon.setText(CommonContactDeptVo.getName2Char(vo.calledName));
                        icon.setBackgroundResource(mRoundShapeIdArray[currentRoundPosition]);
                        holder.getConvertView().setBackgroundColor(getResources().getColor(R.color.white));
                        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Guards run in order: empty number, then isMeeting, then isHost;
                                // each shows a toast, reports the click and returns before any
                                // selection change.
                                if (TextUtils.isEmpty(vo.calledPhone)) {
                                    ToastUtils.showMessage("电话号码为空");
                                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                    return;
                                }
                                if (isMeeting(vo.calledPhone)) {
                                    ToastUtils.showMessage("该成员会议处于会议进行中不可取消");
                                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                    return;
                                }
                                if (isHost(vo.calledPhone)) {
                                    ToastUtils.showMessage("该成员是会议主持人不可取消！");
                                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                    return;
                                }
                                // In single mode the contact goes straight to singleDial and no
                                // check state is touched; otherwise the current check mark decides
                                // between removeData and putData.
                                if (isSingle()) {
                                    singleDial(vo);
                                } else {
                                    if (checkBox.isChecked()) {
                                        removeData(vo);
                                    } else {
                                        putData(vo);
                                    }
                                    // Flips vo.isCheck and the check box together after the data
                                    // call, so both agree with what was just added or removed.
                                    checkBox.setChecked(vo.isCheck = !vo.isCheck);
                                }
                                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            }
                        });
                    }
                };
                lvStaffList.setDividerHeight(0);
                lvStaffList.setAdapter(staffAdapter);
            }
        };

        mFirstNameCharacterSideView.setOnItemClickListener(new CharacterSideView.OnItemClickListener() {
            @Override
            public void onItemClick(String character, int pos) {
                // pos indexes firstNameList, which was built in the same order as the section
                // rows, so adding the header count lands on the matching section.
                mLvContact.setSelection(pos + mLvContact.getHeaderViewsCount());
            }
        });

        mLySearchContainer.setOnClickListener(this);
        init();
    }

    private void init() {
        Uri uri = ContactsContract.CommonDataKinds.Phone.CONTENT_URI;
        String[] projection = new String[]{ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME
                , ContactsContract.CommonDataKinds.Phone.NUMBER, ContactsContract.CommonDataKinds.Phone.SORT_KEY_ALTERNATIVE, "phonebook_label"};
        // The handler holds this fragment only weakly, so a query that is still running does not
        // keep a closed fragment alive.
        ContactAsyncQueryHandler mAsyncQueryHandler = new ContactAsyncQueryHandler(mActivity.getContentResolver(), this);
        // Token 0 and the null cookie are not read by onQueryComplete; rows arrive sorted by
        // sort_key, which sets the order of contacts inside each section.
        mAsyncQueryHandler.startQuery(0, null, uri, projection, null, null, "sort_key COLLATE LOCALIZED asc"); // 设置升序
    }

    static class ContactAsyncQueryHandler extends AsyncQueryHandler {

        WeakReference<MeetingLocalAddressBookFragment> fragment;

        public ContactAsyncQueryHandler(ContentResolver cr, MeetingLocalAddressBookFragment fragment) {
            super(cr);
            this.fragment = new WeakReference<>(fragment);
        }

        @Override
        protected void onQueryComplete(int token, Object cookie, Cursor cursor) {
            if (cursor == null) {
                return;
            } else {
                // If the fragment has already been collected, the cursor is closed and nothing is
                // shown.
                MeetingLocalAddressBookFragment host = fragment.get();
                if (host == null) {
                    cursor.close();
                    return;
                }
                host.mContactMap = new TreeMap<>();
                cursor.moveToFirst();
                for (int i = 0; i < cursor.getCount(); i++) {
                    cursor.moveToPosition(i);
                    String name = cursor.getString(0);
                    String number = cursor.getString(1);
                    // Column 3 is phonebook_label in the projection; contacts with equal labels
                    // end up in the same list, keeping cursor order.
                    String sortKey = cursor.getString(3);
                    ContactBean contacter = new ContactBean();
                    contacter.desplayName = name;
                    contacter.phoneNum = number;
                    contacter.sortKey = sortKey;
                    if (host.mContactMap.containsKey(contacter.sortKey)) {
                        host.mContactMap.get(sortKey).add(contacter);
                    } else {
                        List<ContactBean> list = new ArrayList<>();
                        list.add(contacter);
                        host.mContactMap.put(sortKey, list);
                    }
                }

                // Built in the same keySet walk as the sections, so index i in the side bar
                // matches section i; with labels "#", "A" and "B" the TreeMap yields that order
                // because '#' sorts before letters.
                ArrayList<String> firstNameList = new ArrayList<>();

                for (String key : host.mContactMap.keySet()) {
                    FirstNameContact fc = new FirstNameContact();
                    fc.firstName = key;
                    fc.contactList = host.mContactMap.get(key);
                    host.mFirstNameContactList.add(fc);
                    firstNameList.add(key);
                }

                // The adapter is attached only now, after mFirstNameContactList is filled.
                host.mLvContact.setAdapter(host.ContactAdapter);
                host.mFirstNameCharacterSideView.setTypeList(firstNameList);

                // With no contacts at all, the activity's empty view is shown instead.
                if (host.mContactMap.isEmpty()) {
                    host.getActivity().findViewById(com.na517.R.id.empty_view).setVisibility(View.VISIBLE);
                }

                // The cursor is closed after the base callback returns, since nothing keeps it
                // past this method.
                super.onQueryComplete(token, cookie, cursor);
                cursor.close();
            }
        }

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.rl_local_search) {
            // Every contact across all sections is copied into one serializable list for the
            // search screen.
            ArrayList<ContactBean> contactBeanList = new ArrayList<>();
            for (FirstNameContact firstNameContact : mFirstNameContactList) {
                contactBeanList.addAll(firstNameContact.contactList);
            }
            Bundle bundle = new Bundle();
            bundle.putSerializable("SearchList", contactBeanList);
            bundle.putInt("SearchType", isSingle() ? 2 : 3);//手机通讯录
            Intent intent = new Intent();
            intent.putExtras(bundle);
            intent.setClass(mActivity, MeetingSearchStaffActivity.class);
            startActivityForResult(intent, 1002);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public int getContentView() {
        return R.layout.fragment_meeting_addressbook_layout;
    }

}
