package com.telrozo.core.ui.match;

import android.app.Fragment;
import android.app.FragmentManager;
import android.support.v13.app.FragmentStatePagerAdapter;

import com.telrozo.core.SMApplicationCore;

import rugby.worldcup.live.R;

/**
 * The pages of the live match screen: line-ups on the field, the players' stats, the match stats,
 * the trend, the action timeline and the shots on the field. Each page reads the live match from
 * its MatchContainer. On tablets two pages share the width.
 */
public class MatchLivePagerAdapter extends FragmentStatePagerAdapter {

    private static final int[] TITLES = {R.string.match_title_lineups, R.string.match_title_lineups_stats,
            R.string.match_title_stats, R.string.match_title_trend, R.string.match_title_timeline,
            R.string.match_title_shots};

    private final boolean isTablet;

    public MatchLivePagerAdapter(FragmentManager fm, boolean isTablet) {
        super(fm);
        this.isTablet = isTablet;
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                // On tablets the even pages are the left ones (position type 0), the odd the right.
                return MatchLineUpsFieldFragment.newInstance(1, position % 2);
            case 1:
                return new MatchLineUpsStatsFragment();
            case 2:
                return MatchFeedItemsFragment.newInstance(MatchFeedItemsFragment.TYPE_STATS);
            case 3:
                return MatchFeedItemsFragment.newInstance(MatchFeedItemsFragment.TYPE_TREND);
            case 4:
                return new MatchActionTimelineFragment();
            default:
                return new MatchActionFieldFragment();
        }
    }

    @Override
    public int getCount() {
        return TITLES.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return SMApplicationCore.getInstance().getString(TITLES[position]);
    }

    @Override
    public float getPageWidth(int position) {
        return isTablet ? 0.5f : 1.0f;
    }
}
