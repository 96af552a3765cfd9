package com.telrozo.core.ui.match;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;

import com.telrozo.core.data.Match;
import com.telrozo.core.data.types.LiveMatchOld;

/**
 * What a match screen's layout does for its BaseMatchActivity: the content view, header, title,
 * pager and tabs, empty views and the shot overlay.
 */
public interface MatchPresenter {

    void onCreate(Bundle savedInstanceState);

    void onResume();

    void onPause();

    void onDestroy();

    void setupViewPager(PagerAdapter adapter);

    void setupMatchData();

    void setupLiveMatchData();

    void setupLiveMatchHeader();

    void setupHeader();

    void setTitle(String title);

    void setupTitle();

    void setupMatchPreviewEmptyView();

    void setupMatchLiveEmptyView();

    void updateMatch(Match match);

    void setupActionBarToolbar();

    /**
     * Shows the event over the header and locks paging until its done button is tapped.
     */
    void animateShotHeader(LiveMatchOld.Event event);
}
