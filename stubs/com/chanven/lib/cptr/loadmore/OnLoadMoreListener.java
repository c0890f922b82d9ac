// Stand-in for Chanven CommonPullToRefresh (com.chanven.lib.cptr): only what Cydaro calls.
package com.chanven.lib.cptr.loadmore;

public interface OnLoadMoreListener {
    void loadMore();
}
