/*
 * Draws a four-value radar chart on a square canvas: concentric scale rings and a cross first,
 * then a diamond with one vertex on each of the right, top, left and bottom axes. Each vertex sits
 * at a distance from the center that is proportional to its value over the item's maximum. The
 * diamond's edges bow outward as quadratic curves, are filled with a translucent tint of the given
 * color, outlined in that color at full opacity, and marked with small ring dots at each vertex.
 * All drawing happens in onDraw, and the private helpers only compute colors, axis offsets and
 * curve control points.
 */
package com.telrozo.core.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.text.TextUtils;
import android.view.View;

import com.telrozo.core.data.types.VisualStatStyles;
import com.telrozo.core.util.UIUtils;

import rugby.worldcup.live.R;

import timber.log.Timber;

/**
 * Generates circular 2D graph by params : top, right, bottom, left and maxValue.
 * maxValue specifies ray of circle. Top, right, bottom and left params represents
 * distances from circle center to specified edge of graph. All params should be less
 * or equals to maxValue.
 */
public class QuadrantGraphView extends View {
    /**
     * Side length in pixels of the square drawing area, read from a dimension resource; every
     * coordinate below is measured from the center at size / 2.
     */
    private int size;
    private VisualStatStyles.QuadrantGraph feedItem;
    /**
     * One Paint is reused for every step of onDraw, and its color, style and stroke width change
     * between steps, so each step must set what it relies on; a draw ends with the paint in FILL
     * style.
     */
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Radius of the outermost scale ring, recomputed on each draw; a quarter of it sets how far
     * the diamond edges bow outward.
     */
    private int maxRadius;
    /**
     * Base color string such as "#RRGGBB"; when null or empty, both colors come from resources
     * instead.
     */
    private String color;

    public QuadrantGraphView(Context context, VisualStatStyles.QuadrantGraph feedItem, String color) {
        super(context);
        this.size = context.getResources().getDimensionPixelSize(R.dimen.quadrant_graph_size);
        this.feedItem = feedItem;
        this.color = color;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Any exception, for example Color.parseColor rejecting a malformed color string, is
        // logged and ends the draw at that point, leaving a partly drawn graph.
        try {
            if (feedItem == null) {
                return;
            }

            int strokeColor = getBorderColor();
            int fillColor = getFillColor();

            // For example, with size 200 px and 4dp equal to 8 px, the outer ring radius is 100 -
            // 8 = 92 px.
            this.maxRadius = (size / 2) - UIUtils.getPixelsForDip(getContext(), 4);
            int currentRadius = this.maxRadius;
            int breakSize = UIUtils.getPixelsForDip(getContext(), 10.5f);
            int lineWidth = UIUtils.getPixelsForDip(getContext(), 0.5f);

            // draw background circles
            for (int i = 0; i < 4; i++) {
                // Each pass draws a scale-colored disc and then a background disc lineWidth
                // smaller on top of it, which leaves a thin ring; the radius then shrinks by
                // breakSize, so the rings must be drawn outermost first or a larger disc would
                // cover the smaller rings.
                paint.setColor(getResources().getColor(R.color.quadrant_graph_scale_line));
                canvas.drawCircle(size / 2, size / 2, currentRadius, paint);

                paint.setColor(getResources().getColor(R.color.main_background));
                canvas.drawCircle(size / 2, size / 2, currentRadius - lineWidth, paint);

                currentRadius -= breakSize;
            }

            // draw cross lines
            paint.setColor(getResources().getColor(R.color.quadrant_graph_scale_line));
            // The two axes run edge to edge through the center, horizontal first and then
            // vertical.
            canvas.drawLine(0, size / 2, size, size / 2, paint);
            canvas.drawLine(size / 2, 0, size / 2, size, paint);

            // draw stats path on quadrant
            Point[] quadrantPoints = new Point[]{
                    new Point(size / 2 + getPoint(feedItem.getQuadrantRight()), size / 2),
                    new Point(size / 2 - getPoint(feedItem.getQuadrantLeft()), size / 2),
                    new Point(size / 2, size / 2 - getPoint(feedItem.getQuadrantTop())),
                    new Point(size / 2, size / 2 + getPoint(feedItem.getQuadrantBottom()))
            };
            paint.setAntiAlias(true);
            paint.setColor(fillColor);
            paint.setStyle(Paint.Style.FILL);
            paint.setStrokeCap(Paint.Cap.ROUND);
            paint.setStrokeWidth(UIUtils.getPixelsForDip(getContext(), 1));

            // quadrantPoints is stored as right, left, top, bottom, so the path visits indices 0,
            // 2, 1, 3 to go round the diamond as right, top, left, bottom.
            Path path = new Path();
            path.setFillType(Path.FillType.EVEN_ODD);
            path.moveTo(quadrantPoints[0].x, quadrantPoints[0].y);
            path.lineTo(quadrantPoints[2].x, quadrantPoints[2].y);
            path.lineTo(quadrantPoints[1].x, quadrantPoints[1].y);
            path.lineTo(quadrantPoints[3].x, quadrantPoints[3].y);
            path.close();

            canvas.drawPath(path, paint);

            // draw diamond bounds
            float shift3dPoint = maxRadius / 4;

            // Each curve runs between two neighbouring vertices, and its control point is shifted
            // away from the center into that quadrant, e.g. +x and -y for right to top, so every
            // edge bulges outward.
            Path path2 = new Path();
            path2.setFillType(Path.FillType.EVEN_ODD);
            // Worked example: with maxRadius 96, the shift is 96 / 4 = 24; for right (150,100) and
            // top (100,50), the control point is ((100+150+24)/2, (50+100-24)/2) = (137, 63).
            path2.addPath(createCurvePath(quadrantPoints[0], quadrantPoints[2], shift3dPoint, - shift3dPoint)); // right - top
            path2.addPath(createCurvePath(quadrantPoints[2], quadrantPoints[1], -shift3dPoint, -shift3dPoint)); // top - left
            path2.addPath(createCurvePath(quadrantPoints[1], quadrantPoints[3], -shift3dPoint, shift3dPoint));  // left - bottom
            path2.addPath(createCurvePath(quadrantPoints[3], quadrantPoints[0], shift3dPoint, shift3dPoint));   // right - bottom

            // draw diamond lines
            paint.setStrokeWidth(UIUtils.getPixelsForDip(getContext(), 2));
            // Filling closes each curve against its chord, which adds the lens between chord and
            // curve to the straight diamond filled above, so the tint follows the curved outline;
            // the same path is then stroked thinly in the border color.
            canvas.drawPath(path2, paint);
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(strokeColor);
            paint.setStrokeWidth(UIUtils.getPixelsForDip(getContext(), 0.7f));
            canvas.drawPath(path2, paint);

            // draw small circle in diamond vertices
            int circleRadius = UIUtils.getPixelsForDip(getContext(), 2);
            // Each vertex gets a 2dp dot in the border color, and a 1.5dp background-colored dot
            // drawn over it leaves a 0.5dp ring.
            paint.setColor(strokeColor);
            paint.setStyle(Paint.Style.FILL);
            for (Point point : quadrantPoints) {
                canvas.drawCircle(point.x, point.y, circleRadius, paint);
            }

            // draw smaller inner circle
            circleRadius = UIUtils.getPixelsForDip(getContext(), 1.5f);
            paint.setColor(getResources().getColor(R.color.main_background));
            for (Point point : quadrantPoints) {
                canvas.drawCircle(point.x, point.y, circleRadius, paint);
            }
        } catch (Exception ex) {
            Timber.e(ex, "Can't draw quadrant");
        }
    }

    /**
     * For "#RRGGBB", the replacement yields "#66RRGGBB", which is the same color with alpha 0x66,
     * giving a translucent fill.
     */
    private int getFillColor() {
        return TextUtils.isEmpty(color)
                ? getResources().getColor(R.color.quadrant_graph_fill)
                : Color.parseColor(color.replace("#", "#66"));
    }

    /**
     * The border uses the given color unchanged at full opacity, or black when no color is set.
     */
    private int getBorderColor() {
        return TextUtils.isEmpty(color) ? getResources().getColor(android.R.color.black) : Color.parseColor(color);
    }

    /**
     * Builds one open quadratic segment from start to finish, with its control point taken from
     * getCurve3dPoint.
     */
    private Path createCurvePath(Point startPoint, Point finishPoint, float shift3dPointX, float shift3dPointY) {
        Path curvePath = new Path();
        curvePath.moveTo(startPoint.x, startPoint.y);
        Point controlPoint = getCurve3dPoint(finishPoint, startPoint, shift3dPointX, shift3dPointY);
        curvePath.quadTo(controlPoint.x, controlPoint.y, finishPoint.x, finishPoint.y);
        return curvePath;
    }

    /**
     * The offset from the center is half the view size times value / max; e.g. a ratio of 0.5 with
     * size 200 gives 50 px, and a value equal to the maximum reaches the view edge, past the outer
     * ring at maxRadius.
     */
    private float getPoint(VisualStatStyles.Quadrant value) {
        double part = value.getValue() / feedItem.getMaxValue();
        return (float)((size / 2f) * part);
    }

    /**
     * Returns the midpoint of the two points moved by half of each shift, so the control point
     * lies off the chord by (shiftX/2, shiftY/2).
     */
    private Point getCurve3dPoint(Point first, Point second, float shiftX, float shiftY) {
        return new Point((first.x + second.x + shiftX) / 2, (first.y + second.y + shiftY) / 2);
    }


    /**
     * Plain mutable float coordinate pair used only inside this view.
     */
    static class Point {

        float x, y;

        Point(float x, float y) {
            this.x = x;
            this.y = y;
        }
    }
}
