/*
 * Shows the rewards earned from one invited user: two total amounts and a list of reward entries.
 * The user id arrives as an intent extra, is read in checkIntent, and is sent with both requests.
 * Loading is chained: the totals request runs first and, on success, starts the list request with
 * the rate it returned. The list is therefore never requested when the totals fail, and errors are
 * ignored silently.
 */
package com.cydaro.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cydaro.R;
import com.cydaro.adapter.InviteRewardListAdapter;
import com.cydaro.api.UserApi;
import com.cydaro.api.body.ErrorBody;
import com.cydaro.model.reward.InviteReward;
import com.cydaro.model.reward.InviteRewardTotal;
import com.cydaro.network.ApiRequest;
import com.cydaro.network.CommonParams;
import com.cydaro.network.ResultCallback;
import com.cydaro.network.RetrofitFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class InviteUserDetailActivity extends BaseActivity {

    @Bind(R.id.tv_cashBonusTotal)
    TextView tvCashBonusTotal;

    @Bind(R.id.tv_cashCouponTotal)
    TextView tvCashCouponTotal;

    @Bind(R.id.lv)
    ListView lv;
    private List<InviteReward> rewards;
    private InviteRewardListAdapter adapter;
    private String userId;

    /**
     * Callers must pass the invited user's id, and the extra key used here must match the one read
     * in checkIntent.
     */
    public static void start(Context context, String userId) {
        Intent intent = new Intent(context, InviteUserDetailActivity.class);
        intent.putExtra("extra_name_1", userId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invite_user_detail);
        ButterKnife.bind(this);

        // checkIntent runs before the loads so that userId is set when loadRewardTotal builds its
        // parameters.
        checkIntent();
        initViews();
        initData();
        loadRewardTotal();

    }

    @Override
    public void checkIntent() {
        super.checkIntent();
        userId = this.getIntent().getStringExtra("extra_name_1");
    }

    @Override
    public void initViews() {
        rewards = new ArrayList<>();
        adapter = new InviteRewardListAdapter(this, rewards);
    }

    @Override
    public void initData() {
        lv.setAdapter(adapter);
    }

    private void loadRewardTotal() {
        Map<String, String> params = new HashMap<>();
        params.put("userId", userId);
        // The merged map returned by withCommonParams replaces params, and that merged map is what
        // goes to the request.
        params = CommonParams.withCommonParams(params);
        UserApi userApi = RetrofitFactory.getRetrofit().create(UserApi.class);
        ApiRequest apiRequest = new ApiRequest.Builder<InviteRewardTotal>(this).call(userApi.getInviteRewardTotal(params)).build();
        apiRequest.execute(new ResultCallback<InviteRewardTotal>() {
            @Override
            public void onSuccess(InviteRewardTotal inviteRewardTotal) {
                // Each amount is shown as the returned number followed by the yuan suffix; for
                // example, 12.5 becomes "12.5元".
                tvCashBonusTotal.setText(inviteRewardTotal.getCashBonusTotal()+ "元");
                tvCashCouponTotal.setText(inviteRewardTotal.getCashCouponTotal()+ "元");
                // The list request needs the rate returned here, which is why it starts from this
                // callback instead of from onCreate.
                loadRewardList(inviteRewardTotal.getRate());
            }

            @Override
            public void onError(ErrorBody errorBody) {

            }
        });
    }

    /**
     * rate is final so the anonymous callback can read it; the request asks for the first 150
     * rewards for userId.
     */
    private void loadRewardList(final double rate) {
        Map<String, String> params = new HashMap<>();
        params.put("userId", userId);
        params.put("start", "0");
        params.put("limit", "150");
        params = CommonParams.withCommonParams(params);
        UserApi userApi = RetrofitFactory.getRetrofit().create(UserApi.class);
        ApiRequest apiRequest = new ApiRequest.Builder<List<InviteReward>>(this).call(userApi.getInviteRewardList(params)).build();
        apiRequest.execute(new ResultCallback<List<InviteReward>>() {
            @Override
            public void onSuccess(List<InviteReward> inviteRewardList) {
                // The list given to the adapter is replaced in place, and the rate is then handed
                // to the adapter through setAssignAmount.
                rewards.clear();
                rewards.addAll(inviteRewardList);
                adapter.setAssignAmount(rate);
            }

            @Override
            public void onError(ErrorBody errorBody) {

            }
        });
    }

}
