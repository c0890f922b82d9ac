/*
 * Runs a change-password screen with three fields: new password, confirmation and current
 * password. Each field's watcher wraps the same callback, which re-checks all three and enables
 * the submit button only when none is blank. On submit, modify checks the new password locally,
 * posts the current and new passwords to the "user/modifypwd" path and reads the parsed reply. A
 * Code of 200 clears the fields; other parsed replies show their Message.
 */
package com.cydaro.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.cydaro.R;
import com.cydaro.config.PathConfig;
import com.cydaro.frame.filter.InputCallback;
import com.cydaro.frame.filter.NoOpWatcher;
import com.cydaro.g.util.ApiHelper;
import com.cydaro.util.ActivityUtils;
import com.cydaro.util.CheckUtils;
import com.cydaro.util.JsonUtils;

import java.util.HashMap;
import java.util.Map;

public class ModifyPasswordActivity extends Activity {

    /**
     * One callback is shared by all three watchers and reads every field again instead of using s,
     * so the button state always covers all three fields whichever one changed.
     */
    InputCallback textChangeListener = new InputCallback() {

        @Override
        public void onTextChecked(Editable s) {
            String newPassword = ((EditText)findViewById(R.id.modify_password_et_npassword)).getText().toString();
            String vPassword = ((EditText)findViewById(R.id.modify_password_et_vpassword)).getText().toString();
            String password = ((EditText)findViewById(R.id.modify_password_et_password)).getText().toString();

            updateButtonState(newPassword, vPassword, password);
        }
    };


    /**
     * Each field gets its own NoOpWatcher, but all of them wrap the same textChangeListener.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_modify_password);

        //设置选中
        ActivityUtils.setupBottomTab(this, 2);

        ((EditText)findViewById(R.id.modify_password_et_npassword)).addTextChangedListener(
                new NoOpWatcher(textChangeListener)
        );
        ((EditText)findViewById(R.id.modify_password_et_vpassword)).addTextChangedListener(
                new NoOpWatcher(textChangeListener)
        );
        ((EditText)findViewById(R.id.modify_password_et_password)).addTextChangedListener(
                new NoOpWatcher(textChangeListener)
        );
    }

    /**
     * Enables the button only when all three values pass CheckUtils.isNotBlank, for example new
     * "abc12345", confirm "" and current "x" leaves it disabled. The drawable is swapped with the
     * enabled flag so the look always matches the state.
     */
    private void updateButtonState(String newPassword, String vPassword, String password) {
        Button btn = (Button)findViewById(R.id.modify_btn);
        if(
                CheckUtils.isNotBlank(newPassword) &&
                        CheckUtils.isNotBlank(vPassword) &&
                        CheckUtils.isNotBlank(password)
                ) {
            btn.setBackground(getResources().getDrawable(R.drawable.button));
            btn.setEnabled(true);
        } else {
            btn.setBackground(getResources().getDrawable(R.drawable.button_disabled));
            btn.setEnabled(false);
        }
    }

    public void sendEmail(View v) { }

    public void modify(View v) {
        Button btn = (Button) v;
        // The button is disabled for the duration of the request, and the two early returns and
        // the final line each turn it back on.
        btn.setEnabled(false);

        EditText etNPassword = (EditText) findViewById(R.id.modify_password_et_npassword);
        String npassword = etNPassword.getText().toString();

        EditText etVPassword = (EditText) findViewById(R.id.modify_password_et_vpassword);
        String vpassword = etVPassword.getText().toString();

        EditText etPassword = (EditText) findViewById(R.id.modify_password_et_password);
        String password = etPassword.getText().toString();

        // Only the new password's length is checked: "abcdefg" (7 chars) is rejected and
        // "abcdefgh" (8) passes. The confirmation then has to equal it exactly.
        if (npassword.length() < 8) {
            ActivityUtils.showToast(this, "新密码必8位字符以上");
            btn.setEnabled(true);
            return;
        }

        if (!vpassword.equals(npassword)) {
            ActivityUtils.showToast(this, "两次密码不一致");
            btn.setEnabled(true);
            return;
        }

        // The confirmation stays local; only the current password ("password") and the new one
        // ("newPassword") are sent.
        Map params = new HashMap();
        params.put("password", password);
        params.put("newPassword", npassword);
        String response = ApiHelper.postWithParams(this, PathConfig.getInternalPath("user/modifypwd"), params);

        // 转换从服务端返回的参数
        Map<String, Object> jsonMap = JsonUtils.parseResponse(this, response);

        // Success needs a parsed map that has a Code entry equal to 200.
        if (jsonMap != null
                && jsonMap.containsKey("Code") && (int)jsonMap.get("Code") == 200) {
            // 修改成功, 清空输入框
            ActivityUtils.showToast(this, "密码修改成功");
            etNPassword.setText("");
            etVPassword.setText("");
            etPassword.setText("");
        } else if (jsonMap != null) {
            // Any other parsed reply shows the server's Message. A null map shows nothing here.
            ActivityUtils.showToast(this, jsonMap.get("Message").toString());
        }

        btn.setEnabled(true);
    }



}
