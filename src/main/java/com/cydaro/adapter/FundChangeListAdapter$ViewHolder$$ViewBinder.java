/*
 * Connects a FundChangeListAdapter.ViewHolder to the five TextViews of one row. bind looks up each
 * id in source through the ButterKnife Finder and stores the cast view in the matching holder
 * field. unbind clears those same fields so the holder no longer refers to the row's views.
 */
package com.cydaro.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cydaro.R;

public class FundChangeListAdapter$ViewHolder$$ViewBinder<T extends FundChangeListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description when the id is absent, so the row
    // layout must contain every one of these ids.
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.tv_time, "field 'tvTime'");
    view = finder.findRequiredView(source, R.id.tv_state, "field 'tvState'");
    target.tvState = finder.castView(view, R.id.tv_state, "field 'tvState'");
    view = finder.findRequiredView(source, R.id.tv_des, "field 'tvDes'");
    target.tvDes = finder.castView(view, R.id.tv_des, "field 'tvDes'");
    view = finder.findRequiredView(source, R.id.tv_createdate, "field 'tvCreatedate'");
    target.tvCreatedate = finder.castView(view, R.id.tv_createdate, "field 'tvCreatedate'");
    view = finder.findRequiredView(source, R.id.tv_value, "field 'tvValue'");
    target.tvValue = finder.castView(view, R.id.tv_value, "field 'tvValue'");
  }

  /**
   * Sets back to null exactly the fields that bind assigned, so a field added to bind needs a
   * matching line here.
   */
  @Override public void unbind(T target) {
    target.tvTime = null;
    target.tvState = null;
    target.tvDes = null;
    target.tvCreatedate = null;
    target.tvValue = null;
  }
}
