/*
 * Builds the over-standard templates (detail, approval list and approval detail) for one company
 * and business type, and delivers them to the TSNetDataResponse given in the constructor.
 * fetchTemplateInfo first tries database rows, merging company rows over the default company's
 * rows. If the default set is not exactly three rows, it falls back to getTemplateFromNet, which
 * tries a saved copy of an earlier reply and then the network. Results come from rows through
 * getTemplateModel, or, on network error, from the model's own built-in templates.
 */
package com.na517.business.standard.data.impl;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.na517.business.standard.callback.TSNetDataResponse;
import com.na517.business.standard.config.TSUrlPath;
import com.na517.business.standard.data.TSTemplateRepository;
import com.na517.business.standard.model.OverStandardTemplateTable;
import com.na517.business.standard.model.TSTemplateModel;
import com.tools.cache.db.crud.CacheDataSupport;
import com.tools.common.BaseApplication;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.util.SPUtils;
import com.tools.common.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Description:超标模板数据拉取
 */
public class TSTemplateImpl implements TSTemplateRepository {

    /**
     * Receives every result; each delivery point checks it for null.
     */
    private TSNetDataResponse<TSTemplateModel> mDataResponse;
    /**
     * The business type filters the cache and network queries and picks the fallbacks: 1 selects
     * the model's flight* fields and 2 its railWay* fields.
     */
    private int mStandardType;
    private SPUtils mSpUtils;
    private String mCompanyId;
    /**
     * When true, getTemplateFromNet may answer from the saved reply; the three-argument
     * constructor leaves it true.
     */
    private boolean mIsCache = true;

    /**
     * Company ID whose database rows supply the base template set that company rows override.
     */
    private static final String DEFAULT_COMPANY_ID = "88888888888888888888";

    /**
     * 构造方法
     *
     * @param companyId    企业ID
     * @param standardType 业务类型
     */
    public TSTemplateImpl(String companyId, int standardType, TSNetDataResponse<TSTemplateModel> response) {
        this.mCompanyId = companyId;
        this.mDataResponse = response;
        this.mStandardType = standardType;
        mSpUtils = new SPUtils(BaseApplication.getInstance());
    }

    public TSTemplateImpl(String companyId, int standardType, TSNetDataResponse<TSTemplateModel> response, boolean isCache) {
        this.mIsCache = isCache;
        this.mCompanyId = companyId;
        this.mDataResponse = response;
        this.mStandardType = standardType;
        mSpUtils = new SPUtils(BaseApplication.getInstance());
    }

    @Override
    public void fetchTemplateInfo() {
        ArrayList<OverStandardTemplateTable> defaultTemplate = new ArrayList<>();
        //从缓存中获取默认企业模板
        defaultTemplate.addAll(getTemplateFromCache(DEFAULT_COMPANY_ID));
        //有模板和完整列表
        if (!defaultTemplate.isEmpty() && defaultTemplate.size() == 3) {
            ArrayList<OverStandardTemplateTable> companyTemplate = new ArrayList<>();
            //从缓存中获取Company模板
            companyTemplate.addAll(getTemplateFromCache(mCompanyId));
            //匹配合并模板
            for (OverStandardTemplateTable companyTable : companyTemplate) {
                for (OverStandardTemplateTable dTable : defaultTemplate) {
                    if (companyTable.equals(dTable)) {
                        //覆盖默认模板
                        dTable.templateTypeId = companyTable.templateTypeId;
                        dTable.contentTemplate = companyTable.contentTemplate;
                    }
                }
            }
            //返回合并后模板
            if (mDataResponse != null) {
                mDataResponse.onSuccess(getTemplateModel(defaultTemplate));
            }
            // Returning here keeps the cached result from being followed by a network fetch.
            return;
        }
        //缓存无数据或异常走网络
        getTemplateFromNet();
    }

    /**
     * Description:从数据库缓存获取模板
     *
     * @param companyId 企业Id
     */
    private List<OverStandardTemplateTable> getTemplateFromCache(String companyId) {
        // mStandardType is compared as a string, so type 2 matches businessTypeID "2".
        return CacheDataSupport.find(
                OverStandardTemplateTable.class,
                "companyID = ? and businessTypeID = ?",
                new String[]{companyId, "" + mStandardType});
    }

    /**
     * Description:先读本地保存的模板，没有则网络请求
     */
    private void getTemplateFromNet() {
        // The saved reply is keyed by company ID followed by type; for example, C9 and 1 give C91.
        // If mDataResponse is null, the return is not reached and the network request still goes
        // out.
        if (mIsCache) {
            String json = mSpUtils.getValue(mCompanyId + mStandardType, "");
            if (!StringUtils.isEmpty(json)) {
                List<OverStandardTemplateTable> tableList = JSON.parseArray(json, OverStandardTemplateTable.class);
                if (mDataResponse != null) {
                    mDataResponse.onSuccess(getTemplateModel(tableList));
                    return;

                }
            }
        }
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("companyID", mCompanyId);
        jsonObject.put("businessTypeID", mStandardType);
        // Uses NetWorkUtils.start against CAR_ROOT_PATH with the method queryOverStandardTemplate,
        // not a gateway call.
        NetWorkUtils.start(BaseApplication.getInstance(),
                TSUrlPath.CAR_ROOT_PATH,
                "queryOverStandardTemplate",
                jsonObject,
                new ResponseCallback() {

                    @Override
                    public void onSuccess(String json) {
                        List<OverStandardTemplateTable> tableList =
                                JSON.parseArray(json, OverStandardTemplateTable.class);

                        // Only a reply of exactly three rows is saved and delivered; any other
                        // count ends here without calling mDataResponse, so the caller gets no
                        // answer.
                        if (tableList != null && tableList.size() == 3) {
                            mSpUtils.setValue(mCompanyId + mStandardType, json);
                            TSTemplateModel templateModel = getTemplateModel(tableList);
                            if (mDataResponse != null) {
                                mDataResponse.onSuccess(templateModel);
                            }
                        }

                    }

                    @Override
                    public void onError(ErrorInfo err) {
                        // Errors are still reported through onSuccess, with a model filled from
                        // its built-in templates for type 1 or 2; other types get the model as
                        // constructed.
                        TSTemplateModel templateModel = new TSTemplateModel();
                        if (mStandardType == 1) {
                            templateModel.OverStandardDetailTemplate = templateModel.flightOverStandardDetailTemplate;
                            templateModel.ApprovalListTemplate = templateModel.flightApprovalListTemplate;
                            templateModel.ApprovalDetailTemplate = templateModel.flightApprovalDetailTemplate;
                        } else if (mStandardType == 2) {
                            templateModel.OverStandardDetailTemplate = templateModel.railWayOverStandardDetailTemplate;
                            templateModel.ApprovalListTemplate = templateModel.railWayApprovalListTemplate;
                            templateModel.ApprovalDetailTemplate = templateModel.railWayApprovalDetailTemplate;
                        }
                        if (mDataResponse != null) {
                            mDataResponse.onSuccess(templateModel);
                        }
                    }

                    @Override
                    public void onLoading() {

                    }
                });
    }

    /**
     * 获取模板Model
     */
    private TSTemplateModel getTemplateModel(List<OverStandardTemplateTable> tableList) {
        // Rows map by templateTypeId: 0 to OverStandardDetailTemplate, 1 to ApprovalListTemplate
        // and 2 to ApprovalDetailTemplate. Null rows, other ids and empty content are skipped, and
        // a later row with the same id overwrites an earlier one.
        TSTemplateModel templateModel = new TSTemplateModel();
        for (OverStandardTemplateTable table : tableList) {
            if (table == null) {
                continue;
            }

            switch (table.templateTypeId) {
                case 0:
                    if (!StringUtils.isEmpty(table.contentTemplate)) {
                        templateModel.OverStandardDetailTemplate = table.contentTemplate;
                    }
                    break;
                case 1:
                    if (!StringUtils.isEmpty(table.contentTemplate)) {
                        templateModel.ApprovalListTemplate = table.contentTemplate;
                    }
                    break;
                case 2:
                    if (!StringUtils.isEmpty(table.contentTemplate)) {
                        templateModel.ApprovalDetailTemplate = table.contentTemplate;
                    }
                    break;
                default:
                    break;
            }
        }

        // For types 1 and 2, any template still null after the rows is filled from the model's
        // built-in flight* or railWay* fields. Other types keep whatever the rows set, and
        // otherwise the model's initial values.
        if (mStandardType == 1) {
            if (templateModel.OverStandardDetailTemplate == null) {
                templateModel.OverStandardDetailTemplate = templateModel.flightOverStandardDetailTemplate;
            }
            if (templateModel.ApprovalListTemplate == null) {
                templateModel.ApprovalListTemplate = templateModel.flightApprovalListTemplate;
            }
            if (templateModel.ApprovalDetailTemplate == null) {
                templateModel.ApprovalDetailTemplate = templateModel.flightApprovalDetailTemplate;
            }
        } else if (mStandardType == 2) {
            if (templateModel.OverStandardDetailTemplate == null) {
                templateModel.OverStandardDetailTemplate = templateModel.railWayOverStandardDetailTemplate;
            }
            if (templateModel.ApprovalListTemplate == null) {
                templateModel.ApprovalListTemplate = templateModel.railWayApprovalListTemplate;
            }
            if (templateModel.ApprovalDetailTemplate == null) {
                templateModel.ApprovalDetailTemplate = templateModel.railWayApprovalDetailTemplate;
            }
        }
        return templateModel;
    }


}
