/*
 * Builds the shared request parameters (platform, version code and, when present, the access
 * token) and can merge them into a caller's map.
 */
package com.cydaro.network;

import android.text.TextUtils;

import com.cydaro.application.AppInitializer;
import com.cydaro.device.DeviceInfo;

import java.util.HashMap;
import java.util.Map;

public class CommonParams {
    public static Map<String, String> commonParams() {
        Map<String, String> params = new HashMap<>();
        params.put("os", DeviceInfo.getPlatform()); // 操作系统平台
        params.put("version", DeviceInfo.getVersionCode() + ""); // 版本号
        String accessToken = AppInitializer.getInstance().getAccessToken();
        // A null or empty token is left out, so the key is absent rather than blank.
        if(!TextUtils.isEmpty(accessToken)) {
            params.put("accesstoken", accessToken); // 访问token
        }
        return params;
    }

    public static Map<String, String> withCommonParams(Map<String, String> map) {
        // Changes and returns the caller's own map, and common keys overwrite entries of the same
        // name.
        map.putAll(commonParams());
        return map;
    }
}
