/*
 * Supplies a TabLayout subclass that follows the user theme for its background, its indicator
 * color and its selected tab text color. Only the fully qualified material tag is matched; other
 * names return null so the next inflater is tried. The tab layout reads its resource ids once in
 * the constructor, applies them at once and registers with SkinCompatManager, which calls
 * applySkin again whenever user colors change.
 */
package support.app;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

import com.google.android.material.tabs.TabLayout;
import com.tools.R;

import support.Na517SkinManager;
import support.SkinCompatManager;
import support.widget.SkinCompatBackgroundHelper;
import support.widget.SkinCompatSupportable;

/**
 * material 控件换肤：TabLayout 的指示条颜色（app:tabIndicatorColor）和选中文字颜色（app:tabSelectedTextColor）
 * 指向的颜色资源跟随用户主题
 */
public class SkinMaterialViewInflater implements SkinLayoutInflater {

    @Override
    public View createView(Context context, String name, AttributeSet attrs) {
        if ("com.google.android.material.tabs.TabLayout".equals(name)) {
            return new SkinCompatTabLayout(context, attrs);
        }
        return null;
    }

    static class SkinCompatTabLayout extends TabLayout implements SkinCompatSupportable {

        private final SkinCompatBackgroundHelper mBackgroundHelper;
        private final int mIndicatorColorResId;
        private final int mSelectedTextColorResId;

        SkinCompatTabLayout(Context context, AttributeSet attrs) {
            super(context, attrs);
            // Uses tabStyle as the default style so the background lookup sees the same style
            // values as TabLayout itself.
            mBackgroundHelper = new SkinCompatBackgroundHelper(this, attrs, R.attr.tabStyle);
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TabLayout, R.attr.tabStyle, 0);
            // A value of 0 means the attribute was missing or held a literal color, and that part
            // is then never recolored.
            mIndicatorColorResId = a.getResourceId(R.styleable.TabLayout_tabIndicatorColor, 0);
            mSelectedTextColorResId = a.getResourceId(R.styleable.TabLayout_tabSelectedTextColor, 0);
            a.recycle();
            // Called only after all three fields are set, because applySkin reads them.
            applySkin();
            SkinCompatManager.get().addSkinView(this);
        }

        @Override
        public void applySkin() {
            mBackgroundHelper.applySkin();
            // 没有用户颜色时 getColorArgbByContext 取资源颜色，清除用户主题后即恢复
            if (mIndicatorColorResId != 0) {
                setSelectedTabIndicatorColor(Na517SkinManager.getColorArgbByContext(getContext(), mIndicatorColorResId));
            }
            // The check is needed because only the selected color is replaced; the unselected
            // color is taken from the current text colors, so without them there is nothing to
            // keep.
            if (mSelectedTextColorResId != 0 && getTabTextColors() != null) {
                // Keeps the current normal color as getDefaultColor and replaces only the selected
                // state's color.
                setTabTextColors(getTabTextColors().getDefaultColor(),
                        Na517SkinManager.getColorArgbByContext(getContext(), mSelectedTextColorResId));
            }
        }
    }
}
