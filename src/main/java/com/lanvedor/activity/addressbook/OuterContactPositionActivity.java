/*
 * Lets the user pick one position for an outer contact's company, delete positions and add new
 * ones, then returns the pick to the caller. onCreate reads the company number and name, a
 * preselected position and company info from the intent, builds the adapter around that
 * preselection, and then queries the position list from the gateway. The reply fills mPositionData
 * and the adapter. A tap makes one item the only selected one. A long press confirms and deletes
 * on the server, and only then locally. The add row opens AddPositionActivity and appends the
 * position it returns. Both title buttons return the current selection under "contactPosition".
 */
package com.lanvedor.activity.addressbook;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.lanvedor.activity.base.BaseActivity;
import com.na517.selectpassenger.model.response.OutCompanyInfo;
import com.lanvedor.dialog.Na517DeleteDialog;
import com.lanvedor.model.OuterContactPosition;
import com.na517.approval.util.UserRequestUtil;
import com.na517.lanvedor.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.tools.common.adapter.ArrayListAdapter;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.util.IntentUtils;
import com.tools.common.util.ToastUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class OuterContactPositionActivity extends BaseActivity implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener, View.OnClickListener {

    /**
     * Parsed reply of the position query. It stays null until that query succeeds or a position is
     * added through onActivityResult.
     */
    private List<OuterContactPosition> mPositionData;

    /**
     * Position handed back to the caller. It starts from the "position" intent extra, is replaced
     * on each item tap, and is cleared when the checked item is deleted.
     */
    private OuterContactPosition mSelectedContactPosition;

    private String mCompanyName;
    private String mCompanyNo;

    private ListView mListView;
    private LinearLayout mLayoutAdd;
    private PositionAdapter mAdapter;

    /**
     * Not read here; it is only passed on to AddPositionActivity.
     */
    private OutCompanyInfo mCompanyInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_outer_contact_position);

        // Must run before getData, because the query callbacks hand their data to mAdapter, which
        // initView creates.
        initView();

        getData();
    }

    private void initView() {

        setTitle("职位选择");
        setRightTitle("确定");

        mCompanyNo = getIntent().getStringExtra("companyNo");
        mCompanyName = getIntent().getStringExtra("companyName");
        mSelectedContactPosition = (OuterContactPosition) getIntent().getSerializableExtra("position");
        mCompanyInfo = (OutCompanyInfo) getIntent().getSerializableExtra("companyInfo");

        mListView = findViewById(com.na517.R.id.list_view);
        mLayoutAdd = findViewById(R.id.ll_add);

        mListView.setOnItemClickListener(this);
        mListView.setOnItemLongClickListener(this);
        mLayoutAdd.setOnClickListener(this);

        // The adapter gets the intent's preselected position so that the row with the same keyid
        // is drawn checked, even though that row is a different object from the one in the intent.
        mAdapter = new PositionAdapter(mContext, mSelectedContactPosition);
        mListView.setAdapter(mAdapter);
    }

    /**
     * 查询职位列表
     */
    private void getData() {
        PositionParam param = new PositionParam();
        // Only the company number is sent; companyName stays unset.
        param.companyNO = mCompanyNo;

        NetWorkUtils.startByGatewayNew(mContext, "https://gateway.example", "CLBUSSINFOADMINSERVICE", null,
                "api/outContactController/queryOutContactsPositionInfo", param, UserRequestUtil.getUserRequest(),
                new ResponseCallback() {
                    @Override
                    public void onLoading() {
                        showLoadingDialog();
                    }

                    @Override
                    public void onSuccess(String data) {
                        dismissLoadingDialog();

                        // The reply body is a JSON array, and each element becomes one
                        // OuterContactPosition.
                        mPositionData = JSON.parseArray(data, OuterContactPosition.class);


                        mAdapter.setList(mPositionData);
                    }

                    @Override
                    public void onError(ErrorInfo info) {
                        dismissLoadingDialog();
                        ToastUtils.showMessage(info.getMessage());
                    }
                }, true);

    }

    /**
     * Sends the item's keyid with the company number. The local list and the selection change only
     * in onSuccess, so a failed request leaves the list as shown.
     */
    private void deletePosition(final OuterContactPosition contactPosition) {
        DeleteOuterContactPosition param = new DeleteOuterContactPosition();
        param.keyID = contactPosition.keyid;
        param.companyNO = mCompanyNo;
        NetWorkUtils.startByGatewayNew(mContext, "https://gateway.example", "CLBUSSINFOADMINSERVICE", null,
                "api/outContactController/removeOutContactsPositionInfo", param, UserRequestUtil.getUserRequest(),
                new ResponseCallback() {
                    @Override
                    public void onLoading() {
                        showLoadingDialog();
                    }

                    @Override
                    public void onSuccess(String data) {
                        dismissLoadingDialog();
                        ToastUtils.showMessage("删除成功");

                        // Clears the selection when the deleted item was the checked one, so
                        // confirming cannot return a position that was just removed.
                        if (contactPosition.selected) {
                            mSelectedContactPosition = null;
                        }

                        // Removes the same object that onItemLongClick took from mPositionData.
                        mPositionData.remove(contactPosition);
                        mAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(ErrorInfo info) {
                        dismissLoadingDialog();

                        ToastUtils.showMessage(info.getMessage());
                    }
                }, true);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // Clears every flag before setting one, which keeps the choice single. If B was checked
        // and the user taps C, B becomes false and C becomes true.
        for (OuterContactPosition contactPosition : mPositionData) {
            contactPosition.selected = false;
        }

        mPositionData.get(position).selected = true;
        mSelectedContactPosition = mPositionData.get(position);
        //通知更新
        mAdapter.notifyDataSetChanged(mSelectedContactPosition);

        SensorsDataAutoTrackHelper.trackListView(parent, view,position);
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // Captured as final so the dialog's callback deletes the row that was pressed.
        final OuterContactPosition contactPosition = mPositionData.get(position);
        Na517DeleteDialog deleteDialog = new Na517DeleteDialog(mContext);
        deleteDialog.setClickDialogListener(new Na517DeleteDialog.ClickDialogListener() {
            @Override
            public void onClickDialog() {
               deletePosition(contactPosition);
            }
        });
        deleteDialog.show();
        // Returning true consumes the long press, so it does not also count as a tap that changes
        // the selection.
        return true;
    }

    @Override
    public void leftBtnClick() {
        // Back does not cancel: it returns the current selection like the confirm button.
        rightBtnClick();
    }

    @Override
    public void rightBtnClick() {
        Bundle bundle = new Bundle();
        bundle.putSerializable("contactPosition", mSelectedContactPosition);
        // The caller receives the selection under "contactPosition". It may be null if nothing was
        // chosen or the chosen item was deleted.
        IntentUtils.setResult(mContext, bundle);
    }

    @Override
    public void onClick(View v) {
        Bundle bundle = new Bundle();
        bundle.putString("companyNo", mCompanyNo);
        bundle.putString("companyName", mCompanyName);
        bundle.putSerializable("companyInfo",mCompanyInfo);
        // The add screen gets the company number, name and info, and its result comes back to
        // onActivityResult.
        IntentUtils.startActivityForResult(mContext, AddPositionActivity.class, bundle, 1001);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // requestCode is not checked, so any OK result that carries an intent is taken as a new
        // position.
        if (resultCode == RESULT_OK && intent != null) {
            if (mPositionData == null) {
                // Creates the list when the query has not filled it yet, so a newly added position
                // can still be stored.
                mPositionData = new ArrayList<>();
            }
            mPositionData.add((OuterContactPosition) intent.getSerializableExtra("contactPosition"));
            mAdapter.notifyDataSetChanged();
        }
    }

    /********************************************private   class ********************************************/

    static class PositionParam implements Serializable {
        public String companyNO;
        public String companyName;
    }

    static class DeleteOuterContactPosition implements Serializable {
        public String companyNO;
        public String keyID;
    }


    /**
     * Draws each position name with a check icon. An item is checked when its own selected flag is
     * set or when its keyid equals the adapter's selection.
     */
    static class PositionAdapter extends ArrayListAdapter<OuterContactPosition> {

        OuterContactPosition mSelectedContactPosition;

        public PositionAdapter(Context context, OuterContactPosition selectedPosition) {
            super(context);
            this.mSelectedContactPosition = selectedPosition;
        }

        public void notifyDataSetChanged(OuterContactPosition contactPosition) {
            mSelectedContactPosition = contactPosition;
            notifyDataSetChanged();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Inflates a row only when there is no view to recycle; otherwise it reuses the holder
            // stored in the view's tag.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_contact_position, null);
                holder.tvPosition = convertView.findViewById(R.id.tv_position);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            OuterContactPosition contactPosition = mList.get(position);
            holder.tvPosition.setText(contactPosition.outpositionname);
            if (contactPosition.selected) {
                holder.tvPosition.setCompoundDrawablesWithIntrinsicBounds(R.drawable.check_on, 0, 0, 0);
            } else {
                holder.tvPosition.setCompoundDrawablesWithIntrinsicBounds(R.drawable.check_off, 0, 0, 0);
            }

            // Needs a non-null keyid on the selection. Example: the intent passes a position with
            // keyid "A". The row with keyid "A" is drawn checked and its selected flag is set to
            // true, so the next tap's reset loop clears it like any other item.
            if (mSelectedContactPosition != null && mSelectedContactPosition.keyid.equals(contactPosition.keyid)) {
                holder.tvPosition.setCompoundDrawablesWithIntrinsicBounds(R.drawable.check_on, 0, 0, 0);
                contactPosition.selected = true;
            }

            return convertView;
        }

        static class ViewHolder {
            TextView tvPosition;
        }
    }
}
