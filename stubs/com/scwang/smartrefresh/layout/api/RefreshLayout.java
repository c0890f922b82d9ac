// Stand-in for SmartRefreshLayout (com.scwang.smartrefresh.layout): only what Cydaro calls.
package com.scwang.smartrefresh.layout.api;

/**
 * Empty here, unlike the real interface, which declares the layout's methods.
 */
public interface RefreshLayout {
}
