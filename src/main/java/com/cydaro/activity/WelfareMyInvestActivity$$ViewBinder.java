/*
 * Binds the tab indicator and view pager fields of the target activity from the source layout, and
 * nulls both on unbind. Binding throws if either id is missing or its view has the wrong type.
 */
package com.cydaro.activity;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import com.cydaro.R;
import com.zhl.tabindicatorview.view.TabIndicatorView;

public class WelfareMyInvestActivity$$ViewBinder<T extends WelfareMyInvestActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tab_indicator, "field 'tabIndicator'");
    target.tabIndicator = finder.castView(view, R.id.tab_indicator, "field 'tabIndicator'");
    view = finder.findRequiredView(source, R.id.view_pager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.view_pager, "field 'viewPager'");
  }

  @Override public void unbind(T target) {
    target.tabIndicator = null;
    target.viewPager = null;
  }
}
