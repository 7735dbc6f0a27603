/*
 * Lists company account bodies grouped under index characters, with a side bar that jumps to each
 * group. The presenter's callbacks fill the shared mCostCenterLists and mTypeLists and rebuild the
 * adapter. Tapping a row posts an AccountBodySelectEvent on the default EventBus and closes the
 * host activity.
 */
package com.na517.costcenter.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.fragment.app.FragmentActivity;

import com.na517.R;
import com.na517.costcenter.adapter.AccountBodyListAdapter;
import com.na517.costcenter.data.bean.CCAccountBodyModel;
import com.na517.costcenter.event.AccountBodySelectEvent;
import com.na517.costcenter.model.CCAccountBodyInfoVo;
import com.na517.costcenter.presenter.CCAccountBodyDataPresenter;
import com.na517.costcenter.presenter.CCAccountBodyListContract;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.tools.common.fragment.BaseMvpFragment;
import com.tools.common.view.CharacterSideView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CCAccountBodyFragment extends BaseMvpFragment<CCAccountBodyListContract.Presenter> implements
        CCAccountBodyListContract.View {

    private ListView mListView;
    private CharacterSideView mSideView;
    private AccountBodyListAdapter mAdapter;

    private ArrayList<Object> mCostCenterLists = new ArrayList<>();
    private boolean mGetCommonSuccess = false;
    private ArrayList<String> mTypeLists = new ArrayList<>();

    @Override
    public void initPresenter() {
        // The fragment must be created with arguments holding a serializable model under the
        // ccAccountBody key; getArguments() returns null when none were set.
        final CCAccountBodyModel ccAccountBodyModel = (CCAccountBodyModel) getArguments().
                getSerializable("ccAccountBody");
        presenter = new CCAccountBodyDataPresenter(ccAccountBodyModel);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.cc_fragment_cost_list, container, false);

        initView(view);

        // Views are bound first because the presenter's callbacks write to mSideView and
        // mListView.
        presenter.getCompanyAccountBody(null);

        return view;
    }

    private void initView(View view) {
        mListView = (ListView) view.findViewById(R.id.lv_cost_center);
        mSideView = (CharacterSideView) view.findViewById(R.id.csv_char_list);

        // Jump the list to the first entry matching the tapped index character
        mSideView.setOnItemClickListener(new CharacterSideView.OnItemClickListener() {
            @Override
            public void onItemClick(String str, int position) {
                // Finds the first item whose string form equals the tapped character.
                List<Object> listStr = mCostCenterLists;
                for (int i = 0; i < listStr.size(); i++) {
                    String ch = listStr.get(i).toString();
                    if (str.equals(ch)) {
                        // ListView positions count header views, so a match at index 3 with one
                        // header selects position 4.
                        mListView.setSelection(i + mListView.getHeaderViewsCount());
                        break;
                    }
                }
            }
        });

    }

    @Override
    public void showErrorMsg(String msg) {
    }

    @Override
    public void showErrorView(String msg) {
        dismissLoadingDialog();
    }

    @Override
    public void notifyAdapter(ArrayList<String> typeList, ArrayList<Object> dataList) {
        // Both callbacks set this flag before testing it, so the guarded block always runs.
        mGetCommonSuccess = true;
        // Appends rather than replaces, so data from repeated calls accumulates.
        mCostCenterLists.addAll(dataList);
        mTypeLists.addAll(typeList);

        if (mGetCommonSuccess) {
            dismissLoadingDialog();
            mSideView.setTypeList(typeList);
            initAdapter();

        }
    }


    @Override
    public void notifySearchAdapter(List<CCAccountBodyInfoVo> dataList) {
    }

    @Override
    public void notifyCommonCostCenter(List<CCAccountBodyInfoVo> dataList) {
        mGetCommonSuccess = true;

        if (mGetCommonSuccess) {
            dismissLoadingDialog();
            // Reuses the index characters stored by notifyAdapter; the incoming dataList is not
            // added to the shown list.
            mSideView.setTypeList(mTypeLists);

            initAdapter();
        }
    }

    private void initAdapter() {
        // A new adapter is built over the shared list on every callback, and the row listener is
        // set again.
        mAdapter = new AccountBodyListAdapter(mContext, mCostCenterLists);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Uses the ListView's own adapter so a position that includes header views maps to
                // the right item.
                CCAccountBodyInfoVo accountBody = (CCAccountBodyInfoVo) mListView.getAdapter().getItem(position);
                // Posted before finishing so subscribers get the selection; getActivity() is null
                // once the fragment is detached.
                EventBus.getDefault().post(new AccountBodySelectEvent(accountBody));
                FragmentActivity activity = CCAccountBodyFragment.this.getActivity();
                if (activity != null) {
                    activity.finish();
                }
                // Reports the tap to the Sensors auto-track helper.
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });
    }

}
