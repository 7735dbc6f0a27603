/*
 * TextView that the skin inflater returns for text tags. Its text helper follows both the
 * background and the text color resources and adds the view to SkinCompatManager's update list.
 */
package support.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 可换肤的TextView：android:background、android:textColor 指向的颜色资源跟随用户主题
 */
public class SkinCompatTextView extends AppCompatTextView implements SkinCompatSupportable {

    private final SkinCompatTextHelper mSkinHelper;

    public SkinCompatTextView(Context context) {
        this(context, null);
    }

    public SkinCompatTextView(Context context, AttributeSet attrs) {
        // Uses the platform textViewStyle as the default style, so the helper resolves the same
        // styled values the TextView used.
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public SkinCompatTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Created after super because it reads attributes through this view's context and recolors
        // this finished view.
        mSkinHelper = new SkinCompatTextHelper(this, attrs, defStyleAttr);
        // 不调用可被子类重写的 applySkin：子类此时还没有读完自己的属性
        mSkinHelper.applySkinAndRegister(this);
    }

    @Override
    public void applySkin() {
        mSkinHelper.applySkin();
    }
}
