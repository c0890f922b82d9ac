/*
 * Shows one project's details and lets a logged-in user invest in it. onCreate fetches the
 * project, fills its fields, computes the remaining amount and funding percentage, and disables
 * the invest button by status or start time; it then loads the balance, images and investor list.
 * Each edit of the amount triggers amountWatcher, which checks the amount against remainAmount and
 * mayUseBalance, clears any chosen coupon and fetches the projected income. selectBouns stores the
 * chosen coupon's id in the coupon view's tag. invest repeats the amount checks, reads that tag
 * and, after a confirmation dialog, calls submitInvest. submitInvest opens the returned payment
 * HTML in WebActivity, and onActivityResult switches to the main screen once that activity returns
 * a result.
 */
package com.cydaro.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.cydaro.R;
import com.cydaro.adapter.ProjectImgsGridAdapter;
import com.cydaro.api.ProjectApi;
import com.cydaro.api.body.ErrorBody;
import com.cydaro.config.PathConfig;
import com.cydaro.frame.filter.InputCallback;
import com.cydaro.frame.filter.PositiveIntWatcher;
import com.cydaro.model.project.ProjectImg;
import com.cydaro.network.ApiRequest;
import com.cydaro.network.CommonParams;
import com.cydaro.network.ResultCallback;
import com.cydaro.network.RetrofitFactory;
import com.cydaro.ui.WrapHeightGridView;
import com.cydaro.util.ActivityUtils;
import com.cydaro.util.ArithUtils;
import com.cydaro.util.CheckUtils;
import com.cydaro.util.JsonUtils;
import com.cydaro.util.ToastUtils;
import com.cydaro.g.util.ApiHelper;
import com.cydaro.g.util.NumberFormatUtils;
import com.cydaro.g.session.SessionUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

@SuppressWarnings("unused")
public class InvestActivity extends Activity {

    /**
     * Request code passed to WebActivity.openHtmlForResult in submitInvest. onActivityResult
     * matches it to recognise the payment result.
     */
    public static final int REQUEST_PAY = 233;

    // region 参数
    private String projectId;

    /**
     * Project amount minus funding, set in onCreate. It stays 0 if the project request fails.
     */
    BigDecimal remainAmount = new BigDecimal(0);//项目剩余金额

    /**
     * Set only by loadAssetInfo. While it is 0, any positive amount fails the balance checks in
     * amountWatcher and invest.
     */
    BigDecimal mayUseBalance = new BigDecimal(0);//个人账户可用余额

    /**
     * Read from the project's "minbidamount". It decides whether the remaining-amount check
     * applies at all.
     */
    BigDecimal minBidAmount = new BigDecimal(0); //最低投资金额

    /**
     * Latest coupon list from selectBouns. The dialog's item positions index into this list, so
     * its order must match the items array built from it.
     */
    List bounsList;

    // endregion

    Activity activity = this;
    /**
     * Runs on each checked edit of invest_amount, through the PositiveIntWatcher that onCreate
     * attaches. It parses the text, treating blank as 0. The checks only show toasts and do not
     * block anything; the real gatekeeping happens again in invest.
     */
    InputCallback amountWatcher = new InputCallback() {
        @Override
        public void onTextChecked(Editable editable) {
            BigDecimal amount = new BigDecimal(0);
            TextView investAmount = (TextView) findViewById(R.id.invest_amount);
            String strAmount = investAmount.getText().toString();
            if (CheckUtils.isNotBlank(strAmount)) {
                amount = new BigDecimal(strAmount);
            }

            // compareTo returning 1 means strictly greater. The over-remaining warning applies
            // only while remaining exceeds the minimum bid: remain 500, minimum 100, input 600
            // warns; remain 50, minimum 100 skips the check.
            if (remainAmount.compareTo(minBidAmount) == 1) {//项目剩余金额大于项目最低投资金额
                if (remainAmount.compareTo(amount) == -1) {//项目剩余金额小于输入金额
                    ActivityUtils.showToast(getApplicationContext(), "输入金额超出剩余可投金额");
                }
            }

            if (mayUseBalance.compareTo(amount) == -1) {//账户余额小于输入金额
                ActivityUtils.showToast(getApplicationContext(), "账户余额不足");
            }

            //输入金额变化时，重置优惠券
            ((TextView) findViewById(R.id.invest_bouns)).setText("请选择优惠券");
            // Clearing the tag to "" makes invest fall back to sendId "0" until a coupon is picked
            // again for the new amount.
            findViewById(R.id.invest_bouns).setTag("");

            //加载收益金额
            Map<String, Object> params = new Hashtable<String, Object>();
            params.put("projectId", projectId);
            // Sends the raw field text, which can be empty, rather than the parsed BigDecimal.
            params.put("amount", strAmount);
            String response = ApiHelper.postWithParams(activity, PathConfig.getInternalPath("v2/accept/project/investIncome"), params);
            Map<String, Object> data = JsonUtils.parseResponse(activity, response);
            if (data != null) {
                // The projected income is read from the entry under key "2" of the response's data
                // map and shown with two decimals.
                data = (Map<String, Object>) data.get("data");
                BigDecimal amountIncome = NumberFormatUtils.toBigDecimal(data.get("2"));
                ((TextView) findViewById(R.id.invest_income)).setText(ArithUtils.formatTwoDecimals(amountIncome.doubleValue()));
            }
        }
    };

    /**
     * Entry point for opening this screen. Users who are not logged in are sent to LoginActivity
     * instead, so every instance is created with a session and a projectId extra.
     */
    public static void start(Context context, String projectId) {
        if (SessionUtil.isLoggedIn()) {
            Intent intent = new Intent(context, InvestActivity.class);
            intent.putExtra("projectId", projectId);
            context.startActivity(intent);
        } else {
            LoginActivity.start(context);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invest);

        ((EditText) findViewById(R.id.invest_amount)).addTextChangedListener(new PositiveIntWatcher(amountWatcher));


        // region 初始化数据
        Map<String, Object> params = new Hashtable<>();
        // Set by start. Every later request on this screen sends this id as "projectId".
        projectId = getIntent().getStringExtra("projectId");
        params.put("projectId", projectId);

        String response = ApiHelper.postWithParams(this, PathConfig.getInternalPath("v2/accept/project/find"), params);
        Map<String, Object> data = JsonUtils.parseResponse(this, response);

        // If the project response cannot be parsed, the screen keeps its layout defaults and
        // loadDetails is never called, so balance, images and investors are not loaded.
        if (data != null) {
            data = (Map<String, Object>) data.get("data");

            ((TextView) findViewById(R.id.invest_project_title)).setText(CheckUtils.toStringValue(data.get("title")));
            ((TextView) findViewById(R.id.invest_project_rate)).setText(NumberFormatUtils.toBigDecimal(data.get("rate")).toString());
            ((TextView) findViewById(R.id.invest_project_loanperiod)).setText(NumberFormatUtils.toBigDecimal(data.get("loanperiod")).toString());
            // periodtypeid selects the unit label shown after loanperiod: 3 gives years, 2 months
            // and 1 days; any other value leaves the label empty.
            int periodId = (Integer) data.get("periodtypeid");
            String strPeriodType = "";
            if (periodId == 3) {
                strPeriodType = "年";
            } else if (periodId == 2) {
                strPeriodType = "个月";
            } else if (periodId == 1) {
                strPeriodType = "天";
            }

            ((TextView) findViewById(R.id.invest_project_periodtypeid)).setText(strPeriodType);

            minBidAmount = NumberFormatUtils.toBigDecimal(data.get("minbidamount"));
            ((TextView) findViewById(R.id.invest_project_minbidamount)).setText(minBidAmount.toString());

            ((TextView) findViewById(R.id.invest_project_amount)).setText(NumberFormatUtils.toBigDecimal(data.get("amount")).toString());

            // Example: amount 100000 and funding 40000 give remainAmount 60000.
            remainAmount = NumberFormatUtils.toBigDecimal(data.get("amount")).subtract(NumberFormatUtils.toBigDecimal(data.get("funding")));
            ((TextView) findViewById(R.id.invest_project_remainamount)).setText(remainAmount.toString());

            // Funding as a percentage, rounded half-up to two decimals: 40000 × 100 / 100000 =
            // 40.00.
            BigDecimal process = NumberFormatUtils.toBigDecimal(data.get("funding")).multiply(new BigDecimal(100)).divide(NumberFormatUtils.toBigDecimal(data.get("amount")), 2, BigDecimal.ROUND_HALF_UP);
            ((TextView) findViewById(R.id.invest_project_process)).setText(NumberFormatUtils.formatNumber(process.doubleValue()));

            DisplayMetrics dm = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(dm);
            int screenWidth = dm.widthPixels;
            LinearLayout layoutBg = (LinearLayout) findViewById(R.id.invest_bg);
            // The progress bar's track takes three quarters of the screen width. Example: a 1080
            // px screen gives 810 px.
            layoutBg.setLayoutParams(new LinearLayout.LayoutParams(screenWidth * 3 / 4, layoutBg.getLayoutParams().height));
            LinearLayout layoutFg = (LinearLayout) findViewById(R.id.invest_fg);
            // The fill width is track width × percentage / 100, and intValue truncates the
            // percentage: 40.75% of 810 px uses 40 and gives 324 px.
            layoutFg.setLayoutParams(new LinearLayout.LayoutParams(layoutBg.getLayoutParams().width * process.intValue() / 100, layoutFg.getLayoutParams().height));

            //项目介绍
            ((TextView) findViewById(R.id.invest_project_projectintroduce)).setText(CheckUtils.toStringValue(data.get("projectintroduce")));
            ((TextView) findViewById(R.id.invest_project_enterpriseintroduce)).setText(CheckUtils.toStringValue(data.get("enterpriseintroduce")));
            ((TextView) findViewById(R.id.invest_project_riskmanagement)).setText(CheckUtils.toStringValue(data.get("riskmanagement")));

            // Each matching status disables the button and relabels it. Only one of these
            // independent checks can match a given statusId.
            int statusId = (int) data.get("statusid");
            if (statusId == -10000) {
                this.findViewById(R.id.invest_btn).setBackground(this.getResources().getDrawable(R.drawable.button_disabled));
                this.findViewById(R.id.invest_btn).setEnabled(false);
                ((Button) this.findViewById(R.id.invest_btn)).setText("不是新手");
            }

            if (statusId == 2) {
                this.findViewById(R.id.invest_btn).setBackground(this.getResources().getDrawable(R.drawable.button_disabled));
                this.findViewById(R.id.invest_btn).setEnabled(false);
                ((Button) this.findViewById(R.id.invest_btn)).setText("待审核");
            }

            if (statusId == 3) {
                this.findViewById(R.id.invest_btn).setBackground(this.getResources().getDrawable(R.drawable.button_disabled));
                this.findViewById(R.id.invest_btn).setEnabled(false);
                ((Button) this.findViewById(R.id.invest_btn)).setText("还款中");
            }

            if (statusId == 4) {
                this.findViewById(R.id.invest_btn).setBackground(this.getResources().getDrawable(R.drawable.button_disabled));
                this.findViewById(R.id.invest_btn).setEnabled(false);
                ((Button) this.findViewById(R.id.invest_btn)).setText("还款结束");
            }

            // bidstartdate is epoch milliseconds. A future start date disables the button and
            // overwrites any status label set above, because this check runs last.
            long bidStartDate = (Long) data.get("bidstartdate");
            if (bidStartDate > System.currentTimeMillis()) {
                this.findViewById(R.id.invest_btn).setBackground(this.getResources().getDrawable(R.drawable.button_disabled));
                this.findViewById(R.id.invest_btn).setEnabled(false);
                ((Button) this.findViewById(R.id.invest_btn)).setText("未开始");
            }

            // Runs only after the project data has been parsed.
            loadDetails();
        }

        // endregion
    }


    /**
     * GET request for the user's assets. On success it stores mayUseBalance and shows it. On
     * failure the balance keeps its previous value, 0 when first loaded.
     */
    private void loadAssetInfo() {
        String url = PathConfig.getInternalPath("v2/accept/account/getUserAssetInfo");
        Map<String, Object> response = JsonUtils.parseResponse(this, ApiHelper.get(this, url));
        if (JsonUtils.isSuccess(response)) {
            Map<String, Object> data = (Map<String, Object>) response.get("data");
            mayUseBalance = NumberFormatUtils.toBigDecimal(data.get("mayUseBalance"));
            ((TextView) findViewById(R.id.invest_mayUseBalance)).setText(mayUseBalance.toString());
        }
    }

    /**
     * The asset and investor requests return their results directly. The image request returns
     * through a callback, so the grid may fill after the investor list.
     */
    private void loadDetails() {
        loadAssetInfo();
        loadImages();
        loadInvestors();
    }

    /**
     * Splits the investors into two sections. The first three entries go to invest_order_top with
     * rank images order_1 to order_3, and the rest go to invest_order_last. Example: 5 entries
     * give 3 top rows and 2 rows under a visible header; 2 entries give 2 top rows and a hidden
     * header.
     */
    @SuppressWarnings("unchecked")
    private void loadInvestors() {
        Map<String, String> params = new HashMap<>();
        params.put("projectId", this.projectId);
        List<Map<String, Object>> list = (List<Map<String, Object>>) JsonUtils.getDataList(this, ApiHelper.postWithParams(this, PathConfig.getInternalPath("v2/accept/project/findAllInvestor"), params));
        if (list != null && !list.isEmpty()) {
            LinearLayout linearLayout = (LinearLayout) findViewById(R.id.invest_order_top);
            int count = list.size();
            // Caps the top section at three, so indexes 0 to 2 always have a matching rank image.
            if (count > 3) count = 3;
            for (int i = 0; i < count; i++) {
                Map<String, Object> data = list.get(i);
                LinearLayout item = (LinearLayout) getLayoutInflater().inflate(R.layout.activity_invest_order_top_record, null);
                ((TextView) item.findViewById(R.id.invest_top_name)).setText(CheckUtils.toStringValue(data.get("name")));
                ((TextView) item.findViewById(R.id.invest_top_amount)).setText(NumberFormatUtils.toBigDecimal(data.get("amount")).toString() + "元");

                // creationdate must be a Long in epoch milliseconds, and it is formatted to the
                // second.
                long creationdate = (Long) data.get("creationdate");
                Date date = new Date(creationdate);
                ((TextView) item.findViewById(R.id.invest_top_creationdate)).setText(CheckUtils.formatDate(date, "yyyy-MM-dd HH:mm:ss"));

                if (i == 0) {
                    ((ImageView) item.findViewById(R.id.invest_top_img)).setImageResource(R.drawable.order_1);
                }
                if (i == 1) {
                    ((ImageView) item.findViewById(R.id.invest_top_img)).setImageResource(R.drawable.order_2);
                }
                if (i == 2) {
                    ((ImageView) item.findViewById(R.id.invest_top_img)).setImageResource(R.drawable.order_3);
                }
                linearLayout.addView(item);
            }

            linearLayout = (LinearLayout) findViewById(R.id.invest_order_last);
            if (list.size() <= 3) {
                this.findViewById(R.id.invest_order_last_head).setVisibility(View.GONE);
            } else {
                this.findViewById(R.id.invest_order_last_head).setVisibility(View.VISIBLE);
            }
            // Starts at 3 so no entry appears in both sections; with three or fewer entries the
            // loop body never runs.
            for (int i = 3; i < list.size(); i++) {
                Map<String, Object> data = list.get(i);
                LinearLayout item = (LinearLayout) getLayoutInflater().inflate(R.layout.activity_invest_order_last_record, null);
                ((TextView) item.findViewById(R.id.invest_last_name)).setText(CheckUtils.toStringValue(data.get("name")));
                ((TextView) item.findViewById(R.id.invest_last_amount)).setText(NumberFormatUtils.toBigDecimal(data.get("amount")).toString() + "元");

                long creationdate = (Long) data.get("creationdate");
                Date date = new Date(creationdate);
                ((TextView) item.findViewById(R.id.invest_last_creationdate)).setText(CheckUtils.formatDate(date, "yyyy-MM-dd HH:mm:ss"));

                linearLayout.addView(item);
            }
        }
    }

    /**
     * 加载项目图片
     */
    private void loadImages() {
        // Builds a request through the Retrofit ProjectApi with the shared common parameters
        // added, then runs it through ApiRequest with a ResultCallback.
        Map<String, String> params = new HashMap<>();
        params.put("projectId", this.projectId);

        new ApiRequest.Builder<List<ProjectImg>>(this)
                .call(RetrofitFactory.getRetrofit().create(ProjectApi.class).getImages(CommonParams.withCommonParams(params)))
                .build()
                .execute(new ResultCallback<List<ProjectImg>>() {
                    @Override
                    public void onSuccess(List<ProjectImg> data) {
                        // The URLs keep the server's order, and the adapter shows them in
                        // invest_img. A null list leaves the grid unchanged.
                        if (data != null) {
                            WrapHeightGridView gridView = (WrapHeightGridView) findViewById(R.id.invest_img);

                            ArrayList<String> imgs = new ArrayList<>();
                            for (int i = 0; i < data.size(); i++) {
                                imgs.add(data.get(i).getUrl());
                            }
                            ProjectImgsGridAdapter adapter = new ProjectImgsGridAdapter(InvestActivity.this, imgs);
                            gridView.setAdapter(adapter);
                        }
                    }

                    // Errors are ignored here, so a failed image request just leaves the picture
                    // tab empty.
                    @Override
                    public void onError(ErrorBody errorBody) {

                    }
                });
    }

    /**
     * Opens the activity named by the clicked view's tag, which must hold a fully qualified class
     * name.
     */
    public void location(View v) {
        Intent intent = new Intent();
        intent.setClassName(this.getApplicationContext(), v.getTag().toString());
        startActivity(intent);
    }

    /**
     * Tab switcher for the three panels invest_desc, invest_img and invest_order. It first grays
     * every tab and hides every panel, then highlights the tab whose id matches the clicked view
     * and shows its panel. A view with another id leaves all three panels hidden.
     */
    public void selectItem(View v) {
        this.findViewById(R.id.invest_type_xmms).setBackground(this.getResources().getDrawable(R.drawable.main_select_item_gray));
        this.findViewById(R.id.invest_type_xmtp).setBackground(this.getResources().getDrawable(R.drawable.main_select_item_gray));
        this.findViewById(R.id.invest_type_tzjl).setBackground(this.getResources().getDrawable(R.drawable.main_select_item_gray));

        ((TextView) this.findViewById(R.id.invest_type_xmms_tv)).setTextColor(Color.parseColor("#808080"));
        ((TextView) this.findViewById(R.id.invest_type_xmtp_tv)).setTextColor(Color.parseColor("#808080"));
        ((TextView) this.findViewById(R.id.invest_type_tzjl_tv)).setTextColor(Color.parseColor("#808080"));

        this.findViewById(R.id.invest_desc).setVisibility(View.GONE);
        this.findViewById(R.id.invest_img).setVisibility(View.GONE);
        this.findViewById(R.id.invest_order).setVisibility(View.GONE);

        if (v.getId() == R.id.invest_type_xmms) {
            this.findViewById(R.id.invest_type_xmms).setBackground(this.getResources().getDrawable(R.drawable.main_select_item_blue));
            ((TextView) this.findViewById(R.id.invest_type_xmms_tv)).setTextColor(Color.parseColor("#019bff"));
            this.findViewById(R.id.invest_desc).setVisibility(View.VISIBLE);
        }
        if (v.getId() == R.id.invest_type_xmtp) {
            this.findViewById(R.id.invest_type_xmtp).setBackground(this.getResources().getDrawable(R.drawable.main_select_item_blue));
            ((TextView) this.findViewById(R.id.invest_type_xmtp_tv)).setTextColor(Color.parseColor("#019bff"));
            this.findViewById(R.id.invest_img).setVisibility(View.VISIBLE);
        }
        if (v.getId() == R.id.invest_type_tzjl) {
            this.findViewById(R.id.invest_type_tzjl).setBackground(this.getResources().getDrawable(R.drawable.main_select_item_blue));
            ((TextView) this.findViewById(R.id.invest_type_tzjl_tv)).setTextColor(Color.parseColor("#019bff"));
            this.findViewById(R.id.invest_order).setVisibility(View.VISIBLE);
        }

    }

    /**
     * 选择优惠券
     */
    public void selectBouns(View v) {
        // Fetches the coupons for the current amount text, so the list can change after the amount
        // is edited.
        String amount = ((TextView) findViewById(R.id.invest_amount)).getText().toString();
        Map<String, Object> params = new HashMap<>();
        params.put("projectId", this.projectId);
        params.put("amount", amount);
        this.bounsList = (List<Map<String, Object>>) JsonUtils.getDataList(this, ApiHelper.postWithParams(this, PathConfig.getInternalPath("v2/accept/project/findAllBouns"), params));
        if (bounsList != null && !bounsList.isEmpty()) {

            String[] items = new String[bounsList.size()];

            for (int i = 0; i < bounsList.size(); i++) {
                // Each coupon's "bounsName" must be a String, or this cast throws.
                items[i] = (String) (((Map<String, Object>) bounsList.get(i)).get("bounsName"));
            }

            new MaterialDialog.Builder(this)
                    .title("请选择优惠券")
                    .negativeText("取消")
                    .items(items)
                    .iconRes(R.drawable.logo)
                    .itemsCallback(new MaterialDialog.ListCallback() {
                        @Override
                        public void onSelection(MaterialDialog dialog, View itemView, int position, CharSequence text) {
                            Map<String, Object> data = (Map<String, Object>) bounsList.get(position);

                            ((TextView) findViewById(R.id.invest_bouns)).setText(CheckUtils.toStringValue(data.get("bounsName")));
                            // The coupon's "sentid" is kept as the view's tag, and invest later
                            // sends it as sendId.
                            findViewById(R.id.invest_bouns).setTag(CheckUtils.toStringValue(data.get("sentid")));


                        }
                    })
                    .show();
        } else {
            ActivityUtils.showToast(getApplicationContext(), "无可使用的优惠券");
        }
    }

    /**
     * 立即投资
     */
    public void invest(final View v) {

        // Disabled at once to stop double taps. Each rejecting branch below re-enables the button,
        // and the confirmation path re-enables it after submitInvest returns.
        v.setEnabled(false);

        BigDecimal checkAmount = new BigDecimal(0);
        final String amount = ((TextView) this.findViewById(R.id.invest_amount)).getText().toString();
        // Multiple-of-ten check on the last character: "120" passes, while "125" and an empty
        // field fail.
        if (!amount.endsWith("0")) {  //判断是否输入10整数倍金额
            ActivityUtils.showToast(getApplicationContext(), "请输入10整数倍金额");
            v.setEnabled(true);
        } else {
            if (CheckUtils.isNotBlank(amount)) {
                checkAmount = new BigDecimal(amount);
            }

            // Same remaining-amount rule as amountWatcher, but here a failure stops the
            // investment.
            if (remainAmount.compareTo(minBidAmount) == 1) {//项目剩余金额大于项目最低投资金额
                if (remainAmount.compareTo(checkAmount) == -1) {//项目剩余金额小于输入金额
                    ActivityUtils.showToast(getApplicationContext(), "输入金额超出剩余可投金额");
                    v.setEnabled(true);
                    return;
                }
            }

            if (mayUseBalance.compareTo(checkAmount) == -1) {//账户余额小于输入金额
                ActivityUtils.showToast(getApplicationContext(), "账户余额不足");
                v.setEnabled(true);
            } else {
                // The tag is "" after an amount edit or a coupon's sentid after a selection. A
                // blank value is sent as "0".
                String sendId = findViewById(R.id.invest_bouns).getTag().toString();
                if (!CheckUtils.isNotBlank(sendId)) {
                    sendId = "0";
                }

                final String finalSendId = sendId;
                // The dialog cannot be dismissed by back or outside taps and has only a positive
                // button, so confirming is how the flow continues to submitInvest.
                new MaterialDialog.Builder(this)
                        .title("您的每份合同,都具有法律效力")
                        .content("云帆平台已和E签宝达成合作，e签宝是一款基于《中华人民共和国电子签名法》的互联网基础应用。 e签宝通过公钥密码技术、第三方电子认证技术、时间戳技术来生成可靠的电子签名。")
                        .positiveText("确定")
                        .cancelable(false)
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                submitInvest(amount, finalSendId);
                                v.setEnabled(true);
                            }
                        })
                        .show();
            }
        }


    }

    /**
     * Posts projectId, amount and sendId to the invest endpoint, whose URL has the session's
     * common parameters added. On success the response's data is an HTML string. On a parsed
     * failure, the server's data text is shown as a toast.
     */
    private void submitInvest(String amount, String sendId) {
        Map<String, Object> params = new Hashtable<String, Object>();
        params.put("projectId", this.projectId);
        params.put("amount", amount);
        params.put("sendId", sendId);
        String body = ApiHelper.postWithParams(this, com.cydaro.g.session.CommonParams.addCommonParams(PathConfig.getInternalPath("v2/accept/project/invest")), params);
        Map<String, Object> data = JsonUtils.parseResponse(this, body);
        if (JsonUtils.isSuccess(data)) {
            body = CheckUtils.toStringValue(data.get("data"));
            CheckUtils.logInfo(body);
            // The appended script submits the form with id 'huifufrom' as soon as WebActivity
            // loads the HTML, so no extra tap is needed on that page.
            body = body + "<script type=\"text/javascript\">" + "document .getElementById('huifufrom').submit();" + "</script>";
            WebActivity.openHtmlForResult(this, body, REQUEST_PAY);
        } else if (data != null) {
            ToastUtils.showBottomToast(data.get("data").toString());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only an OK result with a non-null Intent for REQUEST_PAY moves on, opening MainActivity
        // on tab 2. Any other result keeps this screen open.
        if (resultCode == RESULT_OK && data != null) {

            switch (requestCode) {
                case REQUEST_PAY:
                    MainActivity.startWithTab(this, 2);
                    break;
            }
        }
    }
}
