/*
 * Draws a single round dot of a fixed pixel size for a shot marker, with a translucent white rim
 * around colored dots.
 */
package com.telrozo.core.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextUtils;
import android.view.View;

import com.telrozo.core.util.UIUtils;

import rugby.worldcup.live.R;

public class ShotDotView extends View {

	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	/**
	 * Holds the parsed color, or Color.WHITE when no color string was given.
	 */
	private int color = 0;
	/**
	 * Defaults to 50 px and is replaced by a dimension only when a style class is given.
	 */
	private int size = 50;
	private int dp1;
	private int borderColor;
	
	public ShotDotView(Context context, String color, String styleClass) {
		super(context);
		
		// For "#RRGGBB", the replacement gives "#ccRRGGBB", the color with alpha 0xcc.
		this.color = TextUtils.isEmpty(color) ? Color.WHITE : Color.parseColor(color.replace("#", "#cc"));
		if (!TextUtils.isEmpty(styleClass)) {
			// "largeDot" picks the large size, and any other non-empty style class picks the small
			// size.
			this.size = context.getResources().getDimensionPixelSize(
					"largeDot".equals(styleClass) ? R.dimen.match_shot_dot_size : R.dimen.match_shot_dot_size_small);
		}
		dp1 = UIUtils.getPixelsForDip(context, 1);
		borderColor =  Color.parseColor("#ccffffff");
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// The measure specs are ignored: the view always reports itself as size by size.
		setMeasuredDimension(this.size, this.size);
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		
		// draw border circle
		paint.setStyle(Paint.Style.FILL);
		// Only non-white dots get a full-size rim disc; the dot drawn next is inset 1dp, so the
		// rim shows as a 1dp border.
		if (this.color != Color.WHITE) {
			RectF rectF = new RectF(0, 0, this.size, this.size);
			paint.setColor(this.borderColor);
			canvas.drawArc(rectF, 0, 360, true, paint);
		}
		
		// draw small circle
		RectF rectF = new RectF(0, 0, this.size, this.size);
		rectF.inset(this.dp1, this.dp1);
		paint.setColor(this.color);
		canvas.drawArc(rectF, 0, 360, true, paint);
	}
}
