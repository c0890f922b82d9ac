/*
 * Binds a FundChangeActivity's list view and SmartRefreshLayout to its fields by id when the
 * layout is bound, and sets both back to null on unbind.
 */
package com.cydaro.activity;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.cydaro.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

// Generated code from Butter Knife. Do not modify!
public class FundChangeActivity$$ViewBinder<T extends FundChangeActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description if the id is absent, so the layout must
    // contain both views.
    view = finder.findRequiredView(source, R.id.lv, "field 'lv'");
    target.lv = finder.castView(view, R.id.lv, "field 'lv'");
    view = finder.findRequiredView(source, R.id.smartLayout, "field 'smartLayout'");
    target.smartLayout = finder.castView(view, R.id.smartLayout, "field 'smartLayout'");
  }

  @Override public void unbind(T target) {
    target.lv = null;
    target.smartLayout = null;
  }
}
