/*
 * Holds an activity, a share handler and a result listener. share2 asks the handler whether its
 * client app is installed, then either runs the handler's share action with the listener or shows
 * a hint toast.
 */
package com.cydaro.share;

import android.app.Activity;

import com.cydaro.R;
import com.cydaro.util.ToastUtils;
import com.umeng.socialize.UMShareListener;

/**
 * description : 分享帮助类
 */
public class ShareHelper {
    private ShareHandler handler;
    private UMShareListener listener;
    private Activity activity;

    public ShareHelper(Activity activity) {
        this.activity = activity;
    }

    public void setHandler(ShareHandler shareHandler) {
        this.handler = shareHandler;
    }

    public void setListener(UMShareListener listener) {
        this.listener = listener;
    }

    public void share2(ShareContent content) {
        // With no handler or no content set, sharing silently does nothing.
        if (handler == null || content == null) {
            return;
        }
        if (handler.isInstalled(activity)) {
            // setListener must be called before share2 for the callback to receive results.
            handler.createAction(activity, content).setCallback(listener).share();
        } else {
            ToastUtils.showBottomCustomToast(activity, activity.getString(R.string.no_client_installed_hint));
        }
    }
}
