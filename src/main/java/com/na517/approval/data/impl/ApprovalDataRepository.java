/*
 * Sends each approval request through NetWorkUtils.startByGateway, wrapping the body in a
 * CloudRequestVo and addressing it by host, service name and path from UrlApprovalPath. Most
 * methods hand the caller's callback to the gateway unchanged. reqNativeSwitch uses its own
 * callback to set ApprovalCompont.mUserNative and refill the template-type cache in
 * ApprovalDataManager. getAuthSignByUserNo builds a bare JSON object from the account info and
 * targets a different host and service.
 */
package com.na517.approval.data.impl;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.na517.approval.ApprovalCompont;
import com.na517.approval.common.UrlApprovalPath;
import com.na517.approval.data.ApprovalDataManager;
import com.na517.approval.data.req.ApplicationListReq;
import com.na517.approval.data.req.ApprovalBatchSubmitSonReq;
import com.na517.approval.data.req.ApprovalHistoryQueryNewReq;
import com.na517.approval.data.req.CloudRequestVo;
import com.na517.approval.data.req.NewRetirementReq;
import com.na517.approval.data.req.OldApprovalHistoryQueryNewReq;
import com.na517.approval.data.req.OldRetirementReq;
import com.na517.approval.data.req.PendingQuantityReq;
import com.na517.approval.model.APAccountInfo;
import com.na517.approval.util.ListUtil;
import com.na517.approval.util.UserRequestUtil;
import com.na517.publiccomponent.common.utils.ApprovalUtil;
import com.na517.publiccomponent.model.TemplateTypeRes;
import com.tools.common.BaseApplication;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;

import java.util.List;

public class ApprovalDataRepository implements IApprovalDataRepository {

    @Override
    public void reqNativeSwitch() {
        // The body is a fixed JSON string, not a request object, and is placed as-is in the
        // wrapper.
        String body = "{\"applicationBusinessType\":\"-1\",\"queryDisabledTemplate\":true}";
        CloudRequestVo etdRequestVo = new CloudRequestVo();
        etdRequestVo.body = body;
        // Arguments in order: context, host, service name, null, path, wrapped body, the result of
        // UserRequestUtil.getUserRequest(), callback.
        NetWorkUtils.startByGateway(BaseApplication.getContext(), UrlApprovalPath.ROOT_PATH, UrlApprovalPath.APPROVAL_SERVICE_NAME, null, UrlApprovalPath.QUERY_TEMPLATE_TYPES, etdRequestVo, UserRequestUtil.getUserRequest(), new ResponseCallback() {
            @Override
            public void onLoading() {}

            @Override
            public void onSuccess(String response) {
                // An empty or null response returns early, leaving the flag and the cache as they
                // were.
                if (TextUtils.isEmpty(response)) {
                    return;
                }
                List<TemplateTypeRes> templateTypes = JSON.parseArray(response,TemplateTypeRes.class);
                if(ListUtil.hasValue(templateTypes)){
                    // Only the first non-null entry sets the flag: enableNative 1 gives true, any
                    // other value false; later entries do not affect the flag.
                    for (TemplateTypeRes res : templateTypes){
                        if(res!=null){
                            ApprovalCompont.mUserNative = res.enableNative == 1;
                            //只处理第一条数据
                            break;
                        }
                    }
                    // The cache is cleared before addAll so it holds exactly this response's list,
                    // null entries included, and the same list is then saved to a file.
                    ApprovalDataManager.getInstance().getTemplateTypeRes().clear();
                    ApprovalDataManager.getInstance().getTemplateTypeRes().addAll(templateTypes);
                    ApprovalUtil.saveTemplateTypeResToFile(templateTypes);
                }else {
                    // A null or empty parsed list turns the flag off but leaves the cached list
                    // and saved file untouched.
                    ApprovalCompont.mUserNative= false;
                }
            }

            @Override
            public void onError(ErrorInfo errorInfo) {
                // On failure native is turned off and the in-memory cache emptied; the saved file
                // is not touched here.
                ApprovalCompont.mUserNative = false;
                ApprovalDataManager.getInstance().getTemplateTypeRes().clear();
            }
        });
    }

    @Override
    public void reqApplicationList(ApplicationListReq body, ResponseCallback callback) {
        // The request body goes inside the CloudRequestVo wrapper; the other approval-service
        // methods below repeat this pattern with only the path changed.
        CloudRequestVo etdRequestVo = new CloudRequestVo();
        etdRequestVo.body = body;
        NetWorkUtils.startByGateway(BaseApplication.getContext(), UrlApprovalPath.ROOT_PATH, UrlApprovalPath.APPROVAL_SERVICE_NAME, null, UrlApprovalPath.APPLICATION_LIST_QUERY, etdRequestVo, UserRequestUtil.getUserRequest(), callback);
    }

    @Override
    public void getAuthSignByUserNo(ResponseCallback callback) {
        // companyNo, tmcNo and userNo from the stored account info form the request body directly,
        // without the CloudRequestVo wrapper.
        APAccountInfo accountInfo = APAccountInfo.getAccountInfo();
        JSONObject json = new JSONObject();
        json.put("companyNo", accountInfo.companyNo);
        json.put("tmcNo", accountInfo.tmcNo);
        json.put("userNo", accountInfo.userNo);
        // Uses its own host literal and the sign service name instead of ROOT_PATH and the
        // approval service.
        NetWorkUtils.startByGateway(BaseApplication.getContext(), "https://jpgatewayzs.example", UrlApprovalPath.CL_TRADE_INTEGRATE_SERVICE_PUBLIC_CONTROLLER, null, UrlApprovalPath.GET_AUTH_SIGN, json, UserRequestUtil.getUserRequest(), callback);
    }

    @Override
    public void agreeApproval(ApprovalBatchSubmitSonReq body, ResponseCallback callback) {
        CloudRequestVo etdRequestVo = new CloudRequestVo();
        etdRequestVo.body = body;
        // Posts to the submitApprovalCloud path.
        NetWorkUtils.startByGateway(BaseApplication.getContext(), UrlApprovalPath.ROOT_PATH, UrlApprovalPath.APPROVAL_SERVICE_NAME, null, UrlApprovalPath.AGREE_APPROVAL, etdRequestVo, UserRequestUtil.getUserRequest(), callback);

    }

    @Override
    public void queryProcInstApprovalRecord(ApprovalHistoryQueryNewReq body, ResponseCallback callback) {
        CloudRequestVo etdRequestVo = new CloudRequestVo();
        etdRequestVo.body = body;
        // Posts to the newer queryProcInstApprovalRecord path.
        NetWorkUtils.startByGateway(BaseApplication.getContext(), UrlApprovalPath.ROOT_PATH, UrlApprovalPath.APPROVAL_SERVICE_NAME, null, UrlApprovalPath.QUERY_HISTORY_APPROVAL_NODE, etdRequestVo, UserRequestUtil.getUserRequest(), callback);
    }

    @Override
    public void oldQueryProcInstApprovalRecord(OldApprovalHistoryQueryNewReq body, ResponseCallback callback) {
        CloudRequestVo etdRequestVo = new CloudRequestVo();
        etdRequestVo.body = body;
        // Posts to the older applyDetailQuery path.
        NetWorkUtils.startByGateway(BaseApplication.getContext(), UrlApprovalPath.ROOT_PATH, UrlApprovalPath.APPROVAL_SERVICE_NAME, null, UrlApprovalPath.OLD_QUERY_HISTORY_APPROVAL_NODE, etdRequestVo, UserRequestUtil.getUserRequest(), callback);

    }

    @Override
    public void oldResignation(OldRetirementReq body, ResponseCallback callback) {
        CloudRequestVo etdRequestVo = new CloudRequestVo();
        etdRequestVo.body = body;
        // Posts to the submitApprovalBackCloud path.
        NetWorkUtils.startByGateway(BaseApplication.getContext(), UrlApprovalPath.ROOT_PATH, UrlApprovalPath.APPROVAL_SERVICE_NAME, null, UrlApprovalPath.OLD_RESIGNATION, etdRequestVo, UserRequestUtil.getUserRequest(), callback);

    }

    @Override
    public void newResignation(NewRetirementReq body, ResponseCallback callback) {
        CloudRequestVo etdRequestVo = new CloudRequestVo();
        etdRequestVo.body = body;
        // Posts to the approvalBack path.
        NetWorkUtils.startByGateway(BaseApplication.getContext(), UrlApprovalPath.ROOT_PATH, UrlApprovalPath.APPROVAL_SERVICE_NAME, null, UrlApprovalPath.NEW_RESIGNATION, etdRequestVo, UserRequestUtil.getUserRequest(), callback);

    }

    @Override
    public void getPendingQuantity(PendingQuantityReq body, ResponseCallback callback) {
        CloudRequestVo etdRequestVo = new CloudRequestVo();
        etdRequestVo.body = body;
        // Posts to the queryApprovalNum path.
        NetWorkUtils.startByGateway(BaseApplication.getContext(), UrlApprovalPath.ROOT_PATH, UrlApprovalPath.APPROVAL_SERVICE_NAME, null, UrlApprovalPath.PENDING_QUANTITY, etdRequestVo, UserRequestUtil.getUserRequest(), callback);
    }
}
