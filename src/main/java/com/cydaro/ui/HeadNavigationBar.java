/*
 * Builds a title bar from its own layout with a back view, a title and a right-hand view. A back
 * tap goes to the hosting Activity. setTitle and getMoreView change the bar after it has been
 * built.
 */
package com.cydaro.ui;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cydaro.R;

// Title bar: android:text gives the title, android:hint the text of the right-hand "more" view;
// setTitle may be called off the main thread (WebActivity's JavaScript interface).
public class HeadNavigationBar extends RelativeLayout {

    private TextView tvTitle;
    private TextView tvMore;

    public HeadNavigationBar(Context context) {
        this(context, null);
    }

    public HeadNavigationBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_head_navigation_bar, this, true);
        // Keeps any background set in the layout XML; only a bar with none gets the blue colour.
        if (getBackground() == null) {
            setBackgroundResource(R.color.background_blue);
        }
        tvTitle = (TextView) findViewById(R.id.tv_head_title);
        tvMore = (TextView) findViewById(R.id.tv_head_more);
        // Indices 0 and 1 of the TypedArray follow the order of this array: text first, then hint.
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text, android.R.attr.hint});
        tvTitle.setText(a.getText(0));
        CharSequence more = a.getText(1);
        a.recycle();
        // An absent or empty hint falls back to the default label.
        tvMore.setText(TextUtils.isEmpty(more) ? "更多" : more);
        findViewById(R.id.tv_head_back).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // If the view was inflated with a context that is not an Activity, such as a
                // wrapper, the back tap does nothing.
                if (getContext() instanceof Activity) {
                    ((Activity) getContext()).onBackPressed();
                }
            }
        });
    }

    public void setTitle(final String title) {
        // post queues the change on the view's message queue, so the TextView is only touched on
        // the UI thread.
        post(new Runnable() {
            @Override
            public void run() {
                tvTitle.setText(title);
            }
        });
    }

    /**
     * Also makes the view visible, so a caller that attaches a listener gets a shown view; nothing
     * here hides it again.
     */
    public View getMoreView() {
        tvMore.setVisibility(VISIBLE);
        return tvMore;
    }
}
