// Stand-in for the Umeng social SDK (com.umeng.socialize): only what Cydaro calls.
package com.umeng.socialize.media;

public class g {
    private final String url;
    private String title;
    private String description;
    private d_2 thumb;

    public g(String url) {
        this.url = url;
    }

    public void a(String description) {
        this.description = description;
    }

    public void b(String title) {
        this.title = title;
    }

    public void a(d_2 thumb) {
        this.thumb = thumb;
    }

    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }
}
