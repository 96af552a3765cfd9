/*
 * One fragment class serves six page kinds, chosen by an int that newInstance stores in the
 * arguments and onActivityCreated reads back into type. getItems maps that type to one list, taken
 * from the live or the preview part of the host's Match, and updateView rebuilds the container
 * with one row per item through FeedItemDisplayFragment, colouring the rows with the teams' base
 * colours. Every instance registers for MatchLiveLoadedEvent while resumed and rebuilds on each,
 * whatever its type.
 */
package com.telrozo.core.ui.match;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.flurry.android.FlurryAgent;
import com.telrozo.core.SMApplicationCore;
import com.telrozo.core.data.Match;
import com.telrozo.core.data.Team;
import com.telrozo.core.data.types.VisualStatStyles;
import com.telrozo.core.event.MatchLiveLoadedEvent;
import com.telrozo.core.ui.FeedItemDisplayFragment;
import com.telrozo.core.util.UIUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

import rugby.worldcup.live.R;

/**
 * A match page of feed items, drawn through FeedItemDisplayFragment: the match stats or the trend
 * of the live match (refreshed on MatchLiveLoadedEvent), or one section of the preview.
 */
public class MatchFeedItemsFragment extends Fragment {

    /**
     * Types 1 and 2 are the live pages (isLive); 3 to 6 come from the preview. None of them is 0,
     * which MatchPreviewPagerAdapter keeps for its line-ups page.
     */
    public static final int TYPE_STATS = 1;
    public static final int TYPE_TREND = 2;
    public static final int TYPE_PREVIEW = 3;
    public static final int TYPE_HEAD_TO_HEAD = 4;
    public static final int TYPE_HISTORY = 5;
    public static final int TYPE_KPIS = 6;

    private LinearLayout feedContainer;
    /**
     * Remains 0 until onActivityCreated; onResume comes later, so its isLive check sees the real
     * type.
     */
    private int type;

    public static MatchFeedItemsFragment newInstance(int type) {
        MatchFeedItemsFragment f = new MatchFeedItemsFragment();
        Bundle bundle = new Bundle();
        // The key has to match the one read in onActivityCreated.
        bundle.putInt("feed_type", type);
        f.setArguments(bundle);
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_match_feed_items, container, false);
        feedContainer = (LinearLayout) view.findViewById(R.id.feed_item_container);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Read from the arguments, which the framework restores, so a recreated fragment keeps its
        // type.
        type = getArguments().getInt("feed_type");
        updateView();
    }

    @Override
    public void onResume() {
        super.onResume();
        EventBus.getDefault().register(this);
        // Stats and trend are both logged under the stats name; every preview type shares the
        // preview name.
        FlurryAgent.logEvent(getResources().getString(R.string.year) + (isLive() ? "-Live-Match-Stats" : "-Match-Preview"));
    }

    @Override
    public void onPause() {
        EventBus.getDefault().unregister(this);
        super.onPause();
    }

    public void onEventMainThread(MatchLiveLoadedEvent event) {
        updateView();
    }

    private boolean isLive() {
        return type == TYPE_STATS || type == TYPE_TREND;
    }

    private ArrayList<VisualStatStyles.BaseFeedItem> getItems(Match match) {
        if (isLive()) {
            if (match.getLiveMatch() == null) {
                // null tells updateView to leave the current rows as they are.
                return null;
            }
            return type == TYPE_STATS ? match.getLiveMatch().getStatsTable() : match.getLiveMatch().getMatchTrend();
        }
        if (match.getPreviewMatch() == null) {
            return null;
        }
        switch (type) {
            case TYPE_HEAD_TO_HEAD:
                return match.getPreviewMatch().getHeadToHead();
            case TYPE_HISTORY:
                return match.getPreviewMatch().getHistory();
            case TYPE_KPIS:
                return match.getPreviewMatch().getKpis();
            // Covers TYPE_PREVIEW and any value not listed, so an unknown type shows the preview.
            default:
                return match.getPreviewMatch().getPreview();
        }
    }

    private void updateView() {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        Match match = ((MatchContainer) getActivity()).getMatch();
        ArrayList<VisualStatStyles.BaseFeedItem> items = getItems(match);
        if (items == null) {
            return;
        }
        // Cleared before rebuilding, so repeated live events don't stack duplicate rows.
        feedContainer.removeAllViews();

        // Home on the left, away on the right.
        Team teamHome = ((TeamContainer) getActivity()).getTeamHome();
        Team teamAway = ((TeamContainer) getActivity()).getTeamAway();
        // A missing team passes a null colour on to the row builder.
        String colourHome = teamHome != null ? teamHome.getTeamBaseColor() : null;
        String colourAway = teamAway != null ? teamAway.getTeamBaseColor() : null;
        // At density 3.0 on a 1080px screen, 80dp is 240px, which leaves rows of 840px.
        int rowWidth = SMApplicationCore.getScreenWidth() - UIUtils.getPixelsForDip(getActivity(), 80);

        // The index also marks the first row (i == 0); if item 0 is null, no row gets that flag.
        for (int i = 0; i < items.size(); i++) {
            VisualStatStyles.BaseFeedItem item = items.get(i);
            if (item != null) {
                // A player row of the live match opens the player's profile within the match.
                View row = FeedItemDisplayFragment.getInstance().getViewForFeedItem(getActivity(), feedContainer, item,
                        isLive() ? match : null, false, rowWidth, false, i == 0, colourHome, colourAway);
                if (row != null) {
                    // Items the row builder returns no view for are left out.
                    feedContainer.addView(row);
                }
            }
        }
    }
}
