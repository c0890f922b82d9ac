/*
 * Connects the invite-user detail layout to an InviteUserDetailActivity. It finds the two totals
 * text views and the list view by id and stores them in the target, and unbind sets all three back
 * to null. A missing id or a wrong view type makes findRequiredView or castView fail with the
 * quoted field description.
 */
package com.cydaro.activity;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cydaro.R;

public class InviteUserDetailActivity$$ViewBinder<T extends com.cydaro.activity.InviteUserDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_cashBonusTotal, "field 'tvCashBonusTotal'");
    target.tvCashBonusTotal = finder.castView(view, R.id.tv_cashBonusTotal, "field 'tvCashBonusTotal'");
    view = finder.findRequiredView(source, R.id.tv_cashCouponTotal, "field 'tvCashCouponTotal'");
    target.tvCashCouponTotal = finder.castView(view, R.id.tv_cashCouponTotal, "field 'tvCashCouponTotal'");
    view = finder.findRequiredView(source, R.id.lv, "field 'lv'");
    target.lv = finder.castView(view, R.id.lv, "field 'lv'");
  }

  @Override
  public void unbind(T target) {
    target.tvCashBonusTotal = null;
    target.tvCashCouponTotal = null;
    target.lv = null;
  }
}
