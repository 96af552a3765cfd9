package com.telrozo.core.ui.news;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.flurry.android.FlurryAgent;
import com.getbase.android.db.loaders.CursorLoaderBuilder;
import com.telrozo.core.SMApplicationCore;
import com.telrozo.core.data.NewsItem;
import com.telrozo.core.event.NewsLoadedEvent;
import com.telrozo.core.event.NewsPlayersLoadedEvent;
import com.telrozo.core.event.NewsTeamLoadedEvent;
import com.telrozo.core.event.NewsVideoLoadedEvent;
import com.telrozo.core.service.NewsPlayerSyncService;
import com.telrozo.core.service.NewsTeamSyncService;
import com.telrozo.core.ui.HomeActivity;
import com.telrozo.core.ui.SideMenuFragment;

import de.greenrobot.event.EventBus;

import java.lang.reflect.Field;
import java.util.List;

import rugby.worldcup.live.R;

// Top level news fragment
// Hosts a view pager whose pages (NewsFragment) are provided by NewsFragmentAdapter
public class NewsPagerFragment extends Fragment implements SideMenuFragment
{

	@Bind(R.id.pager) ViewPager pager;

	// Database records for current lists:
	private List<NewsItem> latestItems; // News
	private List<NewsItem> teamItems; // My team
	private List<NewsItem> playerItems; // players
	private List<NewsItem> videoItems; // VIDEOS
	private String myTeamId;


	/**
	 * An empty public constructor is needed so the system can recreate the fragment.
	 */
	public NewsPagerFragment()
	{
	super();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View v = inflater.inflate(R.layout.fragment_view_pager, container, false);
		ButterKnife.bind(this, v);
	return v;
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
	super.onCreate(savedInstanceState);
	}


	@Override
	public void onActivityCreated(Bundle savedInstanceState)
	{
	super.onActivityCreated(savedInstanceState);

	myTeamId = SMApplicationCore.getMyTeamId();
	// Loader ids 119 to 122 must stay distinct. onActivityResult restarts 120 and 121 by id.
	getLoaderManager().initLoader(119, null, new NewsCursorLoaderCallback1());   //News
	getLoaderManager().initLoader(120, null, new NewsCursorLoaderCallback2());   //team news
	getLoaderManager().initLoader(121, null, new NewsCursorLoaderCallback3());   //players news
	NewsFragmentAdapter adapter = new NewsFragmentAdapter(getChildFragmentManager(), getActivity());
	// An adapter already set on the pager is kept. The new one is still used below to count the
	// configured tabs.
	if (pager.getAdapter() == null)
	{
	pager.setAdapter(adapter);
	}

	// 4th tab for videos
	boolean hasFourthTab = adapter.getCount() > 3;
	// The video loader starts only when more than three tabs are configured.
	if (hasFourthTab)
	{
	getLoaderManager().initLoader(122, null, new NewsCursorLoaderCallback4());   //video news
	}

	((HomeActivity) getActivity()).setupTabLayout(pager, true, hasFourthTab == false);

	}

	public class NewsCursorLoaderCallback4 implements LoaderManager.LoaderCallbacks<List<NewsItem>>
	{

	/**
	 * Video items are stored with type 3, newest first.
	 */
	@Override
	public Loader<List<NewsItem>> onCreateLoader(int id, Bundle args)
	{
		// VIDEOS
		return CursorLoaderBuilder
			.forUri(NewsItem.Db.CONTENT_URI)
			.where("type=?", 3)  //Type is INT!
			.orderBy("dateTime DESC")
			.transformRow(NewsItem.TRANSFORM_CURSOR)
			.build(getActivity());
	}

	@Override
	public void onLoadFinished(Loader<List<NewsItem>> loader, List<NewsItem> dbList)
	{
		// The list is stored before the event is posted, so subscribers calling getVideoItems see the
		// new data.
		videoItems = dbList; // Videos
		EventBus.getDefault().post(new NewsVideoLoadedEvent());
	}

	/**
	 * The last delivered list is kept on reset.
	 */
	@Override
	public void onLoaderReset(Loader<List<NewsItem>> loader)
	{

	}
	}

	public class NewsCursorLoaderCallback3 implements LoaderManager.LoaderCallbacks<List<NewsItem>>
	{

	/**
	 * Player news is type 2 limited to myTeamId. myTeamId is read in onActivityCreated before this
	 * loader is created.
	 */
	@Override
	public Loader<List<NewsItem>> onCreateLoader(int id, Bundle args)
	{
		// PLAYERS
		return CursorLoaderBuilder
			.forUri(NewsItem.Db.CONTENT_URI)
			.where("type=? AND teamId=" + myTeamId, 2  //Type is INT!
			)
			.orderBy("dateTime DESC")
			.transformRow(NewsItem.TRANSFORM_CURSOR)
			.build(getActivity());
	}

	@Override
	public void onLoadFinished(Loader<List<NewsItem>> loader, List<NewsItem> dbList)
	{
		playerItems = dbList; // Players news
		EventBus.getDefault().post(new NewsPlayersLoadedEvent());
	}

	@Override
	public void onLoaderReset(Loader<List<NewsItem>> loader)
	{

	}
	}

	public class NewsCursorLoaderCallback2 implements LoaderManager.LoaderCallbacks<List<NewsItem>>
	{
	/**
	 * For team id 7 the patterns match "[7]", "[7,...", "...,7]" and "...,7,...", but not "[17]".
	 * AND binds tighter than OR, so a teams match counts for any type.
	 */
	@Override
	public Loader<List<NewsItem>> onCreateLoader(int id, Bundle args)
	{
		// TEAM
		// Matches news whose "teams" list ("[id,id,...]") contains my team id in any position.

		String teams = "teams like '[" + myTeamId + "]' OR teams like '[" + myTeamId + ",%' OR teams like '%,"
		               + myTeamId + "]' OR teams like '%," + myTeamId + ",%'";

		return CursorLoaderBuilder
			.forUri(NewsItem.Db.CONTENT_URI)
			.where("type=? AND teamId=" + myTeamId + " OR " + teams, 1)
			.orderBy("dateTime DESC")
			.transformRow(NewsItem.TRANSFORM_CURSOR)
			.build(getActivity());
	}

	@Override
	public void onLoadFinished(Loader<List<NewsItem>> loader, List<NewsItem> dbList)
	{
		teamItems = dbList; // Team
		EventBus.getDefault().post(new NewsTeamLoadedEvent());
	}

	@Override
	public void onLoaderReset(Loader<List<NewsItem>> loader)
	{

	}
	}

	public class NewsCursorLoaderCallback1 implements LoaderManager.LoaderCallbacks<List<NewsItem>>
	{
	/**
	 * General news is type 0, newest first.
	 */
	@Override
	public Loader<List<NewsItem>> onCreateLoader(int id, Bundle args)
	{
		// NEWS
		return CursorLoaderBuilder
			.forUri(NewsItem.Db.CONTENT_URI)
			.where("type=?", 0)
			.orderBy("dateTime DESC")
			.transformRow(NewsItem.TRANSFORM_CURSOR)
			.build(getActivity());
	}

	@Override
	public void onLoadFinished(Loader<List<NewsItem>> loader, List<NewsItem> dbList)
	{
		// The list is set before posting NewsLoadedEvent so getLatestItems is current for listeners.
		latestItems = dbList; // News
		EventBus.getDefault().post(new NewsLoadedEvent());
	}

	@Override
	public void onLoaderReset(Loader<List<NewsItem>> loader)
	{

	}
	}


	@Override
	public void onResume()
	{
		setupActionBarMode();
		// The event name is the year resource followed by "-News", for example "2015-News".
		FlurryAgent.logEvent(getResources().getString(R.string.year) + "-News");
		super.onResume();
	}

	@Override
	public void setupActionBarMode()
	{
		android.support.v7.app.ActionBar ab = ((AppCompatActivity) getActivity()).getSupportActionBar();
		ab.setNavigationMode(android.support.v7.app.ActionBar.NAVIGATION_MODE_STANDARD);

		// With a news sponsor the title is left unchanged.
		if (getResources().getBoolean(R.bool.has_news_sponsor) == false)
		{
			ab.setTitle(R.string.news);
		}

		((HomeActivity) getActivity()).enableNewsListMenu();
	}

	@Override
	public void onPause()
	{
		((HomeActivity) getActivity()).disableNewsListMenu();
		// The news list menu is disabled here and enabled again by setupActionBarMode in onResume.
		super.onPause();
	}

	@Override
	public void onDestroyView()
	{
	super.onDestroyView();
	ButterKnife.unbind(this);
	}

	@Override
	public void onDetach()
	{
	super.onDetach();

	// Clear the support library's child fragment manager so it is not reused after detach
	try
	{
	// The field name must match the support library Fragment. If it is absent, detach throws a
	// RuntimeException.
	Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
	childFragmentManager.setAccessible(true);
	childFragmentManager.set(this, null);

	}
	catch (NoSuchFieldException e)
	{
	throw new RuntimeException(e);
	}
	catch (IllegalAccessException e)
	{
	throw new RuntimeException(e);
	}
	}

	/**
	 * Each list is null until its loader first finishes. getVideoItems stays null when three or fewer
	 * tabs are configured.
	 */
	public List<NewsItem> getLatestItems()
	{
	return latestItems;
	}

	public List<NewsItem> getTeamItems()
	{
	return teamItems;
	}

	public List<NewsItem> getPlayerItems()
	{
	return playerItems;
	}

	public List<NewsItem> getVideoItems()
	{
	return videoItems;
	}

	public String getMyTeamId() {
	return myTeamId;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// Check which request we're responding to
		int REQUEST_NEWS_DETAIL = 315;
		// The team and player queries embed myTeamId, so after it is read again both loaders are
		// restarted. Their new callbacks build queries with the new id.
		if (requestCode == REQUEST_NEWS_DETAIL)
		{
			myTeamId = SMApplicationCore.getMyTeamId();

			getLoaderManager().restartLoader(120, null, new NewsCursorLoaderCallback2());    //team news - new LoaderCallback sets fields again
			getLoaderManager().restartLoader(121, null, new NewsCursorLoaderCallback3());   //players news - new LoaderCallback sets fields again

			// Sync services are started so the team and player data for the new team gets fetched.
			getActivity().startService(new Intent(getActivity(), NewsTeamSyncService.class));
			getActivity().startService(new Intent(getActivity(), NewsPlayerSyncService.class));
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
}
