/*
 * Shows the user's welfare investments as three swipeable pages under a tab indicator titled
 * unsettled, settled and all. initViews builds three WelfareMyInvestFragment instances and passes
 * each its index 0–2 under "extra_name_1", so the index matches the tab position. initData creates
 * the tabs. It then links the two controls: checking a tab moves the pager, and selecting a page
 * checks the tab. Both run after ButterKnife binding, since they use the bound views.
 */
package com.cydaro.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cydaro.R;
import com.cydaro.adapter.FragmentPageAdapter;
import com.cydaro.fragment.BaseFragment;
import com.cydaro.fragment.invest.WelfareMyInvestFragment;
import com.cydaro.device.ScreenUtil;
import com.zhl.tabindicatorview.bean.TabItem;
import com.zhl.tabindicatorview.view.TabIndicatorView;
import com.zhl.tabindicatorview.view.TabItemView;

import java.util.ArrayList;
import java.util.List;

public class WelfareMyInvestActivity extends BaseActivity {

	@Bind(R.id.tab_indicator) TabIndicatorView tabIndicator;
	@Bind(R.id.view_pager) ViewPager viewPager;

	public static void start(Context context) {
		context.startActivity(new Intent(context, WelfareMyInvestActivity.class));
	}

	@Override protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_welfare_my_invest);
		ButterKnife.bind(this);
		initViews();
		initData();
	}

	@Override public void initViews() {
		List<BaseFragment> list = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
			WelfareMyInvestFragment fragment = new WelfareMyInvestFragment();
            Bundle b = new Bundle();
            b.putInt("extra_name_1", i);
            fragment.setArguments(b);
            list.add(fragment);
        }
		FragmentPageAdapter adapter = new FragmentPageAdapter(getSupportFragmentManager(), list);
		viewPager.setAdapter(adapter);
		// With the limit equal to the page count, all three fragments stay alive while the user
		// switches tabs.
		viewPager.setOffscreenPageLimit(list.size());
	}

	@Override public void initData() {
		// The 14 dp text size is converted to pixels for the indicator.
		tabIndicator.setTabTextSize(ScreenUtil.dpToPx(14.0F));
		ArrayList<TabItem> tabs = new ArrayList<>();
		TabItem tab1 = new TabItem();
		tab1.title = "未结清";
		tab1.position = 0;
		TabItem tab2 = new TabItem();
		tab2.title = "已结清";
		tab2.position = 1;
		TabItem tab3 = new TabItem();
		tab3.title = "全部";
		tab3.position = 2;
        tabs.add(tab1);
        tabs.add(tab2);
        tabs.add(tab3);
        tabIndicator.initTabs(tabs, new TabIndicatorView.OnTabItemCheckListener() {
            @Override public void onTabItemCheck(TabItemView tab, int position) {
				viewPager.setCurrentItem(position);
            }
        });
		// Tab 0 is checked first, matching the pager's initial page 0.
		tabIndicator.setDefaultCheckedPos(0);
		viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override public void onPageScrolled(int position, float positionOffset,
			                                     int positionOffsetPixels) {

			}

			@Override public void onPageSelected(int position) {
				// This keeps the indicator in step when the user swipes instead of tapping a tab.
				tabIndicator.setDefaultCheckedPos(position);
			}

			@Override public void onPageScrollStateChanged(int state) {

			}
		});
	}
}
