/*
 * Fund-flow record from the server. Only description and showTime have setters, so display code
 * can rewrite those two fields. Time, type and amount stay as received.
 */
package com.cydaro.model.fund;

import java.io.Serializable;

public class Serials implements Serializable {
    private long creationdate; // 时间
    private String description; // 描述
    private int serialsType; // 1 收入，0 支出，其它 冻结
    private double amount; // 金额
    private String showTime; // 月份标签（本地设置）

    public long getCreationdate() {
        return creationdate;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getSerialsType() {
        return serialsType;
    }

    public double getAmount() {
        return amount;
    }

    public String getShowTime() {
        return showTime;
    }

    public void setShowTime(String showTime) {
        this.showTime = showTime;
    }
}
