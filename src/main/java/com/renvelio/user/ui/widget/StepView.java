/*
 * Draws a horizontal step indicator. The constructor loads the labels from a string array and sets
 * up a centred 12sp text paint. onMeasure fixes the height at 44dp plus padding, and onDraw splits
 * the width into one cell per label. Each cell gets a connecting line, a dot and a label, and
 * steps up to mCurrent are coloured as reached.
 */
package com.renvelio.user.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.renvelio.user.R;

/**
 * A row of step labels (the shipping steps of AtyLogisticsActivity), each over a dot on a line;
 * the current step is drawn in the highlight colour. AtyLogisticsActivity only binds it, so it
 * shows the first step as current.
 */
public class StepView extends View {

    private static final int COLOR_DONE = 0xFF1E88E5;
    private static final int COLOR_TODO = 0xFFCCCCCC;

    /**
     * The step labels, whose count sets the number of cells.
     */
    private final String[] mSteps;
    /**
     * With mCurrent at 0 no segment is ever coloured as done, since i < 0 never holds.
     */
    private final int mCurrent = 0;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mDensity;

    public StepView(Context context) {
        this(context, null);
    }

    public StepView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mSteps = context.getResources().getStringArray(R.array.own1_logistics_steps);
        mDensity = context.getResources().getDisplayMetrics().density;
        mPaint.setTextSize(12 * context.getResources().getDisplayMetrics().scaledDensity);
        mPaint.setTextAlign(Paint.Align.CENTER);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Height is fixed in dp; resolveSize still lets an exact or at-most height spec override
        // it.
        int height = (int) (44 * mDensity) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // An empty step array makes the loop draw nothing.
        int count = mSteps.length;
        // For a width of 400 with no padding and 4 steps, cell is 100 and the centres are at 50,
        // 150, 250 and 350.
        float cell = (getWidth() - getPaddingLeft() - getPaddingRight()) / (float) count;
        float dotY = getPaddingTop() + 10 * mDensity;
        float radius = 5 * mDensity;
        // The label baseline sits 20dp below the bottom of a normal dot.
        float textY = dotY + radius + 20 * mDensity;
        for (int i = 0; i < count; i++) {
            float x = getPaddingLeft() + cell * i + cell / 2;
            int color = i <= mCurrent ? COLOR_DONE : COLOR_TODO;
            // The line to the next centre is drawn before the dot, so the dot covers the line's
            // end.
            if (i < count - 1) {
                // A segment counts as done only when the next step is reached too, that is when i
                // < mCurrent.
                mPaint.setColor(i < mCurrent ? COLOR_DONE : COLOR_TODO);
                mPaint.setStrokeWidth(2 * mDensity);
                canvas.drawLine(x, dotY, x + cell, dotY, mPaint);
            }
            mPaint.setColor(color);
            // The current dot is 1.4 times larger, 7dp instead of 5dp.
            canvas.drawCircle(x, dotY, i == mCurrent ? radius * 1.4f : radius, mPaint);
            // Reset on each step because the one paint is shared by all of them.
            mPaint.setFakeBoldText(i == mCurrent);
            canvas.drawText(mSteps[i], x, textY, mPaint);
        }
    }
}
