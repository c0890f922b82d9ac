// Stand-in for daimajia SwipeLayout (com.daimajia.swipe): only what Cydaro calls.
package com.daimajia.swipe;

/**
 * Only two of the library listener's six callbacks.
 */
public class SimpleSwipeListener {
    public void onStartOpen(SwipeLayout layout) {
    }

    public void onStartClose(SwipeLayout layout) {
    }
}
