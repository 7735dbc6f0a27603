/*
 * Shows a company's outer contacts grouped by the first character of each contact's spelling, with
 * a letter grid as the list header and a letter index at the side. onResume loads the data through
 * a gateway request, but only for admins, main admins or the attn role. refreshView then builds
 * the groups, the letter lists and a flat contact list that the search screen and the label filter
 * share. A label filter result swaps the grouped adapter for a flat one. mIsFilter and
 * mIsFilterData record that mode, so onResume skips reloading and back (key or title bar) restores
 * the grouped view.
 */
package com.lanvedor.activity.addressbook;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.lanvedor.activity.base.BaseActivity;
import com.lanvedor.adapter.OuterContactListAdapter;
import com.lanvedor.business.request.model.InLableInfoVo;
import com.lanvedor.business.request.model.OuterContactListRequest;
import com.lanvedor.business.response.model.OutContacterLabelListResponse;
import com.lanvedor.widget.AddOuterContactPop;
import com.na517.lanvedor.R;
import com.na517.publiccomponent.model.RequestUtil;
import com.na517.selectpassenger.model.response.AddressBookOutContactsInfo;
import com.na517.selectpassenger.model.response.AddressBookOuterContactInfo;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.tools.common.BaseApplication;
import com.tools.common.adapter.BaseListAdapter;
import com.tools.common.adapter.BaseViewHolder;
import com.tools.common.contact.Contact;
import com.tools.common.contact.OnContactOperateResultListener;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.util.IntentUtils;
import com.tools.common.util.PackageUtils;
import com.tools.common.util.StringUtils;
import com.tools.common.util.ToastUtils;
import com.tools.common.view.CharacterSideView;
import com.tools.common.widget.InScrollGridView;
import com.tools.common.widget.InScrollListView;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeMap;

/**
 * Acts as the click target for the title bar, search and filter buttons, for contact rows in the
 * nested and filtered lists, for the add popup's two add paths, for phone-contact import results
 * and for the side letter index.
 */
public class OuterContactListActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, AddOuterContactPop.AddStaffListener, OnContactOperateResultListener,
        CharacterSideView.OnItemClickListener {

    private ImageView mIvEmpty;
    private View mViewContent;
    private LinearLayout mLayoutFilter;
    private LinearLayout mLayoutSearch;
    private RelativeLayout mFliterNodata;
    private ListView mListView;
    private View mListHeadView;
    private InScrollGridView mCharGV;
    private CharacterSideView mSideView;
    private BaseListAdapter<String> mCharAdapter;
    private BaseListAdapter<OutContactModel> mStaffAdapter;
    /**
     * Group keys in TreeMap order, shared by the side index and the header grid; cleared and
     * refilled on every refreshView.
     */
    private ArrayList<String> mLetterLists = new ArrayList<>();

    private String mCompanyNo;
    private String mCompanyName;
    private String mTmcNumber;
    private String mStaffNumber;

    //刷新数据标记
    private boolean mIsFirstRun = true;

    /**
     * Raw parsed response; each entry wraps a contact plus its ID-card map, which refreshView
     * copies onto the contact.
     */
    private List<AddressBookOuterContactInfo> mContactInfoList; //外部联系人列表参数
    /**
     * Every contact flattened in group order; passed to the search screen and used as the source
     * for label filtering.
     */
    private List<AddressBookOutContactsInfo>  mSearchOutContactsInfos = new ArrayList<>(); //搜索用的数据

    private final static int FILTER_REQUEST_CODE = 1001;
    private final static int OUTER_CONTACT_DETAILS = 1002;

    /**
     * Set to 0 when the filter screen is opened and reset to -1 only in leftBtnClick, so after any
     * filter attempt back restores the list instead of closing.
     */
    private int mIsFilter = -1;
    /**
     * leftBtnClick reads this to know the header was removed and must be added back before the
     * grouped adapter returns.
     */
    private boolean mIsFilterData = false; //如果筛选出有数据，数据是筛选的数据
    /**
     * Sent to the filter screen so earlier choices come back with it; replaced by whatever that
     * screen returns.
     */
    private ArrayList<OutContacterLabelListResponse> mLabelListRespose = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_outer_contact_list);
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        //0表示在筛选界面,如果在筛选界面或者显示的是筛选数据，不调用初始化数据接口
        if (mIsFilter == 0 || mIsFilterData) {
            // Reloading here would replace the filtered flat list with the grouped one, because
            // onResume also runs on return from the filter screen.
            return;
        }
       //头数据
        if (null != mListHeadView){
            mListHeadView.setVisibility(View.VISIBLE);
        }
        // Only admins, main admins or attn role 1 get the add icon and the data load; for others
        // the list stays empty. Returning from the detail or add screens reloads through this
        // path.
        int attnRole = getIntent().getIntExtra("isAttnRole", 0);
        boolean isAdmin = getIntent().getBooleanExtra("isAdmin", false);
        boolean isMainAdmin = getIntent().getBooleanExtra("isMainAdmin", false);
        if (isAdmin || isMainAdmin || attnRole == 1) {
            mTitleBar.setHomeImageView(com.na517.R.drawable.icon_add);
            initData();
        }
    }

    /**
     * Reads the intent extras used by every request and bundle, then binds the views; the grouped
     * adapter and header are the default state that the filter and cancel paths return to.
     */
    private void initView() {
        setTitle("外部联系人");
        mCompanyNo = getIntent().getStringExtra("companyNo");
        mCompanyName = getIntent().getStringExtra("companyName");

        mTmcNumber = getIntent().getStringExtra("tmcNo");
        mStaffNumber = getIntent().getStringExtra("staffno");
        mTitleBar.setRightButtonDrawable(com.na517.R.drawable.icon_wenhao);

        mIvEmpty = (ImageView) findViewById(com.na517.car.R.id.iv_empty);
        mViewContent = findViewById(com.na517.R.id.layout_content);
        mLayoutSearch = (LinearLayout) findViewById(R.id.layout_search);
        mLayoutFilter = (LinearLayout) findViewById(R.id.layout_filter);
        mFliterNodata = (RelativeLayout) findViewById(R.id.rl_filter_no_data);

        mListView = (ListView) findViewById(com.na517.R.id.list_view);
        mSideView = (CharacterSideView) findViewById(com.na517.car.R.id.citys_bladeview);

        // The header holds the letter grid and sits at list position 0, ahead of every group row.
        mListHeadView = LayoutInflater.from(mContext).inflate(R.layout.header_outer_contact_list, null);
        mCharGV = (InScrollGridView) mListHeadView.findViewById(com.na517.car.R.id.gv_char_sort_list);
        mListView.addHeaderView(mListHeadView);

        //首字母列表
        mCharAdapter = new BaseListAdapter<String>(mContext, null, com.na517.R.layout.sp_item_city_grid_list) {
            @Override
            public void getView(BaseViewHolder holder, String bean) {
                holder.setText(com.na517.car.R.id.tv_item_grid_city_name, bean);
            }
        };
        mCharGV.setAdapter(mCharAdapter);

        //点击首字母跳转到对应分组
        mCharGV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Grid item i is group i, and the +1 skips the header; for example, tapping the
                // third letter (i = 2) selects list position 3, the third group row.
                mListView.setSelection(i + 1);
                SensorsDataAutoTrackHelper.trackListView(adapterView, view, i);
            }
        });

        //按首字母分组的联系人列表
        mStaffAdapter = new BaseListAdapter<OutContactModel>(mContext, null, R.layout.depart_staff_list_item_layout) {
            @Override
            public void getView(BaseViewHolder holder, OutContactModel bean) {
                ((TextView) holder.getView(com.na517.car.R.id.tv_item_name_title)).setText(bean.charStr);
                InScrollListView staffLv = (InScrollListView) holder.getView(com.na517.car.R.id.lv_staff_list);
                staffLv.setDividerHeight(0);
                staffLv.setOnItemClickListener(OuterContactListActivity.this);
                OuterContactListAdapter adapter = new OuterContactListAdapter(mContext);
                adapter.setList(bean.outContactsInfos);
                staffLv.setAdapter(adapter);
            }
        };
        mListView.setAdapter(mStaffAdapter);
        // The home image opens the add popup, handled by the iv_title_bar_home case in onClick.
        mTitleBar.getHomeImageView().setOnClickListener(this);
        mLayoutSearch.setOnClickListener(this);
        mLayoutFilter.setOnClickListener(this);

        mSideView.setOnItemClickListener(this);//右侧字母导航触摸银师监听

        // The cancel icon on the no-result filter banner restores the grouped list.
        findViewById(com.na517.R.id.iv_cancel).setOnClickListener(this);
    }

    //获取外部联系人列表数据接口
    private void initData() {
        // Asks for the company's outer contacts using the tmc, company and staff numbers from the
        // intent.
        OuterContactListRequest request = new OuterContactListRequest();
        request.tmcno = mTmcNumber;
        request.companyno = mCompanyNo;// 公司id
        request.companyname = mCompanyName;
        request.staffno = mStaffNumber;
        request.isoriginal = 1;
        NetWorkUtils.startByGatewayNew(BaseApplication.getContext(), "https://gateway.travel.example",
                "CLBUSSINFOADMINSERVICE", null, "api/outContactController/queryOutContactsInfoByDept",
                request, RequestUtil.getUserRequest(), new ResponseCallback() {
                    @Override
                    public void onLoading() {
                        // Only the first load shows the loading dialog; later reloads from
                        // onResume update the list silently.
                        if (mIsFirstRun) {
                            showLoadingDialog();
                        }
                    }

                    @Override
                    public void onSuccess(String resultStr) {
                        if (mIsFirstRun) {
                            dismissLoadingDialog();
                        }
                        // Set only on success, so after an error the next load shows the dialog
                        // again.
                        mIsFirstRun = false;
                        mContactInfoList = JSON.parseArray(resultStr, AddressBookOuterContactInfo.class);
                        // With no contacts, the empty image replaces the whole content area, and
                        // the letter lists and search data keep their previous values.
                        if (mContactInfoList == null || mContactInfoList.size() == 0) {
                            //公司没有数据显示默认图片
                            mIvEmpty.setImageResource(R.drawable.empty_out_contact2);
                            mIvEmpty.setVisibility(View.VISIBLE);
                            mViewContent.setVisibility(View.GONE);
                        } else {
                            refreshView();
                        }
                    }

                    @Override
                    public void onError(ErrorInfo error) {
                        if (mIsFirstRun) {
                            dismissLoadingDialog();
                        }
                        ToastUtils.showMessageLong(error.getMessage());
                    }
                }, true);
    }

    /**
     * <p>
     * 外部联系人列表刷新数据--TreeMap根据字母分组显示出来
     * </p>
     */
    private void refreshView() {
        // Clears the letter and search lists before the early return, so an empty contact list
        // leaves both empty while the content area is shown.
        mLetterLists.clear();
        mSearchOutContactsInfos.clear();
        mIvEmpty.setVisibility(View.GONE);
        mViewContent.setVisibility(View.VISIBLE);

        if (null == mContactInfoList || mContactInfoList.isEmpty()) {
            return;
        }
        // The TreeMap orders groups by String natural order, so '#' (0x23) sorts before 'A' and
        // uppercase keys before lowercase; "a" and "A" form separate groups.
        TreeMap<String, ArrayList<AddressBookOutContactsInfo>> map = new TreeMap<>();
        for (AddressBookOuterContactInfo info : mContactInfoList) {
            String key = "#";
            // The key is the first character of contactspell, or "#" when it is null or empty.
            if (!StringUtils.isNullOrEmpty(info.outcontactsinfo.contactspell)) {
                key = info.outcontactsinfo.contactspell.substring(0, 1);
            } else {
                key = "#";
            }
            if (null == map.get(key)) {
                ArrayList<AddressBookOutContactsInfo> listals=new ArrayList<AddressBookOutContactsInfo>();
                // Both branches copy the wrapper's ID-card map onto the inner contact, so the
                // contact carries it into the search, filter and detail screens.
                info.outcontactsinfo.outContactsIdCardInfoMap = info.outContactsIdCardInfoMap;
                listals.add(info.outcontactsinfo);
                map.put(key, listals);
            }else{
                info.outcontactsinfo.outContactsIdCardInfoMap = info.outContactsIdCardInfoMap;
                map.get(key).add(info.outcontactsinfo);
            }
        }
        //刷新右侧字母数据
        List<OutContactModel> models = new ArrayList<>();
        Set<String> keys = map.keySet();
        for (String string : keys) {
            mLetterLists.add(string);
            OutContactModel outContactModel = new OutContactModel();
            outContactModel.charStr = string;
            outContactModel.outContactsInfos = map.get(string);
            models.add(outContactModel);
            //添加到搜索数据
            mSearchOutContactsInfos.addAll(map.get(string));
        }
        mSideView.setTypeList(mLetterLists);
        mCharAdapter.notityAdapter(mLetterLists);
        mStaffAdapter.notityAdapter(models);
    }

    @Override
    public void onClick(View v) {
        // One bundle per click, filled only by the case that needs it.
        Bundle bundle = new Bundle();
        switch (v.getId()) {
            case com.na517.car.R.id.iv_title_bar_home:
                AddOuterContactPop addStaffPop = new AddOuterContactPop(mContext, this);
                Rect frame = new Rect();
                getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
                // x puts the popup's right edge at the title bar's right edge; y is the visible
                // frame's top (below the status bar) plus the title bar's bottom, so the popup
                // opens just under the bar.
                addStaffPop.showAtLocation(mTitleBar, Gravity.NO_GRAVITY, mTitleBar.getRight() - addStaffPop.getWidth(), frame.top + mTitleBar.getBottom());
                break;
            /**搜索*/
            case R.id.layout_search:
                // The cast relies on the field being an ArrayList, which is Serializable.
                bundle.putSerializable("data", (Serializable) mSearchOutContactsInfos);
                IntentUtils.startActivity(mContext, SearchOuterContactListActivity.class, bundle);
                break;
            /**筛选*/
            case R.id.layout_filter:
                //0表示筛选界面
                mIsFilter = 0;
                // Marking filter mode before the launch makes onResume skip the reload when the
                // filter screen returns.
                bundle.putBoolean("isFilter", true);
                bundle.putString("companyNo", mCompanyNo);
                bundle.putString("companyName", mCompanyName);
                bundle.putSerializable("labelInfo", mLabelListRespose);
                IntentUtils.startActivityForResult(mContext, OuterContacterLabelFliterActivity.class, bundle, FILTER_REQUEST_CODE);
                break;
            /**叉叉*/
            case com.na517.R.id.iv_cancel:
                // Rebinding mStaffAdapter and rebuilding from mContactInfoList brings the grouped
                // view back. mIsFilter stays 0, so the next back press runs leftBtnClick's restore
                // branch again rather than closing.
                mFliterNodata.setVisibility(View.GONE);
                mListHeadView.setVisibility(View.VISIBLE);
                mListView.setVisibility(View.VISIBLE);
                mSideView.setVisibility(View.VISIBLE);
                mListView.setAdapter(mStaffAdapter);
                refreshView();
                break;
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The parent is either a nested group list or, in filtered mode, mListView after its
        // header was removed. Both use OuterContactListAdapter, so the item is a contact.
        AddressBookOutContactsInfo outerContactInfo = (AddressBookOutContactsInfo) parent.getItemAtPosition(position);
        Bundle bundle=new Bundle();
        bundle.putSerializable("data", outerContactInfo);
        bundle.putString("companyNo", mCompanyNo);
        bundle.putString("companyName", mCompanyName);
        // The detail screen's result gets no handling in onActivityResult; the list is refreshed
        // by the onResume reload instead.
        IntentUtils.startActivityForResult(mContext, OuterContactDetailsActivity.class, bundle, OUTER_CONTACT_DETAILS);
        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
    }

    // 标题栏右侧按钮：打开说明页
    @Override
    public void rightBtnClick() {
        Bundle bundle = new Bundle();
        // The help page shown depends on whether the app's package name contains the given string.
        if (PackageUtils.getPackageName(this).contains("com.epectravel.epec.trip")) {
            bundle.putString("Url", "http://www.partner.example/help.html");
        } else {
            bundle.putString("Url", "https://www.travel.example//addressListIllustration/outerLinkMan");
        }
        bundle.putString("title", "外部联系人说明");
        IntentUtils.startActivity(mContext, H5ExplainActivity.class, bundle);
    }

    @Override
    public void leftBtnClick() {
        // In filter mode, back restores the grouped list instead of closing the screen.
        if (mIsFilter == 0) {
            mIsFilter = -1;
            mListView.setPadding(0, 0, 0, 0);
            mFliterNodata.setVisibility(View.GONE);
            mListHeadView.setVisibility(View.VISIBLE);
            mListView.setVisibility(View.VISIBLE);
            mSideView.setVisibility(View.VISIBLE);
            if (mIsFilterData) {
                // The header is re-added only when filtering removed it, so it never appears
                // twice.
                mListView.addHeaderView(mListHeadView);
            }
            mIsFilterData = false;
            // Drops the listener used by the filtered flat list; grouped rows deliver clicks
            // through their nested lists.
            mListView.setOnItemClickListener(null);
            mListView.setAdapter(mStaffAdapter);
            refreshView();
        } else {
            super.leftBtnClick();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Sends the hardware back key through the same filter-exit logic as the title bar.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            leftBtnClick();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void manualAddStaff() {
        MobclickAgent.onEvent(mContext, "TXL_WBLXR_TJWBLXR");
        Bundle bundle = new Bundle();
        bundle.putString("companyNo", mCompanyNo);
        bundle.putString("companyName", mCompanyName);
        bundle.putBoolean("isFilter", true);
        bundle.putString("staffNo", mStaffNumber);
        IntentUtils.startActivity(mContext, AddOuterContactActivity.class, bundle);
    }

    /**
     * 从手机通讯录导入外部的联系人
     */
    @Override
    public void contactAddStaff() {
        // Opens the phone address book import with this company and staff number.
        LocalAddressBookActivity.entryLocalAddressBook(mContext, mCompanyName, mCompanyNo, mStaffNumber, 1);
    }

    @Override
    public void success(List<Contact> models) {
        Bundle bundle = new Bundle();
        // Only the first imported contact is used; an empty list opens the add screen with an
        // empty bundle, without company data.
        if (models.size() > 0) {
            bundle.putSerializable("contact", models.get(0));
        }
        IntentUtils.startActivity(mContext, AddOuterContactActivity.class, bundle);
    }

    @Override
    public void error(Exception e) {

    }

    @Override
    public void onItemClick(String s, int position) {
        // Adds the header count to the group index; with the header present, position 2 selects
        // list position 3.
        mListView.setSelection(position + mListView.getHeaderViewsCount());
    }

    /**
     * 外部联系人:label
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled filter returns here with mIsFilter still 0, so the grouped list stays and
        // back restores it.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case FILTER_REQUEST_CODE:
                // A null or empty result returns before filtering and keeps the grouped view.
                mLabelListRespose = (ArrayList<OutContacterLabelListResponse>) data.getSerializableExtra("lableInfo");
                if (mLabelListRespose == null || mLabelListRespose.size() == 0) {
                    return;
                }
                //主标签和子标签
                List<String> lableIds = new ArrayList<String>();
                List<String> lableNames = new ArrayList<String>();
                for (OutContacterLabelListResponse response : mLabelListRespose) {
                    // A null entry ends the scan, so entries after it add no chosen ids.
                    if (response == null) {
                        break;
                    }
                    // Collects chosen ids and names from every main label's sub-labels; the names
                    // are shown only when nothing matches.
                    for (InLableInfoVo vo : response.lableInfoVos) {
                        if (vo.isChoose) {
                            lableIds.add(vo.labelId);
                            lableNames.add(vo.labelName);
                        }
                    }
                }
                ArrayList<AddressBookOutContactsInfo> filterBookOutContactsInfos = new ArrayList<AddressBookOutContactsInfo>();
                // A contact is kept if any of its label ids was chosen, and break adds it only
                // once; for example, ids [a, b] with b chosen are added once.
                for (AddressBookOutContactsInfo outContactsInfo : mSearchOutContactsInfos) {
                    if (outContactsInfo == null || outContactsInfo.lableids == null) {
                        continue;
                    }
                    for (String id : outContactsInfo.lableids) {
                        if (lableIds.contains(id)) {
                            filterBookOutContactsInfos.add(outContactsInfo);
                            break;
                        }
                    }
                }
                // On a match, a flat adapter replaces the groups, the header is removed and this
                // activity takes the item clicks.
                if (filterBookOutContactsInfos.size() != 0) {
                    //数据是筛选的数据
                    mIsFilterData = true;
                    OuterContactListAdapter adapter = new OuterContactListAdapter(mContext);
                    mListView.setAdapter(adapter);
                    adapter.setList(filterBookOutContactsInfos);
                    mListView.setPadding(0, 0, 0, 0);
                    mListView.removeHeaderView(mListHeadView);
                    mListView.setOnItemClickListener(this);
                } else {
                    //没有筛选出数据
                    mFliterNodata.setVisibility(View.VISIBLE);
                    // Chosen names are joined with trailing spaces; for example, names "A" and "B"
                    // give "A B " after the prefix.
                    StringBuilder sBuilder = new StringBuilder();
                    for (String name : lableNames) {
                        sBuilder.append(name + " ");
                    }
                    ((TextView) findViewById(com.na517.car.R.id.tv_filter_condition)).setText("筛选条件: " + sBuilder.toString());
                    mListView.setVisibility(View.GONE);
                }
                // The side index is hidden in both outcomes because its letters match only the
                // grouped rows.
                mSideView.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    /**
     * One grouped row: the letter key and the contacts whose spelling starts with it.
     */
    static class OutContactModel implements Serializable {
        public String charStr;
        public ArrayList<AddressBookOutContactsInfo> outContactsInfos;
    }
}
