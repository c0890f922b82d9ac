/*
 * Attaches the list view lv to an ApplyRewardDetailActivity and routes debounced clicks on the
 * apply view to its onClick. The apply view is not stored in a field, so unbind only clears lv.
 */
package com.cydaro.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cydaro.R;
import com.cydaro.ui.AutoExchangeListView;

public class ApplyRewardDetailActivity$$ViewBinder<T extends com.cydaro.activity.ApplyRewardDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv, "field 'lv'");
    target.lv = finder.castView(view, R.id.lv, "field 'lv'");
    // This lookup names only a method, so the view is used for the listener and never kept.
    view = finder.findRequiredView(source, R.id.apply, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View clicked
        ) {
          target.onClick(clicked);
        }
      });
  }

  @Override public void unbind(T target) {
    target.lv = null;
  }
}
