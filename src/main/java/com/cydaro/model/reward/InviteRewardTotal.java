/*
 * Holds a rate and two reward totals as independent doubles, and nothing derives the totals from
 * the rate. Sums of binary doubles can round, so 0.1 plus 0.2 reads 0.30000000000000004.
 */
package com.cydaro.model.reward;

import java.io.Serializable;

public class InviteRewardTotal implements Serializable {
    private double rate; // 利率
    private double cashBonusTotal; // 现金奖励
    private double cashCouponTotal; // 投资奖励

    public double getRate() {
        return rate;
    }

    public void setRate(double rate) {
        this.rate = rate;
    }

    public double getCashBonusTotal() {
        return cashBonusTotal;
    }

    public void setCashBonusTotal(double cashBonusTotal) {
        this.cashBonusTotal = cashBonusTotal;
    }

    public double getCashCouponTotal() {
        return cashCouponTotal;
    }

    public void setCashCouponTotal(double cashCouponTotal) {
        this.cashCouponTotal = cashCouponTotal;
    }
}
