package com.na517.car.data.interfaces;

import android.content.Context;

import com.tools.common.network.callback.BaseResponseCallback;

import java.io.Serializable;

/**
 * 审批管理
 *
 */
public interface IApprovalManage {

    /**
     * 从网络获取审批信息
     * @param context
     * @param req
     * @param callback
     */
    public void fetchApprovalFromNet(Context context, Serializable req, BaseResponseCallback callback);
}
