/*
 * Builds the screen that creates, edits or cancels a telephone conference, and keeps its
 * participants in a five-column grid. onCreate reads optional intent extras and picks a mode. An
 * existing keyID loads the stored conference through QueryConferenceDetailInfoPresent. A preset
 * phone list, or no extra at all, starts a new meeting hosted by the signed-in user.
 * mParticipantsListInfos is the shared state: real people first, then two marker entries that the
 * grid adapter draws as add and delete-mode buttons. onClick sets the create, modify or cancel
 * flags before calling CreateConferencePresent, and getRequestCreateConferenceParam and
 * loadCreateConferenceResult read those flags to build the request and pick the follow-up screen.
 */
package com.lanvedor.activity.telephonemeeting;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanvedor.Na517Application;
import com.lanvedor.activity.base.BaseActivity;
import com.lanvedor.business.addressBook.response.CommonContactDeptVo;
import com.lanvedor.business.response.model.PersonParamVo;
import com.lanvedor.business.telephonemeeting.CreateConferencePresent;
import com.lanvedor.business.telephonemeeting.IBuinessCreateConference;
import com.lanvedor.business.telephonemeeting.IBuinessGetConferenceDetailInfo;
import com.lanvedor.business.telephonemeeting.QueryConferenceDetailInfoPresent;
import com.lanvedor.business.telephonemeeting.requestmodel.RequestConferenceParamVo;
import com.lanvedor.business.telephonemeeting.requestmodel.RequestPhoneVo;
import com.lanvedor.business.telephonemeeting.responsemodel.ResponseAllPhoneInfoVo;
import com.lanvedor.business.telephonemeeting.responsemodel.ResponseConferenceDetailVo;
import com.lanvedor.business.telephonemeeting.responsemodel.ResponseModifyPhoneVo;
import com.lanvedor.business.telephonemeeting.responsemodel.ResponsePhoneDetailVo;
import com.lanvedor.utils.CopyUtils;
import com.na517.lanvedor.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.tools.common.adapter.BaseListAdapter;
import com.tools.common.adapter.BaseViewHolder;
import com.tools.common.util.IntentUtils;
import com.tools.common.util.StringUtils;
import com.tools.common.util.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

/**
 * 创建电话会议
 */
public class CreateTelephoneMeetingActivity extends BaseActivity implements IBuinessCreateConference, IBuinessGetConferenceDetailInfo,
        View.OnClickListener {
    /**
     * 查询会议详情参数
     */
    private RequestPhoneVo mRequestOrderMeetingParam = new RequestPhoneVo();

    /**
     * 用于gridview的item中删除操作的bool
     */
    public static boolean mIsDelete = false;

    /**
     * 添加与删除按钮项
     */
    public ArrayList<ResponsePhoneDetailVo> mAddAndDeleteList;

    /**
     * 参会人信息
     */
    private ArrayList<ResponsePhoneDetailVo> mParticipantsListInfos;

    /**
     * 服务器返回的参会人员
     */
    private ArrayList<ResponsePhoneDetailVo> mResponseParticipantsList;

    /**
     * 会议详情
     */
    private ResponseConferenceDetailVo mResponseConferenceDetail;

    /**
     * 会议人员的adapter
     */
    private BaseListAdapter<ResponsePhoneDetailVo> mParticipantsAdapter;


    /**
     * Grid that shows participants plus the add and delete marker cells; its height is set by hand
     * through setGridViewHeightBasedOnChildren each time the list changes.
     */
    private GridView mGvParticipants;

    private EditText mEdtMeetingTheme;
    private TextView mTvMeetingTime;

    /**
     * 是会议主持人
     */
    private boolean mIsHost = false;

    /**
     * 是否修改并确认会议
     */
    private boolean mIsModifyMeeting = false;
    /**
     * True for a new meeting: the request keyID is sent blank and the success toast says created;
     * onClick resets it when the user modifies or cancels.
     */
    private boolean mIsCreateMeeting = false;
    /**
     * 是否取消会议
     */
    private boolean mIsCancelMeeting = false;

    /**
     * 跳转时间选择标示
     */
    public static final int ORDER_MEETING_TIME_REQUESTCODE = 1000;

    /**
     * Notification flags (1 means on) for SMS and voice; they come from the loaded conference or
     * the time picker and go into every request.
     */
    private int mIsMessage;
    private int mIsVoice;
    /**
     * Raw appointment time string; it is shown formatted through getLegalTimeStr and sent
     * unformatted in the request.
     */
    private String mAppointmentTime;
    /**
     * 1立即会议 2预约会议
     */
    private int mMeetingType = 1;

    /**
     * Intent extras decide the mode: CONFERENCE_STATE with a keyID views or edits a stored
     * conference, CONFERENCE_INFO preloads participants for a new one.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hold_telephone_meeting);
        setTitle("召开会议");
        mRequestOrderMeetingParam = (RequestPhoneVo) getIntent().getSerializableExtra("CONFERENCE_STATE");
        mResponseConferenceDetail = (ResponseConferenceDetailVo) getIntent().getSerializableExtra("CONFERENCE_INFO");
        // mIsDelete is static and shared by every instance, so it is cleared here to keep an
        // earlier screen's delete mode from carrying over.
        mIsDelete = false;
        initView();
    }

    /**
     * 初始化控件
     */
    private void initView() {
        mGvParticipants = (GridView) findViewById(R.id.gv_participants);
        mEdtMeetingTheme = (EditText) findViewById(R.id.edt_meeting_theme);
        mTvMeetingTime = (TextView) findViewById(R.id.tv_meeting_time);

        findViewById(R.id.ll_meeting_time).setOnClickListener(this);
        findViewById(R.id.tv_cancel_telephone_meeting).setOnClickListener(this);
        findViewById(R.id.tv_sure_telephone_meeting).setOnClickListener(this);
        findViewById(com.na517.car.R.id.tv_sure).setOnClickListener(this);//添加会议


        // The adapter is built while mParticipantsListInfos is still unassigned, so its data
        // arrives later through notityAdapter calls.
        mParticipantsAdapter = new BaseListAdapter<ResponsePhoneDetailVo>(mContext, mParticipantsListInfos, R.layout.item_telephone_meeting_participants) {
            @Override
            public void getView(final BaseViewHolder holder, final ResponsePhoneDetailVo responsePhoneDetailVo) {
                TextView tvParticipantIcon = (TextView) holder.getView(R.id.tv_participant_icon);
                TextView tvParticipantName = (TextView) holder.getView(R.id.tv_participant_name);
                ImageView ivAddParticipants = (ImageView) holder.getView(R.id.iv_add_participants);
                RelativeLayout rlParticipant = (RelativeLayout) holder.getView(R.id.rl_participant);
                ImageView ivParticipants = (ImageView) holder.getView(R.id.iv_delete_participants);
                ImageView ivDelete = (ImageView) holder.getView(com.na517.R.id.iv_delete);
                // Entries named "add" or "delete" are the marker cells from mAddAndDeleteList;
                // each shows only its button and hides the person layout.
                if (responsePhoneDetailVo.participantName.equals("add")) {
                    ivAddParticipants.setVisibility(View.VISIBLE);
                    rlParticipant.setVisibility(View.GONE);
                    ivParticipants.setVisibility(View.GONE);
                } else if (responsePhoneDetailVo.participantName.equals("delete")) {
                    ivParticipants.setVisibility(View.VISIBLE);
                    rlParticipant.setVisibility(View.GONE);
                    ivAddParticipants.setVisibility(View.GONE);
                } else {
                    rlParticipant.setVisibility(View.VISIBLE);
                    ivParticipants.setVisibility(View.GONE);
                    ivAddParticipants.setVisibility(View.GONE);
                    // The avatar colour is recomputed from the grid position on every bind and
                    // written back onto the item, so an entry's colour changes if it moves.
                    responsePhoneDetailVo.headIconColor = CommonContactDeptVo.getRandomColor(holder.getPosition());
                    tvParticipantIcon.setBackgroundDrawable(CommonContactDeptVo.getDrawable(responsePhoneDetailVo.headIconColor));
                    // An entry with no name falls back to its phone number for both the label and
                    // the avatar initials.
                    if (StringUtils.isEmpty(responsePhoneDetailVo.participantName)) {
                        tvParticipantName.setText(responsePhoneDetailVo.participantPhone);
                        tvParticipantIcon.setText(CommonContactDeptVo.getName2Char(responsePhoneDetailVo.participantPhone));
                    } else {
                        tvParticipantName.setText(responsePhoneDetailVo.participantName);
                        tvParticipantIcon.setText(CommonContactDeptVo.getName2Char(responsePhoneDetailVo.participantName));
                    }

                    // The remove badge appears only in delete mode and never on the host (isHost
                    // 1), so the host can't be removed from the grid.
                    if (mIsDelete && responsePhoneDetailVo.isHost == 0) {
                        ivDelete.setVisibility(View.VISIBLE);
                    } else {
                        ivDelete.setVisibility(View.GONE);
                    }
                }

                ivParticipants.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Toggles delete mode for the whole grid; the refresh redraws every cell
                        // so the remove badges show or hide at once.
                        mIsDelete = !mIsDelete;
                        mParticipantsAdapter.notifyDataSetChanged();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                ivAddParticipants.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Turns the current participants, markers skipped, into PersonParamVo so
                        // the picker opens with them already chosen; the picker's answer arrives
                        // in onActivityResult.
                        ArrayList<PersonParamVo> contactsList = new ArrayList<>();
                        for (ResponsePhoneDetailVo contact : mParticipantsListInfos) {
                            if (contact.participantName.equals("add") || contact.participantName.equals("delete") ) {
                                continue;
                            }
                            PersonParamVo personVo = new PersonParamVo();
                            personVo.calledName = contact.participantName;
                            personVo.calledNO = contact.participantNO;
                            personVo.calledPhone = contact.participantPhone;
                            personVo.keyId = contact.keyID;
                            personVo.isHost = contact.isHost;
                            personVo.identity = contact.identity;
                            contactsList.add(personVo);
                        }
                        MeetingSelectPeopleActivity.entryMeetingSelectPeople(CreateTelephoneMeetingActivity.this, false, contactsList);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                ivDelete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Removes the item at this cell's position from mParticipantsListInfos,
                        // then refreshes and resizes the grid because the row count can drop.
                        mParticipantsListInfos.remove(holder.getPosition());
                        mParticipantsAdapter.notifyDataSetChanged();
                        setGridViewHeightBasedOnChildren(mGvParticipants);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });

                tvParticipantIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping the avatar removes the person under the same rule as the badge,
                        // delete mode on and not the host.
                        if (mIsDelete && responsePhoneDetailVo.isHost == 0) {
                            mParticipantsListInfos.remove(holder.getPosition());
                            mParticipantsAdapter.notifyDataSetChanged();
                            setGridViewHeightBasedOnChildren(mGvParticipants);
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });

            }
        };

        mGvParticipants.setAdapter(mParticipantsAdapter);

        mParticipantsListInfos = new ArrayList<>();

        // The two marker entries are built once and appended after the real participants each time
        // the list is rebuilt, so they stay the last two cells.
        mAddAndDeleteList = new ArrayList<>();
        ResponsePhoneDetailVo addPhoneDetailVo = new ResponsePhoneDetailVo();
        addPhoneDetailVo.participantName = "add";
        mAddAndDeleteList.add(addPhoneDetailVo);

        ResponsePhoneDetailVo deletePhoneDetailVo = new ResponsePhoneDetailVo();
        deletePhoneDetailVo.participantName = "delete";
        mAddAndDeleteList.add(deletePhoneDetailVo);

        // A non-empty keyID means a scheduled meeting already exists: type 2 is set and the
        // details load asynchronously into loadConferenceInfoResult.
        if (mRequestOrderMeetingParam != null && StringUtils.isNotEmpty(mRequestOrderMeetingParam.keyID)) {
            mMeetingType = 2;
            setTitle("预约会议");
            new QueryConferenceDetailInfoPresent(this).getConferenceDetailInfo(mContext);
        } else if (mResponseConferenceDetail != null && mResponseConferenceDetail.phoneInfos != null) {
            mIsCreateMeeting = true;
            mIsHost = true;
            findViewById(com.na517.car.R.id.tv_sure).setVisibility(View.VISIBLE);   //添加会议
            // The default theme is the user's name followed by "的会议"; the user can edit it before
            // confirming.
            mEdtMeetingTheme.setText(Na517Application.getInstance().getAccountInfo().getmInfoTo().getUserName() + "的会议");

            ResponsePhoneDetailVo findHostVo = new ResponsePhoneDetailVo();
            int curPosition = 0;//当前主持人的下标
            ResponsePhoneDetailVo responsePhoneDetailVo = new ResponsePhoneDetailVo();
            for (int index = 0; index < mResponseConferenceDetail.phoneInfos.size(); index++) {
                responsePhoneDetailVo = mResponseConferenceDetail.phoneInfos.get(index);
                // The host is matched by staff ID; the matching entry gets isHost 1 and every
                // other entry gets 0.
                if (responsePhoneDetailVo.participantNO.equals(Na517Application.getInstance().getAccountInfo().getmStaffIDForPay())) {
                    responsePhoneDetailVo.isHost = 1;
                    findHostVo = CopyUtils.deepCopy(responsePhoneDetailVo);
                    curPosition = index;
                } else {
                    responsePhoneDetailVo.isHost = 0;
                }
            }
            // 主持人与第一位参会人交换位置
            ResponsePhoneDetailVo newHost = CopyUtils.deepCopy(mResponseConferenceDetail.phoneInfos.get(0));
            mResponseConferenceDetail.phoneInfos.set(0, findHostVo);
            mResponseConferenceDetail.phoneInfos.set(curPosition, newHost);

            mParticipantsListInfos.addAll(mResponseConferenceDetail.phoneInfos);
            mParticipantsListInfos.addAll(mAddAndDeleteList);
            // The list goes to the adapter, the grid is resized to fit the new row count, and the
            // views are refreshed.
            mParticipantsAdapter.notityAdapter(mParticipantsListInfos);
            setGridViewHeightBasedOnChildren(mGvParticipants);
            mParticipantsAdapter.notifyDataSetChanged();
        } else {
            // Plain new meeting: the signed-in user is the only participant, marked host with
            // identity 1, followed by the two markers.
            mIsCreateMeeting = true;
            mIsHost = true;
            findViewById(com.na517.car.R.id.tv_sure).setVisibility(View.VISIBLE);
            ((EditText) findViewById(R.id.edt_meeting_theme)).setText(Na517Application.getInstance().getAccountInfo().getmInfoTo().getUserName() + "的会议");
            ResponsePhoneDetailVo phoneDetailVo = new ResponsePhoneDetailVo();
            phoneDetailVo.participantNO = Na517Application.getInstance().getAccountInfo().getmStaffIDForPay();
            phoneDetailVo.participantPhone = Na517Application.getInstance().getAccountInfo().getmInfoTo().getTelephone();
            phoneDetailVo.isHost = 1;
            phoneDetailVo.participantName = Na517Application.getInstance().getAccountInfo().getmInfoTo().getUserName();
            phoneDetailVo.identity = 1;

            mParticipantsListInfos.add(phoneDetailVo);
            mParticipantsListInfos.addAll(mAddAndDeleteList);
            mParticipantsAdapter.notityAdapter(mParticipantsListInfos);
        }
    }

    /**
     * Hands the presenter the intent's query parameter, the same one whose keyID chose scheduled
     * mode in initView.
     */
    @Override
    public RequestPhoneVo getRequestConferenceDetailInfoParam() {
        return mRequestOrderMeetingParam;
    }

    /**
     * A null response leaves the screen empty. Otherwise mParticipantsListInfos becomes the
     * server's phoneInfos list itself, so the markers added below go into that list.
     */
    @Override
    public void loadConferenceInfoResult(ResponseAllPhoneInfoVo responseConferenceDetail) {
        if (responseConferenceDetail == null) {
            return;
        }
        mResponseConferenceDetail = responseConferenceDetail.conferenceDetailInfoList;

        // A deep copy made before the markers are added keeps the original participants; the
        // modify request compares against it to find removed people.
        mResponseParticipantsList = CopyUtils.deepCopy(mResponseConferenceDetail.phoneInfos);
        mParticipantsListInfos = mResponseConferenceDetail.phoneInfos;

        // Only the host gets the add and delete markers and the confirm bar. Others see the
        // conference read-only, with the theme field disabled and the right icon hidden.
        if (Na517Application.getInstance().getAccountInfo().getmStaffIDForPay().equals(mResponseConferenceDetail.hostNO)) {
            mIsHost = true;
            mParticipantsListInfos.addAll(mAddAndDeleteList);
            findViewById(R.id.ll_sure_meeting).setVisibility(View.VISIBLE);
        } else {
            mIsHost = false;
            findViewById(com.na517.car.R.id.iv_right).setVisibility(View.GONE);
            mEdtMeetingTheme.setEnabled(false);
        }
        showMeetingThemAndTime(mResponseConferenceDetail);
        mParticipantsAdapter.notityAdapter(mParticipantsListInfos);
        setGridViewHeightBasedOnChildren(mGvParticipants);
        mParticipantsAdapter.notifyDataSetChanged();
    }

    /**
     * Fills the theme and formatted time from the conference and copies its notification flags and
     * raw time into fields that later requests reuse.
     */
    private void showMeetingThemAndTime(ResponseConferenceDetailVo responseConferenceDetail) {
        mEdtMeetingTheme.setText(responseConferenceDetail.theme);
        mTvMeetingTime.setText(TelephoneMeetingMainActivity.getLegalTimeStr(responseConferenceDetail.appointmentTime));
        mIsMessage = responseConferenceDetail.isSMS;
        mIsVoice = responseConferenceDetail.isVoice;
        mAppointmentTime = responseConferenceDetail.appointmentTime;
        // The notify label shows when either SMS or voice notification is on.
        if (mIsMessage == 1 || mIsVoice == 1) {
            findViewById(R.id.tv_notify).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.tv_notify).setVisibility(View.GONE);
        }
    }

    /**
     * Checks run in order and stop at the first failure: participants, then theme, then time. Only
     * when all pass is the create or modify request sent.
     */
    private void checkCreateConference() {
        // The count includes the two marker cells, so 5 entries means three real participants when
        // the markers are in the list. Example: host plus two others plus markers gives 5, which
        // passes.
        if (mParticipantsListInfos == null || mParticipantsListInfos.size() < 5) {
            ToastUtils.showMessage("请添加与会人，至少3人才能发起电话会议！");
            return;
        }
        if (StringUtils.isEmpty(mEdtMeetingTheme.getText().toString())) {
            ToastUtils.showMessage("请填写会议主题！");
            return;
        }
        if (StringUtils.isEmpty(mTvMeetingTime.getText().toString())) {
            ToastUtils.showMessage("请选择会议时间！");
            return;
        }
        new CreateConferencePresent(this).createConference(mContext);
    }

    /**
     * The flags set in onClick pick the request. Cancel sends only the IDs, state 3, type 2 and
     * the notification flags. Create and modify send state 1 with host, company, time, theme and
     * participants.
     */
    @Override
    public RequestConferenceParamVo getRequestCreateConferenceParam() {
        RequestConferenceParamVo requestCreateConferenceParam = new RequestConferenceParamVo();
        if (mIsCancelMeeting) {
            requestCreateConferenceParam.keyID = mResponseConferenceDetail.keyID;
            requestCreateConferenceParam.confid = mResponseConferenceDetail.confid;
            requestCreateConferenceParam.state = 3;
            requestCreateConferenceParam.type = 2;
            requestCreateConferenceParam.isSMS = mIsMessage;
            requestCreateConferenceParam.isVoice = mIsVoice;
        } else {
            // A create request sends an empty keyID. In a modify, keyID and confid are set further
            // down from the loaded conference.
            if (mIsCreateMeeting) {
                requestCreateConferenceParam.keyID = "";
            }
            requestCreateConferenceParam.state = 1;

            requestCreateConferenceParam.appointmentTime = mAppointmentTime;
            requestCreateConferenceParam.companyName = Na517Application.getInstance().getAccountInfo().getCompanyName();
            requestCreateConferenceParam.companyNO = Na517Application.getInstance().getAccountInfo().getCompanyID();
            requestCreateConferenceParam.type = mMeetingType;
            requestCreateConferenceParam.hostNO = Na517Application.getInstance().getAccountInfo().getmStaffIDForPay();
            requestCreateConferenceParam.hostName = Na517Application.getInstance().getAccountInfo().getmInfoTo().userName;
            requestCreateConferenceParam.hostPhone = Na517Application.getInstance().getAccountInfo().getTelePhone();

            requestCreateConferenceParam.isSMS = mIsMessage;
            requestCreateConferenceParam.isVoice = mIsVoice;

            requestCreateConferenceParam.theme = mEdtMeetingTheme.getText().toString();

            ArrayList<PersonParamVo> contactsList = new ArrayList<>();
            // Marker cells are skipped, so only real people go into participantVos.
            for (ResponsePhoneDetailVo contact : mParticipantsListInfos) {
                if (contact.participantName.equals("add") ||contact.participantName.equals("delete") ) {
                    continue;
                }
                PersonParamVo personVo = new PersonParamVo();
                personVo.calledName = contact.participantName;
                personVo.calledNO = contact.participantNO;
                personVo.calledPhone = contact.participantPhone;
                personVo.keyId = contact.keyID;
                personVo.isHost = contact.isHost;
                personVo.identity = contact.identity;
                contactsList.add(personVo);
            }

            if (mIsModifyMeeting) {
                requestCreateConferenceParam.keyID = mResponseConferenceDetail.keyID;
                requestCreateConferenceParam.confid = mResponseConferenceDetail.confid;

                // 原有但已被移除的参会人标记为结束
                for (int index = 0; index < mResponseParticipantsList.size(); index++) {
                    ResponsePhoneDetailVo responseParticipants = mResponseParticipantsList.get(index);
                    boolean isInParam = false;
                    for (int last = 0; last < contactsList.size(); last++) {
                        PersonParamVo personParamVo = contactsList.get(last);
                        // People are matched only by participantPhone, so the same person with a
                        // changed number counts as removed.
                        if (responseParticipants.participantPhone.equals(personParamVo.calledPhone)) {
                            isInParam = true;
                            break;
                        }
                    }

                    if (!isInParam) {
                        PersonParamVo mPersonParam = new PersonParamVo();
                        mPersonParam.calledName = responseParticipants.participantName;
                        mPersonParam.calledNO = responseParticipants.participantNO;
                        mPersonParam.calledPhone = responseParticipants.participantPhone;
                        mPersonParam.keyId = responseParticipants.keyID;
                        mPersonParam.isHost = responseParticipants.isHost;
                        mPersonParam.identity = responseParticipants.identity;
                        mPersonParam.isEnd = 1;
                        contactsList.add(mPersonParam);
                    }
                }
            }

            requestCreateConferenceParam.participantVos = contactsList;

        }
        return requestCreateConferenceParam;
    }

    /**
     * The toast follows the flags: create is checked first, then cancel, else modify. The screen
     * always finishes afterwards.
     */
    @Override
    public void loadCreateConferenceResult(ResponseModifyPhoneVo responseModifyPhoneVo) {
        if (mIsCreateMeeting) {
            ToastUtils.showMessage("创建会议成功！");
        } else {
            if (mIsCancelMeeting) {
                ToastUtils.showMessage("取消会议成功！");
            } else {
                ToastUtils.showMessage("修改会议成功！");
            }
        }
        // An immediate meeting (type 1) that wasn't cancelled goes straight to the join screen
        // with the server response. Scheduled or cancelled meetings just set a result for the
        // caller.
        if (mMeetingType == 1 && !mIsCancelMeeting) {
            MeetingJoinActivity.entryJoinMeeting(mContext, responseModifyPhoneVo);
        } else {
            IntentUtils.setResult(mContext, null);
        }
        finish();
    }

    /**
     * Each action button sets exactly one of the three mode flags before sending. Cancel skips
     * checkCreateConference, while modify and create go through it.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancel_telephone_meeting:
                mIsCancelMeeting = true;
                mIsCreateMeeting = false;
                mIsModifyMeeting = false;
                new CreateConferencePresent(this).createConference(mContext);
                break;
            case R.id.tv_sure_telephone_meeting:
                mIsModifyMeeting = true;
                mIsCreateMeeting = false;
                mIsCancelMeeting = false;
                checkCreateConference();
                break;
            case R.id.ll_meeting_time:
                // Only the host may open the time picker; it gets the current time, type and
                // notification flags and answers with ORDER_MEETING_TIME_REQUESTCODE.
                if (mIsHost) {
                    Bundle bundle = new Bundle();
                    bundle.putString("time", mAppointmentTime);
                    bundle.putInt("type", mMeetingType);
                    bundle.putInt("msg", mIsMessage);
                    bundle.putInt("voice", mIsVoice);
                    IntentUtils.startActivityForResult(mContext, OrderTelephonemeetingTimeActivity.class, bundle, ORDER_MEETING_TIME_REQUESTCODE);
                }
                break;
            case com.na517.car.R.id.tv_sure:
                // Reports an analytics event to Umeng before the new meeting is checked and sent.
                MobclickAgent.onEvent(mContext, "HY-DHHY-QD");
                mIsCreateMeeting = true;
                mIsModifyMeeting = false;
                mIsCancelMeeting = false;
                checkCreateConference();
                break;
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * While delete mode is on, Back leaves delete mode and refreshes the grid instead of closing
     * the screen; the next Back closes it.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && mIsDelete) {
            mIsDelete = false;
            mParticipantsAdapter.notifyDataSetChanged();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled pickers or empty results change nothing.
        if (data == null || resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case ORDER_MEETING_TIME_REQUESTCODE:
                // Missing extras fall back to 0, which turns both notifications off and sets a
                // type that matches neither 1 nor 2.
                mIsMessage = data.getIntExtra("msg", 0);
                mIsVoice = data.getIntExtra("voice", 0);
                mMeetingType = data.getIntExtra("type", 0);
                mAppointmentTime = data.getStringExtra("time");
                if (mIsMessage == 1 || mIsVoice == 1) {
                    findViewById(R.id.tv_notify).setVisibility(View.VISIBLE);
                } else {
                    findViewById(R.id.tv_notify).setVisibility(View.GONE);
                }
                // Type 2 shows the chosen time formatted. Any other type shows the immediate-start
                // label, though mAppointmentTime still holds whatever time string came back.
                if (mMeetingType == 2) {
                    mTvMeetingTime.setText(TelephoneMeetingMainActivity.getLegalTimeStr(mAppointmentTime));
                } else {
                    mTvMeetingTime.setText("立即召开");
                }
                break;

            // 选择与会人返回
            case 1234:
                // The picker's result replaces the whole participant list, and the markers are
                // appended again so they stay the last two cells.
                ArrayList<PersonParamVo> paramVos = (ArrayList<PersonParamVo>) data.getSerializableExtra("result");
                ArrayList<ResponsePhoneDetailVo> list = new ArrayList<>();
                for (PersonParamVo contact : paramVos) {
                    ResponsePhoneDetailVo responsePhoneDetailVo = new ResponsePhoneDetailVo();
                    responsePhoneDetailVo.participantNO = contact.calledNO;
                    responsePhoneDetailVo.participantName = contact.calledName;
                    responsePhoneDetailVo.participantPhone = contact.calledPhone;
                    responsePhoneDetailVo.identity = contact.identity;
                    responsePhoneDetailVo.isHost = contact.isHost;
                    responsePhoneDetailVo.keyID = contact.keyId;

                    list.add(responsePhoneDetailVo);
                }
                mParticipantsListInfos.clear();
                mParticipantsListInfos.addAll(list);
                mParticipantsListInfos.addAll(mAddAndDeleteList);
                mParticipantsAdapter.notityAdapter(mParticipantsListInfos);
                setGridViewHeightBasedOnChildren(mGvParticipants);
                mParticipantsAdapter.notifyDataSetChanged();
                break;

            default:
                break;
        }
    }


    /**
     * 解决ScrollView嵌套GridView只能显示第一行
     *
     * @param gridView
     */
    public static void setGridViewHeightBasedOnChildren(GridView gridView) {
        // 获取GridView对应的Adapter
        ListAdapter listAdapter = gridView.getAdapter();
        // Without an adapter there is nothing to measure, so the height is left as it is.
        if (listAdapter == null) {
            return;
        }
        // 获取GridView中每一个item的View试图
        View listItem = listAdapter.getView(0, null, gridView);
        // measure(0, 0) passes UNSPECIFIED specs, so the first cell reports its natural size, and
        // every row is assumed to be that tall.
        listItem.measure(0, 0);// 计算子项View宽高
        // 每行5个，不能整除代表有多余，需要加一行
        int count = listAdapter.getCount();
        // Rows are rounded up at five cells per row, then capped at three, after which the grid
        // scrolls inside itself. Example: 7 cells give 1 + 1 = 2 rows, height = cell height * 2 +
        // 40 px; 16 cells give 4 rows, capped to 3.
        int rows = count / 5 + (count % 5 != 0 ? 1 : 0);
        // 最多显示3行
        int showRows = rows > 3 ? 3 : rows;
        ViewGroup.LayoutParams params = gridView.getLayoutParams();
        params.height = listItem.getMeasuredHeight() * showRows + 40;// 设置GridView高度
        gridView.setLayoutParams(params);// 设置GridView高度
    }
}
