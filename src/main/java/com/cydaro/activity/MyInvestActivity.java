/*
 * Lists the user's investments or Welfare records in a pull-to-refresh ListView, paged by offset
 * and limit. Two spinners pick the record kind and the settlement filter, and picking either
 * starts an automatic refresh, which resets pageOffset to 0 and calls loadData. loadData turns the
 * filter position into investType, swaps the ListView adapter on a fresh load and calls one of two
 * loaders. On success each loader clears its list at offset 0, appends the page, advances
 * pageOffset and switches load-more on or off.
 */
package com.cydaro.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.chanven.lib.cptr.PtrClassicFrameLayout;
import com.chanven.lib.cptr.loadmore.OnLoadMoreListener;
import com.chanven.lib.cptr.PtrDefaultHandler;
import com.chanven.lib.cptr.PtrFrameLayout;
import com.cydaro.R;
import com.cydaro.adapter.MyInvestListAdapter;
import com.cydaro.adapter.MyWelfareListAdapter;
import com.cydaro.api.ProjectApi;
import com.cydaro.api.body.ErrorBody;
import com.cydaro.model.project.MyInvest;
import com.cydaro.model.project.Welfare;
import com.cydaro.network.ApiRequest;
import com.cydaro.network.CommonParams;
import com.cydaro.network.RetrofitFactory;
import com.cydaro.network.ResultCallback;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.angmarch.views.NiceSpinner;

/**
 * 我的投资
 */
public class MyInvestActivity extends BaseActivity {

    @Bind(R.id.spinner_project)
    NiceSpinner spinnerProject;
    @Bind(R.id.spinner_type)
    NiceSpinner spinnerType;
    @Bind(R.id.lv)
    ListView lv;
    @Bind(R.id.ptr)
    PtrClassicFrameLayout ptr;

    private MyInvestListAdapter investAdapter;
    private MyWelfareListAdapter welfareAdapter;
    private List<MyInvest> investList;
    private List<Welfare> welfareList;

    /**
     * Shared by both lists; it holds the start value for the next request and is reset to 0 only
     * when a refresh begins.
     */
    private int pageOffset = 0;
    /**
     * Also the short-page threshold: a reply with fewer than 6 rows turns load more off.
     */
    private int pageSize = 6;
    private int investType = 0;  // 0:未结清 1：已结清 2：全部

    public static void start(Context context) {
        context.startActivity(new Intent(context, MyInvestActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_invest);
        // Views must be bound before initViews and initData use them, and initData attaches the
        // spinner data before loadData reads the selections.
        ButterKnife.bind(this);
        initViews();
        initData();
        loadData();
    }

    @Override
    public void initViews() {
        // Each list is created before its adapter; the success callbacks change these same list
        // objects and then notify the adapter.
        investList = new ArrayList<>();
        investAdapter = new MyInvestListAdapter(this, investList);
        welfareList = new ArrayList<>();
        welfareAdapter = new MyWelfareListAdapter(this, welfareList);
    }

    @Override
    public void initData() {
        initSpinners();

        ptr.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Refresh restarts from the first page, which also lets loadData reattach the
                // adapter and onSuccess clear the old rows.
                pageOffset = 0;
                loadData();
            }
        });

        ptr.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                // Load more keeps the current pageOffset, so it asks for the page after the rows
                // already shown.
                loadData();
            }
        });

    }

    private void initSpinners() {
        List<String> dataset = new LinkedList<>(Arrays.asList("理财项目", "体验金"));
        spinnerProject.attachDataSource(dataset);

        dataset = new LinkedList<>(Arrays.asList("未结清", "已结清", "全部"));
        spinnerType.attachDataSource(dataset);

        spinnerProject.addOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Changing the kind or the filter goes through autoRefresh, so the offset is reset
                // and the list cleared the same way as on a manual pull.
                ptr.autoRefresh();
            }
        });

        spinnerType.addOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ptr.autoRefresh();
            }
        });

    }

    private void loadData() {
        // Each position maps straight to investType; an index out of range keeps the previous
        // value.
        switch (spinnerType.getSelectedIndex()) {
            case 0:
                investType = 0;
                break;
            case 1:
                investType = 1;
                break;
            case 2:
                investType = 2;
                break;
            default:
                break;
        }

        if (spinnerProject.getSelectedIndex() == 0) {  // 理财项目
            // The adapter is set only on a first-page load, which is how switching between the two
            // kinds changes what the ListView shows.
            if (pageOffset == 0) {
                lv.setAdapter(investAdapter);
            }
            loadInvestList();
        } else if (spinnerProject.getSelectedIndex() == 1) {
            if (pageOffset == 0) {
                lv.setAdapter(welfareAdapter);
            }
            loadWelfareList();
        }
    }

    private void loadInvestList() {
        Map<String, String> params = new HashMap<>();
        params.put("start", "" + pageOffset);
        params.put("limit", "" + pageSize);
        params.put("type", "" + investType);
        new ApiRequest.Builder<List<MyInvest>>(this)
                .call(RetrofitFactory.getRetrofit().create(ProjectApi.class)
                        .getMyInvestList(CommonParams.withCommonParams(params)))
                .build()
                .execute(new ResultCallback<List<MyInvest>>() {
                    @Override
                    public void onSuccess(List<MyInvest> result) {
                        // With pageSize 6, a first reply of 6 rows gives pageOffset 6 with load
                        // more on; a following reply of 4 rows appends them, sets pageOffset to 12
                        // and turns load more off.
                        if (pageOffset == 0) {
                            investList.clear();
                        }
                        investList.addAll(result);
                        investAdapter.notifyDataSetChanged();
                        pageOffset += pageSize;

                        ptr.refreshComplete();
                        // Load more is turned on after every success, so a refresh that follows a
                        // short page makes it available again; the check below turns it off for a
                        // short page.
                        ptr.setLoadMoreEnable(true);
                        ptr.loadMoreComplete(true);

                        if (result.size() < pageSize) {
                            ptr.setLoadMoreEnable(false);
                        }
                    }

                    @Override
                    public void onError(ErrorBody errorBody) {
                        // On failure pageOffset is unchanged, so the next refresh or load more
                        // repeats the same request; both ptr indicators are stopped either way.
                        ptr.refreshComplete();
                        ptr.loadMoreComplete(true);
                    }
                });
    }

    private void loadWelfareList() {
        Map<String, String> params = new HashMap<>();
        params.put("start", "" + pageOffset);
        params.put("limit", "" + pageSize);
        params.put("type", "" + investType);
        new ApiRequest.Builder<List<Welfare>>(this)
                .call(RetrofitFactory.getRetrofit().create(ProjectApi.class)
                        .getMyWelfareList(CommonParams.withCommonParams(params)))
                .build()
                .execute(new ResultCallback<List<Welfare>>() {
                    @Override
                    public void onSuccess(List<Welfare> result) {
                        // Applies the same paging rules as loadInvestList, here to the Welfare
                        // list and its adapter.
                        if (pageOffset == 0) {
                            welfareList.clear();
                        }
                        welfareList.addAll(result);
                        welfareAdapter.notifyDataSetChanged();
                        pageOffset += pageSize;

                        ptr.refreshComplete();
                        ptr.setLoadMoreEnable(true);
                        ptr.loadMoreComplete(true);

                        if (result.size() < pageSize) {
                            ptr.setLoadMoreEnable(false);
                        }
                    }

                    @Override
                    public void onError(ErrorBody errorBody) {
                        ptr.refreshComplete();
                        ptr.loadMoreComplete(true);
                    }
                });
    }
}
