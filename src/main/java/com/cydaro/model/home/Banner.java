/*
 * Home banner item holding an image URL and its target URL, both read-only.
 */
package com.cydaro.model.home;

import java.io.Serializable;

public class Banner implements Serializable {
    private String imageurl; // 图片地址
    private String url; // 点击跳转地址

    public String getImageurl() {
        return imageurl;
    }

    public String getUrl() {
        return url;
    }
}
