/*
 * Finds the view pager and the bottom tab bar in a MainActivity's layout by id and stores them in
 * its fields, failing with the field name if either is missing or of the wrong type. unbind resets
 * both fields to null.
 */
package com.cydaro.activity;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import com.cydaro.R;
import com.cydaro.ui.BottomTabBar;

public class MainActivity$$ViewBinder<T extends com.cydaro.activity.MainActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.view_pager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.view_pager, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.bottom_tar_bar, "field 'bottomTarBar'");
    target.bottomTarBar = finder.castView(view, R.id.bottom_tar_bar, "field 'bottomTarBar'");
  }

  @Override
  public void unbind(T target) {
    target.viewPager = null;
    target.bottomTarBar = null;
  }
}
