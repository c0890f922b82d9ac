/*
 * Connects an InviteUserListAdapter.ViewHolder to its row views: one LinearLayout and four
 * TextViews. bind looks up each id in source as a required view and casts it to the field's
 * declared type. unbind nulls the same five fields so the holder drops its view references.
 */
package com.cydaro.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cydaro.R;

public class InviteUserListAdapter$ViewHolder$$ViewBinder<T extends InviteUserListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // castView turns the found View into the field's type, here LinearLayout. A layout where this
    // id names another view type would fail at this cast.
    view = finder.findRequiredView(source, R.id.ll, "field 'll'");
    target.ll = finder.castView(view, R.id.ll, "field 'll'");
    view = finder.findRequiredView(source, R.id.invite_record_mobile, "field 'inviteRecordMobile'");
    target.inviteRecordMobile = finder.castView(view, R.id.invite_record_mobile, "field 'inviteRecordMobile'");
    view = finder.findRequiredView(source, R.id.invite_record_creationdate, "field 'inviteRecordCreationdate'");
    target.inviteRecordCreationdate = finder.castView(view, R.id.invite_record_creationdate, "field 'inviteRecordCreationdate'");
    view = finder.findRequiredView(source, R.id.invite_record_bounsamount, "field 'inviteRecordBounsamount'");
    target.inviteRecordBounsamount = finder.castView(view, R.id.invite_record_bounsamount, "field 'inviteRecordBounsamount'");
    view = finder.findRequiredView(source, R.id.detail, "field 'detail'");
    target.detail = finder.castView(view, R.id.detail, "field 'detail'");
  }

  @Override public void unbind(T target) {
    target.ll = null;
    target.inviteRecordMobile = null;
    target.inviteRecordCreationdate = null;
    target.inviteRecordBounsamount = null;
    target.detail = null;
  }
}
