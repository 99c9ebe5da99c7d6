/*
 * Draws a rounded grey track and, over it, a rounded blue bar whose width is currentValue/maxValue
 * of the view's width, with the whole-number percentage in white at the centre. Each setter stores
 * its value and invalidates, so the next onDraw reads both fields fresh.
 */
package com.rallaren.logistics.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 下载进度条：灰色底条上按 当前值/最大值 画出蓝色进度和百分比
 */
public class DownLoadProgressbar extends View {

    private float maxValue = 100;
    private float currentValue = 0;
    private final Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();

    public DownLoadProgressbar(Context context) {
        this(context, null);
    }

    public DownLoadProgressbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        backgroundPaint.setColor(Color.parseColor("#DDDDDD"));
        progressPaint.setColor(Color.parseColor("#2E8BEF"));
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setMaxValue(float maxValue) {
        this.maxValue = maxValue;
        invalidate();
    }

    public void setCurrentValue(float currentValue) {
        this.currentValue = currentValue;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The wanted height is 20dp. resolveSize lets an exact or smaller parent spec win, and the
        // width simply follows the parent spec.
        int height = (int) (20 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A radius of half the height gives both bars fully rounded ends.
        float radius = getHeight() / 2f;
        rect.set(0, 0, getWidth(), getHeight());
        canvas.drawRoundRect(rect, radius, radius, backgroundPaint);
        // The ratio is clamped to 0..1 and forced to 0 when maxValue is not positive, so the bar
        // never overdraws and never divides by zero. For example, 30 of 120 gives 0.25, a quarter
        // of the width.
        float fraction = maxValue > 0 ? Math.min(1f, Math.max(0f, currentValue / maxValue)) : 0f;
        rect.set(0, 0, getWidth() * fraction, getHeight());
        canvas.drawRoundRect(rect, radius, radius, progressPaint);
        // Ascent is negative, so subtracting half of descent plus ascent pushes the baseline below
        // the middle by the right amount to centre the glyphs vertically.
        float baseline = getHeight() / 2f - (textPaint.descent() + textPaint.ascent()) / 2f;
        // The cast truncates rather than rounds: a fraction of 0.999 shows 99%, and only a full
        // bar shows 100%.
        canvas.drawText((int) (fraction * 100) + "%", getWidth() / 2f, baseline, textPaint);
    }
}
