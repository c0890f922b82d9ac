// Stand-in for zhl TabIndicatorView (com.zhl.tabindicatorview): only what Cydaro calls.
package com.zhl.tabindicatorview.bean;

public class TabItem {
    public String title;
    public int position;
}
