package com.cydaro.share;

import android.app.Activity;
import android.text.TextUtils;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.d_2;
import com.umeng.socialize.media.g;

public class WeChatShareHandler implements ShareHandler {
	public WeChatShareHandler() {
	}

	@Override
	public ShareAction createAction(Activity activity,
			ShareContent shareContent) {
		g web = new g(
				shareContent.targetUrl);
		web.b(shareContent.title);
		d_2 thumbResource = !TextUtils.isEmpty(shareContent.drawableResUrl) ? new d_2(
				activity, shareContent.drawableResUrl)
				: new d_2(activity, shareContent.drawableResId);
		web.a(thumbResource);
		web.a(shareContent.text);
		return new ShareAction(activity).setPlatform(SHARE_MEDIA.WEIXIN)
				.withMedia(web);
	}

	@Override
	public boolean isInstalled(Activity activity) {
		return UMShareAPI.get(activity).isInstall(activity, SHARE_MEDIA.WEIXIN);
	}
}
