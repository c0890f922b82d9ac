/*
 * For each share target, reports whether its client is installed and builds the share action for
 * given content.
 */
package com.cydaro.share;

import android.app.Activity;

import com.umeng.socialize.ShareAction;

/**
 * description : 分享处理接口
 */
public interface ShareHandler {
	ShareAction createAction(Activity activity, ShareContent shareContent);

	boolean isInstalled(Activity activity);
}
