/*
 * Shows a project's repayment schedule as a list that loads page by page. Project ids come from
 * the intent in checkIntent. The first page loads 500 ms after onCreate, and later pages are
 * requested when ObservableScrollView reports the bottom. loadRecords and onScrollChanged share
 * pageStart, loading and reachedEnd: loading blocks overlapping loads, and reachedEnd stops them
 * once a short or empty page arrives. addRecordViews turns each record into an inflated row and
 * appends it to the list layout.
 */
package com.cydaro.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cydaro.R;
import com.cydaro.frame.ObservableScrollView;
import com.cydaro.frame.ScrollViewListener;
import com.cydaro.config.PathConfig;
import com.cydaro.g.util.ApiHelper;
import com.cydaro.g.util.NumberFormatUtils;
import com.cydaro.util.CheckUtils;
import com.cydaro.util.JsonUtils;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RepaymentDetailActivity extends BaseActivity implements ScrollViewListener{
    //region 分页
    private int pageStart = 0;
    /**
     * Set once a page comes back empty or shorter than pageLimit; nothing clears it, so no further
     * requests are made after that.
     */
    private boolean reachedEnd = false;
    /**
     * True only while loadRecords is running a request.
     */
    private boolean loading = false;
    private int pageLimit  = 10;
    //endregion

    //region 参数
    private String projectId = "0";
    /**
     * These defaults are sent when the intent lacks the matching extra; neither start overload
     * sets "projectbidid", so it stays "0" unless a caller adds that extra itself.
     */
    private String projectBidId = "0";
    private String projectType = "0";
    //endregion


    //region 定时器
    private long loadDelayMs  = 500;
    /**
     * loadTask, posted on this handler, is the only path into loadRecords.
     */
    Handler handler = new Handler();
    Runnable loadTask = new Runnable() {
        public void run() {
            loadRecords();
        }
    };
    //endregion

    /**
     * 启动还款计划Activity
     * @param ctx
     */
    public static void start(Context ctx, String projectId)
    {
        Intent starter = new Intent(ctx, RepaymentDetailActivity.class);
        starter.putExtra("projectId", projectId);
        ctx.startActivity(starter);
    }

    public static void start(Context ctx, String projectId, String projectType)
    {
        Intent starter = new Intent(ctx, RepaymentDetailActivity.class);
        starter.putExtra("projectId", projectId);
        starter.putExtra("projectType", projectType);
        ctx.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_repayment_detail);
        checkIntent();
        initViews();
        initData();
        ((ObservableScrollView)findViewById(R.id.sv)).setScrollViewListener(this);

        CheckUtils.logInfo(projectId);

        // The first page is deferred by loadDelayMs rather than loaded inline in onCreate.
        handler.postDelayed(loadTask, loadDelayMs);
    }

    @Override
    public void checkIntent()
    {
        super.checkIntent();

        Intent intent = getIntent();
        if(intent.hasExtra("projectId"))
        {
            projectId = intent.getStringExtra("projectId");
        }

        if(intent.hasExtra("projectbidid"))
        {
            projectBidId = intent.getStringExtra("projectbidid");
        }

        if(intent.hasExtra("projectType"))
        {
            projectType = intent.getStringExtra("projectType");
        }
    }

    @Override
    public void initViews(){

    }

    @Override
    public void initData(){

    }

    /**
     * 还款记录列表
     */
    private void loadRecords()
    {
        try {

            // Both early exits hide the progress bar that onScrollChanged may have shown.
            if(reachedEnd == true)
            {
                findViewById(R.id.progressBar).setVisibility(View.GONE);
                return;
            }

            if(loading == true)
            {
                findViewById(R.id.progressBar).setVisibility(View.GONE);
                return;
            }

            loading = true;

            Map params = new HashMap();
            params.put("start", String.valueOf(pageStart));
            params.put("limit", String.valueOf(pageLimit));
            params.put("projectbidid", projectBidId);
            params.put("projectId", projectId);
            params.put("projectType", projectType);
            // The request carries the offset and page size, for example start=0 and limit=10 for
            // the first page.
            List<Map> recordList = JsonUtils.getDataList(this, ApiHelper.postWithParams(this, PathConfig.getInternalPath("v2/accept/project/repaymentdetail"), params));
            if(recordList.isEmpty())
            {
                reachedEnd = true;
            }
            else
            {
                // With pageLimit 10, a first page of 10 rows leaves reachedEnd false and moves
                // pageStart to 10; a second page of 4 rows sets reachedEnd and moves pageStart to
                // 20, after which loadRecords returns early.
                if(recordList.size() < pageLimit)
                    reachedEnd = true;

                addRecordViews(recordList);
            }

            // The offset advances even for an empty page, because reachedEnd already stops it from
            // being used again.
            pageStart += pageLimit;
            loading = false;
            findViewById(R.id.progressBar).setVisibility(View.GONE);
        }
        catch (Exception ex){
            // On any exception loading is cleared but pageStart is not advanced, so the next
            // bottom scroll asks for the same offset again; exceptions thrown inside
            // addRecordViews, such as a failed cast, also end up here.
            loading = false;
            findViewById(R.id.progressBar).setVisibility(View.GONE);
            Log.i("nbb", String.valueOf(ex.getMessage()));
        }
    }

    @Override
    public void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldx, int oldy) {

        // Scroll events arrive many times per gesture; removing and then reposting loadTask means
        // a burst of bottom events yields a single load, loadDelayMs after the last one.
        if (scrollView.isAtBottom()) {
            // if we have reached the bottom and has not more data
            if(reachedEnd == true)
            {
                findViewById(R.id.nomore).setVisibility(View.VISIBLE);
                findViewById(R.id.progressBar).setVisibility(View.GONE);
            }
            else
            {
                findViewById(R.id.nomore).setVisibility(View.GONE);
                findViewById(R.id.progressBar).setVisibility(View.VISIBLE);
            }
            handler.removeCallbacks(loadTask);
            // No repost while a load is running; the removeCallbacks above has already dropped any
            // pending one.
            if(loading == false)
                handler.postDelayed(loadTask, loadDelayMs);
        }
    }

    private void addRecordViews(List<Map> records) {
        LinearLayout listView = (LinearLayout) findViewById(R.id.list);
        LayoutInflater inflater = getLayoutInflater();
        for(Map record : records) {
            // Inflated without a parent; the row is attached to the list by addView below.
            LinearLayout rowView = (LinearLayout)inflater.inflate(R.layout.activity_repayment_detail_record, null);


            ((TextView) rowView.findViewById(R.id.repayment_detail_orderid)).setText(record.get("orderid").toString());

            ((TextView) rowView.findViewById(R.id.repayment_detail_loanperiod)).setText(record.get("loanperiod").toString());
            ((TextView) rowView.findViewById(R.id.repayment_detail_interest)).setText(NumberFormatUtils.formatDecimal(NumberFormatUtils.toBigDecimal(record.get("interest")), 2));
            ((TextView) rowView.findViewById(R.id.repayment_detail_principal)).setText(NumberFormatUtils.formatNumber(NumberFormatUtils.toBigDecimal(record.get("principal"))));
            // The principal line is shown only for projectType "0", which is also the default when
            // no type is passed.
            rowView.findViewById(R.id.ll_principal).setVisibility( projectType.equals("0") ? View.VISIBLE : View.GONE);

            // statusid must arrive as an Integer; 1 means repaid, and any other value is shown as
            // unpaid in a pink text colour.
            int statusId = (Integer) record.get("statusid");
            String statusDesc = "未还";
            if(statusId == 1)
            {
                statusDesc = "已还";
            }
            else{
                ((TextView) rowView.findViewById(R.id.repayment_detail_statusid)).setTextColor(Color.parseColor("#ff4081"));
            }
            ((TextView) rowView.findViewById(R.id.repayment_detail_statusid)).setText(statusDesc);

            // duedate is read as a Long of epoch milliseconds and shown as a yyyy-MM-dd date.
            Date duedate = new Date((Long) record.get("duedate"));
            ((TextView) rowView.findViewById(R.id.repayment_detail_duedate)).setText(CheckUtils.formatDate(duedate, "yyyy-MM-dd"));

            listView.addView(rowView);
        }
    }
}
