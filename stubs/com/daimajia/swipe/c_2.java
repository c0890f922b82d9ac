// Stand-in for daimajia SwipeLayout (com.daimajia.swipe): only what Cydaro calls.
package com.daimajia.swipe;

public class c_2 {
    public void a(SwipeLayout layout) {
    }

    public void c(SwipeLayout layout) {
    }
}
