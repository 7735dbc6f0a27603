// Stand-in for the office document viewer library's spreadsheet view com.evtavo.office.ss.control.ExcelView
// (not served on Maven Central): it shows the file's name and that no preview is available.
package com.evtavo.office.ss.control;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

/**
 * 表格文档控件
 */
public class ExcelView extends TextView {

    public ExcelView(Context context, String fileName) {
        super(context);
        setGravity(Gravity.CENTER);
        setText(fileName + "\n暂不支持预览该表格");
    }
}
