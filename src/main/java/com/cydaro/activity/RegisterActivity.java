/*
 * Registration screen: the user enters a mobile number, requests an SMS verification code, then
 * submits a username, password, code and an optional inviter. The same verifyButtonUpdater
 * callback is handed to the phone, code and username watchers, and it recolours the code button
 * from the phone field's length alone. getVC posts the code request and, on success, starts a
 * 60-second countdown that countdownTask drives through handler and that onDestroy cancels.
 * register checks the fields in a fixed order and posts them, and on success a dialog sends the
 * user to LoginActivity.
 */
package com.cydaro.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cydaro.R;
import com.cydaro.config.PathConfig;
import com.cydaro.frame.filter.DigitWatcher;
import com.cydaro.frame.filter.InputCallback;
import com.cydaro.frame.filter.PhoneWatcher;
import com.cydaro.frame.filter.UsernameWatcher;
import com.cydaro.g.util.ApiHelper;
import com.cydaro.util.ActivityUtils;
import com.cydaro.util.CheckUtils;
import com.cydaro.util.JsonUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 注册
 *
 */
public class RegisterActivity extends Activity {
    //region 回调函数
    InputCallback verifyButtonUpdater = new InputCallback() {
        // Reads the mobile field directly rather than s, because it is also invoked from watchers
        // on other fields; only the background changes here, while enabling is left to getVC and
        // countdownTask.
        @Override
        public void onTextChecked(Editable s) {
            EditText mobile = (EditText) findViewById(R.id.register_mobile);
            Button btn = (Button) findViewById(R.id.register_btn_verifyCode);
            if (mobile.getText().length() == 11)
            {
                btn.setBackground(getResources().getDrawable(R.drawable.button));
            }
            else
            {
                btn.setBackground(getResources().getDrawable(R.drawable.button_disabled));
            }
        }
    };

    //定时器
    private int countdownSeconds = 60;
    /**
     * countdownSeconds drops by one per tick of this interval, so 60 ticks of 1000 ms give the
     * one-minute resend lock.
     */
    private long countdownIntervalMs = 1000;
    Handler handler = new Handler();
    Runnable countdownTask = new Runnable() {
        public void run() {
            // The decrement comes before the label update, so the first tick, one interval after
            // getVC, shows 59; on the tick where the count reaches 0 the "(0)" label is replaced
            // at once by the plain label and the button is enabled again, and otherwise the task
            // reposts itself, which is the only thing that keeps the countdown going.
            countdownSeconds--;
            Button btn = (Button) findViewById(R.id.register_btn_verifyCode);

            btn.setText("重新发送(" + countdownSeconds + ")");
            if (countdownSeconds <= 0) {
                btn.setEnabled(true);
                btn.setBackground(getResources().getDrawable(R.drawable.button));
                btn.setText("获取验证码");
            } else {
                handler.postDelayed(countdownTask, countdownIntervalMs);
            }
        }
    };
    //endregion

    //region Activity 生命周期
    /**
     * 启动注册Activity
     *
     * @param ctx
     */
    public static void start(Context ctx) {
        Intent starter = new Intent(ctx, RegisterActivity.class);
        ctx.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);

        SimpleDraweeView banner = (SimpleDraweeView) findViewById(R.id.register_banner);
        banner.setImageURI(Uri.parse("res://" + getPackageName() + "/" + R.drawable.register_banner));

        //设置手机输入监听，设置为11位，更改获取验证码按钮
        EditText mobile = (EditText) findViewById(R.id.register_mobile);
        mobile.addTextChangedListener(new PhoneWatcher(verifyButtonUpdater));

        //添加验证码输入监听
        EditText verifycode = (EditText) findViewById(R.id.register_verifyCode);
        verifycode.addTextChangedListener(new DigitWatcher(verifyButtonUpdater));

        EditText username = (EditText) findViewById(R.id.register_username);
        username.addTextChangedListener(new UsernameWatcher(verifyButtonUpdater));
    }

    @Override
    protected void onDestroy() {
        // Drops a pending countdown tick so it does not touch the button after the activity is
        // gone.
        handler.removeCallbacks(countdownTask);
        super.onDestroy();
    }
    //endregion

    //region 用户操作
    /**
     * 获取验证码
     *
     * @param view
     */
    public void getVC(View view) {
        String mobileStr = ((EditText) findViewById(R.id.register_mobile)).getText().toString();
        // Returns silently for a blank or non-11-character number, so the tap shows no message at
        // all.
        if (!CheckUtils.isNotBlank(mobileStr) || mobileStr.length() != 11)
            return;

        Button btn = (Button) view;
        // Disabled before the request so repeated taps cannot send another code; on success it
        // stays disabled until the countdown reaches 0.
        btn.setEnabled(false);

        Map params = new HashMap();
        params.put("mobile", mobileStr);

        String resp = ApiHelper.postWithParams(this, PathConfig.getInternalPath("v2/open/verifycode/getRegisterVerifyCode"), params);
        Map obj = JsonUtils.parseResponse(this, resp);

        if (JsonUtils.isSuccess(obj)) {
            btn.setBackground(getResources().getDrawable(R.drawable.button_disabled));
            btn.setText("重新发送(60)");
            // Reset so that a countdown started after an earlier one finished begins again from
            // 60.
            countdownSeconds = 60;
            handler.postDelayed(countdownTask, countdownIntervalMs);
        } else {
            btn.setEnabled(true);
            // When the response cannot be parsed obj is null and the button is only re-enabled;
            // otherwise the server text under "data" is shown.
            if (obj != null)
                ActivityUtils.showToast(this, obj.get("data").toString());
        }
    }

    /**
     * 注册按钮
     *
     * @param view
     */
    public void register(View view) {
        Button registerBtn = (Button) view;
        // Disabled up front; every validation failure below and the failed-request branch turn it
        // back on, while a successful registration leaves it disabled.
        registerBtn.setEnabled(false);
        EditText mobileT = (EditText) findViewById(R.id.register_mobile);
        String mobileStr = mobileT.getText().toString();
        String usernameStr = ((EditText) findViewById(R.id.register_username)).getText().toString();
        String verifyCodeStr = ((EditText) findViewById(R.id.register_verifyCode)).getText().toString();
        String passwordStr = ((EditText) findViewById(R.id.register_password)).getText().toString();
        String Vpassword = ((EditText) findViewById(R.id.register_vpassword)).getText().toString();

        //推荐人
        String inviterStr = ((EditText) findViewById(R.id.register_inviter)).getText().toString();

        // Checks run in this order and only the first failure is reported: mobile length 11, the
        // CheckUtils username rule, a password of at least 8 characters (for example "abc1234"
        // fails and "abc12345" passes), a matching confirmation, then a 6-character code. The
        // inviter is not checked and is sent even when empty.
        if (mobileT.length() != 11){
            ActivityUtils.showToast(this, "错了，手机号码为11位");
            registerBtn.setEnabled(true);
        }else if (!CheckUtils.isValidUsername(usernameStr)){
            ActivityUtils.showToast(this, "错了，用户名由6-15个字母，数字和下划线组成");
            registerBtn.setEnabled(true);
        }else if (passwordStr.length() < 8) {
            ActivityUtils.showToast(this, "错了，密码至少8个字母以上");
            registerBtn.setEnabled(true);
        }else if (!passwordStr.equals(Vpassword)) {
            ActivityUtils.showToast(this, "错了，两次密码输入不一致");
            registerBtn.setEnabled(true);
        }else if (verifyCodeStr.length() != 6) {
            ActivityUtils.showToast(this, "错了，验证码为6位数字");
            registerBtn.setEnabled(true);
        } else {
            registerBtn.setText("注册中...");
            registerBtn.setBackground(getResources().getDrawable(R.drawable.button_disabled));

            Map params = new HashMap();
            params.put("mobile", mobileStr);
            params.put("username", usernameStr);
            params.put("password", passwordStr);
            params.put("verifyCode", verifyCodeStr);
            params.put("inviter", inviterStr);
            String resp = ApiHelper.postWithParams(this, PathConfig.getInternalPath("v2/open/user/register"), params);
            Map obj = JsonUtils.parseResponse(this, resp);

            if (JsonUtils.isSuccess(obj)) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setMessage("您已注册成功!");
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                //导航到登录页面
                                Intent intent = new Intent();
                                // LoginActivity is addressed by class name, and finish() removes
                                // the registration screen so Back does not return to it.
                                intent.setClassName(RegisterActivity.this.getApplicationContext(), "com.cydaro.activity.LoginActivity");
                                RegisterActivity.this.startActivity(intent);
                                finish();
                            }
                        }
                );

                builder.create().show();
            } else {
                registerBtn.setEnabled(true);
                // Restores the idle label and look, because the request branch had switched the
                // button to its busy state.
                registerBtn.setText("注册即享100元现金");
                registerBtn.setBackground(getResources().getDrawable(R.drawable.button));
                if (obj != null)
                    ActivityUtils.showToast(this, obj.get("data").toString());
            }
        }
    }

    /**
     * 阅读注册协议
     *
     * @param view
     */
    public void locationAgree(View view) {
        // Opens the registration agreement page inside WebActivity.
        WebActivity.openUrl(this, PathConfig.getInternalPath("v2/open/user/agreement.jsp"));
    }
    //endregion
}
