/*
 * Binds IncomeActivity's four income text views by id when ButterKnife.bind runs, and nulls the
 * same four fields on unbind.
 */
package com.cydaro.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cydaro.R;

// Generated code from Butter Knife. Do not modify!
public class IncomeActivity$$ViewBinder<T extends IncomeActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each id must exist in the bound layout; findRequiredView fails with the quoted field
   * description otherwise, and castView converts the found view to the field's TextView type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.income_income, "field 'incomeIncome'");
    target.incomeIncome = finder.castView(view, R.id.income_income, "field 'incomeIncome'");
    view = finder.findRequiredView(source, R.id.income_incomedInterest, "field 'incomeIncomedInterest'");
    target.incomeIncomedInterest = finder.castView(view, R.id.income_incomedInterest, "field 'incomeIncomedInterest'");
    view = finder.findRequiredView(source, R.id.income_receivableInterest, "field 'incomeReceivableInterest'");
    target.incomeReceivableInterest = finder.castView(view, R.id.income_receivableInterest, "field 'incomeReceivableInterest'");
    view = finder.findRequiredView(source, R.id.income_bounsAmount, "field 'incomeBounsAmount'");
    target.incomeBounsAmount = finder.castView(view, R.id.income_bounsAmount, "field 'incomeBounsAmount'");
  }

  /**
   * Clears every field bind assigned so the views can be released with the activity.
   */
  @Override public void unbind(T target) {
    target.incomeIncome = null;
    target.incomeIncomedInterest = null;
    target.incomeReceivableInterest = null;
    target.incomeBounsAmount = null;
  }
}
