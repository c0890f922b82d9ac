// Stand-in for SmartRefreshLayout (com.scwang.smartrefresh.layout): only what Cydaro calls.
package com.scwang.smartrefresh.layout.a;

public interface h {
}
