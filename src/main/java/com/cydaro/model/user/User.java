/*
 * Basic account data held inside UserInfo: numeric id, name, mobile, avatar URL, invite code and a
 * newcomer flag kept as an int. All fields are read-only.
 */
package com.cydaro.model.user;

import java.io.Serializable;

public class User implements Serializable {
    private int userid; // 用户编号
    private String username; // 用户名
    private String mobile; // 手机号
    private String avatar; // 头像地址
    private String usernumber; // 邀请码
    private int isNewer; // 是否新手（1 是）

    public int getUserid() {
        return userid;
    }

    public String getUsername() {
        return username;
    }

    public String getMobile() {
        return mobile;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getUsernumber() {
        return usernumber;
    }

    public int getIsNewer() {
        return isNewer;
    }
}
