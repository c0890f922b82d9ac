/*
 * Lets a logged-in user invest welfare-fund balance in the one project the welfare endpoint
 * returns. loadData fires two independent requests: one stores the project and fills the screen
 * through showProject, which also sets remainingAmount and limit; the other sets accountBalance.
 * While project is null, both the amount watcher and invest do nothing. The watcher shows warning
 * toasts and fetches an estimated income for each typed amount. invest repeats those checks as
 * hard stops, posts the investment, and opens MyInvestActivity on success.
 */
package com.cydaro.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cydaro.R;
import com.cydaro.api.ProjectApi;
import com.cydaro.api.UserApi;
import com.cydaro.api.body.ErrorBody;
import com.cydaro.config.PathConfig;
import com.cydaro.frame.filter.InputCallback;
import com.cydaro.frame.filter.PositiveIntWatcher;
import com.cydaro.model.project.Project;
import com.cydaro.model.user.UserAssetInfo;
import com.cydaro.network.ApiRequest;
import com.cydaro.network.RetrofitFactory;
import com.cydaro.network.ResultCallback;
import com.cydaro.util.ActivityUtils;
import com.cydaro.util.ArithUtils;
import com.cydaro.util.CheckUtils;
import com.cydaro.util.JsonUtils;
import com.cydaro.util.ToastUtils;
import com.cydaro.g.session.CommonParams;
import com.cydaro.g.session.SessionUtil;
import com.cydaro.g.util.ApiHelper;
import com.cydaro.g.util.NumberFormatUtils;

import java.math.BigDecimal;
import java.util.Hashtable;
import java.util.Map;

@SuppressWarnings("unused")
public class WelfareActivity extends Activity {
    /**
     * Only an OK result carrying data under this code is acted on in onActivityResult; nothing in
     * this class starts an activity with it.
     */
    public static final int REQUEST_CODE = 233;
    private String note;
    /*项目标题*/
    @Bind(R.id.invest_project_title) TextView investProjectTitle;
    /*项目利率*/
    @Bind(R.id.invest_project_rate) TextView investProjectRate;
    /*项目借款期限*/
    @Bind(R.id.invest_project_loanperiod) TextView investProjectLoanperiod;
    /*借款期限单位*/
    @Bind(R.id.invest_project_periodtypeid) TextView investProjectPeriodtypeid;
    /*起投金额*/
    @Bind(R.id.invest_project_minbidamount) TextView investProjectMinbidamount;
    /*可投金额*/
    @Bind(R.id.invest_project_remainamount) TextView investProjectRemainamount;
    /*项目进度颜色背景*/
    @Bind(R.id.imageView5) ImageView imageView5;
    /*当前进度*/
    @Bind(R.id.invest_project_process) TextView investProjectProcess;
    /*借款总额*/
    @Bind(R.id.invest_project_amount) TextView investProjectAmount;
    /*进度条可视部分*/
    @Bind(R.id.invest_fg) LinearLayout investFg;
    /*进度条背景*/
    @Bind(R.id.invest_bg) LinearLayout investBg;
    /*当前福利金可用余额*/
    @Bind(R.id.invest_mayUseBalance) TextView investMayUseBalance;
    /*投资金额*/
    @Bind(R.id.invest_amount) EditText investAmount;
    /*投资收益*/
    @Bind(R.id.invest_income) TextView investIncome;
    /*投资按钮*/
    @Bind(R.id.invest_btn) Button investBtn;
    /*项目介绍*/
    @Bind(R.id.tv_projectintroduce) TextView tvProjectintroduce;
    /* 当前标的信息 */
    private Project project;

    public static void start(Context context) {
        // A logged-out user gets the login screen instead, and this method does not reopen the
        // welfare screen afterwards.
        if (SessionUtil.isLoggedIn()) {
            context.startActivity(new Intent(context, WelfareActivity.class));
        } else {
            LoginActivity.start(context);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welfare);
        ButterKnife.bind(this);
        ((EditText) findViewById(R.id.invest_amount)).addTextChangedListener(new PositiveIntWatcher(amountWatcher));
        // Views must already be bound, because the request callbacks write into them.
        loadData();
    }

    /**
     * These three stay zero until the responses arrive, so a positive amount typed before
     * loadBalance returns is reported as exceeding the balance.
     */
    BigDecimal remainingAmount = new BigDecimal(0);//剩余可投
    BigDecimal accountBalance = new BigDecimal(0);//账户可用余额
    /**
     * showProject fills this from the project's minimum bid amount.
     */
    BigDecimal limit = new BigDecimal(0);//个人投资项目限额
    Activity hostActivity = this;
    /*金额变化监听器*/
    InputCallback amountWatcher = new InputCallback() {
        @Override
        public void onTextChecked(Editable s) {
            // Typing before the project response arrives does nothing: no warnings and no income
            // estimate.
            if (null != project) {
                BigDecimal invest = new BigDecimal(0);
                String input = ((TextView) findViewById(R.id.invest_amount)).getText().toString();
                if (CheckUtils.isNotBlank(input)) {
                    invest = new BigDecimal(input);
                }
                //当剩余可投金额大于个人投资项目限额，且剩余可投金额小于输入金额时提示
                if (remainingAmount.compareTo(limit) == 1 && remainingAmount.compareTo(invest) == -1) {
                    ActivityUtils.showToast(getApplicationContext(), "输入金额超出剩余可投金额");
                }
                //当账户余额小于输入金额时提示
                if (accountBalance.compareTo(invest) == -1) {
                    ActivityUtils.showToast(getApplicationContext(), "账户余额不足");
                }
                //获取预估收益数据
                Map params = new Hashtable();
                params.put("projectId", project.getProjectId());
                params.put("projectType", "1");
                params.put("amount", input);
                // postWithParams returns the response body as a String, which is parsed right here
                // in the text callback.
                String postResult = ApiHelper.postWithParams(hostActivity, PathConfig.getInternalPath("v2/accept/project/investIncome"), params);
                Map parseResponse = JsonUtils.parseResponse(hostActivity, postResult);
                if (null != parseResponse) {
                    Map data = (Map) parseResponse.get("data");
                    TextView incomeTV = (TextView) findViewById(R.id.invest_income);
                    // The estimate is read from the "2" key of the data map and shown with two
                    // decimals; on a null parse the label keeps its previous value.
                    incomeTV.setText(ArithUtils.formatTwoDecimals(NumberFormatUtils.toBigDecimal(data.get("2")).doubleValue()));
                }
            }
        }
    };


    /*加载标的信息*/
    private void loadProject() {
        new ApiRequest.Builder<Project>(this)
                .call(RetrofitFactory.getRetrofit().create(ProjectApi.class).getWelfare(
                        com.cydaro.network.CommonParams.commonParams()
                ))
                .build()
                .execute(new ResultCallback<Project>() {
                    @Override
                    public void onSuccess(Project result) {
                        // Storing the project is what enables the watcher and invest.
                        project = result;
                        showProject();
                    }

                    @Override
                    public void onError(ErrorBody error) {
                    }
                });

    }

    /*显示标的信息*/
    private void showProject() {
        if (null != project) {
            remainingAmount = new BigDecimal(project.getRemainamount());
            limit = new BigDecimal(project.getMinbidamount());
            investProjectTitle.setText(project.getTitle());
            investProjectRate.setText(project.getRate() + "");
            investProjectLoanperiod.setText(project.getLoanperiod());
            investProjectPeriodtypeid.setText(project.getPeriodtypeidName());
            investProjectMinbidamount.setText(ArithUtils.formatTwoDecimals(project.getMinbidamount()));
            investProjectAmount.setText(ArithUtils.formatTwoDecimals(project.getAmount()));
            investProjectRemainamount.setText(ArithUtils.formatTwoDecimals(project.getRemainamount()));
            BigDecimal process = new BigDecimal(project.getProcess());
            investProjectProcess.setText(NumberFormatUtils.formatNumber(process.doubleValue()));
            tvProjectintroduce.setText(project.getProjectintroduce());
            DisplayMetrics dm = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(dm);
            int screenWidth = dm.widthPixels;
            // The bar background is resized to three quarters of the screen width and keeps its
            // height, so a 1080 px screen gives 810 px.
            LinearLayout.LayoutParams tParams = new LinearLayout.LayoutParams(screenWidth * 3 / 4, investBg.getLayoutParams().height);
            investBg.setLayoutParams(tParams);
            // The fill width is the truncated percentage times the background width over 100. For
            // example, a progress of 37.8 becomes 37, and 37 × 810 / 100 gives 299 px.
            LinearLayout.LayoutParams fParams = new LinearLayout.LayoutParams(
                    process.intValue() * investBg.getLayoutParams().width / 100, investFg.getLayoutParams().height);
            investFg.setLayoutParams(fParams);
        }
    }

    /*加载福利金余额信息*/
    private void loadBalance() {
        new ApiRequest.Builder<UserAssetInfo>(this)
                .call(RetrofitFactory.getRetrofit().create(UserApi.class).getUserAssetInfo(
                        com.cydaro.network.CommonParams.commonParams()
                ))
                .build()
                .execute(new ResultCallback<UserAssetInfo>() {
                    @Override public void onSuccess(UserAssetInfo result) {
                        TextView mayUseBalance = (TextView) findViewById(R.id.invest_mayUseBalance);
                        // The welfare fund, not the general balance, is the amount that invest and
                        // the watcher compare against.
                        accountBalance = new BigDecimal(result.getWelfareFund());
                        mayUseBalance.setText(ArithUtils.formatTwoDecimals(result.getWelfareFund()));
                    }

                    // Errors are ignored, so accountBalance stays zero and every positive amount
                    // reads as exceeding the balance.
                    @Override public void onError(ErrorBody error) {

                    }
                });

    }

    private void loadData() {
        // Both requests run at the same time and may complete in either order.
        loadProject();
        loadBalance();
    }

    /**
     * Click handler that starts the activity whose class name is stored in the clicked view's tag;
     * the tag must be set, or toString fails.
     */
    public void location(View view) {
        Intent intent = new Intent();
        intent.setClassName(getApplicationContext(), view.getTag().toString());
        startActivity(intent);
    }

    /*投资*/
    public void invest(View button) {
        if (null != project) {
            // The button is disabled during the checks and the request, and re-enabled on every
            // return path.
            button.setEnabled(false);
            BigDecimal invest = new BigDecimal(0);
            String input = ((TextView) findViewById(R.id.invest_amount)).getText().toString();
            //输入金额判断是10的整数倍
            if (!input.endsWith("0")) {
                ActivityUtils.showToast(getApplicationContext(), "请输入10整数倍金额");
                button.setEnabled(true);
                return;
            }

            if (CheckUtils.isNotBlank(input)) {
                invest = new BigDecimal(input);
            }
            //当剩余可投金额大于个人投资项目限额，且剩余可投金额小于输入金额时提示
            if (remainingAmount.compareTo(limit) == 1 && remainingAmount.compareTo(invest) == -1) {
                ActivityUtils.showToast(getApplicationContext(), "输入金额超出剩余可投金额");
                button.setEnabled(true);
                return;
            }
            //当账户余额小于输入金额时提示
            if (accountBalance.compareTo(invest) == -1) {
                ActivityUtils.showToast(getApplicationContext(), "账户余额不足");
                button.setEnabled(true);
                return;
            }

            Map params = new Hashtable<>();
            params.put("projectId", project.getProjectId());
            params.put("amount", input);
            //调用投资接口
            String postResult = ApiHelper.postWithParams(this, CommonParams.addCommonParams(PathConfig.getInternalPath("v2/accept/project/welfareInvest")), params);
            Map parseResponse = JsonUtils.parseResponse(this, postResult);

            // A successful response opens MyInvestActivity. Any other non-null response shows its
            // "data" field as the message.
            if (JsonUtils.isSuccess(parseResponse)) {
                MyInvestActivity.start(this);
                ToastUtils.showBottomToast("投资成功");
            } else if (null != parseResponse) {
                ToastUtils.showBottomToast(parseResponse.get("data").toString());
            }
            button.setEnabled(true);

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only REQUEST_CODE is handled; any other request code is ignored.
        if (resultCode == RESULT_OK && data != null) {
            switch (requestCode) {
                case REQUEST_CODE:
                    MainActivity.startWithTab(this, 2);
                    break;
            }
        }
    }
}
