/*
 * Shows a running telephone conference as a grid of participants and lets the current user join,
 * leave or mute, and lets a host also mute everyone, add people and end the meeting. The caller
 * passes a ResponseModifyPhoneVo in the intent, which onCreate stores in mResponseModifyPhoneVo,
 * the state shared by the adapter, the control setup and every request builder. A 5-second loop
 * keeps it fresh: mRunnable starts mQueryCallStatusPresent, and both its success and error
 * callbacks post mRunnable again, so the loop keeps itself going. Every server reply, whether from
 * polling, mute, redial or a child screen's result, goes through notifyAdapter, which replaces the
 * shared state, reapplies the host or attendee controls and redraws the grid. A connectivity
 * receiver toggles the offline banner, and onDestroy clears pending callbacks and unregisters the
 * receiver.
 */
package com.lanvedor.activity.telephonemeeting;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lanvedor.Na517Application;
import com.lanvedor.activity.base.BaseActivity;
import com.lanvedor.adapter.BaseRecyclerViewAdapter;
import com.lanvedor.business.request.model.RequestMutePersonParamVo;
import com.lanvedor.business.request.model.RequestRedialPersonParamVo;
import com.lanvedor.business.response.model.PersonParamVo;
import com.lanvedor.business.telephonemeeting.IQueryCallStatusListener;
import com.lanvedor.business.telephonemeeting.QueryCallStatusPresent;
import com.lanvedor.business.telephonemeeting.model.MemberVo;
import com.lanvedor.business.telephonemeeting.model.ModifyPhoneVo;
import com.lanvedor.business.telephonemeeting.requestmodel.RequestCallParamVo;
import com.lanvedor.business.telephonemeeting.responsemodel.ResponseModifyPhoneVo;
import com.na517.lanvedor.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.network.request.NetworkRequest;
import com.tools.common.util.DisplayUtil;
import com.tools.common.util.IntentUtils;
import com.tools.common.util.ToastUtils;

import java.util.ArrayList;
import java.util.Iterator;

/***
 *
 * 电话会议界面
 *
 */
public class MeetingJoinActivity extends BaseActivity {
    /**
     * Created on the main thread during activity construction, so the polling runnable runs on the
     * UI thread and may touch views directly; onDestroy removes everything posted to it.
     */
    private Handler mHandler = new Handler();
    /**
     * Latest meeting snapshot, replaced on each server reply; getView, initAttenteeView,
     * initHostView and all request builders read it, so it must be set before the adapter binds or
     * any control is wired.
     */
    private ResponseModifyPhoneVo mResponseModifyPhoneVo;
    // 选择联系人界面跳转requestCode
    public static final int SELECT_PARTICIPANT_BY_ADDRESSBOOK_REQUETSCODE = 1234;
    /**
     * Request codes for participant selection: a 1234 result carries an ArrayList of PersonParamVo
     * under "result" that gets redialed, while a 1235 result carries a ResponseModifyPhoneVo under
     * "result" that is shown directly.
     */
    public static final int SELECT_PATICIPANT_BY_EDITETEXT_REQUESTCODE = 1235;
    private RecyclerView mRecyclerView;
    /**
     * Holds the members currently drawn in the grid; the host's add button reads its data to tell
     * the selection screen who is already in the meeting.
     */
    private BaseRecyclerViewAdapter<ModifyPhoneVo> mBaseRecyclerViewAdapter;
    /***
     * 当前全部静音状态 true:全部静音 false:取消全部静音
     */
    private boolean mIsAllSilence = false;

    /**
     * Stores the snapshot under the key "ResponseModifyPhoneVo", the same key onCreate reads back,
     * so the object must be Serializable and must not be null, since onCreate dereferences it at
     * once.
     */
    public static void entryJoinMeeting(Activity activity, ResponseModifyPhoneVo responseModifyPhoneVo) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("ResponseModifyPhoneVo", responseModifyPhoneVo);
        IntentUtils.startActivity(activity, MeetingJoinActivity.class, bundle);
    }

    /**
     * Central refresh path for every reply. confidState 1, 3 and 4 each get their own toast (not
     * started, cancelled, ended); any state other than 2 then sets an empty result and finishes,
     * so a value such as 5 closes the screen with no toast.
     */
    private void notifyAdapter(ResponseModifyPhoneVo responseModifyPhoneVo) {
        int identify = 3;
        mResponseModifyPhoneVo = responseModifyPhoneVo;
        if (mResponseModifyPhoneVo.confidState == 1) {
            ToastUtils.showMessage("会议未开始");
        }
    //3:会议已取消;
        if (mResponseModifyPhoneVo.confidState == 3) {
            ToastUtils.showMessage("会议已取消");
        }
     //4:会议已结束;
        if (mResponseModifyPhoneVo.confidState == 4) {
            ToastUtils.showMessage("会议已结束");
        }

        //如果服务器会议状态不等于 2；
        if(mResponseModifyPhoneVo.confidState!=2){
            IntentUtils.setResult(mContext,null);
            finish();
        }

        // Running both setup methods on every refresh lets the controls follow changes in the
        // current person's host flag, call state and silence; each method returns early for the
        // role it does not serve.
        initAttenteeView();//一般与会人员使用
        initHostView();//主持人员使用

        // A fresh list is handed to the adapter, and a null member list becomes an empty grid
        // rather than an error.
        ArrayList<ModifyPhoneVo> modifyPhoneVoArrayList = new ArrayList<>();
        if (mResponseModifyPhoneVo.modifyPhoneList != null) {
            modifyPhoneVoArrayList.addAll(mResponseModifyPhoneVo.modifyPhoneList);
        }
        int size = modifyPhoneVoArrayList.size();
        /***
         * 4人时每行2列，其余每行3列
         */
        int spanColum = modifyPhoneVoArrayList.size() == 4 ? 2 : identify;
        // A new layout manager is set on each refresh so the column count follows the member count
        // as people join or drop.
        mRecyclerView.setLayoutManager(new GridLayoutManager(MeetingJoinActivity.this, spanColum, GridLayoutManager.VERTICAL, false));
        mBaseRecyclerViewAdapter.notityAdapter(modifyPhoneVoArrayList);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_join_meeting);
        setTitleBarVisible(View.GONE);
        // Sets the offline banner from the current connectivity before any broadcast arrives; the
        // receiver keeps it updated afterwards.
        $(R.id.ll_not_network).setVisibility(isNetworkConnected() ? View.GONE : View.VISIBLE);
        mRecyclerView = (RecyclerView) $(R.id.rv_content);

        //注册网络监听广播
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(mBroadcastReceiver, filter);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            registerReceiver(mBroadcastReceiver, filter, RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(mBroadcastReceiver, filter);
        }


        //获取ResponseModifyPhoneVo，在此页面使用
        mResponseModifyPhoneVo = (ResponseModifyPhoneVo) getIntent().getSerializableExtra("ResponseModifyPhoneVo");
        // The title is the meeting theme from the passed snapshot.
        TextView titleView = (TextView) $(R.id.tv_title);
        titleView.setText(mResponseModifyPhoneVo.theme);
        // Back sets an empty result before finishing, the same exit the other leave paths use.
        $(R.id.img_back).setOnClickListener(v -> {
            IntentUtils.setResult(mContext,null);
            finish();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        // Initial column guess before the first refresh: a null member list counts as 3 and so
        // gives 3 columns; notifyAdapter recomputes this right after.
        int size = mResponseModifyPhoneVo.modifyPhoneList != null ? mResponseModifyPhoneVo.modifyPhoneList.size() : 3;
        /***
         * 4人时每行2列，其余每行3列
         */
        int spanColum = size == 4 ? 2 : 3;

        mRecyclerView.setLayoutManager(new GridLayoutManager(this, spanColum, GridLayoutManager.VERTICAL, false));
        // The adapter starts with no data; notifyAdapter supplies the list. Each bind sizes the
        // tile, draws it by call state and, for hosts, wires the tap.
        mBaseRecyclerViewAdapter = new BaseRecyclerViewAdapter<ModifyPhoneVo>(this, null, R.layout.item_join_meeting) {
            @Override
            public void getView(BaseRecyclerViewHolder holder, ModifyPhoneVo modifyPhoneVo, int position) {
                LinearLayout.LayoutParams layoutParams;
                RelativeLayout rlContent = (RelativeLayout) holder.getView(com.na517.car.R.id.rl_content);
                // Four-member grids get 80dp tiles and others 65dp; the density is cast to int
                // before multiplying, so at density 3 a large tile is 240 px square.
                if (getItemCount() == 4) {
                    //当会议人数为四时，显示尺寸变大
                    layoutParams = new LinearLayout.LayoutParams(80 * (int) DisplayUtil.DENSITY, 80 * (int) DisplayUtil.DENSITY);
                } else {
                    layoutParams = new LinearLayout.LayoutParams(65 * (int) DisplayUtil.DENSITY, 65 * (int) DisplayUtil.DENSITY);
                }
                rlContent.setLayoutParams(layoutParams);
                // state 1 (not connected) and 2 (calling) show a grey circle with that text; state
                // 3 (in meeting) shows the last two characters of the name on green.
                switch (modifyPhoneVo.state) {
                    case 1:
                        holder.setText(R.id.tv_icon, "未接通");
                        /**
                         * state == 1 未接通
                         * state == 2 呼叫中
                         * state == 3 会议中
                         */
                        holder.setBackgroundResource(R.id.tv_icon, R.drawable.meeting_circular_707070);
                        break;
                    case 2:
                        holder.setText(R.id.tv_icon, "呼叫中");
                        holder.setBackgroundResource(R.id.tv_icon, R.drawable.meeting_circular_707070);
                        break;
                    case 3:
                        holder.setText(R.id.tv_icon, getLast2Char(modifyPhoneVo.participantName));
                        holder.setBackgroundResource(R.id.tv_icon, R.drawable.meeting_circular_6ccd61);
                        // The mute icon and 30% fade appear only when silence is 1 and the member
                        // is not a host, so a host's tile never shows as muted.
                        if (modifyPhoneVo.silence == 1 && modifyPhoneVo.isHost != 1) {
                            //静音
                            holder.setVisibility(R.id.img_mute, View.VISIBLE);
                            holder.getView(R.id.tv_icon).setAlpha(0.3f);
                        } else {
                            holder.setVisibility(R.id.img_mute, View.GONE);
                            holder.getView(R.id.tv_icon).setAlpha(1f);
                        }
                        break;
                }
                holder.setText(R.id.tv_title, modifyPhoneVo.participantName);
                // Only a host (isHost not 0) can tap a member, and only when that member is not in
                // state 2; the tap opens the member screen with the member, the meeting keyID,
                // confid and the user's staff number.
                if (mResponseModifyPhoneVo.currentPerson.isHost != 0) {
                    if (modifyPhoneVo.state != 2) {
                        //如果当前是主持人状态,并且呼叫状态不等于呼叫中
                        holder.getContentView().setOnClickListener(v -> {
                            MeetingMemberActivity.entryMeetingMember(MeetingJoinActivity.this, modifyPhoneVo, mResponseModifyPhoneVo.keyID, mResponseModifyPhoneVo.confid, Na517Application.getInstance().getAccountInfo().getmStaffIDForPay());
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        });
                    }
                }
            }
        };
        // The adapter must be attached before notifyAdapter, which pushes data through
        // mBaseRecyclerViewAdapter and would fail on a null adapter.
        mRecyclerView.setAdapter(mBaseRecyclerViewAdapter);
        notifyAdapter(mResponseModifyPhoneVo);
        // Only the first poll is scheduled here, 5 seconds after start; after that, each query
        // callback schedules the next one.
        mHandler.postDelayed(mRunnable, 5000);

        //默认会议人员视图
        initAttenteeView();//一般与会人员使用
        initHostView();//主持人员使用
    }

    /***
     * 初始化与会者UI
     */
    private void initAttenteeView() {
        //主持人不使用与会者UI
        if (mResponseModifyPhoneVo.currentPerson.isHost == 1) {
            return;
        }
        // Attendee controls apply to non-hosts: this method skips isHost 1 and initHostView skips
        // isHost 0.
        $(R.id.img_add).setVisibility(View.GONE);
        $(R.id.ll_attendee).setVisibility(View.VISIBLE);
        $(R.id.ll_host).setVisibility(View.GONE);
        // While the user's own call is not connected (state 1), a hint appears and the join button
        // is shown; otherwise the join button is hidden.
        if (mResponseModifyPhoneVo.currentPerson.state == 1) {
            //state == 1 未接通
            showNoticeEntryMeeting();
            $(R.id.tv_attendee_join_meeting).setVisibility(View.VISIBLE);
            TextView quitMeetingView = (TextView) $(R.id.tv_attendee_quit_meeting);
            quitMeetingView.setText("退出会议");
        } else {
            $(R.id.tv_attendee_join_meeting).setVisibility(View.GONE);
        }
        // silence 2 marks the button selected and labels it mute, so the next tap sends
        // mutePerson(1); any other value unselects it and labels it unmute, so the tap sends
        // mutePerson(2).
        if (mResponseModifyPhoneVo.currentPerson.silence == 2) {
            $(R.id.tv_attendee_sound_off).setSelected(true);
            TextView soundOffView = (TextView) $(R.id.tv_attendee_sound_off);
            soundOffView.setText("静音");
        } else {
            $(R.id.tv_attendee_sound_off).setSelected(false);
            TextView soundOffView = (TextView) $(R.id.tv_attendee_sound_off);
            soundOffView.setText("取消静音");
        }
        // The selection read here comes from the last refresh; the mute reply goes through
        // notifyAdapter, which reruns this method and resets the label and selection.
        $(R.id.tv_attendee_sound_off).setOnClickListener(v -> {
            if (v.isSelected()) {
                mutePerson(1);
            } else {
                mutePerson(2);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        // Joining redials the logged-in user: one PersonParamVo is built from the account's staff
        // number, user name and phone, with the current host flag.
        $(R.id.tv_attendee_join_meeting).setOnClickListener(v -> {
            //加入会议
            ArrayList<PersonParamVo> personParamVoArrayList = new ArrayList<>();
            PersonParamVo personParamVo = new PersonParamVo();
            personParamVo.calledNO = Na517Application.getInstance().getAccountInfo().getmStaffIDForPay();
            personParamVo.calledName = Na517Application.getInstance().getAccountInfo().getmInfoTo().getUserName();
            personParamVo.calledPhone = Na517Application.getInstance().getAccountInfo().getTelePhone();
            personParamVo.isHost = mResponseModifyPhoneVo.currentPerson.isHost;
            personParamVoArrayList.add(personParamVo);
            redialPerson(personParamVoArrayList);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        // Leaving removes only this attendee; on success the screen closes.
        $(R.id.tv_attendee_quit_meeting).setOnClickListener(v -> {
            //退出该次会议
            removePerson();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    /***
     * 初始化主持人UI
     */
    private void initHostView() {
        if (mResponseModifyPhoneVo.currentPerson.isHost == 0) {
            return;
        }
        // The host sees the add button; it collects every member now in the grid, flagged
        // isMeeting, and opens the selection screen with that list.
        $(R.id.img_add).setVisibility(View.VISIBLE);
        $(R.id.img_add).setOnClickListener(v -> {
            //跳转到选择员工界面
            ArrayList<PersonParamVo> personParamVoArrayList = new ArrayList<>();
            for (ModifyPhoneVo modifyPhoneVo : mBaseRecyclerViewAdapter.getData()) {
                PersonParamVo personParamVo = new PersonParamVo();
                personParamVo.isMeeting = true;
                personParamVo.calledPhone = modifyPhoneVo.participantPhone;
                personParamVo.calledName = modifyPhoneVo.participantName;
                personParamVo.calledNO = modifyPhoneVo.participantNO;
                personParamVo.isHost = modifyPhoneVo.isHost;
                personParamVoArrayList.add(personParamVo);
            }
            MeetingSelectPeopleActivity.entryMeetingSelectPeople(this, false, personParamVoArrayList);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        $(R.id.ll_host).setVisibility(View.VISIBLE);
        $(R.id.ll_attendee).setVisibility(View.GONE);
        if (mResponseModifyPhoneVo.currentPerson.state == 1) {
            //state == 1 未接通
            showNoticeEntryMeeting();
            $(R.id.tv_host_join_meeting).setVisibility(View.VISIBLE);
        } else {
            $(R.id.tv_host_join_meeting).setVisibility(View.GONE);
        }
        // mIsAllSilence exists only on this screen: when false the button is selected and labelled
        // mute all, so a tap sends muteAllPerson(1); when true it is unselected, labelled unmute,
        // and a tap sends muteAllPerson(2).
        if (mIsAllSilence) {
            $(R.id.tv_host_sound_off).setSelected(false);
            TextView hostSoundOffView = (TextView) $(R.id.tv_host_sound_off);
            hostSoundOffView.setText("取消静音");
        } else {
            $(R.id.tv_host_sound_off).setSelected(true);
            TextView hostSoundOffView = (TextView) $(R.id.tv_host_sound_off);
            hostSoundOffView.setText("全部静音");
        }
        $(R.id.tv_host_sound_off).setOnClickListener(v -> {
            if (v.isSelected()) {
                muteAllPerson(1);
            } else {
                muteAllPerson(2);
            }
            // The flag flips as soon as the button is tapped. The mute-all reply reruns this
            // method, which reads the flag to set the label for the next tap.
            mIsAllSilence = !mIsAllSilence;
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        // The host rejoins by redialing their own account details, built the same way as the
        // attendee join.
        $(R.id.tv_host_join_meeting).setOnClickListener(v -> {
            //加入会议,主持人调用自己使用;
            ArrayList<PersonParamVo> personParamVoArrayList = new ArrayList<>();
            PersonParamVo personParamVo = new PersonParamVo();
            personParamVo.calledPhone = Na517Application.getInstance().getAccountInfo().getTelePhone();
            personParamVo.calledNO = Na517Application.getInstance().getAccountInfo().getmStaffIDForPay();
            personParamVo.calledName = Na517Application.getInstance().getAccountInfo().getmInfoTo().getUserName();
            personParamVo.isHost = mResponseModifyPhoneVo.currentPerson.isHost;
            personParamVoArrayList.add(personParamVo);
            redialPerson(personParamVoArrayList);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        // For a host, quitting ends the meeting for everyone through endConference, not just
        // removing the host.
        $(R.id.tv_host_quit_meeting).setOnClickListener(v -> {
            //解散会议,主持人使用
            endConference();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    /***
     * 判断当前网络是否已连接
     *
     * @return
     */
    private boolean isNetworkConnected() {
        // Delegates to the network library's connectivity check; every request method and the
        // polling runnable use it as a gate.
        return NetworkRequest.isNetworkConnected();
    }

    /***
     * 网络监听
     */
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            PushAutoTrackHelper.onBroadcastReceiver(this,context,intent);
            // Any connectivity broadcast triggers a fresh check, so the banner always shows the
            // current state and not the broadcast's contents.
            $(R.id.ll_not_network).setVisibility(isNetworkConnected() ? View.GONE : View.VISIBLE);
        }
    };

    // 查询当前通话成员状态
    private QueryCallStatusPresent mQueryCallStatusPresent = new QueryCallStatusPresent(new IQueryCallStatusListener() {
        @Override
        public void onError(String msg) {
            // A failed query still schedules the next poll 5 seconds later, so a single error does
            // not stop the refresh loop.
            mHandler.postDelayed(mRunnable, 5000); // 失败后5s再次刷新成员状态
        }

        @Override
        public RequestCallParamVo loadRequsetData() {
            // Built again on each poll from the current snapshot, so a refresh that changes confid
            // or keyID is picked up by the next query.
            RequestCallParamVo vo = new RequestCallParamVo();
            vo.confid = mResponseModifyPhoneVo.confid;
            vo.currentNO = Na517Application.getInstance().getAccountInfo().getmStaffIDForPay();
            vo.keyID = mResponseModifyPhoneVo.keyID;
            return vo;
        }

        @Override
        public void onSuccess(ResponseModifyPhoneVo responseModifyPhoneVo) {
            // A successful poll goes through the same refresh path as user actions, and may close
            // the screen if the meeting is no longer in state 2.
            notifyAdapter(responseModifyPhoneVo);
            mHandler.postDelayed(mRunnable, 5000); // 5s候再执行下一次任务, 刷新成员状态
        }

    });
    /***
     * 定时通过网络获取当前会议人员信息runnable
     */
    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            // When offline, no query starts, so neither query callback will repost; the runnable
            // reposts itself to keep the 5-second loop going.
            if (!isNetworkConnected()) {
                mHandler.postDelayed(mRunnable, 5000);
                return;
            }
            mQueryCallStatusPresent.start(MeetingJoinActivity.this, false);
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results and results without data are ignored for both request codes.
        if (resultCode != RESULT_OK || data == null) {

            return;
        }
        if (requestCode == SELECT_PARTICIPANT_BY_ADDRESSBOOK_REQUETSCODE) {
            ArrayList<PersonParamVo> personParamVoArrayList = (ArrayList<PersonParamVo>) data.getSerializableExtra("result");
            // An empty selection sends no redial request; the list itself must be present, since
            // isEmpty is called on it directly.
            if (personParamVoArrayList.isEmpty()) {
                return;
            }

            redialPerson(personParamVoArrayList);
        }
        if (requestCode == SELECT_PATICIPANT_BY_EDITETEXT_REQUESTCODE) {
            // The child screen returns a full meeting snapshot, which replaces the current one
            // like any server reply.
            ResponseModifyPhoneVo responseModifyPhoneVo = (ResponseModifyPhoneVo) data.getSerializableExtra("result");
            notifyAdapter(responseModifyPhoneVo);
        }
    }

    @Override
    public void onDestroy() {
        // Passing null removes every pending runnable, so no further poll is queued once the
        // screen is gone.
        mHandler.removeCallbacksAndMessages(null);
        unregisterReceiver(mBroadcastReceiver);
        super.onDestroy();
    }

    /***
     * 结束/解散该该次会议
     */
    private void endConference() {
        // Offline taps return silently with no message and no request; the same gate is used in
        // every request method below.
        if (!isNetworkConnected()) {
            
            return;
        }
        // The end request names the meeting (keyID, confid), the caller's call (callid,
        // converKeyID) and the caller's staff number as currentNO.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("keyID", mResponseModifyPhoneVo.keyID);
        jsonObject.put("confid", mResponseModifyPhoneVo.confid);
        jsonObject.put("callid", mResponseModifyPhoneVo.currentPerson.callid);
        jsonObject.put("converKeyID", mResponseModifyPhoneVo.currentPerson.keyID);
        jsonObject.put("currentNO", Na517Application.getInstance().getAccountInfo().getmStaffIDForPay());

        // The call list puts the current person's keyID first, then each member's keyID in grid
        // order: current K0 with members K1, K2 gives [K0, K1, K2].
        ArrayList<String> convIDList = new ArrayList<>();
        convIDList.add(mResponseModifyPhoneVo.currentPerson.keyID);
        if (mResponseModifyPhoneVo.modifyPhoneList != null) {
            for (ModifyPhoneVo modifyPhoneVo : mResponseModifyPhoneVo.modifyPhoneList) {
                convIDList.add(modifyPhoneVo.keyID);
            }
        }

        jsonObject.put("convIDLists", convIDList);
        // On success the screen shows a toast, sets an empty result and closes; on error it shows
        // the server message and stays open.
        NetWorkUtils.start(this, "https://conference.example/teleConference/api", "endConference", jsonObject, new ResponseCallback<String>() {
            @Override
            public void onLoading() {
                showLoadingDialog();
            }

            @Override
            public void onSuccess(String data) {
                dismissLoadingDialog();
                ToastUtils.showMessage("成功解散会议");
                IntentUtils.setResult(mContext,null);
                finish();

            }

            @Override
            public void onError(ErrorInfo detail) {
                dismissLoadingDialog();
                ToastUtils.showMessage(detail.getMessage());
            }
        });
    }

    /***
     * 删除当前与会者接口
     */
    private void removePerson() {
        if (!isNetworkConnected()) {
            
            return;
        }
        // The same identity fields as endConference but with no member list, so only the current
        // person's call is removed.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("keyID", mResponseModifyPhoneVo.keyID);
        jsonObject.put("confid", mResponseModifyPhoneVo.confid);
        jsonObject.put("callid", mResponseModifyPhoneVo.currentPerson.callid);
        jsonObject.put("converKeyID", mResponseModifyPhoneVo.currentPerson.keyID);
        jsonObject.put("currentNO", Na517Application.getInstance().getAccountInfo().getmStaffIDForPay());
        NetWorkUtils.start(this, "https://conference.example/teleConference/api", "removePerson", jsonObject, new ResponseCallback<String>() {
            @Override
            public void onLoading() {
                showLoadingDialog();
            }

            @Override
            public void onSuccess(String data) {
                dismissLoadingDialog();
                ToastUtils.showMessage("成功退出会议");
                IntentUtils.setResult(mContext,null);
                finish();
            }

            @Override
            public void onError(ErrorInfo detail) {
                dismissLoadingDialog();
                ToastUtils.showMessage(detail.getMessage());
            }
        });
    }

    /**
     * 全部静音接口
     *
     * @param isMute 1:全部静音 2:全部取消静音
     */
    private void muteAllPerson(int isMute) {
        // isMute is sent as the request type: 1 mutes all, 2 unmutes all.
        if (!isNetworkConnected()) {
            
            return;
        }

        RequestMutePersonParamVo requestMutePersonParamVo = new RequestMutePersonParamVo();
        requestMutePersonParamVo.keyID = mResponseModifyPhoneVo.keyID;
        requestMutePersonParamVo.confid = mResponseModifyPhoneVo.confid;
        requestMutePersonParamVo.type = isMute;
        requestMutePersonParamVo.currentNO = Na517Application.getInstance().getAccountInfo().getmStaffIDForPay();
        // With no member list the method returns before any request, and it shows nothing to the
        // user.
        if (mResponseModifyPhoneVo.modifyPhoneList == null) {
            return;
        }
        requestMutePersonParamVo.callidList = new ArrayList<>();
        // Only members with isHost 0 are included, so hosts are never muted this way: 5 members
        // including 1 host give 4 entries. Each entry uses the member's keyID for both keyID and
        // converKeyID.
        for (ModifyPhoneVo modifyPhoneVo : mResponseModifyPhoneVo.modifyPhoneList) {
            if (modifyPhoneVo.isHost == 0) {
                MemberVo memberVo = new MemberVo();
                memberVo.confid = mResponseModifyPhoneVo.confid;
                memberVo.keyID = modifyPhoneVo.keyID;
                memberVo.callid = modifyPhoneVo.callid;
                memberVo.converKeyID = modifyPhoneVo.keyID;
                memberVo.currentNO = modifyPhoneVo.participantNO;
                requestMutePersonParamVo.callidList.add(memberVo);
            }
        }
        NetWorkUtils.start(this, "https://conference.example/teleConference/api", "mutePerson", requestMutePersonParamVo, new ResponseCallback<String>() {
            @Override
            public void onLoading() {
                showLoadingDialog();
            }

            @Override
            public void onSuccess(String data) {
                dismissLoadingDialog();
                // The reply body is parsed as a full meeting snapshot and shown at once, instead
                // of waiting for the next poll.
                ResponseModifyPhoneVo responseModifyPhoneVo = JSON.parseObject(data, ResponseModifyPhoneVo.class);
                notifyAdapter(responseModifyPhoneVo);
                ToastUtils.showMessage(isMute == 1 ? "全部静音成功" : "全部取消静音成功");
            }

            @Override
            public void onError(ErrorInfo detail) {
                dismissLoadingDialog();
                ToastUtils.showMessage(detail.getMessage());
            }
        });
    }

    /**
     * 静音接口
     *
     * @param isMute 1:静音 2:取消静音
     */
    private void mutePerson(int isMute) {
        if (!isNetworkConnected()) {
            
            return;
        }
        // Builds a one-entry call list for the current person: the meeting keyID, the current
        // person's callid, and the current person's keyID as converKeyID.
        RequestMutePersonParamVo requestMutePersonParamVo = new RequestMutePersonParamVo();
        requestMutePersonParamVo.keyID = mResponseModifyPhoneVo.keyID;
        requestMutePersonParamVo.confid = mResponseModifyPhoneVo.confid;
        requestMutePersonParamVo.type = isMute;
        requestMutePersonParamVo.currentNO = Na517Application.getInstance().getAccountInfo().getmStaffIDForPay();
        requestMutePersonParamVo.callidList = new ArrayList<>();
        MemberVo memberVo = new MemberVo();
        memberVo.keyID = mResponseModifyPhoneVo.keyID;
        memberVo.confid = mResponseModifyPhoneVo.confid;
        memberVo.callid = mResponseModifyPhoneVo.currentPerson.callid;
        memberVo.converKeyID = mResponseModifyPhoneVo.currentPerson.keyID;
        requestMutePersonParamVo.callidList.add(memberVo);
        NetWorkUtils.start(this, "https://conference.example/teleConference/api", "mutePerson", requestMutePersonParamVo, new ResponseCallback<String>() {
            @Override
            public void onLoading() {
                showLoadingDialog();
            }

            @Override
            public void onSuccess(String data) {
                dismissLoadingDialog();
                ResponseModifyPhoneVo responseModifyPhoneVo = JSON.parseObject(data, ResponseModifyPhoneVo.class);
                // The refreshed snapshot reruns initAttenteeView, which flips the mute button to
                // match the new silence value.
                notifyAdapter(responseModifyPhoneVo);
                ToastUtils.showMessage(isMute == 1 ? "静音成功" : "取消静音成功");

            }

            @Override
            public void onError(ErrorInfo detail) {
                dismissLoadingDialog();
                ToastUtils.showMessage(detail.getMessage());

            }
        });

    }

    /**
     * 添加与会者,或者当前人员为未接通,或退出了会议,进行拨打电话
     *
     * @param personParamList
     */
    private void redialPerson(ArrayList<PersonParamVo> personParamList) {
        if (!isNetworkConnected()) {
            
            return;
        }
        // Entries with mIsNewAdd equal to 1 are removed in place through the iterator, which also
        // changes the caller's list: [A(0), B(1), C(0)] is sent as [A, C].
        for (Iterator<PersonParamVo> iterator = personParamList.iterator(); iterator.hasNext(); ) {
            PersonParamVo personParamVo = iterator.next();
            if (personParamVo.mIsNewAdd == 1) {
                iterator.remove();
            }
        }
        // The redial request carries the account's company name and number plus the meeting
        // identifiers and the caller's staff number.
        RequestRedialPersonParamVo requestRedialPersonParamVo = new RequestRedialPersonParamVo();
        requestRedialPersonParamVo.companyName = Na517Application.getInstance().getAccountInfo().getCompanyName();
        requestRedialPersonParamVo.companyNO = Na517Application.getInstance().getAccountInfo().getCompanyID();
        requestRedialPersonParamVo.confid = mResponseModifyPhoneVo.confid;
        requestRedialPersonParamVo.keyID = mResponseModifyPhoneVo.keyID;
        requestRedialPersonParamVo.personParamList = personParamList;
        requestRedialPersonParamVo.isRedial = 3;
        requestRedialPersonParamVo.currentNO = Na517Application.getInstance().getAccountInfo().getmStaffIDForPay();
        NetWorkUtils.start(this, "https://conference.example/teleConference/api", "redialPerson", requestRedialPersonParamVo, new ResponseCallback<String>() {
            @Override
            public void onLoading() {
                showLoadingDialog();
            }

            @Override
            public void onSuccess(String data) {
                dismissLoadingDialog();
                // The reply is a fresh snapshot, so newly dialed people show up in the grid at
                // once, usually in state 2 until they answer.
                ResponseModifyPhoneVo responseModifyPhoneVo = JSON.parseObject(data, ResponseModifyPhoneVo.class);
                notifyAdapter(responseModifyPhoneVo);
            }

            @Override
            public void onError(ErrorInfo detail) {
                dismissLoadingDialog();
                ToastUtils.showMessage(detail.getMessage());
            }
        });
    }


    /**
     * Returns null or empty input as is, keeps names of up to two characters, and otherwise keeps
     * the last two UTF-16 chars: "ABCD" gives "CD".
     */
    private String getLast2Char(String name) {
        if (TextUtils.isEmpty(name)) {
            return name;
        }
        int nameLenght = name.length();
        if (nameLenght <= 2) {
            return name;
        }
        return name.substring(nameLenght - 2, nameLenght);
    }

    /**
     * 提示点击下方按钮加入会议
     */
    private void showNoticeEntryMeeting() {
        TextView textView = new TextView(this);
        textView.setBackgroundResource(R.drawable.dialog_done_and_cancel_shape);
        textView.setText("点击下方蓝色按钮加入会议");
        textView.setTextColor(getResources().getColor(R.color.color_1e1e1e));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        textView.setPadding(5 * (int) DisplayUtil.DENSITY, 5 * (int) DisplayUtil.DENSITY, 5 * (int) DisplayUtil.DENSITY, 5 * (int) DisplayUtil.DENSITY);
        // The hint appears as a 5-second toast. Both setup methods call this while the user's
        // state is 1, and each poll reruns them, so it repeats until the user connects.
        ToastUtils.showMessage("点击下方蓝色按钮加入会议", 5000);
    }
}
