/*
 * Shows the welfare fund project and the user's fund assets, and lets the user open an apply
 * dialog. onCreate binds the views and then fires two independent requests, one for the project
 * and one for the asset info. Each success callback stores its result in a field and fills the
 * matching views. The apply click needs both fields to be set, so it only works after both
 * requests have succeeded, in whichever order they return.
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
import com.cydaro.api.ProjectApi;
import com.cydaro.api.UserApi;
import com.cydaro.api.body.ErrorBody;
import com.cydaro.g.session.SessionUtil;
import com.cydaro.model.project.Project;
import com.cydaro.model.user.UserAssetInfo;
import com.cydaro.network.ApiRequest;
import com.cydaro.network.CommonParams;
import com.cydaro.network.RetrofitFactory;
import com.cydaro.network.ResultCallback;
import com.cydaro.ui.ArcProgress;
import com.cydaro.ui.StateButton;
import com.cydaro.ui.dialog.FundApplyDialog;
import com.cydaro.util.ArithUtils;

public class FundDetailActivity extends BaseActivity{

    @Bind(R.id.acr_progress)
    ArcProgress acrProgress;
    @Bind(R.id.tv_invest_day)
    TextView tvInvestDay;
    @Bind(R.id.tv_invest_minbidamount)
    TextView tvInvestMinbidamount;
    @Bind(R.id.tv_mayUseBalance)
    TextView tvMayUseBalance;
    @Bind(R.id.tv_remainamount)
    TextView tvRemainamount;
    @Bind(R.id.tv_all)
    TextView tvAll;
    @Bind(R.id.apply)
    StateButton apply;
    @Bind(R.id.tv_fundReceivableInterest)
    TextView tvFundReceivableInterest;
    @Bind(R.id.tv_fundIncome)
    TextView tvFundIncome;
    @Bind(R.id.tv_fundInvest)
    TextView tvFundInvest;
    @Bind(R.id.tv_fundInvestTotal)
    TextView tvFundInvestTotal;

    private Project project;
    private UserAssetInfo userAssetInfo;


    /**
     * Opens this screen only for a logged-in session; otherwise the login screen starts instead
     * and this activity is never created.
     */
    public static void start(Context context) {

        if(SessionUtil.isLoggedIn()){
            Intent intent = new Intent(context, FundDetailActivity.class);
            context.startActivity(intent);
        }else {
            LoginActivity.start(context);
        }

    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fund_detail);
        // Binding must come after setContentView, because the generated binder looks up the views
        // in the inflated layout, and loadData then relies on these fields.
        ButterKnife.bind(this);


        loadData();

    }

    @Override
    public void initViews() {

    }

    @Override
    public void initData() {

    }

    /*加载基金相关数据*/
    private void loadData(){
        // The two requests are not chained, so their responses may arrive in either order and each
        // callback updates only its own views.
        loadProject();
        loadUserAssets();
    }

    /*加载福利项目*/
    private void loadProject(){
        ApiRequest<Project> request = new ApiRequest.Builder<Project>(this)
                .call(RetrofitFactory.getRetrofit().create(ProjectApi.class).getWelfare(CommonParams.commonParams()))
                .build();

        request.execute(new ResultCallback<Project>() {
            @Override
            public void onSuccess(Project proj) {
                // On error nothing is stored, so project stays null and the project views keep
                // their layout defaults.
                project = proj;
                showProject();
            }

            @Override
            public void onError(ErrorBody error) {

            }
        });

    }

    /*显示福利工程*/
    private void showProject() {

        if(project !=null){

            tvInvestDay.setText(project.getLoanperiod());

            tvInvestMinbidamount.setText(project.getMinbidamount()+"");

            // new Double(...).intValue() truncates toward zero, so an amount of 5000.75 is shown
            // as 5000.
            tvAll.setText(new Double(project.getAmount()).intValue() + "");

            tvRemainamount.setText(new Double(project.getRemainamount()).intValue()+ "");

            // The arc's maximum and progress are both truncated to int before use, so fractional
            // parts of the amounts are lost on the dial.
            acrProgress.setMax(new Double(project.getAmount()).intValue());

            acrProgress.setProgress((new Double(ArithUtils.subtract2(project.getAmount(),project.getRemainamount())).intValue()));

            acrProgress.setText(project.getRate()+"");

            acrProgress.update();
        }

    }

    /*加载用户资产信息*/
    private void loadUserAssets(){
        ApiRequest<UserAssetInfo> request = new ApiRequest.Builder<UserAssetInfo>(this)
                .call(RetrofitFactory.getRetrofit().create(UserApi.class).getUserAssetInfo(CommonParams.commonParams()))
                .build();

        request.execute(new ResultCallback<UserAssetInfo>() {
            @Override
            public void onSuccess(UserAssetInfo assetInfo) {
                // The asset info is kept for the apply click, which passes its welfare fund figure
                // to the dialog.
                userAssetInfo = assetInfo;

                tvMayUseBalance.setText(userAssetInfo.getWelfareFund()+"");//福利可用金额

                tvFundIncome.setText(userAssetInfo.getFundIncome()+"");//累计收益
                tvFundInvestTotal.setText(userAssetInfo.getFundInvestTotal()+"");//投资总额
                tvFundReceivableInterest.setText(userAssetInfo.getFundReceivableInterest()+"");//待收本息
                tvFundInvest.setText(userAssetInfo.getFundInvest()+"");//投资资产

            }

            @Override
            public void onError(ErrorBody error) {

            }
        });

    }

    @OnClick({R.id.tv_all, R.id.apply})
    public void onClick(View view) {
        switch (view.getId()) {
            // Tapping the total amount does nothing; it only shares the listener.
            case R.id.tv_all:
                break;
            case R.id.apply:

                // Shows the dialog only when both the project and the asset info have loaded;
                // before that, or after either request has failed, the tap is ignored.
                if(project !=null&&userAssetInfo != null){

                    FundApplyDialog dialog = new FundApplyDialog(this,project,userAssetInfo.getWelfareFund());

                    dialog.show();
                }


                break;
        }
    }


}
