/*
 * Hosts three fragments in a ViewPager kept in step with a bottom tab bar, and starts a storage
 * permission request and an update check at launch. onCreate requests permission, relaxes the
 * StrictMode thread policy, inflates and binds views, then initViews builds the pager and initData
 * links page changes to the bar. startWithTab and onNewIntent let other screens switch an existing
 * instance to a given page. If write-storage permission is still missing after the permission
 * reply, the activity closes.
 */
package com.cydaro.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cydaro.R;
import com.cydaro.adapter.FragmentPageAdapter;
import com.cydaro.config.PathConfig;
import com.cydaro.fragment.BaseFragment;
import com.cydaro.fragment.main.HomeFragment;
import com.cydaro.fragment.main.MyFragment;
import com.cydaro.fragment.main.WealthFragment;
import com.cydaro.ui.BottomTabBar;
import com.cydaro.util.ActivityUtils;

import org.lzh.framework.updatepluginlib.UpdateBuilder;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends BaseActivity {

    @Bind(R.id.view_pager)
    ViewPager viewPager;

    @Bind(R.id.bottom_tar_bar)
    BottomTabBar bottomTarBar;

    private List<BaseFragment> fragments;
    private FragmentPageAdapter pagerAdapter;


    public static void start(Context context) {
        Intent starter = new Intent(context, MainActivity.class);
        context.startActivity(starter);
    }

    public static void startWithTab(Context context, int tab) {
        Intent starter = new Intent(context, MainActivity.class);
        // This key is read back in onNewIntent, where a missing value falls back to page 0.
        starter.putExtra("extra_name_1", tab);
        // With both flags, an existing MainActivity in the task has the activities above it
        // cleared and receives the intent in onNewIntent instead of being recreated.
        starter.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivityUtils.checkStoragePermission(this);
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT > 9) {
            // permitAll removes StrictMode penalties, so disk or network work on the main thread
            // is not flagged.
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }
        setContentView(R.layout.activity_main);
        // Views must be bound before initViews and initData, since both use the injected viewPager
        // and bottomTarBar.
        ButterKnife.bind(this);
        initViews();
        initData();
        //检查软件更新
        UpdateBuilder.create().check(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null) {
            if (viewPager != null) {
                int tab = intent.getIntExtra("extra_name_1", 0);
                // Passing false jumps straight to the page without the scroll animation.
                viewPager.setCurrentItem(tab, false);
            }
        }
    }

    @Override
    public void initViews() {
        fragments = new ArrayList<>();
        fragments.add(new HomeFragment());
        fragments.add(new WealthFragment());
        fragments.add(new MyFragment());
        pagerAdapter = new FragmentPageAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(pagerAdapter);
        // A limit equal to the fragment count (3) keeps every page alive instead of destroying
        // off-screen ones.
        viewPager.setOffscreenPageLimit(fragments.size());
    }

    @Override
    public void initData() {
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Pager positions 0 to 2 are passed straight to the bar, so its tab order must
                // match the fragment list order.
                bottomTarBar.setChoose(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == PathConfig.REQUEST_STORAGE_PERMISSION) {
            // The live permission state is checked rather than grantResults.
            if (ContextCompat.checkSelfPermission(getApplicationContext(),
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                finish();
            }
        }
    }
}
