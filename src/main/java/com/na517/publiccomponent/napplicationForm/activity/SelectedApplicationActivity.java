/*
 * Shows the application entries held in ApplicationCache, lets the user tap an entry to pick its
 * applications in ApplicationFilterActivity, and writes the returned picks back into that entry.
 * onCreate reads the cache and intent extras before building the adapter, which takes those values
 * in its constructor. Request code 10010 ties onItemClick to onActivityResult, with the list
 * position carried as SELECTEDPOSITION both ways. Every exit path ends in onBackPressed, which
 * hands the current list to ApplicationCache.onSelectResult.
 */
package com.na517.publiccomponent.napplicationForm.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.na517.R;
import com.na517.publiccomponent.applicationForm.ApplyInfoVo;
import com.na517.publiccomponent.applicationForm.model.ApplicationFormRes;
import com.na517.publiccomponent.common.TitleBarMVPActivity;
import com.na517.publiccomponent.napplicationForm.adapter.SelectedApplicationAdapter;
import com.na517.publiccomponent.napplicationForm.config.ApplicationCache;
import com.na517.publiccomponent.napplicationForm.model.AssemblyApplication;
import com.tools.common.adapter.base.BaseQuickAdapter;
import com.tools.common.model.BizType;
import com.tools.common.util.DoubleCheckUtil;
import com.tools.common.util.IntentUtils;
import com.tools.common.widget.Na517ConfirmDialog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SelectedApplicationActivity extends TitleBarMVPActivity  implements BaseQuickAdapter.OnItemClickListener{

    SelectedApplicationAdapter mAdapter;
    /**
     * Filled once in getInitData. Positions in this list are the positions sent to and returned
     * from the filter screen.
     */
    private List<AssemblyApplication> applicationFormResList = new ArrayList<>();
    private RecyclerView mRecycleView;
    boolean isArriveAndDepart;
    String departCity,arriveCity;
    ArrayList<String> departCityList,arriveCityList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_application_selected);
        // Must run before initView: the adapter constructor receives the cities and lists read
        // here, and would get nulls otherwise.
        getInitData();
        initView();
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void showErrorView(String msg) {

    }

    @Override
    public void showErrorMsg(String msg) {

    }

    @Override
    public void onLeftClose() {

    }

    private void initView(){
        mRecycleView = (RecyclerView) findViewById(R.id.recycler);
        mRecycleView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new SelectedApplicationAdapter(applicationFormResList,departCity,
                arriveCity,
                departCityList,
                arriveCityList,this);
        mRecycleView.setAdapter(mAdapter);
        setTitle("已选申请单");
        setRightTitle("确认");
        mAdapter.setOnItemClickListener(this);
    }

    private void getInitData(){
        List<AssemblyApplication> assemblyApplications = ApplicationCache.getInstance().getAssemblyApplications();

        // A null from the cache leaves the list empty instead of failing.
        if(assemblyApplications != null)
            applicationFormResList.addAll(assemblyApplications);

        isArriveAndDepart = getIntent().getBooleanExtra("isArriveAndDepart",false);
        arriveCity = getIntent().getStringExtra("arriveCity");
        departCity = getIntent().getStringExtra("departCity");
        departCityList = getIntent().getStringArrayListExtra("departCityList");
        arriveCityList = getIntent().getStringArrayListExtra("arriveCityList");

    }

    @Override
    public void rightBtnClick() {
        super.rightBtnClick();
        // Reset so the loop records the first entry of item type 2. The loop breaks there, so only
        // one name is shown. For example, with types [3, 2, 2], index becomes 1 and the message
        // names entry 1.
        index = -1;
        StringBuilder sb = new StringBuilder();
        for(AssemblyApplication assemblyApplication:mAdapter.getData()){
            if(assemblyApplication.getItemType() == 2){
                sb.append(assemblyApplication.getApplicaName());
                if(index == -1){
                    index = mAdapter.getData().indexOf(assemblyApplication);
                }
                break;
            }
        }
        // An empty builder means no entry has type 2, so the screen is left at once. Otherwise the
        // left button leaves, and the right button reopens selection for the recorded entry.
        if(!sb.toString().isEmpty()){
            final Na517ConfirmDialog dialogTip = new Na517ConfirmDialog(mContext, "", sb.toString() + "还未选择申请单，是否退出", "退出",
                    "去选择");
            dialogTip.setOnConfirmDialogListener(new Na517ConfirmDialog.OnConfirmDialogListener() {
                @Override
                public void onLeftClick() {
                    dialogTip.cancel();
                    onBackPressed();
                }

                @Override
                public void onRightClick() {
                    dialogTip.cancel();
                    // onItemClick does not read its adapter or view arguments, so passing nulls
                    // works here.
                    onItemClick(null,null,index);
                }
            });
            dialogTip.show();
            dialogTip.setLeftButtonTextColor(R.color.color_999999);
            dialogTip.setRightButtonTextColor(R.color.mainThemeColor);
        }else {
            onBackPressed();
        }
    }

    @Override
    public void leftBtnClick() {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called. Leaving the screen and reporting the list are both
        // handed to ApplicationCache.onSelectResult.
        ApplicationCache.getInstance().onSelectResult(this,applicationFormResList);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 10010:
                // A cancelled or empty result leaves the entries unchanged.
                if (data == null) {
                    return;
                }
                List<ApplyInfoVo> applyList = (List<ApplyInfoVo>) data.getSerializableExtra("applicationSelect");
                // Falls back to 0 if the extra is missing. The value is the position put into the
                // bundle by onItemClick.
                int position_ = data.getIntExtra("SELECTEDPOSITION",0);
                for(int i=0;i<applicationFormResList.size();i++){
                    if(position_ ==i){
                        AssemblyApplication assemblyApplication = applicationFormResList.get(i);
                        List<ApplyInfoVo> applyInfoVos = assemblyApplication.getApplyInfoVos();
                        // Cleared first, so the returned list replaces the entry's picks rather
                        // than adding to them.
                        applyInfoVos.clear();
                        for(ApplyInfoVo applyInfoVo : applyList){
                            // Flight keeps every returned item, repeats included. Other business
                            // types add an item only if an equal one is not already present.
                            if(ApplicationCache.getInstance().getBizType() == BizType.FLIGHT){
                                applyInfoVos.add( applyInfoVo);
                            }else {
                                if(!applyInfoVos.contains(applyInfoVo)){
                                    applyInfoVos.add(applyInfoVo);
                                }
                            }
                        }
                        // The item type follows the pick count: 1 pick gives type 3, 2 picks give
                        // type 4. Any other count keeps the previous type.
                        if(applyInfoVos.size() == 1){
                            assemblyApplication.setItemType(3);
                        }else if(applyInfoVos.size() == 2){
                            assemblyApplication.setItemType(4);
                        }
                        break;

                    }
                }
                // Only the edited row is redrawn.
                mAdapter.notifyItemChanged(position_);
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // A second tap in quick succession is ignored.
        if(DoubleCheckUtil.isDoubleClick())return;
        AssemblyApplication applicationFormRes = applicationFormResList.get(position);
        // Entries of type 1 cannot be opened.
        if(applicationFormRes == null || applicationFormRes.getItemType() == 1 )return;
        //已选申请单修改
        ApplicationFormRes item = applicationFormRes.getApplicationFormRes();
        if (item ==null) return;
        List<ApplyInfoVo> applicationFormResLists = applicationFormRes.getApplyInfoVos();
        // Reuses the extras this screen was started with, so the filter screen gets the same input
        // plus the fields added below.
        Bundle bundle = mContext.getIntent().getExtras();
        bundle.putInt("SELECTEDPOSITION",position);
        bundle.putSerializable("applicationSelect", (Serializable) item.applyInfoVos);
        if (item.backApplyInfoVos!= null) {
            bundle.putSerializable("applicationSelectBack", (Serializable) item.backApplyInfoVos);
        }
        // applicationSelect carries the form's own applyInfoVos, while this key carries the
        // entry's current picks.
        bundle.putSerializable("applicationSelected", (Serializable) applicationFormResLists);
        IntentUtils.startActivityForResult(mContext, ApplicationFilterActivity.class, bundle,10010);
    }
    /**
     * Set in rightBtnClick and read later in the dialog's right-button callback to reopen that
     * entry.
     */
    int index;
}
