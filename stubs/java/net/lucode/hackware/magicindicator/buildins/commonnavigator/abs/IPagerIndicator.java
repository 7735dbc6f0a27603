// Stand-in for MagicIndicator's IPagerIndicator (not served by a public registry): the mark under the tab
// titles, told where the titles lie and which page is selected or how far it has scrolled.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.view.View;

import java.util.List;

/**
 * Gets views, not the library's PositionData; no onPageScrollStateChanged.
 */
public interface IPagerIndicator {

    /**
     * The title views, in page order, after they have been laid out.
     */
    void onPositionDataProvide(List<View> titleViews);

    void onPageSelected(int position);

    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);
}
