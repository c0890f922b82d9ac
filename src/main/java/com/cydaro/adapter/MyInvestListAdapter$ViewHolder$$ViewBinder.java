/*
 * Connects a MyInvestListAdapter.ViewHolder to the eight views of a row: seven TextViews plus the
 * Button myinvestRecordBtn. bind fetches each id from source as a required view, casts it to the
 * field's declared type and stores it on the holder. unbind later sets all eight fields to null.
 * The two methods must list the same fields.
 */
package com.cydaro.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cydaro.R;

public class MyInvestListAdapter$ViewHolder$$ViewBinder<T extends MyInvestListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    // One local is reused for every lookup. Each value is consumed by the castView call right
    // after it.
    View view;
    // A missing id makes findRequiredView fail with the quoted field name, so every layout used
    // with this holder must contain all eight ids.
    view = finder.findRequiredView(source, R.id.myinvest_record_title, "field 'myinvestRecordTitle'");
    target.myinvestRecordTitle = finder.castView(view, R.id.myinvest_record_title, "field 'myinvestRecordTitle'");
    view = finder.findRequiredView(source, R.id.myinvest_record_agreement, "field 'myinvestRecordAgreement'");
    target.myinvestRecordAgreement = finder.castView(view, R.id.myinvest_record_agreement, "field 'myinvestRecordAgreement'");
    view = finder.findRequiredView(source, R.id.myinvest_record_receivableamount, "field 'myinvestRecordReceivableamount'");
    target.myinvestRecordReceivableamount = finder.castView(view, R.id.myinvest_record_receivableamount, "field 'myinvestRecordReceivableamount'");
    view = finder.findRequiredView(source, R.id.myinvest_record_rate, "field 'myinvestRecordRate'");
    target.myinvestRecordRate = finder.castView(view, R.id.myinvest_record_rate, "field 'myinvestRecordRate'");
    view = finder.findRequiredView(source, R.id.myinvest_record_repayamount, "field 'myinvestRecordRepayamount'");
    target.myinvestRecordRepayamount = finder.castView(view, R.id.myinvest_record_repayamount, "field 'myinvestRecordRepayamount'");
    view = finder.findRequiredView(source, R.id.myinvest_record_interest, "field 'myinvestRecordInterest'");
    target.myinvestRecordInterest = finder.castView(view, R.id.myinvest_record_interest, "field 'myinvestRecordInterest'");
    view = finder.findRequiredView(source, R.id.myinvest_record_amount, "field 'myinvestRecordAmount'");
    target.myinvestRecordAmount = finder.castView(view, R.id.myinvest_record_amount, "field 'myinvestRecordAmount'");
    // The only non-TextView field. castView turns the found view into a Button, so this id must
    // name a Button in the layout.
    view = finder.findRequiredView(source, R.id.myinvest_record_btn, "field 'myinvestRecordBtn'");
    target.myinvestRecordBtn = finder.castView(view, R.id.myinvest_record_btn, "field 'myinvestRecordBtn'");
  }

  /**
   * Nulling the fields drops the holder's references to the row views while the holder object
   * itself may stay in use.
   */
  @Override public void unbind(T target) {
    target.myinvestRecordTitle = null;
    target.myinvestRecordAgreement = null;
    target.myinvestRecordReceivableamount = null;
    target.myinvestRecordRate = null;
    target.myinvestRecordRepayamount = null;
    target.myinvestRecordInterest = null;
    target.myinvestRecordAmount = null;
    target.myinvestRecordBtn = null;
  }
}
