/*
 * Base URL from the system property cydaro.baseUrl, or a local default, returned with a trailing
 * "/".
 */
package com.cydaro.config;

public class ApiConfig {

    /**
     * 服务器地址（系统属性 cydaro.baseUrl），以 "/" 结尾
     */
    public static String getBaseUrl() {
        String url = System.getProperty("cydaro.baseUrl", "http://localhost:8080/");
        return url.endsWith("/") ? url : url + "/";
    }
}
