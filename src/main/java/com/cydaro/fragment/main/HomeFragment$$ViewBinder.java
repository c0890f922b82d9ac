/*
 * Connects a HomeFragment's layout views to its fields and its click handler through Butter
 * Knife's ViewBinder contract. bind looks up each view by resource id through the Finder, casts it
 * into the matching field on the target, and attaches debouncing click listeners that forward to
 * target.onClick. unbind clears the fields again. bind has to run before the fragment reads those
 * fields, and unbind once the view is gone so the fragment stops holding old views.
 */
package com.cydaro.fragment.main;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cydaro.R;
import com.stx.xhb.xbanner.XBanner;

public class HomeFragment$$ViewBinder<T extends HomeFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with an error naming the quoted field or method when the id is absent
   * from source, so a layout missing any of these ids breaks binding instead of leaving a field
   * null.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.banner, "field 'banner'");
    target.banner = finder.castView(view, R.id.banner, "field 'banner'");
    view = finder.findRequiredView(source, R.id.tv_affiche, "field 'tvAffiche' and method 'onClick'");
    target.tvAffiche = finder.castView(view, R.id.tv_affiche, "field 'tvAffiche'");
    // Butter Knife's debouncing listener skips further clicks until the main thread has handled a
    // posted reset, so a fast double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_new_rate, "field 'tvNewRate'");
    target.tvNewRate = finder.castView(view, R.id.tv_new_rate, "field 'tvNewRate'");
    view = finder.findRequiredView(source, R.id.tv_rate, "field 'tvRate'");
    target.tvRate = finder.castView(view, R.id.tv_rate, "field 'tvRate'");
    view = finder.findRequiredView(source, R.id.tv_invest_month, "field 'tvInvestMonth'");
    target.tvInvestMonth = finder.castView(view, R.id.tv_invest_month, "field 'tvInvestMonth'");
    view = finder.findRequiredView(source, R.id.tv_minbidamount, "field 'tvMinbidamount'");
    target.tvMinbidamount = finder.castView(view, R.id.tv_minbidamount, "field 'tvMinbidamount'");
    view = finder.findRequiredView(source, R.id.tv_periodtypeidName, "field 'tvPeriodtypeidName'");
    target.tvPeriodtypeidName = finder.castView(view, R.id.tv_periodtypeidName, "field 'tvPeriodtypeidName'");
    view = finder.findRequiredView(source, R.id.tv_welfare_fund, "field 'tvWelfareFund'");
    target.tvWelfareFund = finder.castView(view, R.id.tv_welfare_fund, "field 'tvWelfareFund'");
    view = finder.findRequiredView(source, R.id.tv_project_title, "field 'tvProjectTitle'");
    target.tvProjectTitle = finder.castView(view, R.id.tv_project_title, "field 'tvProjectTitle'");
    // These five views get only a listener and no field, so target.onClick must tell them apart by
    // the clicked view's id.
    view = finder.findRequiredView(source, R.id.panic, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.invest, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.new_event, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.recommend, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.everyday_sign, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Only the nine bound fields are nulled. The click listeners stay attached to their views.
   */
  @Override public void unbind(T target) {
    target.banner = null;
    target.tvAffiche = null;
    target.tvNewRate = null;
    target.tvRate = null;
    target.tvInvestMonth = null;
    target.tvMinbidamount = null;
    target.tvPeriodtypeidName = null;
    target.tvWelfareFund = null;
    target.tvProjectTitle = null;
  }
}
