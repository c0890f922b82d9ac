/*
 * Shows the fee and net proceeds for the transfer priced on the previous screen, then submits it.
 * onCreate reads projectId, the total "zrzj" (kept as principal) and the unit price from the
 * intent and computes fee = principal × 0.001 and pay = principal − fee with
 * android.icu.math.BigDecimal. transfer posts projectId and the unit price; on success a dialog
 * sends the user back to TransferActivity and finishes this screen, otherwise the response's
 * "data" text is shown.
 */
package com.cydaro.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.icu.math.BigDecimal;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.cydaro.R;
import com.cydaro.config.PathConfig;
import com.cydaro.g.util.ApiHelper;
import com.cydaro.g.util.NumberFormatUtils;
import com.cydaro.util.ActivityUtils;
import com.cydaro.util.JsonUtils;
import com.cydaro.util.UserDbHelper;

import java.util.HashMap;
import java.util.Map;

public class TransferSubmitActivity extends Activity {
	
	//项目标识
	private String projectId;
	//转让总价
	private String principal;
	//转让单价
	private String amount;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_transfer_submit);

		ActivityUtils.setupBottomTab(this, 2);
				
		//获得项目标识
		Intent intent = getIntent();
		if(intent.hasExtra("projectId")){
			projectId = intent.getStringExtra("projectId");
		}
		if(intent.hasExtra("zrzj")){
			principal = intent.getStringExtra("zrzj");
		}
		if(intent.hasExtra("amount")){
			amount = intent.getStringExtra("amount");
		}
		
		//计算到账
		BigDecimal sxf = ((new BigDecimal(principal)).multiply(new BigDecimal(0.001)));
		// Example: a total of 950 gives a fee of about 0.95 and a payout of about 949.05, both
		// shown to 2 places.
		BigDecimal pay = (new BigDecimal(principal)).subtract(sxf);
		
		((TextView)findViewById(R.id.transferset_sxf)).setText(NumberFormatUtils.formatDecimal(sxf, 2));
		((TextView)findViewById(R.id.transferset_pay)).setText(NumberFormatUtils.formatDecimal(pay, 2));
	}
	
	//转让协议
	public void locationAgree(View view){
		// The access token is URI-encoded before being placed in the query string of the agreement
		// page.
		WebActivity.openUrl(this, PathConfig.getInternalPath("transferagreement.jsp?accesstoken=" + Uri.encode(UserDbHelper.getAccessToken(getApplicationContext()))));
	}
	
	//转让
	public void transfer(View view){		
		// The button stays disabled while the synchronous request runs and is re-enabled at the
		// end whatever the outcome.
		view.setEnabled(false);
		
		Map<String, String> params = new HashMap<String, String>();
		params.put("projectId", projectId);
		params.put("price", amount);
		String json = ApiHelper.postWithParams(this, PathConfig.getInternalPath("v2/accept/debt/transfer"), params);
		Map<String,Object> map = JsonUtils.parseResponse(this,json);
		// Only the unit price is sent; the server receives no total from this screen.
		if (JsonUtils.isSuccess(map)) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this); 
			builder.setMessage("转让申请成功!");
			builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					Intent intent = new Intent();
					intent.setClassName(getApplicationContext(), "com.cydaro.activity.TransferActivity");
					startActivity(intent);
					// Finishing here means Back from the new list screen does not return to this
					// submit page.
					finish();
				}
			});
			builder.create().show();
		} else if (map != null) {
			//提示错误
			ActivityUtils.showToast(this, map.get("data").toString());
		}
		
		view.setEnabled(true);
	}
}
