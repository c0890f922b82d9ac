// Stand-in for zhl TabIndicatorView (com.zhl.tabindicatorview): only what Cydaro calls.
package com.zhl.tabindicatorview.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;

import com.zhl.tabindicatorview.bean.TabItem;

import java.util.ArrayList;
import java.util.List;

public class TabIndicatorView extends LinearLayout {
    private final List<TabItemView> tabViews = new ArrayList<>();
    private int tabTextSize;

    public interface OnTabItemCheckListener {
        void onTabItemCheck(TabItemView tabView, int position);
    }

    public TabIndicatorView(Context context) {
        this(context, null);
    }

    public TabIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setTabTextSize(int px) {
        tabTextSize = px;
        for (TabItemView tabView : tabViews) {
            tabView.setTextSize(TypedValue.COMPLEX_UNIT_PX, px);
        }
    }

    public void initTabs(ArrayList<TabItem> tabItems, final OnTabItemCheckListener listener) {
        removeAllViews();
        tabViews.clear();
        for (int i = 0; i < tabItems.size(); i++) {
            final TabItem tabItem = tabItems.get(i);
            final TabItemView tabView = new TabItemView(getContext());
            final int index = i;
            tabView.setText(tabItem.title);
            if (tabTextSize > 0) {
                tabView.setTextSize(TypedValue.COMPLEX_UNIT_PX, tabTextSize);
            }
            tabView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setDefaultCheckedPos(index);
                    listener.onTabItemCheck(tabView, tabItem.position);
                }
            });
            addView(tabView, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
            tabViews.add(tabView);
        }
    }

    public void setDefaultCheckedPos(int position) {
        for (int i = 0; i < tabViews.size(); i++) {
            tabViews.get(i).setChecked(i == position);
        }
    }
}
