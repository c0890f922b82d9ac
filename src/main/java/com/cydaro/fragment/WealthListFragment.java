/*
 * Shows a paged list of either debts or projects, chosen by the wealthType argument: 2 selects the
 * debt list and adapter, and any other value selects the project list. Both branches send start
 * and limit, add each page to the list the adapter holds, move offset forward by pageSize on
 * success, and turn load-more off once a page comes back short. Pull-to-refresh sets offset back
 * to 0 so the next success clears the list first; load-more keeps offset and appends. Both lists
 * and adapters are built, but only the one attached to lv gets filled.
 */
package com.cydaro.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.chanven.lib.cptr.PtrClassicFrameLayout;
import com.chanven.lib.cptr.loadmore.OnLoadMoreListener;
import com.chanven.lib.cptr.PtrDefaultHandler;
import com.chanven.lib.cptr.PtrFrameLayout;
import com.cydaro.R;
import com.cydaro.adapter.DebtListAdapter;
import com.cydaro.adapter.ProjectListAdapter;
import com.cydaro.api.HomeApi;
import com.cydaro.api.body.ErrorBody;
import com.cydaro.model.debt.Debt;
import com.cydaro.model.project.Project;
import com.cydaro.network.ApiRequest;
import com.cydaro.network.CommonParams;
import com.cydaro.network.ResultCallback;
import com.cydaro.network.RetrofitFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 理财列表
 */
public class WealthListFragment extends BaseFragment {
    @Bind(R.id.lv)
    ListView lv;
    @Bind(R.id.ptr)
    PtrClassicFrameLayout ptr;
    /**
     * Sent as "limit" and also used as the threshold below which a page counts as the last one.
     */
    private int pageSize = 5;
    /**
     * The next "start" value; it grows by pageSize after each successful page: 0, 5, 10.
     */
    private int offset = 0;
    private int wealthType = 0; //项目类型 0.新手专享项目 2.优债列表
    private List<Project> projectList; //列表数据
    private ProjectListAdapter projectAdapter;
    private List<Debt> debtList; //列表数据
    private DebtListAdapter debtAdapter;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_wealth_list, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // readArguments must run first, because initData picks the adapter from wealthType.
        readArguments();
        initData();
        initView();
        loadList();
    }

    private void readArguments() {
        if (getArguments() != null) {
            wealthType = getArguments().getInt(EXTRA_NAME_1);
        }
    }

    @Override
    public void initData() {
        projectList = new ArrayList<>();
        projectAdapter = new ProjectListAdapter(getActivity(), projectList);

        debtList = new ArrayList<>();
        debtAdapter = new DebtListAdapter(getActivity(), debtList);

        // Example: wealthType 2 shows debtAdapter, while 0 or 1 shows projectAdapter.
        if (wealthType == 2) {
            lv.setAdapter(debtAdapter);
        } else {
            lv.setAdapter(projectAdapter);
        }

    }

    @Override
    public void initView() {
        ptr.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Setting offset back to 0 makes the success callback clear the list instead of
                // appending to it.
                offset = 0;
                loadList();
            }
        });
        ptr.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                // offset was left by the last success, so this asks for the next page.
                loadList();
            }

        });
    }

    //获取项目列表
    private void loadList() {
        if (wealthType == 2) {
            Map<String, String> params = new HashMap<>();
            params.put("start", String.valueOf(offset));
            params.put("limit", String.valueOf(pageSize));

            new ApiRequest.Builder<List<Debt>>(getActivity())
                    .call(RetrofitFactory.getRetrofit().create(HomeApi.class).getDebtList(CommonParams.withCommonParams(params)))
                    .build()
                    .execute(new ResultCallback<List<Debt>>() {
                        @Override
                        public void onSuccess(List<Debt> listData) {
                            // ptr becomes null once onDestroyView unbinds, so responses that
                            // arrive after the view is destroyed are ignored.
                            if (ptr == null) return;
                            if (offset == 0) {
                                debtList.clear();
                            }
                            debtList.addAll(listData);
                            debtAdapter.notifyDataSetChanged();
                            // Moves forward by the requested page size, not by the number of items
                            // returned.
                            offset += pageSize;

                            ptr.refreshComplete();
                            // Load-more is switched back on after every success so paging works
                            // again after a refresh; the check below turns it off when fewer than
                            // pageSize items arrive, for example 3 of 5.
                            ptr.setLoadMoreEnable(true);
                            ptr.loadMoreComplete(true);
                            if (listData.size() < pageSize) {
                                ptr.setLoadMoreEnable(false);
                            }
                        }

                        @Override
                        public void onError(ErrorBody error) {
                            // offset is left as it was, so the next load-more asks for the same
                            // page again.
                            if (ptr == null) return;
                            ptr.refreshComplete();
                            ptr.loadMoreComplete(true);
                        }
                    });
        } else {
            Map<String, String> params = new HashMap<>();
            params.put("start", String.valueOf(offset));
            params.put("limit", String.valueOf(pageSize));
            // wealthType 0 sends isNewLender "1"; any other value that reaches this branch sends
            // "0".
            params.put("isNewLender", wealthType == 0 ? "1" : "0");

            new ApiRequest.Builder<List<Project>>(getActivity())
                    .call(RetrofitFactory.getRetrofit().create(HomeApi.class).getProjectList(CommonParams.withCommonParams(params)))
                    .build()
                    .execute(new ResultCallback<List<Project>>() {
                        @Override
                        public void onSuccess(List<Project> listData) {
                            // Same guard against late responses as in the debt branch.
                            if (ptr == null) return;
                            if (offset == 0) {
                                projectList.clear();
                            }
                            projectList.addAll(listData);
                            projectAdapter.notifyDataSetChanged();
                            offset += pageSize;

                            ptr.refreshComplete();
                            ptr.setLoadMoreEnable(true);
                            ptr.loadMoreComplete(true);
                            if (listData.size() < pageSize) {
                                ptr.setLoadMoreEnable(false);
                            }
                        }

                        @Override
                        public void onError(ErrorBody error) {
                            if (ptr == null) return;
                            ptr.refreshComplete();
                            ptr.loadMoreComplete(true);
                        }
                    });
        }

    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }
}
