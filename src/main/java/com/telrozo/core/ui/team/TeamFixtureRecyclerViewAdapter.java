/*
 * Binds each Match to a row showing the formatted date, the home and away names looked up by id in
 * SMApplicationCore's team dictionary, and small flags from TeamImageManager2. The middle field
 * holds the kick-off time or the score, and the status shows the Cs text. getItemCount treats a
 * null list as empty.
 */
package com.telrozo.core.ui.team;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.telrozo.core.SMApplicationCore;
import com.telrozo.core.data.Match;
import com.telrozo.core.image.TeamImageManager2;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

import rugby.worldcup.live.R;

/**
 * Fixture rows: the start date, both teams (flag and name) with the score between them, or the
 * kick-off time for a scheduled match, and the status text. A null list shows no rows.
 */
public class TeamFixtureRecyclerViewAdapter extends RecyclerView.Adapter<TeamFixtureRecyclerViewAdapter.MatchViewHolder> {

    /**
     * The caller's list, kept by reference.
     */
    private final ArrayList<Match> items;

    public TeamFixtureRecyclerViewAdapter(ArrayList<Match> items) {
        this.items = items;
    }

    public Match getItem(int position) {
        return items.get(position);
    }

    @Override
    public int getItemCount() {
        // With a count of zero, the RecyclerView never asks to bind a row, so a null list never
        // reaches onBindViewHolder.
        return items == null ? 0 : items.size();
    }

    @Override
    public MatchViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MatchViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.team_fixture_item, parent, false));
    }

    @Override
    public void onBindViewHolder(MatchViewHolder holder, int position) {
        Match match = items.get(position);
        // The pattern gives the abbreviated day name, the day number, the abbreviated month name
        // and a four-digit year, in the device locale.
        holder.date.setText(new SimpleDateFormat("EEE d MMM yyyy", Locale.getDefault()).format(match.getDateTime()));
        // The int ids from getH and getA are turned into Strings because getTeamById is called
        // with a string key.
        holder.homeName.setText(SMApplicationCore.getInstance().getTeamById(String.valueOf(match.getH())).getName());
        holder.awayName.setText(SMApplicationCore.getInstance().getTeamById(String.valueOf(match.getA())).getName());
        TeamImageManager2.getInstance().loadSmall(holder.homeFlag, match.getH());
        TeamImageManager2.getInstance().loadSmall(holder.awayFlag, match.getA());
        // A scheduled match shows its kick-off time in place of the score.
        if (match.getMs().equalsIgnoreCase("s")) {
            // HH:mm is the 24-hour clock, so a three in the afternoon kick-off shows as 15:00.
            holder.score.setText(new SimpleDateFormat("HH:mm", Locale.getDefault()).format(match.getDateTime()));
        } else {
            // A home score of 23 and an away score of 13 show as "23 - 13".
            holder.score.setText(match.getHs() + " - " + match.getAs());
        }
        holder.status.setText(match.getCs());
    }

    /**
     * The row's views are looked up once, when the holder is created, and reused on every bind.
     */
    static class MatchViewHolder extends RecyclerView.ViewHolder {
        final TextView date;
        final ImageView homeFlag;
        final TextView homeName;
        final TextView score;
        final TextView awayName;
        final ImageView awayFlag;
        final TextView status;

        MatchViewHolder(View view) {
            super(view);
            date = ButterKnife.findById(view, R.id.txt_match_date);
            homeFlag = ButterKnife.findById(view, R.id.img_home_flag);
            homeName = ButterKnife.findById(view, R.id.txt_home_name);
            score = ButterKnife.findById(view, R.id.txt_score);
            awayName = ButterKnife.findById(view, R.id.txt_away_name);
            awayFlag = ButterKnife.findById(view, R.id.img_away_flag);
            status = ButterKnife.findById(view, R.id.txt_match_status);
        }
    }
}
