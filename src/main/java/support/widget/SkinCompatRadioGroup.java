/*
 * RadioGroup that the skin inflater returns for RadioGroup tags. A background helper follows the
 * android:background color resource, and the group joins SkinCompatManager's update list when it
 * is constructed.
 */
package support.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RadioGroup;

/**
 * 可换肤的RadioGroup：android:background 指向的颜色资源跟随用户主题
 */
public class SkinCompatRadioGroup extends RadioGroup implements SkinCompatSupportable {

    private final SkinCompatBackgroundHelper mBackgroundHelper;

    public SkinCompatRadioGroup(Context context) {
        this(context, null);
    }

    public SkinCompatRadioGroup(Context context, AttributeSet attrs) {
        // RadioGroup offers no constructor that takes a style attribute, so this one chains to the
        // two-argument super and passes 0 to the helper.
        super(context, attrs);
        mBackgroundHelper = new SkinCompatBackgroundHelper(this, attrs, 0);
        // 不调用可被子类重写的 applySkin：子类此时还没有读完自己的属性
        mBackgroundHelper.applySkinAndRegister(this);
    }

    @Override
    public void applySkin() {
        mBackgroundHelper.applySkin();
    }
}
