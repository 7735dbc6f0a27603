/*
 * Plain serializable data holder for one skin configuration. It has public fields and no logic, so
 * callers read, check and parse the color and font strings themselves, including the isEnabled
 * flag. The whole object is written to and read back from the cache file as one unit, so its field
 * layout defines the cache format.
 */
package support.widget.model;

import java.io.Serializable;

/**
 * 服务端下发的皮肤配置（querySkinConfigurationInfo），也整体缓存到本地文件。
 * 颜色为不带'#'的十六进制串；字体为"颜色|字号|粗细"。
 */
public class AppSkinModel implements Serializable {

    /**
     * Fixed so that files cached from a compatible class layout keep deserializing after rebuilds;
     * changing a field's type would still make old cache files unreadable.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 1 启用皮肤，其他值禁用
     */
    public int isEnabled;
    /**
     * 主题色
     */
    public String themeColor;
    /**
     * 主按钮按下色
     */
    public String mainButtonPressColor;
    /**
     * 主辅助色
     */
    public String mainAuxiliaryColor;
    /**
     * 次按钮按下色
     */
    public String secondaryButtonPressColor;
    /**
     * 次辅助色
     */
    public String secondaryAccessoryColor;
    /**
     * 普通提示色
     */
    public String commonHints;
    /**
     * 重要提示色
     */
    public String importantHints;
    /**
     * 警告提示色
     */
    public String warningHints;
    /**
     * 底部导航栏背景色
     */
    public String bgColorOfBottomNavigationBar;
    /**
     * 因公因私选中色
     */
    public String publicOrPrivateSeleCorlor;
    /**
     * 标题栏字体
     */
    public String titleBarFont;
    /**
     * 主内容常规字体
     */
    public String mainContentsOfRegularFonts;
    /**
     * 次要内容字体
     */
    public String secondaryContentFont;
    /**
     * 备注说明内容字体
     */
    public String noteDescriptionContentFont;
    /**
     * 链接字体
     */
    public String linkFont;
    /**
     * 次要链接字体
     */
    public String secondaryLinkFont;
    /**
     * 主按钮字体
     */
    public String mainButtonFont;
    /**
     * 次按钮字体
     */
    public String secondaryButtonFont;
    /**
     * 预订字体
     */
    public String reservationFont;
    /**
     * 普通提示字体
     */
    public String commonHintFont;
    /**
     * 重要提示字体
     */
    public String importantHintFont;
    /**
     * 警告提示字体
     */
    public String warningHintFont;
    /**
     * 金额字体
     */
    public String amountFonts;
}
