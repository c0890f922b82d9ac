/*
 * Shows the user's income as text and opens IncomeActivity when that text or the root view is
 * tapped. onCreateView inflates the layout and binds the fields, and onActivityCreated then runs
 * the empty initData and initView hooks. onDestroyView unbinds, so the fields are null outside the
 * view's lifetime. Data arrives only through updateIncome, which formats the income to two
 * decimals. Getters expose the text and toggle views to other code.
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
import com.cydaro.activity.IncomeActivity;
import com.cydaro.fragment.BaseFragment;
import com.cydaro.model.user.UserAssetInfo;
import com.cydaro.ui.ToggleMoneyImageView;
import com.cydaro.util.ArithUtils;

public class MyIncomeFragment extends BaseFragment {

    @Bind(R.id.tv_my_income)
    TextView tvMyIncome;
    @Bind(R.id.toggleMoney)
    ToggleMoneyImageView toggleMoney;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_income, container, false);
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

    public void updateIncome(UserAssetInfo userAssetInfo) {
        // The field is null before onCreateView or after unbind, and this check makes updateIncome
        // a no-op in that case.
        if (tvMyIncome == null) return;
        // Null asset info falls back to a zero display rather than keeping the previous amount.
        if (userAssetInfo == null) {
            tvMyIncome.setText("0.00");
        } else {
            tvMyIncome.setText(ArithUtils.formatTwoDecimals(userAssetInfo.getIncome()));
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    /**
     * The root id is included so a tap on the whole container acts like a tap on the income text.
     */
    @OnClick({R.id.tv_my_income, R.id.root})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.root:
            case R.id.tv_my_income:
                IncomeActivity.start(getActivity());
                break;
            default:
                break;
        }

    }

    /**
     * This returns null after onDestroyView has unbound the fields.
     */
    public TextView getTvMyIncome() {
        return tvMyIncome;
    }

    public ToggleMoneyImageView getToggleMoney() {
        return toggleMoney;
    }
}
