/*
 * Lists the railway booking accounts kept for the logged-in staff member and lets the user add,
 * edit or delete them. Accounts are fetched from the railway gateway into mAccountLists, which
 * backs the adapter. Tapping an item opens AddAccountActivity to edit it (type 1), the add row
 * opens it to add one (type 2), and a long press asks for confirmation before deleting on the
 * server. Add and edit share request code 2009, and an OK result clears the list and fetches it
 * again. getClStaffInfoVo builds the staff identity sent with every request.
 */
package com.lanvedor.activity;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.lanvedor.Na517Application;
import com.lanvedor.activity.base.BaseActivity;
import com.lanvedor.business.request.model.ClStaffInfoVo;
import com.lanvedor.business.request.model.DeleteAccountReq;
import com.lanvedor.config.url.UrlRailwayPath;
import com.lanvedor.dialog.Na517DeleteDialog;
import com.lanvedor.model.AccountModel;
import com.na517.approval.util.UserRequestUtil;
import com.na517.lanvedor.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.tools.common.adapter.BaseListAdapter;
import com.tools.common.adapter.BaseViewHolder;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.util.IntentUtils;
import com.tools.common.util.Na517ImageLoader;
import com.tools.common.util.ToastUtils;
import com.tools.common.widget.Na517ImageView;

import java.io.Serializable;
import java.util.ArrayList;

import support.Na517SkinManager;
import support.widget.custom.CustomFontButton;
import support.widget.model.SkinFont;

public class AccountListActivity extends BaseActivity {

    private ListView mAccountListView;
    /**
     * Backing list of the adapter: the fetch appends to it, a delete removes from it, and a
     * returned edit or add clears it first.
     */
    private ArrayList<AccountModel> mAccountLists;
    private BaseListAdapter<AccountModel> mAccountAdapter;

    private RelativeLayout mAddAccountLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_list);
        setTitle("账号托管管理");
        mAccountLists = new ArrayList<>();
        mAddAccountLayout = (RelativeLayout) findViewById(R.id.ll_add_account);
        mAccountListView = (ListView) findViewById(com.na517.R.id.lv_account_list);
        CustomFontButton mCustomFontButton = (CustomFontButton) findViewById(R.id.sfb_add);
        // Font config type 1004 restyles the add button only when it exists with a non-zero size.
        // The size is halved and applied in dip, so 32 gives 16dp; thickness 0 selects bold, and
        // any other value selects the default face.
        SkinFont skinFont = Na517SkinManager.getFontConfigByType(this, 1004);
        if (skinFont != null&& skinFont.fontSize!=0) {
            mCustomFontButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, (skinFont.fontSize/2));
            Typeface fontBold = skinFont.thickness==0? Typeface.DEFAULT_BOLD : Typeface.DEFAULT;
            mCustomFontButton.setTypeface(fontBold);
        }

        // Each row loads the channel icon with no placeholder and shows the channel type name. It
        // also shows the user name, with the level appended in parentheses when the level is
        // non-null and non-empty, for example name(A).
        mAccountAdapter = new BaseListAdapter<AccountModel>(mContext, mAccountLists, R.layout.item_manage_account_list) {
            @Override
            public void getView(BaseViewHolder holder, AccountModel data) {
                Na517ImageView itemManageTypeImg  = (Na517ImageView)holder.getView(R.id.item_manage_type_img);
                Na517ImageLoader.loadNoDefaultImage(itemManageTypeImg, data.iconUrl);
                holder.setText(R.id.item_manage_type_name_tv, data.channelTypeName);
                TextView accountNameTV= (TextView) holder.getView(com.na517.R.id.item_manage_account_name_tv);
                accountNameTV.setText(data.userName);
                if(data.accountLevelName !=null && !"".equalsIgnoreCase(data.accountLevelName)){
                    accountNameTV.append("("+data.accountLevelName+")");
                }
            }
        };
        mAccountListView.setAdapter(mAccountAdapter);
        mAccountListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // Deletion happens only in the dialog's confirm callback; returning true stops the
                // long press from also firing the item click.
                Na517DeleteDialog dialog = new Na517DeleteDialog(mContext);
                dialog.setClickDialogListener(new Na517DeleteDialog.ClickDialogListener() {
                    @Override
                    public void onClickDialog() {
						// The account is looked up by position when the user confirms, not when
						// the dialog opens.
						deleteAccount(mAccountLists.get(position));
					}
				});
                dialog.show();
                return true;
            }
        });
        mAccountListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle bundle = new Bundle();
                // Type 1 with the selected account opens the edit form; edit and add share request
                // code 2009, so one branch in onActivityResult handles both.
                bundle.putSerializable("accountInfo", (Serializable) mAccountLists.get(position));
                bundle.putInt("type", 1);
                IntentUtils.startActivityForResult(AccountListActivity.this, AddAccountActivity.class,bundle,2009);
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });

        mAddAccountLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putInt("type", 2);
                IntentUtils.startActivityForResult(AccountListActivity.this, AddAccountActivity.class,bundle,2009);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        getAccountList();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only OK results for 2009 trigger a refresh. The list is cleared and redrawn first
        // because getAccountList only appends, so reloading onto the old rows would duplicate
        // them.
        if(resultCode == RESULT_OK  && requestCode==2009){
            mAccountLists.clear();
            mAccountAdapter.notifyDataSetChanged();
            getAccountList();
        }
    }

    /**
     * Sends the staff identity to the account query endpoint; onLoading shows the loading dialog,
     * and both outcomes dismiss it.
     */
    private void getAccountList() {
        ClStaffInfoVo clStaffInfoVo=getClStaffInfoVo();
        NetWorkUtils.startByGateway(mContext,
                UrlRailwayPath.RAILWAY_GATEWAY_ROOT_PATH,
                UrlRailwayPath.RAILWAY_GATEWAY_SERVICE, null,
                "hcppubapi/orderquery/query12306Account", clStaffInfoVo,
                UserRequestUtil.getUserRequest(), new ResponseCallback() {

                    @Override
                    public void onLoading() {
                        showLoadingDialog();
                    }

                    @Override
                    public void onSuccess(String response) {
                        dismissLoadingDialog();
                        JSONObject responseJson = JSON.parseObject(response);
                        // Each element of the accountInfo array is parsed again as an AccountModel
                        // and appended. A missing or empty array leaves the list and the view
                        // unchanged, and errors show the server message as a toast.
                        JSONArray array= responseJson.getJSONArray("accountInfo");
                        if(array!=null&&array.size()!=0){
                            for (int i=0;i<array.size();i++){
                                mAccountLists.add(JSON.parseObject(array.getString(i), AccountModel.class));
                            }
                            mAccountAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onError(ErrorInfo errorInfo) {
                        dismissLoadingDialog();
                        ToastUtils.showMessage(errorInfo.getMessage());
                    }
                });
    }

    /**
     * Reads the current account for every field, so each request carries the identity of whoever
     * is logged in at call time; staffNo comes from the pay staff id.
     */
    private ClStaffInfoVo getClStaffInfoVo() {
        ClStaffInfoVo clStaffInfoVo=new ClStaffInfoVo();
        clStaffInfoVo.staffNo=  Na517Application.getInstance().getAccountInfo()
                .getmStaffIDForPay();
        clStaffInfoVo.userTMCNo= Na517Application.getInstance().getAccountInfo()
                .getmTMCNo();
        clStaffInfoVo.userCorpNo=Na517Application.getInstance().getAccountInfo()
                .getCompanyID();
        clStaffInfoVo.userNo=Na517Application.getInstance().getAccountInfo()
                .getmUserNo();
        clStaffInfoVo.userDeptNo=Na517Application.getInstance().getAccountInfo()
                .getDepartmentID();
        clStaffInfoVo.userCorpName=Na517Application.getInstance().getAccountInfo()
                .getCompanyName();
        clStaffInfoVo.userDeptName=Na517Application.getInstance().getAccountInfo()
                .getDepartmentName();
        clStaffInfoVo.userName=Na517Application.getInstance().getAccountInfo()
                .getStaffName();
        clStaffInfoVo.userTMCName=Na517Application.getInstance().getAccountInfo()
                .getTMCName();
        return clStaffInfoVo;
    }

    private void deleteAccount(AccountModel account) {
        DeleteAccountReq req=new DeleteAccountReq();
        // The server deletes by keyID, and the staff info sent with it identifies the account's
        // owner.
        req.keyID=account.keyID;
        req.staffInfo=getClStaffInfoVo();
        NetWorkUtils.startByGateway(mContext,
                UrlRailwayPath.RAILWAY_GATEWAY_ROOT_PATH,
                UrlRailwayPath.RAILWAY_GATEWAY_SERVICE, null,
                "hcppubapi/orderquery/del12306Account", req,
                UserRequestUtil.getUserRequest(), new ResponseCallback() {

                    @Override
                    public void onLoading() {
                        showLoadingDialog();
                    }

                    @Override
                    public void onSuccess(String response) {
                        // Any successful reply counts as a delete because the body is not read.
                        // The model is removed locally with List.remove, which matches by equals,
                        // and the list is not fetched again.
                        dismissLoadingDialog();
                        ToastUtils.showMessage("删除成功");
                        mAccountLists.remove(account);
                        mAccountAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(ErrorInfo errorInfo) {
                        dismissLoadingDialog();
                        ToastUtils.showMessage(errorInfo.getMessage());
                    }
                });
    }
}
