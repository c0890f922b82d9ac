/*
 * Butter Knife binder that fills a ProjectMyInvestFragment's lv and ptr fields from its inflated
 * views, and clears them again on unbind.
 */
package com.cydaro.fragment.invest;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.chanven.lib.cptr.PtrClassicFrameLayout;
import com.cydaro.R;

public class ProjectMyInvestFragment$$ViewBinder<T extends ProjectMyInvestFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails, naming the quoted field, when the id is absent from source.
    view = finder.findRequiredView(source, R.id.lv, "field 'lv'");
    target.lv = finder.castView(view, R.id.lv, "field 'lv'");
    view = finder.findRequiredView(source, R.id.ptr, "field 'ptr'");
    target.ptr = finder.castView(view, R.id.ptr, "field 'ptr'");
  }

  @Override public void unbind(T target) {
    target.lv = null;
    target.ptr = null;
  }
}
