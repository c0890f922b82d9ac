/*
 * One invitation reward row. The reward value is held as a String, not a number, and isAssign is
 * an int flag rather than a boolean; all fields are read-only.
 */
package com.cydaro.model.reward;

import java.io.Serializable;

public class InviteReward implements Serializable {
    private String id; // 奖励编号
    private String username; // 用户名
    private String typeName; // 奖励类型
    private String reward; // 奖励
    private String remark; // 备注
    private int isAssign; // 是否已分配（0 未分配）

    public String getId() {
        return id;
    }

    public String getUsername() {
        return username;
    }

    public String getTypeName() {
        return typeName;
    }

    public String getReward() {
        return reward;
    }

    public String getRemark() {
        return remark;
    }

    public int getIsAssign() {
        return isAssign;
    }
}
