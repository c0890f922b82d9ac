/*
 * Binds four views of a MyInvestActivity to its fields by id and releases them on unbind. bind
 * looks up each view as required, passing a field description for the finder's messages, then
 * casts it to the field's type. unbind nulls the same four fields so the target stops holding
 * them.
 */
package com.cydaro.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.cydaro.R;

public class MyInvestActivity$$ViewBinder<T extends MyInvestActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.spinner_project, "field 'spinnerProject'");
    target.spinnerProject = finder.castView(view, R.id.spinner_project, "field 'spinnerProject'");
    view = finder.findRequiredView(source, R.id.spinner_type, "field 'spinnerType'");
    target.spinnerType = finder.castView(view, R.id.spinner_type, "field 'spinnerType'");
    view = finder.findRequiredView(source, R.id.lv, "field 'lv'");
    target.lv = finder.castView(view, R.id.lv, "field 'lv'");
    view = finder.findRequiredView(source, R.id.ptr, "field 'ptr'");
    target.ptr = finder.castView(view, R.id.ptr, "field 'ptr'");
  }

  /**
   * Nulls every field set in bind, so the activity keeps no view references after unbinding.
   */
  @Override public void unbind(T target) {
    target.spinnerProject = null;
    target.spinnerType = null;
    target.lv = null;
    target.ptr = null;
  }
}
