package support.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import support.SkinCompatManager;

/**
 * 可换肤的TextView：android:background、android:textColor 指向的颜色资源跟随用户主题
 */
public class SkinCompatTextView extends AppCompatTextView implements SkinCompatSupportable {

    private final SkinCompatBackgroundHelper mBackgroundHelper;
    private final SkinCompatTextHelper mTextHelper;

    public SkinCompatTextView(Context context) {
        this(context, null);
    }

    public SkinCompatTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public SkinCompatTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mBackgroundHelper = new SkinCompatBackgroundHelper(this, attrs, defStyleAttr);
        mTextHelper = new SkinCompatTextHelper(this, attrs, defStyleAttr);
        // 不调用可被子类重写的 applySkin：子类此时还没有读完自己的属性
        mBackgroundHelper.applySkin();
        mTextHelper.applySkin();
        SkinCompatManager.get().addSkinView(this);
    }

    @Override
    public void applySkin() {
        mBackgroundHelper.applySkin();
        mTextHelper.applySkin();
    }
}
