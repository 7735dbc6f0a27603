/*
 * Lets the user pick up to nine staff members of a company from a letter-grouped list and submit
 * them so they can all be opened as accounts in one batch. onCreate builds the views and wires the
 * listeners, then asks OpenAccountPresent for the staff of the company ID passed in the intent.
 * The presenter answers through notifyOpenAccountQueryResult, which flattens the groups into one
 * list of letter headers and StaffInfoBo rows. Search, the side index and row taps all work on
 * that displayed list, while an unfiltered copy keeps every row so the confirm button can collect
 * checked staff even when a search hides them.
 */
package com.lanvedor.activity.addressbook;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.lanvedor.activity.base.BaseActivity;
import com.lanvedor.adapter.OpenAccountAdapter;
import com.lanvedor.business.addressBook.IOpenAccount;
import com.lanvedor.business.addressBook.model.OpenAccountModel;
import com.lanvedor.business.addressBook.response.OpenAccountPresent;
import com.lanvedor.business.addressBook.response.StaffInfoBo;
import com.na517.lanvedor.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.tools.common.util.IntentUtils;
import com.tools.common.util.ToastUtils;
import com.tools.common.view.CharacterSideView;

import java.util.ArrayList;

import support.widget.custom.CustomFontButton;

/**
 * @description 批量开户
 */
public class OpenAccountActivity extends BaseActivity implements IOpenAccount
{
    /**
     * Intent extra key, written by entryOpenAccount and read both when loading staff and when
     * submitting.
     */
    private static final String COMPANY_ID_PARAM = "companyIDParam";
    /**
     * Upper bound on checked staff, enforced in the row click listener and shown in its toast.
     */
    private static final int MAX_SELECT_STAFF_ACCOUNT = 9;

    /**
     * Each item is either a group letter (String) or a StaffInfoBo; the listeners tell them apart
     * with instanceof, so the list must keep that mix.
     */
    private ArrayList<Object> mStaffGroupLists; //供应在列表显示的数据，包含组名和组内职员
    private ArrayList<String> mCharacterLists; //用于存储需要显示索引list的字符
    /**
     * Filled once by createGroupData and read by search and the confirm button; it holds the same
     * StaffInfoBo objects as the displayed list, so a checked flag set in a filtered view is seen
     * here too.
     */
    private ArrayList<Object> mOrignialGroupLists; //未经搜索过滤的原始数据，包含组名和组内职员

    private CharacterSideView mCharacterTab;
    private EditText mSearchEt;
    private ListView mStaffGroupListView;
    private OpenAccountPresent mOpenAccountPresent;
    private OpenAccountAdapter mStaffGroupAdapter;
    private TextView mSelectedCountTv;
    private CustomFontButton mSureTv;

    /**
     * Count of checked staff kept beside the isChecked flags; only the row click listener changes
     * it.
     */
    private int mSelectCount = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_open_account);

        mStaffGroupLists = new ArrayList<Object>();
        mCharacterLists = new ArrayList<String>();
        mOrignialGroupLists = new ArrayList<>();

        setTitle("选择未开户成员");
        initView();
        initEvent();

        // This activity is passed as the IOpenAccount callback, so the list is filled later in
        // notifyOpenAccountQueryResult, not here.
        mOpenAccountPresent = new OpenAccountPresent(this);
        mOpenAccountPresent.getStaffList(this, getIntent().getStringExtra(COMPANY_ID_PARAM));
    }

    private void initView()
    {
        mCharacterTab = (CharacterSideView) findViewById(R.id.cs_character_tab);
        mSearchEt = (EditText) findViewById(R.id.et_search_staff);
        mStaffGroupListView = (ListView) findViewById(R.id.lv_staff_group);
        mSelectedCountTv = (TextView) findViewById(R.id.tv_selected_12306);
        mSureTv = (CustomFontButton) findViewById(com.na517.car.R.id.tv_sure);

        mStaffGroupAdapter = new OpenAccountAdapter(mContext, mStaffGroupLists);
        mStaffGroupListView.setAdapter(mStaffGroupAdapter);
    }

    private void initEvent()
    {
        //控制右侧索引条的点击监听事件
        mCharacterTab.setOnItemClickListener(new CharacterSideView.OnItemClickListener()
        {
            @Override
            public void onItemClick(String s, int position)
            { //控制左侧列表展示
                for (int i = 0; i < mStaffGroupLists.size(); i++)
                {
                    Object object = mStaffGroupLists.get(i);

                    // Only group letter rows are Strings, so the first String equal to the tapped
                    // letter marks where that group starts.
                    if (object instanceof String && ((String) object).equals(s))
                    {
                        // Header views shift ListView positions, so their count is added to the
                        // data index; e.g. letter "B" at index 3 with one header view selects row
                        // 4.
                        mStaffGroupListView.setSelection(i + mStaffGroupListView.getHeaderViewsCount());
                        break;
                    }
                }
            }
        });

        //搜索监听事件
        mSearchEt.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {

            }

            @Override
            public void afterTextChanged(Editable s)
            {
                // Drops everything except ASCII letters, digits, underscore and CJK ideographs in
                // the range shown, then lower-cases, so "Li Ming!" becomes "liming".
                String sb = s.toString().replaceAll("[^a-zA-Z0-9\\u4E00-\\u9FA5_]", "").toLowerCase();
                mStaffGroupLists.clear();
                try
                {
                    Thread.sleep(50);
                }
                catch (InterruptedException e)
                {
                    e.printStackTrace();
                }

                if (sb.length() >= 1)
                {
                    for (Object object : mOrignialGroupLists)
                    {
                        if (object instanceof StaffInfoBo)
                        {
                            StaffInfoBo staffInfoBo = (StaffInfoBo) object;

                            // A staff row matches when the cleaned query appears anywhere in its
                            // namePY or name; group letters are skipped, so results form a flat
                            // list without headers.
                            if (staffInfoBo.namePY.indexOf(sb) != -1 || staffInfoBo.name.indexOf(sb) != -1)
                            {
                                mStaffGroupLists.add(staffInfoBo);
                            }
                        }
                    }

                    //搜索结果 隐藏索引
                    mCharacterTab.setTypeList(new ArrayList<String>());
                }
                else if (sb.length() == 0)
                {
                    // An empty query restores every header and row in their original order.
                    mStaffGroupLists.addAll(mOrignialGroupLists);
                    //显示索引
                    mCharacterTab.setTypeList(mCharacterLists);
                }

                // Runs for both branches because the displayed list was cleared above.
                mStaffGroupAdapter.notifyDataSetChanged();
            }
        });

        mStaffGroupListView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                // position indexes the displayed list directly; a tap on a group letter changes no
                // flag and only refreshes the count text.
                Object object = mStaffGroupLists.get(position);
                if (object instanceof StaffInfoBo)
                {
                    StaffInfoBo staffInfoBo = (StaffInfoBo) object;
                    if (staffInfoBo.isChecked)
                    {
                        staffInfoBo.isChecked = false;
                        mSelectCount--;
                    }
                    else
                    {
                        // With nine already checked, tapping an unchecked row shows the limit
                        // toast and returns before the count or flag changes; unchecking is never
                        // blocked.
                        if (mSelectCount >= MAX_SELECT_STAFF_ACCOUNT)
                        {
                            ToastUtils.showMessage("可以最多选择" + MAX_SELECT_STAFF_ACCOUNT + "个同事批量开户");
                            SensorsDataAutoTrackHelper.trackListView(parent, view, position);
                            return;
                        }

                        mSelectCount++;
                        staffInfoBo.isChecked = true;
                    }
                }

                mSelectedCountTv.setText("已选择" + mSelectCount + "人");
                mStaffGroupAdapter.notifyDataSetChanged();
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });

        mSureTv.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                ArrayList<StaffInfoBo> staffList = new ArrayList<StaffInfoBo>();
                // Scans the unfiltered list, so staff checked before a search narrowed the view
                // are still submitted.
                for(Object object:mOrignialGroupLists) {
                    if(object instanceof StaffInfoBo) {
                        StaffInfoBo staffInfoBo = (StaffInfoBo) object;
                        if(staffInfoBo.isChecked) {
                            staffList.add(staffInfoBo);
                        }
                    }
                }
                // With nothing checked no request is sent.
                if(staffList.size() == 0) {
                    ToastUtils.showMessage("请选择员工");
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }

                // Sends the company ID from the intent and the checked staff;
                // notifyOpenAccountResult closes the screen when the presenter reports back.
                mOpenAccountPresent.openAccount(mContext, getIntent().getStringExtra(COMPANY_ID_PARAM), staffList);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * Entry point for other screens: packs the company ID under COMPANY_ID_PARAM and starts this
     * activity with that bundle.
     */
    public static void entryOpenAccount(Context context, String companyID) {
        Bundle bundle = new Bundle();
        bundle.putString(COMPANY_ID_PARAM, companyID);
        IntentUtils.startActivity(context, OpenAccountActivity.class, bundle);
    }

    /**
     * Presenter callback with the company's staff groups; an empty result hides the content
     * layout, shows the no-data layout and leaves the lists empty.
     */
    @Override
    public void notifyOpenAccountQueryResult(ArrayList<OpenAccountModel> staffGroups)
    {
        mStaffGroupLists.clear();
        if(staffGroups.size() == 0) {
            findViewById(R.id.layout_no_data).setVisibility(View.VISIBLE);
            findViewById(R.id.activity_open_account).setVisibility(View.GONE);
        } else {
            findViewById(R.id.layout_no_data).setVisibility(View.GONE);
            findViewById(R.id.activity_open_account).setVisibility(View.VISIBLE);
            createGroupData(staffGroups);
        }
    }

    /**
     * Flattens groups in header-then-members order; e.g. groups A[a1, a2] and B[b1] give the
     * displayed list "A", a1, a2, "B", b1 and the index list "A", "B".
     */
    private void createGroupData(ArrayList<OpenAccountModel> staffGroups)
    {
        int staffGroupSize = staffGroups.size();
        for (int i = 0; i < staffGroupSize; i++)
        {
            mCharacterLists.add(staffGroups.get(i).firstLetter);
            mStaffGroupLists.add(staffGroups.get(i).firstLetter);
            int staffInfoBoListSize = staffGroups.get(i).staffInfoBoList.size();
            for (int j = 0; j < staffInfoBoListSize; j++)
            {
                mStaffGroupLists.add(staffGroups.get(i).staffInfoBoList.get(j));
            }
        }

        // The snapshot is taken after building, so the unfiltered copy matches the first display
        // exactly.
        mOrignialGroupLists.addAll(mStaffGroupLists);
        mCharacterTab.setTypeList(mCharacterLists);
        mStaffGroupAdapter.notifyDataSetChanged();
    }

    @Override
    public void notifyOpenAccountResult()
    {
        finish();
    }
}
