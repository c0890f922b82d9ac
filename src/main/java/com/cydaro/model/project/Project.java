/*
 * Carries one lending project's data as a plain bean: the implicit no-argument constructor plus a
 * getter and setter for each field, with no logic linking the fields. Each setter stores its
 * argument as given and each getter returns the stored value, so nothing derived is kept in step.
 * Amounts, dates, flags and display names must each be set by whoever fills the object. Unset
 * fields keep Java defaults: 0 or 0.0 for numbers and null for strings.
 */
package com.cydaro.model.project;

import java.io.Serializable;

/**
 * Default serialization writes every field, and the serial version UID is computed from the class
 * shape, so adding, removing or renaming a field stops instances saved in the old shape from being
 * read back.
 */
public class Project implements Serializable {
    /**
     * Held as a String while the other ids here are ints or a double, so values with leading zeros
     * or letters are kept unchanged.
     */
    private String projectId; //项目编号
    /**
     * Any int is accepted, since the class defines no status codes; a new instance reports 0.
     */
    private int statusid; // 状态
    private String auditdata; //审核信息

    /**
     * Reads collectDate, which is declared further down; Java lets methods use fields declared
     * later in the class.
     */
    public long getCollectDate() {
        return collectDate;
    }

    public void setCollectDate(long collectDate) {
        this.collectDate = collectDate;
    }

    private int borrowerid;
    /**
     * Dates here are plain longs with no unit or zone fixed by this class, and an unset date reads
     * as 0.
     */
    private long creationdate; //创建日期
    /**
     * Held as a double, so an int id is widened on the way in; ids up to 2^53 round-trip exactly.
     */
    private double releaseduserid; //发布人id
    private String description; //项目描述
    /**
     * Text only, and independent of the isriskmanagement flag below; setting one never changes the
     * other.
     */
    private String riskmanagement;//风险控制
    private String paymentinstructions; // 还款保障说明
    private String loansecurity; // 贷款安全
    private String paymentsource; // 还款来源
    /**
     * A numeric flag held as a double rather than a boolean, so any value, fractions included, is
     * stored unchecked.
     */
    private double isriskmanagement; // 风险控制
    private double iscooperationshow; // 是否合作机构项目
    private double isnewlender; // 是否新手项目
    private String cooperationdescription; // 合作机构描述
    /**
     * Kept apart from amount, funding and remainamount; setting one never changes another.
     */
    private double projectamount; // 企业借款金额
    private String projectintroduce;
    private String enterpriseintroduce; // 企业介绍
    /**
     * Stored as given; the class does not fix whether eight percent is held as 8 or 0.08.
     */
    private double rate; // 年化收益率
    /**
     * Nothing checks that minbidamount stays at or below maxbidamount: a min of 500 and a max of
     * 100 are both stored as set.
     */
    private double minbidamount; // 最小投资额
    private double maxbidamount; // 最大投资额
    private double poundage; // 借款手续费
    /**
     * periodtypeid and periodtypeidName are separate fields, so changing the id leaves the name as
     * it was; set both together to keep them consistent.
     */
    private int periodtypeid; // 起息类型
    private String periodtypeidName; // 起息类型
    private String title;
    /**
     * An int whose unit is not fixed here; loanperiod below is separate text and is never derived
     * from it.
     */
    private int projectduration; // 借款期限
    private String loanperiod; // 还款期限
    private String securityguarantee; // 风险保证说明
    private int loanuseid; // 借款用途
    private int projectcategoryid; // 项目分类
    private int repaymenttypeid; // 还款方式
    private double amount; // 计划借款金额
    /**
     * With amount 10000 and funding 4000, remainamount still reads whatever was last set rather
     * than 6000, because no setter derives it.
     */
    private double funding; // 融资所得
    /**
     * Stored as given rather than computed from funding and amount.
     */
    private double process; // 还款进度
    private double remainamount; // 剩余金额
    /**
     * No order between bidstartdate and projectenddate is enforced; an end before the start is
     * stored as set.
     */
    private long bidstartdate; // 招标开始时间
    private int loantypeid;   //贷款类型
    private long projectenddate; // 招标结束时间
    private int bids; // 标数
    /**
     * An int flag, unlike the double flags above, so the two kinds do not share one value type.
     */
    private int isdraw; // 是否有抽成
    private int approvaladminuserid; // 批准人id
    private long approvaldate; // 批准时间
    /**
     * Backs the accessors at the top of the class; like the other dates it is a long and starts at
     * 0.
     */
    private long collectDate;

    public String getAuditdata() {
        return auditdata;
    }

    public void setAuditdata(String auditdata) {
        this.auditdata = auditdata;
    }

    public int getBorrowerid() {
        return borrowerid;
    }

    public void setBorrowerid(int borrowerid) {
        this.borrowerid = borrowerid;
    }

    public long getCreationdate() {
        return creationdate;
    }

    public void setCreationdate(long creationdate) {
        this.creationdate = creationdate;
    }

    public String getPaymentsource() {
        return paymentsource;
    }

    public void setPaymentsource(String paymentsource) {
        this.paymentsource = paymentsource;
    }

    public double getReleaseduserid() {
        return releaseduserid;
    }

    public void setReleaseduserid(double releaseduserid) {
        this.releaseduserid = releaseduserid;
    }

    public double getPoundage() {
        return poundage;
    }

    public void setPoundage(double poundage) {
        this.poundage = poundage;
    }

    public double getRemainamount() {
        return remainamount;
    }

    public void setRemainamount(double remainamount) {
        this.remainamount = remainamount;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getRiskmanagement() {
        return riskmanagement;
    }

    public void setRiskmanagement(String riskmanagement) {
        this.riskmanagement = riskmanagement;
    }

    /**
     * Returns the stored name only; it stays null until setPeriodtypeidName is called, whatever
     * periodtypeid holds.
     */
    public String getPeriodtypeidName() {
        return periodtypeidName;
    }

    public void setPeriodtypeidName(String periodtypeidName) {
        this.periodtypeidName = periodtypeidName;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getPeriodtypeid() {
        return periodtypeid;
    }

    public void setPeriodtypeid(int periodtypeid) {
        this.periodtypeid = periodtypeid;
    }

    public double getIscooperationshow() {
        return iscooperationshow;
    }

    public void setIscooperationshow(double iscooperationshow) {
        this.iscooperationshow = iscooperationshow;
    }

    public double getIsnewlender() {
        return isnewlender;
    }

    public void setIsnewlender(double isnewlender) {
        this.isnewlender = isnewlender;
    }

    public long getApprovaldate() {
        return approvaldate;
    }

    public void setApprovaldate(long approvaldate) {
        this.approvaldate = approvaldate;
    }

    public int getRepaymenttypeid() {
        return repaymenttypeid;
    }

    public void setRepaymenttypeid(int repaymenttypeid) {
        this.repaymenttypeid = repaymenttypeid;
    }

    public String getEnterpriseintroduce() {
        return enterpriseintroduce;
    }

    public void setEnterpriseintroduce(String enterpriseintroduce) {
        this.enterpriseintroduce = enterpriseintroduce;
    }

    public double getProjectamount() {
        return projectamount;
    }

    public void setProjectamount(double projectamount) {
        this.projectamount = projectamount;
    }

    public int getStatusid() {
        return statusid;
    }

    public void setStatusid(int statusid) {
        this.statusid = statusid;
    }

    public double getRate() {
        return rate;
    }

    public void setRate(double rate) {
        this.rate = rate;
    }

    public String getCooperationdescription() {
        return cooperationdescription;
    }

    public void setCooperationdescription(String cooperationdescription) {
        this.cooperationdescription = cooperationdescription;
    }

    public String getLoansecurity() {
        return loansecurity;
    }

    public void setLoansecurity(String loansecurity) {
        this.loansecurity = loansecurity;
    }

    public long getProjectenddate() {
        return projectenddate;
    }

    public void setProjectenddate(long projectenddate) {
        this.projectenddate = projectenddate;
    }

    public int getIsdraw() {
        return isdraw;
    }

    public void setIsdraw(int isdraw) {
        this.isdraw = isdraw;
    }

    public int getApprovaladminuserid() {
        return approvaladminuserid;
    }

    public void setApprovaladminuserid(int approvaladminuserid) {
        this.approvaladminuserid = approvaladminuserid;
    }

    public double getMaxbidamount() {
        return maxbidamount;
    }

    public void setMaxbidamount(double maxbidamount) {
        this.maxbidamount = maxbidamount;
    }

    public String getProjectintroduce() {
        return projectintroduce;
    }

    public void setProjectintroduce(String projectintroduce) {
        this.projectintroduce = projectintroduce;
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public double getFunding() {
        return funding;
    }

    public void setFunding(double funding) {
        this.funding = funding;
    }

    public double getProcess() {
        return process;
    }

    public void setProcess(double process) {
        this.process = process;
    }

    public int getProjectduration() {
        return projectduration;
    }

    public void setProjectduration(int projectduration) {
        this.projectduration = projectduration;
    }

    public long getBidstartdate() {
        return bidstartdate;
    }

    public void setBidstartdate(long bidstartdate) {
        this.bidstartdate = bidstartdate;
    }

    public String getSecurityguarantee() {
        return securityguarantee;
    }

    public void setSecurityguarantee(String securityguarantee) {
        this.securityguarantee = securityguarantee;
    }

    public int getLoanuseid() {
        return loanuseid;
    }

    public void setLoanuseid(int loanuseid) {
        this.loanuseid = loanuseid;
    }

    public int getLoantypeid() {
        return loantypeid;
    }

    public void setLoantypeid(int loantypeid) {
        this.loantypeid = loantypeid;
    }

    public double getMinbidamount() {
        return minbidamount;
    }

    public void setMinbidamount(double minbidamount) {
        this.minbidamount = minbidamount;
    }

    public int getBids() {
        return bids;
    }

    public void setBids(int bids) {
        this.bids = bids;
    }

    public int getProjectcategoryid() {
        return projectcategoryid;
    }

    public void setProjectcategoryid(int projectcategoryid) {
        this.projectcategoryid = projectcategoryid;
    }

    public String getLoanperiod() {
        return loanperiod;
    }

    public void setLoanperiod(String loanperiod) {
        this.loanperiod = loanperiod;
    }

    public double getIsriskmanagement() {
        return isriskmanagement;
    }

    public void setIsriskmanagement(double isriskmanagement) {
        this.isriskmanagement = isriskmanagement;
    }

    public String getPaymentinstructions() {
        return paymentinstructions;
    }

    public void setPaymentinstructions(String paymentinstructions) {
        this.paymentinstructions = paymentinstructions;
    }

    public String getProjectId() {
        return projectId;
    }

    /**
     * Accepts null and empty strings alike, since the bean treats no field as required.
     */
    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }
}
