package com.telrozo.core.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

/**
 * Canvas helpers for the chart views.
 */
public class DrawUtils {

    /**
     * Draws one line of text centred on (cx, cy), both ways, with the given paint, which is left
     * set to the colour, size and centre alignment. A null text draws nothing.
     */
    public static void drawCenteredText(Context context, Canvas canvas, int cx, int cy, String text, int color, int textSizePx, Paint paint) {
        if (text == null) {
            return;
        }
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(color);
        paint.setTextSize(textSizePx);
        paint.setTextAlign(Paint.Align.CENTER);
        Rect bounds = new Rect();
        paint.getTextBounds(text, 0, text.length(), bounds);
        // The baseline sits half the glyphs' height below the centre line.
        canvas.drawText(text, cx, cy - bounds.exactCenterY(), paint);
    }
}
