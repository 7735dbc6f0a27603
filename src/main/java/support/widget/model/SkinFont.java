package support.widget.model;

/**
 * 换肤配置里一种字体的颜色、字号和粗细，由"颜色|字号|粗细"解析而来
 */
public class SkinFont {

    /**
     * ARGB颜色
     */
    public int fontColor;
    /**
     * 配置的字号，使用时取一半作为dip；配置为0时为-1
     */
    public int fontSize;
    /**
     * 1 常规，0 加粗
     */
    public int thickness;
}
