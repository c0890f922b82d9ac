/*
 * Static helpers for activities that include the shared header and bottom tab layouts. setupHeader
 * sets the title and makes the back view finish the activity with RESULT_CANCELED. If the
 * launching intent carried PathConfig.RESULT_DATA_KEY, that string is passed back in the result.
 * setupHeaderNoBack hides the back view instead. setupBottomTab highlights one tab and makes all
 * three tabs reopen MainActivity through startWithTab. The toast and storage-permission helpers
 * are independent of the layout code. Each layout method needs the referenced view ids to exist in
 * the activity's current layout.
 */
package com.cydaro.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cydaro.R;
import com.cydaro.activity.MainActivity;
import com.cydaro.config.PathConfig;

public class ActivityUtils {
	
	public static void setupHeader(final Activity activity, String title) {
		((TextView) activity.findViewById(R.id.tvIncludeHeadTitle)).setText(title);
		activity.findViewById(R.id.tvIncludeHeadRet).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				// Returns the caller's own string back, so it can tell which request was
				// cancelled.
				if (activity.getIntent().hasExtra(PathConfig.RESULT_DATA_KEY)) {
					intent.putExtra(PathConfig.RESULT_DATA_KEY, activity.getIntent().getStringExtra(PathConfig.RESULT_DATA_KEY));
				}
				activity.setResult(Activity.RESULT_CANCELED, intent);
				activity.finish();
			}
		});
	}
	
	public static void setupHeaderNoBack(final Activity activity, String title) {
		((TextView) activity.findViewById(R.id.tvIncludeHeadTitle)).setText(title);
		activity.findViewById(R.id.tvIncludeHeadRet).setVisibility(View.GONE);
	}

	public static void setupBottomTab(final Activity activity, int selected) {
		// 1 highlights wealth, 2 highlights my, and any other value, including 0, highlights home.
		// Only the selected tab's icon and text color change; the others keep their layout
		// defaults.
		switch (selected) {
		case 1:
			((ImageView) activity.findViewById(R.id.include_bottom_iv_wealth)).setImageResource(R.drawable.wealth_l);
			((TextView) activity.findViewById(R.id.include_bottom_tv_wealth)).setTextColor(Color.parseColor("#35afff"));
			break;
		case 2:
			((ImageView) activity.findViewById(R.id.include_bottom_iv_my)).setImageResource(R.drawable.my_l);
			((TextView) activity.findViewById(R.id.include_bottom_tv_my)).setTextColor(Color.parseColor("#35afff"));
			break;
		default:
			((ImageView) activity.findViewById(R.id.include_bottom_iv_home)).setImageResource(R.drawable.home_l);
			((TextView) activity.findViewById(R.id.include_bottom_tv_home)).setTextColor(Color.parseColor("#35afff"));
			break;
		}
		
		// Listeners go on every tab, including the selected one, so tapping the current tab also
		// calls startWithTab. Indices 0, 1 and 2 match the highlight cases above.
		activity.findViewById(R.id.include_bottom_ll_wealth).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MainActivity.startWithTab(activity, 1);
			}
		});
        
        activity.findViewById(R.id.include_bottom_ll_my).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MainActivity.startWithTab(activity, 2);
			}
		});
        
        activity.findViewById(R.id.include_bottom_ll_home).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MainActivity.startWithTab(activity, 0);
			}
		});
	}
	
	public static void showToast(Context context, String message) {
		ToastUtils.showBottomCustomToast(context, message);
	}

	public static boolean checkStoragePermission(Activity activity) {
		// Below API 23 there are no runtime permissions, so this returns true.
		if(Build.VERSION.SDK_INT>=23) {
			String[] permissions = {Manifest.permission.MOUNT_UNMOUNT_FILESYSTEMS,
					Manifest.permission.WRITE_EXTERNAL_STORAGE,
					Manifest.permission.READ_EXTERNAL_STORAGE};
					// Only WRITE_EXTERNAL_STORAGE decides the result; the three-item array is used
					// only for the request.
					boolean isAllGranted = ContextCompat.checkSelfPermission(activity.getApplicationContext(),
							Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
					//已授予写存储权限则直接返回
					if(isAllGranted){
						return true;
					}else {
						//弹出对话框请求授予权限
						ActivityCompat.requestPermissions(activity,permissions, PathConfig.REQUEST_STORAGE_PERMISSION);
						// false means a request is pending. The answer arrives in the activity's
						// permission callback under PathConfig.REQUEST_STORAGE_PERMISSION.
						return false;
					}
		}
		return true;

	}

}
