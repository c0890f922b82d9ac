/*
 * Withdraws money to the user's bound bank card. After a half-second delay, loadBankInfo fetches
 * the user info. With a card, it stores the card id and bank code and shows the card, a
 * description page and the available balance; without one, it opens a self-submitting bind-card
 * page. Edits to the amount field enable the submit button, and selectMethod keeps the clicked
 * speed check box ticked and clears the other. cash checks the amount against the balance and
 * opens a self-submitting withdrawal form in WebActivity, and when that returns RESULT_OK with
 * data the screen closes.
 */
package com.cydaro.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.cydaro.R;
import com.cydaro.config.PathConfig;
import com.cydaro.frame.filter.InputCallback;
import com.cydaro.frame.filter.PositiveIntWatcher;
import com.cydaro.g.session.CommonParams;
import com.cydaro.g.util.ApiHelper;
import com.cydaro.g.util.NumberFormatUtils;
import com.cydaro.util.ActivityUtils;
import com.cydaro.util.CheckUtils;
import com.cydaro.util.FileUtils;
import com.cydaro.util.JsonUtils;
import com.cydaro.util.UserDbHelper;

import java.math.BigDecimal;
import java.util.Map;

public class CashActivity extends Activity {

    /**
     * Request code for the withdrawal page, matched in onActivityResult.
     */
    public static final int REQUEST_CASH = 233;

    public static void start(Context context) {
        context.startActivity(new Intent(context, CashActivity.class));
    }

    Handler handler = new Handler();
    /**
     * Available balance from the last successful asset query; it stays 0 until then, so cash
     * rejects any positive amount entered before the data arrives.
     */
    BigDecimal mayUseBalance = new BigDecimal(0);

    /**
     * Card id and bank code from the user info, placed in the withdrawal form; they stay empty
     * strings until loadBankInfo finds a card.
     */
    private String bankCardId = "";
    private String bankCode= "";
    private long delayMillis = 500;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cash);
        ((EditText) findViewById(R.id.cash_amount)).addTextChangedListener(new PositiveIntWatcher(amountWatcher));
        handler.postDelayed(refreshRunnable, delayMillis);
    }

    InputCallback amountWatcher = new InputCallback() {
        @Override
        public void onTextChecked(Editable s) {
            updateSubmitButton();
        }
    };

    private void updateSubmitButton() {
        Button button = (Button) findViewById(R.id.cash_btn);
        String amount = ((EditText) findViewById(R.id.cash_amount)).getText().toString();
        // Enables the button only for a non-blank amount other than the exact text "0"; e.g. "0"
        // disables it and "10" enables it.
        if (CheckUtils.isNotBlank(amount) && !amount.equals("0")) {
            button.setBackground(getResources().getDrawable(R.drawable.button));
            button.setEnabled(true);
        } else {
            button.setBackground(getResources().getDrawable(R.drawable.button_disabled));
            button.setEnabled(false);
        }
    }

    Runnable refreshRunnable = new Runnable() {
        public void run() {
            refresh();
        }
    };

    private void refresh() {
        loadBankInfo();
    }

    private void loadBankInfo() {
        // Stays true unless the user info contains bankInfo; it decides whether the bind branch at
        // the end runs.
        boolean needBind = true;
        Map<String, Object> response = JsonUtils.parseResponse(this, ApiHelper.post(this, (PathConfig
                .getInternalPath("v2/accept/user/getUserInfo"))));
        if (JsonUtils.isSuccess(response)) {
            Map data = (Map) response.get("data");
            TextView bank_view = (TextView) findViewById(R.id.cash_card_bank);
            ImageView img_view = (ImageView) findViewById(R.id.cash_card_icon);
            try {
                if (data.containsKey("bankInfo")) {
                    needBind = false;
                    Map bankInfo = (Map) data.get("bankInfo");
                    bankCardId = CheckUtils.toStringValue(bankInfo.get("bankCardId"));
                    // The bank code comes from the bankIocn key, the same key used for the icon
                    // file name.
                    bankCode = CheckUtils.toStringValue(bankInfo.get("bankIocn"));
                    String bank = "";
                    if (bankInfo.containsKey("bankName") && bankInfo.get("bankName") != null) {
                        bank = bankInfo.get("bankName").toString();
                    }
                    if (bankInfo.containsKey("bankNumber") && bankInfo.get("bankNumber") != null) {
                        bank += "\n" + bankInfo.get("bankNumber").toString();
                    }
                    bank_view.setText(bank);
                    BitmapDrawable bitmapDrawable = FileUtils.loadBitmapDrawable(PathConfig.getInternalPath
                            ("resources/static/img/bankicon/" + bankInfo.get("bankIocn").toString() + ".png"));
                    if (bitmapDrawable != null) {
                        img_view.setImageBitmap(bitmapDrawable.getBitmap());
                    }

                    TextView cashDesc = (TextView) findViewById(R.id.cash_cashDesc);
                    // The description response is rendered as HTML as it is, without JSON parsing.
                    cashDesc.setText(Html.fromHtml(ApiHelper.post(this, (PathConfig.getInternalPath
                            ("v2/accept/account/cashDesc.jsp")))));

                    // Reuses response, so from here it holds the asset query result, which the
                    // bind check below then reads.
                    response = JsonUtils.parseResponse(this, ApiHelper.post(this, (PathConfig
                            .getInternalPath("v2/accept/account/getUserAssetInfo"))));
                    if(JsonUtils.isSuccess(response)) {
                        data = (Map) response.get("data");
                        // The converted balance is kept for the limit check in cash.
                        mayUseBalance = NumberFormatUtils.toBigDecimal(data.get("mayUseBalance"));
                        ((TextView) findViewById(R.id.cash_mayUseBalance)).setText(mayUseBalance.toString());
                    }
                }
            } catch (Exception e) {
                // needBind is already false by the time anything after bankInfo can throw, so a
                // failure while filling the card views does not open the bind page.
                Log.i("nbb", String.valueOf(e.getMessage()));
            }
        }
        // No bank card bound yet: open the bind-card form and submit it right away
        if(needBind && JsonUtils.isSuccess(response)){
            // The bind request carries the common parameters; its data field is HTML, and the
            // appended script submits the form with the id named in that script.
            String html = ApiHelper.post(this, CommonParams.addCommonParams(PathConfig.getInternalPath
                    ("v2/accept/account/userBindCard")));
            response = JsonUtils.parseResponse(this, html);
            // If the bind response cannot be parsed, nothing is opened.
            if (response == null) {
                return;
            }
            html = CheckUtils.toStringValue(response.get("data"));
            WebActivity
                    .openHtml(this, html + "<script type=\"text/javascript\">"
                            + "document .getElementById('huifufrom').submit();"
                    + "</script>");
        }
    }

    /**
     * Called by either check box, and a tap that unticks the clicked box is undone. The box whose
     * tag equals "T+1", ignoring case, clears cash_cb_t0, and any other tag clears cash_cb_t1.
     */
    public void selectMethod(View view){
        CheckBox checkBox =  (CheckBox) view;
        if(!checkBox.isChecked()){
            checkBox.setChecked(true);
        }
        if(checkBox.getTag().toString().equalsIgnoreCase("T+1")){
            ((CheckBox) findViewById(R.id.cash_cb_t0)).setChecked(false);
        }else{
            ((CheckBox) findViewById(R.id.cash_cb_t1)).setChecked(false);
        }
    }

    public void cash(View view) {
        TextView editText = (TextView) findViewById(R.id.cash_amount);
        // The amount text must parse as a number; updateSubmitButton enables this button only when
        // the field is non-blank and not "0".
        BigDecimal amount = new BigDecimal(editText.getText().toString());
        // Rejects only amounts above the balance; an amount equal to it passes, e.g. 100 against
        // 100 compares to 0.
        if(amount.compareTo(mayUseBalance) == 1){
            ActivityUtils.showToast(this, "超出可提现余额!");
            return;
        }

        // Builds a form that posts to the verify path with the common parameters, followed by a
        // script that submits it as soon as the page loads.
        StringBuilder sb = new StringBuilder();
        sb.append("<form class=\"withdrawcash_form account_recharge\" action=\""
                + CommonParams.addCommonParams(PathConfig.getInternalPath("huifu/verify")) + "\" method=\"POST\" id=\"withdrawcash_form\" >");
        sb.append("<input type=\"hidden\"   name=\"type\" value=\"withdrawcash\" />");
        // Each value is HTML-encoded before it goes into an attribute, so quotes in it cannot end
        // the attribute.
        sb.append("<input type=\"hidden\"  name=\"BankCardIdpar\" value=\"" + TextUtils.htmlEncode(this.bankCardId) + "\">");
        sb.append("<input type=\"hidden\" value=\"" + TextUtils.htmlEncode(this.bankCode) + "\"   name=\"bankCode\" />");
        // TypeId is 1 when cash_cb_t0 is ticked and 2 otherwise, including when neither box is
        // ticked.
        if(((CheckBox)findViewById(R.id.cash_cb_t0)).isChecked()){
            sb.append("<input type=\"hidden\"  name=\"TypeId\" value=\"1\" />");
        }else{
            sb.append("<input type=\"hidden\"  name=\"TypeId\" value=\"2\" />");
        }
        sb.append("<input type=\"text\"  value=\"" + TextUtils.htmlEncode(editText.getText().toString()) + "\" name=\"WithDrawAmount\">");
        // The token goes through String.valueOf, so a null token becomes the text "null".
        sb.append("<input type=\"text\"  value=\"" + TextUtils.htmlEncode(String.valueOf(UserDbHelper.getAccessToken(getApplicationContext()))) + "\" name=\"accesstoken\">");
        sb.append("</form>");
        sb.append("<script type=\"text/javascript\">document .getElementById('withdrawcash_form').submit();</script>");
        // Opened for a result, so onActivityResult can close this screen once the page finishes.
        WebActivity.openHtmlForResult(this, sb.toString(), REQUEST_CASH);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only REQUEST_CASH with RESULT_OK and non-null data closes the screen; any other result
        // keeps it open.
        if(resultCode == RESULT_OK && data != null){
            switch (requestCode) {
                case REQUEST_CASH:
                    finish();
                    break;
            }
        }
    }
}
