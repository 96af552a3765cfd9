/*
 * Draws a donut chart of sub values with the item's overall value as centered text. Sub values are
 * read as cumulative fractions of the circle. Wedges are painted from the last sub value to the
 * first, each starting at the top, so each earlier and shorter wedge covers the start of the later
 * ones. Thin background-colored radial lines then mark each boundary, and a background disc inset
 * by 7dp hollows out the center.
 */
package com.telrozo.core.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextUtils;
import android.view.View;

import com.telrozo.core.data.types.VisualStatStyles;
import com.telrozo.core.util.DrawUtils;
import com.telrozo.core.util.UIUtils;

import java.util.ArrayList;

import rugby.worldcup.live.R;

/**
 * Generates a pie chart based on the specified values. Colors are defined by baseColor param.
 * */
public class RadialMultiView extends View {
    private int size;
    private VisualStatStyles.RadialMulti feedItem;
    private String color;
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Default resource colors by sub value index, used when no base color is given.
     */
    public static final int[] COLORS = new int[] {R.color.arc_dark1, R.color.arc_dark3, R.color.arc_dark5};
    /**
     * Alpha prefixes by index: opaque, 0x99 and 0x33, so for "#RRGGBB" the third wedge becomes
     * "#33RRGGBB".
     */
    public static final String[] COLORS_PREFIX = new String[] {"ff", "99", "33"};

    public RadialMultiView(Context context, VisualStatStyles.RadialMulti feedItem, String color) {
        super(context);

        this.feedItem = feedItem;
        this.size = context.getResources().getDimensionPixelSize(R.dimen.radial_graph_size);
        this.color = color;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        RectF rectF = new RectF(0, 0, this.size, this.size);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(getResources().getColor(android.R.color.black));

        // A list of more than three sub values would index past the three-entry color arrays in
        // createColor.
        ArrayList<VisualStatStyles.SubValue> values = feedItem.getSubValues();
        float[] anglesForBreaks = new float[values.size()];
        for (int i = values.size() - 1; i >= 0; i--) {
            float angle = values.get(i).getValue().floatValue();
            paint.setColor(createColor(getContext(), color, i));
            // The last wedge is always drawn as a full circle whatever its stored value, so the
            // base color fills any part not covered by earlier wedges.
            if (i == values.size() - 1) {
                angle = 1.0f;
            }
            // Example: for values 0.3, 0.7, 1.0, wedges sweep 360, 252 and 108 degrees from the
            // top, and the break angles are 18, 162 and 270 degrees.
            anglesForBreaks[i] = angle * 360 - 90;
            canvas.drawArc(rectF, -90, 360 * angle, true, paint);
        }

        // draw pie break lines
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(getResources().getColor(R.color.main_background));
        paint.setStrokeWidth(UIUtils.getPixelsForDip(getContext(), 1));
        // The forced 1.0 entry produces a line at 270 degrees, which is the top, where the first
        // wedge starts.
        for (float angle : anglesForBreaks) {
            drawLineOnAngle(canvas, angle);
        }

        // draw inner circle that sets width of graph
        int circleWidth = UIUtils.getPixelsForDip(getContext(), 7.0f); // dip
        // Insetting by 7dp and filling with the background color leaves a 7dp-wide ring of wedges.
        rectF.inset(circleWidth, circleWidth);
        paint.setColor(getResources().getColor(R.color.main_background));
        paint.setStyle(Paint.Style.FILL);
        canvas.drawArc(rectF, 0, 360, true, paint);

        DrawUtils.drawCenteredText(
                getContext(),
                canvas,
                size / 2,
                size / 2,
                feedItem.getValue(),
                getResources().getColor(android.R.color.black),
                getResources().getDimensionPixelSize(R.dimen.radial_graph_text_size),
                paint);
    }

    /**
     * Takes the radius from the center to the right edge, rotates it about the center by the angle
     * in degrees (clockwise on screen, since canvas y points down), and draws it with the current
     * paint.
     */
    private void drawLineOnAngle(Canvas canvas,  float angle) {
        float[] linePts = new float[] {size / 2, size / 2, size, size / 2};
        Matrix rotateM1 = new Matrix();
        rotateM1.setRotate(angle, linePts[0], linePts[1]);
        rotateM1.mapPoints(linePts);
        canvas.drawLine(linePts[0], linePts[1], linePts[2], linePts[3], paint);
    }

    /**
     * Builds the color for a sub value index: a resource color when the base is empty, otherwise
     * the base color with the alpha prefix for that index inserted after "#".
     */
    public static int createColor(Context context, String baseColor, int colorNumber) {
        return TextUtils.isEmpty(baseColor)
                ? context.getResources().getColor(COLORS[colorNumber])
                : Color.parseColor(baseColor.replace("#", "#" + COLORS_PREFIX[colorNumber]));
    }
}
