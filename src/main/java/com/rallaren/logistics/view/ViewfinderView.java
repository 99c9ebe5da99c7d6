/*
 * Dims everything outside a centred square frame, three fifths of the view's shorter side,
 * outlines the frame in green, and draws a horizontal line across it that moves 8 pixels down on
 * each draw. The line advances only when the view is redrawn, which is what drawViewfinder
 * requests through invalidate.
 */
package com.rallaren.logistics.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

/**
 * 扫描框: dims the camera preview around a centred square frame and sweeps a line across it.
 */
public final class ViewfinderView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect frame = new Rect();
    private int lineOffset;

    public ViewfinderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        // For example, a 1080x1920 view gives a 648px side. A side of 0, as before layout, skips
        // drawing entirely.
        int side = Math.min(width, height) * 3 / 5;
        if (side == 0) {
            return;
        }
        frame.set((width - side) / 2, (height - side) / 2, (width + side) / 2, (height + side) / 2);

        paint.setStyle(Paint.Style.FILL);
        paint.setColor(0x60000000);
        // Four bands, above, left, right and below the frame, leave the frame itself undimmed.
        canvas.drawRect(0, 0, width, frame.top, paint);
        canvas.drawRect(0, frame.top, frame.left, frame.bottom, paint);
        canvas.drawRect(frame.right, frame.top, width, frame.bottom, paint);
        canvas.drawRect(0, frame.bottom, width, height, paint);

        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(4);
        paint.setColor(Color.GREEN);
        canvas.drawRect(frame, paint);

        // The offset wraps back to the top after a full side. With a 648px side the line steps 8,
        // 16 … 640 and then returns to 0.
        lineOffset = (lineOffset + 8) % side;
        canvas.drawLine(frame.left, frame.top + lineOffset, frame.right, frame.top + lineOffset, paint);
    }

    /**
     * 重绘扫描框
     */
    public void drawViewfinder() {
        invalidate();
    }
}
