package com.telrozo.core.ui;

import android.support.v4.app.Fragment;

/**
 * Draws feed items (VisualStatStyles) as views.
 */
public class FeedItemDisplayFragment extends Fragment {

    public enum FeedItemType {
        KEY_NUMBER,
        PAST_MATCHES,
        EVENT_LIST,
        TABLE_ROW,
        TEXT_BLOCK,
        BAR_GRAPH_5,
        BAR_GRAPH_2,
        BAR_GRAPH_SPLIT,
        SECTION_HEADER,
        LEFT_RIGHT_TEXT,
        STREAK,
        FORM,
        PLAYER,
        SHOT_CHART,
        BAR_GRAPH_DETAIL,
        ODDS_MATCH,
        RADIAL_GRAPH_1,
        RADIAL_GRAPH_2,
        TREND_GRAPH_2,
        AD,
        NUMBER_GRID_3,
        NUMBER_GRID_2,
        NUMBER_GRID_1,
        EXTERNAL_LINK,
        QUADRANT_GRAPH,
        MATCH_RESULT,
        MATCH_RESULT2,
        SPLIT_2X1,
        SPLIT_2X1_PADDING,
        SECTION_TABLE_3,
        PLAYER_MAP,
        TABLE_HEADER,
        GAUGE,
        LINE_GRAPH,
        RADIAL_MULTI,
        GRAPHS_3
    }
}
