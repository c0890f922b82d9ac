// Stand-in for Chanven CommonPullToRefresh (com.chanven.lib.cptr): only what Cydaro calls.
package com.chanven.lib.cptr;

/**
 * Only onRefreshBegin here. The library's handler also has checkCanDoRefresh.
 */
public abstract class PtrDefaultHandler {
    public abstract void onRefreshBegin(PtrFrameLayout frame);
}
