package com.cydaro.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

// A ListView that takes the full height of its rows (for use inside a ScrollView).
public class AutoExchangeListView extends ListView {

    public AutoExchangeListView(Context context) {
        super(context);
    }

    public AutoExchangeListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
