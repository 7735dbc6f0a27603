/*
 * Sends an edited staff record to the gateway and, on request, rebuilds the locally cached staff
 * and identity-card rows from the request body and the response. The view held by MainPresenter
 * supplies the request body and receives the result string. On success it gets the raw response,
 * and on error it gets an empty string after a toast. The cache rebuild first deletes every stored
 * row for the request's staffNO, then saves a staff row for each department entry and a card row
 * for each returned card that matches a card in the request.
 */
package com.lanvedor.business.addressBook;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.na517.publiccomponent.model.RequestUtil;
import com.na517.selectpassenger.model.IdentyCardTable;
import com.na517.selectpassenger.model.StaffTable;
import com.na517.selectpassenger.model.request.AddStaffInfoRequestParameter;
import com.tools.common.BaseApplication;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.presenter.MainPresenter;
import com.tools.common.util.DateUtil;
import com.tools.common.util.ToastUtils;

import java.util.List;

public class UpdateStaffInfoPresent extends MainPresenter<IBuinessUpdateStaffInfo> {


    /**
     * isNeedShowLoading does not drive any loading indicator here; it only decides whether the
     * local cache is rebuilt on success.
     */
    public void updateStaffInfo(boolean isNeedShowLoading) {
        final AddStaffInfoRequestParameter body = mView.updateStaffInfoRequestParam();


        NetWorkUtils.startByGatewayNew(BaseApplication.getContext(), "https://gateway.example", "CLBUSSINFOADMINSERVICE", null, "api/staffController/appUpdateStaffInfo", body, RequestUtil.getUserRequest(), new ResponseCallback() {

            @Override
            public void onSuccess(String result) {
                if (isNeedShowLoading){
                    // The cache is rewritten before the view is notified, so a view that reloads
                    // from the database sees the new rows.
                    updateStaffCacheInfo(body, result);
                }
                // The view may have detached while the request was in flight, so every
                // notification is null-guarded.
                if (mView != null)
                    mView.notifyUpdateStaffInfoResult(result);
            }

            @Override
            public void onError(ErrorInfo errorInfo) {
                ToastUtils.showMessage(errorInfo.getMessage());
                // An empty string is the failure signal to the view, because a success result is a
                // JSON body.
                if (mView != null)
                    mView.notifyUpdateStaffInfoResult("");
            }

            @Override
            public void onLoading() {
            }
        }, true);
    }

    private void updateStaffCacheInfo(AddStaffInfoRequestParameter body, String result) {
        // Old rows are found by the staffNO sent in the request, while the new staff row takes its
        // staffNO from the response.
        List<StaffTable> oldListDb = StaffTable.find(StaffTable.class, "staffNO = ?",  new String[]{body.staffNO});
        List<IdentyCardTable> oldListIdDb = IdentyCardTable.find(IdentyCardTable.class, "staffNO = ?",  new String[]{body.staffNO});

        for (StaffTable oldStaffTable : oldListDb){
            oldStaffTable.delete();
        }

        for (IdentyCardTable oldIdCardTable : oldListIdDb){
            oldIdCardTable.delete();
        }

        // The response must be a JSON object carrying userNO, staffNO, deptList and idcardList.
        JSONObject jsonObject = JSON.parseObject(result);

        StaffTable staffTable = new StaffTable();
        staffTable.aliasName = body.englishName;
        if (body.birthday != null) {
            staffTable.birthDay = DateUtil.dateFormat(body.birthday, "yyyy-MM-dd HH:mm:SS");
        }

        staffTable.companyNO = body.companyNO;
        staffTable.email = body.email;
        staffTable.gender = body.gender;
        staffTable.isSeniorExecutive =  body.isSeniorExecutive;
        staffTable.userNO = jsonObject.getString("userNO");
        staffTable.majorPositionName = body.majorPositionName;
        staffTable.majorPositionNO = body.majorPositionNO;
        staffTable.phone = body.phoneNO;
        staffTable.positionName = body.positionName;
        staffTable.positionNO = body.positionNO;
        staffTable.staffName = body.name;
        staffTable.staffNO = jsonObject.getString("staffNO");

        //解析部门返参
        JSONArray deptListInfo = jsonObject.getJSONArray("deptList");

        // Save is called once per department entry on the same StaffTable instance, changing only
        // the department fields between saves. With no departments, the staff row is never saved.
        if (deptListInfo != null && !deptListInfo.isEmpty()) {
            int deptSize = deptListInfo.size();
            for (int i = 0; i < deptSize; i++) {

                String deptInfoStr = deptListInfo.getString(i);
                // Each department entry must have at least three hyphen-separated parts: keyID,
                // deptNO and deptName. For example, "k1-D01-Sales" gives keyID k1, deptNO D01,
                // deptName Sales and subKey companyNO + "-D01".
                String[] deptinfo = deptInfoStr.split("\\-");
                staffTable.keyID = deptinfo[0];
                staffTable.deptNO = deptinfo[1];
                staffTable.deptName = deptinfo[2];
                staffTable.subKey = body.companyNO + "-" + deptinfo[1];
                staffTable.save();
            }
        }

        //解析证件信息
        IdentyCardTable identyCardTable = new IdentyCardTable();
        JSONArray idcardListListInfo = jsonObject.getJSONArray("idcardList");
        // A missing idcardList counts as zero entries rather than failing.
        int idcardListLen = idcardListListInfo == null ? 0 : idcardListListInfo.size();
        for (int i = 0; i < idcardListLen; i++) {

            String idCardListInfostr = idcardListListInfo.getString(i);
            // Each card entry is keyID-cardNO-cardID. The cardNO part is matched against the
            // request's cards to recover the card type and type name.
            String[] idCardListInfo = idCardListInfostr.split("\\-");
            identyCardTable.keyID = idCardListInfo[0];
            if (body.identityCardInfoList != null) {
                for (int j = 0; j < body.identityCardInfoList.size(); j++) {
                    AddStaffInfoRequestParameter.IdentityCard identityCard = body.identityCardInfoList.get(j);
                    if (idCardListInfo[1].equals(identityCard.identityCardNO)) {
                        identyCardTable.cardNO = identityCard.identityCardNO;
                        identyCardTable.cardType = identityCard.identityCardType;
                        identyCardTable.staffNO = body.staffNO;
                        // This copies the subKey of the last department saved, or null when
                        // deptList was empty.
                        identyCardTable.subKey = staffTable.subKey;
                        identyCardTable.cardID = idCardListInfo[2];
                        identyCardTable.cardTypeName = identityCard.identityCardTypeName;
                        identyCardTable.save();
                        // Only the first request card with a matching number is saved. A returned
                        // card with no match is not cached.
                        break;
                    }
                }
            }

        }
    }
}
