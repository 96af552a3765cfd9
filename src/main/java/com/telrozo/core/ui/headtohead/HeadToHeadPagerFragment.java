/*
 * Builds the head-to-head screen as a two-page pager whose tabs are handed to HomeActivity. Each
 * page fills two spinners from the application's team or player map. Any selection joins the two
 * chosen ids into a pair key, which restarts that page's loader on the stored record and starts
 * HeadToHeadSyncService for the same key. When the loader delivers, the page's table container is
 * rebuilt from the record's stat tables. The adapter and showPair share shownIds: a page's entry
 * is cleared when the page is destroyed and is checked before every load.
 */
package com.telrozo.core.ui.headtohead;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;

import butterknife.ButterKnife;

import com.flurry.android.FlurryAgent;
import com.getbase.android.db.loaders.CursorLoaderBuilder;
import com.telrozo.core.SMApplicationCore;
import com.telrozo.core.data.HeadToHeadPlayer;
import com.telrozo.core.data.HeadToHeadTeam;
import com.telrozo.core.data.Player;
import com.telrozo.core.data.Team;
import com.telrozo.core.data.types.VisualStatStyles;
import com.telrozo.core.service.HeadToHeadSyncService;
import com.telrozo.core.ui.FeedItemDisplayFragment;
import com.telrozo.core.ui.HomeActivity;
import com.telrozo.core.ui.SideMenuFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import rugby.worldcup.live.R;

/**
 * Head to head: a teams page and a players page. Each page picks two of the loaded teams (or
 * players) and shows the stat tables of that pair, synced by HeadToHeadSyncService under the ids
 * "<left>-<right>".
 */
public class HeadToHeadPagerFragment extends Fragment implements SideMenuFragment {

    /**
     * These values also serve as the pager positions, the indexes into shownIds and the loader
     * ids, so the two pages never share a loader or a key slot.
     */
    private static final int TEAMS = 0;
    private static final int PLAYERS = 1;

    private ViewPager pager;
    /**
     * The ids of the pair each page shows, so a repeated selection of the same pair is not synced
     * again.
     */
    private final String[] shownIds = new String[2];

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_view_pager, container, false);
        pager = ButterKnife.findById(view, R.id.pager);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        FlurryAgent.logEvent(getResources().getString(R.string.year) + "-Head-To-Head");
        setupActionBarMode();

        // The pages are plain views, not fragments. With two pages and the pager's default
        // offscreen limit of one, both pages stay built once the pager is shown.
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return 2;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return getString(position == TEAMS ? R.string.teams : R.string.players);
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View page = createPage(container, position);
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
                // Clearing the page's key means a rebuilt page loads and syncs again, even if its
                // spinners come back on the same pair.
                shownIds[position] = null;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }
        });
        ((HomeActivity) getActivity()).setupTabLayout(pager, true, true);
    }

    @Override
    public void setupActionBarMode() {
        // Setting the standard navigation mode clears any list or tab navigation that another
        // screen may have left in the shared action bar.
        ActionBar ab = ((AppCompatActivity) getActivity()).getSupportActionBar();
        ab.setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
        ab.setTitle(R.string.head_to_head);
    }

    /**
     * Both spinners list the same names, sorted; the right one starts on the second, so the page
     * opens on a pair.
     */
    private View createPage(ViewGroup container, final int page) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.head_to_head_page, container, false);
        final Spinner left = ButterKnife.findById(view, R.id.left_choice);
        final Spinner right = ButterKnife.findById(view, R.id.right_choice);
        final LinearLayout tables = ButterKnife.findById(view, R.id.feed_item_container);

        // name -> id, sorted by name
        TreeMap<String, String> choices = new TreeMap<>();
        // If no map is loaded yet, the spinners stay empty and no pair is loaded.
        if (page == TEAMS && SMApplicationCore.getInstance().getTeams() != null) {
            for (Team team : SMApplicationCore.getInstance().getTeams().values()) {
                // Names are the map keys, so the spinners list them alphabetically. If two entries
                // share a name, only the id put last is kept.
                choices.put(team.getName(), team.getId());
            }
        } else if (page == PLAYERS && SMApplicationCore.getInstance().getPlayers() != null) {
            for (Player player : SMApplicationCore.getInstance().getPlayers().values()) {
                choices.put(player.getFullName(), player.getId());
            }
        }
        // ids are in the same sorted order as the names, so one spinner position indexes both
        // lists.
        final List<String> ids = new ArrayList<>(choices.values());

        ArrayAdapter<String> adapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_item,
                new ArrayList<>(choices.keySet()));
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        left.setAdapter(adapter);
        right.setAdapter(adapter);
        if (ids.size() > 1) {
            // With at least two choices, the right spinner starts on the second name, so the first
            // pair shown has two different entries. For example, names A, B, C open on A against
            // B.
            right.setSelection(1);
        }

        AdapterView.OnItemSelectedListener listener = new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Both spinners share this listener, and each reports its initial selection, so
                // the same key can arrive twice; showPair drops the repeat. The key is the left
                // id, a dash, then the right id: ids 12 and 7 give "12-7", while "7-12" is a
                // separate key with its own stored record.
                showPair(page, ids.get(left.getSelectedItemPosition()) + "-" + ids.get(right.getSelectedItemPosition()), tables);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        };
        left.setOnItemSelectedListener(listener);
        right.setOnItemSelectedListener(listener);
        return view;
    }

    /**
     * Loads the stored tables of the pair (loader id = page; restarting it drops the previous
     * pair) and syncs them; the loader shows them again once the sync has stored them.
     */
    private void showPair(int page, String pairIds, LinearLayout tables) {
        if (pairIds.equals(shownIds[page])) {
            return;
        }
        shownIds[page] = pairIds;

        Bundle args = new Bundle();
        args.putString("ids", pairIds);
        if (page == TEAMS) {
            // restartLoader with the page as id discards the loader of this page's previous pair.
            // The new callback holds this page's container, so results land on the page that asked
            // for them.
            getLoaderManager().restartLoader(page, args, new TeamsLoaderCallback(tables));
        } else {
            getLoaderManager().restartLoader(page, args, new PlayersLoaderCallback(tables));
        }

        // The players flag tells the service which of the two record kinds the key refers to. The
        // service is started for every new key, whether or not a stored record already exists.
        Intent intent = new Intent(getActivity(), HeadToHeadSyncService.class);
        intent.putExtra("ids", pairIds);
        intent.putExtra("players", page == PLAYERS);
        getActivity().startService(intent);
    }

    /**
     * Replaces the page's rows with the pair's tables; a pair not synced (yet) shows none.
     */
    private void showTables(LinearLayout container, List<VisualStatStyles.BaseFeedItem> statTables) {
        // Old rows are removed first, so a null list leaves the page empty instead of showing the
        // previous pair's tables.
        container.removeAllViews();
        if (statTables == null) {
            return;
        }
        // The row width is the screen width less 80 density-independent pixels. For example, a
        // screen 1080 px wide at density 2.0 gives 1080 - 160 = 920 px.
        int rowWidth = SMApplicationCore.getScreenWidth() - ((int) (80 * SMApplicationCore.getScreenDensity()));
        for (int i = 0; i < statTables.size(); i++) {
            // The eighth argument is true only for the first table (i == 0). Tables for which the
            // factory returns null add no row.
            View row = FeedItemDisplayFragment.getInstance().getViewForFeedItem(getActivity(), container, statTables.get(i),
                    null, false, rowWidth, false, i == 0, null, null);
            if (row != null) {
                container.addView(row);
            }
        }
    }

    /**
     * Each callback is bound to one page's table container. This callback and
     * PlayersLoaderCallback differ only in the table URI, the key column and the cursor wrapper.
     */
    class TeamsLoaderCallback implements LoaderManager.LoaderCallbacks<HeadToHeadTeam> {
        private final LinearLayout tables;

        TeamsLoaderCallback(LinearLayout tables) {
            this.tables = tables;
        }

        @Override
        public Loader<HeadToHeadTeam> onCreateLoader(int id, Bundle args) {
            // Queries the stored record whose team pair column equals the pair key, and wraps the
            // cursor as a HeadToHeadTeam.
            return CursorLoaderBuilder
                    .forUri(HeadToHeadTeam.Db.CONTENT_URI)
                    .where(HeadToHeadTeam.Db.TEAMS_IDS + "=?", args.getString("ids"))
                    .transform(HeadToHeadTeam.WRAP_CURSOR)
                    .build(getActivity());
        }

        @Override
        public void onLoadFinished(Loader<HeadToHeadTeam> loader, HeadToHeadTeam headToHead) {
            // Runs for each delivery of this loader, so the page shows whatever record the loader
            // holds for the current pair.
            showTables(tables, headToHead.getStatTables());
        }

        @Override
        public void onLoaderReset(Loader<HeadToHeadTeam> loader) {

        }
    }

    class PlayersLoaderCallback implements LoaderManager.LoaderCallbacks<HeadToHeadPlayer> {
        private final LinearLayout tables;

        PlayersLoaderCallback(LinearLayout tables) {
            this.tables = tables;
        }

        @Override
        public Loader<HeadToHeadPlayer> onCreateLoader(int id, Bundle args) {
            // Runs the same query as for teams, against the player table and its pair column.
            return CursorLoaderBuilder
                    .forUri(HeadToHeadPlayer.Db.CONTENT_URI)
                    .where(HeadToHeadPlayer.Db.PLAYERS_IDS + "=?", args.getString("ids"))
                    .transform(HeadToHeadPlayer.WRAP_CURSOR)
                    .build(getActivity());
        }

        @Override
        public void onLoadFinished(Loader<HeadToHeadPlayer> loader, HeadToHeadPlayer headToHead) {
            showTables(tables, headToHead.getStatTables());
        }

        @Override
        public void onLoaderReset(Loader<HeadToHeadPlayer> loader) {

        }
    }
}
