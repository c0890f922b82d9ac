/*
 * Thin wrapper over a private SharedPreferences file holding the access token and a user info
 * string.
 */
package com.cydaro.data.store;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 用户信息持久化存储
 */
public class UserStore {
    private static final String PREFS_NAME = "user_store";
    private static final String KEY_ACCESS_TOKEN = "access_token";
    private static final String KEY_USER_INFO = "user_info";

    private final SharedPreferences prefs;

    private UserStore(Context context) {
        // Uses the application context so that a wrapper created from an Activity does not keep
        // that Activity alive.
        prefs = context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Returns a new wrapper on each call. All wrappers read the same preferences file, so saved
     * values are visible to every instance.
     */
    public static UserStore getInstance(Context context) {
        return new UserStore(context);
    }

    public String getAccessToken() {
        return prefs.getString(KEY_ACCESS_TOKEN, "");
    }

    public void setAccessToken(String accessToken) {
        // apply() updates the in-memory values at once and writes to disk in the background.
        prefs.edit().putString(KEY_ACCESS_TOKEN, accessToken).apply();
    }

    public void setUserInfo(String userInfo) {
        prefs.edit().putString(KEY_USER_INFO, userInfo).apply();
    }
}
