/*
 * Shows a version-update dialog, downloads the new APK into the public Downloads "download" folder
 * with a live progress bar, and installs it only if its package name and signatures match the
 * running app. A main-thread Handler drives the flow through message codes: 5 starts the download,
 * 2 refreshes progress, 3 verifies and installs, 4 reports failure and closes. DownloadApkThread
 * runs in the background and posts those codes, sharing mProgress and the loop flags mFinish and
 * mFlag with the dialog. dismiss clears pending messages and both flags, which stops the read
 * loop. A second task fetches the content length only so it can log the package size.
 */
package com.lanvedor.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lanvedor.business.response.model.CheckAppVersionRes;
import com.na517.lanvedor.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.tools.common.util.DisplayUtil;
import com.tools.common.util.PackageUtils;
import com.tools.common.util.ToastUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;
import java.util.HashSet;

public class Na517UpdateVersionDialog extends Dialog {
    private Button mBtnCancalupdate, mBtnUpdate;
    private DownloadApkThread mDownloadApkThread;
    private ProgressBar updateProgress;
    private TextView mTvProgress;
    /**
     * mFinish keeps the outer download loop alive and mFlag keeps the inner read loop alive; the
     * worker clears both on completion and dismiss clears both on close.
     */
    private boolean mFinish = true;
    private boolean mFlag = true;
    /**
     * mFirstRun makes the download start only once. mIsInstall turns true when the install step is
     * reached, so a later tap on the update button retries the install instead of downloading
     * again.
     */
    private boolean mFirstRun = true;
    private boolean mIsInstall = false;
    private Handler mHandler;
    private AsyncTask<String, Void, Float> mGetSizeTask;
    /**
     * Written by the download worker and read by the handler when it processes message 2.
     */
    private int mProgress = 0;

    public Na517UpdateVersionDialog(final Activity context, CheckAppVersionRes checkAppVersionRes) {
        super(context, R.style.Na517ConfirmDialogTheme);
        initView(context, checkAppVersionRes);
    }

    /**
     * 初始化页面
     *
     * @param context
     */
    private void initView(final Activity context, CheckAppVersionRes updateInfo) {
        // setDialog must run first because it creates mHandler and mDownloadApkThread, which the
        // button listeners and dismiss rely on.
        setDialog(updateInfo);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_na517_update, null);
        setContentView(view);
        updateProgress = (ProgressBar) view.findViewById(R.id.progress_bar);
        mTvProgress = (TextView) view.findViewById(R.id.tv_progress);
        TextView tvNewVersion = (TextView) view.findViewById(R.id.tv_new_version);
        TextView tvVersionTitle = (TextView) view.findViewById(R.id.tv_feature);
        TextView tvVersionContent = (TextView) view.findViewById(R.id.tv_feature_detail);
        TextView tvUpdateTip = (TextView) view.findViewById(R.id.tv_update_tip);
        mBtnCancalupdate = (Button) view.findViewById(com.na517.R.id.btn_cancel);
        mBtnUpdate = (Button) view.findViewById(R.id.btn_go);
        if (!TextUtils.isEmpty(updateInfo.appVersionName)) {
            String appVersionName = updateInfo.appVersionName;
            // Text from the first hyphen onward is dropped, so "2.3.1-beta" shows as "V2.3.1"; a
            // name without a hyphen is shown whole.
            tvNewVersion.setText("V" + (updateInfo.appVersionName.indexOf("-") != -1 ? updateInfo.appVersionName.substring(0, updateInfo.appVersionName.indexOf("-")) : appVersionName));
        }

        if (!TextUtils.isEmpty(updateInfo.updateDetails)) {
            // The regex matches a literal "#*", so "a#*b" becomes two lines "a" and "b".
            tvVersionContent.setText(updateInfo.updateDetails.replaceAll("#\\*", "\n"));
        } else {
            tvVersionContent.setText("有新版本被你发现啦！赶紧悄悄更新，提前体验吧！");
        }

        // A forced update hides the cancel button and shows the tip, leaving the update button as
        // the only way to act.
        if (updateInfo.isCoerce) {
            mBtnCancalupdate.setVisibility(View.GONE);
            tvUpdateTip.setVisibility(View.VISIBLE);
        }

        mBtnCancalupdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deletes any package already written to the same path the download uses, then
                // closes; dismiss also stops a running download.
                File appFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + File.separator + "download", PackageUtils.getPackageName(context) + ".apk");
                if (appFile.exists()) {
                    appFile.delete();
                }
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        mBtnUpdate.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Before installing, only the first tap starts the download. After message 3 has
                // run, each tap repeats the verify-and-install step.
                if (mIsInstall) {
                    mHandler.sendEmptyMessage(3);
                } else {
                    if (mFirstRun) {
                        mHandler.sendEmptyMessage(5);
                    }
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    private void setDialog(CheckAppVersionRes updateInfo) {

        int statusBarHeight = getWindow().getDecorView().getTop();
        int bottomHeight = getWindow().getDecorView().getBottom();

        getWindow().getDecorView().setPadding(0, statusBarHeight, 0, bottomHeight);

        WindowManager.LayoutParams wl = getWindow().getAttributes();
        int margin = 60;
        // The cast applies to DENSITY before it is multiplied. For example, a width of 1080 with
        // density 3.0 gives 1080 - 180 = 900, while density 2.75 is truncated to 2, giving 1080 -
        // 120 = 960.
        wl.width = DisplayUtil.WIDTH_PI - (int) DisplayUtil.DENSITY * margin;
        wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
        wl.gravity = Gravity.CENTER; // 上下中左右中 中央显示
        getWindow().setAttributes(wl);

        setCanceledOnTouchOutside(false);
        mDownloadApkThread = new DownloadApkThread();
        final String url = updateInfo.url;
        // Created without a Looper argument, so it handles messages on the thread that built the
        // dialog, where the views can be touched.
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 5:
                        // The check is repeated here, so a duplicate message 5 cannot execute the
                        // AsyncTask a second time; an AsyncTask throws if it is executed twice.
                        if (mFirstRun) {
                            mFirstRun = false;
                            mDownloadApkThread.execute(url);
                            // 显示进度条
                            updateProgress.setVisibility(View.VISIBLE);
                            mTvProgress.setVisibility(View.VISIBLE);
                            mBtnCancalupdate.setText("取消");
                        }
                        break;
                    case 2:
                        // 设置进度条的值
                        updateProgress.setProgress(mProgress);
                        mTvProgress.setText(mProgress + "%");
                        break;
                    // Sets mIsInstall before verifying. A package whose name or signatures don't
                    // match is routed to the failure branch instead of being installed.
                    case 3:
                        mIsInstall = true;
                        File appFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + File.separator + "download", PackageUtils.getPackageName(getContext()) + ".apk");
                        if (!isSignedAsInstalledApp(appFile)) {
                            mHandler.sendEmptyMessage(4);
                            break;
                        }
                        PackageUtils.installAPK(appFile, getContext());
                        break;
                    // Failure path for both download errors and rejected packages: it hides the
                    // progress views, deletes the partial or rejected file, and closes the dialog.
                    case 4:
                        // 更新失败
                        ToastUtils.showMessage("更新失败");
                        updateProgress.setVisibility(View.GONE);
                        mTvProgress.setVisibility(View.GONE);
                        File appFileError = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + File.separator + "download", PackageUtils.getPackageName(getContext()) + ".apk");
                        if (appFileError.exists()) {
                            appFileError.delete();
                        }
                        dismiss();
                        break;
                }
            }
        };

        // Only logs the package size. On any error fileSize stays 0; otherwise bytes are divided
        // by 1024 twice, so 5,242,880 bytes gives 5.0, which is then passed to DisplayUtil.round.
        mGetSizeTask = new AsyncTask<String, Void, Float>() {
            @Override
            protected Float doInBackground(String... urls) {
                int fileSize = 0;
                try {
                    URL uri = new URL(urls[0]);
                    HttpURLConnection conn = (HttpURLConnection) uri.openConnection();
                    conn.connect();
                    fileSize = conn.getContentLength();
                    conn.disconnect();

                } catch (Exception e) {
                    e.printStackTrace();
                }
                return DisplayUtil.round((float) fileSize / 1024 / 1024, 1, 0);
            }

            @Override
            protected void onPostExecute(Float result) {
                super.onPostExecute(result);
                Log.e("update ", String.format("更新提示(安装包 %sM)", result));
            }
        };
        mGetSizeTask.execute(url);
    }

    /**
     * 校验安装包的包名和签名与当前应用一致
     */
    private boolean isSignedAsInstalledApp(File apkFile) {
        try {
            PackageManager pm = getContext().getPackageManager();
            String packageName = PackageUtils.getPackageName(getContext());
            PackageInfo archiveInfo = pm.getPackageArchiveInfo(apkFile.getAbsolutePath(), PackageManager.GET_SIGNATURES);
            if (archiveInfo == null || archiveInfo.signatures == null || archiveInfo.signatures.length == 0
                    || !packageName.equals(archiveInfo.packageName)) {
                return false;
            }
            PackageInfo installedInfo = pm.getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
            if (installedInfo.signatures == null || installedInfo.signatures.length == 0) {
                return false;
            }
            return new HashSet<Signature>(Arrays.asList(archiveInfo.signatures))
                    .equals(new HashSet<Signature>(Arrays.asList(installedInfo.signatures)));
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returns true, consuming the key, for every event whose action value is not 4.
        return event.getAction() != 4;
    }

    @Override
    public void dismiss() {
        // Removing all queued messages keeps a late progress, install or failure message from
        // acting on a closed dialog. Clearing both flags makes the worker's read loop exit at its
        // next check, even though cancel(true) alone may not stop a blocking read.
        super.dismiss();
        mHandler.removeCallbacksAndMessages(null);
        mDownloadApkThread.cancel(true);
        mFinish = false;
        mFlag = false;
        mGetSizeTask.cancel(true);
    }

    class DownloadApkThread extends AsyncTask<String, Integer, String> {
        private FileOutputStream fos;
        private InputStream is;

        @Override
        protected String doInBackground(String... params) {
            String url = params[0];
            try {
                // When external storage isn't mounted, nothing is downloaded and no message is
                // posted.
                if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                    String sdpath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + File.separator + "download";
                    URL uri = new URL(url);
                    HttpURLConnection conn = (HttpURLConnection) uri.openConnection();
                    conn.setConnectTimeout(30 * 1000);
                    conn.setReadTimeout(30 * 1000);
                    conn.connect();
                    int maxLength = conn.getContentLength();
                    is = conn.getInputStream();
                    File file = new File(sdpath);
                    if (!file.exists()) {
                        // mkdir creates only the last directory level, so the public Downloads
                        // folder itself must already exist.
                        file.mkdir();
                    }
                    String apkFile = sdpath + File.separator + PackageUtils.getPackageName(getContext()) + ".apk";
                    int count = 0;
                    int increase = 0;
                    // The file is read in 128 KiB chunks.
                    byte buffer[] = new byte[1024 * 128];
                    fos = new FileOutputStream(new File(apkFile));

                    while (mFinish) {
                        // Progress is the running byte total over the content length, truncated;
                        // for example, 3 MB received of 10 MB gives 30.
                        while (mFlag && (count = is.read(buffer)) > 0) {
                            increase += count;
                            int progress = (int) (((float) increase / maxLength) * 100);
                            mProgress = progress;
                            // The handler reads mProgress when it handles the message, so it shows
                            // the latest value rather than the value at posting time.
                            mHandler.sendEmptyMessage(2);
                            fos.write(buffer, 0, count);
                        }
                        // A read of -1 means end of stream and triggers the install. If dismiss
                        // clears mFlag while data remains, count stays positive and the outer loop
                        // ends on the cleared mFinish without installing.
                        if (count <= 0) {
                            mHandler.sendEmptyMessage(3);
                            mFinish = false;
                            mFlag = false;
                            break;
                        }
                    }
                }
            } catch (Exception e) {
                // Any network or file error posts the failure message, which deletes the file and
                // closes the dialog.
                mHandler.sendEmptyMessage(4);
                e.printStackTrace();
            } finally {
                try {
                    fos.close();
                    is.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return "";
        }

    }
}
