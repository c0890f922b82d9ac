/*
 * Base for download jobs that hold a source URL and a destination path; subclasses implement
 * execute to perform the transfer and report success.
 */
package com.cydaro.g.util;

/**
 * 下载任务抽象类
 */
public abstract class DownloadTask {
    String url;
    String path;

    public DownloadTask(String url, String path) {
        setPath(path);
        setUrl(url);
    }

    public abstract boolean execute();

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

}
