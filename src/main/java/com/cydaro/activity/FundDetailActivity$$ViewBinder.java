/*
 * Connects FundDetailActivity to its layout: each required view is looked up by id, cast to the
 * field's type and stored. The total-amount text and the apply button also get click listeners
 * that forward to the activity's onClick. Unbind nulls every field set in bind, in the same order,
 * so the activity keeps no view references afterwards.
 */
package com.cydaro.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cydaro.R;
import com.cydaro.ui.ArcProgress;
import com.cydaro.ui.StateButton;

// Generated code from Butter Knife. Do not modify!
public class FundDetailActivity$$ViewBinder<T extends FundDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Called from ButterKnife.bind with the activity as both target and source; a missing id stops
   * binding with an error naming the field from the description string.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.acr_progress, "field 'acrProgress'");
    target.acrProgress = finder.castView(view, R.id.acr_progress, "field 'acrProgress'");
    view = finder.findRequiredView(source, R.id.tv_invest_day, "field 'tvInvestDay'");
    target.tvInvestDay = finder.castView(view, R.id.tv_invest_day, "field 'tvInvestDay'");
    view = finder.findRequiredView(source, R.id.tv_invest_minbidamount, "field 'tvInvestMinbidamount'");
    target.tvInvestMinbidamount = finder.castView(view, R.id.tv_invest_minbidamount, "field 'tvInvestMinbidamount'");
    view = finder.findRequiredView(source, R.id.tv_mayUseBalance, "field 'tvMayUseBalance'");
    target.tvMayUseBalance = finder.castView(view, R.id.tv_mayUseBalance, "field 'tvMayUseBalance'");
    view = finder.findRequiredView(source, R.id.tv_remainamount, "field 'tvRemainamount'");
    target.tvRemainamount = finder.castView(view, R.id.tv_remainamount, "field 'tvRemainamount'");
    view = finder.findRequiredView(source, R.id.tv_all, "field 'tvAll' and method 'onClick'");
    target.tvAll = finder.castView(view, R.id.tv_all, "field 'tvAll'");
    // DebouncingOnClickListener drops a rapid second click, so onClick runs once per tap; onClick
    // then branches on the view id, which is why both listeners can share it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    // Same wiring as the total-amount view: the field is stored first, then the listener is
    // attached to the same view.
    view = finder.findRequiredView(source, R.id.apply, "field 'apply' and method 'onClick'");
    target.apply = finder.castView(view, R.id.apply, "field 'apply'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_fundReceivableInterest, "field 'tvFundReceivableInterest'");
    target.tvFundReceivableInterest = finder.castView(view, R.id.tv_fundReceivableInterest, "field 'tvFundReceivableInterest'");
    view = finder.findRequiredView(source, R.id.tv_fundIncome, "field 'tvFundIncome'");
    target.tvFundIncome = finder.castView(view, R.id.tv_fundIncome, "field 'tvFundIncome'");
    view = finder.findRequiredView(source, R.id.tv_fundInvest, "field 'tvFundInvest'");
    target.tvFundInvest = finder.castView(view, R.id.tv_fundInvest, "field 'tvFundInvest'");
    view = finder.findRequiredView(source, R.id.tv_fundInvestTotal, "field 'tvFundInvestTotal'");
    target.tvFundInvestTotal = finder.castView(view, R.id.tv_fundInvestTotal, "field 'tvFundInvestTotal'");
  }

  /**
   * Must null exactly the fields bind assigned; a field added to bind but not here would keep its
   * view alive after unbind.
   */
  @Override public void unbind(T target) {
    target.acrProgress = null;
    target.tvInvestDay = null;
    target.tvInvestMinbidamount = null;
    target.tvMayUseBalance = null;
    target.tvRemainamount = null;
    target.tvAll = null;
    target.apply = null;
    target.tvFundReceivableInterest = null;
    target.tvFundIncome = null;
    target.tvFundInvest = null;
    target.tvFundInvestTotal = null;
  }
}
