/*
 * Adds parameters to a URL and splits a URL into its base and query parts, parsing the query into
 * a map. Keys and values are copied without encoding or decoding.
 */
package com.cydaro.util;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Url工具类
 */
public class UrlUtils {
    public static String appendParams(String url, Map<String, String> params) {
        if (params != null) {
            StringBuffer s = new StringBuffer(url);
            String key = null;
            String value = null;

            Iterator<String> keys = params.keySet().iterator();
            while (keys.hasNext()) {
                key = keys.next();
                value = params.get(key);

                if (!s.toString().contains("?")) {
                    s.append("?");
                } else {
                    s.append("&");
                }
                s.append(key).append("=").append(value);
            }

            url = s.toString();
        }

        return url;
    }

    public static String getBaseUrl(String url) {
        url = url.trim();
        String[] parts = url.split("[?]");
        return ((url.length() > 0) && (parts.length > 1) && parts[0] != null) ? parts[0] : null;
    }

    private static String getQueryString(String url) {
        url = url.trim();
        String[] parts = url.split("[?]");
        return ((url.length() > 1) && (parts.length > 1) && parts[1] != null) ? parts[1] : null;
    }

    /**
     * "a=1&flag&a=2" gives a=2 and flag=""; a later duplicate key wins. Only the text between the
     * first and second "?" is read, and "a=b=c" keeps "b".
     */
    public static Map<String, String> parseQueryParams(String url) {
        Map<String, String> params = new HashMap<String, String>();
        String queryString = getQueryString(url);

        if (queryString != null) {
            String[] pairs = queryString.split("[&]");
            for (String pair : pairs) {
                String[] keyValue = pair.split("[=]");

                if (keyValue.length > 1) {
                    params.put(keyValue[0], keyValue[1]);
                } else {
                    if (!"".equals(keyValue[0])) {
                        params.put(keyValue[0], "");
                    }
                }
            }
        }

        return params;
    }
}
