/*
 * Wires PersonActivity's views from a layout source into its fields and click handlers through
 * ButterKnife's Finder, and clears the fields again in unbind. Each lookup is required, so a
 * layout missing any of these ids, or holding a view of the wrong type, fails inside bind instead
 * of leaving a null field. The avatar and the bank row both send taps to the same target.onClick,
 * so that method must tell them apart by the view it is given.
 */
package com.cydaro.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cydaro.R;

public class PersonActivity$$ViewBinder<T extends com.cydaro.activity.PersonActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The description names both the field and the method because this one view is stored and
        // also gets a click listener; the text is used only in the error raised when the view is
        // absent.
        view = finder.findRequiredView(source, R.id.person_avatar, "field 'personAvatar' and method 'onClick'");
        target.personAvatar = finder.castView(view, R.id.person_avatar, "field 'personAvatar'");
        // DebouncingOnClickListener ignores a further click that arrives before the previous one
        // has been handled, so a fast double tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.person_username, "field 'personUsername'");
        target.personUsername = finder.castView(view, R.id.person_username, "field 'personUsername'");
        view = finder.findRequiredView(source, R.id.person_realname, "field 'personRealname'");
        target.personRealname = finder.castView(view, R.id.person_realname, "field 'personRealname'");
        view = finder.findRequiredView(source, R.id.person_version, "field 'personVersion'");
        target.personVersion = finder.castView(view, R.id.person_version, "field 'personVersion'");
        view = finder.findRequiredView(source, R.id.tv_passport_num, "field 'tvPassportNum'");
        target.tvPassportNum = finder.castView(view, R.id.tv_passport_num, "field 'tvPassportNum'");
        view = finder.findRequiredView(source, R.id.tv_phone_num, "field 'tvPhoneNum'");
        target.tvPhoneNum = finder.castView(view, R.id.tv_phone_num, "field 'tvPhoneNum'");
        view = finder.findRequiredView(source, R.id.tv_is_set_huifu, "field 'tvIsSetHuifu'");
        target.tvIsSetHuifu = finder.castView(view, R.id.tv_is_set_huifu, "field 'tvIsSetHuifu'");
        view = finder.findRequiredView(source, R.id.tv_bank_name, "field 'tvBankName'");
        target.tvBankName = finder.castView(view, R.id.tv_bank_name, "field 'tvBankName'");
        view = finder.findRequiredView(source, R.id.tv_bank_num, "field 'tvBankNum'");
        target.tvBankNum = finder.castView(view, R.id.tv_bank_num, "field 'tvBankNum'");
        view = finder.findRequiredView(source, R.id.sv, "field 'sv'");
        target.sv = finder.castView(view, R.id.sv, "field 'sv'");
        // The bank row is looked up only to attach a listener; no field keeps it, which is why
        // unbind has nothing to clear for it.
        view = finder.findRequiredView(source, R.id.rl_bank, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only fields are nulled, so the activity stops holding the views; the listeners stay on
        // the views themselves.
        target.personAvatar = null;
        target.personUsername = null;
        target.personRealname = null;
        target.personVersion = null;
        target.tvPassportNum = null;
        target.tvPhoneNum = null;
        target.tvIsSetHuifu = null;
        target.tvBankName = null;
        target.tvBankNum = null;
        target.sv = null;
    }
}
