/*
 * Keeps the players in SMApplicationCore's loaded player dictionary whose team id equals the id of
 * the "team" extra. It sorts them by full name, ignoring case, and shows each with a thumbnail
 * from PlayerImageManager. The list is built once in onCreate without a loader, so it reflects the
 * dictionary as it stood at that moment.
 */
package com.telrozo.core.ui.team;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.flurry.android.FlurryAgent;
import com.telrozo.core.SMApplicationCore;
import com.telrozo.core.data.Player;
import com.telrozo.core.data.Team;
import com.telrozo.core.image.PlayerImageManager;
import com.telrozo.core.ui.BaseActivity;
import com.telrozo.core.ui.DividerItemDecoration;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import rugby.worldcup.live.R;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * The players of the "team" extra in the loaded player dictionary, by name, each with a photo.
 */
public class TeamPlayersListActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_team_list);
        // Kept local because nothing after onCreate reads the team.
        Team team = getIntent().getParcelableExtra("team");

        setupActionBarToolbar();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(team.getName());
        FlurryAgent.logEvent(getResources().getString(R.string.year) + "-Team-Players");

        List<Player> players = new ArrayList<>();
        for (Player player : SMApplicationCore.getInstance().getPlayers().values()) {
            // Calling equals on the team's id means a player whose team id is null just fails to
            // match.
            if (team.getId().equals(player.getTeamId())) {
                players.add(player);
            }
        }
        Collections.sort(players, new Comparator<Player>() {
            @Override
            public int compare(Player a, Player b) {
                // Ignoring case lets a name starting with "b" sort before one starting with "C".
                return a.getFullName().compareToIgnoreCase(b.getFullName());
            }
        });

        RecyclerView recyclerView = ButterKnife.findById(this, R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
        // The adapter keeps the sorted list by reference.
        recyclerView.setAdapter(new PlayersAdapter(players));
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    /**
     * Binds each player to the shared team_list_item row with a thumbnail and the full name; no
     * click handling is attached to these rows.
     */
    static class PlayersAdapter extends RecyclerView.Adapter<PlayersAdapter.PlayerViewHolder> {

        private final List<Player> players;

        PlayersAdapter(List<Player> players) {
            this.players = players;
        }

        @Override
        public int getItemCount() {
            return players.size();
        }

        @Override
        public PlayerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new PlayerViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.team_list_item, parent, false));
        }

        @Override
        public void onBindViewHolder(PlayerViewHolder holder, int position) {
            Player player = players.get(position);
            // The thumbnail is requested on every bind because holder.image is reused across rows.
            PlayerImageManager.getInstance().loadThumbnail(holder.image, player);
            holder.name.setText(player.getFullName());
        }

        static class PlayerViewHolder extends RecyclerView.ViewHolder {
            final ImageView image;
            final TextView name;

            PlayerViewHolder(View view) {
                super(view);
                image = ButterKnife.findById(view, R.id.img_row);
                name = ButterKnife.findById(view, R.id.txt_row);
            }
        }
    }
}
