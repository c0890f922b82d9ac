/*
 * Binds MyIncomeFragment's income text and toggle views to its fields. Clicks on the income text
 * and on the root view are routed to the fragment's onClick through debouncing listeners.
 */
package com.cydaro.fragment.my;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cydaro.R;

public class MyIncomeFragment$$ViewBinder<T extends MyIncomeFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_my_income, "field 'tvMyIncome' and method 'onClick'");
    target.tvMyIncome = finder.castView(view, R.id.tv_my_income, "field 'tvMyIncome'");
    // The debouncing listener filters rapid repeat clicks before forwarding to onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.toggleMoney, "field 'toggleMoney'");
    target.toggleMoney = finder.castView(view, R.id.toggleMoney, "field 'toggleMoney'");
    // The root view is looked up only for its click listener, so it has no field and unbind has
    // nothing to clear for it.
    view = finder.findRequiredView(source, R.id.root, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the two fields are cleared; the click listeners stay attached to the views.
    target.tvMyIncome = null;
    target.toggleMoney = null;
  }
}
