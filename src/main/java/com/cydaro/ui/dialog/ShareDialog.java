/*
 * Each share button builds the matching ShareHandler and hands it to a new ShareHelper for the
 * activity. After share2 is called, the dialog closes. Cancel only closes it.
 */
package com.cydaro.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.Window;

import com.cydaro.R;
import com.cydaro.share.ShareContent;
import com.cydaro.share.ShareHandler;
import com.cydaro.share.ShareHelper;
import com.cydaro.share.WeChatCircleShareHandler;
import com.cydaro.share.WeChatShareHandler;

// Offers the share targets (WeChat friends, WeChat moments) for a ShareContent.
public class ShareDialog extends Dialog {

    /**
     * Kept as a separate field because ShareHelper is built with an Activity, not just a Context.
     */
    private Activity activity;
    private ShareContent content;

    public ShareDialog(Activity activity, ShareContent content) {
        super(activity);
        this.activity = activity;
        this.content = content;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_share);
        findViewById(R.id.share_wechat).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                share(new WeChatShareHandler());
            }
        });
        findViewById(R.id.share_wechat_circle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                share(new WeChatCircleShareHandler());
            }
        });
        findViewById(R.id.share_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * Each tap uses a fresh ShareHelper, so no handler carries over from one share to the next.
     * The dialog is dismissed as soon as share2 returns.
     */
    private void share(ShareHandler handler) {
        ShareHelper helper = new ShareHelper(activity);
        helper.setHandler(handler);
        helper.share2(content);
        dismiss();
    }
}
