// Stand-in for the office document viewer library's page list view
// com.evtavo.office.system.beans.pagelist.APageListView (not served on Maven Central):
// it shows the file's name and that no preview is available.
package com.evtavo.office.system.beans.pagelist;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

/**
 * 分页文档控件
 */
public class APageListView extends TextView {

    private static final float BASE_TEXT_SIZE_SP = 16f;

    public APageListView(Context context, String fileName) {
        super(context);
        setGravity(Gravity.CENTER);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, BASE_TEXT_SIZE_SP);
        setText(fileName + "\n暂不支持预览该文档");
    }

    /**
     * 设置页面缩放比例
     *
     * @param zoom    缩放比例，1 为原始大小
     * @param repaint 是否立即重绘
     */
    public void setZoom(float zoom, boolean repaint) {
        setTextSize(TypedValue.COMPLEX_UNIT_SP, BASE_TEXT_SIZE_SP * zoom);
        if (repaint) {
            invalidate();
        }
    }
}
