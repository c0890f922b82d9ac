/*
 * Shows a paged list of announcements. onCreate wires the list and adapter, then requests the
 * first page, and scrolling to the bottom requests the next one. loadAffiches sends start and
 * limit from offset and pageSize, appends each page to the affiches list that the adapter also
 * reads, and refreshes the view. The loading and hasMore flags are shared by the scroll listener
 * and the request callbacks. They keep at most one request in flight and stop paging after a short
 * page. Tapping a row opens that announcement's detail page in WebActivity.
 */
package com.cydaro.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.cydaro.R;
import com.cydaro.adapter.BaseListAdapter;
import com.cydaro.api.AfficheApi;
import com.cydaro.api.body.ErrorBody;
import com.cydaro.config.PathConfig;
import com.cydaro.model.affiche.Affiche;
import com.cydaro.network.ApiRequest;
import com.cydaro.network.CommonParams;
import com.cydaro.network.ResultCallback;
import com.cydaro.network.RetrofitFactory;
import com.cydaro.util.ActivityUtils;
import com.cydaro.util.CheckUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 公告列表
 */
public class AfficheActivity extends BaseActivity {

    private ListView lv;
    /**
     * This is the same list instance the adapter reads, so appending here and then calling
     * notifyDataSetChanged is how new rows appear.
     */
    private List<Affiche> affiches;
    private AfficheListAdapter adapter;
    /**
     * Sent as limit and also used as the hasMore threshold, so changing it affects both.
     */
    private int pageSize = 10;
    /**
     * Start index of the next page; it grows by pageSize after each successful page, e.g. 0, 10,
     * 20.
     */
    private int offset = 0;
    /**
     * True while a request is in flight. onScroll fires many times per gesture, and this flag
     * turns the extra calls into no-ops.
     */
    private boolean loading;
    /**
     * Becomes false once a page comes back shorter than pageSize, and nothing here sets it back.
     */
    private boolean hasMore = true;

    public static void start(Context context) {
        context.startActivity(new Intent(context, AfficheActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_affiche);
        ActivityUtils.setupHeader(this, "公告");
        // initViews must run first because initData sets listeners on lv and loadAffiches needs
        // the adapter it creates.
        initViews();
        initData();
        loadAffiches();
    }

    @Override
    public void initViews() {
        lv = (ListView) findViewById(R.id.lv_affiche);
        affiches = new ArrayList<>();
        adapter = new AfficheListAdapter(this, affiches);
        lv.setAdapter(adapter);
    }

    @Override
    public void initData() {
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                WebActivity.openUrl(AfficheActivity.this, PathConfig.getInternalPath(
                        "v2/open/appAfficheDetail.jsp?id=" + affiches.get(position).getNewsinformationid()));
            }
        });
        lv.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Fires when the last row is visible, e.g. first 5 plus visible 5 is at least a
                // total of 10. Without the totalItemCount > 0 check, an empty list (0 >= 0) would
                // trigger loads. When a page is shorter than the screen, the condition stays true
                // and the next page loads as well.
                if (totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount) {
                    loadAffiches();
                }
            }
        });
    }

    private void loadAffiches() {
        if (loading || !hasMore) {
            return;
        }
        // Set before the request is built, so scroll events that arrive meanwhile return early.
        loading = true;
        Map<String, String> params = new HashMap<>();
        params.put("start", String.valueOf(offset));
        params.put("limit", String.valueOf(pageSize));
        new ApiRequest.Builder<List<Affiche>>(this)
                .call(RetrofitFactory.getRetrofit().create(AfficheApi.class).getAllAffiche(CommonParams.withCommonParams(params)))
                .build()
                .execute(new ResultCallback<List<Affiche>>() {
                    @Override
                    public void onSuccess(List<Affiche> list) {
                        loading = false;
                        // A null result counts as an empty page, which then sets hasMore to false.
                        if (list == null) {
                            list = new ArrayList<>();
                        }
                        affiches.addAll(list);
                        adapter.notifyDataSetChanged();
                        // Advances by pageSize, not by list.size(), because a short page ends
                        // paging anyway.
                        offset += pageSize;
                        // E.g. 10 rows means more pages may follow; 7 rows means no further
                        // requests.
                        hasMore = list.size() >= pageSize;
                    }

                    @Override
                    public void onError(ErrorBody errorBody) {
                        // Only the flag is cleared and offset stays, so the next scroll to the
                        // bottom retries the same page.
                        loading = false;
                    }
                });
    }

    /**
     * Inflates a row only when none is recycled, and rebinds the title and date on every call.
     */
    static class AfficheListAdapter extends BaseListAdapter {

        AfficheListAdapter(Context context, List<Affiche> items) {
            super(context, items);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_affiche_list, null);
            }
            // showdate is passed to Date(long), so it is read as epoch milliseconds and shown as
            // year-month-day.
            Affiche affiche = (Affiche) items.get(position);
            ((TextView) convertView.findViewById(R.id.tv_affiche_title)).setText(affiche.getTitle());
            ((TextView) convertView.findViewById(R.id.tv_affiche_date)).setText(
                    CheckUtils.formatDate(new Date(affiche.getShowdate()), "yyyy-MM-dd"));
            return convertView;
        }
    }
}
