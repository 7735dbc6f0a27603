package com.lanvedor.business.approval;

import com.lanvedor.business.approval.request.ApproveNumQueryReq;
import com.lanvedor.business.approval.response.ApproveNumQueryRes;

/**
 * 显示待审批数量的页面
 */
public interface IBuinessUnReadMsgCountView {

    /**
     * 查询待审批数量的参数
     */
    ApproveNumQueryReq getApprovalMsgCountParam();

    /**
     * 显示待审批数量
     */
    void notifyInitApprovalMsgCountView(ApproveNumQueryRes result);
}
