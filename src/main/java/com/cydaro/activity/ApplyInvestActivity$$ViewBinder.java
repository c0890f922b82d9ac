/*
 * Attaches the invest screen's views to eleven fields of an ApplyInvestActivity, looking each one
 * up by id in the given source. Clicks on three of them (invest_all, rl_bouns and comfirm) all go
 * to the target's single onClick method through debouncing listeners. bind must run after the
 * target's layout is in place, because every lookup is required and fails if its id is absent.
 * unbind clears the same eleven fields but leaves the click listeners on the views.
 */
package com.cydaro.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cydaro.R;
import com.cydaro.ui.StateButton;

public class ApplyInvestActivity$$ViewBinder<T extends com.cydaro.activity.ApplyInvestActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView resolves each id against source and fails with the quoted description if the
   * view is missing. castView then casts the view to the type of the field being assigned.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, so each setOnClickListener call acts on the view found
    // just before it.
    View view;
    view = finder.findRequiredView(source, R.id.tv_rate, "field 'tvRate'");
    target.tvRate = finder.castView(view, R.id.tv_rate, "field 'tvRate'");
    view = finder.findRequiredView(source, R.id.tv_invest_month, "field 'tvInvestMonth'");
    target.tvInvestMonth = finder.castView(view, R.id.tv_invest_month, "field 'tvInvestMonth'");
    view = finder.findRequiredView(source, R.id.tv_remainamount, "field 'tvRemainamount'");
    target.tvRemainamount = finder.castView(view, R.id.tv_remainamount, "field 'tvRemainamount'");
    view = finder.findRequiredView(source, R.id.tv_my_money, "field 'tvMyMoney'");
    target.tvMyMoney = finder.castView(view, R.id.tv_my_money, "field 'tvMyMoney'");
    view = finder.findRequiredView(source, R.id.et_invest_money, "field 'etInvestMoney'");
    target.etInvestMoney = finder.castView(view, R.id.et_invest_money, "field 'etInvestMoney'");
    // The description names both a field and a method because this view is stored and also gets a
    // click listener.
    view = finder.findRequiredView(source, R.id.invest_all, "field 'investAll' and method 'onClick'");
    target.investAll = finder.castView(view, R.id.invest_all, "field 'investAll'");
    // The debouncing listener drops a second click that arrives before the first has been handled,
    // so a quick double tap reaches onClick once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View clicked
        ) {
          // The clicked view is passed on so the target's onClick can tell the three sources apart
          // by id.
          target.onClick(clicked);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_may_income, "field 'tvMayIncome'");
    target.tvMayIncome = finder.castView(view, R.id.tv_may_income, "field 'tvMayIncome'");
    view = finder.findRequiredView(source, R.id.rl_bouns, "field 'rlBouns' and method 'onClick'");
    target.rlBouns = finder.castView(view, R.id.rl_bouns, "field 'rlBouns'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View clicked
        ) {
          target.onClick(clicked);
        }
      });
    view = finder.findRequiredView(source, R.id.comfirm, "field 'comfirm' and method 'onClick'");
    target.comfirm = finder.castView(view, R.id.comfirm, "field 'comfirm'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View clicked
        ) {
          target.onClick(clicked);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_project_title, "field 'tvProjectTitle'");
    target.tvProjectTitle = finder.castView(view, R.id.tv_project_title, "field 'tvProjectTitle'");
    view = finder.findRequiredView(source, R.id.tv_bouns, "field 'tvBouns'");
    target.tvBouns = finder.castView(view, R.id.tv_bouns, "field 'tvBouns'");
  }

  /**
   * Only field references are cleared here, so any later use of these fields in the target sees
   * null.
   */
  @Override public void unbind(T target) {
    target.tvRate = null;
    target.tvInvestMonth = null;
    target.tvRemainamount = null;
    target.tvMyMoney = null;
    target.etInvestMoney = null;
    target.investAll = null;
    target.tvMayIncome = null;
    target.rlBouns = null;
    target.comfirm = null;
    target.tvProjectTitle = null;
    target.tvBouns = null;
  }
}
