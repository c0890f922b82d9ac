/*
 * Shows the logged-in user's asset amounts. start sends the user to login when there is no
 * session. onCreate inflates the layout, binds the views and requests the asset info. On success
 * the result is stored, and each of five amounts is formatted to two decimals into its TextView.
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
import com.cydaro.network.ResultCallback;
import com.cydaro.network.RetrofitFactory;
import com.cydaro.util.ArithUtils;

public class AssetActivity extends Activity {

    @Bind(R.id.asset_mayUseBalance)
    TextView assetMayUseBalance;
    @Bind(R.id.asset_frozen)
    TextView assetFrozen;
    @Bind(R.id.asset_receivablePrincipal)
    TextView assetReceivablePrincipal;
    @Bind(R.id.asset_receivableInterest)
    TextView assetReceivableInterest;
    @Bind(R.id.asset_balance)
    TextView assetBalance;

    /**
     * Null until the first successful response. It is written only by the success callback and
     * read by showAssetInfo.
     */
    private UserAssetInfo assetInfo;

    /**
     * Opens this screen only when a session exists; otherwise it opens LoginActivity instead, so
     * this activity is normally reached while logged in.
     */
    public static void start(Context context) {
        if(SessionUtil.isLoggedIn()){
            context.startActivity(new Intent(context, AssetActivity.class));
        }else{
            LoginActivity.start(context);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_asset);
        // Must come after setContentView, because binding looks the ids up in the inflated layout.
        // It must also come before loadAssetInfo, since the success callback writes into these
        // fields.
        ButterKnife.bind(this);
        loadAssetInfo();
    }

    private void loadAssetInfo() {
        // Builds a new UserApi from the shared Retrofit instance on each load, and passes the
        // common request parameters to the asset call.
        UserApi userApi = RetrofitFactory.getRetrofit().create(UserApi.class);
        ApiRequest<UserAssetInfo> apiRequest =
                new ApiRequest.Builder<UserAssetInfo>(this)
                        .call(userApi.getUserAssetInfo(CommonParams.commonParams()))
                        .build();
        // The callback stores the result before calling showAssetInfo, which reads it from the
        // field rather than from a parameter.
        apiRequest.execute(new ResultCallback<UserAssetInfo>() {
            @Override
            public void onSuccess(UserAssetInfo result) {
                assetInfo = result;
                showAssetInfo();
            }

            @Override
            public void onError(ErrorBody error) {
            }
        });
    }

    /**
     * The null check skips all updates when no response has arrived. Otherwise every field is set
     * through the same two-decimal formatter.
     */
    private void showAssetInfo() {
        if(assetInfo != null) {
            assetMayUseBalance.setText(ArithUtils.formatTwoDecimals(assetInfo.getMayUseBalance()));
            assetFrozen.setText(ArithUtils.formatTwoDecimals(assetInfo.getFrozen()));
            assetReceivableInterest.setText(ArithUtils.formatTwoDecimals(assetInfo.getReceivableInterest()));
            assetReceivablePrincipal.setText(ArithUtils.formatTwoDecimals(assetInfo.getReceivablePrincipal()));
            assetBalance.setText(ArithUtils.formatTwoDecimals(assetInfo.getBalance()));
        }
    }
}
