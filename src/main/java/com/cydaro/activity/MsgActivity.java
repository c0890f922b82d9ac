/*
 * Loads messages from the server page by page and appends one inflated row per message to a
 * LinearLayout inside a scroll view. A Runnable posted on the Handler calls loadMessages, first
 * 500 ms after onCreate and again after the scroll view reports its bottom. loadMessages and
 * onScrollChanged share three pieces of state: offset moves on one page per successful request,
 * loading keeps a second load from starting, and noMoreData stops loading once an empty or short
 * page arrives.
 */
package com.cydaro.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cydaro.R;
import com.cydaro.config.PathConfig;
import com.cydaro.frame.ObservableScrollView;
import com.cydaro.frame.ScrollViewListener;
import com.cydaro.g.util.ApiHelper;
import com.cydaro.util.CheckUtils;
import com.cydaro.util.JsonUtils;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Listens to its own ObservableScrollView so that reaching the bottom can trigger the next page.
 */
public class MsgActivity extends Activity implements
        ScrollViewListener {
    // 计数器
    private int offset = 0;

    // 没有数据
    private boolean noMoreData = false;

    // 加载中
    private boolean loading = false;

    // 默认页面大小
    private int pageSize = 12;

    // 加载动作延时
    private long loadDelay = 500;

    // 延时加载逻辑
    Handler handler = new Handler();
    Runnable loadRunnable = new Runnable() {
        @Override
        public void run() {
            loadMessages();
        }
    };

    public static void start(Context context) {
        context.startActivity(new Intent(context, MsgActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_msg);

        ((ObservableScrollView)findViewById(R.id.sv)).setScrollViewListener(this);
        // The first page loads loadDelay ms after creation; later pages are started from
        // onScrollChanged.
        handler.postDelayed(loadRunnable, loadDelay);
    }

    private void loadMessages(){
        try {
            // Both early returns hide the progress bar that onScrollChanged may have shown, since
            // no request follows.
            if(noMoreData) {
                findViewById(R.id.progressBar).setVisibility(View.GONE);
                return;
            }
            if(loading) {
                findViewById(R.id.progressBar).setVisibility(View.GONE);
                return;
            }

            // Set before the request so that scrolling meanwhile does not start another load; both
            // exit paths below clear it.
            loading = true;

            // 定义参数
            Map params = new HashMap();
            // start is a row offset, so the third call sends start=24, limit=12.
            params.put("start", String.valueOf(offset));
            params.put("limit", String.valueOf(pageSize));
            // 向服务器端发送请求
            String response = ApiHelper.postWithParams(this,
                    PathConfig.getInternalPath("v2/accept/msg/findALL"),
                    params);
            List list = JsonUtils.getDataList(this, response);


            if(list.isEmpty()) {
                // 没有任何新页面数据
                noMoreData = true;

            } else {
                // 如有新的页面数据，检验新页面数据大小是否大于页面大小
                // 如小于页面大小，说明没有下个页面了
                if(list.size() < pageSize) {
                    // A page of, say, 7 rows is still shown but marks the end, so later bottom
                    // scrolls show the nomore view instead of loading.
                    noMoreData = true;
                }

                // 对当前页面数据进行加载
                showMessages(list);
            }

            // 更新计数器
            offset = offset + pageSize;

            loading = false;
            findViewById(R.id.progressBar).setVisibility(View.GONE);
        } catch (Exception e) {
            // On any exception, loading is cleared so that a later bottom scroll can retry; offset
            // has not advanced, so the retry sends the same start.
            loading = false;
            findViewById(R.id.progressBar).setVisibility(View.GONE);
            Log.i("nbb", String.valueOf(e.getMessage()));
        }
    }

    @Override
    public void onScrollChanged(ObservableScrollView scrollView, int x, int y,
                                int oldx, int oldy) {
        // 检测是否到达scrollview最底部
        if (scrollView.isAtBottom()) {
            // 到达底部



            if(noMoreData) {
                findViewById(R.id.nomore).setVisibility(View.VISIBLE);
                findViewById(R.id.progressBar).setVisibility(View.GONE);
            } else {
                findViewById(R.id.nomore).setVisibility(View.GONE);
                findViewById(R.id.progressBar).setVisibility(View.VISIBLE);
            }

            // Removing and then reposting restarts the wait on each scroll event, so a burst of
            // events at the bottom ends in a single load.
            if(!loading) {
                // 在没有加载状态的情况下运行
                // 启动加载机制
                handler.removeCallbacks(loadRunnable);
                handler.postDelayed(loadRunnable, loadDelay);
            }
        }

    }

    private void showMessages(List list) {
        LinearLayout llist = (LinearLayout)findViewById(
                R.id.list);

        LayoutInflater inflater = getLayoutInflater();
        for (final Object item : list)
        {
            Map map = (Map)item;

            LinearLayout row = (LinearLayout)inflater.inflate(
                    R.layout.ativity_msg_record, null);

            // creationdate must unbox as a Long millisecond timestamp, or the cast throws and
            // loadMessages catches it.
            Date cd = new Date((long)map.get("creationdate"));
            ((TextView) row.findViewById(R.id.msg_creationdate)).setText(
                    CheckUtils.formatDate(cd, "yyyy-MM-dd HH:mm:ss")
            );

            ((TextView) row.findViewById(R.id.msg_content)).setText(
                    map.get("content").toString()
            );

            // typeid must be an Integer; values outside 1 to 4 leave the type label empty.
            int typeid = (int)map.get("typeid");
            String typeName = "";
            if(typeid == 1) {
                typeName = "系统消息";
            }
            if(typeid == 2) {
                typeName = "项目消息";
            }
            if(typeid == 3) {
                typeName = "充值提现";
            }
            if(typeid == 4) {
                typeName = "活动信息";
            }
            ((TextView) row.findViewById(R.id.msg_typeName)).setText(
                    typeName
            );

            // The unread marker stays visible only when isreadid equals 1.
            if((int)map.get("isreadid") != 1) {
                row.findViewById(R.id.msg_unreadmsg).setVisibility(View.GONE);
            }

            llist.addView(row);
        }

    }

}
