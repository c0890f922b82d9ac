/*
 * Lets a logged-in user enter an amount to invest in one project, checks it against the project's
 * remaining capacity and the user's usable balance, lets them pick a coupon, and submits the
 * investment. On creation it reads the project id from the intent and starts two independent
 * requests, for the project and for the user's assets. Their results fill the shared fields
 * project and userAssetInfo and the labels. Each edit of the amount re-checks those limits, clears
 * any chosen coupon and asks the server for the expected income. Confirming shows a contract
 * notice, posts the investment and opens the returned HTML for a result; an OK result switches the
 * main screen to tab index 2.
 */
package com.cydaro.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.cydaro.R;
import com.cydaro.api.ProjectApi;
import com.cydaro.api.UserApi;
import com.cydaro.api.body.ErrorBody;
import com.cydaro.config.PathConfig;
import com.cydaro.g.session.SessionUtil;
import com.cydaro.g.util.ApiHelper;
import com.cydaro.g.util.NumberFormatUtils;
import com.cydaro.model.project.Income;
import com.cydaro.model.project.Project;
import com.cydaro.model.user.UserAssetInfo;
import com.cydaro.network.ApiRequest;
import com.cydaro.network.CommonParams;
import com.cydaro.network.RetrofitFactory;
import com.cydaro.network.ResultCallback;
import com.cydaro.ui.StateButton;
import com.cydaro.util.ActivityUtils;
import com.cydaro.util.ArithUtils;
import com.cydaro.util.CheckUtils;
import com.cydaro.util.JsonUtils;
import com.cydaro.util.ToastUtils;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

/**
 * @function 申请投资
 */
public class ApplyInvestActivity extends BaseActivity{
    
    /**
     * Entry point for callers: logged-out users are sent to the login screen instead, so this
     * screen only opens with a session.
     */
    public static void start(Context context,String projectId){
        if(SessionUtil.isLoggedIn()){
            Intent intent = new Intent(context,ApplyInvestActivity.class);
            // The key "extra_name_1" must match the one read in checkIntent, or projectId stays
            // null and every request is sent without it.
            intent.putExtra("extra_name_1",projectId);
            context.startActivity(intent);
        }else{
            LoginActivity.start(context);
        }
    }

    @Bind(R.id.tv_rate)
    TextView tvRate;
    @Bind(R.id.tv_invest_month)
    TextView tvInvestMonth;
    @Bind(R.id.tv_remainamount)
    TextView tvRemainamount;
    @Bind(R.id.tv_my_money)
    TextView tvMyMoney;
    @Bind(R.id.et_invest_money)
    EditText etInvestMoney;
    @Bind(R.id.invest_all)
    TextView investAll;
    @Bind(R.id.tv_may_income)
    TextView tvMayIncome;
    @Bind(R.id.rl_bouns)
    RelativeLayout rlBouns;
    @Bind(R.id.comfirm)
    StateButton comfirm;
    @Bind(R.id.tv_project_title)
    TextView tvProjectTitle;

    /**
     * Project id from the launching intent; it is sent with the project, income, coupon and invest
     * requests.
     */
    private String projectId;
    /**
     * Filled asynchronously by loadProject; null until that request succeeds, and the watcher and
     * invest both do nothing while it is null.
     */
    private Project project;
    /**
     * Filled asynchronously by loadUserAssetInfo; supplies the usable balance for validation and
     * for the invest-all button.
     */
    private UserAssetInfo userAssetInfo;
    @Bind(R.id.tv_bouns)
    TextView tvBouns;

    /**
     * Request code for the web screen opened in submitInvest; onActivityResult reacts only to this
     * code.
     */
    public static final int INVEST_REQUEST_CODE = 233;

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_invest);
        // Views must be bound before initData attaches the watcher and before the load callbacks
        // write to the labels.
        ButterKnife.bind(this);
        checkIntent();
        initViews();
        initData();
        // The two loads run independently and may finish in either order; each callback only
        // touches its own field and labels.
        loadProject();
        loadUserAssetInfo();
    }

    @Override
    public void checkIntent(){
        super.checkIntent();
        Intent intent = getIntent();
        projectId = intent.getStringExtra("extra_name_1");
    }

    @Override
    public void initViews(){
    }

    @Override
    public void initData(){
        etInvestMoney.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after){
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count){
            }

            @Override
            public void afterTextChanged(Editable s){
                // Edits made before both responses arrive are ignored, so no limit check or income
                // query runs for them.
                if(project == null || userAssetInfo == null){
                    return;
                }
                // Remaining capacity is total amount minus funding raised; invest repeats this
                // calculation.
                BigDecimal remainAmount = NumberFormatUtils.toBigDecimal(project.getAmount()).subtract(NumberFormatUtils.toBigDecimal(project.getFunding()));
                BigDecimal minbidamount = NumberFormatUtils.toBigDecimal(project.getMinbidamount());
                BigDecimal mayUseBalance = NumberFormatUtils.toBigDecimal(userAssetInfo.getMayUseBalance());
                BigDecimal investmoney = new BigDecimal(0);
                String money = etInvestMoney.getText().toString();
                if(CheckUtils.isNotBlank(money)){
                    investmoney = new BigDecimal(money);
                }
                // The cap is only enforced while remaining capacity exceeds the minimum bid.
                // Example: remaining 5000, minimum 100, input 6000 gives the over-limit toast;
                // with remaining 50 and minimum 100 no cap check runs. Here it only warns; invest
                // blocks.
                if(remainAmount.compareTo(minbidamount) == 1 && remainAmount.compareTo(investmoney) == -1){
                    ActivityUtils.showToast(getApplicationContext(),"输入金额超出剩余可投金额");
                }
                // Warns when the amount exceeds the usable balance; typing is not blocked.
                if(mayUseBalance.compareTo(investmoney) == -1){
                    ActivityUtils.showToast(getApplicationContext(),"账户余额不足");
                }
                // Coupons are looked up for a specific amount, so any earlier choice is cleared
                // when the amount changes; the empty tag later becomes "0" in invest.
                tvBouns.setText("请选择优惠券");
                tvBouns.setTag("");
                // Sends the raw text, including an empty string, so the income shown follows each
                // edit.
                queryInvestIncome(money);
            }
        });
    }

    private void queryInvestIncome(String money){
        Map<String, String> params = new Hashtable<>();
        params.put("projectId", projectId);
        params.put("amount", money);
        ApiRequest<Income> request = new ApiRequest.Builder<Income>(this).
            call(RetrofitFactory.getRetrofit().create(ProjectApi.class)
                .getInvestIncome(CommonParams.withCommonParams(params)))
            .build();
        request.execute(new ResultCallback<Income>() {
            @Override
            public void onSuccess(Income income){
                // The server's income value is shown with two decimals; a failed request leaves
                // the previous value in place.
                tvMayIncome.setText(ArithUtils.formatTwoDecimals(NumberFormatUtils.toBigDecimal(income.getIncome()).doubleValue()));
            }

            @Override
            public void onError(ErrorBody error){
            }
        });
    }

    private void loadProject(){
        Map<String, String> params = new HashMap<>();
        params.put("projectId", projectId);
        ApiRequest<Project> request = new ApiRequest.Builder<Project>(this)
            .call(RetrofitFactory.getRetrofit().create(ProjectApi.class)
                .findProject(CommonParams.withCommonParams(params)))
            .build();
        request.execute(new ResultCallback<Project>() {
            @Override
            public void onSuccess(Project response){
                // Stored before showProjectInfo so later validation and invest-all see the same
                // project.
                project = response;
                showProjectInfo();
            }

            @Override
            public void onError(ErrorBody error){
            }
        });
    }

    private void showProjectInfo(){
        if(project != null){
            tvProjectTitle.setText(project.getTitle());
            tvRate.setText(project.getRate() + "%");
            int periodtypeid = project.getPeriodtypeid();
            String typeName = "";
            // Period type 3 means years, 2 months and 1 days; any other value leaves the unit
            // empty and only the number is shown.
            if(periodtypeid == 3){
                typeName = "年";
            }else if(periodtypeid == 2){
                typeName = "个月";
            }else if(periodtypeid == 1){
                typeName = "天";
            }
            tvInvestMonth.setText(project.getLoanperiod() + typeName);
            tvRemainamount.setText((project.getRemainamount()) + "");
            // The hint shows the project's minimum bid.
            etInvestMoney.setHint("( 投资金额 ≥ " + project.getMinbidamount() + "元 ）");
        }
    }

    private void loadUserAssetInfo(){
        ApiRequest<UserAssetInfo> request = new ApiRequest.Builder<UserAssetInfo>(this)
            .call(RetrofitFactory.getRetrofit().create(UserApi.class)
                .getUserAssetInfo(CommonParams.commonParams()))
            .build();
        request.execute(new ResultCallback<UserAssetInfo>() {
            @Override
            public void onSuccess(UserAssetInfo response){
                userAssetInfo = response;
                showBalance();
            }

            @Override
            public void onError(ErrorBody error){

            }
        });
    }

    private void showBalance(){
        if(userAssetInfo != null){
            // Shows the usable balance, the same value used in validation.
            tvMyMoney.setText((userAssetInfo.getMayUseBalance()) + "");
        }
    }

    @OnClick({R.id.invest_all, R.id.rl_bouns, R.id.comfirm})
    public void onClick(View view){
        switch (view.getId()){
            case R.id.invest_all:// 全投
                if(userAssetInfo != null && project != null){
                    // Rounds the balance down to a multiple of ten. Example: 1234.5 minus (1234.5
                    // % 10 = 4.5) gives 1230.
                    int availableAmount = new Double(userAssetInfo.getMayUseBalance() - userAssetInfo.getMayUseBalance() % 10).intValue();
                    // The remaining amount is truncated to an int; unlike the validation, this
                    // uses the project's own remaining value, not amount minus funding.
                    int remainAmount = new Double(project.getRemainamount()).intValue();
                    // Fills in the smaller of the two. Example: remaining 800 and available 1230
                    // gives 800. setText triggers the watcher, so limits and income are checked
                    // again.
                    etInvestMoney.setText(remainAmount > availableAmount ? availableAmount + "" : remainAmount + "");
                    etInvestMoney.setSelection(etInvestMoney.length());
                }
                break;
            case R.id.rl_bouns:// 优惠券
                selectBouns();
                break;
            case R.id.comfirm:// 确认申请
                invest(view);
                break;
        }
    }

    private void selectBouns(){
        String money = etInvestMoney.getText().toString();
        Map map = new HashMap<>();
        map.put("projectId",projectId);
        map.put("amount",money);
        // Asks the server for coupons usable with this project and the current amount.
        String result = ApiHelper.postWithParams(this, PathConfig.getInternalPath("v2/accept/project/findAllBouns"),map);
        final List<Map<String,Object>> bouns = JsonUtils.getDataList(this,result);
        // A null or empty list shows a no-coupons toast and opens no dialog.
        if(bouns == null || bouns.isEmpty()){
            ActivityUtils.showToast(getApplicationContext(),"无可使用的优惠券");
            return ;
        }

        // Names are kept in list order so a dialog position maps straight back to the matching
        // coupon map.
        String[] bounsNameArr = new String[bouns.size()];

        for (int i = 0; i < bouns.size(); i++) {
            Map<String,Object> bounsMap = bouns.get(i);
            bounsNameArr[i] = (String)bounsMap.get("bounsName");
        }
        new MaterialDialog.Builder(this)
                .title("请选择优惠券")
                .negativeText("取消")
                .items(bounsNameArr)
                .iconRes(R.drawable.logo)
                .itemsCallback(new MaterialDialog.ListCallback() {
                    @Override
                    public void onSelection(MaterialDialog dialog, View itemView, int position, CharSequence text) {
                        Map<String,Object> bounsMap = bouns.get(position);
                        tvBouns.setText(CheckUtils.toStringValue(bounsMap.get("bounsName")));
                        // The coupon's sentid is kept in the tag; invest reads it from there and
                        // sends it as sendId.
                        tvBouns.setTag(CheckUtils.toStringValue(bounsMap.get("sentid")));
                    }
                })
        .show();
    }

    public void invest(View view){
        if(project == null || userAssetInfo == null){
            return;
        }
        BigDecimal remainAmount = NumberFormatUtils.toBigDecimal(project.getAmount()).subtract(NumberFormatUtils.toBigDecimal(project.getFunding()));
        BigDecimal minbidamount = NumberFormatUtils.toBigDecimal(project.getMinbidamount());
        BigDecimal mayUseBalance = NumberFormatUtils.toBigDecimal(userAssetInfo.getMayUseBalance());
        // The button stays disabled while the input is checked. Each failed check re-enables it
        // before returning, and so does the positive click after submitting.
        view.setEnabled(false);
        BigDecimal investmoney = new BigDecimal(0);
        final String money = etInvestMoney.getText().toString();
        // Any text not ending in "0" is rejected, so empty input also gets the multiple-of-ten
        // toast.
        if(!money.endsWith("0")){
            ActivityUtils.showToast(getApplicationContext(),"请输入10整数倍金额");
            view.setEnabled(true);
            return ;
        }
        if(CheckUtils.isNotBlank(money)){
            investmoney = new BigDecimal(money);
        }
        // Same rule as in the watcher, but here an amount above the remaining capacity stops the
        // submission.
        if(remainAmount.compareTo(minbidamount) == 1 && remainAmount.compareTo(investmoney) == -1){
            ActivityUtils.showToast(getApplicationContext(),"输入金额超出剩余可投金额");
            view.setEnabled(true);
            return;
        }
        if(mayUseBalance.compareTo(investmoney) == -1){
            ActivityUtils.showToast(getApplicationContext(),"账户余额不足");
            view.setEnabled(true);
            return;
        }

        String bouns = tvBouns.getTag().toString();
        // No coupon chosen is sent as "0".
        if(!CheckUtils.isNotBlank(bouns)){
            bouns = "0";
        }

        final String sendId = bouns;

        new MaterialDialog.Builder(this)
            .title("您的每份合同,都具有法律效力")
            .content("青禾平台已和E签宝达成合作，e签宝是一款基于《中华人民共和国电子签名法》的互联网基础应用。 e签宝通过公钥密码技术、第三方电子认证技术、时间戳技术来生成可靠的电子签名。")
            .positiveText("确定")
            .cancelable(false)
            .onPositive(new MaterialDialog.SingleButtonCallback() {
                @Override
                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                    submitInvest(money,sendId);
                    view.setEnabled(true);
                }
            })
            .show();

    }

    private void submitInvest(String money,String sendId){
        Map<String, String> params = new Hashtable<>();
        params.put("projectId", projectId);
        params.put("amount", money);
        params.put("sendId", sendId);
        // Common session parameters are added to the invest URL itself, not to the parameter map.
        String res = ApiHelper.postWithParams(this, com.cydaro.g.session.CommonParams.addCommonParams(PathConfig.getInternalPath("v2/accept/project/invest")),params);
        Map result = JsonUtils.parseResponse(this,res);
        if(JsonUtils.isSuccess(result)){
            String html = CheckUtils.toStringValue(result.get("data"));
            CheckUtils.logInfo(html);
            // Success data is an HTML page; the appended script submits the form with id huifufrom
            // as soon as WebActivity loads it, and the outcome comes back through
            // onActivityResult.
            WebActivity.openHtmlForResult(this,html + "<script type=\"text/javascript\">document .getElementById('huifufrom').submit();</script>",INVEST_REQUEST_CODE);
        }else if(result != null){
            // On failure the server's data field is shown as the message; a null result shows
            // nothing.
            ToastUtils.showBottomToast(result.get("data").toString());
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data){
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK with a non-null intent counts as completed; any other result leaves the
        // user on this screen.
        if(resultCode == RESULT_OK && data != null){
            switch (requestCode){
                case INVEST_REQUEST_CODE:
                    // After a completed investment the main screen opens on tab index 2.
                    MainActivity.startWithTab(this, 2);
                    break;

            }
        }
    }

}
