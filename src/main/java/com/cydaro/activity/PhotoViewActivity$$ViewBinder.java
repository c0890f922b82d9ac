/*
 * Binds PhotoViewActivity's view pager and index label from the layout source into the activity's
 * fields, and unbind nulls both so the activity no longer holds those views.
 */
package com.cydaro.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.cydaro.R;

public class PhotoViewActivity$$ViewBinder<T extends com.cydaro.activity.PhotoViewActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Both lookups are required, so a layout lacking either id throws here rather than leaving
        // a null field.
        view = finder.findRequiredView(source, R.id.viewpager, "field 'viewpager'");
        target.viewpager = finder.castView(view, R.id.viewpager, "field 'viewpager'");
        view = finder.findRequiredView(source, R.id.tv_index, "field 'tvIndex'");
        target.tvIndex = finder.castView(view, R.id.tv_index, "field 'tvIndex'");
    }

    @Override
    public void unbind(T target) {
        target.viewpager = null;
        target.tvIndex = null;
    }
}
