// Stand-in for Chanven CommonPullToRefresh (com.chanven.lib.cptr): only what Cydaro calls.
package com.chanven.lib.cptr;

public abstract class c_2 {
    public abstract void a(d_2 frame);
}
