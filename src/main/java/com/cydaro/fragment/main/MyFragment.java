/*
 * Drives the account screen: a header with avatar and mobile, asset totals, two swipeable child
 * pages, a one-line announcement and a grid of shortcuts. Views are bound in onCreateView, the
 * child pages and pager are built in onActivityCreated, and every onResume reloads data from the
 * server when a session exists or resets the screen to zeros otherwise. Asynchronous callbacks
 * store their results in userInfo, assetInfo and affiche, which the click handler later reads. A
 * shared moneyHidden flag and the maskedValues list let either child page mask or restore all six
 * amount fields together, and scrolling fades in the top tab bar.
 */
package com.cydaro.fragment.main;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.facebook.drawee.view.SimpleDraweeView;
import com.cydaro.R;
import com.cydaro.activity.AfficheActivity;
import com.cydaro.activity.BonusActivity;
import com.cydaro.activity.CashActivity;
import com.cydaro.activity.FundSerialsActivity;
import com.cydaro.activity.InviteActivity;
import com.cydaro.activity.LoginActivity;
import com.cydaro.activity.MsgActivity;
import com.cydaro.activity.MyFundActivity;
import com.cydaro.activity.MyProjectInvestActivity;
import com.cydaro.activity.PersonActivity;
import com.cydaro.activity.RechargeActivity;
import com.cydaro.activity.SignActivity;
import com.cydaro.activity.TransferActivity;
import com.cydaro.activity.WebActivity;
import com.cydaro.activity.WelfareMyInvestActivity;
import com.cydaro.adapter.FragmentPageAdapter;
import com.cydaro.api.AfficheApi;
import com.cydaro.api.UserApi;
import com.cydaro.api.body.ErrorBody;
import com.cydaro.config.PathConfig;
import com.cydaro.fragment.BaseFragment;
import com.cydaro.fragment.my.MyAllMoneyFragment;
import com.cydaro.fragment.my.MyIncomeFragment;
import com.cydaro.frame.ObservableScrollView;
import com.cydaro.frame.ScrollViewListener;
import com.cydaro.model.affiche.Affiche;
import com.cydaro.model.user.UserAssetInfo;
import com.cydaro.model.user.UserInfo;
import com.cydaro.network.ApiRequest;
import com.cydaro.network.CommonParams;
import com.cydaro.network.ResultCallback;
import com.cydaro.network.RetrofitFactory;
import com.cydaro.util.ArithUtils;
import com.cydaro.util.UserDbHelper;
import com.cydaro.g.session.SessionUtil;
import com.pixelcan.inkpageindicator.InkPageIndicator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyFragment extends BaseFragment {

    @Bind(R.id.my_avatar)
    SimpleDraweeView myAvatar;
    @Bind(R.id.my_mobile)
    TextView myMobile;

    @Bind(R.id.view_pager)
    ViewPager viewPager;
    @Bind(R.id.indicator)
    InkPageIndicator indicator;
    @Bind(R.id.tv_affiche)
    TextView tvAffiche;
    @Bind(R.id.sv)
    ObservableScrollView sv;
    @Bind(R.id.rl_tabbar)
    RelativeLayout rlTabbar;
    @Bind(R.id.ll_head)
    LinearLayout llHead;
    /**
     * The two child pages are created in initData, not bound. They supply the toggle buttons and
     * two of the text views that toggleMoneyMask masks.
     */
    private MyAllMoneyFragment allMoneyFragment;
    private MyIncomeFragment incomeFragment;
    @Bind(R.id.tv_my_mayUseBalance)
    TextView tvMyMayUseBalance;
    @Bind(R.id.ll_not_open)
    LinearLayout llNotOpen;
    @Bind(R.id.ll_open)
    LinearLayout llOpen;
    @Bind(R.id.tv_project_money)
    TextView tvProjectMoney;
    @Bind(R.id.tv_share_money)
    TextView tvShareMoney;
    @Bind(R.id.tv_transfer_money)
    TextView tvTransferMoney;

    /**
     * Holds the real amounts while they are masked, in the same order as the textViews array in
     * toggleMoneyMask, so index i restores field i.
     */
    private List<String> maskedValues = new ArrayList<>();
    /**
     * One flag shared by both child pages' toggle buttons, so tapping either one masks or unmasks
     * every amount on the screen.
     */
    boolean moneyHidden = false;
    /**
     * Height of the header, measured after the first layout. It stays 0 until then, and
     * updateTabbarAlpha uses it as the scroll distance for a full fade.
     */
    private int headHeight;

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every return to the screen, so a login, logout or balance change made in another
        // activity shows up here without recreating the fragment.
        refreshData();
    }

    /**
     * Last successful server results. They are kept so later taps and redraws can read them
     * without another request.
     */
    private UserInfo userInfo;
    private UserAssetInfo assetInfo;
    private Affiche affiche;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initData must run first: it creates the child fragments that initView places into the
        // pager list, and reversing the calls would hand the adapter nulls.
        initData();
        initView();
    }

    @Override
    public void initData() {
        allMoneyFragment = new MyAllMoneyFragment();
        incomeFragment = new MyIncomeFragment();
        // Posting defers the read until after layout. Reading the height directly here would
        // return 0 because the view has not been measured yet.
        llHead.post(new Runnable() {
            @Override
            public void run() {
                headHeight = llHead.getMeasuredHeight();
            }
        });
    }

    @Override
    public void initView() {
        List<BaseFragment> fragments = new ArrayList<>();
        fragments.add(allMoneyFragment);
        fragments.add(incomeFragment);
        // The child fragment manager makes the two pages belong to this fragment's lifecycle
        // instead of the activity's.
        FragmentPageAdapter tabPageAdapter = new FragmentPageAdapter(getChildFragmentManager(), fragments);
        viewPager.setAdapter(tabPageAdapter);
        indicator.setViewPager(viewPager);
        sv.setScrollViewListener(new ScrollViewListener() {
            @Override
            public void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldx, int oldy) {
                // Math.abs makes a negative overscroll offset count as a positive distance.
                // Otherwise it would fall into the fully transparent branch.
                updateTabbarAlpha(Math.abs(y));
            }
        });
        // attach the toggle listeners once the child fragments' views are available
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                allMoneyFragment.getToggleMoney().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Both listeners flip the same field and call the same method, so the two
                        // buttons act as one switch.
                        moneyHidden = !moneyHidden;
                        toggleMoneyMask();
                    }
                });
                incomeFragment.getToggleMoney().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        moneyHidden = !moneyHidden;
                        toggleMoneyMask();
                    }
                });
            }
        }, 1000);
    }

    /**
     * Masks or restores the amounts according to moneyHidden. Each call with the flag set first
     * captures the current texts, so calling it again after new data arrives re-masks the fresh
     * values instead of the stale ones.
     */
    private void toggleMoneyMask() {
        TextView[] textViews = {
                incomeFragment.getTvMyIncome(), allMoneyFragment.getTvMyBalance(), tvProjectMoney, tvShareMoney,
                tvTransferMoney, tvMyMayUseBalance};
        if (moneyHidden) {
            maskedValues.clear();
            // Example: with a balance of "1200.00" showing, the text is saved at its index and the
            // view then shows "****". Clearing the list first keeps the indices aligned with
            // textViews on every mask.
            for (int i = 0; i < textViews.length; i++) {
                maskedValues.add(textViews[i].getText().toString());
                textViews[i].setText("****");
            }
        } else {
            // Restoring depends on a previous mask having filled maskedValues with one entry per
            // view in the same order.
            for (int i = 0; i < textViews.length; i++) {
                textViews[i].setText(maskedValues.get(i));
            }
        }
    }

    /**
     * Fades the tab bar from transparent to a nearly opaque white (alpha 240) as the header
     * scrolls away. Example: with headHeight 400 and scrollY 100, the rate is 0.25 and the alpha
     * is (int)(0.25*240) = 60. Any scroll past 400 gives 240.
     */
    private void updateTabbarAlpha(int scrollY) {
        if (scrollY > headHeight) {
            rlTabbar.setBackgroundColor(Color.argb(240, 0xff, 0xff, 0xff));
        } else if (scrollY <= 0) {
            rlTabbar.setBackgroundColor(Color.argb(0, 0xff, 0xff, 0xff));
        } else {
            // Reached only when 0 < scrollY <= headHeight, so headHeight is at least 1 here. While
            // it is still 0, any positive scroll takes the first branch and there is no division
            // by zero.
            float rate = (float) scrollY / headHeight;
            rlTabbar.setBackgroundColor(Color.argb((int) (rate * 240.0), 0xff, 0xff, 0xff));
        }
    }

    private void refreshData() {
        // The four requests run independently, and each updates its own views when it returns, in
        // whatever order the responses arrive.
        if (SessionUtil.isLoggedIn()) {
            loadHuifuStatus();
            loadUserInfo();
            loadAssetInfo();
            loadUnreadMsgCount();
        } else {
            showLoggedOutState();
        }
        // The announcement is public, so it loads whether or not anyone is logged in.
        loadAffiche();
    }

    private void showLoggedOutState() {
        myAvatar.setImageURI(Uri.parse("res://" + getActivity().getPackageName() + "/" + R.drawable.default_avatar));
        myMobile.setText("未登陆");
        tvMyMayUseBalance.setText("0.00");
        tvProjectMoney.setText("0.00");
        tvShareMoney.setText("0.00");
        tvTransferMoney.setText("0.00");
        // Logged out, the open panel is shown and the not-open panel is hidden, the same as after
        // a successful loadHuifuStatus.
        llOpen.setVisibility(View.VISIBLE);
        llNotOpen.setVisibility(View.GONE);
        // Guards against a logout reset arriving before initData has created the child pages.
        // Passing null asks each page to clear its amount.
        if (allMoneyFragment != null && incomeFragment != null) {
            allMoneyFragment.updateBalance(null);
            incomeFragment.updateIncome(null);
        }
        // If the amounts were masked, this re-captures the reset zeros and masks them again, so
        // the screen stays hidden and unmasking later shows zeros, not an earlier user's balance.
        if (moneyHidden) {
            toggleMoneyMask();
        }
    }

    private void loadUserInfo() {
        UserApi userApi = RetrofitFactory.getRetrofit().create(UserApi.class);
        new ApiRequest.Builder<UserInfo>(getActivity())
                .call(userApi.getUserInfo(CommonParams.commonParams()))
                .build()
                .execute(new ResultCallback<UserInfo>() {
                    @Override
                    public void onSuccess(UserInfo result) {
                        // Returns early when the view has already been destroyed and unbound, so a
                        // late response does not touch null fields.
                        if (myMobile == null) return;
                        userInfo = result;
                        updateUserInfo();
                    }

                    @Override
                    public void onError(ErrorBody error) {
                    }
                });
    }

    private void updateUserInfo() {
        if (userInfo != null) {
            myMobile.setText(userInfo.getUser().getMobile());
            myAvatar.setImageURI(userInfo.getUser().getAvatar());
        }
    }

    private void loadAssetInfo() {
        UserApi userApi = RetrofitFactory.getRetrofit().create(UserApi.class);
        new ApiRequest.Builder<UserAssetInfo>(getActivity())
                .call(userApi.getUserAssetInfo(CommonParams.commonParams()))
                .build()
                .execute(new ResultCallback<UserAssetInfo>() {
                    @Override
                    public void onSuccess(UserAssetInfo result) {
                        if (tvMyMayUseBalance == null) return;
                        assetInfo = result;
                        updateAssetViews();
                    }

                    @Override
                    public void onError(ErrorBody error) {
                    }
                });
    }

    private void updateAssetViews() {
        if (assetInfo != null) {
            // Project money is interest plus principal still receivable. For example, 12.5 and
            // 1000 add to 1012.5, which is shown as two decimals.
            tvMyMayUseBalance.setText(ArithUtils.formatTwoDecimals(assetInfo.getMayUseBalance()));
            tvProjectMoney.setText(ArithUtils.formatTwoDecimals(
                    ArithUtils.add2(Double.valueOf(assetInfo.getReceivableInterest()),
                            Double.valueOf(assetInfo.getReceivablePrincipal()))));
            tvShareMoney.setText(ArithUtils.formatTwoDecimals(assetInfo.getFundReceivableInterest()));
            tvTransferMoney.setText(ArithUtils.formatTwoDecimals(assetInfo.getDebtReceivable()));
            // Both child pages get the same asset object, so their figures come from the same
            // response as the totals set above.
            allMoneyFragment.updateBalance(assetInfo);
            incomeFragment.updateIncome(assetInfo);
            // The new amounts were just written as plain text, so a masked screen is re-masked
            // with the new values captured.
            if (moneyHidden) {
                toggleMoneyMask();
            }
        }
    }

    private void loadAffiche() {
        AfficheApi afficheApi = RetrofitFactory.getRetrofit().create(AfficheApi.class);
        Map<String, String> params = new HashMap<>();
        // Paging parameters ask for only the first announcement, which is all the single title
        // line shows.
        params.put("start", "0");
        params.put("limit", "1");
        new ApiRequest.Builder<List<Affiche>>(getActivity())
                .call(afficheApi.getAllAffiche(CommonParams.withCommonParams(params)))
                .build()
                .execute(new ResultCallback<List<Affiche>>() {
                    @Override
                    public void onSuccess(List<Affiche> result) {
                        if (tvAffiche == null) return;
                        // An empty or null list leaves any earlier affiche and its title in place
                        // instead of clearing them.
                        if (result == null || result.size() == 0) {
                            return;
                        }
                        affiche = result.get(0);
                        updateAffiche();
                    }

                    @Override
                    public void onError(ErrorBody error) {
                    }
                });
    }

    private void updateAffiche() {
        if (affiche != null) {
            tvAffiche.setText(affiche.getTitle());
        }
    }

    private void loadUnreadMsgCount() {
        UserApi userApi = RetrofitFactory.getRetrofit().create(UserApi.class);
        Map<String, String> params = new HashMap<>();
        params.put("start", "0");
        params.put("limit", "1");
        new ApiRequest.Builder<String>(getActivity())
                .call(userApi.getUnReadMsgCount(CommonParams.withCommonParams(params)))
                .build()
                .execute(new ResultCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                    }

                    @Override
                    public void onError(ErrorBody error) {
                    }
                });
    }

    private void loadHuifuStatus() {
        UserApi userApi = RetrofitFactory.getRetrofit().create(UserApi.class);
        new ApiRequest.Builder<Object>(getActivity())
                .call(userApi.isOpenHuifu(CommonParams.commonParams()))
                .build()
                .execute(new ResultCallback<Object>() {
                    @Override
                    public void onSuccess(Object result) {
                        // A successful response means the account is open: show the open panel and
                        // hide the prompt to open one.
                        if (llOpen == null) return;
                        llOpen.setVisibility(View.VISIBLE);
                        llNotOpen.setVisibility(View.GONE);
                    }

                    @Override
                    public void onError(ErrorBody error) {
                        if (llOpen == null) return;
                        // Any error except code 12 switches to the not-open prompt. Code 12 leaves
                        // the panels as they were.
                        if (error.errorCode != 12) {
                            llOpen.setVisibility(View.GONE);
                            llNotOpen.setVisibility(View.VISIBLE);
                        }
                    }
                });
    }

    @OnClick({R.id.iv_message, R.id.ll_my, R.id.withdrawals, R.id.recharge, R.id.my_invest, R.id.tv_fundserials,
            R.id.rl_good, R.id.rl_welfare, R.id.rl_ll_transfer, R.id.ll_bonus, R.id.ll_invite, R.id.ll_welfare, R.id.ll_sign,
            R.id.ll_qq, R.id.ll_phone, R.id.btn_open_account, R.id.affiche_more, R.id.tv_affiche})
    public void onClick(View view) {
        // Every shortcut, the announcement included, requires a session. Logged-out taps open the
        // login screen instead.
        if (!SessionUtil.isLoggedIn()) {
            LoginActivity.start(getActivity());
            return;
        }
        switch (view.getId()) {
            case R.id.iv_message:
                MsgActivity.start(getActivity());
                break;
            case R.id.ll_my:
                PersonActivity.start(getActivity());
                break;
            case R.id.recharge:
                RechargeActivity.start(getActivity());
                break;
            case R.id.withdrawals:
                CashActivity.start(getActivity());
                break;
            case R.id.rl_good:
                MyProjectInvestActivity.start(getActivity());
                break;
            case R.id.rl_welfare:
                WelfareMyInvestActivity.start(getActivity());
                break;
            case R.id.rl_ll_transfer:
                TransferActivity.start(getActivity());
                break;
            case R.id.tv_fundserials:
                FundSerialsActivity.start(getActivity());
                break;
            case R.id.ll_bonus:
                BonusActivity.start(getActivity());
                break;
            case R.id.ll_welfare:
                MyFundActivity.start(getContext());
                break;
            case R.id.ll_invite:
                InviteActivity.start(getActivity());
                break;
            case R.id.ll_sign:
                SignActivity.start(getActivity());
                break;
            case R.id.ll_qq:
                openQqChat();
                break;
            case R.id.ll_phone:
                callService();
                break;
            case R.id.btn_open_account:
                // Uri.encode escapes the access token so characters such as & or = cannot break
                // the query string.
                WebActivity.openUrl(getActivity(),
                        PathConfig.getInternalPath("huifu/openaccount?accesstoken=" + Uri.encode(UserDbHelper.getAccessToken(getActivity().getApplication()))));
                break;
            case R.id.affiche_more:
                // Both announcement targets act only after loadAffiche has stored one, so taps
                // before the response or after an empty result do nothing.
                if (affiche != null) {
                    AfficheActivity.start(getActivity());
                }
                break;
            case R.id.tv_affiche:
                if (affiche != null) {
                    WebActivity.openUrl(getActivity(),
                            PathConfig.getInternalPath("v2/open/appAfficheDetail.jsp?id=" + affiche.getNewsinformationid()));
                }
                break;
        }
    }

    private void openQqChat() {
        try {
            // Catching the exception keeps the screen alive when no installed app handles this URI
            // scheme; startActivity then throws ActivityNotFoundException.
            startActivity(new Intent("android.intent.action.VIEW", Uri.parse("mqqwpa://im/chat?chat_type=wpa&uin=1000000001")));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void callService() {
        new MaterialDialog.Builder(getActivity()).title("拨号").content("400-555-0123").negativeText("取消").positiveText("确定")
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        // ACTION_DIAL only opens the dialer with the number filled in, so the user
                        // still places the call, and no call permission is needed.
                        Intent phoneIntent = new Intent("android.intent.action.DIAL", Uri.parse("tel:" + "4005550123"));
                        startActivity(phoneIntent);
                    }
                }).build().show();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields so the destroyed view can be released, and pending
        // callbacks see null and return early.
        ButterKnife.unbind(this);
    }
}
