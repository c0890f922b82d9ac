/*
 * ButterKnife view binder for BonusListAdapter.ViewHolder: bind finds each of the eight required
 * views by resource id and casts it to the type of its holder field, and unbind nulls the same
 * eight fields. Each findRequiredView call passes a description naming the field, which
 * ButterKnife uses in the error it raises when the layout lacks that id.
 */
package com.cydaro.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cydaro.R;

public class BonusListAdapter$ViewHolder$$ViewBinder<T extends BonusListAdapter.ViewHolder>
    implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.bonus_bounsvalue, "field 'bonusBounsvalue'");
    target.bonusBounsvalue = finder.castView(view, R.id.bonus_bounsvalue, "field 'bonusBounsvalue'");
    view = finder.findRequiredView(source, R.id.bonus_loanperiod, "field 'bonusLoanperiod'");
    target.bonusLoanperiod = finder.castView(view, R.id.bonus_loanperiod, "field 'bonusLoanperiod'");
    view = finder.findRequiredView(source, R.id.bonus_bidamount, "field 'bonusBidamount'");
    target.bonusBidamount = finder.castView(view, R.id.bonus_bidamount, "field 'bonusBidamount'");
    view = finder.findRequiredView(source, R.id.bonus_sourcename, "field 'bonusSourcename'");
    target.bonusSourcename = finder.castView(view, R.id.bonus_sourcename, "field 'bonusSourcename'");
    view = finder.findRequiredView(source, R.id.bonus_validate, "field 'bonusValidate'");
    target.bonusValidate = finder.castView(view, R.id.bonus_validate, "field 'bonusValidate'");
    // bonusRecordBg is a LinearLayout rather than a TextView, so the view at bonus_record_bg must
    // be compatible with that type or the cast fails.
    view = finder.findRequiredView(source, R.id.bonus_record_bg, "field 'bonusRecordBg'");
    target.bonusRecordBg = finder.castView(view, R.id.bonus_record_bg, "field 'bonusRecordBg'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_state, "field 'tvState'");
    target.tvState = finder.castView(view, R.id.tv_state, "field 'tvState'");
  }

  @Override
  public void unbind(T target) {
    // Clearing every field bound above lets the holder outlive its views without keeping them
    // reachable; a field added to bind needs a matching line here.
    target.bonusBounsvalue = null;
    target.bonusLoanperiod = null;
    target.bonusBidamount = null;
    target.bonusSourcename = null;
    target.bonusValidate = null;
    target.bonusRecordBg = null;
    target.tvTitle = null;
    target.tvState = null;
  }
}
