/*
 * Draws a list as a wheel of five rows whose middle row is the current item, and lets a finger
 * drag move through the items. Touch moves build up a pixel offset that shifts the drawn rows and
 * steps currentItem each time the offset passes half a row. Every step goes through
 * setCurrentItem, which wraps or clamps the index and notifies each listener.
 */
package com.rendavia.ybsfqmrm.view.datepick;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮选择控件: 上下拖动换项, 中间一行是当前项
 */
public class WheelView extends View {

    /**
     * 滚轮数据
     */
    public interface Adapter {
        int getItemsCount();

        CharSequence getItemText(int index);
    }

    private static final int VISIBLE_ITEMS = 5;
    private Adapter adapter;
    private int currentItem;
    private boolean cyclic;
    private final List<OnWheelChangedListener> listeners = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    /**
     * lastY is the finger's previous y position; offset is how far the rows are drawn from rest.
     */
    private float lastY;
    private float offset;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(16 * density);
    }

    public void setViewAdapter(Adapter adapter) {
        this.adapter = adapter;
        int count = adapter.getItemsCount();
        // A shorter new list clamps the current item to its last index, or to 0 when the list is
        // empty; listeners are not notified.
        if (currentItem >= count) {
            currentItem = Math.max(0, count - 1);
        }
        invalidate();
    }

    public void setCurrentItem(int index) {
        int count = adapter == null ? 0 : adapter.getItemsCount();
        if (count == 0) {
            return;
        }
        // Cyclic wheels wrap: with 12 items, -1 becomes ((-1 % 12) + 12) % 12 = 11. Other wheels
        // clamp, so 15 becomes 11. Listeners hear only of a real change.
        index = cyclic ? (index % count + count) % count : Math.max(0, Math.min(index, count - 1));
        if (index != currentItem) {
            currentItem = index;
            for (OnWheelChangedListener listener : listeners) {
                listener.onChanged(this);
            }
            invalidate();
        }
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        invalidate();
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        listeners.add(listener);
    }

    private float itemHeight() {
        return getHeight() > 0 ? (float) getHeight() / VISIBLE_ITEMS : 40 * density;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The default height is five 40 dp rows, or 200 dp, which the parent's measure spec may
        // override.
        int height = resolveSize((int) (VISIBLE_ITEMS * 40 * density), heightMeasureSpec);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = adapter == null ? 0 : adapter.getItemsCount();
        float h = itemHeight();
        float centerY = getHeight() / 2f;
        paint.setColor(0xFFCCCCCC);
        canvas.drawLine(0, centerY - h / 2, getWidth(), centerY - h / 2, paint);
        canvas.drawLine(0, centerY + h / 2, getWidth(), centerY + h / 2, paint);
        // i runs from -3 to 3, one row past each edge of the five shown, so a row sliding in
        // during a drag is already drawn; on a non-cyclic wheel, rows beyond the list ends are
        // skipped.
        for (int i = -VISIBLE_ITEMS / 2 - 1; i <= VISIBLE_ITEMS / 2 + 1 && count > 0; i++) {
            int index = currentItem + i;
            if (cyclic) {
                index = (index % count + count) % count;
            } else if (index < 0 || index >= count) {
                continue;
            }
            float y = centerY + i * h + offset;
            paint.setColor(i == 0 ? 0xFF333333 : 0xFF999999);
            // Subtracting half of descent plus ascent centers the glyphs vertically on y instead
            // of placing their baseline on it.
            canvas.drawText(adapter.getItemText(index).toString(), getWidth() / 2f,
                    y - (paint.descent() + paint.ascent()) / 2, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float h = itemHeight();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                // Stops a scrolling parent from taking over the gesture once it starts on the
                // wheel.
                getParent().requestDisallowInterceptTouchEvent(true);
                for (OnWheelChangedListener listener : listeners) {
                    listener.onScrollingStarted(this);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                offset += event.getY() - lastY;
                lastY = event.getY();
                // A drag past half a row moves one item and gives back a row of offset: with 80 px
                // rows, a 50 px drag down becomes an offset of -30 on the previous item. At a
                // non-cyclic end the loop stops, so the rows simply follow the finger.
                while (offset > h / 2 && (cyclic || currentItem > 0)) {
                    offset -= h;
                    setCurrentItem(currentItem - 1);
                }
                while (offset < -h / 2 && (cyclic || currentItem < adapter.getItemsCount() - 1)) {
                    offset += h;
                    setCurrentItem(currentItem + 1);
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Lifting or cancelling drops the leftover offset, so the current item snaps back
                // to the center with no animation, and every event is consumed.
                offset = 0;
                invalidate();
                for (OnWheelChangedListener listener : listeners) {
                    listener.onScrollingFinished(this);
                }
                break;
        }
        return true;
    }
}
