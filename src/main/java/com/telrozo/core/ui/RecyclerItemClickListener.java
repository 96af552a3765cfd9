/*
 * Turns raw touches on a RecyclerView into row taps. The gesture detector recognises a finished
 * single tap, hit testing finds the row under it and skips taps that land on a clickable
 * descendant, and the row's adapter position goes to the callback. Touches are only watched, never
 * consumed, so scrolling and the row's own views keep working.
 */
package com.telrozo.core.ui;

import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

/**
 * Reports a tap on a RecyclerView row as onItemClick(parent, row, adapter position). A tap that
 * lands on a clickable view inside the row is left to that view's own listener.
 */
public class RecyclerItemClickListener implements RecyclerView.OnItemTouchListener {

    public interface OnItemClickListener {
        void onItemClick(RecyclerView parent, View view, int position);
    }

    private final RecyclerView recyclerView;
    private final OnItemClickListener listener;
    private final GestureDetector gestureDetector;

    public RecyclerItemClickListener(RecyclerView recyclerView, OnItemClickListener listener) {
        this.recyclerView = recyclerView;
        this.listener = listener;
        // Because onSingleTapUp returns true, onTouchEvent reports true only for the up event that
        // ends a tap. A scroll or long press therefore raises no click, and each tap raises
        // exactly one.
        gestureDetector = new GestureDetector(recyclerView.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                return true;
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView view, MotionEvent e) {
        View child = view.findChildViewUnder(e.getX(), e.getY());
        if (child != null && gestureDetector.onTouchEvent(e)
                && !hasClickableViewAt(child, e.getX() - child.getLeft(), e.getY() - child.getTop())) {
            // getChildAdapterPosition gives NO_POSITION for a row that has no adapter position,
            // such as one whose data changed before the next layout, and such taps are dropped.
            int position = view.getChildAdapterPosition(child);
            if (position != RecyclerView.NO_POSITION) {
                listener.onItemClick(recyclerView, child, position);
            }
        }
        // Returning false leaves the whole gesture to the RecyclerView and to the row's children.
        return false;
    }

    private static boolean hasClickableViewAt(View row, float x, float y) {
        if (!(row instanceof ViewGroup)) {
            return false;
        }
        ViewGroup group = (ViewGroup) row;
        // Children are checked from last to first, so the one drawn on top is tested first. Each
        // child is tested in its own frame: a tap at x=120 over a child whose left is 100 is
        // tested at x=20 inside it.
        for (int i = group.getChildCount() - 1; i >= 0; i--) {
            View child = group.getChildAt(i);
            if (child.getVisibility() == View.VISIBLE && x >= child.getLeft() && x < child.getRight()
                    && y >= child.getTop() && y < child.getBottom()) {
                if (child.isClickable() || hasClickableViewAt(child, x - child.getLeft(), y - child.getTop())) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView view, MotionEvent motionEvent) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
