package com.telrozo.core.ui.match;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.flurry.android.FlurryAgent;
import com.telrozo.core.data.Match;
import com.telrozo.core.data.types.LiveMatchOld;
import com.telrozo.core.event.MatchLiveLoadedEvent;
import com.telrozo.core.event.MatchShotDoneEvent;
import com.telrozo.core.ui.ShotDotView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

import rugby.worldcup.live.R;

/**
 * The action field of the live match: a dot per shot on the pitch, placed by its x/y fractions.
 * Tapping a dot shows its event over the header (the presenter locks paging) and fades the other
 * dots until the header's done button posts MatchShotDoneEvent.
 */
public class MatchActionFieldFragment extends Fragment {

    private FrameLayout field;
    private ArrayList<ShotDotView> dots = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_match_action_field, container, false);
        field = (FrameLayout) view.findViewById(R.id.shots_field);
        // Dots are placed once the field has its size, and again whenever it is laid out.
        field.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                placeDots();
            }
        });
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        updateView();
    }

    @Override
    public void onResume() {
        super.onResume();
        EventBus.getDefault().register(this);
        FlurryAgent.logEvent(getResources().getString(R.string.year) + "-Live-Match-Shots");
    }

    @Override
    public void onPause() {
        EventBus.getDefault().unregister(this);
        super.onPause();
    }

    public void onEventMainThread(MatchLiveLoadedEvent event) {
        updateView();
    }

    public void onEventMainThread(MatchShotDoneEvent event) {
        for (ShotDotView dot : dots) {
            dot.setAlpha(1.0f);
        }
    }

    private void updateView() {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        final Match match = ((MatchContainer) getActivity()).getMatch();
        if (match.getLiveMatch() == null || match.getLiveMatch().getActionField() == null) {
            return;
        }
        for (ShotDotView dot : dots) {
            field.removeView(dot);
        }
        dots.clear();

        // The parser sorts the shots by z, so the later ones are drawn on top.
        for (final LiveMatchOld.ActionField.Shot shot : match.getLiveMatch().getActionField().getShots()) {
            final ShotDotView dot = new ShotDotView(getActivity(), shot.getDotColor(), shot.getStyle());
            dot.setTag(shot);
            dot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LiveMatchOld.Event event = match.getLiveMatch().getEvents().get(shot.getEventId());
                    if (event != null) {
                        for (ShotDotView other : dots) {
                            other.setAlpha(other == dot ? 1.0f : 0.3f);
                        }
                        ((BaseMatchActivity) getActivity()).getPresenter().animateShotHeader(event);
                    }
                }
            });
            field.addView(dot, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            dots.add(dot);
        }
    }

    /**
     * Centres each dot on its shot's position, given as fractions of the field's width and height.
     */
    private void placeDots() {
        for (ShotDotView dot : dots) {
            ArrayList<Double> position = ((LiveMatchOld.ActionField.Shot) dot.getTag()).getPosition();
            // Whole numbers come as Integer from the parser, so the values are read through their text.
            double x = Double.parseDouble(String.valueOf(position.get(0)));
            double y = Double.parseDouble(String.valueOf(position.get(1)));
            dot.setX((float) (x * field.getWidth() - dot.getMeasuredWidth() / 2));
            dot.setY((float) (y * field.getHeight() - dot.getMeasuredHeight() / 2));
        }
    }
}
