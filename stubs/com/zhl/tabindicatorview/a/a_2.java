// Stand-in for zhl TabIndicatorView (com.zhl.tabindicatorview): only what Cydaro calls.
package com.zhl.tabindicatorview.a;

public class a_2 {
    public String title;
    public int position;
}
