/*
 * Draws a match score chart whose look blends between a collapsed and an expanded state according
 * to the view's current height. Setters supply the score line points, period lengths, team ids
 * used to fetch flags and team abbreviations. onDraw reads all of these on each pass and
 * recomputes every position from getHeight and the screen width. An eased scale factor taken from
 * the height drives opposing fades: flags and the margin text show when collapsed, while labels,
 * the sponsor image and vertical abbreviations show when expanded. The score line's y values are
 * kept in a 174dp space and rescaled to the current height.
 */
package com.telrozo.core.livematch;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.view.View;

import com.telrozo.core.SMApplicationCore;
import com.telrozo.core.data.types.LiveMatchOld;
import com.telrozo.core.image.TeamImageManager2;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public class SMLiveMatchActionWormCollapsableWormView extends View {
	
	private ArrayList<Point> wormDataPoints;
	private List<LiveMatchOld.LiveMatchActionTimeLinePeriod> periods;
	
	/**
	 * Width of each side column, left for flags and abbreviations, right for labels and the margin
	 * text; the chart spans the screen width minus two of these.
	 */
	public static final int SCORES_MARGIN = (int)(30 * SMApplicationCore.getScreenDensity());
	private Paint paint = new Paint();
	private Paint paintScoreWorm = new Paint();
	private Paint paintScoreWormFilled = new Paint();
	private Paint textPaint = new Paint();
	private Paint edgePaint = new Paint();
	private Paint quarterPaint = new Paint();
	private Paint bitmapPaint = new Paint();
	private Bitmap sponsorImage;
	private Rect bounds = new Rect();
	private int listViewHeight;
	private int listTop;
	private int totalListLength;
	private int wormHeight;
	private int currentListItem;
	/**
	 * Heights of list rows in order; the scroll marker is drawn only once this is non-null.
	 */
	private ArrayList<Integer> listItemHeights;
	private int matchHomeId;
	private int matchAwayId;
	private String[] labels;
	private String marginText = "";
	private String teamHomeAbbreviation;
	private String teamAwayAbbreviation;
	private Path path = new Path();
	
	public SMLiveMatchActionWormCollapsableWormView(Context context) {
		super(context);
	}
	
	public void setWormDataPoints(ArrayList<Point> points) {
		wormDataPoints = points;
	}
	
	/**
	 * Draws text reading bottom to top, centred on (x, y): the origin moves half the text height
	 * right and half its width down, the canvas turns a quarter turn anticlockwise, and both are
	 * undone in reverse order so later drawing is unaffected.
	 */
	private void drawVerticalText(String text, Canvas canvas, Paint paint, int x, int y) {		
		paint.getTextBounds(text, 0, text.length(), bounds);
		float centered_origin_x = x + bounds.height() / 2.0F;
		float centered_origin_y = y + bounds.width() / 2.0F;
		canvas.translate(centered_origin_x, centered_origin_y);
		canvas.rotate(-90);
		canvas.drawText(text, 0, 0, paint);
		canvas.rotate(90);
		canvas.translate(-centered_origin_x, -centered_origin_y);
	}
	
	private boolean areListPropertiesSet() {
		return listItemHeights != null;
	}
	
	/**
	 * Sums the heights of all rows before index, so index 0 gives 0; an index past the list size
	 * throws from the list get.
	 */
	private int getOffsetForListItemIndex(int index) {
		int offset = 0;
		int itemIndex = 0;
		while (itemIndex < index) {
			offset += listItemHeights.get(itemIndex);
			itemIndex++;
		}
		return offset;
	}

	public void setPeriods(List<LiveMatchOld.LiveMatchActionTimeLinePeriod> periods) {
		this.periods = periods;
	}
	
	public void setMatchHomeId(int matchHomeId) {
		this.matchHomeId = matchHomeId;
	}
	public void setMatchAwayId(int matchAwayId) {
		this.matchAwayId = matchAwayId;
	}
	public void setTeamHomeAbbreviation(String teamHomeAbbreviation) {
		this.teamHomeAbbreviation = teamHomeAbbreviation;
	}
	public void setTeamAwayAbbreviation(String teamAwayAbbreviation) {
		this.teamAwayAbbreviation = teamAwayAbbreviation;
	}
	
	/**
	 * Renders the onscreen canvas in its entirety
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		wormHeight = getHeight();
		// Clipping uses the screen width, so the drawing assumes the view spans the screen.
		canvas.clipRect(0, 0, SMApplicationCore.getScreenWidth(), wormHeight);
		super.onDraw(canvas);
		
		int originalWormWidth = SMApplicationCore.getScreenWidth();
		
		int wormOriginX = SMLiveMatchActionWormCollapsableWormView.SCORES_MARGIN;
		
		// Draw grid background
		quarterPaint.setColor(0x17292101);
    	int wormTotalWidth = originalWormWidth - wormOriginX * 2;
		
		// Left and right margins
        edgePaint.setColor(0x44292101);
        canvas.drawRect(0, 0, wormOriginX, wormHeight, edgePaint);
        canvas.drawRect(originalWormWidth - wormOriginX, 0, originalWormWidth, wormHeight, edgePaint);
        
 		int maxWormHeight = (int)(174 * SMApplicationCore.getScreenDensity() - 50 * SMApplicationCore.getScreenDensity());
 		// At density 1 the range is 124px above a 50px floor: a height of 112 gives (112-50)/124 =
 		// 0.5, height 174 gives 1 and height 50 gives 0.
 		float scaleFactor = (wormHeight - (50 * SMApplicationCore.getScreenDensity())) / maxWormHeight;
 		
 		// Smoothstep easing of the scale factor
 		scaleFactor = (float) (-2 * Math.pow(scaleFactor, 3) + 3 * Math.pow(scaleFactor, 2));
 		
		// Draw quarter flags
		Bitmap homeFlag = TeamImageManager2.getInstance().loadBitmapSmall(getContext(), matchHomeId);
		Bitmap awayFlag = TeamImageManager2.getInstance().loadBitmapSmall(getContext(), matchAwayId);
		// Flags fade opposite to the eased factor and are fully opaque at the collapsed height;
		// each is centred in the left column, one in the upper half and one in the lower.
		bitmapPaint.setAlpha((int) ((1.0 - scaleFactor) * 255));
		if (homeFlag != null) {
			canvas.drawBitmap(homeFlag, (wormOriginX - homeFlag.getWidth()) / 2, ((wormHeight / 2) - homeFlag.getHeight()) / 2, bitmapPaint);
		}
		if (awayFlag != null) {
			canvas.drawBitmap(awayFlag, (wormOriginX - awayFlag.getWidth()) / 2, (wormHeight + (wormHeight / 2) - awayFlag.getHeight()) / 2, bitmapPaint);
		}
		
		// Fade in the header labels as the worm expands
		int textFadeColor = 0xFFF7F7F7;
		textFadeColor = Color.argb((int)Math.round(Color.alpha(textFadeColor) * scaleFactor), Color.red(textFadeColor), Color.green(textFadeColor), Color.blue(textFadeColor));
		textPaint.setColor(textFadeColor);
		textPaint.setTypeface(Typeface.DEFAULT_BOLD);
		// Label size grows from 4dp to 14dp as the factor goes from 0 to 1.
		textPaint.setTextSize((10 * scaleFactor + 4) * (SMApplicationCore.getScreenDensity()));
		
		// Draw horizontal quarter lines
		int quartersColor = 0x44FFFFFF;
		quartersColor = Color.argb((int)Math.round(Color.alpha(quartersColor) * scaleFactor), Color.red(quartersColor), Color.green(quartersColor), Color.blue(quartersColor));
		for (int quarter = 1; quarter < 8; quarter++) {
			if (quarter != 4) { // Skip centre horizontal line (drawn separately)
				// quarter_origin_y / 2 equals wormHeight * quarter / 8, giving lines at 1/8
				// through 7/8 with the 4/8 centre skipped.
				int quarter_origin_y = wormHeight * quarter / 4;
				paint.setColor(quartersColor);
				canvas.drawRect(wormOriginX, quarter_origin_y / 2 - 1, wormOriginX + wormTotalWidth, quarter_origin_y / 2 + 1, paint);
				
				if (labels != null) {
					String text;
					// labels needs at least six entries: eighths 1 to 3 use entries 0 to 2, and
					// eighths 5 to 7 use entries 3 to 5.
					if (quarter < 4) {
						 text = labels[quarter - 1];
					}
					else {
						text = labels[quarter - 2];
					}
					textPaint.getTextBounds(text, 0, text.length(), bounds);
					// x is the centre of the right column.
					int x = originalWormWidth - wormOriginX + wormOriginX / 2;
					int y = quarter_origin_y / 2;
					canvas.drawText(text, x - bounds.width() / 2, y + bounds.height() / 2, textPaint);
				}
				
			}
		}
		
		// Fade the margin score text inversely to the header labels
		scaleFactor = 1 - scaleFactor;
		// From here scaleFactor holds 1 minus the eased value, so the margin text is opaque and
		// 14dp when collapsed and shrinks to 4dp when expanded.
		textFadeColor = 0xFFF7F7F7;
		textFadeColor = Color.argb((int)Math.round(Color.alpha(textFadeColor) * scaleFactor), Color.red(textFadeColor), Color.green(textFadeColor), Color.blue(textFadeColor));
		textPaint.setColor(textFadeColor);
		textPaint.setTypeface(Typeface.DEFAULT_BOLD);
		textPaint.setTextSize((10 * scaleFactor + 4) * (SMApplicationCore.getScreenDensity()));
		
		float quarterTextHeight = (float) (wormHeight / 4.0);
		float marginX = originalWormWidth - wormOriginX + wormOriginX / 2; // Display the result on the far right column
		
		// marginText sits centred in the upper half of the right column.
		textPaint.getTextBounds(marginText, 0, marginText.length(), bounds);
		canvas.drawText(marginText, (int)(marginX - bounds.width() / 2.0), (int)(quarterTextHeight + bounds.height() / 2.0), textPaint);
		
		// Draw main horizontal line
		int horizontalColor = 0xAAFFFFFF;
		paint.setColor(horizontalColor);
		// The centre line spans the full screen width, margins included, and is 4px thick.
		canvas.drawRect(0, wormHeight / 2 - 2, SMApplicationCore.getScreenWidth(), wormHeight / 2 + 2, paint);

		// Draw vertical separating lines
		// Draw left edge line
		paint.setColor(0x66FFFFFF);
		canvas.drawRect(wormOriginX - 1, 0, wormOriginX + 1, wormHeight, paint);
		// Draw right edge line
		paint.setColor(0x66FFFFFF);
		canvas.drawRect(wormOriginX + wormTotalWidth - 1, 0, wormOriginX + wormTotalWidth + 1, wormHeight, paint);

		// Periods gate all remaining drawing, including the score line, the sponsor image and the
		// abbreviations.
		if (periods != null && periods.size() != 0) {
			// Shade every other period
			int periodWidth = wormTotalWidth / periods.size();
			int proportionalWidths = 0;
			for (int i = 0; i < periods.size(); i++) {
				LiveMatchOld.LiveMatchActionTimeLinePeriod period = periods.get(i);
				// Each width is truncated to whole pixels and added to a running x, so shaded
				// bands sit side by side but may end a few pixels short of the right edge.
				int currentPeriodWidth = (int)(period.getProportionalLength() * wormTotalWidth);
				if (i % 2 == 0) {
					canvas.drawRect(wormOriginX + proportionalWidths, 0, wormOriginX + proportionalWidths + currentPeriodWidth, wormHeight, quarterPaint);
				}
				proportionalWidths += currentPeriodWidth;
			}
			
			// Point y values are in a 174dp space; at density 1 and height 87 each is halved. x
			// values are used unscaled.
			float wormDensity = wormHeight / (174 * SMApplicationCore.getScreenDensity());
			// wormDataPoints must be set whenever periods are non-empty, as its size is read with
			// no null check.
			if (wormDataPoints.size() > 0) {
				// Draw initial dot
				Point previousPoint = wormDataPoints.get(0);
				int y = (int)(previousPoint.y * wormDensity);
				canvas.drawCircle(previousPoint.x, y, 5, paintScoreWormFilled);
				
				// Draw the worm line and the end dot
				if (wormDataPoints.size() > 1) {
					path.reset();
					y = (int)(previousPoint.y * wormDensity);
					path.moveTo(previousPoint.x, y);
					// After the loop previousPoint is the last point, which places the end dot and
					// anchors the scroll marker.
					for (int i = 1; i < wormDataPoints.size(); i++) {
						Point point = wormDataPoints.get(i);
						y = (int)(point.y * wormDensity);
						path.lineTo(point.x, y);
						previousPoint = point;
					}
					canvas.drawPath(path, paintScoreWorm);
					y = (int)(previousPoint.y * wormDensity);
					canvas.drawCircle(previousPoint.x, y, 5, paintScoreWormFilled);
				}
				
				// Draw the scroll position marker
				if (areListPropertiesSet() && currentListItem > 0) {
					// The marker walks left from the last point as the list scrolls. With the last
					// point at x 330, margin 30, list length 1000, list view height 550 at density
					// 1 and proportion 0.5, the extra term is 500/1000 * 300 * 0.5 = 75, so x =
					// 330 - (150 + 75) = 105.
					int listItemIndex = currentListItem - 1;
					int offsetInListPixels = getOffsetForListItemIndex(listItemIndex) - listTop;
					float offsetProportion = (float)offsetInListPixels / totalListLength;
					int relativeScrollerPosition = (int) ((listViewHeight - 50 * SMApplicationCore.getScreenDensity()) / totalListLength
							* ((float) previousPoint.x - wormOriginX) * offsetProportion);
					int scorePosition = (int) (previousPoint.x - ((previousPoint.x - wormOriginX) * offsetProportion + relativeScrollerPosition));
					// Clamped so the marker never enters the left column.
					if (scorePosition < wormOriginX) {
						scorePosition = wormOriginX;
					}
					paint.setColor(0xFFFFFFFF);
					canvas.drawRect(scorePosition - 2, 0, scorePosition + 2, wormHeight, paint);
				}
			}
			
			// Fade in the corner sponsor logo as the worm expands
			scaleFactor = 1 - scaleFactor;
			// scaleFactor is back to the eased value, having now been flipped twice.
			if (sponsorImage != null) {
				bitmapPaint.setAlpha((int)(scaleFactor * 255));
				canvas.drawBitmap(sponsorImage, originalWormWidth - wormOriginX - sponsorImage.getWidth(), wormHeight - sponsorImage.getHeight(), bitmapPaint);
			}
			
			textFadeColor = 0xFFF7F7F7;
			textFadeColor = Color.argb((int)Math.round(Color.alpha(textFadeColor) * scaleFactor), Color.red(textFadeColor), Color.green(textFadeColor), Color.blue(textFadeColor));
			textPaint.setColor(textFadeColor);
			textPaint.setTypeface(Typeface.DEFAULT_BOLD);
			// Abbreviations grow from 4dp to 16dp and fade in with the expanded state.
			textPaint.setTextSize((12 * scaleFactor + 4) * (SMApplicationCore.getScreenDensity()));
			
			// Draw team abbreviations
			if (teamHomeAbbreviation != null) {
				textPaint.getTextBounds(teamHomeAbbreviation, 0, teamHomeAbbreviation.length(), bounds);
				// Each abbreviation is centred in the left column, home at a quarter of the height
				// and away at three quarters, level with the flags.
				float abv_origin_x = wormOriginX / 2;
				int abv_origin_y = wormHeight / 4;
				drawVerticalText(teamHomeAbbreviation, canvas, textPaint, (int)abv_origin_x, abv_origin_y);
			}
			if (teamAwayAbbreviation != null) {
				textPaint.getTextBounds(teamAwayAbbreviation, 0, teamAwayAbbreviation.length(), bounds);
				float abv_origin_x = wormOriginX / 2;
				int abv_origin_y = wormHeight * 3 / 4;
				drawVerticalText(teamAwayAbbreviation, canvas, textPaint, (int)abv_origin_x, abv_origin_y);
			}
		}
	}
}
