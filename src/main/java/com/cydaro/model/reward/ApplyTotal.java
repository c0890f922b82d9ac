/*
 * Holds two totals as plain fields with no link between them. An unset count reads 0 and an unset
 * amount 0.0, and the setters accept negative values unchecked.
 */
package com.cydaro.model.reward;

import java.io.Serializable;

public class ApplyTotal implements Serializable {
    private int totalUserNum; // 邀请用户数
    private double totalInvestAmount; // 投资总金额

    public int getTotalUserNum() {
        return totalUserNum;
    }

    public void setTotalUserNum(int totalUserNum) {
        this.totalUserNum = totalUserNum;
    }

    public double getTotalInvestAmount() {
        return totalInvestAmount;
    }

    public void setTotalInvestAmount(double totalInvestAmount) {
        this.totalInvestAmount = totalInvestAmount;
    }
}
