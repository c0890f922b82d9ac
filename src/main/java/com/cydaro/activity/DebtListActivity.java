/*
 * Hosts a WealthListFragment in R.id.container, passing 2 under EXTRA_NAME_1 as its argument.
 */
package com.cydaro.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.cydaro.R;
import com.cydaro.fragment.WealthListFragment;

/**
 * 优债列表
 */
public class DebtListActivity extends BaseActivity {

	public static void start(Context context) {
		context.startActivity(new Intent(context, DebtListActivity.class));
	}

	@Override protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_debt_list);
		initViews();
		initData();
	}

	@Override public void initViews() {
		// Adds the fragment only while the container is empty. After recreation the fragment
		// manager restores the earlier fragment, and a second add would stack a duplicate.
		if (getSupportFragmentManager().findFragmentById(R.id.container) == null) {
			WealthListFragment fragment = new WealthListFragment();
			Bundle b = new Bundle();
			b.putInt(EXTRA_NAME_1, 2);
			fragment.setArguments(b);
			getSupportFragmentManager().beginTransaction().add(R.id.container, fragment).commit();
		}
	}

	@Override public void initData() {
	}
}
