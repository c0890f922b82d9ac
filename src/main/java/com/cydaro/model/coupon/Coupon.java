/*
 * Serializable bean carrying a name, source name, value text and creation time, each exposed
 * through a getter and setter with no checks.
 */
package com.cydaro.model.coupon;

import java.io.Serializable;

public class Coupon implements Serializable {

    private String bounsname;

    private String sourcename;

    /**
     * Stored as a String here, unlike the double in Bonus, so arithmetic on it needs parsing
     * first.
     */
    private String bounsvalue;

    /**
     * A primitive long, so an unset creation time reads as 0.
     */
    private long createdate;

    public String getBounsname() {
        return bounsname;
    }

    public void setBounsname(String bounsname) {
        this.bounsname = bounsname;
    }

    public String getSourcename() {
        return sourcename;
    }

    public void setSourcename(String sourcename) {
        this.sourcename = sourcename;
    }

    public String getBounsvalue() {
        return bounsvalue;
    }

    public void setBounsvalue(String bounsvalue) {
        this.bounsvalue = bounsvalue;
    }

    public long getCreatedate() {
        return createdate;
    }

    public void setCreatedate(long createdate) {
        this.createdate = createdate;
    }
}
