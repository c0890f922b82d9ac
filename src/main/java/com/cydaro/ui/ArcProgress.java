/*
 * Custom View that draws a track arc and a progress arc, plus a centred label with "%" appended.
 * The setters only store values, so callers invoke update() afterwards to redraw. Stroke and text
 * sizes scale with screen density.
 */
package com.cydaro.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

// A 270-degree arc showing progress / max, with a text (the rate) in its middle.
public class ArcProgress extends View {

    private int max = 100;
    private int progress;
    private String text = "";
    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();

    public ArcProgress(Context context) {
        this(context, null);
    }

    public ArcProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeCap(Paint.Cap.ROUND);
        // 8dp and 28dp in pixels, e.g. 16 px and 56 px at density 2.
        arcPaint.setStrokeWidth(8 * density);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(28 * density);
        textPaint.setColor(Color.parseColor("#F25A4B"));
    }

    public void setMax(int max) {
        this.max = max;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void update() {
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float stroke = arcPaint.getStrokeWidth();
        float size = Math.min(getWidth(), getHeight());
        // Centres a square of side min(width, height), then insets it by the stroke width so that
        // the stroke is not clipped at the edges.
        oval.set((getWidth() - size) / 2 + stroke, (getHeight() - size) / 2 + stroke,
                (getWidth() + size) / 2 - stroke, (getHeight() + size) / 2 - stroke);
        arcPaint.setColor(Color.parseColor("#E5E5E5"));
        // Angles run clockwise from the 3 o'clock position, so starting at 135 and sweeping 270
        // leaves the gap at the bottom.
        canvas.drawArc(oval, 135, 270, false, arcPaint);
        if (max > 0) {
            arcPaint.setColor(Color.parseColor("#2F8CF0"));
            // E.g. progress 40 of 100 sweeps 108 degrees, and 150 of 100 is capped at 270. The max
            // > 0 check avoids dividing by zero.
            canvas.drawArc(oval, 135, 270f * Math.min(progress, max) / max, false, arcPaint);
        }
        // Offsetting by half of descent plus ascent centres the glyphs vertically: ascent -20 and
        // descent 6 put the baseline 7 px below the middle.
        canvas.drawText(text + "%", getWidth() / 2f, getHeight() / 2f - (textPaint.descent() + textPaint.ascent()) / 2, textPaint);
    }
}
