/*
 * Collects a user name and password, tints the login button by whether both are non-blank, and on
 * tap posts them through Retrofit's UserApi. The button is disabled while the asynchronous call
 * runs, and both callbacks restore it. When the body's Code is 200, the access token from Data is
 * stored through SessionUtil, this screen finishes and MainActivity opens on tab 2. Other codes
 * show the body's Message as a toast. Forgot-password and register taps open those screens
 * instead.
 */
package com.cydaro.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.JsonObject;
import com.cydaro.R;
import com.cydaro.api.UserApi;
import com.cydaro.config.ApiConfig;
import com.cydaro.network.RetrofitFactory;
import com.cydaro.util.ActivityUtils;
import com.cydaro.util.CheckUtils;
import com.cydaro.g.session.SessionUtil;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoginActivity extends Activity {

    private boolean inProgress = false;

    public static void start(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // Binding must follow setContentView so the @OnClick ids below resolve to inflated views.
        ButterKnife.bind(this);

        EditText edUserName = (EditText) findViewById(R.id.login_bt_username);
        // Each field gets its own watcher, but every watcher reads both fields, so editing either
        // one re-evaluates the pair.
        edUserName.addTextChangedListener(createTextWatcher());

        EditText edPassword = (EditText) findViewById(R.id.login_bt_password);
        edPassword.addTextChangedListener(createTextWatcher());
    }

    /**
     * One handler serves three buttons and dispatches on the clicked view's id.
     */
    @OnClick({R.id.login, R.id.forget_password,R.id.register})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.login:
                login(view);
                break;
            case R.id.forget_password:
                ForgetPasswordActivity.start(this);
                break;
            case R.id.register:
                RegisterActivity.start(this);
                break;
        }
    }



    private TextWatcher createTextWatcher() {
        return new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Both fields are looked up again instead of using s, because s holds only the
                // field that changed.
                EditText edUserName = (EditText) findViewById(R.id.login_bt_username);
                EditText edPassword = (EditText) findViewById(R.id.login_bt_password);
                updateLoginButton(edUserName.getText().toString(), edPassword.getText().toString());
            }
        };
    }

    private void updateLoginButton(String userName, String password) {
        Button button = (Button) findViewById(R.id.login);
        // Only the background changes and the button stays clickable, which is why login() repeats
        // the blank check.
        if (CheckUtils.isNotBlank(userName) && CheckUtils.isNotBlank(password)) {
            button.setBackground(getResources().getDrawable(R.drawable.button));
        } else {
            button.setBackground(getResources().getDrawable(R.drawable.button_disabled));
        }
    }

    public void login(View view) {
        Button button = (Button) view;
        EditText edUserName = (EditText) findViewById(R.id.login_bt_username);
        EditText edPassword = (EditText) findViewById(R.id.login_bt_password);

        String userName = edUserName.getText().toString();
        String password = edPassword.getText().toString();
        // A tap with either field blank returns without feedback or a request.
        if (!CheckUtils.isNotBlank(userName) || !CheckUtils.isNotBlank(password)) {
            return;
        }

        // Disabling before the request stops repeat taps until onResponse or onFailure enables the
        // button again.
        button.setEnabled(false);
        button.setBackground(getResources().getDrawable(R.drawable.button_disabled));
        button.setText("登录中...");
        doLogin(button, userName, password);
    }

    private void doLogin(final Button button, String userName, String password) {
        Map<String, String> params = new HashMap<>();
        params.put("UserName", userName);
        params.put("Password", password);
        // A new Retrofit instance and UserApi proxy are built on each login attempt.
        UserApi userApi = RetrofitFactory.createRetrofit(ApiConfig.getBaseUrl()).create(UserApi.class);
        Call<JsonObject> call = userApi.login(params);
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                // The button is restored before the outcome is inspected, so every response path
                // leaves it usable.
                button.setText("登录");
                button.setEnabled(true);
                button.setBackground(getResources().getDrawable(R.drawable.button));
                // A non-2xx status or a null body only restores the button.
                if (response.isSuccessful()) {
                    JsonObject jsonResult = response.body();
                    if (jsonResult != null) {
                        // Code is an application status inside the JSON body, separate from the
                        // HTTP status checked above.
                        int code = jsonResult.get("Code").getAsInt();
                        if (code == 200) {
                            JsonObject jsonData = jsonResult.getAsJsonObject("Data");
                            String accessToken = jsonData.get("accesstoken").getAsString();
                            SessionUtil.saveAccessToken(LoginActivity.this, accessToken);
                            // startWithTab uses clear-top and single-top, so a running
                            // MainActivity gets tab 2 (the MyFragment page) through onNewIntent
                            // rather than a second copy.
                            finish();
                            MainActivity.startWithTab(LoginActivity.this, 2);
                        } else {
                            ActivityUtils.showToast(LoginActivity.this, jsonResult.get("Message").getAsString());
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // On a transport failure the button is reset and nothing else is shown.
                button.setText("登录");
                button.setEnabled(true);
                button.setBackground(getResources().getDrawable(R.drawable.button));
            }
        });
    }

}
