/*
 * Shows the signed-in user's profile with a masked real name, identity, phone, bank and Huifu
 * status, and lets the user change the avatar, open the bank card screen, open the Huifu web page
 * or log out. onCreate binds the views and writes the app version. loadData then starts two
 * independent requests, but only when a session exists, and their callbacks fill the views as the
 * responses return. The user info response is kept in userInfo and its user id in userId, which
 * toHuifu puts in its URL. A successful avatar upload calls loadData again to refresh the screen.
 */
package com.cydaro.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.CookieManager;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cydaro.R;
import com.cydaro.api.UserApi;
import com.cydaro.api.body.ErrorBody;
import com.cydaro.config.PathConfig;
import com.cydaro.frame.ObservableScrollView;
import com.cydaro.model.user.UserInfo;
import com.cydaro.network.ApiRequest;
import com.cydaro.network.CommonParams;
import com.cydaro.network.ResultCallback;
import com.cydaro.network.RetrofitFactory;
import com.cydaro.util.FileUtils;
import com.cydaro.util.StringUtils;
import com.cydaro.util.ToastUtils;
import com.cydaro.util.UserDbHelper;
import com.cydaro.device.DeviceInfo;
import com.cydaro.g.util.HttpRequest;
import com.cydaro.g.util.RequestUtils;
import com.cydaro.g.session.SessionUtil;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class PersonActivity extends BaseCropActivity {


    /**
     * Launches the screen with a plain intent and no extras, since all shown data comes from the
     * session and the server.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, PersonActivity.class);
        context.startActivity(intent);
    }

    @Bind(R.id.person_avatar)
    SimpleDraweeView personAvatar;
    @Bind(R.id.person_username)
    TextView personUsername;
    @Bind(R.id.person_realname)
    TextView personRealname;
    @Bind(R.id.person_version)
    TextView personVersion;
    @Bind(R.id.tv_passport_num)
    TextView tvPassportNum;
    @Bind(R.id.tv_phone_num)
    TextView tvPhoneNum;
    @Bind(R.id.tv_is_set_huifu)
    TextView tvIsSetHuifu;
    @Bind(R.id.tv_bank_name)
    TextView tvBankName;
    @Bind(R.id.tv_bank_num)
    TextView tvBankNum;
    @Bind(R.id.sv)
    ObservableScrollView sv;

    /**
     * Last successful user info response; it is null until fetchUserInfo returns, and bindUserInfo
     * does nothing while it is null.
     */
    private UserInfo userInfo;
    /**
     * User id from the last bound user info; it stays 0 until then, and toHuifu sends whatever
     * value it holds.
     */
    private int userId = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_person);
        ButterKnife.bind(this);
        initViews();
        initData();
        loadData();
    }

    @Override
    public void initViews() {

    }

    @Override
    public void initData() {
        // The version name gets a V prefix, so a version name of 2.1 shows as V2.1.
        personVersion.setText("V" + DeviceInfo.getVersionName());
    }

    private void loadData() {
        // Without a session no request is sent, and the profile views keep their layout defaults.
        if (SessionUtil.isLoggedIn()) {
            fetchUserInfo();
            checkHuifuStatus();
        }
    }

    private void fetchUserInfo() {
        // On success the response is stored before binding so toHuifu can later read the user id;
        // errors are ignored and the views keep their previous text.
        new ApiRequest.Builder<UserInfo>(this)
                .call(RetrofitFactory.getRetrofit().create(UserApi.class).getUserInfo(CommonParams.commonParams()))
                .build().execute(new ResultCallback<UserInfo>() {
            @Override
            public void onSuccess(UserInfo response) {
                userInfo = response;
                bindUserInfo();
            }

            @Override
            public void onError(ErrorBody error) {

            }
        });
    }

    private void bindUserInfo() {
        if (userInfo != null) {
            userId = userInfo.getUser().getUserid();
            String realname;
            // Masks the real name down to its first character: more than two characters give the
            // first plus two asterisks (abc becomes a**), one or two characters give the first
            // plus one asterisk (ab becomes a*), and an empty or null name shows two asterisks.
            if (!TextUtils.isEmpty(userInfo.getUserDetail().getRealname())) {
                realname = userInfo.getUserDetail().getRealname().length() > 2 ? userInfo.getUserDetail().getRealname().substring(0, 1) + "**" : userInfo.getUserDetail().getRealname().substring(0, 1) + "*";
            } else {
                realname = "**";
            }
            personUsername.setText(StringUtils.nullToEmpty(userInfo.getUser().getUsername()));
            personRealname.setText(realname);
            tvPassportNum.setText(StringUtils.nullToEmpty(userInfo.getUserDetail().getIdnumber()));
            tvPhoneNum.setText(userInfo.getUser().getMobile());
            // A bank record with an empty card number leaves both bank labels unchanged; only a
            // missing record writes the unset text and a fully masked number.
            if (userInfo.getBankInfo() != null) {
                if (!TextUtils.isEmpty(userInfo.getBankInfo().getBankNumber())) {
                    tvBankName.setText(userInfo.getBankInfo().getBankName());
                    tvBankNum.setText(userInfo.getBankInfo().getBankNumber());
                }
            } else {
                tvBankName.setText("未设置");
                tvBankNum.setText("**** **** **** ****");
            }
            // A null avatar leaves the view's current image in place.
            if (userInfo.getUser().getAvatar() != null) {
                personAvatar.setImageURI(userInfo.getUser().getAvatar());
            }
        }
    }

    private void checkHuifuStatus() {
        // Any successful response counts as verified, whatever its body; an error with code 12
        // leaves the label as it was, and every other error shows the unverified text in gray.
        new ApiRequest.Builder<>(this)
                .call(RetrofitFactory.getRetrofit().create(UserApi.class).isOpenHuifu(CommonParams.commonParams()))
                .build().execute(new ResultCallback<Object>() {
                    @Override
                    public void onSuccess(Object response) {
                        tvIsSetHuifu.setText("已认证");
                        tvIsSetHuifu.setTextColor(getResources().getColor(R.color.text_blue));
                    }

                    @Override
                    public void onError(ErrorBody error) {
                        if (error.errorCode != 12) {
                            tvIsSetHuifu.setText("未认证");
                            tvIsSetHuifu.setTextColor(getResources().getColor(R.color.text_gray_light));
                        }
                    }
                });
    }

    /**
     * Disabling the tapped view first stops a second tap from running the logout again. Cookies
     * are cleared and the exit request is sent, then the local session is cleared before this
     * screen finishes and the login screen opens.
     */
    public void exit(View view) {
        view.setEnabled(false);
        CookieManager.getInstance().removeAllCookie();
        RequestUtils.getRequest(new HttpRequest(PathConfig.getInternalPath("v2/open/user/appExit"), "UTF-8"));
        SessionUtil.clearSession(this);
        finish();
        LoginActivity.start(this);
    }

    @OnClick({R.id.person_avatar, R.id.rl_bank})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.person_avatar:
                pickAvatar();
                break;
            case R.id.rl_bank:
                BankCardActivity.start(this);
                break;
        }
    }

    /**
     * Only registers what happens after cropping: the cropped file's path goes to uploadAvatar,
     * and a failed crop does nothing.
     */
    public void pickAvatar() {
        setCropCallback(new CropCallback() {
            @Override
            public void onCropped(Uri uri) {
                uploadAvatar(uri.getPath());
            }

            @Override
            public void onFailed() {

            }
        });
    }

    private void uploadAvatar(String imagePath) {
        File file = new File(imagePath);
        Map<String, String> params = new HashMap<>();
        // The image is sent as a data URL built from the file extension and the Base64 content, so
        // avatar.png gives data:image/png;base64, followed by the encoded bytes; size is the file
        // length in bytes.
        params.put("data", "data:image/" + FileUtils.getFileExtension(file.getName()) + ";base64," + FileUtils.encodeBase64File(imagePath));
        params.put("size", String.valueOf(file.length()));
        params.put("filename", file.getName());
        params.put("type", FileUtils.getFileExtension(file.getName()));
        // The request shows a loading indicator, and on success loadData runs again so the new
        // avatar and the Huifu status are fetched afresh.
        new ApiRequest.Builder<String>(this)
                .call(RetrofitFactory.getRetrofit().create(UserApi.class).uploadAvatar(CommonParams.withCommonParams(params)))
                .withLoading()
                .build().execute(new ResultCallback<String>() {
            @Override
            public void onSuccess(String response) {
                ToastUtils.showBottomToast("上传成功");
                loadData();
            }

            @Override
            public void onError(ErrorBody error) {
                ToastUtils.showBottomToast("上传失败");
            }
        });
    }

    public void toHuifu(View view) {
        // The URL carries the current userId, which is 0 if user info has not loaded yet, and the
        // stored access token, URI-encoded so characters such as + or / survive in the query
        // string.
        WebActivity.openUrl(this, PathConfig.getInternalPath("/huifu/login" + "?UserId=" + String.valueOf(userId)) + "&accesstoken=" + Uri.encode(UserDbHelper.getAccessToken(getApplication())));
    }

    public void location(View view) {
        Intent intent = new Intent();
        // The view's tag must hold the fully qualified name of an activity class in this app; a
        // view with no tag makes toString throw.
        intent.setClassName(this.getApplicationContext(), view.getTag().toString());
        startActivity(intent);
    }
}
