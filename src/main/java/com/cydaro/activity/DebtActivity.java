/*
 * Shows one debt-transfer offer and lets a logged-in user buy shares of it. onCreate fetches the
 * offer, fills the figures and progress bar, and then loads the linked project, which sets
 * projectId and minBidAmount. Half a second later, refreshAll fetches the balance, images and
 * investor ranking. A live income preview and the checks in invest both use the share,
 * remainAmount and minBidAmount fields that these loads fill. A successful purchase opens a
 * returned HTML form in WebActivity, and an OK result from it jumps to tab 2 of MainActivity.
 */
package com.cydaro.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cydaro.R;
import com.cydaro.config.PathConfig;
import com.cydaro.frame.filter.InputCallback;
import com.cydaro.frame.filter.PositiveIntWatcher;
import com.cydaro.g.session.CommonParams;
import com.cydaro.g.session.SessionUtil;
import com.cydaro.util.ActivityUtils;
import com.cydaro.g.util.ApiHelper;
import com.cydaro.util.CheckUtils;
import com.cydaro.util.JsonUtils;
import com.cydaro.g.util.NumberFormatUtils;
import com.cydaro.util.ToastUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

/**
 * 购买债权界面
 */
public class DebtActivity extends Activity {

    /**
     * Passes the offer id as the "debtdealid" extra, which onCreate reads back; users who are not
     * logged in go to LoginActivity instead.
     */
    public static void start(Context context, String id) {
        if (SessionUtil.isLoggedIn()) {
            final Intent intent = new Intent(context, DebtActivity.class);
            intent.putExtra("debtdealid", id);
            context.startActivity(intent);
        } else {
            LoginActivity.start(context);
        }
    }


    /**
     * Request code for the WebActivity purchase flow; onActivityResult matches results against it.
     */
    public final static int requestCodeInvest = 233;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_debt);
        // PositiveIntWatcher wraps amountWatcher, so every checked edit of the quantity field
        // recomputes the income preview.
        EditText editText = (EditText) findViewById(R.id.invest_amount);
        editText.addTextChangedListener(new PositiveIntWatcher(amountWatcher));

        debtDealId = getIntent().getStringExtra("debtdealid");

        Map<String, String> params = new Hashtable<String, String>();
        params.put("debtDealId", debtDealId);
        String url = PathConfig.getInternalPath("v2/accept/debt/find");
        String postString = ApiHelper.postWithParams(DebtActivity.this, url, params);
        Map<String, Object> respMap = JsonUtils.parseResponse(DebtActivity.this, postString);

        // With a null response the screen keeps its layout defaults, the fields stay zero and
        // projectId stays null, but the refresh is still scheduled below.
        if (respMap != null) {
            final Map<String, Object> data = (Map<String, Object>) respMap.get("data");

            // share is the amount per unit used for both the income preview and the purchasable
            // count. The next lines derive figures from the response. The displayed rate is
            // (owinginterest + owingprincipal − priceforsale) × 36500 ÷ priceforsale ÷ days ÷
            // 0.995, rounded half-up to 4 places at each division. For example, 10 + 100 − 105 =
            // 5; 5 × 36500 ÷ 105 = 1738.0952; ÷ 30 = 57.9365; ÷ 0.995 = 58.2276, shown as 2
            // decimals. remainAmount is priceforsale − funding, and progress is funding × 100 ÷
            // priceforsale to 2 places; 42 of 105 gives 40.00.
            share = NumberFormatUtils.toBigDecimal(data.get("share"));
            //借款利率
            BigDecimal rate = NumberFormatUtils.toBigDecimal(data.get("owinginterest")).add(NumberFormatUtils.toBigDecimal(data.get("owingprincipal"))).subtract(NumberFormatUtils.toBigDecimal(data.get("priceforsale"))).multiply(new BigDecimal(36500)).divide(NumberFormatUtils.toBigDecimal(data.get("priceforsale")), 4, RoundingMode.HALF_UP).divide(NumberFormatUtils.toBigDecimal(data.get("days")), 4, RoundingMode.HALF_UP).divide(new BigDecimal(0.995), 4, RoundingMode.HALF_UP);
            //待收本息
            ((TextView) findViewById(R.id.invest_project_amount)).setText(NumberFormatUtils.toBigDecimal(data.get("owingprincipal")).add(NumberFormatUtils.toBigDecimal(data.get("owinginterest"))).toString());
            //借款利率
            ((TextView) findViewById(R.id.invest_project_rate)).setText(NumberFormatUtils.formatDecimal(rate, 2));

            //借款期限
            ((TextView) findViewById(R.id.invest_project_loanperiod)).setText(NumberFormatUtils.toBigDecimal(data.get("owingnumber")).toString());
            //可投金额
            remainAmount = NumberFormatUtils.toBigDecimal(data.get("priceforsale")).subtract(NumberFormatUtils.toBigDecimal(data.get("funding")));
            ((TextView) findViewById(R.id.invest_project_remainamount)).setText(remainAmount.toString());
            //完成进度
            final BigDecimal process = NumberFormatUtils.toBigDecimal(data.get("funding")).multiply(new BigDecimal(100)).divide(NumberFormatUtils.toBigDecimal(data.get("priceforsale")), 2, BigDecimal.ROUND_HALF_UP);
            ((TextView) findViewById(R.id.invest_project_process)).setText(NumberFormatUtils.formatNumber(process.doubleValue()));
            // The background bar is sized to three quarters of the screen width, so a
            // 1080-pixel-wide display gives 810 pixels.
            DisplayMetrics outMetrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
            int width = outMetrics.widthPixels;
            LinearLayout layoutBg = (LinearLayout) findViewById(R.id.invest_bg);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width * 3 / 4, layoutBg.getLayoutParams().height);
            layoutBg.setLayoutParams(layoutParams);

            LinearLayout layoutFg = (LinearLayout) findViewById(R.id.invest_fg);

            // The filled bar is bgWidth × intValue(progress) ÷ 100, with the fraction truncated.
            // For example, 810 × 40 ÷ 100 = 324 pixels, and a progress of 40.57 also gives 324.
            LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams((layoutBg.getLayoutParams().width) * (process.intValue()) / 100, layoutFg.getLayoutParams().height);
            layoutFg.setLayoutParams(layoutParams1);


            // Status -10000 disables the buy button with an own-claim label, and statuses 4 and 5
            // disable it as a finished deal. Any other status leaves it enabled.
            int statusId = (int) data.get("statusid");
            if (statusId == -10000) {
                findViewById(R.id.invest_btn).setBackground(getResources().getDrawable(R.drawable.button_disabled));
                findViewById(R.id.invest_btn).setEnabled(false);
                ((Button) findViewById(R.id.invest_btn)).setText("自已债权");
            }
            if (statusId == 4 || statusId == 5) {
                findViewById(R.id.invest_btn).setBackground(getResources().getDrawable(R.drawable.button_disabled));
                findViewById(R.id.invest_btn).setEnabled(false);
                ((Button) findViewById(R.id.invest_btn)).setText("交易结束");
            }


            // projectId must be set before loadProject here and loadImages later, because both
            // send it as the request parameter.
            projectId = CheckUtils.toStringValue(data.get("projectid"));
            loadProject();
        }

        // refreshTask posts nothing further, so refreshAll runs once per onCreate, 500 ms after
        // the screen is built.
        handler.postDelayed(refreshTask, refreshDelay);
    }


    /**
     * State shared across the methods. The BigDecimal fields start at zero and keep zero until
     * their loads succeed, so the checks in invest work on zeros when a load fails.
     */
    private String debtDealId;
    private String projectId;
    BigDecimal remainAmount = new BigDecimal(0);
    BigDecimal mayUseBalance = new BigDecimal(0);
    BigDecimal share = new BigDecimal(0);
    BigDecimal minBidAmount = new BigDecimal(0);

    /**
     * Reads the field directly rather than the Editable. A blank field counts as 0, and the
     * preview is quantity × share to 2 decimals; 5 units at a share of 20.5 gives 102.50.
     */
    InputCallback amountWatcher = new InputCallback() {
        @Override
        public void onTextChecked(Editable s) {
            BigDecimal amount = new BigDecimal(0);
            String amountString = ((TextView) findViewById(R.id.invest_amount)).getText().toString();
            if (CheckUtils.isNotBlank(amountString)) {
                amount = new BigDecimal(amountString);
            }
            ((TextView) findViewById(R.id.invest_income)).setText(NumberFormatUtils.formatDecimal(amount.multiply(share), 2));
        }
    };

    /**
     * Fetches the parent project by projectId to fill the title, period unit, three description
     * texts and the minimum purchase.
     */
    private void loadProject() {
        Map<String, String> params = new Hashtable<String, String>();
        params.put("projectId", projectId);
        String url = PathConfig.getInternalPath("v2/accept/project/find");
        String postString = ApiHelper.postWithParams(DebtActivity.this, url, params);
        Map<String, Object> respMap = JsonUtils.parseResponse(DebtActivity.this, postString);

        if (respMap != null) {
            final Map<String, Object> data =
                    (Map<String, Object>) respMap.get("data");

            ((TextView) findViewById(R.id.invest_project_title)).setText(
                    CheckUtils.toStringValue(data.get("title")));


            // Maps 1, 2 and 3 to day, month and year labels; any other id leaves the unit label
            // empty.
            int periodTypeId = (Integer) data.get("periodtypeid");
            String periodTypeName = "";
            if (periodTypeId == 3) {
                periodTypeName = "年";
            }
            if (periodTypeId == 2) {
                periodTypeName = "个月";
            }
            if (periodTypeId == 1) {
                periodTypeName = "天";
            }
            ((TextView) findViewById(R.id.invest_project_periodtypeid)).setText(periodTypeName);

            //加载项目描述
            ((TextView) findViewById(R.id.invest_project_projectintroduce)).setText(
                    CheckUtils.toStringValue(data.get("projectintroduce")));
            //加载企业描述
            ((TextView) findViewById(R.id.invest_project_enterpriseintroduce)).setText(
                    CheckUtils.toStringValue(data.get("enterpriseintroduce")));
            //加载风控措施
            ((TextView) findViewById(R.id.invest_project_riskmanagement)).setText(
                    CheckUtils.toStringValue(data.get("riskmanagement")));

            // The server value is divided by 10, so 1000 becomes 100. Dividing by 10 always
            // terminates, so the unscaled divide cannot throw.
            minBidAmount = NumberFormatUtils.toBigDecimal(data.get("minbidamount")).divide(new BigDecimal(10));
            ((TextView) findViewById(R.id.invest_project_minbidamount)).setText(minBidAmount.toString());
        }
    }

    /**
     * Fills the available-balance label; the label and field change only when the response counts
     * as a success.
     */
    private void loadAssets() {
        String url = PathConfig.getInternalPath("v2/accept/account/getUserAssetInfo");
        String postString = ApiHelper.post(DebtActivity.this, url);
        Map<String, Object> respMap = JsonUtils.parseResponse(DebtActivity.this, postString);

        if (JsonUtils.isSuccess(respMap)) {
            final Map<String, Object> dataMap = (Map<String, Object>) respMap.get("data");
            mayUseBalance = NumberFormatUtils.toBigDecimal(dataMap.get("mayUseBalance"));
            ((TextView) findViewById(R.id.invest_mayUseBalance)).setText(mayUseBalance.toString());
        }

    }


    /**
     * Lists investors in the order the server returns them. The first three go into the top
     * section with rank icons, and the rest go into a second list whose header shows only when
     * there are more than three.
     */
    private void loadInvestors() {
        Map<String, String> params = new HashMap();
        params.put("debtDealId", debtDealId);
        String url = PathConfig.getInternalPath("v2/accept/debt/findAllInvestor");
        String postString = ApiHelper.postWithParams(DebtActivity.this, url, params);
        List<Map<String, Object>> list =
                JsonUtils.getDataList(DebtActivity.this, postString);

        if (list != null && !list.isEmpty()) {
            // 最大前3名
            LinearLayout layoutTop = (LinearLayout) findViewById(R.id.invest_order_top);
            // Caps the top section at three rows, so a list of 2 shows two rows and a list of 7
            // shows three.
            int topLength = list.size() > 3 ? 3 : list.size();
            for (int i = 0; i < topLength; i++) {
                final Map<String, Object> topMap = list.get(i);
                LinearLayout list_top = (LinearLayout) getLayoutInflater().inflate(R.layout.activity_invest_order_top_record, null);
                ((TextView) list_top.findViewById(R.id.invest_top_name)).
                        setText(CheckUtils.toStringValue(topMap.get("name")));
                ((TextView) list_top.findViewById(R.id.invest_top_amount)).
                        setText(NumberFormatUtils.toBigDecimal(topMap.get("amount")).toString() + "元");
                // creationdate is treated as epoch milliseconds and printed as yyyy-MM-dd
                // HH:mm:ss.
                Date date = new Date((long) topMap.get("creationdate"));
                ((TextView) list_top.findViewById(R.id.invest_top_creationdate))
                        .setText(CheckUtils.formatDate(date, "yyyy-MM-dd HH:mm:ss"));
                if (i == 0) {
                    ((ImageView) list_top.findViewById(R.id.invest_top_img)).setImageResource(R.drawable.order_1);
                }
                if (i == 1) {
                    ((ImageView) list_top.findViewById(R.id.invest_top_img)).setImageResource(R.drawable.order_2);
                }
                if (i == 2) {
                    ((ImageView) list_top.findViewById(R.id.invest_top_img)).setImageResource(R.drawable.order_3);
                }
                layoutTop.addView(list_top);
            }

            // 其余
            LinearLayout layoutLast = (LinearLayout) findViewById(R.id.invest_order_last);

            // With three or fewer investors the lower list stays empty, so its header is hidden.
            if (list.size() <= 3) {
                findViewById(R.id.invest_order_last_head).setVisibility(View.GONE);
            } else {
                findViewById(R.id.invest_order_last_head).setVisibility(View.VISIBLE);
            }

            // Starts at index 3 because indices 0 to 2 already appear in the top section.
            for (int i = 3; i < list.size(); i++) {
                final Map<String, Object> lastMap = list.get(i);
                LinearLayout list_last = (LinearLayout) getLayoutInflater().inflate(R.layout.activity_invest_order_last_record, null);
                ((TextView) list_last.findViewById(R.id.invest_last_name))
                        .setText(CheckUtils.toStringValue(lastMap.get("name")));
                ((TextView) list_last.findViewById(R.id.invest_last_amount))
                        .setText(NumberFormatUtils.toBigDecimal(lastMap.get("amount")).toString() + "元");
                Date date = new Date((long) lastMap.get("creationdate"));
                ((TextView) list_last.findViewById(R.id.invest_last_creationdate))
                        .setText(CheckUtils.formatDate(date, "yyyy-MM-dd HH:mm:ss"));
                layoutLast.addView(list_last);
            }
        }
    }

    /**
     * Tab handler for the three detail tabs. It first resets all tabs to gray and hides all three
     * panels, then highlights the tapped tab and shows only its panel. The reset is what keeps
     * exactly one panel visible.
     */
    public void selectItem(View view) {
        findViewById(R.id.invest_type_xmms).setBackground(getResources().getDrawable(R.drawable.main_select_item_gray));
        findViewById(R.id.invest_type_xmtp).setBackground(getResources().getDrawable(R.drawable.main_select_item_gray));
        findViewById(R.id.invest_type_tzjl).setBackground(getResources().getDrawable(R.drawable.main_select_item_gray));
        ((TextView) findViewById(R.id.invest_type_xmms_tv)).setTextColor(Color.parseColor("#808080"));
        ((TextView) findViewById(R.id.invest_type_xmtp_tv)).setTextColor(Color.parseColor("#808080"));
        ((TextView) findViewById(R.id.invest_type_tzjl_tv)).setTextColor(Color.parseColor("#808080"));
        findViewById(R.id.invest_desc).setVisibility(View.GONE);
        findViewById(R.id.invest_img).setVisibility(View.GONE);
        findViewById(R.id.invest_order).setVisibility(View.GONE);

        if (view.getId() == R.id.invest_type_xmms) {
            findViewById(R.id.invest_type_xmms).setBackground(getResources().getDrawable(R.drawable.main_select_item_blue));
            ((TextView) findViewById(R.id.invest_type_xmms_tv)).setTextColor(Color.parseColor("#019bff"));
            findViewById(R.id.invest_desc).setVisibility(View.VISIBLE);
        }
        if (view.getId() == R.id.invest_type_xmtp) {
            findViewById(R.id.invest_type_xmtp).setBackground(getResources().getDrawable(R.drawable.main_select_item_blue));
            ((TextView) findViewById(R.id.invest_type_xmtp_tv)).setTextColor(Color.parseColor("#019bff"));
            findViewById(R.id.invest_img).setVisibility(View.VISIBLE);
        }
        if (view.getId() == R.id.invest_type_tzjl) {
            findViewById(R.id.invest_type_tzjl).setBackground(getResources().getDrawable(R.drawable.main_select_item_blue));
            ((TextView) findViewById(R.id.invest_type_tzjl_tv)).setTextColor(Color.parseColor("#019bff"));
            findViewById(R.id.invest_order).setVisibility(View.VISIBLE);
        }


    }

    /**
     * Lays out project images two per row, the rows being ceil(size / 2). For 5 images the rows
     * hold indices (0,1), (2,3) and (4).
     */
    private void loadImages() {
        Map<String, String> params = new HashMap();
        params.put("projectId", projectId);
        String url = PathConfig.getInternalPath("v2/accept/project/getImages");
        String postString = ApiHelper.postWithParams(DebtActivity.this, url, params);
        List<Map<String, Object>> list =
                JsonUtils.getDataList(DebtActivity.this, postString);

        if (list != null && !list.isEmpty()) {
            LinearLayout layout = (LinearLayout) findViewById(R.id.invest_img);
            LayoutInflater inflater = getLayoutInflater();

            // 每行两张图片
            int listSize = list.size() / 2;
            if ((list.size() % 2) > 0) {
                listSize = listSize + 1;
            }

            for (int i = 0; i < listSize; i++) {
                if (i * 2 >= list.size()) {
                    break;
                }
                Map<String, Object> firstMap = list.get(i * 2);
                final LinearLayout list_top = (LinearLayout) inflater.inflate(R.layout.activity_invest_img_record, null);
                // The URL is copied to a final local so that each click listener opens its own
                // image in PhotoViewActivity.
                final String imageUrl = CheckUtils.toStringValue(firstMap.get("url"));
                SimpleDraweeView imgView_Left = (SimpleDraweeView) list_top.findViewById(R.id.invest_img_record_left);
                imgView_Left.setImageURI(imageUrl);
                imgView_Left.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PhotoViewActivity.start(DebtActivity.this, imageUrl);
                    }
                });

                // The right slot is filled only when an image exists for it; otherwise, as for the
                // last row of an odd count, it keeps its inflated default.
                if (i * 2 + 1 < list.size()) {
                    Map<String, Object> secondMap = list.get(i * 2 + 1);
                    final String secondImageUrl = CheckUtils.toStringValue(secondMap.get("url"));
                    SimpleDraweeView imgView_Right = (SimpleDraweeView) list_top.findViewById(R.id.invest_img_record_right);
                    imgView_Right.setImageURI(secondImageUrl);
                    imgView_Right.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            PhotoViewActivity.start(DebtActivity.this, secondImageUrl);
                        }
                    });
                }
                layout.addView(list_top);
            }
        }
    }

    /**
     * Runs after the first fetch, since loadImages needs the projectId set in onCreate.
     */
    private void refreshAll() {
        loadAssets();
        loadImages();
        loadInvestors();
    }

    /**
     * Disables the tapped button during the request and re-enables it on every path that returns,
     * so repeated taps cannot start a second purchase meanwhile.
     */
    public void invest(View view) {
        view.setEnabled(false);

        BigDecimal amount = new BigDecimal(0);
        String amountString = ((TextView) findViewById(R.id.invest_amount)).getText().toString();

        if (CheckUtils.isNotBlank(amountString)) {
            amount = new BigDecimal(amountString);
        }
        // The purchasable unit count is remainAmount ÷ share to 4 places, with 0 when share is 0
        // to avoid dividing by zero. For example, 1000 ÷ 10 = 100 units.
        BigDecimal amountAll = share.signum() == 0 ? BigDecimal.ZERO : remainAmount.divide(share, 4, RoundingMode.HALF_UP);

        // The quantity is checked only when more units remain than the minimum. With 100 units
        // left and a minimum of 5, an input of 120 is rejected as too many and 3 as below the
        // minimum. When the units left do not exceed the minimum, no client check runs and the
        // server decides.
        if (amountAll.compareTo(minBidAmount) == 1) {
            if (amount.compareTo(amountAll) == 1) {
                ActivityUtils.showToast(getApplicationContext(), "输入份数超出可卖数量");
                view.setEnabled(true);
                return;
            }
            if (minBidAmount.compareTo(amount) == 1) {
                ActivityUtils.showToast(getApplicationContext(), NumberFormatUtils.formatNumber(minBidAmount) + "份起购买");
                view.setEnabled(true);
                return;
            }
        }
        Map<String, String> params = new Hashtable<String, String>();
        params.put("debtDealId", debtDealId);
        // Sends the quantity as typed, not the parsed BigDecimal.
        params.put("quantity", amountString);
        String url = PathConfig.getInternalPath("v2/accept/debt/invest");
        String postString = ApiHelper.postWithParams(this, CommonParams.addCommonParams(url),
                params);
        Map<String, Object> respMap = JsonUtils.parseResponse(DebtActivity.this, postString);

        // On success, data holds an HTML form. The appended script submits the element with id
        // 'huifufrom' as soon as WebActivity loads the page.
        if (JsonUtils.isSuccess(respMap)) {
            final String body = CheckUtils.toStringValue(respMap.get("data"));
            CheckUtils.logInfo(body);
            WebActivity.openHtmlForResult(this,
                    body + "<script type=\"text/javascript\">" +
                            "document .getElementById('huifufrom').submit();" +
                            "</script>",
                    requestCodeInvest);
        } else if (respMap != null) {
            // On failure the server's data text is shown as a toast; a null response shows
            // nothing.
            ToastUtils.showBottomToast(respMap.get("data").toString());
        }
        view.setEnabled(true);
    }

    private long refreshDelay = 500;
    /**
     * The Handler is created while the activity is built, so refreshTask runs on that thread's
     * Looper.
     */
    Handler handler = new Handler();
    Runnable refreshTask = new Runnable() {
        @Override
        public void run() {
            refreshAll();
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result that carries an Intent, from the purchase request, leads to the
        // MainActivity tab; cancels are ignored.
        if (resultCode == Activity.RESULT_OK && data != null) {
            switch (requestCode) {
                case requestCodeInvest:
                    MainActivity.startWithTab(this, 2);
                    break;
            }
        }
    }
}
