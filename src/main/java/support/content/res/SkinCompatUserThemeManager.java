/*
 * Process-wide table of user colors that skinnable views query by resource id. Writers add or
 * clear entries, and nothing is redrawn until apply asks SkinCompatManager to notify the
 * registered views. Reads and writes are synchronized on the instance.
 */
package support.content.res;

import android.graphics.Color;
import android.util.SparseArray;

import support.SkinCompatManager;

/**
 * 用户主题：以颜色资源id为键的颜色覆盖表。换肤控件取色时先查这里，没有再用资源里的颜色。
 */
public class SkinCompatUserThemeManager {

    private static final SkinCompatUserThemeManager INSTANCE = new SkinCompatUserThemeManager();

    /**
     * Keyed by color resource id; adding the same id again replaces the earlier color.
     */
    private final SparseArray<ColorState> mColors = new SparseArray<>();

    private SkinCompatUserThemeManager() {
    }

    public static SkinCompatUserThemeManager get() {
        return INSTANCE;
    }

    /**
     * 为颜色资源设置用户颜色。解析不了的颜色（如服务端缺字段时的 "#null"）不记录，该资源仍用自己的颜色。
     */
    public synchronized void addColorState(int colorRes, String colorDefault) {
        try {
            // Parsed only to check the string; the result is discarded. Any RuntimeException, such
            // as from an unknown format, leaves the table unchanged.
            Color.parseColor(colorDefault);
        } catch (RuntimeException e) {
            return;
        }
        mColors.put(colorRes, new ColorState(colorDefault));
    }

    /**
     * @return 该颜色资源的用户颜色，没有设置时为null
     */
    public synchronized ColorState getColorState(int colorRes) {
        return mColors.get(colorRes);
    }

    public synchronized void clearColors() {
        mColors.clear();
    }

    /**
     * 让已创建的换肤控件按当前的用户颜色重新着色
     */
    public void apply() {
        // Not synchronized, and it does not copy the table; each view reads the current colors
        // when its applySkin runs.
        SkinCompatManager.get().notifyUpdateSkin();
    }
}
