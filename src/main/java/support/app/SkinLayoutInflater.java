package support.app;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * 把布局标签换成对应的换肤控件
 */
public interface SkinLayoutInflater {

    /**
     * @param name 布局中的标签名
     * @return 换肤控件，不认识该标签时为null
     */
    View createView(Context context, String name, AttributeSet attrs);
}
