/*
 * CheckBox that the skin inflater returns for checkbox tags. Its text helper follows both the
 * background and the text color resources and adds the view to SkinCompatManager's update list.
 */
package support.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatCheckBox;

import com.tools.R;

/**
 * 可换肤的CheckBox：android:background、android:textColor 指向的颜色资源跟随用户主题
 */
public class SkinCompatCheckBox extends AppCompatCheckBox implements SkinCompatSupportable {

    private final SkinCompatTextHelper mSkinHelper;

    public SkinCompatCheckBox(Context context) {
        this(context, null);
    }

    public SkinCompatCheckBox(Context context, AttributeSet attrs) {
        // Uses checkboxStyle as the default style, so the helper resolves the same styled
        // background and text color the CheckBox used.
        this(context, attrs, R.attr.checkboxStyle);
    }

    public SkinCompatCheckBox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Created after super because it reads attributes through this view's context and then
        // recolors this finished view.
        mSkinHelper = new SkinCompatTextHelper(this, attrs, defStyleAttr);
        // 不调用可被子类重写的 applySkin：子类此时还没有读完自己的属性
        mSkinHelper.applySkinAndRegister(this);
    }

    @Override
    public void applySkin() {
        mSkinHelper.applySkin();
    }
}
