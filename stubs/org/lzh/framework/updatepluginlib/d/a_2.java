// Stand-in for the UpdatePlugin library (org.lzh.framework.updatepluginlib): only what Cydaro calls.
package org.lzh.framework.updatepluginlib.d;

import java.util.Map;

public class a_2 {
    private c_2 method;
    private String url;
    private Map<String, String> params;

    public a_2 a(c_2 method) {
        this.method = method;
        return this;
    }

    public a_2 a(String url) {
        this.url = url;
        return this;
    }

    public a_2 a(Map<String, String> params) {
        this.params = params;
        return this;
    }

    public c_2 getMethod() {
        return method;
    }

    public String getUrl() {
        return url;
    }

    public Map<String, String> getParams() {
        return params;
    }
}
