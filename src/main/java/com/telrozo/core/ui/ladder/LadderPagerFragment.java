/*
 * Shows the stored ladder as a tabbed pager inside HomeActivity. A loader reads the Ladder record.
 * Once the record carries JSON, setupViewPager indexes its rows by team id, installs an adapter
 * whose pages createPage builds on demand, and ties the activity's tab strip to the pager. Each
 * page stacks, for each section of that tab's sort, a header row of column titles followed by one
 * row per team with its values, all inside a scroll view.
 */
package com.telrozo.core.ui.ladder;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.flurry.android.FlurryAgent;
import com.getbase.android.db.loaders.CursorLoaderBuilder;
import com.telrozo.core.SMApplicationCore;
import com.telrozo.core.data.Ladder;
import com.telrozo.core.data.types.LadderColumn;
import com.telrozo.core.data.types.LadderRow;
import com.telrozo.core.data.types.LadderSortSection;
import com.telrozo.core.image.TeamImageManager2;
import com.telrozo.core.ui.HomeActivity;
import com.telrozo.core.ui.SideMenuFragment;

import java.util.HashMap;

import rugby.worldcup.live.R;

/**
 * The ladder: one page per ladder tab. Tab i lists the sections of sort i, each headed by its
 * title and the tab's column titles, then one row per team with its legend colour, flag, name and
 * the tab's values (row.values[i]).
 */
public class LadderPagerFragment extends Fragment implements SideMenuFragment {

    private ViewPager pager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_view_pager, container, false);
        pager = ButterKnife.findById(view, R.id.pager);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        FlurryAgent.logEvent(getResources().getString(R.string.year) + "-Ladder");
        setupActionBarMode();
        // Loader id 0 is the only loader here. initLoader reuses an existing loader across
        // re-creation instead of starting a new query.
        getLoaderManager().initLoader(0, null, new LoaderManager.LoaderCallbacks<Ladder>() {
            @Override
            public Loader<Ladder> onCreateLoader(int id, Bundle args) {
                return CursorLoaderBuilder
                        .forUri(Ladder.Db.CONTENT_URI)
                        .transform(Ladder.WRAP_CURSOR)
                        .build(getActivity());
            }

            @Override
            public void onLoadFinished(Loader<Ladder> loader, Ladder ladder) {
                // Until the ladder is synced the pager stays empty.
                if (!TextUtils.isEmpty(ladder.getJson())) {
                    // Each delivery that has JSON installs a fresh adapter, so the pages are
                    // rebuilt from the new ladder and the tabs are linked again.
                    setupViewPager(ladder);
                }
            }

            @Override
            public void onLoaderReset(Loader<Ladder> loader) {

            }
        });
    }

    @Override
    public void setupActionBarMode() {
        // Setting the standard navigation mode clears any list or tab navigation that another
        // screen may have left in the shared action bar.
        ActionBar ab = ((AppCompatActivity) getActivity()).getSupportActionBar();
        ab.setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
        ab.setTitle(R.string.ladder);
    }

    private void setupViewPager(final Ladder ladder) {
        // Maps team id to row, so sections, which list only team ids, can find each team's values.
        // If a team id repeats, the row put last is kept.
        final HashMap<Integer, LadderRow> rows = new HashMap<>();
        for (LadderRow row : ladder.getLadderSectionList()) {
            rows.put(row.getTeamId(), row);
        }

        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                // The page count and titles come from the tab list. createPage indexes the sort
                // list and each row's values with the same position, so those lists are taken to
                // be in tab order.
                return ladder.getLadderTabList().size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return ladder.getLadderTabList().get(position).getTitle();
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View page = createPage(ladder, rows, position);
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // The pages are plain views, so removing them from the container is the only
                // cleanup needed.
                container.removeView((View) object);
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }
        });
        ((HomeActivity) getActivity()).setupTabLayout(pager, true, true);
    }

    private View createPage(Ladder ladder, HashMap<Integer, LadderRow> rows, int tab) {
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        LinearLayout list = new LinearLayout(getActivity());
        list.setOrientation(LinearLayout.VERTICAL);

        // The sort entry at index tab gives this page's sections. For example, tab 1 uses the
        // second sort's sections, the second tab's column titles and values.get(1) of each row.
        for (LadderSortSection section : ladder.getLadderSortList().get(tab).getSections()) {
            View header = inflater.inflate(R.layout.ladder_row, list, false);
            // INVISIBLE, rather than GONE, keeps the flag's space, so the header titles line up
            // with the team names and values below them.
            header.findViewById(R.id.ladder_flag).setVisibility(View.INVISIBLE);
            ((TextView) header.findViewById(R.id.ladder_team)).setText(section.getTitle());
            for (LadderColumn column : ladder.getLadderTabList().get(tab).getColumns()) {
                addValue(inflater, header, column.getTitle());
            }
            list.addView(header);

            for (Integer teamId : section.getTeamIDs()) {
                LadderRow row = rows.get(teamId);
                View view = inflater.inflate(R.layout.ladder_row, list, false);
                // Rows outside the legend carry an empty colour.
                if (!TextUtils.isEmpty(row.getLegendColor())) {
                    // Color.parseColor accepts forms such as "#RRGGBB" or "#AARRGGBB". Without a
                    // colour, the legend view keeps its layout background.
                    view.findViewById(R.id.ladder_legend).setBackgroundColor(Color.parseColor(row.getLegendColor()));
                }
                // The flag is loaded by team id. The name set next is looked up in the
                // application's team map, with the id converted to a string.
                TeamImageManager2.getInstance().loadSmall((ImageView) view.findViewById(R.id.ladder_flag), teamId);
                ((TextView) view.findViewById(R.id.ladder_team)).setText(SMApplicationCore.getInstance().getTeamById(String.valueOf(teamId)).getName());
                // Values are added in list order, one cell each, so they line up under the
                // header's column titles.
                for (String value : row.getValues().get(tab)) {
                    addValue(inflater, view, value);
                }
                list.addView(view);
            }
        }

        // A ScrollView takes a single child, so the vertical LinearLayout holds all the sections.
        ScrollView page = new ScrollView(getActivity());
        page.addView(list);
        return page;
    }

    private void addValue(LayoutInflater inflater, View row, String text) {
        LinearLayout values = (LinearLayout) row.findViewById(R.id.ladder_values);
        // The cell is inflated with the values row as parent but not attached, so it gets that
        // container's layout params before it is added.
        TextView value = (TextView) inflater.inflate(R.layout.ladder_value, values, false);
        value.setText(text);
        values.addView(value);
    }
}
