/*
 * Binds the activity's head bar field to the view with that id in the source layout, and clears
 * that field again on unbind.
 */
package com.cydaro.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.cydaro.R;
import com.cydaro.ui.HeadNavigationBar;

public class WebActivity$$ViewBinder<T extends WebActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.headBar, "field 'headBar'");
    target.headBar = finder.castView(view, R.id.headBar, "field 'headBar'");
  }

  @Override public void unbind(T target) {
    // Dropping the reference means the activity no longer holds the view after unbinding.
    target.headBar = null;
  }
}
