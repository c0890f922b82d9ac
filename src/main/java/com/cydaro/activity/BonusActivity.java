/*
 * Lists the user's coupons of two kinds in one ListView, chosen by two spinners. The first spinner
 * picks the kind (index 0 or 1), and the second picks the status index sent to the server. Spinner
 * clicks and the initial auto refresh all go through onRefresh, which resets pageIndex and calls
 * reloadList. reloadList swaps in the matching adapter, sets its status and starts a request whose
 * result replaces the backing list and ends the refresh animation. initViews must run before
 * initData, because the listener set in initData uses the adapters that initViews creates.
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

import com.cydaro.R;
import com.cydaro.adapter.BonusListAdapter;
import com.cydaro.adapter.CouponListAdapter;
import com.cydaro.api.UserApi;
import com.cydaro.api.body.ErrorBody;
import com.cydaro.model.coupon.Bonus;
import com.cydaro.model.coupon.Coupon;
import com.cydaro.network.ApiRequest;
import com.cydaro.network.CommonParams;
import com.cydaro.network.ResultCallback;
import com.cydaro.network.RetrofitFactory;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.angmarch.views.NiceSpinner;

public class BonusActivity extends BaseActivity {

    /**
     * Views are bound by ButterKnife.bind in onCreate and are null until then.
     */
    @Bind(R.id.spinner_name)
    NiceSpinner spinnerName;
    @Bind(R.id.spinner_type)
    NiceSpinner spinnerType;
    @Bind(R.id.lv)
    ListView lv;
    @Bind(R.id.smartLayout)
    SmartRefreshLayout smartLayout;

    /**
     * Each adapter wraps its own list object, so the loaders clear and refill that same list;
     * assigning a new list would leave the adapter showing the old rows.
     */
    private BonusListAdapter bonusAdapter;
    private List<Bonus> bonusList;
    private CouponListAdapter couponAdapter;
    private List<Coupon> couponList;

    /**
     * Reset to 0 on each refresh; while it is 0, reloadList attaches the adapter for the chosen
     * kind.
     */
    private int pageIndex = 0;

    public static void start(Context context) {
        context.startActivity(new Intent(context, BonusActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bonus);
        ButterKnife.bind(this);
        initViews();
        initData();
    }

    @Override
    public void initViews() {
        bonusList = new ArrayList<>();
        bonusAdapter = new BonusListAdapter(this, bonusList);

        couponList = new ArrayList<>();
        couponAdapter = new CouponListAdapter(this, couponList);
    }

    @Override
    public void initData() {
        setupSpinners();

        // Starts the first load through the refresh animation; load-more is turned off, so the
        // refresh path does the reloading.
        smartLayout.autoRefresh();
        smartLayout.setEnableLoadmore(false);
        smartLayout.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                reloadList();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Resetting to 0 makes reloadList attach the adapter again, which matters when the
                // first spinner has switched kinds.
                pageIndex = 0;
                reloadList();
            }
        });
    }

    private void setupSpinners(){
        // Two entries for the kind spinner; reloadList tests their positions, 0 and 1.
        LinkedList<String> data = new LinkedList<>(Arrays.asList("我的优惠券", "我的特权券"));
        spinnerName.attachDataSource(data);

        // Three status entries; the selected position 0, 1 or 2 is sent unchanged as the status
        // value.
        data = new LinkedList<>(Arrays.asList("可使用", "已使用", "已过期"));
        spinnerType.attachDataSource(data);

        spinnerName.addOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Triggers the refresh animation, which calls onRefresh, instead of loading
                // directly, so a spinner change and a pull-down follow the same path.
                smartLayout.autoRefresh();
            }
        });

        spinnerType.addOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                smartLayout.autoRefresh();
            }
        });
    }

    /**
     * Reads both spinners at call time; e.g. kind 1 with status 2 sets couponAdapter's state to 2,
     * attaches couponAdapter and requests coupons with statusid "2".
     */
    private void reloadList(){
        if(spinnerName.getSelectedIndex() == 0) {
            // The adapter's state is set before the request starts, so rows drawn in the meantime
            // already use the new status.
            bonusAdapter.setState(spinnerType.getSelectedIndex());
            if(pageIndex == 0){
                lv.setAdapter(bonusAdapter);
            }
            loadBonuses(spinnerType.getSelectedIndex());
        }else{
            couponAdapter.setState(spinnerType.getSelectedIndex());
            if(pageIndex == 0){
                lv.setAdapter(couponAdapter);
            }
            loadCoupons(spinnerType.getSelectedIndex());
        }
    }

    /**
     * Sends the status under the key "status", merged with the common parameters.
     */
    private void loadBonuses(int status){
        Map<String, String> params = new HashMap<>();
        params.put("status", String.valueOf(status));

        UserApi userApi = RetrofitFactory.getRetrofit().create(UserApi.class);
        ApiRequest<List<Bonus>> apiRequest =
                new ApiRequest.Builder<List<Bonus>>(this).call(userApi.getBonusList(CommonParams.withCommonParams(params))).build();
        apiRequest.execute(new ResultCallback<List<Bonus>>() {
            @Override
            public void onSuccess(List<Bonus> result) {
                // Replaces the list instead of appending, so rows from an earlier status or page
                // do not remain.
                bonusList.clear();
                bonusList.addAll(result);
                bonusAdapter.notifyDataSetChanged();
                // Called only in onSuccess; onError leaves the list as it was.
                smartLayout.finishRefresh();
            }

            @Override
            public void onError(ErrorBody error) {
            }
        });
    }

    /**
     * Same flow as loadBonuses, but with the key "statusid" and the coupon list and adapter.
     */
    private void loadCoupons(int statusId){
        Map<String, String> params = new HashMap<>();
        params.put("statusid", String.valueOf(statusId));

        UserApi userApi = RetrofitFactory.getRetrofit().create(UserApi.class);
        ApiRequest<List<Coupon>> apiRequest =
                new ApiRequest.Builder<List<Coupon>>(this).call(userApi.getCouponList(CommonParams.withCommonParams(params))).build();
        apiRequest.execute(new ResultCallback<List<Coupon>>() {
            @Override
            public void onSuccess(List<Coupon> result) {
                couponList.clear();
                couponList.addAll(result);
                couponAdapter.notifyDataSetChanged();
                smartLayout.finishRefresh();
            }

            @Override
            public void onError(ErrorBody error) {
            }
        });
    }

}
