/*
 * Lists fund records as rows added directly into a `LinearLayout` inside an observable scroll
 * view. Pages of 12 are loaded through a 500 ms delayed handler post, first from `onCreate` and
 * then each time scrolling reaches the bottom. The `noMore` and `loading` flags decide whether a
 * post actually requests data. Each response is parsed into a list of maps, and each map becomes
 * one inflated row with a coloured type badge.
 */
package com.cydaro.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cydaro.R;
import com.cydaro.config.PathConfig;
import com.cydaro.frame.ObservableScrollView;
import com.cydaro.frame.ScrollViewListener;
import com.cydaro.g.util.ApiHelper;
import com.cydaro.g.util.NumberFormatUtils;
import com.cydaro.util.ActivityUtils;
import com.cydaro.util.CheckUtils;
import com.cydaro.util.JsonUtils;

import java.math.BigDecimal;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class FundSerialsActivity extends Activity implements ScrollViewListener{
	private int offset=0;
	/**
	 * Set once a page comes back short or empty. Nothing clears it, so later loads only hide the
	 * progress bar.
	 */
	private boolean noMore=false;

	/**
	 * Set true before a request and cleared on both the success path and the exception path, so a
	 * failure does not block later loads.
	 */
	private boolean loading=false;

	private int pageSize=12;

	private long delayMillis = 500l;
	Handler handler=new android.os.Handler();
	Runnable loadRunnable=new Runnable() {
		@Override
		public void run() {
			loadSerials();
		}
	};

	 public static void start(Context context) {
		 Intent intent = new Intent(context,FundSerialsActivity.class);  
		 context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_fund_serials);
		ActivityUtils.setupBottomTab(this, 2);
		((ObservableScrollView)findViewById(R.id.sv)).setScrollViewListener(this);

		// The first page is not fetched in `onCreate` itself but 500 ms later through the same
		// runnable used for scrolling.
		handler.postDelayed(loadRunnable, delayMillis);
	}

	private void loadSerials() {
		try {
			if(this.noMore) {
				// 加载完毕
				findViewById(R.id.progressBar).setVisibility(View.GONE);
			} else if (loading) {
				// 加载中
				findViewById(R.id.progressBar).setVisibility(View.GONE);
			} else {
				// 加载中
				loading = true;


				Map<String, String> requestBody = new HashMap<>();
				requestBody.put("start", String.valueOf(offset));
				requestBody.put("limit", String.valueOf(pageSize));

				String url = PathConfig.getInternalPath("v2/accept/account/findAllFundSerials");
				String value = ApiHelper.postWithParams(this, url, requestBody);
				List list = JsonUtils.getDataList(this, value);

				if (list.isEmpty()) {
					noMore = true;
				} else {
					// A page of 7 rows still gets rendered but also marks the end.
					if (list.size() < this.pageSize) {
						noMore = true;
					}
					addRecordViews(list);
				}

				// The offset advances even for an empty page. An exception skips this, so the next
				// attempt repeats the same page.
				offset += pageSize;

				loading = false;
				findViewById(R.id.progressBar).setVisibility(View.GONE);
			}
		} catch(Exception e) {
			// Any failure, including a bad cast inside `addRecordViews`, lands here. Rows already
			// added for that page stay on screen.
			loading = false;
			findViewById(R.id.progressBar).setVisibility(View.GONE);
			Log.i("nbb", String.valueOf(e.getMessage()));
		}
	}

	@Override
	public void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldx, int oldy) {
		// The indicator visibility is updated on every scroll event while at the bottom.
		if (scrollView.isAtBottom()) {
			if (this.noMore) {
				findViewById(R.id.nomore).setVisibility(View.VISIBLE);
				findViewById(R.id.progressBar).setVisibility(View.GONE);
			} else {
				findViewById(R.id.nomore).setVisibility(View.GONE);
				findViewById(R.id.progressBar).setVisibility(View.VISIBLE);
			}
			if (!loading) {
				// Removing before posting collapses repeated bottom scroll events within 500 ms
				// into a single load.
				handler.removeCallbacks(loadRunnable);
				handler.postDelayed(loadRunnable, delayMillis);
			}
		}
	}
	private void addRecordViews(List list) {
		LinearLayout listView = (LinearLayout)findViewById(R.id.list);
		LayoutInflater inflater = this.getLayoutInflater();

		Iterator it = list.iterator();
		while (it.hasNext()) {
			Map map = (Map)it.next();
			LinearLayout child = (LinearLayout)inflater.inflate(R.layout.ativity_fund_serials_record, null);

			// The row maps are expected to hold `creationdate` as a `Long` of epoch milliseconds
			// and `serialsType` as an `Integer`. Any other type throws at these casts.
			Date time = new Date((Long)map.get("creationdate"));

			((TextView)child.findViewById(R.id.fund_serials_time)).setText(CheckUtils.formatDate(time, "HH:mm"));
			((TextView)child.findViewById(R.id.fund_serials_date)).setText(CheckUtils.formatDate(time, "MM-dd"));
			TextView accountTypeView = (TextView)child.findViewById(R.id.fund_serials_typename);
			int accountType = (Integer)map.get("serialsType");

			BigDecimal amount = NumberFormatUtils.toBigDecimal(map.get("amount"));

			String prefixSymbol, typeName;
			// Type 1 gives a yellow badge, "+" and "收". Type 0 gives green, "-" and "支". Any other
			// value gives blue, "-" and "冻".
			if (accountType == 1) {
				accountTypeView.setBackground(getResources().getDrawable(R.drawable.banner_point_yellow));
				prefixSymbol="+";
				typeName = "收";
			} else {
				if (accountType == 0) {
					accountTypeView.setBackground(getResources().getDrawable(R.drawable.banner_point_green));
					prefixSymbol="-";
					typeName = "支";
				} else {
					accountTypeView.setBackground(getResources().getDrawable(R.drawable.banner_point_blue));
					prefixSymbol="-";
					typeName = "冻";
				}
			}
			((TextView)child.findViewById(R.id.fund_serials_amount)).setText(prefixSymbol+amount.toString());
			((TextView)child.findViewById(R.id.fund_serials_desc)).setText(map.get("desc").toString());
			accountTypeView.setText(typeName);

			listView.addView(child);
		}
	}
}
