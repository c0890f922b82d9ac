/*
 * Shows a paged list of point records that grows as the user scrolls to the bottom. onCreate
 * schedules the first load, and onScrollChanged schedules each later one through the same Handler
 * and Runnable. loadRecords requests one page by start and limit, passes the rows to addRecords,
 * which inflates one row view per record, and then moves the offset forward. The fields offset,
 * allLoaded and loading are the shared paging state: they stop a request from starting while one
 * is running and stop requests once the server runs out of rows.
 */
package com.cydaro.activity;

import android.app.Activity;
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
import com.cydaro.util.ActivityUtils;
import com.cydaro.util.CheckUtils;
import com.cydaro.util.JsonUtils;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class IntegralActivity extends Activity implements ScrollViewListener {

	
	/**
	 * Start index sent as "start". It moves forward by pageSize after every request that completes
	 * without an exception, whatever the number of rows returned.
	 */
	private int offset = 0;
	/**
	 * Set once a page comes back empty or shorter than pageSize. After that, loadRecords only
	 * hides the progress bar.
	 */
	private boolean allLoaded = false;
	/**
	 * True while a request is in progress. onScrollChanged checks it before scheduling another
	 * load.
	 */
	private boolean loading = false;
	private int pageSize = 15;
	
	/**
	 * Delay in milliseconds before loadTask runs, for the first load and for each load triggered
	 * by scrolling.
	 */
	private long loadDelay = 100;
	
	Handler handler = new Handler();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_integral);
		
		ActivityUtils.setupBottomTab(this, 2);
		
		ObservableScrollView scrollView = (ObservableScrollView)this.findViewById(R.id.sv);
		scrollView.setScrollViewListener(this);
		
		this.findViewById(R.id.nomore).setVisibility(View.GONE);
		this.findViewById(R.id.progressBar).setVisibility(View.GONE);
		
		handler.postDelayed(loadTask, loadDelay);
	}

	/**
	 * Starts the activity whose class name is stored as the clicked view's tag, so the tag must
	 * hold a fully qualified class name in this app.
	 */
	public void location(View v) {
		Intent intent = new Intent();
		intent.setClassName(this.getApplicationContext(), v.getTag().toString());
		startActivity(intent);
	}
	
	
	Runnable loadTask = new Runnable() {
		@Override
		public void run() {
			loadRecords();
		}
	};
	
	/*
	 * 加载更多
	 */
	@SuppressWarnings("unchecked")
	private void loadRecords() {
		// Example with pageSize 15: a page of 15 rows keeps allLoaded false and moves offset from
		// 0 to 15; a page of 7 rows is added and sets allLoaded; an empty page only sets
		// allLoaded.
		try {
			if(allLoaded) {
				this.findViewById(R.id.progressBar).setVisibility(View.GONE);
				//已经加载完毕
			} else if(loading) {
				this.findViewById(R.id.progressBar).setVisibility(View.GONE);
				//正在加载
			} else {
				loading = true;
				Map<String,String> params = new HashMap<String,String>();
				params.put("start", String.valueOf(offset));
				params.put("limit", String.valueOf(pageSize));
				String json =  ApiHelper.postWithParams(this, PathConfig.getInternalPath("v2/accept/integral/findAll"), params);
				List<Map<String,Object>> list = JsonUtils.getDataList(this, json);
				
				if(list.isEmpty()) {
					allLoaded = true;
				} else {
					if(list.size() < pageSize) {
						allLoaded = true;
					}
					addRecords(list);
				}
				offset += pageSize;
				loading = false;
				this.findViewById(R.id.progressBar).setVisibility(View.GONE);
			}
		} catch(Exception e) {
			// An exception here leaves offset unchanged, so the next scroll to the bottom asks for
			// the same page again; clearing loading lets that retry happen.
			loading = false;
			this.findViewById(R.id.progressBar).setVisibility(View.GONE);
			Log.i("nbb", String.valueOf(e.getMessage()));
		}
	}
	
	/**
	 * 继续添加更多的积分记录
	 */
	private void addRecords(List<Map<String,Object>> list) {
		LinearLayout parent = (LinearLayout) this.findViewById(R.id.list);
		LayoutInflater inflater = this.getLayoutInflater();
		
		for (Map<String,Object> data : list) {
			LinearLayout item = (LinearLayout) inflater.inflate(R.layout.activity_integral_record, null);
			((TextView)item.findViewById(R.id.integral_tv_caption)).setText(CheckUtils.toStringValue(data.get("caption")));
			((TextView)item.findViewById(R.id.integral_tv_integral)).setText(
					"+" +
					CheckUtils.toStringValue(data.get("integral")));
			// createdate must arrive as a Long in epoch milliseconds. Any other value throws, and
			// loadRecords' catch handles it.
			Date date = new Date((Long) data.get("createdate"));
			((TextView)item.findViewById(R.id.integral_tv_createdate)).setText(CheckUtils.formatDate(date, "yyyy-MM-dd HH:mm:ss"));
			
			parent.addView(item);
		}
	}

	@Override
	public void onScrollChanged(ObservableScrollView scrollView, int x, int y,
			int oldx, int oldy) {
		// At the bottom, show either the "no more" label or the progress bar, depending on
		// allLoaded.
		if(scrollView.isAtBottom()) { //如果滚动到底部了
			if(allLoaded) {
				this.findViewById(R.id.nomore).setVisibility(View.VISIBLE);
				this.findViewById(R.id.progressBar).setVisibility(View.GONE);
			} else {
				this.findViewById(R.id.nomore).setVisibility(View.GONE);
				this.findViewById(R.id.progressBar).setVisibility(View.VISIBLE);
			}
			if(!loading) {
				// Removing before posting collapses a burst of scroll events within 100 ms into
				// one pending load.
				handler.removeCallbacks(loadTask);
				handler.postDelayed(loadTask, loadDelay);
			}
		}
	}
}
