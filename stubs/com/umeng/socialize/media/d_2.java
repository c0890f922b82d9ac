// Stand-in for the Umeng social SDK (com.umeng.socialize): only what Cydaro calls.
package com.umeng.socialize.media;

import android.content.Context;

public class d_2 {
    private String url;
    private int resId;

    public d_2(Context context, String url) {
        this.url = url;
    }

    public d_2(Context context, int resId) {
        this.resId = resId;
    }
}
