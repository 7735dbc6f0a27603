/*
 * Button that the skin inflater returns for button tags. Its text helper follows both the
 * background and the text color resources and adds the button to SkinCompatManager's update list.
 */
package support.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

import com.tools.R;

/**
 * 可换肤的Button：android:background、android:textColor 指向的颜色资源跟随用户主题
 */
public class SkinCompatButton extends AppCompatButton implements SkinCompatSupportable {

    private final SkinCompatTextHelper mSkinHelper;

    public SkinCompatButton(Context context) {
        this(context, null);
    }

    public SkinCompatButton(Context context, AttributeSet attrs) {
        // Uses buttonStyle as the default style, so the helper reads the same style defaults the
        // button itself used.
        this(context, attrs, R.attr.buttonStyle);
    }

    public SkinCompatButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Built after super because it reads attributes through this view's context and needs the
        // constructed view to recolor.
        mSkinHelper = new SkinCompatTextHelper(this, attrs, defStyleAttr);
        // 不调用可被子类重写的 applySkin：子类此时还没有读完自己的属性
        mSkinHelper.applySkinAndRegister(this);
    }

    @Override
    public void applySkin() {
        mSkinHelper.applySkin();
    }
}
