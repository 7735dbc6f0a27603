/*
 * Shows the action panel for one conference participant and sends the chosen action to the
 * teleconference API. onCreate reads the participant and the conference keys from the intent. It
 * then builds either the redial panel (state 1) or the mute toggle (any other state), plus the
 * remove button, which is disabled for the host. Mute, remove and redial each post one request,
 * showing a loading dialog until the callback. Remove and redial return the server response
 * immediately. A mute response is only stored in mResult and returned later, when the user taps
 * the background or presses back.
 */
package com.lanvedor.activity.telephonemeeting;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lanvedor.Na517Application;
import com.lanvedor.activity.base.BaseActivity;
import com.lanvedor.business.request.model.RequestMutePersonParamVo;
import com.lanvedor.business.request.model.RequestRedialPersonParamVo;
import com.lanvedor.business.response.model.PersonParamVo;
import com.lanvedor.business.telephonemeeting.model.MemberVo;
import com.lanvedor.business.telephonemeeting.model.ModifyPhoneVo;
import com.lanvedor.business.telephonemeeting.responsemodel.ResponseModifyPhoneVo;
import com.na517.lanvedor.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.util.IntentUtils;
import com.tools.common.util.ToastUtils;

import java.util.ArrayList;

/**
 * 会议人员
 */
public class MeetingMemberActivity extends BaseActivity {
    /**
     * Participant passed in by entryMeetingMember; silence is updated in place after a successful
     * mute call.
     */
    private ModifyPhoneVo mModifyPhoneVo;
    private String mKeyID;
    private String mConfid;
    private String mCurrentNo;

    /**
     * Last successful mute response; it stays null until a mute succeeds, so back or a background
     * tap with no mute only finishes the screen.
     */
    private String mResult;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_meeting_member);
        setTitleBarVisible(View.GONE);
        mModifyPhoneVo = (ModifyPhoneVo) getIntent().getSerializableExtra("ModifyPhoneVo");
        mKeyID = getIntent().getStringExtra("keyID");
        mConfid = getIntent().getStringExtra("confid");
        mCurrentNo = getIntent().getStringExtra("currentNo");

        // State 1 gets the redial panel; every other state gets the mute toggle, so the left
        // button has exactly one listener.
        if (mModifyPhoneVo.state == 1) {
            initCallView();
        } else {
            initMuteView();
        }
        ((TextView) $(R.id.tv_icon)).setText(mModifyPhoneVo.participantName);
        initDeleteView();

        $(R.id.activity_meeting_member).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setResult(mResult);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    private void initMuteView() {
        $(R.id.tv_icon).setSelected(true);
        ((TextView) $(R.id.tv_icon)).setText(getLast2Char(mModifyPhoneVo.participantName));

        // The selected state of rl_left mirrors mute: silence 2 leaves it unselected with the mute
        // label, and any other value selects it with the unmute label.
        if (mModifyPhoneVo.silence == 2) { //未静音
            $(R.id.rl_left).setSelected(false);
            ((TextView) $(com.na517.R.id.tv_left)).setText("静音");
        } else {
            $(R.id.rl_left).setSelected(true);
            ((TextView) $(com.na517.R.id.tv_left)).setText("取消静音");
        }

        $(R.id.rl_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener reads the button's selected state rather than mModifyPhoneVo. For
                // example, an unmuted member (unselected) sends type 1, and on success the button
                // becomes selected.
                if (!view.isSelected()) { //非静音
                    mutePerson(1);
                } else {
                    mutePerson(2); //静音
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    private void initCallView() {
        $(R.id.tv_icon).setSelected(false);
        ((TextView) $(R.id.tv_icon)).setText("未接听");
        $(R.id.img_left).setBackgroundResource(R.drawable.meeting_call);
        ((TextView) $(com.na517.R.id.tv_left)).setText("重播");
        $(R.id.rl_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Redial sends a one-element list copied from this participant, keeping the host
                // flag so the server receives the same role.
                ArrayList<PersonParamVo> list = new ArrayList<>();
                PersonParamVo vo = new PersonParamVo();
                vo.calledName = mModifyPhoneVo.participantName;
                vo.calledPhone = mModifyPhoneVo.participantPhone;
                vo.calledNO = mModifyPhoneVo.participantNO;
                vo.isHost = mModifyPhoneVo.isHost;
                list.add(vo);
                redialPerson(list);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    private void initDeleteView() {
        // A host (isHost 1) gets a greyed, icon-less remove button with no click listener, so the
        // host cannot be removed from this screen.
        if (mModifyPhoneVo.isHost == 1) {
            findViewById(com.na517.R.id.img_right).setVisibility(View.GONE);
            findViewById(R.id.rl_right).setBackgroundResource(R.drawable.delete_invalid);
            ((TextView) findViewById(com.na517.R.id.tv_right)).setTextColor(Color.parseColor("#949494"));
        } else {
            $(R.id.rl_right).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    removePerson();
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
        }
    }

    /**
     * Packs the participant and the conference keys under the names onCreate reads back, and
     * starts with request code 1235 so the caller can pick up the returned ResponseModifyPhoneVo.
     */
    public static void entryMeetingMember(Activity activity, ModifyPhoneVo bean, String keyID, String confid, String currentNo) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("ModifyPhoneVo", bean);
        bundle.putString("keyID", keyID);
        bundle.putString("confid", confid);
        bundle.putString("currentNo", currentNo);
        IntentUtils.startActivityForResult(activity, MeetingMemberActivity.class, bundle, 1235);
    }

    /**
     * 移除人员
     */
    private void removePerson() {
        JSONObject object = new JSONObject();
        // keyID and confid identify the conference, while converKeyID carries the participant's
        // own keyID, the same pairing mutePerson uses in its MemberVo.
        object.put("keyID", mKeyID);
        object.put("confid", mConfid);
        object.put("callid", mModifyPhoneVo.callid);
        object.put("converKeyID", mModifyPhoneVo.keyID);
        object.put("currentNO", mCurrentNo);
        NetWorkUtils.start(this, "https://api.example/teleConference/api", "removePerson", object, new ResponseCallback() {
            @Override
            public void onLoading() {
                showLoadingDialog();
            }

            @Override
            public void onSuccess(String result) {
                dismissLoadingDialog();
                ToastUtils.showMessage("移除成功");
                setResult(result);
            }

            @Override
            public void onError(ErrorInfo info) {
                dismissLoadingDialog();
                ToastUtils.showMessage(info.getMessage());
            }
        });
    }

    /**
     * 静音
     *
     * @param type 1：静音  2：取消静音
     */
    private void mutePerson(final int type) {
        RequestMutePersonParamVo vo = new RequestMutePersonParamVo();
        vo.keyID = mKeyID;
        vo.confid = mConfid;
        vo.type = type;
        vo.currentNO = mCurrentNo;
        // The API takes a list of calls, but this screen always sends exactly one entry for the
        // current participant.
        vo.callidList = new ArrayList<>();
        MemberVo memberVo = new MemberVo();
        memberVo.keyID = mKeyID;
        memberVo.confid = mConfid;
        memberVo.callid = mModifyPhoneVo.callid;
        memberVo.converKeyID = mModifyPhoneVo.keyID;
        vo.callidList.add(memberVo);
        NetWorkUtils.start(this, "https://api.example/teleConference/api", "mutePerson", vo, new ResponseCallback() {
            @Override
            public void onLoading() {
                showLoadingDialog();
            }

            @Override
            public void onSuccess(String result) {
                dismissLoadingDialog();
                // Only type 2 counts as unmuted, so the stored silence matches the 1/2 convention
                // the initial view setup reads, and the button is redrawn the same way.
                mModifyPhoneVo.silence = type == 2 ? 2 : 1;
                if (mModifyPhoneVo.silence == 2) {
                    $(R.id.rl_left).setSelected(false);
                    ((TextView) $(com.na517.R.id.tv_left)).setText("静音");
                } else {
                    $(R.id.rl_left).setSelected(true);
                    ((TextView) $(com.na517.R.id.tv_left)).setText("取消静音");
                }
                // Kept rather than returned so the user can toggle several times; the last
                // response is delivered when the screen is left.
                mResult = result;
                ToastUtils.showMessage(type == 1 ? "静音成功" : "取消静音成功");
            }

            @Override
            public void onError(ErrorInfo info) {
                dismissLoadingDialog();
                ToastUtils.showMessage(info.getMessage());
            }
        });
    }


    private void redialPerson(ArrayList<PersonParamVo> personParamList) {
        RequestRedialPersonParamVo vo = new RequestRedialPersonParamVo();
        // Company name and ID come from the signed-in account, while the conference keys come from
        // the launch intent.
        vo.companyName = Na517Application.getInstance().getAccountInfo().getCompanyName();
        vo.companyNO = Na517Application.getInstance().getAccountInfo().getCompanyID();
        vo.confid = mConfid;
        vo.keyID = mKeyID;
        vo.personParamList = personParamList;
        vo.isRedial = 1; // 1：重播
        vo.currentNO = mCurrentNo;
        NetWorkUtils.start(this, "https://api.example/teleConference/api", "redialPerson", vo, new ResponseCallback() {
            @Override
            public void onLoading() {
                showLoadingDialog();
            }

            @Override
            public void onSuccess(String result) {
                dismissLoadingDialog();
                ToastUtils.showMessage("重播成功");
                setResult(result);
            }

            @Override
            public void onError(ErrorInfo info) {
                dismissLoadingDialog();
                ToastUtils.showMessage(info.getMessage());
            }
        });
    }

    /**
     * An empty or null message just finishes the screen with no data. Otherwise the JSON is parsed
     * into ResponseModifyPhoneVo and returned under "result", so a response that fails to parse as
     * that type fails here.
     */
    private void setResult(String message) {
        if (TextUtils.isEmpty(message)) {
            MeetingMemberActivity.this.finish();
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putSerializable("result", JSON.parseObject(message, ResponseModifyPhoneVo.class));
        IntentUtils.setResult(MeetingMemberActivity.this, bundle);
    }

    @Override
    public void onBackPressed() {
        // Routes back through setResult so a pending mute response is not lost when leaving with
        // the back key.
        setResult(mResult);
    }

    /**
     * Returns null or empty input unchanged, returns names of up to two characters whole, and
     * otherwise keeps the last two characters, e.g. a five-character name yields its fourth and
     * fifth characters.
     */
    private String getLast2Char(String name) {
        if (TextUtils.isEmpty(name)) {
            return name;
        }
        int length = name.length();
        if (length <= 2) {
            return name;
        }
        return name.substring(length - 2, length);
    }
}
