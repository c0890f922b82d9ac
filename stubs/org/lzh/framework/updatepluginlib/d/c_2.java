// Stand-in for the UpdatePlugin library (org.lzh.framework.updatepluginlib): only what Cydaro calls.
package org.lzh.framework.updatepluginlib.d;

public enum c_2 {
    POST
}
