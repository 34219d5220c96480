package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

/**
 * Stand-in for SmartRefreshLayout v1's name (v1 is not served): the v1 listener, whose calls
 * take the v1 {@link RefreshLayout}. The v1-named SmartRefreshLayout hands v2's calls on to it.
 */
public interface OnRefreshLoadMoreListener {

    void onRefresh(RefreshLayout refreshLayout);

    void onLoadMore(RefreshLayout refreshLayout);
}
