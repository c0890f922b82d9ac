// Stand-in for the Umeng social SDK (com.umeng.socialize): only what Cydaro calls.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class UMShareAPI {
    static final String WECHAT_PACKAGE = "com.tencent.mm";

    public static UMShareAPI get(Context context) {
        return new UMShareAPI();
    }

    /**
     * Ignores platform and checks only for WeChat; Umeng checks the given platform's app.
     */
    public boolean isInstall(Activity activity, SHARE_MEDIA platform) {
        try {
            activity.getPackageManager().getPackageInfo(WECHAT_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
