/*
 * Binds four view fields of a ProjectIntroFragment by id from the source, and clears them on
 * unbind. Each id goes through findRequiredView, so a missing one stops binding with an error
 * naming its field. castView then converts the found view to the field's type. unbind nulls the
 * same four fields, so the fragment no longer holds views from a torn-down layout.
 */
package com.cydaro.fragment.project;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cydaro.R;

public class ProjectIntroFragment$$ViewBinder<T extends ProjectIntroFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.invest_project_projectintroduce, "field 'investProjectProjectintroduce'");
    target.investProjectProjectintroduce = finder.castView(view, R.id.invest_project_projectintroduce, "field 'investProjectProjectintroduce'");
    view = finder.findRequiredView(source, R.id.invest_project_enterpriseintroduce, "field 'investProjectEnterpriseintroduce'");
    target.investProjectEnterpriseintroduce = finder.castView(view, R.id.invest_project_enterpriseintroduce, "field 'investProjectEnterpriseintroduce'");
    view = finder.findRequiredView(source, R.id.invest_project_riskmanagement, "field 'investProjectRiskmanagement'");
    target.investProjectRiskmanagement = finder.castView(view, R.id.invest_project_riskmanagement, "field 'investProjectRiskmanagement'");
    view = finder.findRequiredView(source, R.id.invest_desc, "field 'investDesc'");
    target.investDesc = finder.castView(view, R.id.invest_desc, "field 'investDesc'");
  }

  /**
   * ProjectIntroFragment.onDestroyView reaches this through ButterKnife.unbind. After that,
   * showProject's null check on investProjectProjectintroduce skips writing to the cleared views.
   */
  @Override public void unbind(T target) {
    target.investProjectProjectintroduce = null;
    target.investProjectEnterpriseintroduce = null;
    target.investProjectRiskmanagement = null;
    target.investDesc = null;
  }
}
