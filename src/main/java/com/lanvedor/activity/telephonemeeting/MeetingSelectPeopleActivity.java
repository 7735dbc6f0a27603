/*
 * Hosts address-book fragments for picking meeting participants and keeps the picks in an
 * insertion-ordered map keyed by phone number. The initial picks arrive in the "data" extra, which
 * entryMeetingSelectPeople fills. The public methods putData, removeData, containsKey, isMeeting
 * and isHost edit and query that map and refresh the count label. The OK button returns the map's
 * values, in insertion order, as an ArrayList under "result". addFragment stacks fragments, and
 * back pops them until one remains.
 */
package com.lanvedor.activity.telephonemeeting;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.lanvedor.activity.base.BaseActivity;
import com.lanvedor.business.response.model.PersonParamVo;
import com.lanvedor.fragment.telephonemeeting.MeetingAddressBookHomeFragment;
import com.na517.lanvedor.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.tools.common.util.IntentUtils;
import com.tools.common.util.StringUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public class MeetingSelectPeopleActivity extends BaseActivity {

    /**
     * Keyed by calledPhone, so two people with the same phone count once and the first one added
     * is kept.
     */
    private LinkedHashMap<String, PersonParamVo> mMap = new LinkedHashMap<>();
    private boolean mIsSingle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_meeting_select_people);
        Intent intent = getIntent();
        mIsSingle = intent.getBooleanExtra("isSingle", false);
        ArrayList<PersonParamVo> data = (ArrayList<PersonParamVo>) getIntent().getSerializableExtra("data");
        // The "data" extra must be a list; entryMeetingSelectPeople supplies an empty one when
        // given null.
        for (PersonParamVo person : data) {
            putData(person);
        }
        // The root fragment is added only on first creation; after a recreation the fragment
        // manager restores it.
        if (savedInstanceState == null) {
            Bundle bundle = new Bundle();
            ArrayList<String> list = new ArrayList<String>();
            list.add("通讯录");
            bundle.putStringArrayList("deptTree",list);
            Fragment fragment = new MeetingAddressBookHomeFragment();
            fragment.setArguments(bundle);
            addFragment(null,fragment);
        }
        $(R.id.bt_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                ArrayList<PersonParamVo> list = new ArrayList<PersonParamVo>();
                list.addAll(mMap.values());
                bundle.putSerializable("result", list);
                IntentUtils.setResult(MeetingSelectPeopleActivity.this, bundle);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // In single mode the rl_content area is hidden.
        $(com.na517.car.R.id.rl_content).setVisibility(isSingle() ? View.GONE : View.VISIBLE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    public void addFragment(Fragment cur, Fragment next){
        FragmentManager fragmentManager  = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // The current fragment is hidden, not removed, so popping the back stack shows it again
        // with its state.
        if(cur != null)
            transaction.hide(cur);
        transaction.add(R.id.fl_content,next);
        transaction.addToBackStack(null);
        // commitAllowingStateLoss lets the transaction go through even after the activity's state
        // has been saved.
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void onBackPressed() {
        // Back pops only while more than one fragment is stacked; with just the root left it
        // finishes, so the container is never left empty.
        if (getSupportFragmentManager().getBackStackEntryCount() > 1){
            popBackStackForFragment();
        }else{
            finish();
        }
    }

    public void putData(PersonParamVo person) {
        // A blank name is replaced by the phone number so every entry has a display name.
        if(StringUtils.isEmpty(person.calledName)){
            person.calledName = person.calledPhone;
        }
        if (!containsKey(person.calledPhone)) {
            mMap.put(person.calledPhone, person);
        }
        ((TextView) $(R.id.tv_number)).setText("已选择：" + (mMap.size() - 1) + "人");
    }

    public void removeData(PersonParamVo person) {
        if (mMap.containsKey(person.calledPhone)) {
            mMap.remove(person.calledPhone);
        }
        ((TextView) $(R.id.tv_number)).setText("已选择：" + (mMap.size() - 1) + "人");
    }

    public boolean isMeeting(String phone){
        // Both checks require an existing entry first, so an unknown phone gives false rather than
        // a lookup on a missing entry.
        return mMap.containsKey(phone) && mMap.get(phone).isMeeting;
    }

    public boolean isHost(String phone){
        return mMap.containsKey(phone) &&  mMap.get(phone).isHost == 1;
    }

    public boolean containsKey(String key) {
        return mMap.containsKey(key);
    }

    public static void entryMeetingSelectPeople(Activity activity, boolean isSingle, ArrayList<PersonParamVo> selectedPersonlist) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("isSingle", isSingle);
        if(selectedPersonlist == null)
            selectedPersonlist = new ArrayList<>();
        for(PersonParamVo p : selectedPersonlist){
            // Each passed person is flagged with mIsNewAdd = 1 on the caller's own objects before
            // they are sent; the screen starts with request code 1234.
            p.mIsNewAdd = 1;
        }
        bundle.putSerializable("data",selectedPersonlist);
        IntentUtils.startActivityForResult(activity, MeetingSelectPeopleActivity.class, bundle, 1234);
    }

    public boolean isSingle(){
        return mIsSingle;
    }

    @Override
    public void leftBtnClick() {
        onBackPressed();
    }
}
