// Stand-in for SmartRefreshLayout (com.scwang.smartrefresh.layout): only what Cydaro calls.
package com.scwang.smartrefresh.layout.g;

import com.scwang.smartrefresh.layout.a.h;

public interface e {
    void a(h refreshLayout);

    void b(h refreshLayout);
}
