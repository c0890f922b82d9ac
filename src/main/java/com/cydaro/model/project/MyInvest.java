/*
 * One entry of the user's investment list: project id, title, rate, status and a nested
 * ProjectReceivable with its amounts. All fields are read-only.
 */
package com.cydaro.model.project;

import java.io.Serializable;

public class MyInvest implements Serializable {
    private String projectId; // 项目编号
    private String title;
    private double rate; // 年化收益率
    private int statusid; // 状态（1 投标中，2 审核中）
    private ProjectReceivable projectReceivable;

    public String getProjectId() {
        return projectId;
    }

    public String getTitle() {
        return title;
    }

    public double getRate() {
        return rate;
    }

    public int getStatusid() {
        return statusid;
    }

    public ProjectReceivable getProjectReceivable() {
        return projectReceivable;
    }
}
