/*
 * Static entry points that forward GET, POST and download calls to the request or task object
 * itself and return whatever it produces.
 */
package com.cydaro.g.util;

import java.io.UnsupportedEncodingException;

/**
 * 请求工具类
 */
public class RequestUtils {
    public static String getRequest(BaseRequest request) {
        return request.get();
    }

    public static String postRequest(BaseRequest request) {
        return request.post();
    }

    public static boolean runDownloadTask(DownloadTask task) {
        return task.execute();
    }

    public static void main(String[] args) throws UnsupportedEncodingException {
    }
}
