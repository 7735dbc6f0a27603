/*
 * Immutable holder for one user color string; its constructor is package-private, so only classes
 * in this package, such as SkinCompatUserThemeManager, create it.
 */
package support.content.res;

/**
 * 用户主题中一个颜色资源对应的颜色值，形如 "#FF6600"
 */
public class ColorState {

    private final String mColorDefault;

    ColorState(String colorDefault) {
        this.mColorDefault = colorDefault;
    }

    /**
     * 颜色字符串，可直接交给 Color.parseColor
     */
    public String getColorDefault() {
        return mColorDefault;
    }
}
