/*
 * Binds an email address to the account in two steps: sendEmail posts the address to request a
 * code, then bind posts the address together with the code the user typed. Both text fields feed
 * the same callback, which re-reads both fields and enables or greys out the two buttons. The send
 * button needs a valid address, and the submit button also needs a six-character code. Each button
 * disables itself while its request runs and is re-enabled only when the request fails.
 */
package com.cydaro.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.cydaro.R;
import com.cydaro.frame.filter.DigitWatcher;
import com.cydaro.frame.filter.InputCallback;
import com.cydaro.frame.filter.NoOpWatcher;
import com.cydaro.g.util.ApiHelper;
import com.cydaro.util.ActivityUtils;
import com.cydaro.util.CheckUtils;
import com.cydaro.util.JsonUtils;
import com.cydaro.config.PathConfig;

import java.util.HashMap;
import java.util.Map;

public class BindEmailActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_email);
        ((EditText) findViewById(R.id.bind_email_email)).addTextChangedListener(new NoOpWatcher(inputWatcher));
        ((EditText) findViewById(R.id.bind_email_verifyCode)).addTextChangedListener(new DigitWatcher(inputWatcher));
    }

    /**
     * Ignores the Editable it receives and reads both fields, because the button state depends on
     * both values whichever one changed.
     */
    InputCallback inputWatcher = new InputCallback() {
        @Override
        public void onTextChecked(Editable s) {
            String email = ((EditText) findViewById(R.id.bind_email_email)).getText().toString();
            String verifyCode = ((EditText) findViewById(R.id.bind_email_verifyCode)).getText().toString();
            updateButtons(email, verifyCode);
        }
    };

    /**
     * Receives the submit button as v; disabling it first keeps a second tap from sending a
     * duplicate request.
     */
    public void bind(View v) {
        Button button = (Button) v;
        button.setEnabled(false);

        EditText textView = (EditText) findViewById(R.id.bind_email_email);
        String email = textView.getText().toString();

        textView = (EditText) findViewById(R.id.bind_email_verifyCode);
        String bind_emailCode = textView.getText().toString();

        Map<String, String> params = new HashMap<>();
        params.put("email", email);
        params.put("emailCode", bind_emailCode);
        String url = PathConfig.getInternalPath("/email/bind");
        String json = ApiHelper.postWithParams(BindEmailActivity.this, url, params);
        Map<String, Object> response = JsonUtils.parseResponse(this, json);
        // Success means a Code entry equal to 200; a null response, a missing Code or any other
        // value takes the failure branch. The cast to int expects Code to have been parsed as an
        // Integer.
        if (response != null && response.containsKey("Code") && ((int) response.get("Code")) == 200) {
            ActivityUtils.showToast(this, "邮箱绑定成功");
            ((EditText) findViewById(R.id.bind_email_email)).setText("");
            ((EditText) findViewById(R.id.bind_email_verifyCode)).setText("");
        }else{
            // Without a parsed response there is no message to show, so only the button is
            // re-enabled.
            if (response != null) {
                ActivityUtils.showToast(this, response.get("Message").toString());
            }
            button.setEnabled(true);
        }
    }

    /**
     * Sends the address with emailType "1"; after success only the button's label and background
     * change, and the button stays disabled.
     */
    public void sendEmail(View v){
        Button button = (Button) v;
        button.setEnabled(false);

        EditText textView = (EditText) findViewById(R.id.bind_email_email);
        String email = textView.getText().toString();

        Map<String, String> params = new HashMap<>();
        params.put("email", email);
        params.put("emailType", "1");
        String url = PathConfig.getInternalPath("/email/sendcode");
        String json = ApiHelper.postWithParams(BindEmailActivity.this, url, params);
        Map<String, Object> response = JsonUtils.parseResponse(this, json);
        if (response != null && response.containsKey("Code") && ((int) response.get("Code")) == 200) {
            ActivityUtils.showToast(this, "验证码已发送到您的邮箱里，请查收");
            button.setText("验证码已发送");
            // Any later edit to either field runs updateButtons, which re-enables this button and
            // restores its normal background while the address is valid.
            button.setBackground(getResources().getDrawable(R.drawable.button_disabled));
        }else{
            if (response != null) {
                ActivityUtils.showToast(this, response.get("Message").toString());
            }
            button.setEnabled(true);
        }
    }

    /**
     * Recomputes both buttons from scratch on every edit; e.g. a valid address with code "12345"
     * enables send but not submit, and a sixth character enables both.
     */
    private void updateButtons(String email,  String bind_emailCode){
        Button submit = (Button) findViewById(R.id.bind_btn);
        Button sendEmail = (Button) findViewById(R.id.bind_email_btn_verifyCode);

        if(CheckUtils.isValidEmail(email)){
            sendEmail.setBackground(getResources().getDrawable(R.drawable.button));
            sendEmail.setEnabled(true);
        }else{
            sendEmail.setBackground(getResources().getDrawable(R.drawable.button_disabled));
            sendEmail.setEnabled(false);
        }

        // Only the length is checked here; which characters can reach the field depends on its
        // watcher.
        if(CheckUtils.isValidEmail(email) && bind_emailCode.length() == 6 ){
            submit.setBackground(getResources().getDrawable(R.drawable.button));
            submit.setEnabled(true);
        }else{
            submit.setBackground(getResources().getDrawable(R.drawable.button_disabled));
            submit.setEnabled(false);
        }
    }

}
