/*
 * Welfare investment record bound by MyWelfareListAdapter; its fields are read-only.
 */
package com.cydaro.model.project;

import java.io.Serializable;

/**
 * 体验金投资记录
 */
public class Welfare implements Serializable {
    private String projectId; // 项目编号
    private String title;
    private double rate; // 年化收益率
    private double amount; // 投资金额
    /**
     * The adapter shows 2 as settled and any other value as unsettled.
     */
    private int statusid; // 状态
    /**
     * Stored as a String, so the adapter appends the unit text to it as is.
     */
    private String loanperiod; // 期限
    private int periodtypeid; // 期限类型（1 天，2 个月，3 年）
    /**
     * The adapter passes this to Date(long), so it is read as epoch milliseconds.
     */
    private long creationdate; // 投资时间
    private double income; // 收益

    public String getProjectId() {
        return projectId;
    }

    public String getTitle() {
        return title;
    }

    public double getRate() {
        return rate;
    }

    public double getAmount() {
        return amount;
    }

    public int getStatusid() {
        return statusid;
    }

    public String getLoanperiod() {
        return loanperiod;
    }

    public int getPeriodtypeid() {
        return periodtypeid;
    }

    public long getCreationdate() {
        return creationdate;
    }

    public double getIncome() {
        return income;
    }
}
