// Stand-in for the office document viewer library's com.evtavo.office.IOffice (not served on Maven Central).
// It renders no document: the view it gives shows the file's name and says that no preview is available.
package com.evtavo.office;

import android.app.Activity;
import android.view.View;

import com.evtavo.office.ss.control.ExcelView;
import com.evtavo.office.system.beans.pagelist.APageListView;

import java.io.File;
import java.util.Locale;

/**
 * 文档查看入口：openFile 打开文件后回调 openFileFinish，由 getView 取得显示文档的控件
 */
public abstract class IOffice {

    private View mView;

    public abstract Activity getActivity();

    public abstract String getAppName();

    /**
     * 文档解析用的临时目录
     */
    public abstract File getTemporaryDirectory();

    public abstract void openFileFinish();

    public abstract void openFileError();

    /**
     * @return 最近一次打开的文档的控件，未打开过时为null
     */
    public View getView() {
        return mView;
    }

    /**
     * 打开文件：表格用 ExcelView，其余文档用 APageListView；文件不存在时回调 openFileError。回调都在主线程。
     */
    public void openFile(final String filePath) {
        final Activity activity = getActivity();
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                File file = new File(filePath);
                if (!file.isFile()) {
                    openFileError();
                    return;
                }
                String name = file.getName().toLowerCase(Locale.ROOT);
                if (name.endsWith(".xls") || name.endsWith(".xlsx") || name.endsWith(".csv")) {
                    mView = new ExcelView(activity, file.getName());
                } else {
                    mView = new APageListView(activity, file.getName());
                }
                openFileFinish();
            }
        });
    }
}
