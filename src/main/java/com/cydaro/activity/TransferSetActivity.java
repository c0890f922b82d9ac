/*
 * Lets the user set a per-share transfer price for one transferable project and previews the
 * outcome while typing. onCreate reads projectId from the intent, attaches a DecimalWatcher that
 * calls amountWatcher to the price field, and posts loadTask, which fetches the project detail,
 * stores its figures in the BigDecimal fields and displays them. amountWatcher recomputes the
 * remaining amount, total price and two yields from those fields on each checked edit; before the
 * detail arrives every field is zero, so the previews show zero. next checks the price against
 * minAmount and maxAmount and hands projectId, the total and the unit price to
 * TransferSubmitActivity.
 */
package com.cydaro.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.cydaro.R;
import com.cydaro.config.PathConfig;
import com.cydaro.frame.filter.DecimalWatcher;
import com.cydaro.frame.filter.InputCallback;
import com.cydaro.g.util.ApiHelper;
import com.cydaro.g.util.NumberFormatUtils;
import com.cydaro.util.ActivityUtils;
import com.cydaro.util.CheckUtils;
import com.cydaro.util.JsonUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Hashtable;
import java.util.Map;

public class TransferSetActivity extends Activity {
	
	//项目标识
	private String projectId = "";	

	//剩余份数
	BigDecimal copies = new BigDecimal(0);
	//待收本金(代收本息)
	BigDecimal receivablePrincipal = new BigDecimal(0);
	//剩余期数
	BigDecimal postDays = new BigDecimal(0);
	//回款总额
	BigDecimal repayAmount = new BigDecimal(0);
	//代收收益
	BigDecimal receivableAmount = new BigDecimal(0);
	//剩余天数
	BigDecimal remainDays = new BigDecimal(0);
	//最小金额
	BigDecimal minAmount = new BigDecimal(0);
	//最大金额
	BigDecimal maxAmount = new BigDecimal(0);
			
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_transfer_set);

		ActivityUtils.setupBottomTab(this, 2);
		
		//获得项目标识
		Intent intent = getIntent();
		// Without the extra, projectId stays empty and is sent as "id" as it is.
		if(intent.hasExtra("projectId")){
			projectId = intent.getStringExtra("projectId");
		}
		
		//必须在加载主视图之后执行
		((EditText)findViewById(R.id.transferset_amount)).addTextChangedListener(new DecimalWatcher(amountWatcher));
		
		//执行异步加载
		handler.postDelayed(loadTask, loadDelay);
	}
	
	/**
	 * 加载详情
	 */
	private void loadDetail(){
		// Called from loadTask on the main handler, so the request runs synchronously on that
		// thread.
		Map<String, String> params = new Hashtable<String, String>();
		params.put("id" ,projectId);
		String json = ApiHelper.postWithParams(this, PathConfig.getInternalPath("v2/accept/debt/mayTransgerDetail"), params);
		Map<String,Object> map = JsonUtils.parseResponse(this,json);
		// Fields and views change only on a successful response that has "data"; otherwise the
		// previous values, zero at first, remain in use.
		if (JsonUtils.isSuccess(map) && map.containsKey("data")) {
			@SuppressWarnings("unchecked")
			Map<String, Object> dataMap = (Map<String, Object>)map.get("data");
			
			//剩余份数
			copies = NumberFormatUtils.toBigDecimal(dataMap.get("copies"));
			//待收本金
			receivablePrincipal = NumberFormatUtils.toBigDecimal(dataMap.get("receivablePrincipal"));
			//回款总额
			repayAmount = NumberFormatUtils.toBigDecimal(dataMap.get("repayAmount"));
			//剩余期数
			postDays = NumberFormatUtils.toBigDecimal(dataMap.get("postDays"));
			//代收收益
			receivableAmount = NumberFormatUtils.toBigDecimal(dataMap.get("receivableAmount"));
			//剩余天数
			remainDays = NumberFormatUtils.toBigDecimal(dataMap.get("remainDays"));
			//最大最小金额
			maxAmount = NumberFormatUtils.toBigDecimal(dataMap.get("maxAmount"));
			// Both bounds are shown to 4 places and later used by next as an inclusive range.
			minAmount = NumberFormatUtils.toBigDecimal(dataMap.get("minAmount"));

			((TextView)findViewById(R.id.transferset_minAmount)).setText(NumberFormatUtils.formatDecimal(minAmount, 4));
			((TextView)findViewById(R.id.transferset_maxAmount)).setText(NumberFormatUtils.formatDecimal(maxAmount, 4));
			
			//待收本息
			((TextView)findViewById(R.id.transferset_receivablePrincipal)).setText(NumberFormatUtils.formatDecimal(receivablePrincipal, 2));
			//待收总额
			((TextView)findViewById(R.id.transferset_receivableAmount)).setText(NumberFormatUtils.formatDecimal(receivableAmount, 2));
			//回款总额
			((TextView)findViewById(R.id.transferset_repayAmount)).setText(NumberFormatUtils.formatDecimal(repayAmount, 2));
			//距结束天数
			((TextView)findViewById(R.id.transferset_remainDays)).setText(NumberFormatUtils.formatDecimal(remainDays, 2));
			//剩余期次
			((TextView)findViewById(R.id.transferset_postDays)).setText(NumberFormatUtils.formatDecimal(postDays, 2));
			//转让价格
			((TextView)findViewById(R.id.transferset_receivableValue)).setText(NumberFormatUtils.formatDecimal(NumberFormatUtils.toBigDecimal(dataMap.get("receivableValue")), 2));
		}
	}
	
	//输入框变化
	InputCallback amountWatcher = new InputCallback() {
		// Total zrzj = copies × price and remaining zjAmount = receivablePrincipal − zrzj; zrrsy
		// is (repayAmount − zjAmount − zrzj × 0.001) × 36500 ÷ receivablePrincipal ÷ postDays, and
		// srrsy is (receivableAmount − zrzj) × 36500 ÷ zrzj ÷ remainDays, each division rounded
		// HALF_UP to 4 places and set to zero when its divisors would be zero.
		@Override
		public void onTextChecked(Editable editable){
			// Blank input counts as 0. Example: copies 10 and price 95 give zrzj 950 and, with
			// principal 1000, zjAmount 50; receivableAmount 1000 over 30 remainDays gives 50 ×
			// 36500 ÷ 950 = 1921.0526, ÷ 30 = 64.0351, shown as 64.04.
			BigDecimal amount = new BigDecimal(0);
			String amountString = ((TextView)findViewById(R.id.transferset_amount)).getText().toString();
			if(CheckUtils.isNotBlank(amountString)){
				amount = new BigDecimal(amountString);
			}
			
			//转让后剩余金额
			BigDecimal zjAmount = receivablePrincipal.subtract(copies.multiply(amount));
			((TextView)findViewById(R.id.transferset_zjamount)).setText(NumberFormatUtils.formatDecimal(zjAmount, 2));
			//转让总价
			BigDecimal zrzj = copies.multiply(amount);
			((TextView)findViewById(R.id.transferset_zrzj)).setText(NumberFormatUtils.formatDecimal(zrzj, 2));
			
			//转让日收益
			BigDecimal zrrsy = receivablePrincipal.signum() == 0 || postDays.signum() == 0 ? BigDecimal.ZERO : repayAmount.subtract(zjAmount).subtract(zrzj.multiply(new BigDecimal(0.001))).multiply(new BigDecimal(36500)).divide(receivablePrincipal,4,RoundingMode.HALF_UP).divide(postDays,4,RoundingMode.HALF_UP);
			((TextView)findViewById(R.id.transferset_zrrsy)).setText(NumberFormatUtils.formatDecimal(zrrsy, 2));			
			
			//转让者日收益
			BigDecimal srrsy = zrzj.signum() == 0 || remainDays.signum() == 0 ? BigDecimal.ZERO : receivableAmount.subtract(zrzj).multiply(new BigDecimal(36500)).divide(zrzj,4,RoundingMode.HALF_UP).divide(remainDays,4,RoundingMode.HALF_UP);			
			((TextView)findViewById(R.id.transferset_srrsy)).setText(NumberFormatUtils.formatDecimal(srrsy, 2));
		}
	};
	
	//延迟加载时间
	private long loadDelay = 500;
	//延迟加载任务
	Handler handler = new Handler();
	/**
	 * Runs loadDetail once, loadDelay ms after onCreate posts it.
	 */
	Runnable loadTask = new Runnable() {
		@Override
		public void run() {
			loadDetail();
		}
	};
	
	//下一步
	public void next(View view) {
		// A blank price only shows a toast; otherwise the price must lie within
		// minAmount..maxAmount, both ends allowed, before moving on.
		BigDecimal amount = new BigDecimal(0);
		String amountString = ((TextView)findViewById(R.id.transferset_amount)).getText().toString();
		if(CheckUtils.isBlank(amountString)){
			ActivityUtils.showToast(getApplicationContext(),"价格没有填写");
		} else {
			if(CheckUtils.isNotBlank(amountString)){
				amount = new BigDecimal(amountString);
			}
			if(amount.compareTo(minAmount) == -1){
				ActivityUtils.showToast(getApplicationContext(),"价格太低了,必须在范围内");
			} else {
				if(amount.compareTo(maxAmount) == 1){
					ActivityUtils.showToast(getApplicationContext(),"价格太高了,必须在范围内");
				} else {
					//转让总价
					BigDecimal zrzj = copies.multiply(amount);
					Intent intent = new Intent();
					intent.putExtra("projectId", projectId);
					// The total is recomputed as copies × price, the same value amountWatcher
					// shows, and passed as a string with the unit price.
					intent.putExtra("zrzj", zrzj.toString());//前面的金额总价
					intent.putExtra("amount", amount.toString());//单价					
					intent.setClassName(getApplicationContext(), "com.cydaro.activity.TransferSubmitActivity");
					startActivity(intent);
				}
			}			
		}
	}
}
