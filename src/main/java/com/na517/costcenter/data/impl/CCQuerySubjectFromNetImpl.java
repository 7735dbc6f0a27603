/*
 * Loads a company's subject settings from the remote queryCompanySubjectSetting service. It parses
 * the outList array into CCSubjectModel objects and wraps them in a CCSubjectRes with type 1,
 * copying the top-level isFinish flag. Unlike the cache version, an empty list is returned as a
 * success. Only an empty body or a transport error reaches onError.
 */
package com.na517.costcenter.data.impl;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.na517.costcenter.callback.CCDataResponse;
import com.na517.costcenter.config.CCUrlPath;
import com.na517.costcenter.data.bean.CCSubjectReq;
import com.na517.costcenter.data.bean.CCSubjectRes;
import com.na517.costcenter.data.interfaces.CCSubjectRepository;
import com.na517.costcenter.model.CCSubjectModel;
import com.tools.common.BaseApplication;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.util.StringUtils;

import java.util.ArrayList;


public class CCQuerySubjectFromNetImpl implements CCSubjectRepository {
    @Override
    public void getSubjectList(CCSubjectReq req, final CCDataResponse response) {

        NetWorkUtils.start(BaseApplication.getInstance(), CCUrlPath.USER_ROOT_PATH, "queryCompanySubjectSetting", req, new ResponseCallback() {
            @Override
            public void onLoading() {

            }

            @Override
            public void onSuccess(String s) {

                // An empty body is reported as an error without being parsed.
                if (s != null && StringUtils.isNullOrEmpty(s)) {

                    if (response != null) {
                        response.onError("数据返回为空");
                    }
                    return;
                }

                JSONObject mJSonObject = JSON.parseObject(s);
                String outList = mJSonObject.getJSONArray("outList").toJSONString();
                ArrayList<CCSubjectModel> list = (ArrayList<CCSubjectModel>) JSON.parseArray(outList, CCSubjectModel.class);
                // A null parse result becomes an empty list, so the response always carries a
                // non-null subjectLists.
                if (list == null) {
                    list = new ArrayList<CCSubjectModel>();
                }

                CCSubjectRes res = new CCSubjectRes();
                // Type 1 marks network results; the cache implementation sets type 2.
                res.type = 1;
                // isFinish is read from the top level of the response, next to outList.
                res.isFinish = mJSonObject.getBoolean("isFinish");
                res.subjectLists = list;

                if (response != null) {
                    response.onSuccess(res);
                }
            }

            @Override
            public void onError(ErrorInfo errorInfo) {

                // Transport failures pass through the ErrorInfo message unchanged.
                if (response != null) {
                    response.onError(errorInfo.getMessage());
                }
            }
        });
    }
}
