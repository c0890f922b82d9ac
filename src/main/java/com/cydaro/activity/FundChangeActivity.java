/*
 * Shows a paged list of fund records under a header that displays the user's welfare fund. Each
 * pull-to-refresh resets the paging offset and reloads both the list and the asset info. Each
 * load-more fetches the next page into the same list. The adapter shares the `serialsList`
 * instance, which is changed in place and then redrawn. `onCreate` must build the views and wire
 * the listener before `autoRefresh` starts the first load.
 */
package com.cydaro.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cydaro.R;
import com.cydaro.adapter.FundChangeListAdapter;
import com.cydaro.api.UserApi;
import com.cydaro.api.body.ErrorBody;
import com.cydaro.log.Logger;
import com.cydaro.network.ApiRequest;
import com.cydaro.network.CommonParams;
import com.cydaro.network.RetrofitFactory;
import com.cydaro.network.ResultCallback;
import com.cydaro.util.CheckUtils;
import com.cydaro.model.fund.Serials;
import com.cydaro.model.user.UserAssetInfo;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FundChangeActivity extends BaseActivity {


    @Bind(R.id.lv)
    ListView lv;
    @Bind(R.id.smartLayout)
    SmartRefreshLayout smartLayout;


    /**
     * The same instance is handed to the adapter in `initViews`, so it is only ever cleared or
     * appended to, never replaced, and `notifyDataSetChanged` shows the change.
     */
    private List<Serials> serialsList;
    private FundChangeListAdapter adapter;


    /*头部ViewHolder*/
    private View headerView;
    private ViewHolder headerHolder;

    public static void start(Context context) {
        Intent intent = new Intent(context, FundChangeActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fund_change);
        ButterKnife.bind(this);

        // `initViews` must run first because `initData` attaches the adapter created there;
        // `autoRefresh` then fires `onRefresh`, which performs the first load.
        initViews();
        initData();

        smartLayout.autoRefresh();

    }

    @Override
    public void initViews() {
        serialsList = new ArrayList<>();
        adapter = new FundChangeListAdapter(this,serialsList);


    }

    @Override
    public void initData() {
        addHeaderView();

        lv.setAdapter(adapter);

        smartLayout.setOnRefreshLoadmoreListener(new com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener() {

            @Override
            public void onLoadmore(final com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
                loadSerials();
            }

            @Override
            public void onRefresh(final com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
                // Resetting to 0 makes the next successful `loadSerials` clear the old rows
                // instead of appending to them.
                offset = 0;

                        loadSerials();
                        loadUserAssetInfo();

            }

        });
    }

    private void addHeaderView(){

        headerView = LayoutInflater.from(this).inflate(R.layout.layout_fund_change_list_head,null);
        headerHolder = new ViewHolder(headerView);

        // The header is added before `lv.setAdapter` in `initData`, which older `ListView`
        // versions require.
        lv.addHeaderView(headerView);
    }

    /*加载用户资产信息*/
    private void loadUserAssetInfo(){
        ApiRequest<UserAssetInfo> request = new ApiRequest.Builder<UserAssetInfo>(this)
                .call(RetrofitFactory.getRetrofit().create(UserApi.class).getUserAssetInfo(CommonParams.commonParams()))
                .build();

        request.execute(new ResultCallback<UserAssetInfo>() {
            @Override
            public void onSuccess(UserAssetInfo userAssetInfo) {

                //显示福利金
                headerHolder.tvFundMoney.setText(userAssetInfo.getWelfareFund()+"");

            }

            @Override
            public void onError(ErrorBody error) {

            }
        });

    }

    /**数据*/
    private int offset = 0;
    /**
     * Used both as the request limit and as the step for `offset`, so pages are 0, 12, 24 and so
     * on.
     */
    private int pageSize = 12;

    /*加载资金流水列表*/
    private void loadSerials(){

        Map<String, String> requestBody = new HashMap<>();
        requestBody.put("start", String.valueOf(offset));
        requestBody.put("limit", String.valueOf(pageSize));

        requestBody.put("type", 1 + "");

        ApiRequest<List<Serials>> request = new ApiRequest.Builder<List<Serials>>(this)
                .call(RetrofitFactory.getRetrofit().create(UserApi.class).getAllFundSerials(CommonParams.withCommonParams(requestBody)))
                .build();

        request.execute(new ResultCallback<List<Serials>>() {
            @Override
            public void onSuccess(List<Serials> list) {

                // An offset of 0 means this response answers a refresh, so it replaces the list
                // rather than extending it.
                if(offset==0){
                    serialsList.clear();
                }

                serialsList.addAll(list);

                /*设置时间标签*/
                String timeMonth = "";
                // This pass covers the whole list, not just the new page, so month labels stay
                // right across page boundaries. With months March, March and February, items 0 and
                // 2 get labels.
                for(int i = 0; i<serialsList.size(); i++ ){
                    String itemTime = CheckUtils.formatDate(new Date(serialsList.get(i).getCreationdate()),"yyyy年MM月");

                    if(!timeMonth.equals(itemTime)){
                        timeMonth = itemTime;
                        serialsList.get(i).setShowTime(itemTime);
                    }

                    // Keeps the text before the first full-width comma. Re-running this on items
                    // that were already cut leaves them unchanged, because a split with no comma
                    // returns the whole string.
                    String desc = serialsList.get(i).getDescription().split("，")[0];
                    serialsList.get(i).setDescription(desc);
                }

                adapter.notifyDataSetChanged();

                // The offset only advances after a successful page, so the next load-more asks for
                // the rows that follow.
                offset += pageSize;

                Logger.info("devname","finishRefresh");
                smartLayout.finishRefresh();
                smartLayout.finishLoadmore();

                // A short page such as 5 rows (fewer than 12) is taken as the end, so load-more is
                // switched off. A full page switches it back on.
                if(list.size()<pageSize){
                    smartLayout.setEnableLoadmore(false);
                }else {
                    smartLayout.setEnableLoadmore(true);
                }

            }

            @Override
            public void onError(ErrorBody error) {
                // On error the offset is kept, so a retry asks for the same page again.
                smartLayout.finishRefresh();
                smartLayout.finishLoadmore();
            }
        });




    }

    /**
     * Holds the header's fund amount view, bound once from the inflated header layout.
     */
    static class ViewHolder{

        @Bind(R.id.tv_fund_money)
        TextView tvFundMoney;

        ViewHolder(View view){
            ButterKnife.bind(this,view);
        }
    }


}
