/*
 * Runs the first step of password recovery: the user enters a mobile number, requests an SMS code
 * and submits it for verification. Text watchers on both fields recolor the two buttons whenever
 * input changes. getVC starts a 60-second countdown on the code button and requests a code. sendVC
 * verifies the number and code, saves the returned token and moves on to ResetPasswordActivity.
 * onDestroy removes the countdown callback.
 */
package com.cydaro.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.cydaro.R;
import com.cydaro.config.PathConfig;
import com.cydaro.frame.filter.DigitWatcher;
import com.cydaro.frame.filter.InputCallback;
import com.cydaro.frame.filter.PhoneWatcher;
import com.cydaro.g.session.SessionUtil;
import com.cydaro.util.ActivityUtils;
import com.cydaro.g.util.ApiHelper;
import com.cydaro.util.CheckUtils;
import com.cydaro.util.JsonUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 忘记密码界面
 */
public class ForgetPasswordActivity extends Activity {

    public static void start(Context context) {
        final Intent intent = new Intent(context, ForgetPasswordActivity.class);
        context.startActivity(intent);
    }

    /**
     * Kept so the countdown Runnable can reach the activity's views and resources.
     */
    private Activity activity = this;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_forget_password);
        // PhoneWatcher and DigitWatcher both report to inputWatcher, so editing either field
        // re-evaluates both buttons.
        EditText editText = (EditText) findViewById(R.id.forget_mobile);
        editText.addTextChangedListener(new PhoneWatcher(inputWatcher));
        editText = (EditText) findViewById(R.id.forget_verifyCode);
        editText.addTextChangedListener(new DigitWatcher(inputWatcher));
    }

    /**
     * 输入框监听回调函数
     */
    InputCallback inputWatcher = new InputCallback() {
        @Override
        public void onTextChecked(Editable s) {
            // Reads both fields on every change, because each button's state depends on the
            // current values of both fields.
            EditText mobile = (EditText) findViewById(R.id.forget_mobile);
            EditText verifyCode = (EditText) findViewById(R.id.forget_verifyCode);
            String mobileString = mobile.getText().toString();
            String verifyCodeString = verifyCode.getText().toString();
            updateButtons(mobileString, verifyCodeString);
        }
    };

    /**
     * Changes only the backgrounds, not the enabled state. The submit button looks active with an
     * 11-character number and a 6-character code; the code button needs only the 11-character
     * number.
     */
    private void updateButtons(String mobileString, String verifyCodeString) {
        Button button = (Button) findViewById(R.id.forget_btn);
        if (CheckUtils.isNotBlank(mobileString) && CheckUtils.isNotBlank(verifyCodeString)
                && mobileString.length() == 11 && verifyCodeString.length() == 6) {
            button.setBackground(getResources()
                    .getDrawable(R.drawable.button));
        } else {
            button.setBackground(getResources().getDrawable(R.drawable.button_disabled));
        }
        
        button = (Button) findViewById(R.id.forget_btn_verifyCode);
        if (CheckUtils.isNotBlank(mobileString) 
                && mobileString.length() == 11) {
            button.setBackground(getResources()
                    .getDrawable(R.drawable.button));
        } else {
            button.setBackground(getResources().getDrawable(R.drawable.button_disabled));
        }
    }

    /**
     * 验证验证码按钮响应函数
     */
    public void sendVC(View view) {
        // Repeats the length checks, so a tap with invalid input does nothing but re-enable the
        // button.
        view.setEnabled(false);
        EditText mobile = (EditText) findViewById(R.id.forget_mobile);
        EditText verifyCode = (EditText) findViewById(R.id.forget_verifyCode);
        String mobileString = mobile.getText().toString();
        String verifyCodeString = verifyCode.getText().toString();
        if (CheckUtils.isNotBlank(mobileString) && CheckUtils.isNotBlank(verifyCodeString)
                && mobileString.length() == 11 && verifyCodeString.length() == 6) {
            Map<String, String> params = new HashMap();
            // This endpoint uses capitalized keys, Mobile and MobileCode, and answers with Code,
            // Data and Message fields.
            params.put("Mobile", mobileString);
            params.put("MobileCode", verifyCodeString);
            String url = PathConfig.getInternalPath("mobile/mobilecodeverify");
            String postString = ApiHelper.postWithParams(ForgetPasswordActivity.this, url, params);
            Map<String, Object> respMap = JsonUtils.parseResponse(ForgetPasswordActivity.this,
                    postString);
            // Code 200 means verified; Data is stored as the access token before the reset screen
            // opens, and this screen then finishes.
            if (respMap != null && (int) respMap.get("Code") == 200) {
                SessionUtil.saveAccessToken(this, respMap.get("Data").toString());
                Intent intent = new Intent();
                intent.setClassName(getApplicationContext(), "com.cydaro.activity.ResetPasswordActivity");
                startActivity(intent);
                finish();
            } else if (respMap != null) {
                ActivityUtils.showToast(this, respMap.get("Message").toString());
            }
        }
        view.setEnabled(true);
    }
    
    private int countdown = 60;
    private long countdownInterval = 1000;
    Handler handler = new Handler();
    Runnable countdownTask = new Runnable() {
        @Override
        public void run() {
            // Decrements before displaying, so the first tick a second after the tap shows 59.
            // After 60 ticks the button is re-enabled and relabeled; until then each tick reposts
            // itself.
            countdown--;
            Button getVC_button = (Button) activity.findViewById(R.id.forget_btn_verifyCode);
            getVC_button.setText("重新发送(" + countdown + ")");
            if (countdown <= 0) {
                getVC_button.setEnabled(true);
                getVC_button.setBackground(activity.getResources().getDrawable(R.drawable.button));
                getVC_button.setText("获取验证码");
            } else {
                handler.postDelayed(countdownTask, countdownInterval);
            }
        }
    };
    
    public void getVC(View view) {
        EditText mobile = (EditText) findViewById(R.id.forget_mobile);
        String mobileString = mobile.getText().toString();
        if (CheckUtils.isNotBlank(mobileString) 
                && mobileString.length() == 11) {
            // 发请求
            final Button getVC_button = (Button) view;
            // The button is disabled and the countdown starts before the request is sent, so the
            // button stays locked for 60 seconds even when the request fails.
            getVC_button.setEnabled(false);
            getVC_button.setBackground(getResources().getDrawable(R.drawable.button_disabled));
            getVC_button.setText("重新发送(60)");
            // Resets the counter so that each new request counts down from 60 again.
            countdown = 60;
            handler.postDelayed(countdownTask, countdownInterval);
            Map<String, String> params = new HashMap();
            params.put("mobile", mobileString);
            // The mobile and type parameters go to mobile/getverifycode; only a non-200 Code
            // produces a toast, with the server's Message.
            params.put("type", "4");
            String url = PathConfig.getInternalPath("mobile/getverifycode");
            Map<String, Object> respMap = JsonUtils.parseResponse(ForgetPasswordActivity.this,
                    ApiHelper.postWithParams(ForgetPasswordActivity.this, url, params));
            if (respMap != null && (int) respMap.get("Code") != 200) {
                ActivityUtils.showToast(this, respMap.get("Message").toString());
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Removing the pending countdownTask stops it from touching the views of a destroyed
        // activity.
        handler.removeCallbacks(countdownTask);
        super.onDestroy();
    }
}
