/*
 * Connects the invite screen's layout to an InviteActivity. It looks up four views by id and
 * stores each one in the matching field of the target, then wires the invite-rule and apply views
 * to the target's onClick. unbind clears the stored fields, so bind must run first, and the fields
 * are null again afterwards.
 */
package com.cydaro.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cydaro.R;
import com.cydaro.ui.AutoExchangeListView;
import com.cydaro.ui.HeadNavigationBar;

public class InviteActivity$$ViewBinder<T extends com.cydaro.activity.InviteActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is absent from source.
    // castView fails the same way if the view is not of the field's type.
    view = finder.findRequiredView(source, R.id.invite_code, "field 'inviteCode'");
    target.inviteCode = finder.castView(view, R.id.invite_code, "field 'inviteCode'");
    view = finder.findRequiredView(source, R.id.invite_gzh, "field 'inviteGzh'");
    target.inviteGzh = finder.castView(view, R.id.invite_gzh, "field 'inviteGzh'");
    view = finder.findRequiredView(source, R.id.lv, "field 'lv'");
    target.lv = finder.castView(view, R.id.lv, "field 'lv'");
    view = finder.findRequiredView(source, R.id.navigation_bar, "field 'navigationBar'");
    target.navigationBar = finder.castView(view, R.id.navigation_bar, "field 'navigationBar'");
    // Both click views share one handler, and the target's onClick tells them apart by view id.
    // DebouncingOnClickListener drops a click that follows another too closely, so a rapid double
    // tap runs onClick once.
    view = finder.findRequiredView(source, R.id.invite_rule, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.apply, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the fields are reset here; the listeners set in bind stay on their views.
   */
  @Override
  public void unbind(T target) {
    target.inviteCode = null;
    target.inviteGzh = null;
    target.lv = null;
    target.navigationBar = null;
  }
}
