/*
 * Shows the user's welfare fund figures. onCreate binds the views, points the header's more view
 * to FundChangeActivity, and requests asset info through UserApi wrapped in ApiRequest. On
 * success, three counters show the fund, used and expired amounts after ArithUtils.toInt. Clicking
 * go_to_fund_detail opens FundDetailActivity.
 */
package com.cydaro.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cydaro.R;
import com.cydaro.api.UserApi;
import com.cydaro.api.body.ErrorBody;
import com.cydaro.model.user.UserAssetInfo;
import com.cydaro.network.ApiRequest;
import com.cydaro.network.CommonParams;
import com.cydaro.network.RetrofitFactory;
import com.cydaro.network.ResultCallback;
import com.cydaro.ui.HeadNavigationBar;
import com.cydaro.util.ArithUtils;

/**
 *
 * 我的福利界面
 */
public class MyFundActivity extends BaseActivity {

    @Bind(R.id.tv_fund)
    TextView tvFund;
    @Bind(R.id.tv_used)
    TextView tvUsed;
    @Bind(R.id.tv_expired)
    TextView tvExpired;
    @Bind(R.id.headBar)
    HeadNavigationBar headBar;

    /**
     * Static launcher, so callers need only a Context to open this screen.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, MyFundActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_my_fund);
        // Binding has to run before initData and loadAssetInfo because both use the bound fields.
        // headBar and the text views are null until then.
        ButterKnife.bind(this);
        initViews();
        initData();

        loadAssetInfo();
    }

    @Override
    public void initViews() {

    }

    @Override
    public void initData() {
        headBar.getMoreView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FundChangeActivity.start(MyFundActivity.this);
            }
        });
    }

    private void loadAssetInfo() {
        new ApiRequest.Builder<UserAssetInfo>(this)
                .call(RetrofitFactory.getRetrofit().create(UserApi.class)
                        .getUserAssetInfo(CommonParams.commonParams()))
                .build()
                .execute(new ResultCallback<UserAssetInfo>() {
                    @Override
                    public void onSuccess(UserAssetInfo result) {
                        // Concatenating with "" turns the int into a String, so
                        // setText(CharSequence) is used and not setText(int), which would treat
                        // the number as a resource id.
                        tvFund.setText("" + ArithUtils.toInt(result.getWelfareFund()));
                        tvUsed.setText("" + ArithUtils.toInt(result.getFundInvestTotal()));
                        tvExpired.setText("" + ArithUtils.toInt(result.getExpireFundAmount()));
                    }

                    @Override
                    public void onError(ErrorBody errorBody) {

                    }
                });
    }



    @OnClick({R.id.go_to_fund_detail, R.id.tv_expired})
    public void onClick(View view) {
        // Only go_to_fund_detail navigates; any other bound id, such as tv_expired, reaches
        // default and does nothing.
        switch (view.getId()) {
            case R.id.go_to_fund_detail:
                FundDetailActivity.start(this);
                break;
            default:
                break;
        }
    }
}
