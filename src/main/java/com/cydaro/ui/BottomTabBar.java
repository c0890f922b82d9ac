/*
 * Shows three text tabs in a row, inflated from a layout. Tapping any tab calls
 * MainActivity.startWithTab with that tab's index (0, 1 or 2). setChoose colours the chosen tab
 * blue and the others grey, and the constructor marks tab 0 at start.
 */
package com.cydaro.ui;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cydaro.R;
import com.cydaro.activity.MainActivity;

public class BottomTabBar extends LinearLayout {

    private TextView[] tabs;

    public BottomTabBar(Context context) {
        this(context, null);
    }

    public BottomTabBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        LayoutInflater.from(context).inflate(R.layout.view_bottom_tab_bar, this, true);
        tabs = new TextView[]{(TextView) findViewById(R.id.tab_home),
                (TextView) findViewById(R.id.tab_wealth), (TextView) findViewById(R.id.tab_my)};
        for (int i = 0; i < tabs.length; i++) {
            // Copied to a final local so that each listener keeps its own index; an anonymous
            // class cannot capture the changing loop variable i.
            final int tab = i;
            tabs[i].setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    MainActivity.startWithTab(getContext(), tab);
                }
            });
        }
        setChoose(0);
    }

    /**
     * An index outside 0 to 2 leaves every tab grey.
     */
    public void setChoose(int position) {
        for (int i = 0; i < tabs.length; i++) {
            tabs[i].setTextColor(Color.parseColor(i == position ? "#35afff" : "#999999"));
        }
    }
}
