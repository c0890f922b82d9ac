/*
 * Shows an investing screen with a list of regular projects loaded page by page, topped by a
 * header card for one new-lender project. onCreateView inflates the layout and the header and
 * binds both. onActivityCreated then builds the list and adapter, wires pull-to-refresh and
 * load-more, and starts loading. Both loads call the same project-list endpoint and differ in the
 * isNewLender flag and the paging window. The callbacks write into the shared projects list,
 * offset and loading flag, while showProjectInfo fills the header from currentProject.
 */
package com.cydaro.fragment.main;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cydaro.R;
import com.cydaro.activity.DebtListActivity;
import com.cydaro.activity.ProjectDetailActivity;
import com.cydaro.adapter.WealthListAdapter;
import com.cydaro.api.HomeApi;
import com.cydaro.api.body.ErrorBody;
import com.cydaro.fragment.BaseFragment;
import com.cydaro.network.ApiRequest;
import com.cydaro.network.CommonParams;
import com.cydaro.network.ResultCallback;
import com.cydaro.network.RetrofitFactory;
import com.cydaro.g.util.NumberFormatUtils;
import com.cydaro.model.project.Project;
import com.cydaro.ui.StateButton;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WealthFragment extends BaseFragment {


    @Bind(R.id.lv)
    ListView lv;
    @Bind(R.id.smartLayout)
    SmartRefreshLayout smartLayout;

    private View headerView;
    /**
     * Holds the header's widgets, which get their own binding because the header is a separate
     * layout from the fragment's fields.
     */
    private ViewHolder viewHolder;

    static class ViewHolder {
        @Bind(R.id.tv_rate)
        TextView tvRate;
        @Bind(R.id.tv_invest_month)
        TextView tvInvestMonth;
        @Bind(R.id.tv_periodtypeidName)
        TextView tvPeriodtypeidName;
        @Bind(R.id.tv_remainamount)
        TextView tvRemainamount;
        @Bind(R.id.panic)
        StateButton panic;
        @Bind(R.id.debt_list)
        TextView debtList;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    private WealthListAdapter listAdapter;
    private List<Project> projects;


    /**
     * offset is the start index of the next page; it grows by pageSize after each successful page
     * and goes back to 0 on refresh.
     */
    private int pageSize = 10;
    private int offset = 0;

    /**
     * True while a list request is in flight, so load-more or refresh calls made in the meantime
     * send nothing.
     */
    private boolean loading;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_wealth, container, false);
        headerView = inflater.inflate(R.layout.wealth_list_head, null, false);
        ButterKnife.bind(this, view);
        viewHolder = new ViewHolder(headerView);

        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initData must run first, because initView hands listAdapter to the ListView.
        initData();
        initView();
        smartLayout.autoRefresh();
        loadNewLenderProject();
    }

    @Override
    public void initData() {
        projects = new ArrayList<>();
        listAdapter = new WealthListAdapter(getActivity(), projects);
    }

    @Override
    public void initView() {
        lv.setAdapter(listAdapter);
        smartLayout.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                loadProjectList();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Resetting offset makes the next successful page replace the list instead of
                // appending to it.
                offset = 0;
                loadProjectList();
                loadNewLenderProject();
            }
        });
        lv.addHeaderView(headerView);
        setPanicListener();
        setDebtListListener();
    }

    private void setPanicListener() {
        viewHolder.panic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // currentProject stays null until the new-lender request returns a non-empty list,
                // so taps before that do nothing.
                if (currentProject != null)
                    ProjectDetailActivity.start(getActivity(), currentProject.getProjectId());
            }
        });
    }

    private void setDebtListListener() {
        viewHolder.debtList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DebtListActivity.start(getActivity());
            }
        });
    }

    /**
     * 加载新手标
     */
    private void loadNewLenderProject() {
        // Asks for one item from index 0 with isNewLender set to 1, so only the first new-lender
        // project reaches the header.
        final Map<String, String> map = new HashMap<>();
        map.put("start", "0");
        map.put("limit", "1");
        map.put("isNewLender", "1");
        new ApiRequest.Builder<List<Project>>(getActivity())
                .call(RetrofitFactory.getRetrofit().create(HomeApi.class).getProjectList(CommonParams.withCommonParams(map)))
                .build().execute(new ResultCallback<List<Project>>() {
            @Override
            public void onSuccess(List<Project> projectList) {
                // A null or empty result leaves currentProject and the header as they were, and
                // errors are ignored the same way.
                if (projectList != null && projectList.size() != 0) {
                    currentProject = projectList.get(0);
                    showProjectInfo();
                }
            }

            @Override
            public void onError(ErrorBody errorBody) {

            }

        });
    }

    private Project currentProject;

    private void showProjectInfo() {
        if (currentProject != null) {
            BigDecimal rate = NumberFormatUtils.toBigDecimal(currentProject.getRate());
            viewHolder.tvRate.setText(NumberFormatUtils
                    .formatNumber(rate.doubleValue()) + "%");
            viewHolder.tvInvestMonth.setText(currentProject.getLoanperiod());
            String periodUnit;
            int periodtypeid = currentProject.getPeriodtypeid();
            // Period type 3 is shown as years and 1 as days, while any other value, for example 2,
            // is shown as months.
            if (periodtypeid == 3) {
                periodUnit = "年";
            } else if (periodtypeid == 1) {
                periodUnit = "天";
            } else periodUnit = "个月";

            viewHolder.tvPeriodtypeidName.setText(periodUnit);

            // The remaining amount is amount minus funding; for example, an amount of 100000 with
            // 35000 funded shows the formatted 65000 followed by the yuan sign.
            BigDecimal remainAmount = NumberFormatUtils.toBigDecimal(currentProject.getAmount()).subtract(
                    NumberFormatUtils.toBigDecimal(currentProject.getFunding()));

            viewHolder.tvRemainamount.setText(NumberFormatUtils.formatNumber(remainAmount.doubleValue()) + "元");
        }
    }

    /**
     * 加载项目列表
     */
    private void loadProjectList() {
        // The guard is set before the request and cleared in both callbacks, so a failed page does
        // not block later loads.
        if (!loading) {
            loading = true;
            Map<String, String> map = new HashMap<>();
            // Requests pageSize non-new-lender projects starting at offset; for example, the third
            // page asks for start 20 and limit 10.
            map.put("start", String.valueOf(offset));
            map.put("limit", String.valueOf(pageSize));
            map.put("isNewLender", "0");//非新手标
            new ApiRequest.Builder<List<Project>>(getActivity())
                    .call(RetrofitFactory.getRetrofit().create(HomeApi.class).getProjectList(CommonParams.withCommonParams(map)))
                    .build().execute(new ResultCallback<List<Project>>() {
                @Override
                public void onSuccess(List<Project> projectList) {
                    loading = false;
                    // After onDestroyView, ButterKnife.unbind sets smartLayout to null, so a
                    // response that arrives later stops here without touching any view.
                    if (smartLayout == null) return;
                    if (offset == 0) {
                        projects.clear();
                    }
                    projects.addAll(projectList);
                    listAdapter.notifyDataSetChanged();

                    offset += pageSize;
                    // Both finish calls run because the callback cannot tell whether a refresh or
                    // a load-more started the request.
                    smartLayout.finishLoadmore();
                    smartLayout.finishRefresh();
                    // A short page means there is no more data: 7 items against a pageSize of 10
                    // turns load-more off, while a full page of 10 turns it back on.
                    if (projectList.size() < pageSize) {
                        smartLayout.setEnableLoadmore(false);
                    } else {
                        smartLayout.setEnableLoadmore(true);
                    }
                }

                @Override
                public void onError(ErrorBody errorBody) {
                    loading = false;
                    if (smartLayout == null) return;
                    smartLayout.finishLoadmore();
                    smartLayout.finishRefresh();
                }

            });
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound fields, including smartLayout, which the list callbacks check for null.
        ButterKnife.unbind(this);
    }


}
