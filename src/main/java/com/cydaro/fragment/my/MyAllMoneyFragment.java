/*
 * Shows the user's balance as text and opens AssetActivity when that text or the root view is
 * tapped. onCreateView inflates the layout and binds the annotated fields. onActivityCreated runs
 * the empty initData and initView hooks, and onDestroyView unbinds. The view fields are therefore
 * null before the view exists and after it is destroyed. Other code pushes data in through
 * updateBalance and can reach both views through the getters.
 */
package com.cydaro.fragment.my;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cydaro.R;
import com.cydaro.activity.AssetActivity;
import com.cydaro.fragment.BaseFragment;
import com.cydaro.model.user.UserAssetInfo;
import com.cydaro.ui.ToggleMoneyImageView;
import com.cydaro.util.ArithUtils;

public class MyAllMoneyFragment extends BaseFragment {


    @Bind(R.id.tv_my_balance)
    TextView tvMyBalance;
    @Bind(R.id.toggleMoney)
    ToggleMoneyImageView toggleMoney;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_all_money, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initData();
        initView();
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {

    }

    public void updateBalance(UserAssetInfo userAssetInfo) {
        // This guard turns a call made outside the view's lifetime into a no-op instead of a
        // NullPointerException.
        if (tvMyBalance == null) return;
        // Missing asset info still shows a zero amount, so an old value is not left on screen.
        if (userAssetInfo == null) {
            tvMyBalance.setText("0.00");
        } else {
            tvMyBalance.setText(ArithUtils.formatTwoDecimals(userAssetInfo.getBalance()));
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @OnClick({R.id.tv_my_balance, R.id.root})
    public void onClick(View view) {
        switch (view.getId()) {
            // Both ids fall through to the same call, so tapping anywhere on the root opens the
            // asset screen just like tapping the amount.
            case R.id.root:
            case R.id.tv_my_balance:
                AssetActivity.start(getActivity());
                break;
            default:
                break;
        }

    }

    /**
     * This returns null once onDestroyView has unbound the fields.
     */
    public TextView getTvMyBalance() {
        return tvMyBalance;
    }

    public ToggleMoneyImageView getToggleMoney() {
        return toggleMoney;
    }
}
