// Stand-in for MPAndroidChart's Chart base (com.github.mikephil.charting.charts), which no
// registry serves. The app gives its charts no data (no caller sets any), so a chart shows what an
// empty chart shows: its no-data text in the middle.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public abstract class Chart extends View {
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
        textPaint.setColor(0xFFF7BD33);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Always draws the no-data text; MPAndroidChart draws it only while the chart has no data
        // set.
        canvas.drawText("No chart data available.", getWidth() / 2f, getHeight() / 2f, textPaint);
    }
}
