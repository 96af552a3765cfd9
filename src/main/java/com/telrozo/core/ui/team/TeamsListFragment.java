/*
 * Fills the teams field from SMApplicationCore's team dictionary in onActivityCreated, sorts it by
 * name ignoring case, and binds it to a RecyclerView whose rows show a small flag and the name.
 * The fragment and TeamsAdapter share the same list object, so a tap's position maps straight to
 * the team sent to TeamActivity as the "team" extra. setupActionBarMode sets standard navigation
 * and the teams title.
 */
package com.telrozo.core.ui.team;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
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
import com.telrozo.core.data.Team;
import com.telrozo.core.image.TeamImageManager2;
import com.telrozo.core.ui.DividerItemDecoration;
import com.telrozo.core.ui.RecyclerItemClickListener;
import com.telrozo.core.ui.SideMenuFragment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import rugby.worldcup.live.R;

/**
 * The teams of the loaded dictionary by name, each with its flag. A tap opens the team screen
 * (TeamActivity).
 */
public class TeamsListFragment extends Fragment implements SideMenuFragment, RecyclerItemClickListener.OnItemClickListener {

    /**
     * Handed to TeamsAdapter by reference and only ever cleared and refilled, never replaced, so
     * the adapter and onItemClick always see the same order.
     */
    private final List<Team> teams = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_teams_list, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        FlurryAgent.logEvent(getResources().getString(R.string.year) + "-Teams");
        setupActionBarMode();

        // Clearing first keeps the list from doubling when onActivityCreated runs again on the
        // same fragment instance after its view is recreated.
        teams.clear();
        teams.addAll(SMApplicationCore.getInstance().getTeams().values());
        Collections.sort(teams, new Comparator<Team>() {
            @Override
            public int compare(Team a, Team b) {
                // Ignoring case puts "england" before "Fiji", whereas a plain compareTo would put
                // the uppercase "F" first.
                return a.getName().compareToIgnoreCase(b.getName());
            }
        });

        RecyclerView recyclerView = ButterKnife.findById(getView(), R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), LinearLayoutManager.VERTICAL));
        // Taps are routed to onItemClick on this fragment.
        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(recyclerView, this));
        // Each run installs a new adapter over the refilled list.
        recyclerView.setAdapter(new TeamsAdapter(teams));
    }

    @Override
    public void setupActionBarMode() {
        ActionBar ab = ((AppCompatActivity) getActivity()).getSupportActionBar();
        ab.setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
        ab.setTitle(R.string.teams);
    }

    @Override
    public void onItemClick(RecyclerView parent, View view, int position) {
        Intent intent = new Intent(getActivity(), TeamActivity.class);
        // The whole Team is passed as a Parcelable extra, which TeamActivity reads back with
        // getParcelableExtra.
        intent.putExtra("team", teams.get(position));
        startActivity(intent);
    }

    static class TeamsAdapter extends RecyclerView.Adapter<TeamsAdapter.TeamViewHolder> {

        private final List<Team> teams;

        TeamsAdapter(List<Team> teams) {
            this.teams = teams;
        }

        @Override
        public int getItemCount() {
            return teams.size();
        }

        @Override
        public TeamViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new TeamViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.team_list_item, parent, false));
        }

        @Override
        public void onBindViewHolder(TeamViewHolder holder, int position) {
            Team team = teams.get(position);
            // The flag loader takes an int id, so the string id is parsed here; an id that is not
            // numeric throws NumberFormatException at this point.
            TeamImageManager2.getInstance().loadSmall(holder.image, Integer.parseInt(team.getId()));
            holder.name.setText(team.getName());
        }

        static class TeamViewHolder extends RecyclerView.ViewHolder {
            final ImageView image;
            final TextView name;

            TeamViewHolder(View view) {
                super(view);
                image = ButterKnife.findById(view, R.id.img_row);
                name = ButterKnife.findById(view, R.id.txt_row);
            }
        }
    }
}
