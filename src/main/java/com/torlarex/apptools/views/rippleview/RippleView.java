package com.torlarex.apptools.views.rippleview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

/**
 * RelativeLayout that draws a short expanding translucent circle from the point where it is
 * touched; clicks and long clicks still reach the listeners set on it.
 */
public class RippleView extends RelativeLayout {

    private static final int RIPPLE_DURATION = 300;
    private static final int RIPPLE_ALPHA = 90;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ValueAnimator animator;
    private float rippleX;
    private float rippleY;
    private float rippleRadius;

    public RippleView(Context context) {
        super(context);
        init();
    }

    public RippleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RippleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        // A ViewGroup skips draw() unless told otherwise.
        setWillNotDraw(false);
        paint.setColor(Color.GRAY);
        paint.setAlpha(RIPPLE_ALPHA);
    }

    /**
     * Starts the ripple on touch down, then leaves click and long click handling to View.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            startRipple(event.getX(), event.getY());
        }
        return super.onTouchEvent(event);
    }

    private void startRipple(float x, float y) {
        if (animator != null) {
            animator.cancel();
        }
        rippleX = x;
        rippleY = y;
        float maxRadius = (float) Math.hypot(getWidth(), getHeight());

        animator = ValueAnimator.ofFloat(0f, maxRadius);
        animator.setDuration(RIPPLE_DURATION);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                rippleRadius = (Float) animation.getAnimatedValue();
                // Fades out as it grows.
                paint.setAlpha((int) (RIPPLE_ALPHA * (1f - animation.getAnimatedFraction())));
                invalidate();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                rippleRadius = 0;
                invalidate();
            }
        });
        animator.start();
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        // Drawn after the children so the circle shows on top of them.
        if (rippleRadius > 0) {
            canvas.drawCircle(rippleX, rippleY, rippleRadius, paint);
        }
    }
}
