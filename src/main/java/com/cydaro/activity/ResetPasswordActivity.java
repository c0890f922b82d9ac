/*
 * Lets the user set a new password. Both fields share passwordChangeCallback, which recolours the
 * reset button whenever both are non-blank. resetpwd checks length and match locally and posts the
 * new password. On a response Code of 200 it shows a dialog that opens LoginActivity and closes
 * this screen; otherwise the server's Message is shown as a toast.
 */
package com.cydaro.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.view.View;
import android.view.Window;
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

public class ResetPasswordActivity extends  Activity {

    /**
     * Kept so that the dialog's anonymous listener can reach this activity.
     */
    private Activity activity = this;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //去掉默认标题栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        // Window features must be requested before any content is added, which is why the title
        // bar is removed before super.onCreate and setContentView.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_password);

        ActivityUtils.setupBottomTab(this, 2);

        ((EditText)findViewById(R.id.reset_et_password)).addTextChangedListener(new NoOpWatcher(passwordChangeCallback));

        ((EditText)findViewById(R.id.reset_et_vpassword)).addTextChangedListener(new NoOpWatcher(passwordChangeCallback));
    }

    public void resetpwd(View view) {
        // Disabled during the checks and the request; each early return re-enables it, and it is
        // re-enabled after the request whatever the outcome.
        view.setEnabled(false);

        //新密码，8个以上（包括）
        EditText newpwd = ((EditText)findViewById(R.id.reset_et_password));

        //确认新密码
        EditText vnewpwd = ((EditText)findViewById(R.id.reset_et_vpassword));

        String newPwdStr = newpwd.getText().toString();
        String vNewPwdStr = vnewpwd.getText().toString();

        //密码最低限制
        if (newPwdStr.length() < 8) {
            // Checked before the match test, so a short password that also differs reports only
            // the length error; 8 characters is the minimum.
            ActivityUtils.showToast(this, "新密码必8位字符以上");
            view.setEnabled(true);
            return;
        }
        //判断两次输入密码是否一致
        if (!vNewPwdStr.equals(newPwdStr)) {
            ActivityUtils.showToast(this, "两次密码不一致");
            view.setEnabled(true);
            return;
        }

        //准备参数
        Map params = new HashMap();
        // The server reads the new password under the key "Password", with this capitalisation.
        params.put("Password", newPwdStr);

        //提交请求并获取数据
        String result = ApiHelper.postWithParams(this, PathConfig.getInternalPath("user/resetpwd"), params);
        Map obj = JsonUtils.parseResponse(this, result);

        //判断账户有没有成功重置密码
        if (obj != null && (Integer) obj.get("Code") == 200) {
            // Success needs a parsed response whose "Code" is 200; a null obj shows nothing and
            // simply falls through to re-enabling the button.
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("重置密码");
            builder.setMessage("密码修改成功");
            //确定按钮
            builder.setPositiveButton("确定",  new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    //跳转到登陆页面
                    Intent intent = new Intent();

                    // Login is started by class name through the application context, and then
                    // this screen finishes.
                    intent.setClassName(activity.getApplicationContext(), "com.cydaro.activity.LoginActivity");
                    activity.startActivity(intent);

                    //退出
                    activity.finish();
                }
            });

            builder.create().show();
        } else if (obj != null) {
            ActivityUtils.showToast(this, obj.get("Message").toString());
        }
        // Runs on every path after the request, including success while the dialog is still open.
        view.setEnabled(true);
    }

    //region 回调函数
     InputCallback passwordChangeCallback = new InputCallback() {
        @Override
        public void onTextChecked(Editable s) {
            //文本框
            EditText newPwd = (EditText)findViewById(R.id.reset_et_password);

            // Both fields are read afresh instead of using s, since a change to either one affects
            // the result.
            EditText vNewPwd = (EditText)findViewById(R.id.reset_et_vpassword);

            //更新按钮状态
            updateButtonState(newPwd.getText().toString(), vNewPwd.getText().toString());
        }
    };

    /**
     * Only the background changes, and the button stays clickable; resetpwd does the real
     * validation.
     */
    private void updateButtonState(String newPwdStr, String vNewPwdStr)
    {
        //按钮控件
        Button resetBtn = (Button)findViewById(R.id.reset_btn);

        //判断文本框是否为空或者是由空白字符组成的
        if (CheckUtils.isNotBlank(newPwdStr) && CheckUtils.isNotBlank(vNewPwdStr))  {
            resetBtn.setBackground(getResources().getDrawable(R.drawable.button));
        } else  {
            resetBtn.setBackground(getResources().getDrawable(R.drawable.button_disabled));
        }
    }
    //endregion
}
