/*
 * Callback SkinCompatManager calls on each live registered view after user colors change.
 */
package support.widget;

/**
 * 可换肤的控件或页面：用户主题变化后按新颜色重新着色
 */
public interface SkinCompatSupportable {

    void applySkin();
}
