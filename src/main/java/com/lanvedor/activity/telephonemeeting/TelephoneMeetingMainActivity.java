/*
 * Shows the user's telephone conferences in four sections (underway, booked, ended, cancelled) and
 * handles loading, paging, pull-down refresh and opening the related call screens. Each section
 * has its own ArrayList, adapter and list view. Each query hands this activity to
 * QueryConferenceInfoPresent as its IBuinessGetConferenceInfo: getRequestConferenceInfoParam
 * builds the request and loadConferenceInfo applies the result. The shared fields mConferenceType
 * and mPullDownKeyId choose between two kinds of query. Type 0 with an empty key is a full reload
 * that clears every list. Types 1 to 4 append one more page to a single section, starting after
 * its last loaded keyID. Screens opened with REfRESH_REQUEST_CODE trigger a full reload when they
 * return RESULT_OK.
 */
package com.lanvedor.activity.telephonemeeting;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.lanvedor.Na517Application;
import com.lanvedor.activity.base.BaseActivity;
import com.lanvedor.business.response.model.ResponseAllConferenceVo;
import com.lanvedor.business.telephonemeeting.IBuinessGetConferenceInfo;
import com.lanvedor.business.telephonemeeting.IQueryCallStatusListener;
import com.lanvedor.business.telephonemeeting.QueryCallStatusPresent;
import com.lanvedor.business.telephonemeeting.QueryConferenceInfoPresent;
import com.lanvedor.business.telephonemeeting.requestmodel.RequestCallParamVo;
import com.lanvedor.business.telephonemeeting.requestmodel.RequestConferenceVo;
import com.lanvedor.business.telephonemeeting.requestmodel.RequestPhoneVo;
import com.lanvedor.business.telephonemeeting.responsemodel.ResponseConferenceVo;
import com.lanvedor.business.telephonemeeting.responsemodel.ResponseModifyPhoneVo;
import com.na517.lanvedor.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.tools.common.adapter.BaseListAdapter;
import com.tools.common.adapter.BaseViewHolder;
import com.tools.common.util.IntentUtils;
import com.tools.common.util.TimeUtils;
import com.tools.common.util.ToastUtils;
import com.tools.common.widget.InScrollListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * 电话会议主界面
 */
public class TelephoneMeetingMainActivity extends BaseActivity implements View.OnClickListener, IBuinessGetConferenceInfo, SwipeRefreshLayout.OnRefreshListener {
    /**
     * Request code used for every screen this activity opens for a result. onActivityResult
     * reloads all sections only when a screen started with this code returns RESULT_OK.
     */
    public static final int REfRESH_REQUEST_CODE = 1001;
    private InScrollListView mSlvConferenceIng, mSlvConferenceOrdered, mSlvConferenceEnded, mSlvConferenceCanceled;
    private BaseListAdapter<ResponseConferenceVo> mConferenceingAdapter, mConferenceOrderedAdapter, mConferenceEndedAdapter, mConferenceCanceledAdapter;
    /**
     * Each list is the backing data of the adapter for the same section. Adapters show additions
     * only after notifyDataSetChanged, and item click positions index these lists directly.
     */
    private ArrayList<ResponseConferenceVo> mConferenceListIng, mConferenceListOrdered, mConferenceListEnded, mConferenceListCanceled;
    /**
     * Paging cursor sent as keyID. It is empty for a full reload. For a load-more it holds the
     * keyID of the last item already shown in the section being extended.
     */
    private String mPullDownKeyId = "";//下拉刷新时为空
    /**
     * Query type sent with each request, using the codes listed on getRequestConferenceInfoParam.
     * 0 clears and refills every section; 1 to 4 append a page to one section.
     */
    private int mConferenceType;
    private SwipeRefreshLayout mSwipeLayout;
    private ScrollView mSlv;
    /**
     * True only between REFRESH_START and REFRESH_COMPLETE. This lets loadConferenceInfo stop the
     * spinner only for loads started by the pull gesture, not for load-more or returns from other
     * screens.
     */
    private boolean mIsPullDownRefresh = false;
    private static final int REFRESH_COMPLETE = 0X110;
    private static final int REFRESH_START = 0x111;
    /**
     * Runs both refresh steps as queued messages on the looper of the thread that builds the
     * activity. REFRESH_START resets the cursor and type and queries; REFRESH_COMPLETE stops the
     * spinner and clears the flag.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case REFRESH_COMPLETE:
                    mSwipeLayout.setRefreshing(false);
                    mIsPullDownRefresh = false;
                    break;
                case REFRESH_START:
                    // The flag is set before the query so the result path knows to post
                    // REFRESH_COMPLETE.
                    mIsPullDownRefresh = true;
                    mConferenceType = 0;
                    mPullDownKeyId = "";
                    new QueryConferenceInfoPresent(TelephoneMeetingMainActivity.this).getConferenceInfo(mContext, false);
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_telephone_meeting_main);
        setTitle("电话会议");
        // initView must run before initAdapter, because the adapters are built over the lists
        // created there. Both must run before the first query, whose callback fills those lists.
        initView();
        initAdapter();
        initEvent();
        // The first load uses the field defaults, type 0 and an empty key, so it is a full reload
        // of all four sections.
        new QueryConferenceInfoPresent(this).getConferenceInfo(mContext, false);
    }

    /**
     * 初始化布局文件
     */
    private void initView() {
        mConferenceListIng = new ArrayList<>();
        mConferenceListOrdered = new ArrayList<>();
        mConferenceListEnded = new ArrayList<>();
        mConferenceListCanceled = new ArrayList<>();
        mSlvConferenceIng = (InScrollListView) findViewById(R.id.slv_underway_meeting);
        mSlvConferenceOrdered = (InScrollListView) findViewById(R.id.slv_has_ordered_meeting);
        mSlvConferenceEnded = (InScrollListView) findViewById(R.id.slv_has_finished_meeting);
        mSlvConferenceCanceled = (InScrollListView) findViewById(R.id.slv_has_cancled_meeting);
        mSlv = (ScrollView) findViewById(R.id.slv_has_data);
        mSwipeLayout = (SwipeRefreshLayout) findViewById(R.id.srl_data);
        mSwipeLayout.setSize(SwipeRefreshLayout.DEFAULT);
        mSwipeLayout.setColorSchemeResources(R.color.color_119dee);
        mSwipeLayout.setOnRefreshListener(this);
        //单人电话
        findViewById(R.id.tv_single_telephone).setOnClickListener(this);
        //创建电话会议
        findViewById(R.id.tv_telephone_meeting).setOnClickListener(this);
        //进行中电话会议查看更多
        findViewById(R.id.tv_underway_meeting_load_more).setOnClickListener(this);
        //已预约电话会议查看更多
        findViewById(R.id.tv_has_ordered_meeting_load_more).setOnClickListener(this);
        //已通话电话会议查看更多
        findViewById(R.id.tv_has_finished_meeting_load_more).setOnClickListener(this);
        //已取消电话会议查看更多
        findViewById(R.id.tv_has_cancled_meeting_load_more).setOnClickListener(this);
        // Re-evaluated on every scroll change. A downward drag inside scrolled content then
        // scrolls the content back instead of starting a refresh.
        mSlv.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                if (mSwipeLayout != null) {
                    // 只有滚动到顶部时才允许下拉刷新
                    mSwipeLayout.setEnabled((mSlv.getScrollY() == 0));
                }
            }
        });
    }

    /**
     * 初始化ListView的adapter
     */
    private void initAdapter() {
        // Underway rows with launchType 1 are single calls: they show the called name and no enter
        // button. Other rows show the theme and an enter button that checks the conference state
        // before joining.
        mConferenceingAdapter = new BaseListAdapter<ResponseConferenceVo>(mContext, mConferenceListIng, R.layout.item_telephone_meeting_main) {
            @Override
            public void getView(BaseViewHolder viewHolder, final ResponseConferenceVo responseConferenceVo) {
                if (responseConferenceVo.launchType == 1) {
                    viewHolder.getView(R.id.tv_enter_telephone_meeting).setVisibility(View.GONE);
                    viewHolder.setText(R.id.tv_meeting_name, responseConferenceVo.calledName + "（单人通话）");
                } else {
                    viewHolder.getView(R.id.tv_enter_telephone_meeting).setVisibility(View.VISIBLE);
                    viewHolder.setText(R.id.tv_meeting_name, responseConferenceVo.theme);
                }
                ((TextView) viewHolder.getView(R.id.tv_meeting_name)).setTextColor(Color.parseColor("#6ccd61"));
                viewHolder.getView(R.id.tv_enter_telephone_meeting_detail).setVisibility(View.GONE);
                viewHolder.setText(R.id.tv_meeting_master, responseConferenceVo.hostName + " 发起");
                viewHolder.getView(R.id.right_row).setVisibility(View.GONE);
                // Hides the divider under the last row only. With 3 items, positions 0 and 1 show
                // it and position 2 does not. Each adapter applies the same rule against its own
                // list.
                if (viewHolder.getPosition() == (mConferenceListIng.size() - 1)) {
                    viewHolder.getView(com.na517.R.id.v_divide).setVisibility(View.GONE);
                } else {
                    viewHolder.getView(com.na517.R.id.v_divide).setVisibility(View.VISIBLE);
                }
                viewHolder.getView(R.id.tv_enter_telephone_meeting).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The participant number is the current user's staff id, read from the
                        // application's account info when the button is clicked.
                        checkConferenceState(responseConferenceVo.keyID, responseConferenceVo.confid, Na517Application.getInstance().getAccountInfo().getmStaffIDForPay());
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            }
        };
        // Booked rows show the theme, the host and the appointment time formatted by
        // getLegalTimeStr. Their clicks go through the item listener set in initEvent.
        mConferenceOrderedAdapter = new BaseListAdapter<ResponseConferenceVo>(mContext, mConferenceListOrdered, R.layout.item_telephone_meeting_main) {
            @Override
            public void getView(BaseViewHolder viewHolder, ResponseConferenceVo responseConferenceVo) {
                viewHolder.setText(R.id.tv_meeting_name, responseConferenceVo.theme);
                ((TextView) viewHolder.getView(R.id.tv_meeting_name)).setTextColor(Color.parseColor("#ff9133"));
                viewHolder.setText(R.id.tv_meeting_master, responseConferenceVo.hostName + "发起");
                viewHolder.setText(R.id.tv_enter_telephone_meeting_detail, getLegalTimeStr(responseConferenceVo.appointmentTime));
                if (viewHolder.getPosition() == (mConferenceListOrdered.size() - 1)) {
                    viewHolder.getView(com.na517.R.id.v_divide).setVisibility(View.GONE);
                } else {
                    viewHolder.getView(com.na517.R.id.v_divide).setVisibility(View.VISIBLE);
                }
            }
        };
        // Ended single calls (launchType 1) show one line with the host name and make the name and
        // host views INVISIBLE, so those views keep their space. Group calls hide that line with
        // GONE.
        mConferenceEndedAdapter = new BaseListAdapter<ResponseConferenceVo>(mContext, mConferenceListEnded, R.layout.item_telephone_meeting_main) {
            @Override
            public void getView(BaseViewHolder viewHolder, ResponseConferenceVo responseConferenceVo) {
                viewHolder.setText(R.id.tv_enter_telephone_meeting_detail, getLegalTimeStr(responseConferenceVo.appointmentTime));
                if (responseConferenceVo.launchType == 1) {
                    viewHolder.getView(R.id.tv_single_meeting).setVisibility(View.VISIBLE);
                    viewHolder.getView(R.id.tv_meeting_name).setVisibility(View.INVISIBLE);
                    viewHolder.getView(R.id.tv_meeting_master).setVisibility(View.INVISIBLE);
                    viewHolder.setText(R.id.tv_single_meeting, responseConferenceVo.hostName + "（单人通话）");
                } else {
                    viewHolder.getView(R.id.tv_meeting_name).setVisibility(View.VISIBLE);
                    viewHolder.getView(R.id.tv_meeting_master).setVisibility(View.VISIBLE);
                    viewHolder.getView(R.id.tv_single_meeting).setVisibility(View.GONE);
                    // Example: theme "Weekly" with count 5 renders as "Weekly（5人）", and the second
                    // line shows calledName.
                    viewHolder.setText(R.id.tv_meeting_name, responseConferenceVo.theme + "（" + responseConferenceVo.count + "人）");
                    viewHolder.setText(R.id.tv_meeting_master, responseConferenceVo.calledName);
                }
                if (viewHolder.getPosition() == (mConferenceListEnded.size() - 1)) {
                    viewHolder.getView(com.na517.R.id.v_divide).setVisibility(View.GONE);
                } else {
                    viewHolder.getView(com.na517.R.id.v_divide).setVisibility(View.VISIBLE);
                }
            }
        };
        // Cancelled rows always use the group layout (theme with count, called name, formatted
        // time); there is no single-call branch.
        mConferenceCanceledAdapter = new BaseListAdapter<ResponseConferenceVo>(mContext, mConferenceListCanceled, R.layout.item_telephone_meeting_main) {
            @Override
            public void getView(BaseViewHolder viewHolder, ResponseConferenceVo responseConferenceVo) {
                viewHolder.setText(R.id.tv_enter_telephone_meeting_detail, getLegalTimeStr(responseConferenceVo.appointmentTime));
                viewHolder.setText(R.id.tv_meeting_name, responseConferenceVo.theme + "（" + responseConferenceVo.count + "人）");
                viewHolder.setText(R.id.tv_meeting_master, responseConferenceVo.calledName);
                if (viewHolder.getPosition() == (mConferenceListCanceled.size() - 1)) {
                    viewHolder.getView(com.na517.R.id.v_divide).setVisibility(View.GONE);
                } else {
                    viewHolder.getView(com.na517.R.id.v_divide).setVisibility(View.VISIBLE);
                }
            }
        };
        // The underway list gets no item click listener in initEvent. Its only action is the enter
        // button inside each row.
        mSlvConferenceIng.setAdapter(mConferenceingAdapter);
        mSlvConferenceOrdered.setAdapter(mConferenceOrderedAdapter);
        mSlvConferenceEnded.setAdapter(mConferenceEndedAdapter);
        mSlvConferenceCanceled.setAdapter(mConferenceCanceledAdapter);

    }

    /**
     * 检查电话会议是否已开始
     *
     * @param keyId
     * @param conferenceId
     * @param participantNO
     */
    private void checkConferenceState(final String keyId, final String conferenceId, final String participantNO) {
        // Queries the live state of one conference. State 2 opens the join screen with the full
        // response. Any other state reloads all sections, with a toast first for state 3 or 4.
        new QueryCallStatusPresent(new IQueryCallStatusListener() {

            @Override
            public void onError(String responseMess) {
                // Errors only show the message; the lists are left as they are.
                ToastUtils.showMessage(responseMess);
            }

            @Override
            public void onSuccess(ResponseModifyPhoneVo response) {
                if (response.confidState == 2) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("ResponseModifyPhoneVo", response);
                    // Opened for result, so a RESULT_OK return reloads the lists through
                    // onActivityResult.
                    IntentUtils.startActivityForResult(mContext, MeetingJoinActivity.class, bundle, REfRESH_REQUEST_CODE);
                } else {
                    if (response.confidState == 3) {
                        ToastUtils.showMessage("该会议已取消!");
                    } else if (response.confidState == 4) {
                        ToastUtils.showMessage("该会议已结束!");
                    }
                    // Resetting the type and cursor makes this a full reload, so the row is
                    // redrawn from fresh data. A state other than 2, 3 or 4 reloads without a
                    // toast.
                    mConferenceType = 0;
                    mPullDownKeyId = "";
                    new QueryConferenceInfoPresent(TelephoneMeetingMainActivity.this).getConferenceInfo(mContext, true);
                }
            }

            // Builds the request the presenter sends, from the values captured when the enter
            // button was clicked.
            @Override
            public RequestCallParamVo loadRequsetData() {
                RequestCallParamVo callParamVo = new RequestCallParamVo();
                callParamVo.confid = conferenceId;
                callParamVo.currentNO = participantNO;
                callParamVo.keyID = keyId;
                return callParamVo;
            }
        }).start(mContext, true);
    }

    /**
     * 编写代码响应ListView的点击事件
     */
    private void initEvent() {
        mSlvConferenceOrdered.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position is used as an index into the section's backing list, the same list
                // its adapter displays.
                enterMeetingDetail(mConferenceListOrdered.get(position));
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });
        mSlvConferenceEnded.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                enterMeetingDetail(mConferenceListEnded.get(position));
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });

        mSlvConferenceCanceled.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                enterMeetingDetail(mConferenceListCanceled.get(position));
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });
    }

    /**
     * 进入会议详情页面
     *
     * @param vo
     */
    private void enterMeetingDetail(ResponseConferenceVo vo) {
        // Packs the conference into a RequestPhoneVo stored under CONFERENCE_STATE. The screen to
        // open is chosen from the conference's state and launchType.
        RequestPhoneVo requestPhoneVo = new RequestPhoneVo();
        requestPhoneVo.keyID = vo.keyID;
        requestPhoneVo.participantNO = Na517Application.getInstance().getAccountInfo().getmStaffIDForPay();
        requestPhoneVo.launchType = vo.launchType;
        // For a single call, the host's number and phone are sent as the called party.
        if (vo.launchType == 1) {
            requestPhoneVo.calledNO = vo.hostNO;
            requestPhoneVo.calledPhone = vo.hostPhone;
        }
        Bundle bundle = new Bundle();
        bundle.putSerializable("CONFERENCE_STATE", requestPhoneVo);
        if (vo.state == 1) {
            // State 1 opens the create screen with this conference, for result, so a RESULT_OK
            // return reloads this list.
            IntentUtils.startActivityForResult(mContext, CreateTelephoneMeetingActivity.class, bundle, REfRESH_REQUEST_CODE);
        } else {
            //单人通话详情界面
            if (vo.state == 4 && vo.launchType == 1) {
                // Ended single calls (state 4, launchType 1) get their own detail screen, also
                // opened for result.
                IntentUtils.startActivityForResult(mContext, SingleTelephoneMeetingDetailActivity.class, bundle, REfRESH_REQUEST_CODE);
            } else {
                // Opened without a result, so returning from the general detail screen does not
                // reload anything.
                IntentUtils.startActivity(mContext, TelephoneMeetingDetailActivity.class, bundle);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_single_telephone:
                MobclickAgent.onEvent(mContext, "SY-HY-DRTH");
                MeetingSelectPeopleActivity.entryMeetingSelectPeople(this, true, null);
                break;
            case R.id.tv_telephone_meeting:
                MobclickAgent.onEvent(mContext, "SY-HY-DHHY");
                // Unlike enterMeetingDetail, no CONFERENCE_STATE entry is passed here.
                IntentUtils.startActivityForResult(mContext, CreateTelephoneMeetingActivity.class, new Bundle(), REfRESH_REQUEST_CODE);
                break;
            case R.id.tv_underway_meeting_load_more:
                // Each load-more case sets its section's type code and uses the keyID of the
                // section's last item as the cursor. Example: with 10 underway rows, this sends
                // type 1 and the keyID at index 9. The section's list must hold at least one item,
                // since get(size - 1) is called.
                mConferenceType = 1;
                mPullDownKeyId = mConferenceListIng.get(mConferenceListIng.size() - 1).keyID;
                new QueryConferenceInfoPresent(this).getConferenceInfo(mContext, true);
                break;
            case R.id.tv_has_ordered_meeting_load_more:
                mConferenceType = 2;
                mPullDownKeyId = mConferenceListOrdered.get(mConferenceListOrdered.size() - 1).keyID;
                new QueryConferenceInfoPresent(this).getConferenceInfo(mContext, true);
                break;
            case R.id.tv_has_finished_meeting_load_more:
                // Ended uses code 4 and cancelled uses 3, matching the type list on
                // getRequestConferenceInfoParam rather than the order of the buttons.
                mConferenceType = 4;
                mPullDownKeyId = mConferenceListEnded.get(mConferenceListEnded.size() - 1).keyID;
                new QueryConferenceInfoPresent(this).getConferenceInfo(mContext, true);
                break;
            case R.id.tv_has_cancled_meeting_load_more:
                mConferenceType = 3;
                mPullDownKeyId = mConferenceListCanceled.get(mConferenceListCanceled.size() - 1).keyID;
                new QueryConferenceInfoPresent(this).getConferenceInfo(mContext, true);
                break;
        }
        // Click tracking runs for every clicked view, including ids that no case handles.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * companyNO	公司编号
     * staffNO	员工编号
     * keyID	上一页最后一条会议的keyID，刷新全部时为空
     * pageSize	每页显示的行数
     * type		0，全部会议；1，进行中会议；2，等待中会议；3，已取消会议；4，已结束会议
     *
     * @return
     */
    @Override
    public RequestConferenceVo getRequestConferenceInfoParam() {
        // Built fresh for every query from the shared type and cursor fields, so those fields must
        // be set before getConferenceInfo is called.
        RequestConferenceVo requestParamVo = new RequestConferenceVo();
        requestParamVo.companyNO = Na517Application.getInstance().getAccountInfo().getCompanyID();
        requestParamVo.staffNO = Na517Application.getInstance().getAccountInfo().getmStaffIDForPay();
        // Page size 10 is also the threshold loadConferenceInfo uses to decide whether a section's
        // load-more button stays visible.
        requestParamVo.pageSize = 10;
        requestParamVo.keyID = mPullDownKeyId;
        requestParamVo.type = mConferenceType;
        return requestParamVo;
    }

    /**
     * 返回的数据类型如下：
     * conferenceVosing:进行中的会议
     * conferenceVosWaiting：等待中的会议
     * conferenceVosCancel：已取消的会议
     * conferenceVosEnd：已经结束的会议
     *
     * @param vo
     */
    @Override
    public void loadConferenceInfo(ResponseAllConferenceVo vo) {
        // A null response returns early, after posting REFRESH_COMPLETE if a pull-down refresh is
        // running.
        if (vo == null) {
            if (mIsPullDownRefresh) {
                mHandler.sendEmptyMessage(REFRESH_COMPLETE);
            }
            return;
        }
        // Only a full reload clears the lists. A load-more result is appended after the rows
        // already shown.
        if (mConferenceType == 0) {
            mConferenceListIng.clear();
            mConferenceListOrdered.clear();
            mConferenceListEnded.clear();
            mConferenceListCanceled.clear();
        }
        mSlv.setVisibility(View.VISIBLE);
        findViewById(R.id.rl_no_data).setVisibility(View.VISIBLE);
        // Counts the sections that end up empty; 4 means every section is empty.
        int hasDataNum = 0;
        //进行中会议数
        if (vo.conferenceVosing == null || 0 == vo.conferenceVosing.size()) {
            // An empty page for the section being extended hides its load-more button. In a full
            // reload an empty section leaves its button alone, because the whole section is hidden
            // further down.
            if (mConferenceType == 1) {
                findViewById(R.id.tv_underway_meeting_load_more).setVisibility(View.GONE);
            }
        } else {
            mConferenceListIng.addAll(vo.conferenceVosing);
            mConferenceingAdapter.notifyDataSetChanged();
            // A full page (10 items, the requested pageSize) may have more after it, so the button
            // is shown. Example: a load-more returning 4 underway items after 10 grows the list to
            // 14 and hides the button.
            if (vo.conferenceVosing.size() >= 10) {
                findViewById(R.id.tv_underway_meeting_load_more).setVisibility(View.VISIBLE);
            } else {
                findViewById(R.id.tv_underway_meeting_load_more).setVisibility(View.GONE);
            }
        }
        //预定会议数
        if (vo.conferenceVosWaiting == null || 0 == vo.conferenceVosWaiting.size()) {
            if (mConferenceType == 2) {
                findViewById(R.id.tv_has_ordered_meeting_load_more).setVisibility(View.GONE);
            }
        } else {
            mConferenceListOrdered.addAll(vo.conferenceVosWaiting);
            mConferenceOrderedAdapter.notifyDataSetChanged();
            if (vo.conferenceVosWaiting.size() >= 10) {
                findViewById(R.id.tv_has_ordered_meeting_load_more).setVisibility(View.VISIBLE);
            } else {
                findViewById(R.id.tv_has_ordered_meeting_load_more).setVisibility(View.GONE);
            }
        }
        //已结束会议
        if (vo.conferenceVosEnd == null || 0 == vo.conferenceVosEnd.size()) {
            if (mConferenceType == 4) {
                findViewById(R.id.tv_has_finished_meeting_load_more).setVisibility(View.GONE);
            }
        } else {
            mConferenceListEnded.addAll(vo.conferenceVosEnd);
            mConferenceEndedAdapter.notifyDataSetChanged();
            if (vo.conferenceVosEnd.size() >= 10) {
                findViewById(R.id.tv_has_finished_meeting_load_more).setVisibility(View.VISIBLE);
            } else {
                findViewById(R.id.tv_has_finished_meeting_load_more).setVisibility(View.GONE);
            }
        }
        //已取消会议
        if (vo.conferenceVosCancel == null || 0 == vo.conferenceVosCancel.size()) {
            if (mConferenceType == 3) {
                findViewById(R.id.tv_has_cancled_meeting_load_more).setVisibility(View.GONE);
            }
        } else {
            mConferenceListCanceled.addAll(vo.conferenceVosCancel);
            mConferenceCanceledAdapter.notifyDataSetChanged();
            if (vo.conferenceVosCancel.size() >= 10) {
                findViewById(R.id.tv_has_cancled_meeting_load_more).setVisibility(View.VISIBLE);
            } else {
                findViewById(R.id.tv_has_cancled_meeting_load_more).setVisibility(View.GONE);
            }
        }
        //没有预定电话会议
        if (mConferenceOrderedAdapter.getCount() == 0) {
            // Section visibility is decided from adapter counts, which cover every loaded page,
            // not just this response.
            findViewById(R.id.ll_has_ordered_meeting).setVisibility(View.GONE);
            hasDataNum++;
        } else {
            findViewById(R.id.ll_has_ordered_meeting).setVisibility(View.VISIBLE);
        }
        //没有进行中电话会议
        if (mConferenceingAdapter.getCount() == 0) {
            hasDataNum++;
            findViewById(R.id.ll_underway_meeting).setVisibility(View.GONE);
        } else {
            findViewById(R.id.ll_underway_meeting).setVisibility(View.VISIBLE);
        }
        //没有已通话电话会议
        if (mConferenceEndedAdapter.getCount() == 0) {
            hasDataNum++;
            findViewById(R.id.ll_has_finished_meeting).setVisibility(View.GONE);
        } else {
            findViewById(R.id.ll_has_finished_meeting).setVisibility(View.VISIBLE);
        }
        //没有已取消电话会议
        if (mConferenceCanceledAdapter.getCount() == 0) {
            hasDataNum++;
            findViewById(R.id.ll_has_cancled_meeting).setVisibility(View.GONE);
        } else {
            findViewById(R.id.ll_has_cancled_meeting).setVisibility(View.VISIBLE);
        }
        //没有任何数据时显示无数据页面
        if (hasDataNum == 4) {
            // With all four sections empty, the scroll view is hidden and the no-data layout is
            // shown. Otherwise it is the reverse.
            mSlv.setVisibility(View.GONE);
            findViewById(R.id.rl_no_data).setVisibility(View.VISIBLE);
        } else {
            mSlv.setVisibility(View.VISIBLE);
            findViewById(R.id.rl_no_data).setVisibility(View.GONE);
        }
        // Stops the pull-down spinner through the handler, only for loads started by onRefresh.
        if (mIsPullDownRefresh) {
            mHandler.sendEmptyMessage(REFRESH_COMPLETE);
        }
    }

    @Override
    /**
     * 从其他页面成功返回时刷新全部会议列表
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result code, such as RESULT_CANCELED, leaves the lists untouched.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case REfRESH_REQUEST_CODE:
                // Type 0 with an empty cursor clears and refills all four sections.
                mConferenceType = 0;
                mPullDownKeyId = "";
                new QueryConferenceInfoPresent(this).getConferenceInfo(mContext, true);
                break;
        }
    }

    /**
     * Formats an appointment time. The year is dropped when the raw string contains the current
     * year's digits anywhere; otherwise the full year-month-day form is used. time must not be
     * null, since contains is called on it.
     */
    public static String getLegalTimeStr(String time) {
        if (time.contains(Calendar.getInstance().get(Calendar.YEAR) + "")) {
            return TimeUtils.getFormatTimeStr(time, "MM月dd日 HH:mm");
        }
        return TimeUtils.getFormatTimeStr(time, "yyyy年MM月dd日 HH:mm");
    }

    @Override
    public void onRefresh() {
        // Posts instead of querying directly, so the handler resets the flag, type and cursor
        // before the query starts.
        mHandler.sendEmptyMessage(REFRESH_START);
    }

}
