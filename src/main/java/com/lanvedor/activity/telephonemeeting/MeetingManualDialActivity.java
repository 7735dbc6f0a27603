/*
 * Lets the user type phone numbers into a list and hands them back as people to call. The add
 * button checks the typed text before appending it to the adapter and clearing the input, and each
 * row's delete icon removes its own number. The title bar's right button turns every listed number
 * into a PersonParamVo and returns them as the activity result under "result". The caller must
 * therefore start this screen for a result, which entryMeetingManualDialing does.
 */
package com.lanvedor.activity.telephonemeeting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.lanvedor.Na517Application;
import com.lanvedor.activity.base.BaseActivity;
import com.lanvedor.business.response.model.PersonParamVo;
import com.na517.lanvedor.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.tools.common.adapter.BaseListAdapter;
import com.tools.common.adapter.BaseViewHolder;
import com.tools.common.util.DisplayUtil;
import com.tools.common.util.IntentUtils;
import com.tools.common.util.ToastUtils;

import java.util.ArrayList;

/**
 * 手动录入
 */
public class MeetingManualDialActivity extends BaseActivity {
    /**
     * Holds the entered numbers in the order they were added; rightBtnClick reads this list, so it
     * is the only record of what the user chose.
     */
    private BaseListAdapter<String> mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_meeting_manual_dial);
        setTitle("手动录入");
        setRightTitle("确定");

        // Starts with null data and fills only through addItem; each row shows one number and a
        // delete icon bound to that exact string.
        mAdapter = new BaseListAdapter<String>(this, null, R.layout.item_meeting_manual_dial) {

            @Override
            public void getView(BaseViewHolder holder, final String bean) {
                holder.setOnClickListener(R.id.img_delete, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        removeItem(bean);
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    }
                });
                holder.setText(R.id.tv_phone, bean);
            }
        };
        $(R.id.tv_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String text = ((EditText) $(com.na517.R.id.et_phone_number)).getText().toString();

                // The duplicate check runs first and uses exact string equality, so "138 0000
                // 0000" and "13800000000" count as different numbers here.
                if (mAdapter.getDatas().contains(text)) {
                    ToastUtils.showMessage("该电话号码已经添加");
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }

                // Rejects the signed-in account's own telephone before the format check, so
                // entering it shows the "own number" message rather than the invalid-number one.
                if (Na517Application.getInstance().getAccountInfo().getmInfoTo().getTelephone().equals(text)) {
                    ToastUtils.showMessage("不能添加本人电话号码");
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }
                // Only text accepted by DisplayUtil.isPhone is added; the input is cleared on
                // success and left as typed on failure so the user can correct it.
                if (DisplayUtil.isPhone(text)) {
                    mAdapter.addItem(text);
                    ((EditText) $(com.na517.R.id.et_phone_number)).setText("");
                } else {
                    ToastUtils.showMessage("非法电话号码");
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        ((ListView) $(R.id.lv_content)).setAdapter(mAdapter);
    }

    @Override
    public void rightBtnClick() {
        ArrayList<PersonParamVo> list = new ArrayList<>();
        int count = mAdapter.getCount();
        for (int i = 0; i < count; i++) {
            PersonParamVo vo = new PersonParamVo();
            // The number fills both calledPhone and calledName because a manual entry has no
            // separate name; identity is always set to 3 for these entries.
            vo.calledPhone = vo.calledName = mAdapter.getItem(i);
            vo.identity = 3;
            list.add(vo);
        }
        Bundle bundle = new Bundle();
        bundle.putSerializable("result", list);
        IntentUtils.setResult(this, bundle);
    }

    /**
     * Opens this screen from a fragment with request code 1001, so the result is delivered back to
     * that fragment.
     */
    public static void entryMeetingManualDialing(Fragment fragment) {
        Intent intent = new Intent(fragment.getActivity(), MeetingManualDialActivity.class);
        fragment.getActivity().startActivityFromFragment(fragment, intent, 1001);
    }
}
