/*
 * Serializable data holder for a debt record, with amounts and rates as doubles, dates as long
 * values, status and count codes as ints, and identifiers as a mix of Strings and ints. Every
 * field is private and is reached only through its own getter and setter. No value is checked,
 * derived or kept in step with another field, so any consistency between amounts, counts and
 * statuses has to be kept by the code that fills the bean.
 */
package com.cydaro.model.debt;

import java.io.Serializable;

public class Debt implements Serializable {

    /**
     * Money fields such as this one are doubles, so sums built from them carry binary rounding;
     * compare results with a tolerance rather than with ==.
     */
    private double receivableamount;

    private String srrsy;

    /**
     * Project and deal identifiers are Strings, while seller and group identifiers are ints; keep
     * each type when copying from other models.
     */
    private String projectid;

    /**
     * Dates here (creationdate, auditdate, nextrepaydate) are primitive longs, so a missing date
     * reads as 0 rather than null.
     */
    private long creationdate;

    private double funding;

    private double owinginterest;

    private double fee;

    private int groupid;

    private double owingprincipal;

    private String title;

    private long auditdate;

    private String debtdealid;

    /**
     * Unlike the int counters owingnumber, days and duration, remainCount is a double and can hold
     * fractional values.
     */
    private double remainCount;

    private int selleruserid;

    /**
     * auditstatusid and statusid are separate int codes; the bean never derives one from the
     * other, so both must be set on their own.
     */
    private int auditstatusid;

    private int duration;

    private int statusid;

    private long nextrepaydate;

    private int owingnumber;

    private double priceforsale;

    private int days;

    /**
     * A plain double with no fixed scale; the shown code does not convert it.
     */
    private double currentrate;

    private double share;

    public double getReceivableamount() {
        return receivableamount;
    }

    public void setReceivableamount(double receivableamount) {
        this.receivableamount = receivableamount;
    }

    public String getSrrsy() {
        return srrsy;
    }

    public void setSrrsy(String srrsy) {
        this.srrsy = srrsy;
    }

    public long getCreationdate() {
        return creationdate;
    }

    public void setCreationdate(long creationdate) {
        this.creationdate = creationdate;
    }

    public double getFunding() {
        return funding;
    }

    public void setFunding(double funding) {
        this.funding = funding;
    }

    public double getOwinginterest() {
        return owinginterest;
    }

    public void setOwinginterest(double owinginterest) {
        this.owinginterest = owinginterest;
    }

    public double getFee() {
        return fee;
    }

    public void setFee(double fee) {
        this.fee = fee;
    }

    public int getGroupid() {
        return groupid;
    }

    public void setGroupid(int groupid) {
        this.groupid = groupid;
    }

    public double getOwingprincipal() {
        return owingprincipal;
    }

    public void setOwingprincipal(double owingprincipal) {
        this.owingprincipal = owingprincipal;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public long getAuditdate() {
        return auditdate;
    }

    public void setAuditdate(long auditdate) {
        this.auditdate = auditdate;
    }

    public String getDebtdealid() {
        return debtdealid;
    }

    public void setDebtdealid(String debtdealid) {
        this.debtdealid = debtdealid;
    }

    public double getRemainCount() {
        return remainCount;
    }

    public void setRemainCount(double remainCount) {
        this.remainCount = remainCount;
    }

    public int getSelleruserid() {
        return selleruserid;
    }

    public void setSelleruserid(int selleruserid) {
        this.selleruserid = selleruserid;
    }

    public int getAuditstatusid() {
        return auditstatusid;
    }

    public void setAuditstatusid(int auditstatusid) {
        this.auditstatusid = auditstatusid;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public int getStatusid() {
        return statusid;
    }

    public void setStatusid(int statusid) {
        this.statusid = statusid;
    }

    public long getNextrepaydate() {
        return nextrepaydate;
    }

    public void setNextrepaydate(long nextrepaydate) {
        this.nextrepaydate = nextrepaydate;
    }

    public int getOwingnumber() {
        return owingnumber;
    }

    public void setOwingnumber(int owingnumber) {
        this.owingnumber = owingnumber;
    }

    public double getPriceforsale() {
        return priceforsale;
    }

    public void setPriceforsale(double priceforsale) {
        this.priceforsale = priceforsale;
    }

    public int getDays() {
        return days;
    }

    public void setDays(int days) {
        this.days = days;
    }

    public double getCurrentrate() {
        return currentrate;
    }

    public void setCurrentrate(double currentrate) {
        this.currentrate = currentrate;
    }

    public double getShare() {
        return share;
    }

    public void setShare(double share) {
        this.share = share;
    }

    public String getProjectid() {
        return projectid;
    }

    public void setProjectid(String projectid) {
        this.projectid = projectid;
    }
}
