/*
 * Shows the user's bound bank card. Half a second after creation it fetches the user info, then
 * fills in the bank name and number, loads the bank icon from a path built from the card's bank
 * code, and asks for that code's payment limits. The delay runs through a Handler posted from
 * onCreate to a Runnable that calls refresh, and refresh only calls loadBankCard. loadBankCard
 * then calls loadPayQuota, so the limit views are filled only when the user info contains a card.
 */
package com.cydaro.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;

import com.cydaro.R;
import com.cydaro.config.PathConfig;
import com.cydaro.g.util.ApiHelper;
import com.cydaro.util.ActivityUtils;
import com.cydaro.util.FileUtils;
import com.cydaro.util.JsonUtils;

import java.util.List;
import java.util.Map;

public class BankCardActivity extends Activity {
    /**
     * Opens this screen from any context; no extras are passed.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, BankCardActivity.class));
    }

    /**
     * Created while the activity is constructed, so it posts to the looper of the thread that
     * builds the activity.
     */
    Handler handler = new Handler();

    /**
     * Delay in milliseconds before the first load.
     */
    private long delayMillis = 500;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bank_card);
        // Passes 2 as the tab index to the shared bottom-tab setup.
        ActivityUtils.setupBottomTab(this, 2);
        // The load is deferred by delayMillis instead of running inline, so it starts after
        // onCreate returns.
        handler.postDelayed(refreshRunnable, delayMillis);
    }

    Runnable refreshRunnable = new Runnable() {
        public void run() {
            refresh();
        }
    };

    private void refresh() {
        loadBankCard();
    }

    private void loadBankCard() {
        Map<String, Object> response = JsonUtils.parseResponse(this, ApiHelper.post(this, (PathConfig
                .getInternalPath("v2/accept/user/getUserInfo"))));
        // On a failed response nothing is shown and the limits are not requested.
        if (JsonUtils.isSuccess(response)) {
            Map data = (Map) response.get("data");
            TextView bank_view = (TextView) findViewById(R.id.bank_card_bank);
            ImageView img_view = (ImageView) findViewById(R.id.bank_card_icon);
            try {
                if (data.containsKey("bankInfo")) {
                    Map bankInfo = (Map) data.get("bankInfo");
                    // Builds up to two lines, name then number; e.g. name "X" and number "1234"
                    // give "X\n1234", and a missing name leaves the text starting with a newline.
                    String bank = "";
                    if (bankInfo.containsKey("bankName") && bankInfo.get("bankName") != null) {
                        bank = bankInfo.get("bankName").toString();
                    }
                    if (bankInfo.containsKey("bankNumber") && bankInfo.get("bankNumber") != null) {
                        bank += "\n" + bankInfo.get("bankNumber").toString();
                    }
                    bank_view.setText(bank);
                    // The bankIocn value is required here: if it is missing, toString throws, and
                    // the catch below also skips the icon.
                    loadPayQuota(bankInfo.get("bankIocn").toString());
                    // The icon file name is the bank code plus ".png" under the internal bankicon
                    // path.
                    BitmapDrawable bitmapDrawable = FileUtils.loadBitmapDrawable(PathConfig.getInternalPath
                            ("resources/static/img/bankicon/" + bankInfo.get("bankIocn").toString() + ".png"));
                    if (bitmapDrawable != null) {
                        img_view.setImageBitmap(bitmapDrawable.getBitmap());
                    }
                }
            } catch (Exception e) {
                // Exceptions from missing keys or casts are logged at info level, and the views
                // stay as far as they were filled.
                Log.i("nbb", String.valueOf(e.getMessage()));
            }
        }
    }

    /**
     * Queries the limits for one bank code and shows the single-transaction and daily limits of
     * the first entry; any later entries are ignored.
     */
    public void loadPayQuota(String bankCode) {
        List<Map<String, Object>> response = JsonUtils.getDataList(this, ApiHelper.get(this, (PathConfig
                .getInternalPath("v2/accept/user/queryPayQuota?bankCode=" + bankCode))));
        // An empty list leaves both limit views unchanged.
        if (!response.isEmpty()) {
            Map<String, Object> quota = response.get(0);
            TextView single = (TextView) findViewById(R.id.bank_card_single);
            single.setText(quota.get("SingleTransQuota").toString());
            TextView daily = (TextView) findViewById(R.id.bank_card_daily);
            daily.setText(quota.get("CardDailyTransQuota").toString());
        }
    }
}
