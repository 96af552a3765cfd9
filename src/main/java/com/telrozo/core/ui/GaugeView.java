/*
 * Draws a half-circle gauge: five coloured wedges across the top half, hollowed into a 7dp band,
 * plus a needle from the centre whose direction follows a value from 0 to 1. onDraw paints the
 * wedges before the needle so the needle lies on top. Both steps share one Paint, and
 * drawArcSegments resets it because drawLine leaves stroke settings on it. A non-empty colour
 * string yields five alpha shades of one colour; otherwise five resource colours are used.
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

import com.telrozo.core.util.UIUtils;

import rugby.worldcup.live.R;

public class GaugeView extends View {

    /**
     * Fallback wedge colours and alpha prefixes, both indexed 0 to 4 by wedge, where 0 is the
     * rightmost wedge.
     */
    static final int COLORS[] = {R.color.arc_dark1,R.color.arc_dark2,R.color.arc_dark3,R.color.arc_dark4,R.color.arc_dark5};
    public static final String COLORS_PREFIX[] = {"ff","cc","99","66","33"};


    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    int width;
    int height;
    double value;
    int dp11;
    int dp7;
    String color;

    public GaugeView(Context context, double value, String color) {
        super(context);
        width = context.getResources().getDimensionPixelSize(R.dimen.gauge_width);
        height = width;
        this.value = value;
        this.color = color;
        dp11 = UIUtils.getPixelsForDip(context,11);
        dp7 = UIUtils.getPixelsForDip(context,7);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        drawArcSegments(canvas);
        drawLine(canvas);


    }

    private void drawLine(Canvas canvas) {

        paint.setColor(getResources().getColor(R.color.gauge_line));
        paint.setStrokeWidth(UIUtils.getPixelsForDip(getContext(),2));
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        paint.setDither(true);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);

        float centerX = width / 2;
        float needleEndX = width - dp11;
        float centerY = height / 2;
        float needleEndY = height / 2;

        // Value 0 gives 180, turning the rightward needle to point left; 0.5 gives 270, pointing
        // up, since rotation runs clockwise on screen; 1 gives 360, pointing right.
        double angle = (180.0 - 180 * value);
        angle = (360.0 - angle); // transpose to clockwise angle

        float[] linePts = {centerX, centerY, needleEndX, needleEndY};

        Matrix rotateMat = new Matrix();
        rotateMat.setRotate((float)angle, centerX, centerY);

        rotateMat.mapPoints(linePts);
        canvas.drawLine(linePts[0], linePts[1], linePts[2], linePts[3], paint);

        // draw center circle
        canvas.drawCircle(width / 2, height / 2, UIUtils.getPixelsForDip(getContext(),3),paint);

        // A 1dp background dot inside the 3dp hub leaves it drawn as a ring.
        paint.setColor(getResources().getColor(R.color.main_background));
        canvas.drawCircle(width / 2, height / 2, UIUtils.getPixelsForDip(getContext(),1),paint);
    }

    private void drawArcSegments(Canvas canvas) {
        RectF rect = new RectF(0,0,width,height);

        paint.reset();
        paint.setAntiAlias(true);

        final float arcWidth = 35.0f;

        for (int i=1; i<=5; i++) { // there are 5 segments
            paint.setColor(createColor(color,i-1));

            // i=1 gives 325, a wedge from 325 to 360 degrees; i=5 gives 181. Five 35-degree wedges
            // and four 1-degree gaps fill 181 to 360 degrees, the top half.
            float startAngle = (180.0f + 180.0f) - ((i * arcWidth) + ((i-1) * 1));
            canvas.drawArc(rect, startAngle, arcWidth, true, paint);
        }

        // cut hole
        rect.inset(dp7, dp7);
        paint.setColor(getResources().getColor(R.color.main_background));
        canvas.drawArc(rect, 0.0f, 360.0f, true, paint);
    }

    private int createColor(String color, int i) {
        return TextUtils.isEmpty(color)
                ? getResources().getColor(COLORS[i])
                : Color.parseColor(color.replace("#","#"+COLORS_PREFIX[i]));
    }
}
