/*
 * Floating action button that draws a red count badge in its top-right corner over the normal
 * button drawing. The count is clamped at zero, and each change calls invalidate so onDraw redraws
 * the badge.
 */
package com.rendavia.ybsfqmrm.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.design.widget.FloatingActionButton;
import android.util.AttributeSet;

/**
 * 右上角带数字角标的FloatingActionButton；数量为0时不显示角标，超过99显示"99+"
 */
public class CounterFab extends FloatingActionButton {
    public int count;
    public Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CounterFab(Context context) {
        this(context, null);
    }

    public CounterFab(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        circlePaint.setColor(0xFFFF4E4E);
        textPaint.setColor(Color.WHITE);
        // 11 scaled by density gives the badge text a fixed size in dp on any screen.
        textPaint.setTextSize(11 * density);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setFakeBoldText(true);
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        // Negative counts become 0, so decrease() at 0 stays at 0 and the badge stays hidden.
        this.count = Math.max(0, count);
        invalidate();
    }

    public void increase() {
        setCount(count + 1);
    }

    public void decrease() {
        setCount(count - 1);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (count <= 0) {
            return;
        }
        float radius = getResources().getDisplayMetrics().density * 9;
        // The centre sits one radius in from the right and top edges, so the 9 dp circle touches
        // the top-right corner of the view.
        float cx = getWidth() - radius;
        float cy = radius;
        canvas.drawCircle(cx, cy, radius, circlePaint);
        String text = count > 99 ? "99+" : String.valueOf(count);
        // ascent is negative, so subtracting half of descent + ascent moves the baseline down and
        // centres the text's height on cy.
        canvas.drawText(text, cx, cy - (textPaint.descent() + textPaint.ascent()) / 2, textPaint);
    }
}
