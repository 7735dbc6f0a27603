/*
 * Turns an uncaught exception into a crash report and then ends the process. init installs the
 * single shared instance as the default handler. On a crash, uncaughtException shows a toast on a
 * helper thread, fills mErrorMap with version and Build fields, and writes that map and the stack
 * trace to a timestamped file. It then waits one second, reports the trace through MobclickAgent,
 * calls AppAopHelper.onAppExit and kills the process. mErrorMap persists across calls, so a later
 * collection overwrites the same keys.
 */
package com.lanvedor.utils;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.Looper;

import com.sensorsdata.analytics.android.autotrack.aop.AppAopHelper;
import com.tools.common.BaseApplication;
import com.tools.common.util.PackageUtils;
import com.tools.common.util.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Field;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class CrashHandler implements Thread.UncaughtExceptionHandler {

    /**
     * 日志信息
     */
    private Map<String, String> mErrorMap = new HashMap<String, String>();
    /**
     * Names the log file with year, month, day, hour, minute and second joined by hyphens, so
     * crashes within the same second share a name.
     */
    private DateFormat mFormatter = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");

    private CrashHandler() {
    }

    ;
    private static CrashHandler mInstance;

    public static CrashHandler getInstance() {
        if (mInstance == null) {
            mInstance = new CrashHandler();
        }
        return mInstance;
    }

    /**
     * 初始化函数
     *
     * @param ctx
     */
    public void init(Context ctx) {
        // ctx is not used; this replaces any default handler installed before.
        Thread.setDefaultUncaughtExceptionHandler(this);
    }


    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        try {
            handleException(ex);
            // Gives the toast thread a second to show its message before the kill; if the sleep is
            // interrupted, the catch skips reporting and killing.
            Thread.sleep(1000L);
            // The full stack trace of the crash, causes included, is reported.
            MobclickAgent.reportError(BaseApplication.getInstance(),"崩溃：" + android.util.Log.getStackTraceString(ex));
            int pid = android.os.Process.myPid();
            AppAopHelper.onAppExit();
            android.os.Process.killProcess(pid);
            System.exit(0);
        } catch (InterruptedException e) {

        }
    }

    private boolean handleException(final Throwable ex) {
        if (ex == null) {
            return false;
        }
        //使用Toast来显示异常信息
        new Thread() {
            @Override
            public void run() {
                // A Toast needs a Looper on its thread; loop then serves it and never returns, so
                // this thread lasts until the process dies.
                Looper.prepare();
                ToastUtils.showMessage("很抱歉，程序出现异常，即将退出");
                ex.printStackTrace();
                Looper.loop();
            }
        }.start();

        // Runs as soon as the toast thread has been started, without waiting for it.
        collectDeviceInfo();
        saveCatchInfo2File(ex);
        return true;
    }

    public void collectDeviceInfo() {
        mErrorMap.put("versionName", PackageUtils.getVersionName(BaseApplication.getInstance()));
        mErrorMap.put("versionCode", "" + PackageUtils.getVersionCode(BaseApplication.getInstance()));
        Field[] fields = Build.class.getDeclaredFields();
        for (Field field : fields) {
            try {
                // Reads each Build field by reflection; a field that cannot be read or holds null
                // throws into the empty catch and is left out.
                field.setAccessible(true);
                mErrorMap.put(field.getName(), field.get(null).toString());
            } catch (Exception e) {
            }
        }
    }

    private String getFilePath() {
        boolean sdCardExist = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
        boolean storageDirExists = Environment.getExternalStorageDirectory().exists();
        String filePath = "";
        if (sdCardExist && storageDirExists) {
            // Both branches give the same folder, crashlog under the app's external Downloads
            // files directory.
            filePath = BaseApplication.getContext().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) + "/crashlog/";
        } else {
            filePath = BaseApplication.getContext().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) + "/crashlog/";
        }
        return filePath;
    }

    /**
     * 保存错误信息到文件中
     *
     * @param ex
     * @return 返回文件名称
     */
    private String saveCatchInfo2File(Throwable ex) {
        StringBuffer sb = new StringBuffer();
        // Writes each mErrorMap entry as key=value on its own line, before the stack traces.
        for (Map.Entry<String, String> entry : mErrorMap.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();
            sb.append(key + "=" + value + "\n");
        }

        StringWriter writer = new StringWriter();
        PrintWriter printWriter = new PrintWriter(writer);
        ex.printStackTrace(printWriter);
        Throwable cause = ex.getCause();
        // Adds the trace of each cause down the chain after the exception's own trace.
        while (cause != null) {
            cause.printStackTrace(printWriter);
            cause = cause.getCause();
        }
        printWriter.close();
        String result = writer.toString();
        sb.append(result);

        try {
            String time = mFormatter.format(new Date());
            String fileName = "crash-" + time + ".log";
            String path = getFilePath();
            File dir = new File(path);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            File file = new File(path + fileName);
            if (!file.exists()) {
                file.createNewFile();
            }
            // FileOutputStream without append truncates, so an existing file of the same name is
            // replaced; any I/O failure is swallowed and null is returned.
            FileOutputStream fos = new FileOutputStream(file);
            fos.write(sb.toString().getBytes());
            fos.close();
            return fileName;
        } catch (Exception e) {

        }

        return null;
    }
}
