/*
 * Shows the user's debt-transfer records in three tabs (transferable, transferred out, bought),
 * fetched page by page from the server as the list is scrolled. selectTab clears the list, resets
 * the paging state and tabType, then posts loadTask on handler after loadDelay ms. loadTask runs
 * loadRecords, which picks an endpoint by tabType, posts start/limit and hands the rows to one of
 * the three add…Records builders, each inflating one row layout per item. onScrollChanged reposts
 * the same task at the bottom of the scroll view, so pageOffset, noMoreData and loading are shared
 * state that keeps requests from overlapping or running past the end. The public View-taking
 * methods read ids from view tags set by the row builders to cancel a transfer or open detail,
 * agreement and transfer-setup screens.
 */
package com.cydaro.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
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
import com.cydaro.util.UserDbHelper;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

//转让
public class TransferActivity extends Activity implements ScrollViewListener{
	
	/**
	 * Start index sent as "start"; set to 0 on every tab change and advanced by pageSize after
	 * each finished load, even one that returned no rows.
	 */
	private int pageOffset = 0;
	/**
	 * Set once a page comes back shorter than pageSize; until selectTab clears it, loadRecords
	 * returns without sending a request.
	 */
	private boolean noMoreData = false;
	/**
	 * True only while loadRecords is fetching; selectTab, onScrollChanged and loadRecords itself
	 * check it so a second request is not started.
	 */
	private boolean loading = false;
	/**
	 * Sent as "limit"; a page with fewer rows marks the end, e.g. 4 rows < 6 sets noMoreData while
	 * the 4 rows are still shown.
	 */
	private int pageSize = 6;
	//0 可转让,1转出,2购入
	private int tabType = 0;
	
	/**
	 * Used inside the dialog listener in cancledebt, where this refers to the listener rather than
	 * the screen.
	 */
	private Activity activity = this;	
	//待撤销的债权
	String pendingDebtDealId = "";
	//延迟加载时间
	private long loadDelay = 500;

	/**
	 * Launches this screen from any context; no extras are needed because onCreate always opens
	 * the first tab.
	 */
	public static void start(Context context) {
		Intent intent = new Intent(context, TransferActivity.class);
		context.startActivity(intent);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_transfer);
		
		// Registering this listener is what makes reaching the bottom of the scroll view load the
		// next page.
		ObservableScrollView scrollView = (ObservableScrollView) findViewById(R.id.sv);
		scrollView.setScrollViewListener(this);
		final Activity self = this;
		
		//默认打开"可转让"tab
		selectTab(self, findViewById(R.id.myinvest_unclear));
		
		// All three tabs use the same handler; selectTab decides which list to load from the
		// clicked view's id.
		findViewById(R.id.myinvest_unclear).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				selectTab(self, v);
			}
		});
		
		findViewById(R.id.myinvest_clear).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				selectTab(self, v);
			}
		});
		
		findViewById(R.id.myinvest_all).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				selectTab(self, v);
			}
		});
	}
	
	/**
	 * 选择标签页,清空表格,重新加载数据
	 * @param activity
	 * @param v
	 */
	private void selectTab(Activity activity, View v){
		// The end marker is hidden and the spinner shown until loadRecords finishes and hides it
		// again.
		findViewById(R.id.nomore).setVisibility(View.GONE);
		findViewById(R.id.progressBar).setVisibility(View.VISIBLE);
		
		// Every tab is reset to the unselected blue text before the clicked one is filled blue, so
		// exactly one looks selected; v must be a TextView.
		TextView clickTab = (TextView) v;
		TextView tab0 = (TextView) activity.findViewById(R.id.myinvest_unclear);
		tab0.setBackgroundResource(0);
		tab0.setTextColor(Color.parseColor("#019bff"));
		TextView tab1 = (TextView) activity.findViewById(R.id.myinvest_clear);
		tab1.setBackgroundResource(0);
		tab1.setTextColor(Color.parseColor("#019bff"));
		TextView tab2 = (TextView) activity.findViewById(R.id.myinvest_all);
		tab2.setBackgroundResource(0);
		tab2.setTextColor(Color.parseColor("#019bff"));
		clickTab.setBackgroundColor(Color.parseColor("#019bff"));
		clickTab.setTextColor(Color.parseColor("#ffffff"));
			
		//清除表格数据
		LinearLayout listview = (LinearLayout)findViewById(R.id.list);
		// Old rows are removed before the new tab's first page is added; paging restarts from
		// offset 0 below.
		listview.removeAllViews();
		
		//重置状态
		noMoreData = false;
		
		// An id not matched here leaves the previous tabType in place.
		switch(clickTab.getId()) {
			case R.id.myinvest_unclear:
				tabType = 0;
				break;
			case R.id.myinvest_clear:
				tabType = 1;
				break;
			case R.id.myinvest_all:
				tabType = 2;
				break;
		}
		
		//异步加载
		pageOffset = 0;
		// When a load is already running, no new task is posted here.
		if(!loading){
			handler.postDelayed(loadTask, loadDelay);
		}
	}

	/**
	 * 加载债权数据
	 */
	private void loadRecords(){		
		// Any exception below still clears loading and hides the spinner in the catch, so a later
		// scroll can retry.
		try {

			if (noMoreData){
				findViewById(R.id.progressBar).setVisibility(View.GONE);
				return;
			}
			if (loading){
				findViewById(R.id.progressBar).setVisibility(View.GONE);
				return;
			}
			// Set before the request so calls arriving from scrolling during the fetch return at
			// the check above.
			loading = true;			

			Map<String, String> params = new HashMap<String, String>();			
			params.put("start", String.valueOf(pageOffset));
			params.put("limit", String.valueOf(pageSize));
			
			// Tab 0 uses this default path; tabs 1 and 2 replace it below.
			String path = "v2/accept/debt/mayTransgerList";
			if (tabType == 1) {
				path = "v2/accept/debt/transgerinfList";
			}
			if (tabType == 2) {
				path = "v2/accept/debt/buyTransgerinfList";
			}
			
			// The request runs synchronously here, and getDataList turns the response into a list
			// of row maps.
			String jsonResponse = ApiHelper.postWithParams(this, PathConfig.getInternalPath(path), params);
			List<Object> list = JsonUtils.getDataList(this, jsonResponse);
			// With pageSize 6: an empty page only marks the end, 3 rows are added and mark the
			// end, 6 rows are added and leave paging open.
			if (list.isEmpty()) {
				noMoreData = true;
			} else {
				if (list.size() < pageSize) {
					noMoreData = true;
				}
				if (tabType == 0) {
					addMayRecords(list);
				}
				if (tabType == 1) {
					addTransferringRecords(list);
				}
				if (tabType == 2) {
					addBuyRecords(list);
				}
			}

			//记录页偏移量(不能删除)
			pageOffset += pageSize;
			
			//释放加载状态(不能删除)
			loading = false;
			findViewById(R.id.progressBar).setVisibility(View.GONE);
		} catch (Exception e) {
			// Same cleanup as the normal path, so a failed request does not leave loading stuck at
			// true.
			loading = false;
			findViewById(R.id.progressBar).setVisibility(View.GONE);
			Log.i("nbb", String.valueOf(e.getMessage()));
		}
	}
	
	//添加转出记录表格
	@SuppressLint("InflateParams")
	private void addTransferringRecords(List<Object> list){
		// Builds the rows for tab 1 (transferred out), one inflated layout per record, each with a
		// countdown and a withdraw button.
		LinearLayout listview = (LinearLayout)findViewById(R.id.list);
		LayoutInflater inflater = getLayoutInflater();
		// Declared outside the loop, so it keeps the last auditdate seen; each row with an
		// auditdate overwrites it.
		long paydate =  0L;
		
		for(Object item : list){
			@SuppressWarnings("unchecked")
			Map<String, Object> map = (Map<String, Object>)item;
			// Inflated without a parent; the row gets its layout parameters when added to the list
			// at the end of the loop.
			LinearLayout row = (LinearLayout) inflater.inflate(R.layout.activity_transfer_transfering_record, null);

			((TextView)row.findViewById(R.id.transfer_record_title)).setText(CheckUtils.toStringValue(map.get("title")));
			//账户余额
			((TextView)row.findViewById(R.id.transfer_record_funding)).setText(NumberFormatUtils.formatDecimal(NumberFormatUtils.toBigDecimal(map.get("funding")), 2));
			//出让份数
			((TextView)row.findViewById(R.id.transfer_record_share)).setText(NumberFormatUtils.formatDecimal(NumberFormatUtils.toBigDecimal(map.get("share")), 2));
			//出让价格
			((TextView)row.findViewById(R.id.transfer_record_priceforsale)).setText(NumberFormatUtils.formatDecimal(NumberFormatUtils.toBigDecimal(map.get("priceforsale")), 2));
			//剩余时间
			if (map.get("auditdate") != null) {
				// The cast needs the value to be a Long of epoch milliseconds; the row's deadline
				// is 2*24*3600*1000 = 172,800,000 ms (48 hours) after it.
				paydate = (long)map.get("auditdate");
				//已经过期了
				long expirationTime = 2*24*3600*1000;
				// A deadline already passed shows a zero countdown instead of a negative one.
				if(System.currentTimeMillis() > (paydate+expirationTime)){
					((TextView)row.findViewById(R.id.transfer_record_closeDate)).setText("0小时0分0秒");
				} else {
					// Example: 3,723,500 ms left gives 3723 s, h = 1, 123 s left, m = 2, s = 3,
					// shown as "1小时2分3秒"; hours are not wrapped at 24.
					long dtime = paydate+expirationTime - System.currentTimeMillis();
					dtime = dtime/1000;
					long h = dtime/3600;
					dtime = dtime - h*60*60;
					long m = dtime/60;
					dtime = dtime - m*60;
					long s = dtime;
					((TextView)row.findViewById(R.id.transfer_record_closeDate)).setText(CheckUtils.toStringValue(h)+"小时"+CheckUtils.toStringValue(m)+"分"+CheckUtils.toStringValue(s)+"秒");
				}
			}
			
			// The cast needs an Integer; only status 1 gives an active withdraw button.
			int auditStatus = (int)map.get("auditstatusid");
			Button btn = ((Button)row.findViewById(R.id.transfer_record_btn));
			//DebtdealId
			btn.setTag(String.valueOf(map.get("debtdealid")));
			// Any other status shows "转让中" with the disabled background and the button turned off.
			if(auditStatus == 1){
				btn.setText("撤回");
			} else {
				btn.setText("转让中");
				btn.setBackground(getResources().getDrawable(R.drawable.button_disabled));
				btn.setEnabled(false);
			}			

			listview.addView(row);
		}
	}
	
	//添加购入记录表格
	@SuppressLint("InflateParams")
	private void addBuyRecords(List<Object> list){
		// Builds the rows for tab 2 (bought); each record carries nested "project" and
		// "projectBid" maps that supply the title and bid id.
		LinearLayout listview = (LinearLayout)findViewById(R.id.list);
		LayoutInflater inflater = getLayoutInflater();		
		
		for(Object item : list){
			@SuppressWarnings("unchecked")
			Map<String, Object> map = (Map<String, Object>)item;
			@SuppressWarnings("unchecked")
			Map<String, Object> projectMap = (Map<String, Object>)map.get("project");
			@SuppressWarnings("unchecked")
			Map<String, Object> projectBidMap = (Map<String, Object>)map.get("projectBid");
			LinearLayout row = (LinearLayout) inflater.inflate(R.layout.activity_transfer_buy_record, null);

			((TextView)row.findViewById(R.id.transfer_record_title)).setText(CheckUtils.toStringValue(projectMap.get("title")));
			((TextView)row.findViewById(R.id.transfer_record_receivableamount)).setText(NumberFormatUtils.formatDecimal(NumberFormatUtils.toBigDecimal(map.get("receivableAmount")), 2));
			((TextView)row.findViewById(R.id.transfer_record_receivableinterest)).setText(NumberFormatUtils.formatDecimal(NumberFormatUtils.toBigDecimal(map.get("receivableinterest")), 2));
			((TextView)row.findViewById(R.id.transfer_record_realprice)).setText(NumberFormatUtils.formatDecimal(NumberFormatUtils.toBigDecimal(map.get("realprice")), 2));
			//到期日期
			Date date = new Date((long)map.get("dueDate"));
			((TextView)row.findViewById(R.id.transfer_record_dueDate)).setText(CheckUtils.formatDate(date, "yyyy-MM-dd"));
			//日收益
			BigDecimal realprice = NumberFormatUtils.toBigDecimal(map.get("realprice"));
			// The daily-yield figure below is zero when realprice or days is zero, which keeps
			// both divisions from dividing by zero.
			BigDecimal days = NumberFormatUtils.toBigDecimal(map.get("days"));
			// Computes (receivableAmount − realprice) × 36500 ÷ realprice ÷ days ÷ 0.995, each
			// division rounded HALF_UP to 4 places; e.g. 1010, 1000 and 30 days give 365.0000,
			// 12.1667, then about 12.2278, shown as 12.23.
			BigDecimal srrsy = realprice.signum() == 0 || days.signum() == 0 ? BigDecimal.ZERO : NumberFormatUtils.toBigDecimal(map.get("receivableAmount")).subtract(realprice).multiply(new BigDecimal(36500)).divide(realprice,4,RoundingMode.HALF_UP)
					.divide(days,4,RoundingMode.HALF_UP).divide(NumberFormatUtils.toBigDecimal(new BigDecimal(0.995)),4,RoundingMode.HALF_UP);
			((TextView)row.findViewById(R.id.transfer_record_srrsy)).setText(NumberFormatUtils.formatDecimal(srrsy, 2));
			//查看账单
			row.findViewById(R.id.transfer_record_btn).setTag(CheckUtils.toStringValue(projectBidMap.get("projectbidid")));
			// The bill button's tag (projectbidid) is read by repaymentDetail and this agreement
			// tag (debtdealbidid) by location.
			row.findViewById(R.id.transfer_record_agreement).setTag(CheckUtils.toStringValue(map.get("debtdealbidid")));

			listview.addView(row);
		}
	}
	//添加可转让记录表格
	@SuppressLint("InflateParams")
	private void addMayRecords(List<Object> list){
		// Builds the rows for tab 0 (transferable), showing amount, rate, remaining count and due
		// date.
		LinearLayout listview = (LinearLayout)findViewById(R.id.list);
		LayoutInflater inflater = getLayoutInflater();		

		for(Object item : list){
			@SuppressWarnings("unchecked")
			Map<String, Object> map = (Map<String, Object>)item;
			LinearLayout row = (LinearLayout) inflater.inflate(R.layout.activity_transfer_may_record, null);

			((TextView)row.findViewById(R.id.transfer_record_title)).setText(CheckUtils.toStringValue(map.get("title")));
			((TextView)row.findViewById(R.id.transfer_record_receivableamount)).setText(NumberFormatUtils.formatDecimal(NumberFormatUtils.toBigDecimal(map.get("receivableAmount")), 2));
			//预期利率
			((TextView)row.findViewById(R.id.transfer_record_rate)).setText(NumberFormatUtils.formatDecimal(NumberFormatUtils.toBigDecimal(map.get("rate")), 2));
			//剩余天数
			((TextView)row.findViewById(R.id.transfer_record_remainCount)).setText(NumberFormatUtils.formatNumber(NumberFormatUtils.toBigDecimal(map.get("remainCount"))));
			//到期日期
			Date date = new Date((long)map.get("dueDate"));
			((TextView)row.findViewById(R.id.transfer_record_dueDate)).setText(CheckUtils.formatDate(date, "yyyy-MM-dd"));
			// transferSet reads this tag as the projectId passed to the setup screen.
			row.findViewById(R.id.transfer_record_btn).setTag(String.valueOf(map.get("projectId")));

			listview.addView(row);
		}
	}
	
	//撤销转让
	public void cancledebt(View view) {
		// Kept in a field so the confirm listener can read it after the dialog is answered.
		pendingDebtDealId = CheckUtils.toStringValue(view.getTag());
		
		AlertDialog.Builder builder = new AlertDialog.Builder(this); 
		builder.setTitle("提示");
		builder.setMessage("是否确定撤回?");
		builder.setIcon(R.drawable.logo);
		// On confirm the id is posted to the cancel endpoint; success shows a toast and reselects
		// the transferred-out tab, reloading it from offset 0, while a parsed failure shows the
		// response's "data" text and a null map shows nothing.
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				Map<String, String> params = new Hashtable<String, String>();
				params.put("debtDealId" ,pendingDebtDealId);
				String json = ApiHelper.postWithParams(activity, PathConfig.getInternalPath("v2/accept/debt/canceltransger"), params);
				@SuppressWarnings("unchecked")
				Map<String,Object> map = JsonUtils.parseJson(json,Map.class);
				if (JsonUtils.isSuccess(map)) {
					ActivityUtils.showToast(activity.getApplicationContext(),"撤回成功");					
					selectTab(activity, activity.findViewById(R.id.myinvest_clear));
				} else if (map != null) {
					ActivityUtils.showToast(activity.getApplicationContext(),CheckUtils.toStringValue(map.get("data")));
				}
			}
		});
		
		// Cancel only closes the dialog; pendingDebtDealId keeps its value until the next call.
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.create().show();
	}
	
	/**
	 * 延迟加载任务
	 */
	Handler handler = new Handler();
	/**
	 * A single Runnable instance lets removeCallbacks drop a load that is posted but has not run
	 * yet.
	 */
	Runnable loadTask = new Runnable() {
		@Override
		public void run() {
			loadRecords();
		}
	};

	//滚动加载
	@Override
	public void onScrollChanged(ObservableScrollView scrollView, int x, int y,
			int oldx, int oldy) {
		// At the bottom, either the end marker or the spinner is shown depending on noMoreData.
		if(scrollView.isAtBottom()){
			if (noMoreData){
				findViewById(R.id.nomore).setVisibility(View.VISIBLE);
				findViewById(R.id.progressBar).setVisibility(View.GONE);
			} else {
				findViewById(R.id.nomore).setVisibility(View.GONE);
				findViewById(R.id.progressBar).setVisibility(View.VISIBLE);
			}
			if (!loading){
				// Removing and reposting folds a burst of scroll events into one load loadDelay ms
				// after the last one.
				handler.removeCallbacks(loadTask);
				handler.postDelayed(loadTask, loadDelay);
			}
		}
	}
	
	//还款详情
	public void repaymentDetail(View view) {
		Intent intent = new Intent();
		// The tag must be non-null; it carries the bid's projectbidid to the detail screen.
		intent.putExtra("projectbidid", view.getTag().toString());
		intent.setClassName(getApplicationContext(), "com.cydaro.activity.RepaymentDetailActivity");
		startActivity(intent);
	}
	
	//查看协议
	public void location(View view){
		// The agreement path with the tag's debt deal id is resolved first, and the URI-encoded
		// access token is appended to the result.
		WebActivity.openUrl(this, PathConfig.getInternalPath("agreement/debtdeal?DebtdealId=" + view.getTag().toString()) + "&accesstoken=" + Uri.encode(UserDbHelper.getAccessToken(getApplicationContext())));
	}
	
	//转让设置
	public void transferSet(View view){
		Intent intent = new Intent();
		// TransferSetActivity reads this projectId extra in its onCreate.
		intent.putExtra("projectId", view.getTag().toString());
		intent.setClassName(getApplicationContext(), "com.cydaro.activity.TransferSetActivity");
		startActivity(intent);
	}
}
