/*
 * Loading spinner that draws two balls moving on one horizontal axis. A ValueAnimator runs from
 * attach to detach, sweeping fraction from 0 to 1 once per duration in a loop, and every update
 * redraws the view. onDraw turns fraction into an angle. The cosine sets how far the balls are
 * from the centre, and the sine sets which ball is nearer the viewer: that ball is larger and
 * drawn last.
 */
package com.rendavia.ybsfqmrm.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * 加载动画：两个小球绕中心左右交替移动，靠前的变大、靠后的变小
 */
public class LoadingView extends View {
    public long duration = 1000;
    public int oneBallColor = 0xFFFFFFFF;
    public int twoBallColor = 0xFF1997EB;
    /**
     * The widest gap between the two ball centres, in pixels; each ball moves up to half of it
     * from the view centre.
     */
    public int distance = 40;
    public int maxRadius = 20;
    public int minRadius = 8;
    /**
     * The animator's current value in the range 0 to 1; it is read only by onDraw.
     */
    public float fraction;
    public ValueAnimator animator;
    public Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public LoadingView(Context context) {
        super(context);
    }

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDuration(long duration) {
        this.duration = duration;
        // Changes a running animation too; otherwise the value is used the next time the view is
        // attached.
        if (animator != null) {
            animator.setDuration(duration);
        }
    }

    public void setOneBallColor(int color) {
        this.oneBallColor = color;
    }

    public void setTwoBallColor(int color) {
        this.twoBallColor = color;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public void setMaxRadius(int maxRadius) {
        this.maxRadius = maxRadius;
    }

    public void setMinRadius(int minRadius) {
        this.minRadius = minRadius;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A new animator is made on each attach, so it uses the duration set at that moment and
        // restarts from 0.
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(duration);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                fraction = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        animator.cancel();
        // Cancelling stops the update callbacks, so a detached view is no longer invalidated every
        // frame.
        animator = null;
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        double angle = 2 * Math.PI * fraction;
        // Ball one sits at cx + offset and ball two at cx - offset. At fraction 0 the offset is
        // 20, giving the full 40 px gap; at fraction 0.25 the offset is 0.
        float offset = (float) (distance / 2f * Math.cos(angle));
        // sin>0 时第一个球在前(变大)，第二个球在后(变小)
        float depth = (float) Math.sin(angle);
        // depth runs from -1 to 1, so each radius stays between minRadius and maxRadius. At
        // fraction 0.25 (depth 1), ball one is 20 and ball two is 8; at fraction 0 both are 14.
        float oneRadius = minRadius + (maxRadius - minRadius) * (1 + depth) / 2;
        float twoRadius = minRadius + (maxRadius - minRadius) * (1 - depth) / 2;
        // The ball at the back is drawn first, so the nearer, larger ball covers it where they
        // overlap.
        if (depth > 0) {
            drawBall(canvas, cx - offset, cy, twoRadius, twoBallColor);
            drawBall(canvas, cx + offset, cy, oneRadius, oneBallColor);
        } else {
            drawBall(canvas, cx + offset, cy, oneRadius, oneBallColor);
            drawBall(canvas, cx - offset, cy, twoRadius, twoBallColor);
        }
    }

    private void drawBall(Canvas canvas, float x, float y, float radius, int color) {
        paint.setColor(color);
        canvas.drawCircle(x, y, radius, paint);
    }
}
