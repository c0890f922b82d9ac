// Stand-in for zhl TabIndicatorView (com.zhl.tabindicatorview): only what Cydaro calls.
package com.zhl.tabindicatorview.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

public class TabItemView extends TextView {
    private final Paint paint = new Paint();
    private boolean checked;

    public TabItemView(Context context) {
        this(context, null);
    }

    public TabItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        paint.setColor(0xFF2F8CF0);
        setChecked(false);
    }

    void setChecked(boolean checked) {
        this.checked = checked;
        setTextColor(checked ? 0xFF2F8CF0 : 0xFF666666);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (checked) {
            float line = 2 * getResources().getDisplayMetrics().density;
            canvas.drawRect(0, getHeight() - line, getWidth(), getHeight(), paint);
        }
    }
}
