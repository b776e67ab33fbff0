/*
 * Draws a full background ring, then a progress arc that starts at 12 o'clock and runs clockwise,
 * then the value as "N%" centred in the ring. setProgressAnimotion runs a ValueAnimator from the
 * value now shown to the target; each step stores mProgress and calls invalidate, so onDraw always
 * shows the latest step. Detaching the view cancels any running animation.
 */
package com.velnofen.pdftransfor.tools;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Circular progress ring (0..100) with the percentage in the middle.
 */
public class RoundProssBarView extends View {

    /**
     * Starts at 0 and changes only through the animator, whose targets are clamped to 0..100.
     */
    private int mProgress = 0;
    private ValueAnimator mAnimator;
    private final Paint mBgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mProgressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();

    public RoundProssBarView(Context context) {
        this(context, null);
    }

    public RoundProssBarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundProssBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Both rings share one stroke width, so the progress arc lies exactly over the background
        // ring.
        float stroke = DPUtils.dip2px(context, 8);
        mBgPaint.setStyle(Paint.Style.STROKE);
        mBgPaint.setStrokeWidth(stroke);
        mBgPaint.setColor(Color.parseColor("#E8EEF7"));
        mProgressPaint.setStyle(Paint.Style.STROKE);
        mProgressPaint.setStrokeWidth(stroke);
        mProgressPaint.setStrokeCap(Paint.Cap.ROUND);
        mProgressPaint.setColor(Color.parseColor("#2C8AFE"));
        mTextPaint.setColor(Color.parseColor("#2C8AFE"));
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setTextSize(DPUtils.dip2px(context, 24));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The smaller of the padded width and height, so the ring fits inside the padding in both
        // directions.
        float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom());
        // Before layout, or when padding takes all the space, nothing is drawn.
        if (size <= 0) {
            return;
        }
        // A stroke is centred on its path, so the radius is inset by half the stroke. For example,
        // with 200 px of content and a 16 px stroke, half is 8 and r = 100 - 8 = 92, which puts
        // the outer edge at exactly 100.
        float half = mBgPaint.getStrokeWidth() / 2;
        float cx = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        float r = size / 2 - half;
        mRect.set(cx - r, cy - r, cx + r, cy + r);
        // The background ring is drawn first so the progress arc, with its round caps, paints over
        // it.
        canvas.drawArc(mRect, 0, 360, false, mBgPaint);
        // 从12点方向顺时针画进度
        canvas.drawArc(mRect, -90, 360f * mProgress / 100, false, mProgressPaint);
        Paint.FontMetrics fm = mTextPaint.getFontMetrics();
        // ascent is negative, so subtracting the mean of ascent and descent moves the baseline
        // down by half the text height. With ascent -50 and descent 14, the baseline is at cy + 18
        // and the glyphs centre on cy.
        canvas.drawText(mProgress + "%", cx, cy - (fm.ascent + fm.descent) / 2, mTextPaint);
    }

    /**
     * Animates the ring from its current value to progress (clamped to 0..100) over ms.
     */
    public void setProgressAnimotion(int progress, long ms) {
        // Clamps the target, so 150 gives 100 and -5 gives 0.
        int target = Math.max(0, Math.min(100, progress));
        // Cancels any running animation so that two animators do not write mProgress in turn.
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        // Starting from the value now drawn means an interrupted animation continues without a
        // jump.
        mAnimator = ValueAnimator.ofInt(mProgress, target);
        // A negative duration becomes 0.
        mAnimator.setDuration(Math.max(0, ms));
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mProgress = (int) animation.getAnimatedValue();
                invalidate();
            }
        });
        mAnimator.start();
    }

    /**
     * The value currently drawn (follows the animation).
     */
    public int getProgress() {
        return mProgress;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops updates to a view that is no longer in a window.
        if (mAnimator != null) {
            mAnimator.cancel();
        }
    }
}
