/*
 * Shows the details of one telephone conference and lets the user start a new meeting from it.
 * onCreate reads the request from the intent, sets up an empty participant grid, and passes this
 * activity to QueryConferenceDetailInfoPresent. The activity supplies the request through
 * getRequestConferenceDetailInfoParam and receives the result in loadConferenceInfoResult. That
 * callback keeps the detail, builds a cleaned copy of the participants, and fills the text views
 * and grid. The hold-meeting button passes the copy to CreateTelephoneMeetingActivity and closes
 * this screen.
 */
package com.lanvedor.activity.telephonemeeting;

import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.lanvedor.activity.base.BaseActivity;
import com.lanvedor.business.addressBook.response.CommonContactDeptVo;
import com.lanvedor.business.telephonemeeting.IBuinessGetConferenceDetailInfo;
import com.lanvedor.business.telephonemeeting.QueryConferenceDetailInfoPresent;
import com.lanvedor.business.telephonemeeting.requestmodel.RequestPhoneVo;
import com.lanvedor.business.telephonemeeting.responsemodel.ResponseAllPhoneInfoVo;
import com.lanvedor.business.telephonemeeting.responsemodel.ResponseConferenceDetailVo;
import com.lanvedor.business.telephonemeeting.responsemodel.ResponsePhoneDetailVo;
import com.lanvedor.utils.CopyUtils;
import com.na517.lanvedor.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.tools.common.adapter.BaseListAdapter;
import com.tools.common.adapter.BaseViewHolder;
import com.tools.common.util.IntentUtils;
import com.tools.common.util.StringUtils;
import com.tools.common.util.TimeUtils;

import java.util.ArrayList;

/**
 * 功能：电话会议详情
 */
public class TelephoneMeetingDetailActivity extends BaseActivity implements View.OnClickListener, IBuinessGetConferenceDetailInfo {

    // 页面请求会议的详情参数
    private RequestPhoneVo mRequestOrderMeetingParam;
    // 与会者以及邀请者的信息列表
    private ArrayList<ResponsePhoneDetailVo> mParticipantsListInfos;
    //会议详情信息
    private ResponseConferenceDetailVo mResponseConferenceDetail;
    //与会人员列表
    private GridView mGvParticipants;
    //页面内容与人员的适配adapter
    private BaseListAdapter<ResponsePhoneDetailVo> mParticipantsAdapter;
    // 发起会议所需参数
    private ResponseConferenceDetailVo mResponseForCreateMeeting;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_telephone_meeting_detail);
        setTitle("会议详情");
        // The "CONFERENCE_STATE" extra is cast to RequestPhoneVo; if the extra is absent this
        // stays null, and that null is what getRequestConferenceDetailInfoParam returns.
        mRequestOrderMeetingParam = (RequestPhoneVo) getIntent().getSerializableExtra("CONFERENCE_STATE");
        // The adapter must exist before the query starts, because initView calls notityAdapter on
        // it; mParticipantsListInfos is still null at this point.
        initAdapter();
        QueryConferenceDetailInfoPresent present = new QueryConferenceDetailInfoPresent(this);
        present.getConferenceDetailInfo(mContext);
    }

    /**
     * 说明：初始化界面
     */
    private void initAdapter() {
        mGvParticipants = (GridView) findViewById(R.id.gv_participants);
        findViewById(R.id.tv_tv_hold_meeting).setOnClickListener(this);
        // The grid is read-only, so every cell hides the add and delete icons.
        mParticipantsAdapter = new BaseListAdapter<ResponsePhoneDetailVo>(mContext,
                mParticipantsListInfos, R.layout.item_telephone_meeting_participants) {
            @Override
            public void getView(BaseViewHolder holder, ResponsePhoneDetailVo info) {
                holder.getView(R.id.rl_participant).setVisibility(View.VISIBLE);
                holder.getView(R.id.iv_delete_participants).setVisibility(View.GONE);
                holder.getView(R.id.iv_add_participants).setVisibility(View.GONE);
                // The avatar color comes from the cell position and is written back onto the item
                // before the drawable is built from it.
                info.headIconColor = CommonContactDeptVo.getRandomColor(holder.getPosition());
                holder.getView(R.id.tv_participant_icon).setBackgroundDrawable(CommonContactDeptVo.getDrawable(info.headIconColor));
                // With no name, the phone number is used for both the label and the avatar text;
                // otherwise both use the name.
                if (StringUtils.isEmpty(info.participantName)) {
                    holder.setText(R.id.tv_participant_name, info.participantPhone);
                    holder.setText(R.id.tv_participant_icon, CommonContactDeptVo.getName2Char(info.participantPhone));
                } else {
                    holder.setText(R.id.tv_participant_name, info.participantName);
                    holder.setText(R.id.tv_participant_icon, CommonContactDeptVo.getName2Char(info.participantName));
                }
            }

        };
        mGvParticipants.setAdapter(mParticipantsAdapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_tv_hold_meeting:
                Bundle bundle = new Bundle();
                // mResponseForCreateMeeting is set only in loadConferenceInfoResult, so a tap
                // before the result arrives, or after a null result, sends null.
                bundle.putSerializable("CONFERENCE_INFO", mResponseForCreateMeeting);
                IntentUtils.startActivity(mContext, CreateTelephoneMeetingActivity.class, bundle);
                // The detail screen is closed once the create screen has started, so going back
                // skips it.
                finish();

                break;
            default:
                break;
        }
        // This runs for every click, including ids the switch ignores.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public RequestPhoneVo getRequestConferenceDetailInfoParam() {
        return mRequestOrderMeetingParam;
    }

    @Override
    public void loadConferenceInfoResult(ResponseAllPhoneInfoVo conferenceInfoes) {
        // A null result leaves the screen at its layout defaults and leaves
        // mResponseForCreateMeeting null.
        if (conferenceInfoes == null) {
            return;
        }
        mResponseConferenceDetail = conferenceInfoes.conferenceDetailInfoList;
        mParticipantsListInfos = mResponseConferenceDetail.phoneInfos;

        // 发起会议的参数复制自会议详情，清空keyID、callId和静音状态
        ArrayList<ResponsePhoneDetailVo> cleanedParticipants = CopyUtils.deepCopy(mResponseConferenceDetail.phoneInfos);
        for (ResponsePhoneDetailVo participant : cleanedParticipants) {
            participant.keyID = "";
            participant.callId = "";
            participant.silence = 0;
        }
        // Only phoneInfos is filled; the theme, start time and other fields of the new meeting
        // keep their defaults.
        mResponseForCreateMeeting = new ResponseConferenceDetailVo();
        mResponseForCreateMeeting.phoneInfos = cleanedParticipants;
        initView();
    }

    /**
     * 说明：获取电话会议详情之后更新界面数据
     */
    private void initView() {
        ((TextView) findViewById(R.id.tv_telephone_meeting_name)).setText(mResponseConferenceDetail.theme);
        ((TextView) findViewById(R.id.tv_meeting_date)).setText(TimeUtils.getFormatTimeStr(mResponseConferenceDetail.startTime, "MM月dd日"));
        ((TextView) findViewById(R.id.tv_meeting_start_time)).setText(TimeUtils.getFormatTimeStr(mResponseConferenceDetail.startTime, "HH:mm") + "  " + "开始");
        ((TextView) findViewById(R.id.tv_meeting_total_time)).setText(mResponseConferenceDetail.timeLength);
        // State 3 shows 已取消 and state 4 shows 已结束; any other value leaves the state text view
        // unchanged.
        if (mResponseConferenceDetail.confidState == 3) {
            ((TextView) findViewById(R.id.tv_meeting_state)).setText("已取消");
        } else if (mResponseConferenceDetail.confidState == 4) {
            ((TextView) findViewById(R.id.tv_meeting_state)).setText("已结束");
        }
        // The grid gets the original participant list, not the cleaned copy.
        mParticipantsAdapter.notityAdapter(mParticipantsListInfos);
    }
}
