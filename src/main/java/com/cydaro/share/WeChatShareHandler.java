/*
 * Builds a Umeng ShareAction that sends a web link card to the WEIXIN platform. The card uses the
 * target URL, the title and the text as its description. Its thumbnail comes from drawableResUrl
 * when that is non-empty, otherwise from drawableResId. isInstalled asks UMShareAPI whether the
 * WEIXIN client is installed.
 */
package com.cydaro.share;

import android.app.Activity;
import android.text.TextUtils;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

public class WeChatShareHandler implements ShareHandler {
	public WeChatShareHandler() {
	}

	@Override
	public ShareAction createAction(Activity activity,
			ShareContent shareContent) {
		UMWeb web = new UMWeb(
				shareContent.targetUrl);
		web.setTitle(shareContent.title);
		UMImage thumbResource = !TextUtils.isEmpty(shareContent.drawableResUrl) ? new UMImage(
				activity, shareContent.drawableResUrl)
				: new UMImage(activity, shareContent.drawableResId);
		web.setThumb(thumbResource);
		web.setDescription(shareContent.text);
		return new ShareAction(activity).setPlatform(SHARE_MEDIA.WEIXIN)
				.withMedia(web);
	}

	@Override
	public boolean isInstalled(Activity activity) {
		return UMShareAPI.get(activity).isInstall(activity, SHARE_MEDIA.WEIXIN);
	}
}
