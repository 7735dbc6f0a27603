// Stand-in for SmartRefreshLayout v1's RefreshLayout interface (com.scwang.smartrefresh.layout.api), which no
// public registry serves: the calls a page makes to end a refresh or a load-more.
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {

    RefreshLayout finishRefresh();

    RefreshLayout finishLoadMore();
}
