/*
 * Serializable bean holding a bonus value and bid amount as doubles, plus source name, loan
 * period, type code and validate value, with no logic beyond getters and setters.
 */
package com.cydaro.model.coupon;

import java.io.Serializable;

public class Bonus implements Serializable {

    /**
     * A double here, while Coupon stores its bounsvalue as a String, so moving values between the
     * two needs parsing or formatting.
     */
    private double bounsvalue;

    private double bidamount;

    private String sourcename;

    /**
     * Loan period is kept as text, not as a number like the amounts above.
     */
    private String loanperiod;

    private int type;

    /**
     * Primitive long, so an unset value reads as 0, not null.
     */
    private long validate;

    public double getBounsvalue() {
        return bounsvalue;
    }

    public void setBounsvalue(double bounsvalue) {
        this.bounsvalue = bounsvalue;
    }

    public double getBidamount() {
        return bidamount;
    }

    public void setBidamount(double bidamount) {
        this.bidamount = bidamount;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getSourcename() {
        return sourcename;
    }

    public void setSourcename(String sourcename) {
        this.sourcename = sourcename;
    }

    public long getValidate() {
        return validate;
    }

    public void setValidate(long validate) {
        this.validate = validate;
    }

    public String getLoanperiod() {
        return loanperiod;
    }

    public void setLoanperiod(String loanperiod) {
        this.loanperiod = loanperiod;
    }
}
