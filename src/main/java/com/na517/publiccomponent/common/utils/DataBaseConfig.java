/*
 * Installs the bundled SQLite database file from assets into the app's databases directory.
 * initDataBase runs on a new thread: it makes sure the directory exists, deletes any existing file
 * of that name, creates an empty one, and then copyDataBase streams the asset into it. Failures
 * are reported through MobclickAgent and printed, not rethrown, so callers get no signal of
 * success or failure.
 */
package com.na517.publiccomponent.common.utils;

import android.content.Context;
import android.os.Environment;

import com.tools.common.BaseApplication;
import com.tools.common.util.PackageUtils;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class DataBaseConfig {

    public static final String NA_DATABASE_DB_NAME = "na517SDK.db";
    public static final String NA_REPATE_ORDER_DB_NAME = "na517_repate.db";

    public static final int NA_DATABASE_DB_VERSION = 24;
    public static final int NA_REPATE_ORDER_DB_VERSION = 1;
    public static final String NA_DATABASE_ASSETS_NAME = "na517SDK.db";

    /**
     * Built once when the class loads, from the data directory and the package name; when
     * getDataDirectory() returns /data this gives "/data/data/<package>/databases/".
     * BaseApplication's context must therefore be available before this class is first used.
     */
    public static final String DB_PATH = "/data"
            + Environment.getDataDirectory().getAbsolutePath() + File.separator
            + PackageUtils.getPackageName(BaseApplication.getContext()) + File.separator + "databases" + File.separator;

    public static void initDataBase(final Context context){
        new Thread(new Runnable() {
            @Override
            public void run() {
                String filePath = DB_PATH + NA_DATABASE_DB_NAME;
                File dbf = new File(filePath);
                File parent = dbf.getParentFile();

                if (!parent.exists()) {
                    parent.mkdirs();
                }

                try {
                    parent.createNewFile();

                    if (dbf.exists()) {
                        // Any existing database is removed, so each call replaces local data with
                        // the bundled asset copy.
                        dbf.delete();
                    }

                    dbf.createNewFile();

                    // Runs on this background thread after the empty file exists; callers
                    // returning from initDataBase cannot assume the copy has finished.
                    copyDataBase(context);
                } catch (IOException e) {
                    MobclickAgent.reportError(context, e.toString());
                    e.printStackTrace();
                }
            }
        }).start();
    }

    private static void copyDataBase(Context context) {
        try {
            InputStream myInput = context.getAssets().open(NA_DATABASE_ASSETS_NAME);
            String dstPath = DB_PATH + NA_DATABASE_DB_NAME;
            OutputStream myOutput = new FileOutputStream(dstPath);
            // Copies in 2048-byte chunks; read returns -1 at the end of the stream, which ends the
            // loop.
            byte[] buffer = new byte[2048];
            int length;

            while ((length = myInput.read(buffer)) > 0) {
                myOutput.write(buffer, 0, length);
            }

            myOutput.flush();
            myOutput.close();
            myInput.close();
        } catch (Exception e) {
            MobclickAgent.reportError(context, e.toString());
            e.printStackTrace();
        }
    }
}
