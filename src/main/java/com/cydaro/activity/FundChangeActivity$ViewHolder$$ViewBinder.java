/*
 * Fills a FundChangeActivity.ViewHolder's amount text view from a row's view tree and clears it on
 * unbind, so one holder can be bound per list row.
 */
package com.cydaro.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cydaro.R;

// Generated code from Butter Knife. Do not modify!
public class FundChangeActivity$ViewHolder$$ViewBinder<T extends FundChangeActivity.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_fund_money, "field 'tvFundMoney'");
    target.tvFundMoney = finder.castView(view, R.id.tv_fund_money, "field 'tvFundMoney'");
  }

  /**
   * Releases the only view reference the holder keeps.
   */
  @Override public void unbind(T target) {
    target.tvFundMoney = null;
  }
}
