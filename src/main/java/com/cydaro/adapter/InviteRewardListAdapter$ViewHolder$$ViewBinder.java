/*
 * Connects an InviteRewardListAdapter.ViewHolder to the four TextViews of a reward row. bind finds
 * each required id in source and casts it into the matching holder field, and unbind sets those
 * fields back to null.
 */
package com.cydaro.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cydaro.R;

public class InviteRewardListAdapter$ViewHolder$$ViewBinder<T extends InviteRewardListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // Each lookup fails with the quoted field name if the layout lacks the id, so the row layout
    // must define all four.
    view = finder.findRequiredView(source, R.id.tv_username, "field 'tvUsername'");
    target.tvUsername = finder.castView(view, R.id.tv_username, "field 'tvUsername'");
    view = finder.findRequiredView(source, R.id.tv_typename, "field 'tvTypename'");
    target.tvTypename = finder.castView(view, R.id.tv_typename, "field 'tvTypename'");
    view = finder.findRequiredView(source, R.id.tv_reward, "field 'tvReward'");
    target.tvReward = finder.castView(view, R.id.tv_reward, "field 'tvReward'");
    view = finder.findRequiredView(source, R.id.tv_remark, "field 'tvRemark'");
    target.tvRemark = finder.castView(view, R.id.tv_remark, "field 'tvRemark'");
  }

  @Override public void unbind(T target) {
    target.tvUsername = null;
    target.tvTypename = null;
    target.tvReward = null;
    target.tvRemark = null;
  }
}
