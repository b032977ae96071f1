/*
 * Shows a payment as idle, loading, succeeded or failed. startLoading sets the loading state and
 * runs a lazily built, endlessly repeating animator that writes mAngle and redraws. finishLoading
 * cancels the animator and picks success or failure. onDraw reads mState to draw nothing, the
 * turning arc, or a circle with a tick or a cross. One stroke paint serves every figure.
 */
package com.renvelio.user.ui.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * Payment progress of WXPayEntryActivity: a turning arc while the result is awaited
 * (startLoading), then a full circle with a tick (finishLoading(true)) or a cross (false).
 */
public class YPayLoadingView extends View {

    private static final int COLOR_SUCCESS = 0xFF1E88E5;
    private static final int COLOR_FAIL = 0xFFF54C4C;

    /**
     * In the idle state onDraw draws nothing; it is the state until startLoading is called.
     */
    private static final int STATE_IDLE = 0;
    private static final int STATE_LOADING = 1;
    private static final int STATE_SUCCESS = 2;
    private static final int STATE_FAIL = 3;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mOval = new RectF();
    private final Path mPath = new Path();
    private ValueAnimator mAnimator;
    private float mAngle;
    private int mState = STATE_IDLE;

    public YPayLoadingView(Context context) {
        this(context, null);
    }

    public YPayLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        // Every figure is stroked 4dp wide with round ends.
        mPaint.setStrokeWidth(4 * context.getResources().getDisplayMetrics().density);
    }

    public void startLoading() {
        mState = STATE_LOADING;
        // Built once and reused: one full turn each second at a constant speed, repeating until
        // cancelled.
        if (mAnimator == null) {
            mAnimator = ValueAnimator.ofFloat(0f, 360f);
            mAnimator.setDuration(1000);
            mAnimator.setRepeatCount(ValueAnimator.INFINITE);
            mAnimator.setInterpolator(new LinearInterpolator());
            mAnimator.addUpdateListener(animation -> {
                mAngle = (float) animation.getAnimatedValue();
                invalidate();
            });
        }
        // A second startLoading doesn't restart the turn from 0°.
        if (!mAnimator.isStarted()) {
            mAnimator.start();
        }
        invalidate();
    }

    public void finishLoading(boolean success) {
        // The animator is stopped first so no further update redraws an arc after the state has
        // changed.
        stopAnimator();
        mState = success ? STATE_SUCCESS : STATE_FAIL;
        invalidate();
    }

    private void stopAnimator() {
        if (mAnimator != null) {
            mAnimator.cancel();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the endless animator so it no longer invalidates a view that has left the window.
        stopAnimator();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mState == STATE_IDLE) {
            return;
        }
        float stroke = mPaint.getStrokeWidth();
        // The stroke width is taken off because a stroke is centred on its path: at 100×100 with
        // no padding and a 12 px stroke, r is 44 and the outer edge reaches 50.
        float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom()) - stroke;
        float cx = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        float r = size / 2f;
        mOval.set(cx - r, cy - r, cx + r, cy + r);
        // Red only for failure; loading and success share the blue.
        mPaint.setColor(mState == STATE_FAIL ? COLOR_FAIL : COLOR_SUCCESS);
        if (mState == STATE_LOADING) {
            // A 270° arc beginning at mAngle, so the 90° gap goes round as the angle animates.
            canvas.drawArc(mOval, mAngle, 270f, false, mPaint);
            return;
        }
        canvas.drawCircle(cx, cy, r, mPaint);
        // Reset on every draw so figures don't pile up in the reused path.
        mPath.reset();
        if (mState == STATE_SUCCESS) {
            // The tick runs through offsets scaled by r: for r = 44, left 19.8 at centre height,
            // down to 4.4 left and 15.4 below, then up to 22 right and 13.2 above.
            mPath.moveTo(cx - r * 0.45f, cy);
            mPath.lineTo(cx - r * 0.1f, cy + r * 0.35f);
            mPath.lineTo(cx + r * 0.5f, cy - r * 0.3f);
        } else {
            // The cross is two diagonals of 0.35r each way, and moveTo keeps them separate
            // strokes.
            mPath.moveTo(cx - r * 0.35f, cy - r * 0.35f);
            mPath.lineTo(cx + r * 0.35f, cy + r * 0.35f);
            mPath.moveTo(cx + r * 0.35f, cy - r * 0.35f);
            mPath.lineTo(cx - r * 0.35f, cy + r * 0.35f);
        }
        canvas.drawPath(mPath, mPaint);
    }
}
