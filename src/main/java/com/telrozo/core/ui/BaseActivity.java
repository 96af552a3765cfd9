package com.telrozo.core.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;

import butterknife.ButterKnife;

import com.telrozo.core.SMApplicationCore;
import com.telrozo.core.util.UIUtils;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import rugby.worldcup.live.R;

/**
 * Base for screens that share the toolbar, a quick-scores timer tied to the foreground, and
 * toolbar auto-hide driven by list scrolling.
 */
public class BaseActivity extends AppCompatActivity {

    private int statusBarColor;
    private ObjectAnimator statusBarColorAnimator;
    private boolean abAutoHideEnabled = false;
    private boolean abShown = true;
    private int abAutoHideMinY = 0;
    private int abAutoHideSignal = 0;
    private int abAutoHideSensivity = 0;


    protected Toolbar abToolbar;
    private ArrayList<View> hideableHeaderViews = new ArrayList<View>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Cached once so each show/hide animation can return the status bar to this colour.
        statusBarColor = getResources().getColor(R.color.status_bar);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with onPause, so the quick-scores timer runs only while an activity of this type
        // is in the foreground.
        SMApplicationCore.getInstance().enableQuickScoresTimer();
    }

    @Override
    protected void onPause() {
        super.onPause();
        SMApplicationCore.getInstance().disableQuickScoresTimer();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean retValue;
        switch (item.getItemId()) {
            // The toolbar's home/up button acts like the back key and consumes the event.
            case android.R.id.home:
                onBackPressed();
                retValue = true;
                break;
            default:
                retValue = super.onOptionsItemSelected(item);
        }
        return retValue;
    }

    /**
     * Hook method to setup the AB toolbar for custom styling
     */
    protected void setupActionBarToolbar() {
        // Looks the toolbar up once. If the layout has none, the field stays null and the lookup
        // repeats on the next call.
        if (abToolbar == null) {
            abToolbar = ButterKnife.findById(this, R.id.toolbar);
            if (abToolbar != null) {
                setSupportActionBar(abToolbar);
            }
        }
    }

    /**
     * @return The Toolbar object from the layout xml file.
     */
    protected Toolbar getActionBarToolbar() {
        if (abToolbar == null) {
            setupActionBarToolbar();
        }
        return abToolbar;
    }

    /**
     * Allows an activity to hide and show the AB's indeterminate progress bar
     *
     * @param showProgress A flag indicating whether the progress bar shall be shown
     */
    public void setToolbarProgressBarVisibility(boolean showProgress) {
        View progressView = ButterKnife.findById(this, R.id.toolbar_progress);
        if (progressView != null) {
            progressView.setVisibility(showProgress ? View.VISIBLE : View.GONE);
        }
    }


    /**
     * Registers a view which will be hidden/shown when the AB is hidden/shown
     */
    public void registerHideableHeaderView(View hideableHeaderView) {
        // Duplicates are ignored, so each view gets a single translation animator per show or
        // hide.
        if (!hideableHeaderViews.contains(hideableHeaderView)) {
            hideableHeaderViews.add(hideableHeaderView);
        }
    }

    public void unRegisterHideableHeaderView(View hideableHeaderView) {
        // Removing a view that was never registered does nothing.
        if (hideableHeaderViews.contains(hideableHeaderView)) {
            hideableHeaderViews.remove(hideableHeaderView);
        }
    }

    /**
     * Enables auto-hide for the main ActionBar when scrolling the given scrollable content
     *
     * @param scrollableView The view to observe scrolling for auto-hide
     */
    public void enableActionBarAutoHide(final RecyclerView scrollableView) {

        // A null view leaves auto-hide off. setOnScrollListener replaces any listener set earlier
        // through the same setter.
        if (scrollableView != null) {
            // Sized like the action bar. The listener below reports only 0 or MAX_VALUE as the top
            // and clamped whole steps, so the bar shows at the top, hides on a move down and shows
            // again on a move up.
            abAutoHideMinY = abAutoHideSensivity = UIUtils.getActionBarHeight(this);

            scrollableView.setOnScrollListener(new RecyclerView.OnScrollListener(

            ) {
                // Starts at NO_POSITION, so the first scroll event always counts as a change and
                // is reported.
                int lastFvi = RecyclerView.NO_POSITION;

                @Override
                public void onScrolled(RecyclerView view, int dx, int dy) {
                    super.onScrolled(view,dx,dy);

                    RecyclerView.LayoutManager layoutManager = view.getLayoutManager();
                    if (layoutManager instanceof LinearLayoutManager) {
                        int firstVisibleItem = ((LinearLayoutManager)layoutManager).findFirstVisibleItemPosition();
                        if (lastFvi != firstVisibleItem) {
                            // Only changes of the first visible item are reported, not pixel
                            // offsets. newTop is 0 at the top (position 0 or NO_POSITION) and
                            // MAX_VALUE elsewhere. The delta is MIN_VALUE when moving back toward
                            // the start (e.g. 5 to 3) and MAX_VALUE otherwise. Only its sign
                            // matters, because onMainContentScrolled clamps it.
                            onMainContentScrolled(
                                    firstVisibleItem <= 0
                                            ? 0
                                            : Integer.MAX_VALUE,
                                    lastFvi - firstVisibleItem > 0
                                            ? Integer.MIN_VALUE
                                            : lastFvi == firstVisibleItem
                                            ? 0
                                            : Integer.MAX_VALUE
                            );
                            lastFvi = firstVisibleItem;
                        }
                    }
                }

                @Override
                public void onScrollStateChanged(RecyclerView view,int scrollState) {
                    final Context context = view.getContext();
                    final Picasso picasso = Picasso.with(context);

                    // only load images while the list is idle
                    if (scrollState == RecyclerView.SCROLL_STATE_IDLE) {
                        picasso.resumeTag(context);
                    } else {
                        picasso.pauseTag(context);
                    }
                }

            });
        }
    }


    /**
     * Handles scroll events for the main content
     *
     * @param newTop            The amount of pixels from the content's top to the visible scrollable area
     * @param deltaYOffset      The amount of pixels this event represents.
     */
    private void onMainContentScrolled(int newTop, int deltaYOffset) {

        // Clamps the step to plus or minus abAutoHideSensivity, so one event moves the signal by
        // at most one sensitivity unit.
        if (deltaYOffset > abAutoHideSensivity) deltaYOffset = abAutoHideSensivity;
        else if (deltaYOffset < -abAutoHideSensivity) deltaYOffset = -abAutoHideSensivity;


        // Math.signum of zero makes the product 0, so a zero step or a zero signal adds up instead
        // of resetting.
        if (Math.signum(deltaYOffset) * Math.signum(abAutoHideSignal) < 0) {
            // if deltaY and abAutoHideSignal have different signs, just reset the signal
            abAutoHideSignal = deltaYOffset;
        } else {
            // otherwise add up both signals so we can check for sensitivity
            abAutoHideSignal += deltaYOffset;
        }

        // The bar shows while newTop is above abAutoHideMinY, whatever the direction, or once the
        // accumulated upward signal reaches the sensitivity. Otherwise it hides.
        boolean shouldBeVisible = newTop < abAutoHideMinY || abAutoHideSignal <= -abAutoHideSensivity;

        autoShowOrHideActionBar(shouldBeVisible);
    }

    /**
     * Animations restart only on an actual change, which keeps abShown in step with what was last
     * animated.
     */
    protected void autoShowOrHideActionBar(boolean show) {
        if (show == abShown) return; // no change

        abShown = show;
        onActionBarAutoShowOrHide(show);
    }

    protected void onActionBarAutoShowOrHide(final boolean shown) {
        // Cancels a running colour animation so that a quick hide/show reversal does not leave two
        // animators running.
        if (statusBarColorAnimator != null) {
            statusBarColorAnimator.cancel();
        }

        // Color.BLACK & 0xff000000 is opaque black, 0xff000000. Showing fades from black to
        // statusBarColor and hiding does the reverse, over 250 ms.
        statusBarColorAnimator = ObjectAnimator.ofInt(getWindow(), "statusBarColor",
                shown ? (Color.BLACK & 0xff000000) : statusBarColor,
                shown ? statusBarColor : (Color.BLACK & 0xff000000)
        ).setDuration(250);
        statusBarColorAnimator.setEvaluator(new ArgbEvaluator());
        statusBarColorAnimator.start();

        ArrayList<Animator> translationAnimators = new ArrayList<>();

        for (final View view : hideableHeaderViews) {
            AnimatorListenerAdapter animatorListener = new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    view.setLayerType(View.LAYER_TYPE_NONE,null);
                }
            };

            // Showing moves each registered view to y = 0. Hiding moves it up by the action bar
            // size so it slides out above the screen.
            if (shown) {
                ObjectAnimator translateAnimator = ObjectAnimator.ofFloat(view, "y", 0);
                translationAnimators.add(translateAnimator);
            } else {
                ObjectAnimator translateAnimator = ObjectAnimator.ofFloat(view, "y", -UIUtils.getLongAttribValue(this,android.R.attr.actionBarSize));
                translationAnimators.add(translateAnimator);
            }
        }

        // All header views move together over 300 ms. With no registered views, an empty set is
        // started.
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(translationAnimators);
        animatorSet.setDuration(300);
        animatorSet.start();
    }
}
