/*
 * Holds one user's asset figures as plain doubles, plus a nested pair of receivable interest and
 * principal, so they can be passed around or serialized as one object. Each member is a field with
 * a getter and setter that store and return the value unchanged, with no checks and no derived
 * totals. Numeric fields start at 0.0 and the nested item starts as null until its setter is
 * called, so an instance that was never filled in reads as all zeros with no item.
 */
package com.cydaro.model.user;

import java.io.Serializable;

/**
 * Java serialization writes every field of this class, including receivableItem. That works
 * because the nested type also implements Serializable, and a null item is simply written as null.
 */
public class UserAssetInfo implements Serializable {
    private double cooperationReward;//合作机构奖励
    private double balance;
    private double welfareFund;//委托管理金额
    private double frozen;
    private double receivableAmount;
    private double receivableInterest;
    private double incomedInterest;
    private double income;
    private double bounsAmount;//可用奖金
    private double mayUseBalance;
    /**
     * Kept apart from receivableItem's principal and from receivableInterest. No code here keeps
     * these figures in step, so each one must be set on its own.
     */
    private double receivablePrincipal;
    private double debtReceivable; // 债权转让待收
    /**
     * The setter stores the reference it is given, so the getter returns that same object. Changes
     * made through it therefore show up in this instance too.
     */
    private ReceivableItemBean receivableItem;
    private double fundInvestTotal;   //出借收益
    private double fundInvest;//项目预期总收益
    private double fundIncome;//项目实际收益
    private double fundReceivableInterest; //项目预期待收
    private double expireFundAmount; // 到期奖励的金额

    public double getDebtReceivable() {
        return debtReceivable;
    }

    public void setDebtReceivable(double debtReceivable) {
        this.debtReceivable = debtReceivable;
    }

    public double getFundReceivableInterest() {
        return fundReceivableInterest;
    }

    public void setFundReceivableInterest(double fundReceivableInterest) {
        this.fundReceivableInterest = fundReceivableInterest;
    }

    public double getFundIncome() {
        return fundIncome;
    }

    public void setFundIncome(double fundIncome) {
        this.fundIncome = fundIncome;
    }

    public double getFundInvest() {
        return fundInvest;
    }

    public void setFundInvest(double fundInvest) {
        this.fundInvest = fundInvest;
    }

    public double getFundInvestTotal() {
        return fundInvestTotal;
    }

    public void setFundInvestTotal(double fundInvestTotal) {
        this.fundInvestTotal = fundInvestTotal;
    }

    public double getExpireFundAmount() {
        return expireFundAmount;
    }

    public void setExpireFundAmount(double expireFundAmount) {
        this.expireFundAmount = expireFundAmount;
    }

    public double getCooperationReward() {
        return cooperationReward;
    }

    public void setCooperationReward(double cooperationReward) {
        this.cooperationReward = cooperationReward;
    }

    public double getWelfareFund() {
        return welfareFund;
    }

    public void setWelfareFund(double welfareFund) {
        this.welfareFund = welfareFund;
    }

    public double getFrozen() {
        return frozen;
    }

    public void setFrozen(double frozen) {
        this.frozen = frozen;
    }

    public double getReceivableInterest() {
        return receivableInterest;
    }

    public void setReceivableInterest(double receivableInterest) {
        this.receivableInterest = receivableInterest;
    }

    public double getBalance() {
        return balance;
    }

    public void setBalance(double balance) {
        this.balance = balance;
    }

    public double getReceivableAmount() {
        return receivableAmount;
    }

    public void setReceivableAmount(double receivableAmount) {
        this.receivableAmount = receivableAmount;
    }

    public double getIncomedInterest() {
        return incomedInterest;
    }

    public void setIncomedInterest(double incomedInterest) {
        this.incomedInterest = incomedInterest;
    }

    public double getIncome() {
        return income;
    }

    public void setIncome(double income) {
        this.income = income;
    }

    /**
     * Returns null when setReceivableItem was never called or was called with null, so callers
     * must check before reading its fields.
     */
    public ReceivableItemBean getReceivableItem() {
        return receivableItem;
    }

    public void setReceivableItem(ReceivableItemBean receivableItem) {
        this.receivableItem = receivableItem;
    }

    public double getReceivablePrincipal() {
        return receivablePrincipal;
    }

    public void setReceivablePrincipal(double receivablePrincipal) {
        this.receivablePrincipal = receivablePrincipal;
    }

    /**
     * Stored as given rather than worked out from balance and frozen, so setting either of those
     * leaves this value unchanged.
     */
    public double getMayUseBalance() {
        return mayUseBalance;
    }

    public void setMayUseBalance(double mayUseBalance) {
        this.mayUseBalance = mayUseBalance;
    }

    public double getBounsAmount() {
        return bounsAmount;
    }

    public void setBounsAmount(double bounsAmount) {
        this.bounsAmount = bounsAmount;
    }

    /**
     * Static, so instances can be built without an outer UserAssetInfo. Its two doubles default to
     * 0.0 and are set separately from the outer class's fields of the same names.
     */
    public static class ReceivableItemBean implements Serializable {
        private double receivableInterest;
        private double receivablePrincipal;

        public double getReceivableInterest() {
            return receivableInterest;
        }

        public void setReceivableInterest(double receivableInterest) {
            this.receivableInterest = receivableInterest;
        }

        public double getReceivablePrincipal() {
            return receivablePrincipal;
        }

        public void setReceivablePrincipal(double receivablePrincipal) {
            this.receivablePrincipal = receivablePrincipal;
        }
    }
}
