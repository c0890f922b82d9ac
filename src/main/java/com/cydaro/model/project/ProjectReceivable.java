/*
 * Amounts for one investment: principal, expected interest, and principal plus interest already
 * received and still due. All four are doubles without setters.
 */
package com.cydaro.model.project;

import java.io.Serializable;

public class ProjectReceivable implements Serializable {
    private double receivableamount; // 待收本息
    private double repayamount; // 已收本息
    private double principal; // 投资本金
    private double interest; // 预期收益

    public double getReceivableamount() {
        return receivableamount;
    }

    public double getRepayamount() {
        return repayamount;
    }

    public double getPrincipal() {
        return principal;
    }

    public double getInterest() {
        return interest;
    }
}
