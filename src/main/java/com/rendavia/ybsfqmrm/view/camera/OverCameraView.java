/*
 * Draws a white outline rectangle over the camera preview, inset from each edge by 5% of the
 * view's size and stroked 3 dp wide.
 */
package com.rendavia.ybsfqmrm.view.camera;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

/**
 * 盖在相机预览上的取景框: 提示把测评纸放进白框内
 */
public class OverCameraView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public OverCameraView(Context context) {
        super(context);
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(3 * context.getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // 四周各留 5% 的边距
        float marginX = getWidth() * 0.05f;
        float marginY = getHeight() * 0.05f;
        // For a 1000 by 2000 px view, the box runs from (50, 100) to (950, 1900); half of the
        // stroke falls outside those edges.
        canvas.drawRect(marginX, marginY, getWidth() - marginX, getHeight() - marginY, paint);
    }
}
