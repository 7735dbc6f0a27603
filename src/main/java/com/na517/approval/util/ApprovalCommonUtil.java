/*
 * Builds approval web-page URLs and opens them in web-view activities, plus small string and color
 * helpers for approval list screens. The URL builders read the stored authSign from SPUtils and
 * branch on the concrete list-item subtype to choose which id fields become key, flowID and
 * flowProcInstID. seeApprovalDetails prefers a locally stored H5 package (approve.html under the
 * app's external downloads folder), described by the saved h5_approval_info JSON, and falls back
 * to the online detail page when that package is unusable. When h5_approval_info_status is 2, it
 * first shows a download dialog and checks the package only in that dialog's callback.
 */
package com.na517.approval.util;

import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.na517.R;
import com.na517.approval.data.res.ApplicationListRes;
import com.na517.approval.model.BaseApplicationListItem;
import com.na517.publiccomponent.applicationForm.activity.ApplyDetailsActivity;
import com.na517.publiccomponent.applicationForm.activity.base.BaseWebViewActivity;
import com.na517.publiccomponent.fileCompont.FileCompont;
import com.na517.publiccomponent.fileCompont.model.H5PackageManageInfo;
import com.na517.publiccomponent.model.TemplateTypeRes;
import com.na517.publiccomponent.view.ProgressDownloadDialog;
import com.na517.selectpassenger.config.BuinessUrlConfig;
import com.tools.common.BaseApplication;
import com.tools.common.util.IntentUtils;
import com.tools.common.util.PackageUtils;
import com.tools.common.util.SPUtils;
import com.tools.common.util.StringUtils;
import com.tools.common.util.ToastUtils;

import java.io.File;

public class ApprovalCommonUtil {

    /**
     * Opens the share page through the authSign login URL, passing the item ids and flag inside a
     * JSON params value. A missing authSign stops with a toast before any URL is built or activity
     * started.
     */
    public static void goToH5Share(BaseApplicationListItem item, Context context, int flag) {
        String authSign = new SPUtils(context).getValue("authSign", "");
        if (TextUtils.isEmpty(authSign)) {
            ToastUtils.showMessage("获取authSign还未成功,请稍后再试");
            return;
        }
        StringBuilder sb = new StringBuilder();
        sb.append("https://m.approval-portal.example/");
        sb.append("approval/login/authSignLogin?");
        sb.append("authSign=").append(authSign).append("&");
        sb.append("params=");
        JSONObject jsonObject = new JSONObject();
        // The three item types carry the same kinds of ids under different field names. For an
        // item of any other type, or null, the JSON holds only flag and isNative.
        if (item instanceof ApplicationListRes.FlowProcInstsBean) {
            ApplicationListRes.FlowProcInstsBean bean = (ApplicationListRes.FlowProcInstsBean) item;
            jsonObject.put("key", bean.applicationID);
            jsonObject.put("flowID", bean.flowID);
            jsonObject.put("flowProcInstID", bean.flowProcInstID);
        } else if (item instanceof ApplicationListRes.OldApplicationInfosBean) {
            ApplicationListRes.OldApplicationInfosBean bean = (ApplicationListRes.OldApplicationInfosBean) item;
            jsonObject.put("key", bean.applicationID);
            jsonObject.put("flowID", bean.flowControNodeID);
            jsonObject.put("flowProcInstID", bean.applicationScheduleID);
        } else if (item instanceof ApplicationListRes.ApprovalListBean) {
            ApplicationListRes.ApprovalListBean bean = (ApplicationListRes.ApprovalListBean) item;
            jsonObject.put("key", bean.applicationID);
            jsonObject.put("flowID", bean.currentScheduleID);
            jsonObject.put("flowProcInstID", bean.applicationScheduleID);
        }
        // flag is stored as a string, so 2 becomes "2" in the JSON.
        jsonObject.put("flag", flag + "");
        jsonObject.put("isNative", "1");
        // The JSON text goes straight into the query with no encoding step, followed by the fixed
        // returnUrl.
        sb.append(jsonObject.toJSONString()).append("&");
        sb.append("returnUrl=/dist/html/applyShare.html");

        Bundle bundle = new Bundle();
        bundle.putString("Url", sb.toString());
        IntentUtils.startActivity(context, ApplyDetailsActivity.class, bundle);
    }


    /**
     * authSign and approvalPermission are read once here and captured by the download callback
     * below. isAppendOn matters only in the online fallback, where it sets the sign parameter.
     */
    public static void seeApprovalDetails(final Context context, BaseApplicationListItem item, boolean isAppendOn) {
        String authSign = new SPUtils(context).getValue("authSign", "");
        int status = new SPUtils(context).getValue("h5_approval_info_status", 0);
        String approvalPermission = new SPUtils(context).getValue("h5_approval_permission", "");
        if (status == 2) {
            // The local H5 package has to be downloaded first; open it once the download finishes
            final ProgressDownloadDialog progressBar = new ProgressDownloadDialog(context, 8);
            // The callback ignores the status it receives and checks the same three conditions as
            // the direct branch. If they fail after the download, this branch opens nothing and
            // has no online fallback.
            progressBar.setCallBack(new ProgressDownloadDialog.CallBack() {
                @Override
                public void callBack(int status) {
                    String pagePath = BaseApplication.getContext().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) + "/.cacheFile/H5Approval/" + "approve.html";
                    File pageFile = new File(pagePath);
                    SPUtils sputils = new SPUtils(context);
                    String value = sputils.getValue("h5_approval_info", "");
                    H5PackageManageInfo manageInfo = JSON.parseObject(value, H5PackageManageInfo.class);
                    if (FileCompont.isCommonUseful && pageFile.exists() && manageInfo != null) {
                        Bundle bundle = new Bundle();
                        // environment is versionType plus one, so versionType 0 gives
                        // environment=1. approvalPermission is appended directly after
                        // appSource=517app with no separator of its own.
                        bundle.putString("Url", "file://" + pageFile.getPath() + "#/busTripApproveDetail?ticket=" + authSign + "&packageName=" + PackageUtils.getPackageName(context) + "&packageVersion=" + manageInfo.h5VersionNumber + "" + "&environment=" + (manageInfo.versionType + 1) + "&appSource=517app" + (StringUtils.isNotEmpty(approvalPermission) ? approvalPermission : ""));
                        bundle.putBoolean("isH5App", true);
                        IntentUtils.startActivity(context, BaseWebViewActivity.class, bundle);
                    }
                }
            });
            progressBar.show();
        } else {
            String pagePath = BaseApplication.getContext().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) + "/.cacheFile/H5Approval/" + "approve.html";
            File pageFile = new File(pagePath);
            SPUtils sputils = new SPUtils(context);
            String value = sputils.getValue("h5_approval_info", "");
            H5PackageManageInfo manageInfo = JSON.parseObject(value, H5PackageManageInfo.class);
            // All three must hold to use the local page: the FileCompont.isCommonUseful flag,
            // approve.html on disk, and stored package info that parses to a non-null object.
            if (FileCompont.isCommonUseful && pageFile.exists() && manageInfo != null) {
                Bundle bundle = new Bundle();
                bundle.putString("Url", "file://" + pageFile.getPath() + "#/busTripApproveDetail?ticket=" + authSign + "&packageName=" + PackageUtils.getPackageName(context) + "&packageVersion=" + manageInfo.h5VersionNumber + "" + "&environment=" + (manageInfo.versionType + 1) + "&appSource=517app" + (StringUtils.isNotEmpty(approvalPermission) ? approvalPermission : ""));
                bundle.putBoolean("isH5App", true);
                IntentUtils.startActivity(context, BaseWebViewActivity.class, bundle);
            } else {
                // Local package unusable: reset its info and fall back to the online page
                new SPUtils(context).setValue("h5_approval_info", "");
                // Each parameter after the base URL is added with a leading "&". Only
                // FlowProcInstsBean adds flowID, flowProcInstID and isNewData=1; the other two
                // types send only key.
                StringBuilder sb = new StringBuilder(BuinessUrlConfig.getApprovalUrl("/dist/html/myApplyDetail.html?", ""));
                if (item instanceof ApplicationListRes.FlowProcInstsBean) {
                    ApplicationListRes.FlowProcInstsBean bean = (ApplicationListRes.FlowProcInstsBean) item;
                    sb.append("&key=").append(bean.applicationID);
                    sb.append("&flowID=").append(bean.flowID);
                    sb.append("&flowProcInstID=").append(bean.flowProcInstID);
                    sb.append("&isNewData=1");
                } else if (item instanceof ApplicationListRes.OldApplicationInfosBean) {
                    ApplicationListRes.OldApplicationInfosBean bean = (ApplicationListRes.OldApplicationInfosBean) item;
                    sb.append("&key=").append(bean.applicationID);
                } else if (item instanceof ApplicationListRes.ApprovalListBean) {
                    ApplicationListRes.ApprovalListBean bean = (ApplicationListRes.ApprovalListBean) item;
                    sb.append("&key=").append(bean.applicationID);
                }
                sb.append("&sign=");
                // sign=3 when isAppendOn is true, otherwise sign=1.
                if (isAppendOn) {
                    sb.append("3");
                } else {
                    sb.append("1");
                }
                sb.append("&applicationStatus=0");
                sb.append("&isNative=1");
                Bundle bundle = new Bundle();
                bundle.putString("Url", sb.toString());
                IntentUtils.startActivity(context, ApplyDetailsActivity.class, bundle);
            }
        }
    }


    /**
     * Replaces every match of splitStr with a newline, then drops one trailing newline. splitStr
     * is used as a regular expression by replaceAll, so characters such as "." or "|" match as
     * regex syntax. A null resource gives "".
     */
    public static String getWrapString(String resource, String splitStr) {
        if (resource == null) {
            return "";
        }
        String result = resource.replaceAll(splitStr, "\n");
        // For "a;b;" with ";", result is "a\nb\n" and becomes "a\nb". For an empty result,
        // lastIndexOf gives -1, which equals length - 1, so the substring below throws.
        if (result.lastIndexOf("\n") == result.length() - 1) {
            try {
                result = result.substring(0, result.length() - 1);
            } catch (Exception e) {
                // Reached for an empty result, where substring(0, -1) throws; recomputing yields
                // the empty string again.
                result = resource.replaceAll(splitStr, "\n");
            }
        }
        return result;
    }

    /**
     * Unlike goToH5Share, authSign is passed in rather than read from storage. params carries the
     * template ids, and applicationBusinessType 1 adds the form-table fields and formURL. With
     * typeRes null, params is an empty object and returnUrl is just "/".
     */
    public static void goToH5TravelApplication(Context context, String authSign, TemplateTypeRes typeRes) {
        if (TextUtils.isEmpty(authSign)) {
            ToastUtils.showMessage("获取authSign还未成功,请稍后再试");
            return;
        }
        JSONObject jsonObject = new JSONObject();
        if (typeRes != null) {
            jsonObject.put("templateTypeID", typeRes.templateTypeID);
            jsonObject.put("templateTypeName", typeRes.templateTypeName);
            jsonObject.put("isNative", "1");
            if (typeRes.applicationBusinessType == 1) {
                jsonObject.put("applicationBusinessType", typeRes.applicationBusinessType + "");
                jsonObject.put("applicationTableID", typeRes.applicationTableID);
                jsonObject.put("applicationTableVersion", typeRes.applicationTableVersion);
                // formURL goes into the JSON before the query is stripped below, so params keeps
                // the full value.
                jsonObject.put("formURL", typeRes.formURL);
            }
        }
        StringBuilder sb = new StringBuilder();
        sb.append("https://m.approval-portal.example/");
        sb.append("approval/login/authSignLogin?");
        sb.append("authSign=").append(authSign).append("&");
        sb.append("params=").append(jsonObject.toJSONString()).append("&");
        sb.append("returnUrl=/");
        if (typeRes != null) {
            if (typeRes.formURL != null && typeRes.formURL.contains("?")) {
                // This writes back to the caller's typeRes, so the stripped URL persists. For
                // example, "dist/form.html?x=1" becomes "dist/form.html", giving
                // returnUrl=/dist/form.html.
                typeRes.formURL = typeRes.formURL.substring(0, typeRes.formURL.indexOf("?"));
            }
            sb.append(typeRes.formURL);
        }
        Bundle bundle = new Bundle();
        bundle.putString("Url", sb.toString());
        IntentUtils.startActivity(context, ApplyDetailsActivity.class, bundle);
    }

    /**
     * Maps statuses 0 to 3 to color resources and returns the resolved color int. Any other status
     * gets the same color as 0.
     */
    public static int getApplicationStatusColor(Context context, int applicationStatus) {
        int color = 0;
        switch (applicationStatus) {
            case 0:
                color = context.getResources().getColor(R.color.primary_auxiliary_color);
                break;
            case 1:
                color = context.getResources().getColor(R.color.ordinary_prompt);
                break;
            case 2:
                color = context.getResources().getColor(R.color.warning_hint);
                break;
            case 3:
                color = context.getResources().getColor(R.color.custom_gray);
                break;
            default:
                color = context.getResources().getColor(R.color.primary_auxiliary_color);
        }
        return color;
    }

    /**
     * Returns the same reference when s is non-null, so callers never receive null.
     */
    public static String getNotEmptyString(String s) {
        if (s == null) {
            return "";
        }
        return s;
    }
}
