/*
 * ButterKnife view binder for ApplyRewardListAdapter.ViewHolder: bind looks up the two required
 * text views by id and casts them into the holder's fields, and unbind clears those fields so the
 * holder drops its view references.
 */
package com.cydaro.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cydaro.R;

public class ApplyRewardListAdapter$ViewHolder$$ViewBinder<T extends ApplyRewardListAdapter.ViewHolder>
    implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_content, "field 'tvContent'");
    target.tvContent = finder.castView(view, R.id.tv_content, "field 'tvContent'");
  }

  @Override
  public void unbind(T target) {
    target.tvName = null;
    target.tvContent = null;
  }
}
