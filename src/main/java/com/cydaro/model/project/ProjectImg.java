/*
 * One project image, holding only its read-only URL.
 */
package com.cydaro.model.project;

import java.io.Serializable;

public class ProjectImg implements Serializable {
    private String url; // 图片地址

    public String getUrl() {
        return url;
    }
}
