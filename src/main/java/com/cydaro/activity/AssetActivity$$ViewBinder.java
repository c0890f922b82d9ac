/*
 * Binds five TextView fields of an AssetActivity to views found by resource id, and clears them
 * again. bind looks up each id as a required view, casts it to the field's type and assigns it.
 * unbind sets the same five fields back to null, so the activity stops holding the views.
 */
package com.cydaro.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.cydaro.R;

public class AssetActivity$$ViewBinder<T extends com.cydaro.activity.AssetActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is required, so an id missing from the bound layout fails with the quoted field
    // description. A field is never left null after bind returns.
    view = finder.findRequiredView(source, R.id.asset_balance, "field 'assetBalance'");
    target.assetBalance = finder.castView(view, R.id.asset_balance, "field 'assetBalance'");
    view = finder.findRequiredView(source, R.id.asset_mayUseBalance, "field 'assetMayUseBalance'");
    target.assetMayUseBalance = finder.castView(view, R.id.asset_mayUseBalance, "field 'assetMayUseBalance'");
    view = finder.findRequiredView(source, R.id.asset_frozen, "field 'assetFrozen'");
    target.assetFrozen = finder.castView(view, R.id.asset_frozen, "field 'assetFrozen'");
    view = finder.findRequiredView(source, R.id.asset_receivablePrincipal, "field 'assetReceivablePrincipal'");
    target.assetReceivablePrincipal = finder.castView(view, R.id.asset_receivablePrincipal, "field 'assetReceivablePrincipal'");
    view = finder.findRequiredView(source, R.id.asset_receivableInterest, "field 'assetReceivableInterest'");
    target.assetReceivableInterest = finder.castView(view, R.id.asset_receivableInterest, "field 'assetReceivableInterest'");
  }

  /**
   * Clears exactly the fields that bind assigned. After this, code in the activity that reaches
   * these fields would meet null.
   */
  @Override public void unbind(T target) {
    target.assetBalance = null;
    target.assetMayUseBalance = null;
    target.assetFrozen = null;
    target.assetReceivablePrincipal = null;
    target.assetReceivableInterest = null;
  }
}
