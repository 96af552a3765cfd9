/*
 * Lays one pager index space over two tab lists: positions below the live profile's tab count map
 * to live tabs, and the rest map to profile tabs shifted down by that count. getItem and
 * getPageTitle both recompute the count, so they always agree on the split.
 */
package com.telrozo.core.ui.player;

import android.app.Fragment;
import android.app.FragmentManager;
import android.support.v13.app.FragmentStatePagerAdapter;

import com.telrozo.core.data.PlayerProfile;
import com.telrozo.core.data.PlayerProfileLive;

/**
 * One PlayerProfileFragment per tab: the live profile's tabs first (when there is one), then the
 * profile's. A state adapter, so each new adapter makes new fragments.
 */
public class PlayerFragmentAdapter extends FragmentStatePagerAdapter {

    public static final int TYPE_PROFILE = 1;
    public static final int TYPE_LIVE = 2;

    private PlayerProfile playerProfile;
    private PlayerProfileLive playerProfileLive;

    public PlayerFragmentAdapter(FragmentManager fm, PlayerProfile playerProfile, PlayerProfileLive playerProfileLive) {
        super(fm);
        this.playerProfile = playerProfile;
        this.playerProfileLive = playerProfileLive;
    }

    private int getLiveCount() {
        // A null live profile gives 0, so every page comes from the plain profile.
        return playerProfileLive != null ? playerProfileLive.getPlayerProfileData().getTabs().size() : 0;
    }

    @Override
    public Fragment getItem(int position) {
        int liveCount = getLiveCount();
        if (position < liveCount) {
            // The second argument is the pager position and the third is the index inside the live
            // tabs; here they are equal.
            return PlayerProfileFragment.newInstance(TYPE_LIVE, position, position);
        }
        // With 3 live tabs, position 4 is profile tab 1.
        return PlayerProfileFragment.newInstance(TYPE_PROFILE, position, position - liveCount);
    }

    @Override
    public int getCount() {
        // playerProfile has to be non-null, unlike the live profile.
        return getLiveCount() + playerProfile.getPlayerProfileData().getTabs().size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        int liveCount = getLiveCount();
        if (position < liveCount) {
            return playerProfileLive.getPlayerProfileData().getTabs().get(position).getTitle();
        }
        return playerProfile.getPlayerProfileData().getTabs().get(position - liveCount).getTitle();
    }
}
