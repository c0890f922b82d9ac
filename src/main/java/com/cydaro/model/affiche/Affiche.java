/*
 * Serializable bean pairing an identifier string and a title with a showdate value, reached only
 * through plain getters and setters.
 */
package com.cydaro.model.affiche;

import java.io.Serializable;

public class Affiche implements Serializable {

    private String newsinformationid;

    private String title;

    /**
     * Kept as a primitive long, so a showdate that was never set reads as 0 rather than null.
     */
    private long showdate;

    public String getNewsinformationid() {
        return newsinformationid;
    }

    public void setNewsinformationid(String newsinformationid) {
        this.newsinformationid = newsinformationid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public long getShowdate() {
        return showdate;
    }

    public void setShowdate(long showdate) {
        this.showdate = showdate;
    }
}
