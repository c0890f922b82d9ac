/*
 * Serializable bundle of image, title, text and target link handed to a share handler. New
 * instances default to the logo resource and a fixed target URL.
 */
package com.cydaro.share;

import android.support.annotation.DrawableRes;

import com.cydaro.R;

import java.io.Serializable;

public class ShareContent implements Serializable {
    public String drawableResUrl;

    @DrawableRes
    public int drawableResId;
    /**
     * 标题
     */
    public String title;
    
    public String text;
    public String targetUrl = "http://share.example";

    public ShareContent() {
        drawableResId = R.mipmap.logo;
    }
}
