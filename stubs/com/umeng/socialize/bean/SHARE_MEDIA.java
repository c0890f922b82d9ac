// Stand-in for the Umeng social SDK (com.umeng.socialize): only what Cydaro calls.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN,
    WEIXIN_CIRCLE
}
