/*
 * Shows users who applied for a reward, together with summary totals, and lets the current user
 * submit an application after confirming it. onCreate sets the layout and binds views. It then
 * calls initViews, which creates the list and its adapter, and initData, which attaches the
 * adapter to lv; that order matters because the adapter must exist and lv must be bound first.
 * loadApplyDetail then fetches up to 150 entries and refills the list the adapter already holds.
 * Tapping apply opens a confirmation dialog, and only its positive button sends the application.
 */
package com.cydaro.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.cydaro.R;
import com.cydaro.adapter.ApplyRewardListAdapter;
import com.cydaro.api.UserApi;
import com.cydaro.api.body.ErrorBody;
import com.cydaro.model.reward.ApplyReward;
import com.cydaro.model.reward.ApplyUser;
import com.cydaro.network.ApiRequest;
import com.cydaro.network.CommonParams;
import com.cydaro.network.RetrofitFactory;
import com.cydaro.network.ResultCallback;
import com.cydaro.ui.AutoExchangeListView;
import com.cydaro.util.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @funciton 申请奖励详情
 */
public class ApplyRewardDetailActivity extends BaseActivity{

	@Bind(R.id.lv)
	AutoExchangeListView			lv;

	/**
	 * The adapter keeps this same list instance, so it is cleared and refilled in place rather
	 * than replaced.
	 */
	private List<ApplyUser>			applyUsers;
	private ApplyRewardListAdapter	adapter;

	/**
	 * No extras are put on the intent, and the activity reads none.
	 */
	public static void start(Context context){
		Intent intent = new Intent(context,ApplyRewardDetailActivity.class);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_apply_reward_detail);
		ButterKnife.bind(this);

		initViews();
		initData();
		loadApplyDetail();
	}

	@Override
	public void initViews(){
		applyUsers = new ArrayList<>();
		adapter = new ApplyRewardListAdapter(this,applyUsers);
	}

	@Override
	public void initData(){
		lv.setAdapter(adapter);
	}

	private void loadApplyDetail(){
		Map<String,String> params = new HashMap<>();
		// Offset 0 and limit 150 request a single page; entries past the 150th are never loaded.
		params.put("start","0");
		params.put("limit","150");
		ApiRequest<ApplyReward> request = new ApiRequest.Builder<ApplyReward>(this).call(RetrofitFactory.getRetrofit().create(UserApi.class).getApplyRewardDetail(CommonParams.withCommonParams(params))).build();
		request.execute(new ResultCallback<ApplyReward>() {
			@Override
			public void onSuccess(ApplyReward response){
				// If either the totals or the list is missing, the earlier contents stay on screen
				// unchanged.
				if(response.getApplyTotal() == null || response.getList() == null){
					return;
				}
				// The list is refilled before updateStats runs, so the adapter already holds the
				// new entries when it receives the totals.
				applyUsers.clear();
				applyUsers.addAll(response.getList());
				adapter.updateStats(response.getApplyTotal().getTotalUserNum(),response.getApplyTotal().getTotalInvestAmount());
			}

			// On failure nothing is changed here, so a failed first load leaves the list empty.
			@Override
			public void onError(ErrorBody error){
			}
		});
	}

	@OnClick(R.id.apply)
	public void onClick(View view){
		// apply is the only handled id; a click from any other view does nothing.
		switch (view.getId()){
			case R.id.apply:
				new MaterialDialog.Builder(this)
						.content("确认申请?")
						.positiveText("确定")
						.negativeText("取消")
						.onPositive(new MaterialDialog.SingleButtonCallback() {
							@Override
							public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
								// The request is sent only from the positive button; choosing the
								// negative button or dismissing the dialog sends nothing.
								requestApply();
							}
						})
						.show();
				break;
		}
	}

	private void requestApply(){
		ApiRequest<String> request = new ApiRequest.Builder<String>(this).call(RetrofitFactory.getRetrofit().create(UserApi.class).applyReward(CommonParams.commonParams())).build();
		request.execute(new ResultCallback<String>() {
			@Override
			public void onSuccess(String response){
				// The response string from the server is shown to the user as it is.
				ToastUtils.showBottomToast(response);
			}

			@Override
			public void onError(ErrorBody error){
			}
		});
	}

}
