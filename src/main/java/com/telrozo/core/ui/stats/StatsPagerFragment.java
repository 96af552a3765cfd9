/*
 * Hosts the stats screen: a ViewPager whose pages are StatsFragment instances, filled once stats
 * arrive from the content provider. onCreateView shows a loading view. onActivityCreated sets up
 * the action bar and starts a cursor loader on the activity's loader manager. Each finished load
 * with non-empty stats JSON stores the result and rebuilds the pager. On phones the pager drives
 * the activity's tab layout; on tablets it gets padding and a background instead.
 */
package com.telrozo.core.ui.stats;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.flurry.android.FlurryAgent;
import com.getbase.android.db.loaders.CursorLoaderBuilder;
import com.telrozo.core.data.Stats;
import com.telrozo.core.ui.HomeActivity;
import com.telrozo.core.ui.SideMenuFragment;
import com.telrozo.core.util.UIUtils;

import java.lang.reflect.Field;

import rugby.worldcup.live.R;

public class StatsPagerFragment extends Fragment implements SideMenuFragment {
    @Bind(R.id.pager)
    ViewPager pager;

    private Stats stats;
    private boolean isTablet = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_view_pager_with_loading, container, false);
        ButterKnife.bind(this, view);

        // The loading view stays visible until setupViewPager hides it after the first usable
        // load.
        View loading = view.findViewById(R.id.loading);
        loading.setVisibility(View.VISIBLE);

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        FlurryAgent.logEvent(getResources().getString(R.string.year) + "-Stat-Central");
        // Read once here; it decides page width and tab layout handling for every later load.
        isTablet = getActivity().getResources().getBoolean(R.bool.tablet);

        setupActionBarMode();
        // Loader id 9 is on the activity's loader manager. It lives as long as this view:
        // onDestroyView destroys it.
        getActivity().getSupportLoaderManager().initLoader(9, null, new StatsCursorLoaderCallback());
    }

    class StatsCursorLoaderCallback implements LoaderManager.LoaderCallbacks<Stats> {
        @Override
        public Loader<Stats> onCreateLoader(int loaderId, Bundle args) {

            // Loads rows from Stats.Db.CONTENT_URI and turns the cursor into one Stats object
            // through Stats.WRAP_CURSOR.
            return CursorLoaderBuilder
                    .forUri(Stats.Db.CONTENT_URI)
                    .transform(Stats.WRAP_CURSOR)
                    .build(getActivity());
        }

        @Override
        public void onLoadFinished(Loader<Stats> tLoader, Stats stats) {

            // Loads whose stats JSON is null or empty are ignored, leaving the loading view and
            // any earlier pager as they were.
            if(!TextUtils.isEmpty(stats.getStatsJson())) {
                StatsPagerFragment.this.stats = stats;
                setupViewPager();
            }
        }

        @Override
        public void onLoaderReset(Loader<Stats> tLoader) {

        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Loader 9 goes with the view, so it no longer holds this fragment; onActivityCreated
        // starts it again with the next view.
        getActivity().getSupportLoaderManager().destroyLoader(9);

        ButterKnife.unbind(this);
    }


    @Override
    public void setupActionBarMode() {
        // Requires the host to be an AppCompatActivity with a support action bar.
        final ActionBar ab = ((AppCompatActivity) getActivity()).getSupportActionBar();
        ab.setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
        ab.setTitle(R.string.stats);
    }

    private void setupViewPager() {
        // A load can finish after the activity is finishing. Then, or without a view, nothing is
        // set up.
        if(getActivity() == null || getActivity().isFinishing() || getView() == null)
            return;

        StatsFragmentAdapter statsFragmentAdapter = new StatsFragmentAdapter(getChildFragmentManager(), stats, isTablet);
        // Each load puts in a new adapter with the loaded stats, on the page shown before.
        int page = pager.getCurrentItem();
        pager.setAdapter(statsFragmentAdapter);
        pager.setCurrentItem(page);

        View loading = getView().findViewById(R.id.loading);
        loading.setVisibility(View.GONE);

        // Tablets pass null to setupTabLayout so the tabs are not tied to the pager; phones pass
        // the pager.
        if (isTablet) {
            ((HomeActivity) getActivity()).setupTabLayout(null, false, false);

            // Converts 8 dp to pixels and uses that to pad the pager at top and bottom.
            int padding = UIUtils.getPixelsForDip(getActivity(), 8);
            pager.setPadding(0, padding, 0, padding);
            pager.setBackgroundColor(getResources().getColor(R.color.main_tablet_background));

        } else {
            ((HomeActivity) getActivity()).setupTabLayout(pager, true, false);
        }
    }

    @Override
     public void onDetach() {
         super.onDetach();

         // Drop the support library's cached child fragment manager so a re-attach starts fresh
         try {
             Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
             childFragmentManager.setAccessible(true);
             childFragmentManager.set(this, null);

         } catch (NoSuchFieldException e) {
             // Either reflection failure is rethrown unchecked, so detaching fails if the support
             // library has no such field.
             throw new RuntimeException(e);
         } catch (IllegalAccessException e) {
             throw new RuntimeException(e);
         }
    }
}
