// Stand-in for the UpdatePlugin library (org.lzh.framework.updatepluginlib): only what Cydaro calls.
package org.lzh.framework.updatepluginlib.d;

public class d_2 {
    private final String original;
    private int versionCode;
    private String versionName;
    private String updateContent;
    private String updateUrl;
    private boolean forced;
    private boolean ignore;

    public d_2(String original) {
        this.original = original;
    }

    public boolean a() {
        return forced;
    }

    public boolean b() {
        return ignore;
    }

    public String c() {
        return updateContent;
    }

    public int f() {
        return versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public String getUpdateUrl() {
        return updateUrl;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public void setUpdateContent(String updateContent) {
        this.updateContent = updateContent;
    }

    public void setUpdateUrl(String updateUrl) {
        this.updateUrl = updateUrl;
    }

    public void setForced(boolean forced) {
        this.forced = forced;
    }

    public void setIgnore(boolean ignore) {
        this.ignore = ignore;
    }
}
