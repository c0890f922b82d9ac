/*
 * Shows the user's investments as three swipeable pages of ProjectMyInvestFragment under a tab
 * indicator, one page per settlement filter. initViews builds the pages and initData builds the
 * tabs. The tab check listener moves the pager and the pager's page listener moves the tab check,
 * which keeps both on the same index.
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
import com.cydaro.device.ScreenUtil;
import com.cydaro.fragment.BaseFragment;
import com.cydaro.fragment.invest.ProjectMyInvestFragment;
import com.zhl.tabindicatorview.bean.TabItem;
import com.zhl.tabindicatorview.view.TabIndicatorView;
import com.zhl.tabindicatorview.view.TabItemView;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的投资
 */
public class MyProjectInvestActivity extends BaseActivity {

    @Bind(R.id.tab_indicator)
    TabIndicatorView tabIndicator;
    @Bind(R.id.view_pager)
    ViewPager viewPager;

    public static void start(Context context) {
        context.startActivity(new Intent(context, MyProjectInvestActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_project_invest);
        // Binding comes first because initViews and initData use both bound fields.
        ButterKnife.bind(this);
        initViews();
        initData();
    }

    @Override
    public void initViews() {
        List<BaseFragment> fragments = new ArrayList<>();
        for (int i=0; i<3; i++) {
            ProjectMyInvestFragment fragment = new ProjectMyInvestFragment();
            Bundle bundle = new Bundle();
            // Each fragment receives its index 0, 1 or 2 under this key, and the index matches the
            // order of the tab titles added in initData.
            bundle.putInt("extra_name_1", i);
            fragment.setArguments(bundle);
            fragments.add(fragment);
        }
        FragmentPageAdapter fragmentPageAdapter = new FragmentPageAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(fragmentPageAdapter);
        // A limit equal to the page count keeps all three fragments within the pager's retained
        // range.
        viewPager.setOffscreenPageLimit(fragments.size());
    }

    @Override
    public void initData() {
        tabIndicator.setTabTextSize(ScreenUtil.dpToPx(14));
        int position = 0;
        ArrayList<TabItem> tabItems = new ArrayList<>();

        TabItem tabItem = new TabItem();
        tabItem.title = "未结清";
        // position++ assigns 0, 1 and 2 in turn, so each tab's position equals its pager page
        // index.
        tabItem.position = position++;

        TabItem tabItem2 = new TabItem();
        tabItem2.title = "已结清";
        tabItem2.position = position++;

        TabItem tabItem3 = new TabItem();
        tabItem3.title = "全部";
        tabItem3.position = position++;

        tabItems.add(tabItem);
        tabItems.add(tabItem2);
        tabItems.add(tabItem3);
        tabIndicator.initTabs(tabItems, new TabIndicatorView.OnTabItemCheckListener() {
            @Override
            public void onTabItemCheck(TabItemView tabView, int selectedIndex) {
                // selectedIndex is used directly as the page index, which holds because the tabs
                // and fragments are in the same order.
                viewPager.setCurrentItem(selectedIndex);
            }
        });
        tabIndicator.setDefaultCheckedPos(0);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the checked tab in step after a swipe.
                tabIndicator.setDefaultCheckedPos(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }
}
