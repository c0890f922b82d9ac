/*
 * ButterKnife view binder for DebtListAdapter.ViewHolder: bind looks up the seven required views
 * of a debt row by resource id and casts each into its holder field, and unbind nulls the same
 * seven fields. Each lookup passes a description naming its field, so a missing id is reported by
 * field name.
 */
package com.cydaro.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cydaro.R;

public class DebtListAdapter$ViewHolder$$ViewBinder<T extends DebtListAdapter.ViewHolder>
    implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.wealth_debt_title, "field 'wealthDebtTitle'");
    target.wealthDebtTitle = finder.castView(view, R.id.wealth_debt_title, "field 'wealthDebtTitle'");
    view = finder.findRequiredView(source, R.id.wealth_deb_srrsy, "field 'wealthDebSrrsy'");
    target.wealthDebSrrsy = finder.castView(view, R.id.wealth_deb_srrsy, "field 'wealthDebSrrsy'");
    view = finder.findRequiredView(source, R.id.wealth_debt_owingnumber, "field 'wealthDebtOwingnumber'");
    target.wealthDebtOwingnumber = finder.castView(view, R.id.wealth_debt_owingnumber, "field 'wealthDebtOwingnumber'");
    view = finder.findRequiredView(source, R.id.wealth_debt_priceforsale, "field 'wealthDebtPriceforsale'");
    target.wealthDebtPriceforsale = finder.castView(view, R.id.wealth_debt_priceforsale, "field 'wealthDebtPriceforsale'");
    view = finder.findRequiredView(source, R.id.wealth_debt_receivableamount, "field 'wealthDebtReceivableamount'");
    target.wealthDebtReceivableamount = finder.castView(view, R.id.wealth_debt_receivableamount, "field 'wealthDebtReceivableamount'");
    // The cast target comes from the holder field's declared type, so the view at wealth_debt_btn
    // must be compatible with it.
    view = finder.findRequiredView(source, R.id.wealth_debt_btn, "field 'wealthDebtBtn'");
    target.wealthDebtBtn = finder.castView(view, R.id.wealth_debt_btn, "field 'wealthDebtBtn'");
    // Like every lookup here this uses findRequiredView, so all seven ids must exist in the row
    // layout or binding fails.
    view = finder.findRequiredView(source, R.id.transfer_agreement, "field 'transferAgreement'");
    target.transferAgreement = finder.castView(view, R.id.transfer_agreement, "field 'transferAgreement'");
  }

  @Override
  public void unbind(T target) {
    // Every field set in bind is cleared here; keep the two methods in step when a view is added
    // to or removed from the holder.
    target.wealthDebtTitle = null;
    target.wealthDebSrrsy = null;
    target.wealthDebtOwingnumber = null;
    target.wealthDebtPriceforsale = null;
    target.wealthDebtReceivableamount = null;
    target.wealthDebtBtn = null;
    target.transferAgreement = null;
  }
}
