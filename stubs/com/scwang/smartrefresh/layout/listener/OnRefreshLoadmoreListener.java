// Stand-in for SmartRefreshLayout (com.scwang.smartrefresh.layout): only what Cydaro calls.
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnRefreshLoadmoreListener {
    void onLoadmore(RefreshLayout refreshLayout);

    void onRefresh(RefreshLayout refreshLayout);
}
