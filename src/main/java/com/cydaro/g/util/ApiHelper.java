/*
 * Sends GET and POST requests for the app and attaches the stored access token, platform and
 * version code to each. Both request methods pass the URL through appendCommonParams, wrap it in a
 * UTF-8 HttpRequest and hand it to RequestUtils. Failures are shown as a toast and yield null.
 * getAccessToken reads the token separately, from the locally stored user record.
 */
package com.cydaro.g.util;

import android.app.Activity;

import com.cydaro.application.AppInitializer;
import com.cydaro.frame.UserRecord;
import com.cydaro.util.ActivityUtils;
import com.cydaro.util.CheckUtils;
import com.cydaro.util.JsonUtils;
import com.cydaro.util.UserDbHelper;
import com.cydaro.device.DeviceInfo;

import java.util.Hashtable;
import java.util.Map;

/**
 * Api请求工具类
 */
public final class ApiHelper {

    public static String get(Activity activity, String url) {
        String result = null;

        try {
            String myUrl = appendCommonParams(activity, url);
            HttpRequest request = new HttpRequest(myUrl, "UTF-8");

            result = RequestUtils.getRequest(request);
        } catch (Exception e) {
            // Any exception, including a failed request, ends here: its message is toasted and
            // null is returned to the caller.
            ActivityUtils.showToast(activity.getApplicationContext(), e.getMessage());
        }

        return result;
    }

    public static String post(Activity activity, String url) {
        return postWithParams(activity, url, null);
    }

    public static String postWithParams(Activity activity, String url, Map params) {
        String result = null;

        try {
            // post passes null, so a fresh table is created here; a map supplied by the caller is
            // modified in place with the common fields.
            if (params == null) {
                params = new Hashtable();
            }
            String accessToken = AppInitializer.getInstance().getAccessToken();
            // The token goes into the body only when it is non-blank, while os and version are
            // always added.
            if (CheckUtils.isNotBlank(accessToken)) {
                params.put("accesstoken", accessToken);
            }
            params.put("os", DeviceInfo.getPlatform());
            params.put("version", "" + DeviceInfo.getVersionCode());
            // When a token exists, the same fields also go onto the query string, so a POST
            // carries them in both places.
            String myUrl = appendCommonParams(activity, url);
            HttpRequest request = new HttpRequest(myUrl, params, "UTF-8");

            result = RequestUtils.postRequest(request);
        } catch (Exception e) {
            ActivityUtils.showToast(activity.getApplicationContext(), e.getMessage());
        }

        return result;
    }

    private static String appendCommonParams(Activity activity, String url) {
        String accessToken = AppInitializer.getInstance().getAccessToken();
        // Without a token the URL comes back unchanged, and os and version are not appended
        // either.
        if (CheckUtils.isNotBlank(accessToken)) {
            if (!url.contains("?")) {
                url = url + "?";
            }
            url += "&accesstoken=" + accessToken;
            url += "&os=" + DeviceInfo.getPlatform();
            url += "&version=" + DeviceInfo.getVersionCode();
        }
        return url;
    }

    public static String getAccessToken(Activity activity) {
        UserDbHelper dbHelper = new UserDbHelper(activity);
        UserRecord record = dbHelper.loadUser();
        // A blank stored JSON is treated as an empty object, so the key lookup below finds nothing
        // and null is returned.
        String userJson = CheckUtils.isNotBlank(record.getJson()) ? record.getJson() : "{}";
        Map map = JsonUtils.parseJson(userJson, Map.class);
        return map.containsKey("accesstoken") ? map.get("accesstoken").toString() : null;
    }
}
