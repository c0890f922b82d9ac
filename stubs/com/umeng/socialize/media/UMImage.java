// Stand-in for the Umeng social SDK (com.umeng.socialize): only what Cydaro calls.
package com.umeng.socialize.media;

import android.content.Context;

/**
 * Only keeps the url or resource id; the context is ignored.
 */
public class UMImage {
    private String url;
    private int resId;

    public UMImage(Context context, String url) {
        this.url = url;
    }

    public UMImage(Context context, int resId) {
        this.resId = resId;
    }
}
