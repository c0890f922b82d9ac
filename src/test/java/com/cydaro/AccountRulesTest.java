package com.cydaro;

import static com.cydaro.AccountJobsTest.click;
import static com.cydaro.AccountJobsTest.text;
import static com.cydaro.Ui.toast;
import static com.cydaro.AccountJobsTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.cydaro.activity.BindEmailActivity;
import com.cydaro.activity.ForgetPasswordActivity;
import com.cydaro.activity.LoginActivity;
import com.cydaro.activity.ModifyPasswordActivity;
import com.cydaro.activity.MsgActivity;
import com.cydaro.activity.PersonActivity;
import com.cydaro.activity.RegisterActivity;
import com.cydaro.activity.ResetPasswordActivity;
import com.cydaro.g.session.SessionUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

/** The rules and error paths the account jobs rest on. */
@RunWith(RobolectricTestRunner.class)
public class AccountRulesTest {

    static int bg(Activity a, int id) {
        return shadowOf(a.findViewById(id).getBackground()).getCreatedFromResId();
    }

    static String typeKeys(Activity a, int id, String keys) {
        EditText e = (EditText) a.findViewById(id);
        for (char c : keys.toCharArray()) e.append(String.valueOf(c));
        return e.getText().toString();
    }

    @Test
    public void loginSendsNothingWithABlankFieldAndShowsTheServersRefusal() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.login_bt_username, "demo_user");
        assertEquals(R.drawable.button_disabled, bg(login, R.id.login));
        login.findViewById(R.id.login).performClick();
        assertEquals("登录", text(login, R.id.login));
        assertEquals(0, ShadowToast.shownToastCount());
        ShadowLooper.idleMainLooper();

        type(login, R.id.login_bt_password, "wrong-pass");
        assertEquals(R.drawable.button, bg(login, R.id.login));
        login.findViewById(R.id.login).performClick();
        Ui.await(() -> ShadowToast.shownToastCount() > 0);
        assertEquals("用户名或密码错误", toast());
        assertEquals("登录", text(login, R.id.login));
        assertFalse(login.isFinishing());
        assertFalse(SessionUtil.isLoggedIn());
    }

    @Test
    public void registerChecksItsFormThenShowsTheServersRefusal() {
        RegisterActivity reg = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        type(reg, R.id.register_mobile, "13800000001");
        reg.findViewById(R.id.register_btn_verifyCode).performClick();
        assertEquals("该手机号已注册", toast());
        assertTrue(reg.findViewById(R.id.register_btn_verifyCode).isEnabled());

        String[][] cases = {
                {"1380000", "abc_user", "password1", "password1", "123456", "错了，手机号码为11位"},
                {"13900000008", "abc", "password1", "password1", "123456", "错了，用户名由6-15个字母，数字和下划线组成"},
                {"13900000008", "abc_user", "pass1", "pass1", "123456", "错了，密码至少8个字母以上"},
                {"13900000008", "abc_user", "password1", "password2", "123456", "错了，两次密码输入不一致"},
                {"13900000008", "abc_user", "password1", "password1", "1234", "错了，验证码为6位数字"},
                {"13900000008", "abc_user", "password1", "password1", "000000", "验证码错误"}};
        int[] ids = {R.id.register_mobile, R.id.register_username, R.id.register_password, R.id.register_vpassword, R.id.register_verifyCode};
        for (String[] c : cases) {
            for (int i = 0; i < ids.length; i++) type(reg, ids[i], c[i]);
            click(reg, "注册即享100元现金");
            assertEquals(c[5], toast());
        }
        assertTrue(AccountJobsTest.find(reg.getWindow().getDecorView(), "注册即享100元现金").isEnabled());
    }

    @Test
    public void refusedOrFailedCodeAndFormRequestsAreReportedAndTheFormsStayUsable() {
        ForgetPasswordActivity forget = Robolectric.buildActivity(ForgetPasswordActivity.class).setup().get();
        type(forget, R.id.forget_mobile, "13900000001");
        forget.findViewById(R.id.forget_btn_verifyCode).performClick();
        assertEquals("该手机号未注册", toast());

        for (String path : new String[]{"mobile/mobilecodeverify", "v2/open/verifycode/getRegisterVerifyCode",
                "v2/open/user/register", "email/sendcode", "email/bind", "user/resetpwd"}) {
            Backend.server().down(path);
        }
        type(forget, R.id.forget_verifyCode, "123456");
        forget.findViewById(R.id.forget_btn).performClick();
        assertTrue(forget.findViewById(R.id.forget_btn).isEnabled());

        RegisterActivity reg = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        String[] form = {"13900000008", "abc_user", "password1", "password1", "123456"};
        int[] ids = {R.id.register_mobile, R.id.register_username, R.id.register_password, R.id.register_vpassword, R.id.register_verifyCode};
        for (int i = 0; i < ids.length; i++) type(reg, ids[i], form[i]);
        reg.findViewById(R.id.register_btn_verifyCode).performClick();
        assertTrue(reg.findViewById(R.id.register_btn_verifyCode).isEnabled());
        click(reg, "注册即享100元现金");
        assertTrue(AccountJobsTest.find(reg.getWindow().getDecorView(), "注册即享100元现金").isEnabled());

        Backend.loginDemo();
        BindEmailActivity bind = Robolectric.buildActivity(BindEmailActivity.class).setup().get();
        type(bind, R.id.bind_email_email, "demo@example.com");
        type(bind, R.id.bind_email_verifyCode, "123456");
        for (int id : new int[]{R.id.bind_email_btn_verifyCode, R.id.bind_btn}) {
            bind.findViewById(id).performClick();
            assertTrue(bind.findViewById(id).isEnabled());
        }
        ResetPasswordActivity reset = Robolectric.buildActivity(ResetPasswordActivity.class).setup().get();
        type(reset, R.id.reset_et_password, "password1");
        type(reset, R.id.reset_et_vpassword, "password1");
        reset.findViewById(R.id.reset_btn).performClick();
        assertTrue(reset.findViewById(R.id.reset_btn).isEnabled());
    }

    @Test
    public void changePasswordChecksThenShowsTheMessageOfTheCodeEnvelope() {
        Backend.loginDemo();
        ModifyPasswordActivity modify = Robolectric.buildActivity(ModifyPasswordActivity.class).setup().get();
        assertFalse(modify.findViewById(R.id.modify_btn).isEnabled());
        String[][] cases = {{"demo1234", "short", "short", "新密码必8位字符以上"},
                {"demo1234", "newpass99", "newpass98", "两次密码不一致"},
                {"wrongold1", "newpass99", "newpass99", "原密码错误"}};
        for (String[] c : cases) {
            type(modify, R.id.modify_password_et_password, c[0]);
            type(modify, R.id.modify_password_et_npassword, c[1]);
            type(modify, R.id.modify_password_et_vpassword, c[2]);
            modify.findViewById(R.id.modify_btn).performClick();
            assertEquals(c[3], toast());
        }
        assertEquals("newpass99", text(modify, R.id.modify_password_et_npassword));
    }

    @Test
    public void notLoggedInSendsTheUserToLoginOnceOnEitherStack() {
        SessionUtil.saveAccessToken(RuntimeEnvironment.getApplication(), "expired-token");
        MsgActivity msg = Robolectric.buildActivity(MsgActivity.class).setup().get();
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        Intent login = shadowOf(msg).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertNull(shadowOf(msg).getNextStartedActivity());

        PersonActivity person = Robolectric.buildActivity(PersonActivity.class).setup().get();
        Ui.await(() -> !SessionUtil.isLoggedIn());
        assertEquals("未登陆", toast());
        assertEquals(LoginActivity.class.getName(), shadowOf(person).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void profileOfAUserWithoutHuifuOrCard() {
        Backend.login("friend_li", "friend888");
        PersonActivity person = Robolectric.buildActivity(PersonActivity.class).setup().get();
        Ui.await(() -> "未认证".equals(text(person, R.id.tv_is_set_huifu)) && "friend_li".equals(text(person, R.id.person_username)));
        assertEquals("李*", text(person, R.id.person_realname));
        assertEquals("未设置", text(person, R.id.tv_bank_name));
        assertEquals("**** **** **** ****", text(person, R.id.tv_bank_num));
        assertEquals(0, ShadowToast.shownToastCount());
    }

    @Test
    public void inputWatchersFilterKeysAndSwitchButtons() {
        ForgetPasswordActivity forget = Robolectric.buildActivity(ForgetPasswordActivity.class).setup().get();
        assertEquals("", typeKeys(forget, R.id.forget_mobile, "2"));
        assertEquals("138", typeKeys(forget, R.id.forget_mobile, "13a8"));
        assertEquals(R.drawable.button_disabled, bg(forget, R.id.forget_btn_verifyCode));
        assertEquals("13800000001", typeKeys(forget, R.id.forget_mobile, "000000015"));
        assertEquals(R.drawable.button, bg(forget, R.id.forget_btn_verifyCode));
        assertEquals(R.drawable.button_disabled, bg(forget, R.id.forget_btn));
        assertEquals("123456", typeKeys(forget, R.id.forget_verifyCode, "12x34567"));
        assertEquals(R.drawable.button, bg(forget, R.id.forget_btn));

        Backend.loginDemo();
        ResetPasswordActivity reset = Robolectric.buildActivity(ResetPasswordActivity.class).setup().get();
        EditText pwd = (EditText) reset.findViewById(R.id.reset_et_password);
        int watchers = shadowOf(pwd).getWatchers().size();
        typeKeys(reset, R.id.reset_et_password, "password1");
        assertEquals(R.drawable.button_disabled, bg(reset, R.id.reset_btn));
        typeKeys(reset, R.id.reset_et_vpassword, "password2");
        assertEquals(R.drawable.button, bg(reset, R.id.reset_btn));
        reset.findViewById(R.id.reset_btn).performClick();
        assertEquals("两次密码不一致", toast());
        reset.findViewById(R.id.reset_btn).performClick();
        assertEquals(watchers, shadowOf(pwd).getWatchers().size());
        ((EditText) reset.findViewById(R.id.reset_et_vpassword)).setText("");
        assertEquals(R.drawable.button_disabled, bg(reset, R.id.reset_btn));
    }
}
