// Stand-in for SmartRefreshLayout (com.scwang.smartrefresh.layout): only what Cydaro calls.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

public class SmartRefreshLayout extends LinearLayout implements RefreshLayout {
    private final TextView header;
    private final TextView footer;
    private final int touchSlop;
    private final int pullDistance;
    private OnRefreshLoadmoreListener listener;
    private boolean enableLoadmore = true;
    private boolean refreshing;
    private boolean loadingMore;
    private float downY;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        pullDistance = (int) (60 * getResources().getDisplayMetrics().density);
        header = newTip(context);
        footer = newTip(context);
        addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    private TextView newTip(Context context) {
        TextView tip = new TextView(context);
        tip.setGravity(Gravity.CENTER);
        tip.setPadding(0, pullDistance / 4, 0, pullDistance / 4);
        tip.setTextColor(0xFF999999);
        tip.setVisibility(GONE);
        return tip;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (getChildCount() > 1) {
            LayoutParams lp = (LayoutParams) getChildAt(1).getLayoutParams();
            lp.height = 0;
            lp.weight = 1;
        }
        addView(footer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setOnRefreshLoadmoreListener(OnRefreshLoadmoreListener listener) {
        this.listener = listener;
    }

    public void setEnableLoadmore(boolean enable) {
        enableLoadmore = enable;
    }

    public void autoRefresh() {
        if (refreshing || loadingMore) {
            return;
        }
        refreshing = true;
        header.setText("正在刷新...");
        header.setVisibility(VISIBLE);
        // The listener runs on the next looper turn, with no header animation, unlike the library,
        // which scrolls its header open before the refresh starts.
        post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onRefresh(SmartRefreshLayout.this);
                }
            }
        });
    }

    public void finishRefresh() {
        refreshing = false;
        header.setVisibility(GONE);
    }

    public void finishLoadmore() {
        loadingMore = false;
        footer.setVisibility(GONE);
    }

    /**
     * Load more starts only from a pull past pullDistance, unlike the library, which by default
     * also starts it by itself when the content reaches its end.
     */
    private void loadmore() {
        loadingMore = true;
        footer.setText("正在加载...");
        footer.setVisibility(VISIBLE);
        if (listener != null) {
            listener.onLoadmore(this);
        }
    }

    private View content() {
        return getChildAt(getChildCount() > 2 ? 1 : 0);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
        }
        if (ev.getActionMasked() != MotionEvent.ACTION_MOVE || refreshing || loadingMore) {
            return false;
        }
        float dy = ev.getY() - downY;
        return dy > touchSlop && !content().canScrollVertically(-1)
                || enableLoadmore && dy < -touchSlop && !content().canScrollVertically(1);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (refreshing || loadingMore) {
            return true;
        }
        float dy = ev.getY() - downY;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                header.setText(dy > pullDistance ? "释放立即刷新" : "下拉可以刷新");
                header.setVisibility(dy > touchSlop ? VISIBLE : GONE);
                footer.setText(-dy > pullDistance ? "释放立即加载" : "上拉加载更多");
                footer.setVisibility(enableLoadmore && -dy > touchSlop ? VISIBLE : GONE);
                break;
            case MotionEvent.ACTION_UP:
                header.setVisibility(GONE);
                footer.setVisibility(GONE);
                if (dy > pullDistance) {
                    autoRefresh();
                } else if (enableLoadmore && -dy > pullDistance) {
                    loadmore();
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                header.setVisibility(GONE);
                footer.setVisibility(GONE);
                break;
        }
        return true;
    }
}
