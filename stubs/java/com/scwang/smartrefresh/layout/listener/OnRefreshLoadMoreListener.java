// Stand-in for SmartRefreshLayout v1's OnRefreshLoadMoreListener (com.scwang.smartrefresh.layout.listener), which
// no public registry serves: told when the user pulls the content down (refresh) or up at its end (load more).
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnRefreshLoadMoreListener {

    void onRefresh(RefreshLayout refreshLayout);

    void onLoadMore(RefreshLayout refreshLayout);
}
