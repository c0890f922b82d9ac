/*
 * Shows one project's details and lets the user start an investment in it. start() sends logged-in
 * users here with the project id as an extra and sends everyone else to the login screen. onCreate
 * reads the id and builds three tabs that each get the same id. It then wires the swipe panel and
 * asks the API for the project. On success the result is stored, and showProjectInfo fills the
 * header and sets the apply button from the project status. The isSwipeOpen flag is shared by a
 * swipe listener and a layout listener, so an open panel stays open across layout passes.
 */
package com.cydaro.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.SimpleSwipeListener;
import com.github.channguyen.rsv.RangeSliderView;
import com.cydaro.R;
import com.cydaro.api.ProjectApi;
import com.cydaro.api.body.ErrorBody;
import com.cydaro.fragment.project.ProjectImageFragment;
import com.cydaro.fragment.project.ProjectIntroFragment;
import com.cydaro.fragment.project.ProjectRankFragment;
import com.cydaro.model.project.Project;
import com.cydaro.network.ApiRequest;
import com.cydaro.network.CommonParams;
import com.cydaro.network.ResultCallback;
import com.cydaro.network.RetrofitFactory;
import com.cydaro.ui.StateButton;
import com.cydaro.util.CheckUtils;
import com.cydaro.g.session.SessionUtil;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class ProjectDetailActivity extends BaseActivity {

    @Bind(R.id.tv_rate)
    TextView tvRate;
    @Bind(R.id.tv_invest_month)
    TextView tvInvestMonth;
    @Bind(R.id.tv_minbidamount)
    TextView tvMinbidamount;
    @Bind(R.id.tv_all_amount)
    TextView tvAllAmount;
    @Bind(R.id.rsv_small)
    RangeSliderView rsvSmall;
    @Bind(R.id.tv_closing_date)
    TextView tvClosingDate;
    @Bind(R.id.tv_project_title)
    TextView tvProjectTitle;
    @Bind(R.id.tv_remainamount)
    TextView tvRemainamount;
    @Bind(R.id.tv_all)
    TextView tvAll;
    @Bind(R.id.viewpagertab)
    SmartTabLayout viewpagertab;
    @Bind(R.id.viewpager)
    ViewPager viewpager;
    @Bind(R.id.godfather)
    SwipeLayout godfather;
    @Bind(R.id.tv_pull_tip)
    TextView tvPullTip;
    @Bind(R.id.apply)
    StateButton apply;

    private String projectId;
    private Project project;

    /**
     * The id travels under the "extra_name_1" key, which checkIntent and the tab arguments read
     * back under the same key.
     */
    public static void start(Context context, String projectId) {
        if (SessionUtil.isLoggedIn()) {
            Intent intent = new Intent(context, ProjectDetailActivity.class);
            intent.putExtra("extra_name_1", projectId);
            context.startActivity(intent);
        } else {
            LoginActivity.start(context);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_project_detail);
        ButterKnife.bind(this);
        // checkIntent must run before initViews, because the tab bundle copies projectId at the
        // moment it is built.
        checkIntent();
        initViews();
        initData();

        // Loading comes last so that the bound views and projectId exist when the success callback
        // writes into them.
        loadProject();
    }

    @Override
    public void checkIntent() {
        super.checkIntent();
        projectId = getIntent().getStringExtra("extra_name_1");
    }

    @Override
    public void initViews() {

        // One bundle instance is given to all three tabs, so each fragment sees the same project
        // id.
        Bundle bundle = new Bundle();
        bundle.putString("extra_name_1", projectId);

        FragmentPagerItemAdapter adapter = new FragmentPagerItemAdapter(getSupportFragmentManager(), FragmentPagerItems.with(this)
                .add("项目介绍", ProjectIntroFragment.class, bundle).add("项目图片", ProjectImageFragment.class, bundle).add("项目排名", ProjectRankFragment.class, bundle).create());

        viewpager.setAdapter(adapter);
        viewpagertab.setViewPager(viewpager);
    }

    @Override
    public void initData() {
        // Disabled so the slider only displays progress; showProjectInfo moves it from the project
        // status and the user cannot drag it.
        rsvSmall.setEnabled(false);
        // Records the panel's direction at the start of each swipe, before the animation finishes.
        godfather.addSwipeListener(new SimpleSwipeListener() {
            @Override
            public void onStartOpen(SwipeLayout layout) {
                isSwipeOpen = true;
            }

            @Override
            public void onStartClose(SwipeLayout layout) {
                isSwipeOpen = false;
            }
        });

        // Runs on every global layout pass of the tree. When the last swipe began opening,
        // open(false) keeps the panel open without animating.
        ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (isSwipeOpen) {
                    godfather.open(false);
                }
            }
        };
        godfather.getViewTreeObserver().addOnGlobalLayoutListener(globalLayoutListener);
    }

    /**
     * Written by the swipe listener and read by the layout listener. It stays false until a swipe
     * first starts to open.
     */
    private boolean isSwipeOpen;

    /**
     * Sends projectId together with the common parameters to findProject. onError is empty, so a
     * failed load leaves the header as it was laid out.
     */
    private void loadProject() {
        Map<String, String> params = new HashMap<>();
        params.put("projectId", projectId);
        new ApiRequest.Builder<Project>(this)
                .call(RetrofitFactory.getRetrofit().create(ProjectApi.class).findProject(CommonParams.withCommonParams(params)))
                .build()
                .execute(new ResultCallback<Project>() {
                    @Override
                    public void onSuccess(Project data) {
                        // Stored in a field because showProjectInfo reads it from there rather
                        // than taking a parameter.
                        project = data;
                        showProjectInfo();
                    }

                    @Override
                    public void onError(ErrorBody error) {

                    }
                });
    }

    private void showProjectInfo() {
        if (project != null) {
            // Concatenating with "" turns the numeric rate into text for setText.
            tvRate.setText(project.getRate() + "");

            //期限类型
            int periodTypeId= project.getPeriodtypeid();
            String periodTypeText = "";
            if (periodTypeId == 3) {
                periodTypeText = "年";
            } else if (periodTypeId == 2) {
                periodTypeText = "个月";
            } else if (periodTypeId == 1) {
                periodTypeText = "天";
            }
            tvInvestMonth.setText(project.getLoanperiod() + periodTypeText);

            tvMinbidamount.setText(project.getMinbidamount() + "元");
            tvAllAmount.setText(project.getAmount() + "元");

            // The status sets the button label and whether it is enabled; only the final fallback
            // branch enables investing. Statuses 2, 3 and 4 move the slider to index 0, 1 and 2.
            // Statuses -10000, -1 and -2 leave the slider where it was. For example, status 3
            // gives index 1 and a disabled "还款中" button.
            int statusId = project.getStatusid();
            if (statusId == -10000) {
                apply.setEnabled(false);
                apply.setText("不是新手");
            } else if (statusId == 2) {
                rsvSmall.setInitialIndex(0);
                apply.setEnabled(false);
                apply.setText("待审核");
            } else if (statusId == 3) {
                rsvSmall.setInitialIndex(1);
                apply.setEnabled(false);
                apply.setText("还款中");
            } else if (statusId == 4) {
                rsvSmall.setInitialIndex(2);
                apply.setEnabled(false);
                apply.setText("还款结束");
            } else if (statusId == -1) {
                apply.setEnabled(false);
                apply.setText("未开始");
            } else if (statusId == -2) {
                apply.setEnabled(false);
                apply.setText("募集结束");
            } else {
                rsvSmall.setInitialIndex(0);
                apply.setEnabled(true);
                apply.setText("立即投资");
            }

            // The collect date is used as epoch milliseconds and shown as year-month-day after the
            // prefix.
            tvClosingDate.setText("募集期至 " + CheckUtils.formatDate(new Date(project.getCollectDate()), "yyyy-MM-dd"));

            tvProjectTitle.setText(project.getTitle());
            // intValue truncates toward zero, so a remaining amount of 1234.9 displays as "1234".
            tvRemainamount.setText(new Double(project.getRemainamount()).intValue() + "");
            tvAll.setText(new Double(project.getAmount()).intValue() + "");
        }
    }

    /**
     * Both views are bound, but only the apply id has a case, so clicking the slider does nothing.
     * The apply button reacts only while showProjectInfo has left it enabled.
     */
    @OnClick({R.id.apply, R.id.rsv_small})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.apply:
                ApplyInvestActivity.start(this, projectId);
                break;
        }
    }
}
