/*
 * Fetches the number of approvals waiting for the current user and hands it to an
 * IBuinessUnReadMsgCountView. Each call asks the view for a fresh request body, sends it through
 * the approval gateway, and copies the reply's number field into ApproveNumQueryRes.Approve. The
 * view is called only on a non-empty success, so failures leave the shown count as it was.
 */
package com.lanvedor.business.approval;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.lanvedor.business.approval.response.ApproveNumQueryRes;
import com.na517.approval.common.UrlApprovalPath;
import com.na517.approval.util.UserRequestUtil;
import com.tools.common.BaseApplication;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;

/**
 * 查询待我审批的数量，结果交给页面显示
 */
public class UnReadMsgCountPresent {

    private IBuinessUnReadMsgCountView mView;

    public UnReadMsgCountPresent(IBuinessUnReadMsgCountView view) {
        this.mView = view;
    }

    /**
     * 通过网关查询待审批数量；失败或无数据时页面保持原样
     */
    public void getApprovalMsgCountByGateway() {
        NetWorkUtils.startByGatewayNew(BaseApplication.getContext(), UrlApprovalPath.ROOT_PATH, UrlApprovalPath.APPROVAL_SERVICE_NAME, null,
                UrlApprovalPath.PENDING_QUANTITY, mView.getApprovalMsgCountParam(), UserRequestUtil.getUserRequest(), new ResponseCallback() {
                    @Override
                    public void onLoading() {
                    }

                    @Override
                    public void onSuccess(String result) {
                        // An empty body returns without a callback, so the view keeps its old
                        // count instead of showing zero.
                        if (TextUtils.isEmpty(result)) {
                            return;
                        }
                        ApproveNumQueryRes res = new ApproveNumQueryRes();
                        // getIntValue gives 0 when the key is missing, so a reply with no number
                        // field reports 0, and a number field of 3 reports 3.
                        res.Approve = JSON.parseObject(result).getIntValue("number");
                        mView.notifyInitApprovalMsgCountView(res);
                    }

                    // Errors are dropped; the view is not told and keeps its last count.
                    @Override
                    public void onError(ErrorInfo error) {
                    }
                }, true);
    }
}
