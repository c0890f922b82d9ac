/*
 * Binds the three LinearLayout containers that ProjectRankFragment fills with investor rows, by id
 * from the source, and clears them on unbind. findRequiredView makes each id mandatory, and
 * castView hands the view to its field.
 */
package com.cydaro.fragment.project;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.cydaro.R;

public class ProjectRankFragment$$ViewBinder<T extends ProjectRankFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.invest_order_top, "field 'investOrderTop'");
    target.investOrderTop = finder.castView(view, R.id.invest_order_top, "field 'investOrderTop'");
    view = finder.findRequiredView(source, R.id.invest_order_last, "field 'investOrderLast'");
    target.investOrderLast = finder.castView(view, R.id.invest_order_last, "field 'investOrderLast'");
    // This is the header that ProjectRankFragment hides when there are at most three investors.
    view = finder.findRequiredView(source, R.id.invest_order_last_head, "field 'investOrderLastHead'");
    target.investOrderLastHead = finder.castView(view, R.id.invest_order_last_head, "field 'investOrderLastHead'");
  }

  @Override public void unbind(T target) {
    target.investOrderTop = null;
    target.investOrderLast = null;
    target.investOrderLastHead = null;
  }
}
