/*
 * Renders one tab of a player profile as a vertical list of feed item rows. The arguments choose
 * which profile, plain or live, and which tab, and the data comes from the host activity, which
 * must implement PlayerProfileContainer. updateViews runs once the activity exists and again on
 * every PlayerLoaded event, each time clearing the old rows and ad views before building new ones.
 * Bus registration opens in onActivityCreated, closes in onPause and is restored in onResume.
 */
package com.telrozo.core.ui.player;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.telrozo.core.SMApplicationCore;
import com.telrozo.core.data.Player;
import com.telrozo.core.data.PlayerProfile;
import com.telrozo.core.data.PlayerProfileLive;
import com.telrozo.core.data.Team;
import com.telrozo.core.data.types.PlayerProfileTabData;
import com.telrozo.core.data.types.VisualStatStyles;
import com.telrozo.core.event.PlayerLoaded;
import com.telrozo.core.ui.FeedItemDisplayFragment;

import de.greenrobot.event.EventBus;

import rugby.worldcup.live.R;

public class PlayerProfileFragment extends Fragment {

    /**
     * Bound in onCreateView and cleared in onDestroyView, so it is only usable while the view
     * exists.
     */
    @Bind(R.id.feed_item_container) LinearLayout feedContainer;
    /**
     * Both are read from the arguments in onActivityCreated; tabIndex must be a valid index into
     * the chosen profile's tab list.
     */
    private int type, tabIndex;
    /**
     * Starts true because onActivityCreated registers before the first onResume; onActivityCreated
     * sets it again when the view is made anew.
     */
    private boolean busRegistered=true;

    /**
     * Builds a fragment whose arguments hold the profile type, pager position and tab index under
     * the keys that onActivityCreated reads.
     */
    public static Fragment newInstance(int type, int page_num, int tab_index) {
        PlayerProfileFragment playerProfileFragment = new PlayerProfileFragment();
        Bundle args = new Bundle();
        args.putInt("profile_type", type);
        args.putInt("pager_position", page_num);
        args.putInt("tab_index", tab_index);
        playerProfileFragment.setArguments(args);
        return playerProfileFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_player_profile, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Running here rather than in onCreateView means getActivity returns the host, which
        // getTabData and updateViews rely on.
        EventBus.getDefault().register(this);
        busRegistered=true;
        type = getArguments().getInt("profile_type");
        tabIndex = getArguments().getInt("tab_index");
        updateViews();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registers again only when onPause has cleared the flag, so the first resume after
        // onActivityCreated does not register twice.
        if(!busRegistered) {
            EventBus.getDefault().register(this);
            busRegistered=true;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
        busRegistered=false;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Runs after the host has stored new profiles and rebuilt its pager, so getTabData sees the
     * new data.
     */
    public void onEventMainThread(PlayerLoaded event) {
        updateViews();
    }

    /**
     * Returns null while the host has not loaded the chosen profile yet, which makes updateViews
     * leave the container as it is.
     */
    private PlayerProfileTabData getTabData() {
        PlayerProfileTabData tabData;
        // type 1 is the player profile, anything else the live profile
        if (type == PlayerFragmentAdapter.TYPE_PROFILE) {
            PlayerProfile profile = ((PlayerProfileContainer) getActivity()).getPlayerProfile();
            tabData = profile != null ? profile.getPlayerProfileData().getTabs().get(tabIndex) : null;
        } else {
            PlayerProfileLive profileLive = ((PlayerProfileContainer) getActivity()).getPlayerProfileLive();
            tabData = profileLive != null ? profileLive.getPlayerProfileData().getTabs().get(tabIndex) : null;
        }
        return tabData;
    }

    /**
     * Each call clears the container and the shared ad views before adding rows, so repeated
     * refreshes never duplicate rows.
     */
    private void updateViews() {
        PlayerProfileTabData tabData = getTabData();
        if (tabData != null) {
            feedContainer.removeAllViews();
            FeedItemDisplayFragment.getInstance().clearAdViews();

            Player player = ((PlayerProfileContainer)getActivity()).getPlayer();
            Team team = SMApplicationCore.getInstance().getTeamById(player.getTeamId());
            String teamColour = null;

            // With no team found, the colour stays null and is passed to every row as is.
            if(team!=null) {
                teamColour = team.getTeamBaseColor();
            }

            for (int i = 0; i < tabData.getTabContent().size(); i++) {
                VisualStatStyles.BaseFeedItem baseFeedItem = tabData.getTabContent().get(i);
                if(baseFeedItem!=null) {
                    // Row width is the screen width less 80 dp in pixels. Example: 1080 px wide at
                    // density 3 gives 1080 - 240 = 840; only the first item gets true for the
                    // first-row flag.
                    View rowView = FeedItemDisplayFragment.getInstance().getViewForFeedItem(getActivity(), feedContainer, baseFeedItem, null, false, SMApplicationCore.getScreenWidth() - ((int) (80 * SMApplicationCore.getScreenDensity())), false, (i == 0), teamColour, teamColour);
                    // Items for which no row view is produced are left out of the list.
                    if (rowView != null) {
                        feedContainer.addView(rowView);
                    }
                }
            }
        }
    }
}
