// Stand-in for MagicIndicator's IPagerTitleView (not served by a public registry): a tab title that the
// CommonNavigator tells when it becomes the selected page or stops being it.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

/**
 * Lacks the library's onEnter and onLeave.
 */
public interface IPagerTitleView {

    void onSelected(int index, int totalCount);

    void onDeselected(int index, int totalCount);
}
