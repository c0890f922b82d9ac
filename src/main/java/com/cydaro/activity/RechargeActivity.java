/*
 * A recharge screen that enables submit only when it has a positive amount and a bank code. Half a
 * second after creation it fetches the user's saved express bank card. If a card is found, it
 * shows that card and takes its bank code; otherwise it reveals a bank picker, whose dialog sets
 * the code. recharge opens a web page with the amount, the code and the encoded access token. An
 * OK result from that page closes this screen. bankCode is the state shared by the card load, the
 * dialog, the submit check and the URL.
 */
package com.cydaro.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cydaro.R;
import com.cydaro.config.PathConfig;
import com.cydaro.frame.filter.InputCallback;
import com.cydaro.frame.filter.PositiveIntWatcher;
import com.cydaro.util.CheckUtils;
import com.cydaro.util.FileUtils;
import com.cydaro.util.JsonUtils;
import com.cydaro.util.UserDbHelper;
import com.cydaro.g.util.ApiHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class RechargeActivity extends Activity {

    /**
     * Passed to the web page and matched in onActivityResult to close this screen.
     */
    public static final int REQUEST_CODE_RECHARGE = 233;

    public static void start(Context context) {
        context.startActivity(new Intent(context, RechargeActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge);
        EditText amount = (EditText) findViewById(R.id.recharge_amount);
        // The watcher calls inputCallback after each checked edit, which re-evaluates the submit
        // button. Field initializers run at construction, so inputCallback, handler and
        // bankCardRunnable already exist here.
        amount.addTextChangedListener(new PositiveIntWatcher(inputCallback));
        // The card load runs later on the thread that created handler, after delayMillis (500 ms).
        handler.postDelayed(bankCardRunnable, delayMillis);
    }

    InputCallback inputCallback = new InputCallback() {
        @Override
        public void onTextChecked(Editable s) {
            updateSubmitButton();
        }
    };

    /**
     * Submit needs non-blank amount text that is not exactly "0" and a non-blank bankCode. For
     * example, "0" stays disabled, while "100" with a chosen bank becomes enabled.
     */
    private void updateSubmitButton() {
        Button submit = (Button) findViewById(R.id.recharge_btn);
        EditText amount = (EditText) findViewById(R.id.recharge_amount);
        String amountStr = amount.getText().toString();
        if (CheckUtils.isNotBlank(amountStr) && !amountStr.equals("0") && CheckUtils.isNotBlank(bankCode)) {
            submit.setBackground(getResources().getDrawable(R.drawable.button));
            submit.setEnabled(true);
        } else {
            submit.setBackground(getResources().getDrawable(R.drawable.button_disabled));
            submit.setEnabled(false);
        }
    }

    private long delayMillis = 500;
    Handler handler = new Handler();

    private void refresh() {
        loadBankCard();
    }

    Runnable bankCardRunnable = new Runnable() {
        @Override
        public void run() {
            refresh();
        }
    };

    /**
     * Null until the card load or the dialog sets it. updateSubmitButton treats a blank value as
     * missing, and recharge puts it into the URL as it is.
     */
    String bankCode;

    /**
     * Posts to the saved-card endpoint. On success it shows the saved-bank area and reads bankcode
     * and bankname from data and banknumber from data.BankCard. The name and number are shown on
     * two lines. Otherwise it reveals the bank-selection area. An exception inside the try is only
     * logged under "nbb", and anything assigned before it, such as bankCode, keeps its value.
     */
    private void loadBankCard() {
        Map jsonObject = JsonUtils.parseResponse(this, ApiHelper.post(this, PathConfig.getInternalPath("v2/accept/user/findExpressBankCard")));
        if (JsonUtils.isSuccess(jsonObject)) {
            findViewById(R.id.recharge_exist_bank).setVisibility(View.VISIBLE);
            Map data = (Map) jsonObject.get("data");
            Map bankCardMap = (Map) data.get("BankCard");
            TextView cardBank = (TextView) findViewById(R.id.recharge_card_bank);
            SimpleDraweeView cardIcon = (SimpleDraweeView) findViewById(R.id.recharge_card_icon);
            String cardBankStr = "";
            try {
                bankCode = CheckUtils.toStringValue(data.get("bankcode"));
                if (data.containsKey("bankname") && data.get("bankname") != null) {
                    cardBankStr = data.get("bankname").toString();
                }
                if (bankCardMap.containsKey("banknumber") && bankCardMap.get("banknumber") != null) {
                    cardBankStr += "\n" + bankCardMap.get("banknumber").toString();
                }
                cardBank.setText(cardBankStr);
                try {
                    // The icon URL uses the bank code as the file name under the bankicon path.
                    cardIcon.setImageURI(PathConfig.getInternalPath("resources/static/img/bankicon/" + bankCode + ".png"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } catch (Exception e) {
                Log.i("nbb", String.valueOf(e.getMessage()));
            }
        } else {
            findViewById(R.id.recharge_select_bank).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Replaced on every selectArea call. Entries are maps read for "bankname" and "OpenBankId".
     */
    private List bankList = new ArrayList<>();

    public void loadBankList() {
        bankList = JsonUtils.getDataList(this, ApiHelper.get(this, PathConfig.getInternalPath("v2/open/bank/findAllExpress")));
    }

    /**
     * Fetches the list again each time. Names are filled in list order, so the dialog index which
     * maps straight back to the same bankList entry.
     */
    public void selectArea(View v) {
        loadBankList();
        if (bankList != null) {
            final String[] bankNames = new String[bankList.size()];
            for (int index = 0; index < bankList.size(); index++) {
                bankNames[index] = CheckUtils.toStringValue(((Map) bankList.get(index)).get("bankname"));
            }
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("请选择银行");
            builder.setIcon(R.drawable.logo);
            builder.setItems(bankNames, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // The 'which' argument contains the index position
                    // of the selected item
                    dialog.dismiss();
                    Map bank = (Map) bankList.get(which);
                    ((TextView) findViewById(R.id.recharge_select_card_name)).setText(CheckUtils.toStringValue(bank.get("bankname")));
                    // A picked bank supplies its code from OpenBankId, while the saved card uses
                    // bankcode. The submit state is rechecked at once.
                    bankCode = CheckUtils.toStringValue(bank.get("OpenBankId"));
                    updateSubmitButton();
                    try {
                        ImageView cardIcon = (ImageView) findViewById(R.id.recharge_select_card_icon);
                        // Clearing first means that if loading fails, no previous bank's icon is
                        // left showing.
                        cardIcon.setImageBitmap(null);
                        BitmapDrawable bitmapDrawable = FileUtils.loadBitmapDrawable(
                                PathConfig.getInternalPath("resources/static/img/bankicon/" + CheckUtils.toStringValue(bank.get("OpenBankId")) + ".png"));
                        if (bitmapDrawable != null) {
                            cardIcon.setImageBitmap(bitmapDrawable.getBitmap());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            // Cancel only closes the dialog; bankCode and the shown bank stay unchanged.
            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            builder.create().show();

        }
    }

    public void recharge(View view) {
        EditText amount = (EditText) findViewById(R.id.recharge_amount);
        // Only the access token is URL-encoded. The amount text and bankCode go in raw, with
        // typeId fixed at 1.
        String url = PathConfig.getInternalPath("hfrecharge") + "?amount=" + amount.getText().toString() +
                "&bankCode=" + bankCode + "&typeId=1&accesstoken=" + Uri.encode(UserDbHelper.getAccessToken(getApplicationContext()));
        WebActivity.openUrlForResult(this, url, REQUEST_CODE_RECHARGE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result that carries an intent closes the screen. A cancel or a missing intent
        // leaves it open for another try.
        if (resultCode == Activity.RESULT_OK && data != null) {
            switch (requestCode) {
                case REQUEST_CODE_RECHARGE:
                    finish();
                    break;
            }
        }
    }
}
