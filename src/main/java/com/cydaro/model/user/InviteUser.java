/*
 * One invited user: id, mobile, registration time, invested amount and reward send status. The
 * status is an int flag and all fields are read-only.
 */
package com.cydaro.model.user;

import java.io.Serializable;

public class InviteUser implements Serializable {
    private int userId; // 被邀请用户编号
    private String mobile; // 手机号
    private long creationdate; // 注册时间
    private double investAmount; // 投资金额
    private int sendStatus; // 奖励发放状态（0 未发放）

    public int getUserId() {
        return userId;
    }

    public String getMobile() {
        return mobile;
    }

    public long getCreationdate() {
        return creationdate;
    }

    public double getInvestAmount() {
        return investAmount;
    }

    public int getSendStatus() {
        return sendStatus;
    }
}
