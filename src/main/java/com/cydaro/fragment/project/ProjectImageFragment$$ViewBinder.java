/*
 * Binds a ProjectImageFragment's investImg field to the view with id invest_img in the source, and
 * sets that field back to null on unbind.
 */
package com.cydaro.fragment.project;

import android.view.View;
import android.widget.GridView;

import butterknife.ButterKnife;

import com.cydaro.R;

public class ProjectImageFragment$$ViewBinder<T extends ProjectImageFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description when invest_img is absent, so a
    // layout without that id cannot be bound.
    view = finder.findRequiredView(source, R.id.invest_img, "field 'investImg'");
    target.investImg = finder.castView(view, R.id.invest_img, "field 'investImg'");
  }

  @Override public void unbind(T target) {
    target.investImg = null;
  }
}
