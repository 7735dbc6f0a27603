/*
 * Fetches a company's approval configuration for one approval type and keeps a local copy of the
 * approval template types. getApprovalConfig first tries a JSON array cached in SPUtils under the
 * company ID. If that yields nothing, it posts to the approval gateway and filters the reply the
 * same way, reporting one matching ApprovalModel as JSON or an error through the caller's
 * callback. getApprovalDialog either shows an OA notice or delegates to getApprovalConfig. The
 * template list is saved and loaded as a serialized object in the app files directory, and
 * checkIsUseNewApproval reads it to choose the approval flow.
 */
package com.na517.publiccomponent.common.utils;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.na517.approval.util.UserRequestUtil;
import com.na517.publiccomponent.common.config.UrlPublicPath;
import com.na517.publiccomponent.model.ApprovalModel;
import com.na517.publiccomponent.model.TemplateTypeRes;
import com.tools.common.BaseApplication;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.util.FileUtils;
import com.tools.common.util.StringUtils;
import com.tools.common.widget.Na517ConfirmDialog;

import java.util.ArrayList;
import java.util.List;

public class ApprovalUtil {

    /**
     * File name under getFilesDir() that both the save and load methods use, so they read and
     * write the same file.
     */
    private static final String LOCAL_TEMPLATE_NAME = "local_template_name.na517";

    /**
     * 获取审批配置
     *
     * @param companyId    公司ID
     * @param approvalType 审批类型
     */
    public static void getApprovalConfig(final String companyId, final int approvalType, final ResponseCallback callback) {
        String res = "";
        try {
            SPUtils sp = new SPUtils(BaseApplication.getInstance());
            res = sp.getValue(companyId, "");
            // The cache is used only when it is longer than two characters, so a cached empty
            // array "[]" (length 2) falls through to a network request; without a callback the
            // cache is skipped as well.
            if (!StringUtils.isNullOrEmpty(res) && res.length() > 2) {
                if (callback != null) {
                    JSONArray pathInfoJsonList = JSON.parseArray(res);
                    ApprovalModel resModel = null;
                    for (int i = 0; i < pathInfoJsonList.size(); i++) {
                        ApprovalModel pathInfo = JSON.parseObject(pathInfoJsonList.getString(i), ApprovalModel.class);
                        // Turns each literal two-character sequence of a backslash followed by n
                        // into an HTML <br> break, so the text can be shown as HTML line breaks.
                        pathInfo.Content = pathInfo.Content.replace("\\n", "<br>");
                        // The first entry whose ApprovalTypeID equals approvalType wins; later
                        // entries with the same type are ignored.
                        if (approvalType == pathInfo.ApprovalTypeID) {
                            resModel = pathInfo;
                            break;
                        }
                    }
                    if (resModel != null && callback != null) {
                        callback.onSuccess(JSON.toJSONString(resModel));
                    } else if (callback != null) {
                        callback.onError(new ErrorInfo(""));
                    }
                    // Returns whether or not a match was found, so a cache hit without the
                    // requested type reports an error without asking the network.
                    return;
                }
            }
        } catch (Exception e) {

        }
        // Reached on a cache miss, on a cache of two characters or fewer, when callback is null,
        // or after any exception in the cache path, which is swallowed.
        JSONObject postData = new JSONObject();
        postData.put("companyID", companyId);
        postData.put("skipErrorAlert", true);
        NetWorkUtils.startByGatewayNew(BaseApplication.getInstance(), "https://gateway.service.example", "CLAPPROVEINTEGRATESERVICE",
                null, UrlPublicPath.GET_LIST_APPROVAL_PATH_INFO, postData, UserRequestUtil.getUserRequest(), new ResponseCallback() {
                    @Override
                    public void onLoading() {
                        if (callback != null) {
                            callback.onLoading();
                        }
                    }

                    @Override
                    public void onSuccess(String result) {
                        JSONArray pathInfoJsonList = JSON.parseArray(result);
                        if (pathInfoJsonList.size() > 0) {
                            // The reply is accepted only if its first entry carries the same
                            // companyID that was requested; otherwise the error callback fires.
                            if (companyId.equals(pathInfoJsonList.getJSONObject(0).getString("companyID"))) {
                                for (int i = 0; i < pathInfoJsonList.size(); i++) {
                                    ApprovalModel pathInfo = JSON.parseObject(pathInfoJsonList.getString(i), ApprovalModel.class);
                                    pathInfo.Content = pathInfo.Content.replace("\\n", "<br>");
                                    if (approvalType == pathInfo.ApprovalTypeID) {
                                        if (callback != null) {
                                            callback.onSuccess(JSON.toJSONString(pathInfo));
                                            return;
                                        }
                                        // Reached only when callback is null, because the branch
                                        // above returns first; in that case the full reply is
                                        // stored as the company's cache.
                                        new SPUtils(BaseApplication.getInstance()).setValue(companyId, result);
                                    }
                                }
                                // No entry matched approvalType.
                                if (callback != null) {
                                    callback.onError(new ErrorInfo(""));
                                }
                            } else {
                                if (callback != null) {
                                    callback.onError(new ErrorInfo(""));
                                }
                            }
                        } else {
                            // An empty reply is still cached, but because it is "[]" (two
                            // characters), the length check above never uses it.
                            new SPUtils(BaseApplication.getInstance()).setValue(companyId, result);
                            if (callback != null) {
                                callback.onError(new ErrorInfo(""));
                            }
                        }
                    }

                    @Override
                    public void onError(ErrorInfo errorInfo) {
                        // Network failures are passed on with their own ErrorInfo, unlike the
                        // empty ErrorInfo used when no entry matches.
                        if (callback != null) {
                            callback.onError(errorInfo);
                        }
                    }
                }, true);
    }

    public static void getApprovalDialog(Context context, boolean isOAApproval, final String companyId, final int approvalType, final ResponseCallback callback) {
        if (isOAApproval) {
            // On the OA path only an informational dialog is shown, and the callback is never
            // invoked.
            final Na517ConfirmDialog dialog = new Na517ConfirmDialog(context, "请前往OA/报账系统提交出差申请单", "", "确定");
            dialog.show();
            dialog.setOnConfirmDialogListener(new Na517ConfirmDialog.OnConfirmDialogListener() {
                @Override
                public void onRightClick() {
                    dialog.dismiss();
                }

                @Override
                public void onLeftClick() {

                }
            });
        } else {
            //获取审批配置
            getApprovalConfig(companyId, approvalType, callback);
        }
    }

    /**
     * 存储审批类型到文件
     */
    public static void saveTemplateTypeResToFile(List<TemplateTypeRes> templateTypeResList) {
        // The path ends with a separator because FileUtils receives the directory and the file
        // name separately.
        String LOCAL_PATH = BaseApplication.getContext().getFilesDir().getPath() + "/";
        FileUtils.saveObjectToFile(LOCAL_PATH, LOCAL_TEMPLATE_NAME, templateTypeResList);
    }

    /**
     * 从文件获取外出审批类型
     */
    public static List<TemplateTypeRes> getTemplateTypeResFromFile() {
        String LOCAL_PATH = BaseApplication.getContext().getFilesDir().getPath() + "/";
        Object stored = FileUtils.getObjectFromFile(LOCAL_PATH + LOCAL_TEMPLATE_NAME);
        // A null from FileUtils becomes an empty list, so callers never receive null.
        if (stored == null) {
            return new ArrayList<TemplateTypeRes>();
        } else {
            // Unchecked cast that relies on the file having been written by
            // saveTemplateTypeResToFile with a List<TemplateTypeRes>.
            return (List<TemplateTypeRes>) stored;
        }
    }

    /**
     * 判断当前外出审批类型 是否为 新EIP
     *
     * @return false 是jk审批  ,true 是 新EIP
     */
    public static boolean checkIsUseNewApproval(boolean isForeignTravel) {
        List<TemplateTypeRes> list = getTemplateTypeResFromFile();
        if (list != null && list.size() > 0) {
            // Returns true on the first enabled entry (isEnable 1) whose business type is 9 for
            // foreign travel or 4 otherwise; for example, foreign travel with only an enabled
            // type-4 entry returns false.
            for (TemplateTypeRes item : list) {
                //外出审批（新） && isEnable=1
                if (isForeignTravel && item.applicationBusinessType == 9 && item.isEnable == 1) {
                    return true;
                }
                if (!isForeignTravel && item.applicationBusinessType == 4 && item.isEnable == 1) {
                    return true;
                }
            }
        }
        return false;
    }
}
