/*
 * Binds the six views of a WealthFragment.ViewHolder and clears them again. bind looks up each
 * view by id under the given source, casts it to the type of its holder field and assigns it.
 * unbind sets those same six fields back to null.
 */
package com.cydaro.fragment.main;

import android.view.View;

import butterknife.ButterKnife;

import com.cydaro.R;

public class WealthFragment$ViewHolder$$ViewBinder<T extends WealthFragment.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error if the id is missing under source. The quoted text
    // names the field in that error. castView then converts the found view to the field's declared
    // type.
    view = finder.findRequiredView(source, R.id.tv_rate, "field 'tvRate'");
    target.tvRate = finder.castView(view, R.id.tv_rate, "field 'tvRate'");
    view = finder.findRequiredView(source, R.id.tv_invest_month, "field 'tvInvestMonth'");
    target.tvInvestMonth = finder.castView(view, R.id.tv_invest_month, "field 'tvInvestMonth'");
    view = finder.findRequiredView(source, R.id.tv_periodtypeidName, "field 'tvPeriodtypeidName'");
    target.tvPeriodtypeidName = finder.castView(view, R.id.tv_periodtypeidName, "field 'tvPeriodtypeidName'");
    view = finder.findRequiredView(source, R.id.tv_remainamount, "field 'tvRemainamount'");
    target.tvRemainamount = finder.castView(view, R.id.tv_remainamount, "field 'tvRemainamount'");
    view = finder.findRequiredView(source, R.id.panic, "field 'panic'");
    target.panic = finder.castView(view, R.id.panic, "field 'panic'");
    view = finder.findRequiredView(source, R.id.debt_list, "field 'debtList'");
    target.debtList = finder.castView(view, R.id.debt_list, "field 'debtList'");
  }

  @Override
  public void unbind(T target) {
    // Every field assigned in bind is nulled here so the holder stops holding the views. A field
    // added to bind must also be cleared in this method.
    target.tvRate = null;
    target.tvInvestMonth = null;
    target.tvPeriodtypeidName = null;
    target.tvRemainamount = null;
    target.panic = null;
    target.debtList = null;
  }
}
