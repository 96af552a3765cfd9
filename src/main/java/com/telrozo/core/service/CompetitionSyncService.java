/*
 * Syncs version 3 of the competition feed. executeSync turns the four top-level arrays into model
 * lists with Gson, flattens each competition's rounds into one list tagged with the competition
 * id, and writes the five lists through insertValues. postExecuteSync then posts
 * CompetitionLoadedEvent on the default EventBus.
 */
package com.telrozo.core.service;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.telrozo.core.data.Competition;
import com.telrozo.core.data.Player;
import com.telrozo.core.data.Round;
import com.telrozo.core.data.Team;
import com.telrozo.core.data.Venue;
import com.telrozo.core.event.CompetitionLoadedEvent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Stores the competition feed: {"competitions":[Competition with its "rounds"], "venues":[Venue],
 * "teams":[Team], "players":[Player]}.
 */
public class CompetitionSyncService extends BaseFeedSyncService {

    public CompetitionSyncService() {
        super(CompetitionSyncService.class.getName(), "competition", "3");
    }

    /**
     * Posted after every run, also a failed one: the splash screen moves on with it.
     */
    @Override
    protected void postExecuteSync() {
        EventBus.getDefault().post(new CompetitionLoadedEvent());
    }

    @Override
    protected boolean executeSync(JSONObject content) throws Exception {
        Gson gson = new Gson();
        List<Competition> competitions = gson.fromJson(content.getJSONArray("competitions").toString(),
                new TypeToken<List<Competition>>() {}.getType());
        // Rounds arrive nested inside their competition, so each one is given the parent's id
        // before it is stored as a row of its own. A competition with null rounds adds none. For
        // example, competition 12 with two rounds adds two Round rows, each with competition id
        // 12.
        List<Round> rounds = new ArrayList<Round>();
        for (Competition competition : competitions) {
            if (competition.getRounds() != null) {
                for (Round round : competition.getRounds()) {
                    round.setCompetitionId(competition.getId());
                    rounds.add(round);
                }
            }
        }
        // getJSONArray throws when a key is missing. Because all inserts come after the parsing,
        // that aborts the sync before anything is written.
        List<Venue> venues = gson.fromJson(content.getJSONArray("venues").toString(), new TypeToken<List<Venue>>() {}.getType());
        List<Team> teams = gson.fromJson(content.getJSONArray("teams").toString(), new TypeToken<List<Team>>() {}.getType());
        List<Player> players = gson.fromJson(content.getJSONArray("players").toString(), new TypeToken<List<Player>>() {}.getType());

        // The provider keeps one row per key, so a re-sync replaces the stored rows.
        insertValues(Competition.Db.CONTENT_URI, competitions);
        insertValues(Round.Db.CONTENT_URI, rounds);
        insertValues(Venue.Db.CONTENT_URI, venues);
        insertValues(Team.Db.CONTENT_URI, teams);
        insertValues(Player.Db.CONTENT_URI, players);
        return true;
    }
}
