package com.telrozo.core.ui.news;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

import rugby.worldcup.live.R;

// The Adapter for view pager of news fragment
class NewsFragmentAdapter extends FragmentPagerAdapter
{
	// Tabs in the list of news page
	// LATEST, TEAM, PLAYERS, VIDEOS
	private ArrayList<NewsTab> tabs = new ArrayList<>();


	/**
	 * Tabs follow the order of R.array.news_tabs, and names match ignoring case. An entry matching
	 * none of the four names adds no tab, so an empty or unknown list gives a pager with no pages.
	 */
	public NewsFragmentAdapter(FragmentManager fm, Context ctx)
	{
		super(fm);
		Resources res = ctx.getResources();
		String[] arr = res.getStringArray(R.array.news_tabs);

        // arr is a list of strings, which are defined in arrays, to control which tabs are shown and their order.
        for (String tabType : arr)
        {
            if (tabType.equalsIgnoreCase("LATEST"))
            {
                // The number given here (1 to 4) is what getItem passes to the page as
                // "news_type".
                tabs.add(new NewsTab(ctx.getString(R.string.news_latest), res.getString(R.string.ads_news_list_latest), 1));
            }

            if (tabType.equalsIgnoreCase("TEAM"))
            {
                tabs.add(new NewsTab(ctx.getString(R.string.news_team), res.getString(R.string.ads_news_list_team), 2));
            }

            if (tabType.equalsIgnoreCase("PLAYERS"))
            {
                tabs.add(new NewsTab(ctx.getString(R.string.news_players), res.getString(R.string.ads_news_list_player), 3));
            }

            if (tabType.equalsIgnoreCase("VIDEOS"))
            {
                tabs.add(new NewsTab(ctx.getString(R.string.news_videos), res.getString(R.string.ads_news_list_video), 4));
            }
        }
	}

	@Override
	public int getCount()
	{
		return tabs.size();
	}

	@Override
	public Fragment getItem(int index)
	{

        // FragmentPagerAdapter calls this only when no fragment exists yet for the position, so
        // each call builds a new page.
        Fragment fragment = new NewsFragment();

       Bundle args = new Bundle();

       // Type and ad unit go into the arguments bundle, which is kept when the fragment is
       // recreated.
       args.putInt("news_type", tabs.get(index).type);
       args.putString("ad_unit_id", tabs.get(index).adUnitId);

        fragment.setArguments(args);

        return fragment;
	}

	@Override
	public CharSequence getPageTitle(int position)
	{
        // Show a string from the list above.
		return tabs.get(position).title;
	}

	public static class NewsTab
	{
		public String title;   //i.e. Latest, Team, Players, Videos
		public String adUnitId;
		public int type;       //i.e. 1 = LATEST, 2 = TEAM, 3 = PLAYERS, 4 = VIDEOS

		public NewsTab(String title, String adUnitId, int type)
		{
			this.title = title;
			this.adUnitId = adUnitId;
			this.type = type;
		}
	}
}
