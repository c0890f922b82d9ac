/*
 * Loads the logged-in user's asset info once on creation and shows four income amounts, each
 * formatted with ArithUtils.formatTwoDecimals. The request's success callback stores the result
 * and calls showIncome; on error the text views keep their layout defaults.
 */
package com.cydaro.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cydaro.R;
import com.cydaro.api.UserApi;
import com.cydaro.api.body.ErrorBody;
import com.cydaro.g.session.SessionUtil;
import com.cydaro.model.user.UserAssetInfo;
import com.cydaro.network.ApiRequest;
import com.cydaro.network.CommonParams;
import com.cydaro.network.RetrofitFactory;
import com.cydaro.network.ResultCallback;
import com.cydaro.util.ArithUtils;

public class IncomeActivity extends Activity{

    @Bind(R.id.income_income)
    TextView incomeIncome;
    @Bind(R.id.income_incomedInterest)
    TextView incomeIncomedInterest;
    @Bind(R.id.income_receivableInterest)
    TextView incomeReceivableInterest;
    @Bind(R.id.income_bounsAmount)
    TextView incomeBounsAmount;

    private UserAssetInfo userAssetInfo;


    /**
     * Starts this screen only with a logged-in session; otherwise it sends the user to login.
     */
    public static void start(Context context) {

        if (SessionUtil.isLoggedIn()){
            Intent intent = new Intent(context, IncomeActivity.class);
            context.startActivity(intent);
        }else{
            LoginActivity.start(context);
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_income);
        // Must follow setContentView so the binder finds the four views before loadUserAssetInfo
        // can reach showIncome.
        ButterKnife.bind(this);

        loadUserAssetInfo();
    }

    /*加载用户资产信息*/
    private void loadUserAssetInfo(){
        // The request is built with this activity as its context and the shared common parameters,
        // the same asset-info call the fund detail screen makes.
        ApiRequest<UserAssetInfo> request = new ApiRequest.Builder<UserAssetInfo>(this)
                .call(RetrofitFactory.getRetrofit().create(UserApi.class).getUserAssetInfo(CommonParams.commonParams()))
                .build();

        request.execute(new ResultCallback<UserAssetInfo>() {
            @Override
            public void onSuccess(UserAssetInfo info) {

                userAssetInfo = info;

                showIncome();

            }

            @Override
            public void onError(ErrorBody error) {

            }
        });

    }

    /*显示收益信息*/
    private void showIncome() {

        // Guards against a null result; in that case the views are left unchanged.
        if(userAssetInfo != null ){

            incomeIncomedInterest.setText(ArithUtils.formatTwoDecimals(userAssetInfo.getIncomedInterest()));

            incomeReceivableInterest.setText(ArithUtils.formatTwoDecimals(userAssetInfo.getReceivableInterest()));

            incomeBounsAmount.setText(ArithUtils.formatTwoDecimals(userAssetInfo.getBounsAmount()));

            incomeIncome.setText(ArithUtils.formatTwoDecimals(userAssetInfo.getIncome()));
        }

    }

}
