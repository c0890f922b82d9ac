/*
 * Butter Knife binder for SplashActivity: bind finds R.id.image in source and assigns it to
 * target.image, failing with a message naming the field if absent; unbind clears that field.
 */
package com.cydaro.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cydaro.R;

public class SplashActivity$$ViewBinder<T extends SplashActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {

    View view;
    view = finder.findRequiredView(source, R.id.image, "field 'image'");
    target.image = finder.castView(view, R.id.image, "field 'image'");
  }

  @Override public void unbind(T target) {

    target.image = null;
  }
}
