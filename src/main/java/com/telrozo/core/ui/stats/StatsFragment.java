/*
 * Shows one stat category as a ranked list of players, as one page of the stats pager. Its
 * arguments carry the whole stats set and the index of the format item to show, and onCreateView
 * reads them. setupViews drops players whose value for that item's key is zero, sorts the rest by
 * descending value and hands them to StatsRecyclerAdapter. The list is built only once player data
 * exists in the application core: at onActivityCreated, or when a PlayersLoadedEvent arrives
 * through EventBus. Tapping a row looks the player up by id and opens the profile screen.
 */
package com.telrozo.core.ui.stats;

import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.flurry.android.FlurryAgent;
import com.telrozo.core.SMApplicationCore;
import com.telrozo.core.data.Player;
import com.telrozo.core.data.Stats;
import com.telrozo.core.data.Team;
import com.telrozo.core.data.types.StatPlayer;
import com.telrozo.core.event.PlayersLoadedEvent;
import com.telrozo.core.image.PlayerImageManager;
import com.telrozo.core.image.TeamImageManager2;
import com.telrozo.core.ui.BaseActivity;
import com.telrozo.core.ui.DividerItemDecoration;
import com.telrozo.core.ui.RecyclerItemClickListener;
import com.telrozo.core.ui.player.PlayerProfileActivity;
import com.telrozo.core.util.UIUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.StringTokenizer;

import rugby.worldcup.live.R;

import timber.log.Timber;

public class StatsFragment extends Fragment implements RecyclerItemClickListener.OnItemClickListener {

    @Bind(R.id.recyclerView)
    protected RecyclerView recyclerView;

    @Bind(android.R.id.empty)
    protected View emptyView;

    /**
     * Tracks whether this fragment is on the default EventBus; onActivityCreated sets it, and
     * onPause clears it after unregistering.
     */
    boolean busRegistered=false;

    /**
     * Built once by setupViews and kept, so repeated setup reuses the same filtered, sorted list
     * instead of rebuilding it.
     */
    private StatsRecyclerAdapter adapter;

    /**
     * Index into the stats' format items; it picks the title, key and format this page shows.
     */
    private int statsIndex = 0;

    private Stats data;

    /**
     * Number of format items, which is the number of pager pages; getPositionType compares the
     * index against it.
     */
    private int size = 0;

    public static StatsFragment newInstance(Stats data, int statIndex) {
        StatsFragment f = new StatsFragment();

        Bundle args = new Bundle();
        args.putParcelable("stats", data);
        args.putInt("stats_index", statIndex);
        f.setArguments(args);

        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_stats, container, false);
        ButterKnife.bind(this, view);
        data = getArguments().getParcelable("stats");
        statsIndex = getArguments().getInt("stats_index");

        // size must be set before the return below, because getPositionType reads it while the
        // wrapper is built.
        size = data != null ? data.getStatsOld().getFormatItems().size() : 0;

        // Hands UIUtils the page view, the shortened format title (null without data) and the page
        // position type, and returns whatever view it gives back.
        return UIUtils.inflateCardViewWrapperIfTablet(container, view, data != null ? StatsFragmentAdapter.parseTitle(data.getStatsOld()
                .getFormatItems().get(statsIndex).getTitle()) : null, getPositionType(), true);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        EventBus.getDefault().register(this);
        busRegistered=true;

        // The analytics event name carries the unshortened title of this page's format item.
        if (data != null)
            FlurryAgent.logEvent("2012-Stats-" + data.getStatsOld().getFormatItems().get(statsIndex).getTitle());

        // Player details come from the application core. Until they are loaded, the list stays
        // unset, and onEventMainThread builds it when PlayersLoadedEvent arrives.
        if (SMApplicationCore.getInstance().getPlayers() != null){
            setupViews();
        }
        ((BaseActivity) getActivity()).enableActionBarAutoHide(recyclerView);
    }

    // 0 = first page, 1 = last page, 2 = any other page
    private int getPositionType()
    {
        // Index 0 is checked first, so a one-page set (size 1) gives 0. With size 5, index 0 gives
        // 0, index 4 gives 1 and index 2 gives 2.
        int pos = getArguments().getInt("stats_index");
        return pos == 0 ? 0 : pos == size - 1 ? 1 : 2;
    }

    @Override
    public void onResume()
    {
        super.onResume();
        
        if(!busRegistered)
            EventBus.getDefault().register(this);

    }

    @Override
    public void onPause()
    {
        super.onPause();
        // While paused the fragment is off the bus, so events posted then are not delivered to it.
        EventBus.getDefault().unregister(this);

        busRegistered=false;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields so no views are held after the view is destroyed; the
        // adapter field is kept.
        ButterKnife.unbind(this);

    }


    /**
     * EventBus calls this on the main thread for each PlayersLoadedEvent while registered, so
     * touching views here is allowed.
     */
    public void onEventMainThread(PlayersLoadedEvent event){
        setupViews();
    }

    private void setupViews(){
        // Without stats, only the empty view is shown and the list gets no adapter.
        if (data == null) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            long timeFragmentStarted = SystemClock.elapsedRealtime();
            if (adapter == null) {
                ArrayList<StatPlayer> playerList = new ArrayList<>();
                String key = data.getStatsOld().getFormatItems().get(statsIndex).getKey();
                for (StatPlayer player : data.getStatsOld().getPlayers()) {
                    int statTypeValue = player.getStatAsInteger(key);
                    // Players whose value for this key is 0 are left out, so the ranking lists
                    // only players who recorded the stat.
                    if (statTypeValue != 0) {
                        playerList.add(player);
                    }
                }

                PlayerStatComparator comparator = new PlayerStatComparator(key);
                // Collections.sort is stable, so players with equal values keep their order from
                // getPlayers().
                Collections.sort(playerList, comparator);

                // The adapter gets the item's format string for the secondary column and its key
                // for the value column.
                adapter = new StatsRecyclerAdapter(playerList, data.getStatsOld().getFormatItems().get(statsIndex).getStatFormat(), data.getStatsOld()
                        .getFormatItems().get(statsIndex).getKey());
            }
            // An adapter with no players shows the empty view; otherwise the empty view is hidden.
            emptyView.setVisibility(adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);

            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(recyclerView, this));
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            recyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), LinearLayoutManager.VERTICAL));
            recyclerView.setAdapter(adapter);
            // When a row is recycled its flag bitmap is cleared, so a reused row does not keep the
            // previous player's flag.
            recyclerView.setRecyclerListener(new RecyclerView.RecyclerListener() {
                @Override
                public void onViewRecycled(RecyclerView.ViewHolder holder) {
                    ((StatsRecyclerAdapter.StatsViewHolder) holder).teamFlag.setImageBitmap(null);
                }
            });
            // Logs how many milliseconds setup took, measured with elapsedRealtime.
            Timber.d("@@@@ fragment setupViews" + (SystemClock.elapsedRealtime() - timeFragmentStarted));
        }
    }

    /**
     * Returns the team's jumper text colour hex, or null when the team map is not loaded or has no
     * entry for teamId.
     */
    private String getTeamJumperTextColor(String teamId){
        HashMap<String, Team> teamHashmap = SMApplicationCore.getInstance().getTeams();
        String returnValue = null;
        if (teamHashmap != null){
            Team team = teamHashmap.get(teamId);
            if (team != null){
                returnValue = team.getJumperTextColorHex();
            }
        }
        return returnValue;
    }

    @Override
    public void onItemClick(RecyclerView parent, View view, int position) {
        Intent newIntent = new Intent(getActivity().getApplicationContext(), PlayerProfileActivity.class);
        // Position indexes the sorted, filtered list. Players are keyed by the string form of
        // their id. A row whose player is not in the map opens nothing.
        int pid = adapter.getItem(position).getPlayerId();
        Player player = SMApplicationCore.getInstance().getPlayerById(String.valueOf(pid));
        if (player == null)
            return;
        newIntent.putExtra("player", player);
        // The colour may be null; it is put in the intent either way.
        newIntent.putExtra("team_jumper_text_color", getTeamJumperTextColor(player.getTeamId()));
        getActivity().startActivity(newIntent);
    }

    /**
     * Orders players by descending integer value for sortKey; equal values compare as 0.
     */
    private static class PlayerStatComparator implements Comparator<StatPlayer> {
        private String sortKey;

        public PlayerStatComparator(String sortKey) {
            this.sortKey = sortKey;
        }

        @Override
        public int compare(StatPlayer p1, StatPlayer p2) {
            int p1v = p1.getStatAsInteger(sortKey);
            int p2v = p2.getStatAsInteger(sortKey);

            // For example, values 12 and 7 give -1, so the player with 12 is placed first.
            return p1v > p2v ? -1 : p2v > p1v ? 1 : 0;
        }
    }

    /**
     * Binds the ranked players to rows, and a row's adapter position plus one is shown as its
     * rank.
     */
    public static class StatsRecyclerAdapter extends RecyclerView.Adapter {

        /**
         * Holds the list exactly as passed in; getItem and onItemClick index into it by adapter
         * position.
         */
        private List<StatPlayer> items;
        /**
         * Format string for the secondary text, split on '@' by placeKeyValueInString.
         */
        private String statsFormat;
        /**
         * Stat key shown in the value column and used as the numerator when averaging.
         */
        private String currentStat;

        public StatsRecyclerAdapter(ArrayList<StatPlayer> playerList, String statsFormat, String stat) {
            this.items = playerList;
            this.statsFormat = statsFormat;
            this.currentStat = stat;
        }

        @Override
        public int getItemCount() {
            return items == null ? 0 : items.size();
        }

        public StatPlayer getItem(int position) {
            return items.get(position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            return new StatsViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.sm_stats_list_item, viewGroup, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

            StatsViewHolder viewHolder = (StatsViewHolder) holder;

            // Player details are looked up in the core's player map by the string form of this
            // row's player id.
            int pid = getItem(position).getPlayerId();

            HashMap<String,Player> playerDict = SMApplicationCore.getInstance().getPlayers();

            Player player = playerDict.get(String.valueOf(pid));
            // A known player gets a flag, team name, full name and photo; an unknown one gets flag
            // id 0 and blank names.
            if (player != null){
                // Team ids are held as strings, so parseInt needs a numeric id here.
                TeamImageManager2.getInstance().loadSmall(viewHolder.teamFlag, Integer.parseInt(player.getTeamId()));
                HashMap<String, Team> teams = SMApplicationCore.getInstance().getTeams();
                // The team name is set only when the team map is loaded; a team missing from it
                // shows an empty name.
                if (teams != null){
                    Team team = teams.get(player.getTeamId());
                    viewHolder.teamName.setText(team != null ? team.getName() + "" : "");
                    if (team != null){
                        team.getJumperTextColorHex();
                    }
                }
                viewHolder.playerName.setText(player.getFullName());
                PlayerImageManager.getInstance().loadThumbnail(viewHolder.player, player);
            } else {
                TeamImageManager2.getInstance().loadSmall(viewHolder.teamFlag, 0);
                viewHolder.teamName.setText("");
                viewHolder.playerName.setText("");
            }
            // Ranks from 100 up use a smaller text size so three digits fit; position 99 shows
            // rank 100 at size 12.
            viewHolder.rank.setTextSize(position + 1 >= 100 ? 12 : 16);
            viewHolder.rank.setText((position + 1) + "");

            // aveValue shows text built from the format string, while statValue shows the raw
            // integer for the current key.
            viewHolder.aveValue.setText(placeKeyValueInString(getItem(position), statsFormat, currentStat));
            viewHolder.statValue.setText(getItem(position).getStatAsInteger(currentStat) + "");
        }

        /**
         * Builds the secondary text, and a null or empty format gives "". If the first '@' token
         * is not avg, the format must read text@key@text. The result is then the leading text, the
         * player's value for that key as a string, and the trailing text. A leading avg instead
         * divides the current stat by the gm value, rounded to two decimals.
         */
        public static String placeKeyValueInString(StatPlayer player, String format, String keyToLookUp) {
            String statText = "";

            if (format != null && !format.equals("")) {
                // StringTokenizer drops empty tokens, so the text before and after the key must
                // both be non-empty for the three reads to line up; with too few tokens, nextToken
                // throws NoSuchElementException.
                StringTokenizer st = new StringTokenizer(format, "@");

                String leadingText = st.nextToken();

                if (!leadingText.equalsIgnoreCase("avg")) {
                    String k = st.nextToken();
                    String trailingText = st.nextToken();
                    String kValue = player.getStatAsString(k);

                    statText = leadingText + kValue + trailingText;
                } else {

                    int val = player.getStatAsInteger(keyToLookUp);

                    int gm = player.getStatAsInteger("gm");

                    float result = (float) val / (float) gm;

                    // Rounds to two decimals: val 7 and gm 3 give 2.3333, then 233, then 2.33,
                    // shown as avg. 2.33.
                    result = Math.round(result * 100) / (float) 100;

                    statText = "avg. " + result;
                }
            }

            return statText;
        }

        /**
         * One row's views, bound by id with ButterKnife in the constructor and read by
         * onBindViewHolder and the recycle listener.
         */
        public class StatsViewHolder extends RecyclerView.ViewHolder {
            @Bind(R.id.team_flag)
            ImageView teamFlag;
            @Bind(R.id.player_name)
            TextView playerName;
            @Bind(R.id.team_name)
            TextView teamName;
            @Bind(R.id.stat_value)
            TextView statValue;
            @Bind(R.id.ave_value)
            TextView aveValue;

            @Bind(R.id.rank)
            TextView rank;

            @Bind(R.id.player_image)
            ImageView player;

            public StatsViewHolder(View v) {
                super(v);
                ButterKnife.bind(this, v);
            }

        }
    }

}
