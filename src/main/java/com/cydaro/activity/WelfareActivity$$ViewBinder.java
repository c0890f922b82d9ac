/*
 * Finds sixteen views in a source layout and stores each one in a field of the target activity,
 * then clears the same fields on unbind. Each lookup is one findRequiredView call followed by
 * castView for the same id. The quoted field name is used only in the error message if either step
 * fails.
 */
package com.cydaro.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cydaro.R;

public class WelfareActivity$$ViewBinder<T extends WelfareActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The source is whatever the finder searches in, such as an activity or a view; the finder
   * decides how each id is resolved against it.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws rather than returning null when the id is absent, so a layout
    // missing any of these ids stops binding at that point and the later fields stay unset.
    view = finder.findRequiredView(source, R.id.invest_project_title, "field 'investProjectTitle'");
    // castView converts the view to the field's declared type, inferred from the assignment; a
    // view of another type fails here, with the field name in the message.
    target.investProjectTitle = finder.castView(view, R.id.invest_project_title, "field 'investProjectTitle'");
    view = finder.findRequiredView(source, R.id.invest_project_rate, "field 'investProjectRate'");
    target.investProjectRate = finder.castView(view, R.id.invest_project_rate, "field 'investProjectRate'");
    view = finder.findRequiredView(source, R.id.invest_project_loanperiod, "field 'investProjectLoanperiod'");
    target.investProjectLoanperiod = finder.castView(view, R.id.invest_project_loanperiod, "field 'investProjectLoanperiod'");
    view = finder.findRequiredView(source, R.id.invest_project_periodtypeid, "field 'investProjectPeriodtypeid'");
    target.investProjectPeriodtypeid = finder.castView(view, R.id.invest_project_periodtypeid, "field 'investProjectPeriodtypeid'");
    view = finder.findRequiredView(source, R.id.invest_project_minbidamount, "field 'investProjectMinbidamount'");
    target.investProjectMinbidamount = finder.castView(view, R.id.invest_project_minbidamount, "field 'investProjectMinbidamount'");
    view = finder.findRequiredView(source, R.id.invest_project_remainamount, "field 'investProjectRemainamount'");
    target.investProjectRemainamount = finder.castView(view, R.id.invest_project_remainamount, "field 'investProjectRemainamount'");
    view = finder.findRequiredView(source, R.id.imageView5, "field 'imageView5'");
    target.imageView5 = finder.castView(view, R.id.imageView5, "field 'imageView5'");
    view = finder.findRequiredView(source, R.id.invest_project_amount, "field 'investProjectAmount'");
    target.investProjectAmount = finder.castView(view, R.id.invest_project_amount, "field 'investProjectAmount'");
    view = finder.findRequiredView(source, R.id.invest_fg, "field 'investFg'");
    target.investFg = finder.castView(view, R.id.invest_fg, "field 'investFg'");
    view = finder.findRequiredView(source, R.id.invest_bg, "field 'investBg'");
    target.investBg = finder.castView(view, R.id.invest_bg, "field 'investBg'");
    view = finder.findRequiredView(source, R.id.invest_project_process, "field 'investProjectProcess'");
    target.investProjectProcess = finder.castView(view, R.id.invest_project_process, "field 'investProjectProcess'");
    view = finder.findRequiredView(source, R.id.invest_mayUseBalance, "field 'investMayUseBalance'");
    target.investMayUseBalance = finder.castView(view, R.id.invest_mayUseBalance, "field 'investMayUseBalance'");
    // The single view variable is reused for every lookup; only its value between the two calls of
    // a pair matters.
    view = finder.findRequiredView(source, R.id.invest_amount, "field 'investAmount'");
    target.investAmount = finder.castView(view, R.id.invest_amount, "field 'investAmount'");
    view = finder.findRequiredView(source, R.id.invest_btn, "field 'investBtn'");
    target.investBtn = finder.castView(view, R.id.invest_btn, "field 'investBtn'");
    view = finder.findRequiredView(source, R.id.invest_income, "field 'investIncome'");
    target.investIncome = finder.castView(view, R.id.invest_income, "field 'investIncome'");
    view = finder.findRequiredView(source, R.id.tv_projectintroduce, "field 'tvProjectintroduce'");
    target.tvProjectintroduce = finder.castView(view, R.id.tv_projectintroduce, "field 'tvProjectintroduce'");
  }

  /**
   * Nulls every field set in bind, in the same order, so the activity keeps no view references
   * after unbinding; the views themselves are not touched.
   */
  @Override public void unbind(T target) {
    target.investProjectTitle = null;
    target.investProjectRate = null;
    target.investProjectLoanperiod = null;
    target.investProjectPeriodtypeid = null;
    target.investProjectMinbidamount = null;
    target.investProjectRemainamount = null;
    target.imageView5 = null;
    target.investProjectAmount = null;
    target.investFg = null;
    target.investBg = null;
    target.investProjectProcess = null;
    target.investMayUseBalance = null;
    target.investAmount = null;
    target.investBtn = null;
    target.investIncome = null;
    target.tvProjectintroduce = null;
  }
}
