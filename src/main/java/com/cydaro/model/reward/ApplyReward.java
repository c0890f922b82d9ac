/*
 * Bundles an ApplyTotal summary with a list of ApplyUser entries. Both setters store the reference
 * they are given, so the totals are not computed from the list and the two can disagree.
 */
package com.cydaro.model.reward;

import java.io.Serializable;
import java.util.List;

public class ApplyReward implements Serializable {
    private ApplyTotal applyTotal;
    private List<ApplyUser> list;

    public com.cydaro.model.reward.ApplyTotal getApplyTotal() {
        return applyTotal;
    }

    public void setApplyTotal(com.cydaro.model.reward.ApplyTotal applyTotal) {
        this.applyTotal = applyTotal;
    }

    public List<ApplyUser> getList() {
        return list;
    }

    public void setList(List<ApplyUser> list) {
        this.list = list;
    }
}
