/*
 * Shows the signed-in user's invite code, a QR image and the list of users they invited, and lets
 * them share an invite link. onCreate binds the views, creates the list and adapter, attaches them
 * and the share handler, and then starts two independent requests. One fetches the user info that
 * fills userInfo and the code views; the other fetches the invited-user list. The share handler
 * and showInviteCode both read userInfo, so neither does anything until the first request
 * succeeds. Failed requests are ignored and leave the screen as it was.
 */
package com.cydaro.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cydaro.R;
import com.cydaro.adapter.InviteUserListAdapter;
import com.cydaro.api.UserApi;
import com.cydaro.api.body.ErrorBody;
import com.cydaro.config.PathConfig;
import com.cydaro.model.user.InviteUser;
import com.cydaro.model.user.User;
import com.cydaro.model.user.UserInfo;
import com.cydaro.network.ApiRequest;
import com.cydaro.network.CommonParams;
import com.cydaro.network.ResultCallback;
import com.cydaro.network.RetrofitFactory;
import com.cydaro.ui.AutoExchangeListView;
import com.cydaro.ui.HeadNavigationBar;
import com.cydaro.ui.dialog.ShareDialog;
import com.cydaro.g.session.SessionUtil;
import com.cydaro.share.ShareContent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class InviteActivity extends BaseActivity {

    @Bind(R.id.navigation_bar)
    HeadNavigationBar navigationBar;

    @Bind(R.id.lv)
    AutoExchangeListView lv;
    private List<InviteUser> inviteUsers;
    private InviteUserListAdapter adapter;

    @Bind(R.id.invite_code)
    TextView inviteCode;

    @Bind(R.id.invite_gzh)
    SimpleDraweeView inviteGzh;
    private UserInfo userInfo;

    /**
     * Handles the rule link and the apply button, which are wired through the ids in the
     * annotation. Any other id falls through the switch with no effect.
     */
    @OnClick({R.id.invite_rule, R.id.apply})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.invite_rule:
                WebActivity.openUrlWithTitle(this, PathConfig.getInternalPath("/v2/accept/account/inviteRule.jsp"), "邀请规则");
                break;
            case R.id.apply:
                ApplyRewardDetailActivity.start(this);
                break;
        }
    }

    /**
     * Entry point that checks the session first. A logged-out caller is sent to the login screen
     * instead, and this screen is not opened.
     */
    public static void start(Context context) {
        if (SessionUtil.isLoggedIn()) {
            context.startActivity(new Intent(context, InviteActivity.class));
        } else {
            LoginActivity.start(context);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invite);
        // Binding must come before initViews and initData, because initData calls methods on lv
        // and navigationBar.
        ButterKnife.bind(this);
        initViews();
        initData();
        loadUserInfo();
        loadInviteUsers();
    }

    @Override
    public void initViews() {
        // The adapter is built over this list, and loadInviteUsers later refills this same list in
        // place before notifying the adapter.
        inviteUsers = new ArrayList<>();
        adapter = new InviteUserListAdapter(this, inviteUsers);
    }

    @Override
    public void initData() {
        lv.setAdapter(adapter);

        // The navigation bar's more view acts as the share button. Taps before user info has
        // loaded are ignored, because the link needs the user's number.
        navigationBar.getMoreView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (userInfo != null) {
                    ShareContent shareContent = new ShareContent();
                    shareContent.title = "告别死工资  人脉变钱脉 ";
                    shareContent.text = "这个季节，最适合赚朋友的钱（邪恶）！~快来示例理财领现金吧~即日起，凡用户邀请好友成功注册，即可赢取好友0.5%年化收益和最高1800元现金哦~更多惊喜...\n";
                    // The registration link carries the current user's number as the inviter
                    // parameter.
                    shareContent.targetUrl = "http://m.invite-app.example/v2/open/user/register.jsp?inviter=" + userInfo.getUser().getUsernumber();
                    shareContent.drawableResId = R.drawable.share_invite;
                    new ShareDialog(InviteActivity.this, shareContent).show();
                }
            }
        });
    }

    private void loadUserInfo() {
        UserApi userApi = RetrofitFactory.getRetrofit().create(UserApi.class);
        ApiRequest apiRequest = new ApiRequest.Builder<UserInfo>(this)
                .call(userApi.getUserInfo(CommonParams.commonParams())).build();
        apiRequest.execute(new ResultCallback<UserInfo>() {
            @Override
            public void onSuccess(UserInfo userInfo) {
                InviteActivity.this.userInfo = userInfo;
                showInviteCode();
            }

            @Override
            public void onError(ErrorBody errorBody) {
            }
        });
    }

    private void showInviteCode() {
        if (userInfo != null) {
            User user = userInfo.getUser();
            inviteCode.setText(user.getUsernumber());
            // The QR image is loaded by URL through the image view rather than through the request
            // layer, so the common parameters are added to the URL here.
            String gzhUrl = PathConfig.getInternalPath("/v2/accept/user/userQR");
            gzhUrl = com.cydaro.g.session.CommonParams.addCommonParams(gzhUrl);
            inviteGzh.setImageURI(gzhUrl);
        }
    }

    private void loadInviteUsers() {
        Map<String, String> params = new HashMap<>();
        // Requests a single page that starts at index 0 and holds up to 150 entries, so invited
        // users past the 150th are not fetched.
        params.put("start", "0");
        params.put("limit", "150");
        UserApi userApi = RetrofitFactory.getRetrofit().create(UserApi.class);
        ApiRequest apiRequest = new ApiRequest.Builder<List<InviteUser>>(this)
                .call(userApi.getInviteUserList(CommonParams.withCommonParams(params))).build();
        apiRequest.execute(new ResultCallback<List<InviteUser>>() {
            @Override
            public void onSuccess(List<InviteUser> inviteUserList) {
                // Clearing first keeps a repeated load from duplicating rows.
                inviteUsers.clear();
                inviteUsers.addAll(inviteUserList);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(ErrorBody errorBody) {
            }
        });
    }

}
