/*
 * Shows the live match's per-player stats in a vertical RecyclerView, built from the host's match
 * after the activity is created and again on each MatchLiveLoadedEvent received while resumed.
 * Each refresh sets a new MatchLineUpsStatsListAdapter made from the current match instead of
 * updating the old one.
 */
package com.telrozo.core.ui.match;

import android.app.Fragment;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.flurry.android.FlurryAgent;
import com.telrozo.core.data.Match;
import com.telrozo.core.event.MatchLiveLoadedEvent;

import de.greenrobot.event.EventBus;

import rugby.worldcup.live.R;

/**
 * The players' stats of the live match, one team at a time (MatchLineUpsStatsListAdapter).
 * Rebuilt on MatchLiveLoadedEvent.
 */
public class MatchLineUpsStatsFragment extends Fragment {

    private RecyclerView list;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_match_lineups_stats, container, false);
        list = (RecyclerView) view.findViewById(R.id.list);
        // The layout manager is in place before any adapter is set in updateView.
        list.setLayoutManager(new LinearLayoutManager(getActivity()));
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
        FlurryAgent.logEvent(getResources().getString(R.string.year) + "-Live-Match-Line-Ups-Stats");
    }

    @Override
    public void onPause() {
        EventBus.getDefault().unregister(this);
        super.onPause();
    }

    public void onEventMainThread(MatchLiveLoadedEvent event) {
        updateView();
    }

    private void updateView() {
        // Events can arrive for a detached fragment or a finishing host.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        Match match = ((MatchContainer) getActivity()).getMatch();
        // The adapter needs the feed's lineupsStatsTableMulti.
        if (match.getLiveMatch() != null && match.getLiveMatch().getLineupsStatsTableMulti() != null) {
            // When the data is absent the previously set adapter, if any, stays.
            list.setAdapter(new MatchLineUpsStatsListAdapter(match));
        }
    }
}
