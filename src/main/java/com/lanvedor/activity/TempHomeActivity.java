/*
 * Entry screen that picks where the H5 home page is loaded from once a download progress dialog
 * reports back. If the shared flag is set, the cached index.html exists and the saved
 * "h5_home_info" parses to an object, it opens the local file with version and environment
 * parameters. Otherwise it clears the saved info and opens the hosted page instead. Either way it
 * logs which source was used and finishes.
 */
package com.lanvedor.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;

import com.alibaba.fastjson.JSON;
import com.lanvedor.Na517Application;
import com.lanvedor.activity.base.BaseWebViewActivity;
import com.na517.publiccomponent.fileCompont.FileCompont;
import com.na517.publiccomponent.fileCompont.model.H5PackageManageInfo;
import com.na517.publiccomponent.view.ProgressDownloadDialog;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;
import com.tools.common.BaseApplication;
import com.tools.common.util.PackageUtils;
import com.tools.common.util.SPUtils;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class TempHomeActivity extends Activity {

    public Activity mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.mContext = this;
        final Map<String, String> map = new HashMap<>();
        ProgressDownloadDialog progressDownloadDialog = new ProgressDownloadDialog(mContext, 9);
        progressDownloadDialog.setCallBack(new ProgressDownloadDialog.CallBack() {
            // The status argument is not read; each callback launches exactly one web page and
            // finishes this activity.
            @Override
            public void callBack(int status) {
                File indexFile = new File(BaseApplication.getContext().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) + "/.cacheFile/H5Home/index.html");
                H5PackageManageInfo h5PackageManageInfo = JSON.parseObject(new SPUtils(mContext).getValue("h5_home_info", ""), H5PackageManageInfo.class);
                // All three conditions must hold for the local package; failing any one of them
                // falls through to the hosted page.
                if (FileCompont.isCommonUseful && indexFile.exists() && h5PackageManageInfo != null) {
                    // The query carries authSign, appSource, packageName, packageVersion and
                    // environment, where environment is versionType plus one. For example,
                    // versionType 0 gives environment=1.
                    mContext.startActivity(new Intent(mContext, BaseWebViewActivity.class).putExtra("Url", "file://" + indexFile.getPath() + "#/" + "?authSign=" + Na517Application.getInstance().getAccountInfo().authSign + "&appSource=517app" + "&packageName=" + PackageUtils.getPackageName(mContext) + "&packageVersion=" + h5PackageManageInfo.h5VersionNumber + "&environment=" + (h5PackageManageInfo.versionType + 1)));
                    map.put("type", "本地包");
                    MobclickAgent.onEvent(BaseApplication.getContext(), "APP-HOMELOCAL", map);
                    finish();
                } else {
                    // Clearing the stored info means the next run's parse finds no saved package
                    // info.
                    new SPUtils(mContext).setValue("h5_home_info", "");
                    mContext.startActivity(new Intent(mContext, BaseWebViewActivity.class).putExtra("Url", "https://m.travel.example/sso/vuepages/dist/index.html#/?authSign=" + Na517Application.getInstance().getAccountInfo().authSign + "&appSource=517app"));
                    // The "type" value records which branch ran, the local package or the domain,
                    // under one event name.
                    map.put("type", "域名");
                    MobclickAgent.onEvent(BaseApplication.getContext(), "APP-HOMELOCAL", map);
                    finish();
                }
            }
        });
        progressDownloadDialog.show();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // New intents delivered to this activity are forwarded to the push tracking helper.
        PushAutoTrackHelper.onNewIntent(this, intent);
    }
}
