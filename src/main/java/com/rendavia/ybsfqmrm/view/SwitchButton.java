/*
 * Draws an on/off switch itself: a pill-shaped track with a white knob, colored and placed
 * according to the checked state that CompoundButton keeps and toggles on click.
 */
package com.rendavia.ybsfqmrm.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.CompoundButton;

/**
 * 开关按钮：点击切换选中状态；选中时绿色底、圆钮在右，未选中时灰色底、圆钮在左
 */
public class SwitchButton extends CompoundButton {
    public Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public RectF rect = new RectF();

    public SwitchButton(Context context) {
        this(context, null);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Being clickable lets CompoundButton's click handling toggle the checked state; clearing
        // the button drawable and the background leaves onDraw as the only drawing.
        setClickable(true);
        setButtonDrawable(null);
        setBackground(null);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        // Asks for 50 by 30 dp, which resolveSize keeps unless the parent fixes or caps the size;
        // at density 2 that is 100 by 60 px.
        setMeasuredDimension(resolveSize((int) (50 * density), widthMeasureSpec),
                resolveSize((int) (30 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float h = getHeight();
        float w = getWidth();
        float radius = h / 2;
        paint.setColor(isChecked() ? 0xFF4CD964 : 0xFFDDDDDD);
        rect.set(0, 0, w, h);
        canvas.drawRoundRect(rect, radius, radius, paint);
        paint.setColor(Color.WHITE);
        float cx = isChecked() ? w - radius : radius;
        // The knob radius is the track radius minus a fifteenth of the height: at 60 px high that
        // is 30 minus 4, leaving a 4 px rim.
        canvas.drawCircle(cx, radius, radius - h / 15, paint);
    }
}
