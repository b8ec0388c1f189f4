/*
 * Clips an image view to a rounded rectangle on every draw, using the eight radius values given at
 * construction.
 */
package com.rendavia.ybsfqmrm.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.support.v7.widget.AppCompatImageView;

/**
 * 圆角ImageView，radii为四个角(左上、右上、右下、左下)各两个半径值，共8个(px)
 */
public class RoundImageView extends AppCompatImageView {
    public float[] radii;
    public Path path = new Path();
    public RectF rect = new RectF();

    public RoundImageView(Context context, float[] radii) {
        super(context);
        this.radii = radii;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The path and rect are reused across draws; reset clears the previous outline, which
        // would otherwise pile up in the path.
        path.reset();
        rect.set(0, 0, getWidth(), getHeight());
        path.addRoundRect(rect, radii, Path.Direction.CW);
        // Saving and restoring keeps the clip limited to this view's own drawing.
        canvas.save();
        canvas.clipPath(path);
        super.onDraw(canvas);
        canvas.restore();
    }
}
