/*
 * One user in a reward application, with user name and invested amount, both read-only.
 */
package com.cydaro.model.reward;

import java.io.Serializable;

public class ApplyUser implements Serializable {
    private String username; // 用户名
    private double investAmount; // 投资金额

    public String getUsername() {
        return username;
    }

    public double getInvestAmount() {
        return investAmount;
    }
}
