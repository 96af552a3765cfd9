/*
 * Builds a swipeable TV guide once two loaders have both delivered. Loader 0 reads the stored
 * guide, and loader 1 reads all matches into a map by id. Each delivery stores its result in a
 * field and calls setupViewPager. That method returns early until both fields are set, then sorts
 * the regions, sets a fresh adapter and jumps to the saved region. Pages are built on demand by
 * createPage, which joins each broadcast time with its match's team names and channel. The
 * page-change listener reads the regions list that setupViewPager fills.
 */
package com.telrozo.core.ui.tvguide;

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
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.flurry.android.FlurryAgent;
import com.getbase.android.db.loaders.CursorLoaderBuilder;
import com.telrozo.core.SMApplicationCore;
import com.telrozo.core.data.Match;
import com.telrozo.core.data.TVGuide;
import com.telrozo.core.data.types.TVGuideMatch;
import com.telrozo.core.data.types.TVGuideMatchTime;
import com.telrozo.core.data.types.TVGuideOld;
import com.telrozo.core.data.types.TVGuideRegion;
import com.telrozo.core.ui.HomeActivity;
import com.telrozo.core.ui.SideMenuFragment;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.TreeMap;

import rugby.worldcup.live.R;

/**
 * The TV guide: one page per region (ordered by region id), opened on the region chosen before
 * (SMApplicationCore.getTVRegion), else on the first. Each page lists the region's broadcasts:
 * the match's teams, the channel and the start time in the region's time zone. Turning to another
 * page saves that region as the choice.
 */
public class TVGuidePagerFragment extends Fragment implements SideMenuFragment {

    /**
     * Found in onCreateView; the listener and adapter are attached later, in onActivityCreated and
     * setupViewPager.
     */
    private ViewPager pager;
    /**
     * Set only with a guide whose JSON is non-empty, so a non-null value means a synced guide.
     */
    private TVGuide tvGuide;
    /**
     * Keyed by each match's getId value; createPage looks up every broadcast's match here.
     */
    private HashMap<String, Match> matches;
    /**
     * Position i of the pager shows regions.get(i), both for the tab title and for the saved
     * choice.
     */
    private List<TVGuideRegion> regions;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Not attached to the container, because the fragment manager adds the returned view
        // itself.
        View view = inflater.inflate(R.layout.fragment_view_pager, container, false);
        pager = ButterKnife.findById(view, R.id.pager);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        FlurryAgent.logEvent(getResources().getString(R.string.year) + "-TV-Guide");
        setupActionBarMode();

        // Positions come from the adapter that is set right after regions is filled, so they index
        // into that list.
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                TVGuideRegion region = regions.get(position);
                // Saves both the id and the name, so the choice outlives the fragment and is
                // honoured the next time setupViewPager runs.
                SMApplicationCore.setTVRegion(getActivity(), region.getRegionID(), region.getName());
            }
        });

        // Ids 0 and 1 keep the two loaders apart in this fragment's LoaderManager. On recreation,
        // initLoader reuses a running loader and delivers its last result again.
        getLoaderManager().initLoader(0, null, new LoaderManager.LoaderCallbacks<TVGuide>() {
            @Override
            public Loader<TVGuide> onCreateLoader(int id, Bundle args) {
                return CursorLoaderBuilder
                        .forUri(TVGuide.Db.CONTENT_URI)
                        .transform(TVGuide.WRAP_CURSOR)
                        .build(getActivity());
            }

            @Override
            public void onLoadFinished(Loader<TVGuide> loader, TVGuide guide) {
                // Until the guide is synced the pager stays empty.
                if (!TextUtils.isEmpty(guide.getJson())) {
                    tvGuide = guide;
                    setupViewPager();
                }
            }

            @Override
            public void onLoaderReset(Loader<TVGuide> loader) {

            }
        });

        getLoaderManager().initLoader(1, null, new LoaderManager.LoaderCallbacks<List<Match>>() {
            @Override
            public Loader<List<Match>> onCreateLoader(int id, Bundle args) {
                return CursorLoaderBuilder
                        .forUri(Match.Db.CONTENT_URI)
                        .transformRow(Match.TRANSFORM_CURSOR)
                        .build(getActivity());
            }

            @Override
            public void onLoadFinished(Loader<List<Match>> loader, List<Match> list) {
                // A new map is built on every delivery, so matches gone from the database drop
                // out; duplicate ids keep the last row.
                matches = new HashMap<>();
                for (Match match : list) {
                    matches.put(match.getId(), match);
                }
                // Any later reload of either loader rebuilds the whole pager, since both fields
                // are then set.
                setupViewPager();
            }

            @Override
            public void onLoaderReset(Loader<List<Match>> loader) {

            }
        });
    }

    @Override
    public void setupActionBarMode() {
        // Assumes the host is an AppCompatActivity with a support action bar; otherwise the cast
        // or the call fails.
        ActionBar ab = ((AppCompatActivity) getActivity()).getSupportActionBar();
        ab.setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
        ab.setTitle(R.string.tv_guide);
    }

    /**
     * Runs when either loader delivers, once both have.
     */
    private void setupViewPager() {
        // Whichever loader finishes first leaves the other's field null, so only the second
        // delivery gets past this check.
        if (tvGuide == null || matches == null) {
            return;
        }

        // The TreeMap sorts the regions by their map keys; copying into an ArrayList gives index
        // access by page position.
        regions = new ArrayList<>(new TreeMap<>(tvGuide.getTVGuideOld().getRegions()).values());

        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return regions.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return regions.get(position).getName();
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // A new page is built each time and never reused. destroyItem removes it once it
                // leaves the range of pages the pager keeps.
                View page = createPage(regions.get(position));
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Matches because instantiateItem returns the page view itself as the key object.
                return view == object;
            }
        });

        // Jumps without animation to the saved region. With no saved region, or one no longer in
        // the guide, the first page stays. The pager is then handed to HomeActivity's tabs, so the
        // host must be a HomeActivity.
        for (int i = 0; i < regions.size(); i++) {
            if (regions.get(i).getRegionID().equals(SMApplicationCore.getTVRegion())) {
                pager.setCurrentItem(i, false);
            }
        }
        ((HomeActivity) getActivity()).setupTabLayout(pager, true, true);
    }

    private View createPage(TVGuideRegion region) {
        TVGuideOld guide = tvGuide.getTVGuideOld();
        // The 'Z' is matched as literal text, not as a zone, so only the UTC zone set next makes
        // the parsed value UTC.
        SimpleDateFormat utc = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
        utc.setTimeZone(TimeZone.getTimeZone("UTC"));
        SimpleDateFormat local = new SimpleDateFormat("EEE d MMM, HH:mm", Locale.getDefault());
        // Shows times in the region's zone: 2015-09-18T19:00:00Z with Europe/London gives "Fri 18
        // Sep, 20:00" in an English locale.
        local.setTimeZone(TimeZone.getTimeZone(region.getTimezone()));

        LayoutInflater inflater = LayoutInflater.from(getActivity());
        LinearLayout list = new LinearLayout(getActivity());
        list.setOrientation(LinearLayout.VERTICAL);

        // Each row is one time of one broadcast, so a match listed on two channels shows twice
        // with the same teams.
        for (TVGuideMatch tvMatch : guide.getMatches().get(region.getRegionID())) {
            // Match ids are numbers here but string keys in matches, hence String.valueOf.
            Match match = matches.get(String.valueOf(tvMatch.getMatchID()));
            String teams = SMApplicationCore.getInstance().getTeamById(String.valueOf(match.getH())).getName()
                    + " v " + SMApplicationCore.getInstance().getTeamById(String.valueOf(match.getA())).getName();

            for (TVGuideMatchTime time : tvMatch.getTimes()) {
                // Inflated against list only for its layout params; addView below attaches it.
                View item = inflater.inflate(android.R.layout.simple_list_item_2, list, false);
                ((TextView) item.findViewById(android.R.id.text1)).setText(teams);
                ((TextView) item.findViewById(android.R.id.text2)).setText(
                        guide.getChannels().get(time.getChannelID()).getName() + "  "
                        + local.format(utc.parse(time.getUtcStartTime(), new ParsePosition(0))));
                list.addView(item);
            }
        }

        // A ScrollView holds a single child, so the rows go into the vertical LinearLayout first.
        ScrollView page = new ScrollView(getActivity());
        page.addView(list);
        return page;
    }
}
