/*
 * Shows one team's per-player statistics as a flat RecyclerView list, built from the live match's
 * multi-group stats table. Position 0 is a home/away switcher header. After it, each group gives
 * one title row followed by one row per player of the selected team. setupMode picks the team and
 * recounts rows, and each position gets its own view type. Because of that, onCreateViewHolder
 * builds every row in full from the position alone, and binding does nothing.
 */
package com.telrozo.core.ui.match;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telrozo.core.SMApplicationCore;
import com.telrozo.core.data.Match;
import com.telrozo.core.data.Player;
import com.telrozo.core.data.types.LiveMatchOld;
import com.telrozo.core.util.Utils;

import java.util.HashMap;
import java.util.List;

import rugby.worldcup.live.R;

import timber.log.Timber;

public class MatchLineUpsStatsListAdapter extends RecyclerView.Adapter {

    /**
     * Groups are shared by both teams; each group filters its player ids by team id through
     * getPlayers.
     */
    private List<LiveMatchOld.LiveMatchLineUpsStatsTableMultiGroup> groups;
    /**
     * Per-player stat values, keyed by the player id string that rows show.
     */
    private HashMap<String, LiveMatchOld.LiveMatchLineUpsStatsTableMultiPlayer> players;
    /**
     * Group title rows plus player rows, excluding the switcher header that getItemCount adds.
     */
    private int count;
    private String teamId;
    /**
     * Either 0 (home) or 100000 (away); it also offsets every view type so the two teams' types
     * never collide.
     */
    private int mode;
    private String homeId;
    private String awayId;

    public MatchLineUpsStatsListAdapter(Match match) {
        groups = match.getLiveMatch().getLineupsStatsTableMulti().getGroups();
        players = match.getLiveMatch().getLineupsStatsTableMulti().getPlayers();

        homeId = String.valueOf(match.getH());
        awayId = String.valueOf(match.getA());
        setupMode(0);
    }

    private void setupMode(int mode) {
        this.mode = mode;
        // Any mode other than 0 selects the away team.
        teamId = mode == 0 ? homeId : awayId;
        count = calculateCount(groups);
        // Home types occupy 0..count and away types start at 100000, so more items would make the
        // two ranges overlap.
        if (count >= 100000) {
            throw new RuntimeException("Items count count be more than 100000");
        }
    }

    /**
     * Example: groups A with 2 players and B with 3 for this team give 2 titles + 5 players = 7.
     */
    private int calculateCount(List<LiveMatchOld.LiveMatchLineUpsStatsTableMultiGroup> groups) {
        try {
            int count = groups.size();
            for (LiveMatchOld.LiveMatchLineUpsStatsTableMultiGroup group : groups) {
                count += Utils.isEmpty(group.getPlayers(teamId)) ? 0 : group.getPlayers(teamId).size();
            }
            return count;
        } catch (Exception ex) {

        }
        // Any exception while counting leaves only the switcher header visible.
        return 0;
    }

    /**
     * Position here excludes the switcher header. With A(2 players) and B(3): 0 is A, 1..2 are A's
     * players, 3 is B, 4..6 are B's players. For position 2, A has 2 <= 0+2, so A's players[2-0-1]
     * = players[1] is returned.
     */
    public Object getItem(int position) {
        int item_count = 0;
        for (LiveMatchOld.LiveMatchLineUpsStatsTableMultiGroup group : groups) {
            if (position == item_count) {
                return group;
            }
            List<Integer> players = group.getPlayers(teamId);
            int groupItemCount = players != null ? players.size() : 0;

            // Positions item_count+1 .. item_count+groupItemCount are this group's player rows.
            if (position <= item_count + groupItemCount) {
                return players.get(position - item_count - 1);
            }
            // Skips the group's title row and its players.
            item_count += groupItemCount + 1;
        }
        // Positions past the end fall through to a non-group object, which onCreateViewHolder
        // treats as a player id.
        return "";
    }

    /**
     * Returns the group owning a position, whether that position is the group's title or one of
     * its players; with A(2) and B(3), position 4 gives B, since 4 > 0+2 and 4 <= 3+3.
     */
    private LiveMatchOld.LiveMatchLineUpsStatsTableMultiGroup getGroup(int position) {
        int item_count = 0;
        for (LiveMatchOld.LiveMatchLineUpsStatsTableMultiGroup group : groups) {
            int groupItemCount = group.getPlayers(teamId) != null ? group.getPlayers(teamId).size() : 0;
            if (position <= item_count + groupItemCount) {
                return group;
            }
            item_count += groupItemCount + 1;
        }
        return null;
    }

    @Override
    public int getItemViewType(int position) {
        // Every position, in each mode, gets a distinct type, so RecyclerView only reuses a holder
        // for the same row of the same team.
        return mode + position;
    }


    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        Timber.d("@99@ count = " + (count + 1));
        // One extra item for the team switcher at position 0.
        return count + 1;
    }

    private View createHeader(ViewGroup parent) {
        Context ctx = parent.getContext();
        View view = LayoutInflater.from(ctx).inflate(R.layout.match_lineups_stats_team_switcher, parent, false);
        Button button1 = (Button) view.findViewById(R.id.radioButton1);
        Button button2 = (Button) view.findViewById(R.id.radioButton2);
        // The switcher is rebuilt after a mode change because the view types change, so the
        // buttons reflect the current mode at creation.
        setupButtonState(button1, button2, mode == 0);
        button1.setText(SMApplicationCore.getInstance().getTeamById(homeId).getNickName());
        button1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Recounts rows for the home team and redraws the list; the new view types force
                // every row to be recreated.
                setupMode(0);
                notifyDataSetChanged();
            }
        });
        button2.setText(SMApplicationCore.getInstance().getTeamById(awayId).getNickName());
        button2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 100000 selects the away team and shifts all view types into the away range.
                setupMode(100000);
                notifyDataSetChanged();
            }
        });

        return view;
    }

    private void setupButtonState(Button button1, Button button2, boolean value) {
        button1.setActivated(value);
        button2.setActivated(!value);
        button1.setTextColor(button1.getResources().getColor(value ? R.color.team_lineup_text_on : R.color.team_lineup_text_off));
        button2.setTextColor(button1.getResources().getColor(value ? R.color.team_lineup_text_off : R.color.team_lineup_text_on));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Undoes the mode offset applied in getItemViewType to recover the adapter position.
        int pos = viewType - mode;
        if (pos == 0) {
            return new ViewHolder(createHeader(parent));
        }
        // Converts an adapter position to a getItem position by skipping the switcher header.
        pos--;
        Context ctx = parent.getContext();
        Object obj = getItem(pos);

        ViewGroup view;

        if (obj instanceof LiveMatchOld.LiveMatchLineUpsStatsTableMultiGroup) {
            view = (ViewGroup) LayoutInflater.from(ctx).inflate(R.layout.match_lineups_stats_header, parent, false);
            TextView text = (TextView) LayoutInflater.from(ctx).inflate(R.layout.match_lineups_stats_header_item, view, false);
            text.setGravity(Gravity.LEFT);
            text.setText(((LiveMatchOld.LiveMatchLineUpsStatsTableMultiGroup) obj).getTitle());
            view.addView(text);
            ((LinearLayout.LayoutParams) text.getLayoutParams()).weight = 40;
            List<LiveMatchOld.LiveMatchLineUpsStatsTableMultiColumn> columns = ((LiveMatchOld.LiveMatchLineUpsStatsTableMultiGroup) obj).getColumns();
            for (LiveMatchOld.LiveMatchLineUpsStatsTableMultiColumn column : columns) {
                text = (TextView) LayoutInflater.from(ctx).inflate(R.layout.match_lineups_stats_header_item, view, false);
                text.setText(column.getTitle());
                view.addView(text);
                ((LinearLayout.LayoutParams) text.getLayoutParams()).weight = 60 / columns.size();
            }
        } else {
            view = (ViewGroup) LayoutInflater.from(ctx).inflate(R.layout.match_lineups_stats_row, parent, false);

            // Player items are ids; the id string keys both the application's player lookup and
            // the players map.
            String id = String.valueOf(obj);
            Player player = SMApplicationCore.getInstance().getPlayerById(id);
            // Needed to know which columns, and in which order, this player's row shows.
            LiveMatchOld.LiveMatchLineUpsStatsTableMultiGroup group = getGroup(pos);

            TextView text = (TextView) LayoutInflater.from(ctx).inflate(R.layout.match_lineups_stats_item, view, false);
            text.setGravity(Gravity.LEFT);
            text.setText(player.getShortName());
            view.addView(text);
            ((LinearLayout.LayoutParams) text.getLayoutParams()).weight = 40;

            if (group != null) {
                // The stats for this player come from the shared table, not from the group.
                LiveMatchOld.LiveMatchLineUpsStatsTableMultiPlayer data = players.get(id);
                for (LiveMatchOld.LiveMatchLineUpsStatsTableMultiColumn column : group.getColumns()) {
                    text = (TextView) LayoutInflater.from(ctx).inflate(R.layout.match_lineups_stats_item, view, false);
                    // Each value is looked up by the column's key and cast to String.
                    String value = (String) data.getValues().get(column.getKey());
                    text.setText(value);
                    view.addView(text);
                    ((LinearLayout.LayoutParams) text.getLayoutParams()).weight = 60 / group.getColumns().size();
                }
            }
        }

        return new ViewHolder(view);
    }

    /**
     * Rows are fully built in onCreateViewHolder, and view types are unique per position, so there
     * is nothing to bind.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(View v) {
            super(v);
        }
    }


}
