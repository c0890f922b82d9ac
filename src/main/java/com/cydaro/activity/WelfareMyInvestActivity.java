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
import com.zhl.tabindicatorview.view.TabIndicatorView;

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
		viewPager.setOffscreenPageLimit(list.size());
	}

	@Override public void initData() {
		tabIndicator.setTabTextSize(ScreenUtil.dpToPx(14.0F));
		ArrayList<com.zhl.tabindicatorview.a.a_2> tabs = new ArrayList<>();
		com.zhl.tabindicatorview.a.a_2 tab1 = new com.zhl.tabindicatorview.a.a_2();
		tab1.title = "未结清";
		tab1.position = 0;
		com.zhl.tabindicatorview.a.a_2 tab2 = new com.zhl.tabindicatorview.a.a_2();
		tab2.title = "已结清";
		tab2.position = 1;
		com.zhl.tabindicatorview.a.a_2 tab3 = new com.zhl.tabindicatorview.a.a_2();
		tab3.title = "全部";
		tab3.position = 2;
        tabs.add(tab1);
        tabs.add(tab2);
        tabs.add(tab3);
        tabIndicator.a(tabs, new TabIndicatorView.a_2() {
            @Override public void a(com.zhl.tabindicatorview.view.a_2 tab, int position) {
				viewPager.setCurrentItem(position);
            }
        });
		tabIndicator.setDefaultCheckedPos(0);
		viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override public void onPageScrolled(int position, float positionOffset,
			                                     int positionOffsetPixels) {

			}

			@Override public void onPageSelected(int position) {
				tabIndicator.setDefaultCheckedPos(position);
			}

			@Override public void onPageScrollStateChanged(int state) {

			}
		});
	}
}
