// Stand-in for Chanven CommonPullToRefresh (com.chanven.lib.cptr): only what Cydaro calls.
package com.chanven.lib.cptr.c;

public interface g {
    void a();
}
