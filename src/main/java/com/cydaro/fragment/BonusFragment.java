/*
 * Shows a list of bonus entries filtered by a status integer taken from the fragment arguments.
 * Once the view is inflated and bound, onActivityCreated reads the status, builds the list and
 * adapter, sets up pull-to-refresh and sends the first request. Each refresh sends the same
 * request again. A successful response replaces the whole list in place, and both callbacks stop
 * the refresh spinner.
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
import com.chanven.lib.cptr.PtrDefaultHandler;
import com.chanven.lib.cptr.PtrFrameLayout;
import com.cydaro.R;
import com.cydaro.adapter.BonusListAdapter;
import com.cydaro.api.UserApi;
import com.cydaro.api.body.ErrorBody;
import com.cydaro.model.coupon.Bonus;
import com.cydaro.network.ApiRequest;
import com.cydaro.network.CommonParams;
import com.cydaro.network.ResultCallback;
import com.cydaro.network.RetrofitFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 奖金页
 */
public class BonusFragment extends BaseFragment {
    @Bind(R.id.lv)
    ListView lv;
    @Bind(R.id.ptr)
    PtrClassicFrameLayout ptr;
    /**
     * Sent as the "status" request parameter and handed to the adapter; it stays 0 when the
     * fragment has no arguments.
     */
    private int status;
    private BonusListAdapter adapter;
    private List<Bonus> bonusList; //列表数据


    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_bonus, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Order matters: status must be read before initData gives it to the adapter, and the
        // adapter must exist before initView attaches it to lv.
        readArguments();
        initData();
        initView();
        loadBonusList();
    }

    private void readArguments() {
        if (getArguments() != null) {
            status = getArguments().getInt(EXTRA_NAME_1);
        }
    }

    @Override
    public void initData() {
        bonusList = new ArrayList<>();
        adapter = new BonusListAdapter(getActivity(), bonusList, status);
    }

    @Override
    public void initView() {
        lv.setAdapter(adapter);
        // Each request returns the whole list in one response, so only pull-to-refresh is offered.
        ptr.setLoadMoreEnable(false);
        ptr.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                loadBonusList();
            }
        });
    }

    //获取 奖金列表
    private void loadBonusList() {
        Map<String, String> params = new HashMap<>();
        params.put("status", String.valueOf(status));

        new ApiRequest.Builder<List<Bonus>>(getActivity())
                .call(RetrofitFactory.getRetrofit().create(UserApi.class).getBonusList(CommonParams.withCommonParams(params)))
                .build()
                .execute(new ResultCallback<List<Bonus>>() {
                    @Override
                    public void onSuccess(List<Bonus> bonuses) {
                        // ButterKnife.unbind in onDestroyView sets ptr to null, so a response that
                        // arrives after the view is destroyed is dropped instead of touching dead
                        // views.
                        if (ptr == null) return;
                        // The list is cleared and refilled as the same object, because the adapter
                        // was built around this exact list instance.
                        bonusList.clear();
                        bonusList.addAll(bonuses);
                        adapter.notifyDataSetChanged();
                        ptr.refreshComplete();
                    }

                    @Override
                    public void onError(ErrorBody error) {
                        // On failure the current rows stay on screen and only the spinner is
                        // stopped.
                        if (ptr == null) return;
                        ptr.refreshComplete();
                    }
                });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }
}
