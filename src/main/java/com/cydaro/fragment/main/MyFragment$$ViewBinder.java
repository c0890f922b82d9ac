/*
 * Connects MyFragment to the views of its layout: bind looks up each view by resource id in the
 * given source, casts it to the matching field's type and stores it on the fragment, and also
 * wires a click listener on a number of views. Every click listener forwards to the fragment's
 * single onClick(View), which must tell the views apart by the View it receives. bind has to run
 * before the fragment touches any of these fields. unbind sets them back to null once the views go
 * away.
 */
package com.cydaro.fragment.main;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cydaro.R;
import com.cydaro.frame.ObservableScrollView;
import com.pixelcan.inkpageindicator.InkPageIndicator;

/**
 * The type parameter lets the binder serve MyFragment or any subclass, since it only reads and
 * writes fields and onClick declared on MyFragment.
 */
public class MyFragment$$ViewBinder<T extends MyFragment> implements ButterKnife.ViewBinder<T> {
    /**
     * Walks the lookups in a fixed order, each using the finder to search source for one id; if
     * any required id is absent the lookup throws, naming the description string, so no later
     * field gets bound.
     */
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup; each block overwrites it before use, so the value
        // from one id never leaks into the next.
        View view;
        // The description string only feeds error messages; if R.id.my_avatar were missing, the
        // failure would name "field 'myAvatar'".
        view = finder.findRequiredView(source, R.id.my_avatar, "field 'myAvatar'");
        // castView checks the found view against the requested type, so a layout that puts a
        // different widget under this id fails here instead of at a later use.
        target.myAvatar = finder.<SimpleDraweeView>castView(view, R.id.my_avatar, "field 'myAvatar'");
        view = finder.findRequiredView(source, R.id.my_mobile, "field 'myMobile'");
        target.myMobile = finder.<TextView>castView(view, R.id.my_mobile, "field 'myMobile'");
        view = finder.findRequiredView(source, R.id.view_pager, "field 'viewPager'");
        target.viewPager = finder.<ViewPager>castView(view, R.id.view_pager, "field 'viewPager'");
        view = finder.findRequiredView(source, R.id.indicator, "field 'indicator'");
        target.indicator = finder.<InkPageIndicator>castView(view, R.id.indicator, "field 'indicator'");
        // This id serves both as a field and as a click target, so its description names both
        // roles, and the same found view gets stored and also receives the listener below.
        view = finder.findRequiredView(source, R.id.tv_affiche, "field 'tvAffiche' and method 'onClick'");
        target.tvAffiche = finder.<TextView>castView(view, R.id.tv_affiche, "field 'tvAffiche'");
        // DebouncingOnClickListener drops clicks that arrive before a previous click has finished
        // being handled, so quick repeated taps do not call onClick twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // The listener captures target (hence the final parameter) and passes the clicked
                // view through, letting onClick switch on its id.
                target.onClick(v);
            }
        });
        // The scroll view is stored so the fragment can react to its scroll position; it gets no
        // listener here.
        view = finder.findRequiredView(source, R.id.sv, "field 'sv'");
        target.sv = finder.<ObservableScrollView>castView(view, R.id.sv, "field 'sv'");
        view = finder.findRequiredView(source, R.id.rl_tabbar, "field 'rlTabbar'");
        target.rlTabbar = finder.<RelativeLayout>castView(view, R.id.rl_tabbar, "field 'rlTabbar'");
        view = finder.findRequiredView(source, R.id.ll_head, "field 'llHead'");
        target.llHead = finder.<LinearLayout>castView(view, R.id.ll_head, "field 'llHead'");
        // Like the other money text views below, this one is only stored, so the fragment fills
        // its text after binding.
        view = finder.findRequiredView(source, R.id.tv_my_mayUseBalance, "field 'tvMyMayUseBalance'");
        target.tvMyMayUseBalance = finder.<TextView>castView(view, R.id.tv_my_mayUseBalance, "field 'tvMyMayUseBalance'");
        // ll_not_open and ll_open are two separate containers, each bound to its own field so the
        // fragment can show one or the other.
        view = finder.findRequiredView(source, R.id.ll_not_open, "field 'llNotOpen'");
        target.llNotOpen = finder.<LinearLayout>castView(view, R.id.ll_not_open, "field 'llNotOpen'");
        view = finder.findRequiredView(source, R.id.ll_open, "field 'llOpen'");
        target.llOpen = finder.<LinearLayout>castView(view, R.id.ll_open, "field 'llOpen'");
        view = finder.findRequiredView(source, R.id.tv_project_money, "field 'tvProjectMoney'");
        target.tvProjectMoney = finder.<TextView>castView(view, R.id.tv_project_money, "field 'tvProjectMoney'");
        view = finder.findRequiredView(source, R.id.tv_share_money, "field 'tvShareMoney'");
        target.tvShareMoney = finder.<TextView>castView(view, R.id.tv_share_money, "field 'tvShareMoney'");
        view = finder.findRequiredView(source, R.id.tv_transfer_money, "field 'tvTransferMoney'");
        target.tvTransferMoney = finder.<TextView>castView(view, R.id.tv_transfer_money, "field 'tvTransferMoney'");
        // From here on the views are click targets only: no field keeps them, so after bind they
        // are reachable only through their listeners and the view tree.
        view = finder.findRequiredView(source, R.id.ll_qq, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.ll_phone, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Each listener is a separate instance, but all of them forward to the same
        // target.onClick, so adding a clickable view means adding a lookup here and a case for its
        // id in onClick.
        view = finder.findRequiredView(source, R.id.btn_open_account, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.affiche_more, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.rl_good, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.iv_message, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.ll_my, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // recharge and withdrawals follow the same pattern; renaming either id in the layout
        // without changing it here makes bind fail at this lookup.
        view = finder.findRequiredView(source, R.id.recharge, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.withdrawals, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.my_invest, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_fundserials, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.rl_welfare, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.rl_ll_transfer, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.ll_bonus, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.ll_invite, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.ll_welfare, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // This is the last lookup; if every id above was found, bind returns with all fourteen
        // fields set.
        view = finder.findRequiredView(source, R.id.ll_sign, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    /**
     * Clears exactly the fourteen fields that bind assigned, so the fragment stops referring to
     * the old views. Views that only got a listener have no field to clear, and the listeners set
     * in bind stay on their views. A later bind must run before those fields are read again.
     */
    @Override
    public void unbind(T target) {
        target.myAvatar = null;
        target.myMobile = null;
        target.viewPager = null;
        target.indicator = null;
        target.tvAffiche = null;
        target.sv = null;
        target.rlTabbar = null;
        target.llHead = null;
        target.tvMyMayUseBalance = null;
        target.llNotOpen = null;
        target.llOpen = null;
        target.tvProjectMoney = null;
        target.tvShareMoney = null;
        target.tvTransferMoney = null;
    }
}
