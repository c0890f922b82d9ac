/*
 * Binds four view fields of MyFundActivity from the inflated layout and sends taps on two views to
 * the activity's single onClick(View) method, in the generated ButterKnife form. bind looks up
 * each required view by id and casts it to the field's type; unbind clears the fields again, while
 * the click listeners stay on the views.
 */
package com.cydaro.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cydaro.R;

public class MyFundActivity$$ViewBinder<T extends MyFundActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_fund, "field 'tvFund'");
    target.tvFund = finder.castView(view, R.id.tv_fund, "field 'tvFund'");
    view = finder.findRequiredView(source, R.id.tv_used, "field 'tvUsed'");
    target.tvUsed = finder.castView(view, R.id.tv_used, "field 'tvUsed'");
    // tv_expired is both a field and a click source, and go_to_fund_detail shares the same
    // onClick, so that handler must tell the two apart by view.
    view = finder.findRequiredView(source, R.id.tv_expired, "field 'tvExpired' and method 'onClick'");
    target.tvExpired = finder.castView(view, R.id.tv_expired, "field 'tvExpired'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.headBar, "field 'headBar'");
    target.headBar = finder.castView(view, R.id.headBar, "field 'headBar'");
    view = finder.findRequiredView(source, R.id.go_to_fund_detail, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.tvFund = null;
    target.tvUsed = null;
    target.tvExpired = null;
    target.headBar = null;
  }
}
