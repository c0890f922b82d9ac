/*
 * Binds views from a ProjectDetailActivity layout to fields of the activity and routes two views'
 * clicks to its onClick method. bind looks up each view by resource id in the source, casts it to
 * the field's type and assigns it to the target. rsvSmall and apply also get debounced click
 * listeners that call back into the target. unbind sets all fourteen fields back to null, so bind
 * must run before the activity reads them, and none of them may be used after unbind.
 */
package com.cydaro.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.daimajia.swipe.SwipeLayout;
import com.github.channguyen.rsv.RangeSliderView;
import com.cydaro.R;
import com.cydaro.ui.StateButton;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

// Generated code from Butter Knife. Do not modify!
public class ProjectDetailActivity$$ViewBinder<T extends com.cydaro.activity.ProjectDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The view variable is reused for every lookup, and each findRequiredView/castView pair fills
   * one field; the quoted description is what the finder reports if an id is missing from the
   * layout or the view has the wrong type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_rate, "field 'tvRate'");
    target.tvRate = finder.castView(view, R.id.tv_rate, "field 'tvRate'");
    view = finder.findRequiredView(source, R.id.tv_invest_month, "field 'tvInvestMonth'");
    target.tvInvestMonth = finder.castView(view, R.id.tv_invest_month, "field 'tvInvestMonth'");
    view = finder.findRequiredView(source, R.id.tv_minbidamount, "field 'tvMinbidamount'");
    target.tvMinbidamount = finder.castView(view, R.id.tv_minbidamount, "field 'tvMinbidamount'");
    view = finder.findRequiredView(source, R.id.tv_all_amount, "field 'tvAllAmount'");
    target.tvAllAmount = finder.castView(view, R.id.tv_all_amount, "field 'tvAllAmount'");
    // This view both fills a field and gets a listener, so its description names the field and the
    // method together.
    view = finder.findRequiredView(source, R.id.rsv_small, "field 'rsvSmall' and method 'onClick'");
    target.rsvSmall = finder.castView(view, R.id.rsv_small, "field 'rsvSmall'");
    // The listener is attached to the view just found, so it must be set before view is reassigned
    // on the next lookup.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View clicked
        ) {
          // Both listeners call the same onClick, so the activity must tell rsvSmall and apply
          // apart by the clicked view, for example by its id.
          target.onClick(clicked);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_closing_date, "field 'tvClosingDate'");
    target.tvClosingDate = finder.castView(view, R.id.tv_closing_date, "field 'tvClosingDate'");
    view = finder.findRequiredView(source, R.id.tv_project_title, "field 'tvProjectTitle'");
    target.tvProjectTitle = finder.castView(view, R.id.tv_project_title, "field 'tvProjectTitle'");
    view = finder.findRequiredView(source, R.id.tv_remainamount, "field 'tvRemainamount'");
    target.tvRemainamount = finder.castView(view, R.id.tv_remainamount, "field 'tvRemainamount'");
    view = finder.findRequiredView(source, R.id.tv_all, "field 'tvAll'");
    target.tvAll = finder.castView(view, R.id.tv_all, "field 'tvAll'");
    view = finder.findRequiredView(source, R.id.viewpagertab, "field 'viewpagertab'");
    target.viewpagertab = finder.castView(view, R.id.viewpagertab, "field 'viewpagertab'");
    view = finder.findRequiredView(source, R.id.viewpager, "field 'viewpager'");
    target.viewpager = finder.castView(view, R.id.viewpager, "field 'viewpager'");
    view = finder.findRequiredView(source, R.id.godfather, "field 'godfather'");
    target.godfather = finder.castView(view, R.id.godfather, "field 'godfather'");
    view = finder.findRequiredView(source, R.id.tv_pull_tip, "field 'tvPullTip'");
    target.tvPullTip = finder.castView(view, R.id.tv_pull_tip, "field 'tvPullTip'");
    // Same pattern as rsvSmall: the apply view fills its field and forwards debounced clicks to
    // onClick.
    view = finder.findRequiredView(source, R.id.apply, "field 'apply' and method 'onClick'");
    target.apply = finder.castView(view, R.id.apply, "field 'apply'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View clicked
        ) {
          target.onClick(clicked);
        }
      });
  }

  /**
   * Only the field references are cleared; the click listeners set in bind stay attached to their
   * views.
   */
  @Override public void unbind(T target) {
    target.tvRate = null;
    target.tvInvestMonth = null;
    target.tvMinbidamount = null;
    target.tvAllAmount = null;
    target.rsvSmall = null;
    target.tvClosingDate = null;
    target.tvProjectTitle = null;
    target.tvRemainamount = null;
    target.tvAll = null;
    target.viewpagertab = null;
    target.viewpager = null;
    target.godfather = null;
    target.tvPullTip = null;
    target.apply = null;
  }
}
