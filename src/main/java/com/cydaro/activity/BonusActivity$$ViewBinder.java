/*
 * Binds BonusActivity's spinnerName, spinnerType, lv and smartLayout fields to views found by
 * resource id, and nulls them on unbind. Each cast takes its target type from the field it is
 * assigned to.
 */
package com.cydaro.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.cydaro.R;

public class BonusActivity$$ViewBinder<T extends com.cydaro.activity.BonusActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // As in every lookup here, a missing id fails the bind instead of leaving the field null.
    view = finder.findRequiredView(source, R.id.spinner_name, "field 'spinnerName'");
    target.spinnerName = finder.castView(view, R.id.spinner_name, "field 'spinnerName'");
    view = finder.findRequiredView(source, R.id.spinner_type, "field 'spinnerType'");
    target.spinnerType = finder.castView(view, R.id.spinner_type, "field 'spinnerType'");
    view = finder.findRequiredView(source, R.id.lv, "field 'lv'");
    target.lv = finder.castView(view, R.id.lv, "field 'lv'");
    view = finder.findRequiredView(source, R.id.smartLayout, "field 'smartLayout'");
    target.smartLayout = finder.castView(view, R.id.smartLayout, "field 'smartLayout'");
  }

  /**
   * Releases the four view references assigned in bind.
   */
  @Override public void unbind(T target) {
    target.spinnerName = null;
    target.spinnerType = null;
    target.lv = null;
    target.smartLayout = null;
  }
}
