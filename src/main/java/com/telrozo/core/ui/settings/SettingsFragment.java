/*
 * Builds the settings screen from three rows: one opens the team picker for a result, one opens a
 * single-choice dialog over the drawer's screens, and one opens the news provider dialog.
 * showValues reads the stored team id and start screen back through SMApplicationCore and fills
 * the two value labels. It runs once the activity exists, again when the team picker returns, and
 * again after a start screen is tapped, so the labels follow each change. The screen list is
 * rebuilt from SideNavigationConfig each time it is needed, and the stored choice is matched to it
 * by fragment name.
 */
package com.telrozo.core.ui.settings;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

import butterknife.ButterKnife;

import com.flurry.android.FlurryAgent;
import com.telrozo.core.SMApplicationCore;
import com.telrozo.core.data.Team;
import com.telrozo.core.ui.SideMenuFragment;
import com.telrozo.core.ui.SideNavigationConfig;
import com.telrozo.core.ui.news.NewsProviderDialogActivity;
import com.telrozo.core.ui.team.MyTeamSelectDialogActivity;

import rugby.worldcup.live.R;

/**
 * The user's settings: my team (MyTeamSelectDialogActivity), the start screen HomeActivity opens
 * first (one of the drawer's screens) and the news providers (NewsProviderDialogActivity). Each
 * is stored as soon as it is chosen.
 */
public class SettingsFragment extends Fragment implements SideMenuFragment {

    /**
     * Request code that onActivityResult matches to refresh the team label after the picker
     * closes.
     */
    private static final int REQUEST_MY_TEAM = 1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_settings, container, false);

        view.findViewById(R.id.settings_my_team).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Started for a result so that onActivityResult can refresh the team label once
                // the picker finishes.
                startActivityForResult(new Intent(getActivity(), MyTeamSelectDialogActivity.class), REQUEST_MY_TEAM);
            }
        });
        view.findViewById(R.id.settings_start_screen).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chooseStartScreen();
            }
        });
        view.findViewById(R.id.settings_news_providers).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Started without a result because this screen has no news provider label to
                // refresh.
                startActivity(new Intent(getActivity(), NewsProviderDialogActivity.class));
            }
        });
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The analytics event name is the "year" string resource followed by "-Settings".
        FlurryAgent.logEvent(getResources().getString(R.string.year) + "-Settings");
        setupActionBarMode();
        // getView() is non-null here because onCreateView has already returned, and showValues
        // looks its labels up through it.
        showValues();
    }

    @Override
    public void setupActionBarMode() {
        // Resets the action bar to standard navigation so no tab or list navigation shows
        // alongside the settings title.
        ActionBar ab = ((AppCompatActivity) getActivity()).getSupportActionBar();
        ab.setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
        ab.setTitle(R.string.settings);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result code, a cancel included, refreshes the label; showValues just re-reads
        // whatever team id is stored.
        if (requestCode == REQUEST_MY_TEAM) {
            showValues();
        }
    }

    /**
     * The drawer's entries that open a screen.
     */
    private ArrayList<SideNavigationConfig.Option> getScreens() {
        ArrayList<SideNavigationConfig.Option> screens = new ArrayList<>();
        for (SideNavigationConfig.Option option : SideNavigationConfig.getOptions(getActivity())) {
            // Entries without a fragment name are skipped: the start screen is stored as a
            // fragment name, so only entries that name one can be offered.
            if (option.getFragmentName() != null) {
                screens.add(option);
            }
        }
        return screens;
    }

    private void chooseStartScreen() {
        // Kept final so the click listener maps the tapped position back to the same Option whose
        // title was shown there.
        final ArrayList<SideNavigationConfig.Option> screens = getScreens();
        String[] titles = new String[screens.size()];
        for (int i = 0; i < screens.size(); i++) {
            titles[i] = getString(screens.get(i).getTitle());
        }
        new AlertDialog.Builder(getActivity())
                .setTitle(R.string.settings_start_screen)
                .setSingleChoiceItems(titles, startScreenIndex(screens), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The tap itself is the choice, since the dialog has no confirm button:
                        // store the fragment name, close, then refresh the label.
                        SMApplicationCore.setHomeActivityId(getActivity(), screens.get(which).getFragmentName());
                        dialog.dismiss();
                        showValues();
                    }
                })
                .show();
    }

    /**
     * The position of the stored start screen among the screens, or -1 when none is stored.
     */
    private int startScreenIndex(ArrayList<SideNavigationConfig.Option> screens) {
        for (int i = 0; i < screens.size(); i++) {
            // Also -1 when the stored name matches none of the current screens, since equals never
            // matches a stored value that is absent from the list.
            if (screens.get(i).getFragmentName().equals(SMApplicationCore.getHomeActivityId())) {
                return i;
            }
        }
        return -1;
    }

    private void showValues() {
        // When getTeamById returns null, the label is set to empty text.
        Team team = SMApplicationCore.getInstance().getTeamById(SMApplicationCore.getMyTeamId());
        TextView myTeam = ButterKnife.findById(getView(), R.id.settings_my_team_value);
        myTeam.setText(team != null ? team.getName() : "");

        ArrayList<SideNavigationConfig.Option> screens = getScreens();
        int startScreen = startScreenIndex(screens);
        TextView startScreenValue = ButterKnife.findById(getView(), R.id.settings_start_screen_value);
        // An index of -1 leaves the start screen label empty.
        startScreenValue.setText(startScreen >= 0 ? getString(screens.get(startScreen).getTitle()) : "");
    }
}
