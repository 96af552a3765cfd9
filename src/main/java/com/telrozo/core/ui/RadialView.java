/*
 * Draws a two-part donut for one fraction with text in the middle: a strong arc for the value,
 * clockwise from the top, and a light arc for the remainder. Each arc loses breakSize degrees at
 * its start, so a gap separates them, and a background disc inset by 7dp hollows out the center.
 */
package com.telrozo.core.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextUtils;
import android.view.View;

import com.telrozo.core.util.DrawUtils;
import com.telrozo.core.util.UIUtils;

import rugby.worldcup.live.R;

public class RadialView extends View {
	private int size;
	private String valueText;
	private String color;
	private Double value;
	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	/**
	 * Resource colors for the value arc and the remainder arc, used when no base color is given.
	 */
	public static final int[] COLORS = new int[] {R.color.arc_dark1, R.color.arc_light};
	/**
	 * Alpha prefixes: the value arc is opaque and the remainder arc uses 0x33.
	 */
	public static final String[] COLORS_PREFIX = new String[] {"ff", "33"};
	/**
	 * Gap in degrees cut from the start of each arc.
	 */
	private final float breakSize = 1.4f;
	private int dp7;
	
	public RadialView(Context context, String valueText, Double value, String color) {
		super(context);

		this.valueText = valueText;
		this.value = value;
		this.color = color;
		this.dp7 = UIUtils.getPixelsForDip(getContext(), 7); // inner circle size 7 dp
		this.size = context.getResources().getDimensionPixelSize(R.dimen.radial_graph_size);
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		RectF rectF = new RectF(0, 0, this.size, this.size);
		paint.setStyle(Paint.Style.FILL);
		
		// draw first arc
		paint.setColor(createColor(color, 0));
		// value is read as a fraction of the full circle; e.g. 0.25 starts at -88.6 and sweeps
		// 88.6, ending at 0 degrees (three o'clock).
		canvas.drawArc(rectF, - 90 + breakSize, 360 * value.floatValue() - breakSize, true, paint);
		
		// draw second arc
		paint.setColor(createColor(color, 1));
		// Worked for 0.25: the start is -90 - 270 + 1.4 = -358.6, which equals 1.4 degrees, and
		// the sweep is 268.6, ending back at the top.
		float secondArcStarts = -90 - (360 - 360 * value.floatValue()) + breakSize;
		canvas.drawArc(rectF, secondArcStarts, 360 - 360 * value.floatValue() - breakSize, true, paint);
		
		// draw inner circle that sets width of graph
		rectF.inset(dp7, dp7);
		paint.setColor(getResources().getColor(R.color.main_background));
		paint.setStyle(Paint.Style.FILL);
		canvas.drawArc(rectF, 0, 360, true, paint);
		
		DrawUtils.drawCenteredText(
                getContext(),
                canvas,
                size / 2,
                size / 2,
                valueText,
                getResources().getColor(android.R.color.black),
                getResources().getDimensionPixelSize(R.dimen.radial_graph_text_size),
                paint);
	}
	
	/**
	 * An empty base uses resource colors; otherwise the prefix for the index is inserted after "#"
	 * as the alpha.
	 */
	private int createColor(String baseColor, int colorNumber) {
		return TextUtils.isEmpty(baseColor)
				? getResources().getColor(COLORS[colorNumber])
				: Color.parseColor(baseColor.replace("#", "#" + COLORS_PREFIX[colorNumber]));
	}
}
