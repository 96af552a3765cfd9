/*
 * Shows the loaded teams in a list sorted by name, ignoring case. Tapping a row stores that team's
 * id as my team through SMApplicationCore, sets RESULT_OK and closes. The teams field and the
 * adapter's names list are built in the same order, so a row's position indexes both.
 */
package com.telrozo.core.ui.team;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.telrozo.core.SMApplicationCore;
import com.telrozo.core.data.Team;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import rugby.worldcup.live.R;

/**
 * Lists the loaded teams by name; the one tapped becomes my team (SMApplicationCore.setMyTeamId)
 * and the dialog closes with RESULT_OK.
 */
public class MyTeamSelectDialogActivity extends FragmentActivity {

    private final List<Team> teams = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.my_team_select_dialog);

        // With no team dictionary loaded, the list stays empty and the dialog shows no rows.
        if (SMApplicationCore.getInstance().getTeams() != null) {
            teams.addAll(SMApplicationCore.getInstance().getTeams().values());
        }
        Collections.sort(teams, new Comparator<Team>() {
            @Override
            public int compare(Team a, Team b) {
                // Ignoring case puts "england" before "Fiji", whereas a plain compareTo would put
                // the uppercase "F" first.
                return a.getName().compareToIgnoreCase(b.getName());
            }
        });
        List<String> names = new ArrayList<>();
        for (Team team : teams) {
            names.add(team.getName());
        }

        ListView list = (ListView) findViewById(R.id.team_list);
        list.setAdapter(new ArrayAdapter<>(this, R.layout.my_team_select_item, names));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes teams directly because names was filled from teams in the same
                // sorted order.
                SMApplicationCore.setMyTeamId(MyTeamSelectDialogActivity.this, teams.get(position).getId());
                setResult(RESULT_OK);
                finish();
            }
        });
    }
}
