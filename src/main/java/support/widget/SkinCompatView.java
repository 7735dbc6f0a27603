/*
 * Plain View that the skin inflater returns for View tags. A background helper follows the
 * android:background color resource, and the view joins SkinCompatManager's update list when it is
 * constructed.
 */
package support.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * 可换肤的View：android:background 指向的颜色资源跟随用户主题
 */
public class SkinCompatView extends View implements SkinCompatSupportable {

    private final SkinCompatBackgroundHelper mBackgroundHelper;

    public SkinCompatView(Context context) {
        this(context, null);
    }

    public SkinCompatView(Context context, AttributeSet attrs) {
        // Default style attribute 0, so the helper reads only layout attributes and the theme.
        this(context, attrs, 0);
    }

    public SkinCompatView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Created after super because it reads attributes through this view's context and sets
        // this view's background.
        mBackgroundHelper = new SkinCompatBackgroundHelper(this, attrs, defStyleAttr);
        // 不调用可被子类重写的 applySkin：子类此时还没有读完自己的属性
        mBackgroundHelper.applySkinAndRegister(this);
    }

    @Override
    public void applySkin() {
        mBackgroundHelper.applySkin();
    }
}
