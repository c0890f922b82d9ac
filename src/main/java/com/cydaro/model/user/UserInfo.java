/*
 * Profile returned by getUserInfo, grouping the account, the identity details and the bound bank
 * card.
 */
package com.cydaro.model.user;

import java.io.Serializable;

public class UserInfo implements Serializable {
    private User user;
    private UserDetail userDetail;
    private BankInfo bankInfo; // 未绑卡时为空

    public User getUser() {
        return user;
    }

    public UserDetail getUserDetail() {
        return userDetail;
    }

    public BankInfo getBankInfo() {
        return bankInfo;
    }

    /**
     * Real name and ID number, both read-only Strings.
     */
    public static class UserDetail implements Serializable {
        private String realname; // 真实姓名
        private String idnumber; // 身份证号

        public String getRealname() {
            return realname;
        }

        public String getIdnumber() {
            return idnumber;
        }
    }

    /**
     * Bank name and card number, held as Strings so that leading zeros in the number are kept.
     */
    public static class BankInfo implements Serializable {
        private String bankName; // 银行名称
        private String bankNumber; // 银行卡号

        public String getBankName() {
            return bankName;
        }

        public String getBankNumber() {
            return bankNumber;
        }
    }
}
