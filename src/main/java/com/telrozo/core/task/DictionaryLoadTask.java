/*
 * Loads every team and player from the content provider on a background thread into id-keyed maps
 * held by the application singleton. When started from the splash screen, it then moves on to the
 * home screen. The context passed as the first parameter is kept in a field during doInBackground,
 * so onPostExecute can use it afterwards on the main thread to decide whether to navigate.
 */
package com.telrozo.core.task;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.AsyncTask;

import com.telrozo.core.SMApplicationCore;
import com.telrozo.core.data.Player;
import com.telrozo.core.data.Team;
import com.telrozo.core.event.PlayersLoadedEvent;
import com.telrozo.core.ui.HomeActivity;
import com.telrozo.core.ui.SplashActivity;

import de.greenrobot.event.EventBus;

import java.util.HashMap;

import timber.log.Timber;

public class DictionaryLoadTask extends AsyncTask<Object, Void, Void> {

    private Context context;

    @Override
    protected Void doInBackground(Object... params) {

        try {

            // If params is empty or its first element is not a Context, the exception is caught
            // below, context stays null and onPostExecute does nothing.
            context = (Context) params[0];

            // Load teams
            HashMap<String, Team> teams = new HashMap<>();
            Cursor cursorTeams = context.getContentResolver().query(Team.Db.CONTENT_URI, null, null, null, null);
            while (cursorTeams.moveToNext()) {
                Team team = Team.parseCursor(cursorTeams);
                // A later row with the same id overwrites an earlier one, so the map keeps the
                // last row per id.
                teams.put(team.getId(), team);
            }
            cursorTeams.close();

            // Load players
            HashMap<String, Player> players = new HashMap<>();
            Cursor cursorPlayers = context.getContentResolver().query(Player.Db.CONTENT_URI, null, null, null, null);
            while (cursorPlayers.moveToNext()) {
                Player player = Player.parseCursor(cursorPlayers);
                players.put(player.getId(), player);
            }
            cursorPlayers.close();

            // Store as singleton
            if (teams.size() > 0)
                SMApplicationCore.getInstance().setTeams(teams);

            // An empty result leaves the singleton's previous maps in place, teams included.
            // PlayersLoadedEvent is posted only when at least one player was found.
            if (players.size() > 0) {
                SMApplicationCore.getInstance().setPlayers(players);
                EventBus.getDefault().post(new PlayersLoadedEvent());
            }

        } catch (Exception e) {
            Timber.e(e, "Error loading splash");
        }

        return null;
    }

    @Override
    protected void onPostExecute(Void result) {

        // Exceptions above are swallowed, so once context is set, the splash screen still
        // navigates to home even if a query failed.
        if (context != null && context instanceof SplashActivity) {
            // Go to home
            Intent intent = new Intent(context, HomeActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(intent);
            ((Activity) context).finish();
        }
    }
}
