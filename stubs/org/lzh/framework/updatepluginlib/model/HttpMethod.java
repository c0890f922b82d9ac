// Stand-in for the UpdatePlugin library (org.lzh.framework.updatepluginlib): only what Cydaro calls.
package org.lzh.framework.updatepluginlib.model;

public enum HttpMethod {
    /**
     * Only POST here; the real enum also has GET.
     */
    POST
}
