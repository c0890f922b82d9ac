/*
 * Lists the user's welfare entries page by page, filtered by a type integer read from the fragment
 * arguments, and uses the same layout as the investment list. Setup reads type, builds the list
 * and adapter and attaches it, registers pull-to-refresh and load-more, then loads the first page.
 * Each request sends start, limit and type. A success at offset 0 replaces the rows, otherwise it
 * appends them, then offset moves forward by pageSize. A page shorter than pageSize switches
 * load-more off.
 */
package com.cydaro.fragment.invest;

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
import com.cydaro.adapter.MyWelfareListAdapter;
import com.cydaro.api.ProjectApi;
import com.cydaro.api.body.ErrorBody;
import com.cydaro.fragment.BaseFragment;
import com.cydaro.model.project.Welfare;
import com.cydaro.network.ApiRequest;
import com.cydaro.network.CommonParams;
import com.cydaro.network.ResultCallback;
import com.cydaro.network.RetrofitFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 福利列表
 */
public class WelfareMyInvestFragment extends BaseFragment {
    @Bind(R.id.lv)
    ListView lv;
    @Bind(R.id.ptr)
    PtrClassicFrameLayout ptr;
    /**
     * Serves as "limit" and as the size below which a page counts as the final one.
     */
    private int pageSize = 5;
    /**
     * Where the next request starts; a value of 0 makes the next success replace the list.
     */
    private int offset = 0;
    /**
     * Passed unchanged as the "type" parameter; remains 0 if the fragment has no arguments.
     */
    private int type = 0;
    private List<Welfare> welfareList; //列表数据
    private MyWelfareListAdapter adapter;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_project_my_invest, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // type has to be read before loadWelfareList sends it, and welfareList must exist before
        // any callback adds to it.
        readArguments();
        initData();
        initView();
        loadWelfareList();
    }

    private void readArguments() {
        if (getArguments() != null) {
            type = getArguments().getInt(EXTRA_NAME_1);
        }
    }

    @Override
    public void initData() {
        welfareList = new ArrayList<>();
        adapter = new MyWelfareListAdapter(getActivity(), welfareList);
        lv.setAdapter(adapter);
    }

    @Override
    public void initView() {
        ptr.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Going back to 0 makes the next success drop the old rows before adding the first
                // page.
                offset = 0;
                loadWelfareList();
            }
        });
        ptr.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                loadWelfareList();
            }
        });
    }

    private void loadWelfareList() {
        Map<String, String> params = new HashMap<>();
        params.put("start", "" + offset);
        params.put("limit", "" + pageSize);
        params.put("type", "" + type);

        new ApiRequest.Builder<List<Welfare>>(getActivity())
                .call(RetrofitFactory.getRetrofit().create(ProjectApi.class).getMyWelfareList(CommonParams.withCommonParams(params)))
                .build()
                .execute(new ResultCallback<List<Welfare>>() {
                    @Override
                    public void onSuccess(List<Welfare> listData) {
                        if (offset == 0) {
                            welfareList.clear();
                        }
                        welfareList.addAll(listData);
                        adapter.notifyDataSetChanged();
                        // Example: after two successful pages of 5, offset is 10, so the next
                        // load-more requests start=10.
                        offset += pageSize;

                        ptr.refreshComplete();
                        // Switched back on after every success so a refresh can page again; a page
                        // of, say, 2 items switches it off just below.
                        ptr.setLoadMoreEnable(true);
                        ptr.loadMoreComplete(true);
                        if (listData.size() < pageSize) {
                            ptr.setLoadMoreEnable(false);
                        }
                    }

                    @Override
                    public void onError(ErrorBody error) {
                        // offset is unchanged after a failure, so the next attempt fetches the
                        // same page.
                        ptr.refreshComplete();
                        ptr.loadMoreComplete(true);
                    }
                });

    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }
}
