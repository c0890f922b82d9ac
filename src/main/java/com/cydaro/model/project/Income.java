/*
 * Holds the single expected-income value returned by getInvestIncome.
 */
package com.cydaro.model.project;

import java.io.Serializable;

public class Income implements Serializable {
    private double income; // 预期收益

    public double getIncome() {
        return income;
    }
}
