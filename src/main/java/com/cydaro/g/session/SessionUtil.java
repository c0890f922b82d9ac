/*
 * Saves and clears the stored access token and user info through UserStore. Login state is judged
 * from the token that AppInitializer returns.
 */
package com.cydaro.g.session;

import android.content.Context;
import android.text.TextUtils;

import com.cydaro.application.AppInitializer;
import com.cydaro.data.store.UserStore;

/**
 * 会话保持工具类
 */
public class SessionUtil {

    /**
     * 清除用户会话信息
     */
    public static void clearSession(Context ctx) {
        UserStore.getInstance(ctx).setAccessToken("");
        UserStore.getInstance(ctx).setUserInfo("");
    }

    public static void saveAccessToken(Context ctx, String token) {
        UserStore.getInstance(ctx).setAccessToken(token);
    }

    /**
     * A null or empty token counts as logged out.
     */
    public static boolean isLoggedIn() {
        return !TextUtils.isEmpty(AppInitializer.getInstance().getAccessToken());
    }

}
