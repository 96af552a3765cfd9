/*
 * Draws a scrubber strip over the left side of a list and lets touches that begin inside it jump
 * the list to a matching position. A ScrubberLayoutUpdater supplies the strip's background view,
 * the strip height, the total list height and the mapping between pixel offsets and item indexes.
 * Until an updater is set, drawing adds nothing and touches behave as in a plain ListView.
 * dispatchDraw turns the current scroll into a bar position, and onTouchEvent runs the inverse
 * mapping from a touch y back to an item and a pixel offset.
 */
package com.telrozo.core.livematch;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.telrozo.core.SMApplicationCore;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import rugby.worldcup.live.R;

import timber.log.Timber;

public class SMLiveMatchActionScrubberListView extends ListView {
	
	/**
	 * Position of the last ACTION_DOWN; later events are routed and thresholded against it.
	 */
	private int touchStartX;
	private int touchStartY;
	private Paint paint = new Paint();
	private ScrubberLayoutUpdater scrubberUpdater;
	private Bitmap scrubberBar = null;
	/**
	 * A 10dp gap above the strip; drawing adds it and touch mapping subtracts it, so the two must
	 * change together.
	 */
	private int topPadding = (int)(10 * SMApplicationCore.getScreenDensity());
	
	public interface ScrubberLayoutUpdater {
		View getScrubberBackgroundView();
		int getScrubberHeight();
		int getItemIndexForOffset(int offset);
		int getOffsetForListItemIndex(int index);
		int getListHeight();
	}
	
	public SMLiveMatchActionScrubberListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public void setScrubberUpdater(ScrubberLayoutUpdater updater) {
		scrubberUpdater = updater;
	}
	
	/**
	 * Ends a running fling through the private fling runnable of AbsListView, found by reflection
	 * once when the class loads; if the lookup fails, stop does nothing.
	 */
	private static class StopListFling {

		private static Field mFlingEndField = null;
		private static Method mFlingEndMethod = null;
		static {
			try {
				mFlingEndField = AbsListView.class.getDeclaredField("mFlingRunnable");
				mFlingEndField.setAccessible(true);
				mFlingEndMethod = mFlingEndField.getType().getDeclaredMethod("endFling");
				mFlingEndMethod.setAccessible(true);
			}
			catch (Exception ex) {
				Timber.e(ex, "");
				mFlingEndMethod = null;
			}
		}
		public static void stop (ListView view) {
			if (mFlingEndMethod != null) {
				try {
					mFlingEndMethod.invoke(mFlingEndField.get(view));
				}
				catch (Exception ex) {
					Timber.e(ex, "");
				}
			}
		}
	}
	
	private static class SmoothListScroller {

		/**
		 * Before Honeycomb the list jumps instead of animating; the second argument is the
		 * distance of the item's top from the list's top.
		 */
		@SuppressLint("NewApi")
		public static void attemptToScroll(ListView listView, int position, int heightOfScrollBar) {			
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				listView.smoothScrollToPositionFromTop(position, heightOfScrollBar);
				return;
			}
			listView.setSelectionFromTop(position, heightOfScrollBar);
		}
	}
	
	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
    	if (scrubberUpdater == null) return;
    	View scrubberBackground = scrubberUpdater.getScrubberBackgroundView();
		scrubberBackground.draw(canvas);
		if(getChildAt(0) != null) {
			int firstListItem = getFirstVisiblePosition();
			// Pixels scrolled: the start offset of the first visible item plus how far its top
			// sits above the list's top, since getTop is zero or negative there.
			int listScrollPx = scrubberUpdater.getOffsetForListItemIndex(firstListItem) - getChildAt(0).getTop();
			float listScrollProportion = ((float) listScrollPx / (float) scrubberUpdater.getListHeight());
			int scrollProportionPixel = (int) (listScrollProportion * scrubberUpdater.getScrubberHeight());
			
			// Compensates for pinned scrollbar bottom
			float pinnedScrollbarLengthRatio = (float) (scrubberUpdater.getListHeight()) / (float) (scrubberUpdater.getListHeight()-getHeight());
            // With list height 2000 and view height 500, the furthest scroll is 1500, a proportion
            // of 0.75; multiplying by 2000/1500 brings it to 1.0, the strip's bottom.
            scrollProportionPixel = (int) (scrollProportionPixel * pinnedScrollbarLengthRatio);

			scrollProportionPixel = (int) (scrollProportionPixel + 3 * SMApplicationCore.getScreenDensity());
            
			// The bar is drawn with a fifth of its height above the computed point; onTouchEvent
			// adds the same fifth back.
			canvas.drawBitmap(getScrubberBar(), 0, scrollProportionPixel + topPadding - getScrubberBar().getHeight() / 5, paint);
		}
		
	}
		
	/**
	 * Decoded on first use and kept for the life of the view.
	 */
	private Bitmap getScrubberBar() {
		if (scrubberBar == null) {
			scrubberBar = BitmapFactory.decodeResource(SMApplicationCore.getInstance().getResources(), R.drawable.scrubber_bar);
		}
		return scrubberBar;
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		final int x = (int)ev.getX();
		final int y = (int)ev.getY();
		boolean scrollTo = false;
		boolean updateScroll = false;
		switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				touchStartX = x;
				touchStartY = y;
				break;
			case MotionEvent.ACTION_UP:
				scrollTo = true;
				break;
			case MotionEvent.ACTION_MOVE:
				// Moves within 3dp of the down point leave the list still, so a tap does not jump
				// it.
				if (Math.abs(y - touchStartY) > 3 * SMApplicationCore.getScreenDensity()) {
					updateScroll = true;
				}
				break;
		}
		boolean handled;
		// The start point decides the route, so a drag that leaves the strip stays with the
		// scrubber. Until an updater is set, every touch goes to the plain list.
		if (scrubberUpdater != null && touchStartX < scrubberUpdater.getScrubberBackgroundView().getWidth()) {
			if (getAdapter() != null && getAdapter().getCount() != 0  ) {
				// Runs on every routed event, including down, so the list stops while the finger
				// is on the strip.
				StopListFling.stop(this);
				// Inverse of dispatchDraw: undo topPadding and the fifth-of-bar shift, then the
				// pinned ratio; the 3dp nudge is not undone.
				int scrollTop = (y - topPadding + getScrubberBar().getHeight() / 5);
                
				float pinnedScrollbarLengthRatio = (float) (scrubberUpdater.getListHeight()) / (float) (scrubberUpdater.getListHeight()-getHeight());
                scrollTop = (int) (scrollTop / pinnedScrollbarLengthRatio);
                
				int scrollHeight = scrubberUpdater.getListHeight();
				float scrollProportion = (float) scrollTop / (float) scrubberUpdater.getScrubberHeight();
				int offsetPx = (int)(scrollProportion * scrollHeight);
				// If the updater maps offset 250 to item 2 starting at 200, that item's top is
				// placed 50px above the list's top, so offset 250 lands at the top edge.
				int index = scrubberUpdater.getItemIndexForOffset(offsetPx);
				int indexOffset = scrubberUpdater.getOffsetForListItemIndex(index);
				// Release animates and a move past the threshold jumps at once; down and other
				// actions only stop the fling.
				if (scrollTo) {
					SmoothListScroller.attemptToScroll(this, index, -(offsetPx - indexOffset));
				}
				else if (updateScroll) {
					setSelectionFromTop(index, -(offsetPx - indexOffset));
				}
			}
			// Strip touches are consumed even when the adapter is missing or empty.
			handled = true;
		}
		else {
			handled = super.onTouchEvent(ev);
		}
		return handled;
	}
		
}
