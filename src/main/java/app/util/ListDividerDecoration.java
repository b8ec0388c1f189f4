/*
 * Draws flat dividers between RecyclerView items: getItemOffsets reserves size pixels after each
 * item, and onDraw paints that gap with paint. orientation must match the list's
 * LinearLayoutManager direction, because both methods branch on it the same way.
 */
package app.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * RecyclerView分割线：竖直列表在每项下方、水平列表在每项右侧留出size像素，并用color填充
 */
public class ListDividerDecoration extends RecyclerView.ItemDecoration {
    public int orientation;
    public int size;
    public Paint paint;

    public ListDividerDecoration(Context context, int orientation, int size, int color) {
        this.orientation = orientation;
        this.size = size;
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        paint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Any value other than VERTICAL is handled as horizontal, and the last item also gets the
        // gap.
        if (orientation == LinearLayoutManager.VERTICAL) {
            outRect.set(0, 0, 0, size);
        } else {
            outRect.set(0, 0, size, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            if (orientation == LinearLayoutManager.VERTICAL) {
                // The strip starts below the bottom margin, at the edge of the reserved space. For
                // example, a child bottom of 200, a margin of 8 and a size of 2 fill 208 to 210.
                int top = child.getBottom() + params.bottomMargin;
                c.drawRect(child.getLeft(), top, child.getRight(), top + size, paint);
            } else {
                // Horizontal lists work the same way, with the strip starting after the right
                // margin.
                int left = child.getRight() + params.rightMargin;
                c.drawRect(left, child.getTop(), left + size, child.getBottom(), paint);
            }
        }
    }
}
