/*
 * Adds the access token, the version code and the platform as query parameters to a URL. It parses
 * the URL's existing query first, so any key the caller already set keeps its value. UrlUtils then
 * appends only the missing ones.
 */
package com.cydaro.g.session;

import android.text.TextUtils;

import com.cydaro.application.AppInitializer;
import com.cydaro.util.UrlUtils;
import com.cydaro.device.DeviceInfo;

import java.util.HashMap;
import java.util.Map;

public class CommonParams {
    public static String addCommonParams(String baseUrl) {
        Map<String, String> paramsMap = UrlUtils.parseQueryParams(baseUrl);
        Map<String, String> appendParams = new HashMap<>();

        // The token is added only when the URL lacks one and the app holds a non-empty token;
        // otherwise the parameter is omitted entirely.
        if (!paramsMap.containsKey("accesstoken")) {
            if (!TextUtils.isEmpty(AppInitializer.getInstance().getAccessToken())) {
                appendParams.put("accesstoken", AppInitializer.getInstance().getAccessToken());
            }
        }

        if (!paramsMap.containsKey("version")) {
            appendParams.put("version", DeviceInfo.getVersionCode() + "");
        }

        if (!paramsMap.containsKey("os")) {
            appendParams.put("os", DeviceInfo.getPlatform());
        }
        return UrlUtils.appendParams(baseUrl, appendParams);
    }
}
