/*
 * Builds the side navigation drawer's entries from a string-array resource and optionally one
 * remotely configured tab. Each configured item is matched against localized drawer strings and
 * mapped to an Option with a fragment class name, icon and title resource. A remote Option carries
 * a title, URL and image URL instead. The array is built on the first call and kept in a static
 * field, and every later call returns that same array.
 */
package com.telrozo.core.ui;

import android.content.Context;

import com.telrozo.core.data.RemoteTabNavigationItem;
import com.telrozo.core.ui.askexpert.ExpertHomeFragment;
import com.telrozo.core.ui.fixture.FixturePagerFragment;
import com.telrozo.core.ui.headtohead.HeadToHeadPagerFragment;
import com.telrozo.core.ui.ladder.LadderPagerFragment;
import com.telrozo.core.ui.news.NewsPagerFragment;
import com.telrozo.core.ui.settings.SettingsFragment;
import com.telrozo.core.ui.stats.StatsPagerFragment;
import com.telrozo.core.ui.team.TeamsListFragment;
import com.telrozo.core.ui.tvguide.TVGuidePagerFragment;
import com.telrozo.core.util.SettingsManager;

import rugby.worldcup.live.R;

public class SideNavigationConfig {
	/**
	 * Cache shared by all callers; once set, it is never rebuilt, so the remote tab setting is
	 * read only on the first call.
	 */
	private static Option options[];
	
	/**
	 * One drawer entry: either local, with resource ids and a fragment class name, or remote, with
	 * strings and a URL.
	 */
	public static class Option {
		private int icon; // icon resource
		private String imageUrl; // icon url
		private int title; // title resource
		private String titleString; // title string
		private String fragmentName; // name of class that opens when user select item
		private String url; // url to resource that will be opened 
		private boolean isRemote = false;
		
		/**
		 * Local entry; fragmentName may be null, as it is for the bet and competition entries.
		 */
		public Option(String fragmentName, int icon, int title) {
			this.icon = icon;
			this.title = title;
			this.fragmentName = fragmentName;
		}
		
		/**
		 * Remote entry: isRemote is set, and icon and title stay 0.
		 */
		public Option(String title, String url, String imageUrl) {
			isRemote = true;
			this.titleString = title;
			this.imageUrl = imageUrl;
			this.url = url;
		}
		
		public int getIcon() { return icon; }
		public int getTitle() { return title; }
		public String getTitleString() { return titleString; }
		public String getImageUrl() { return imageUrl; }
		public String getUrl() { return url; }
		public String getFragmentName() { return fragmentName; }
		public boolean isRemote() { return isRemote; }
		@Override
		public String toString() { return "" + title; }
	}
	
	public static Option[] getOptions(Context context) {
		if (options != null) {
			return options;
		}
		
		// get remote menu item
		RemoteTabNavigationItem remoteTabNavigationItem = SettingsManager.getRemoteTabNavigationItem(context);
		
		// create menu
		String[] stringArray = context.getResources().getStringArray(R.array.drawer_config_array);
		// One extra slot is reserved when a remote tab exists, whatever its index.
		int optionsLength =  stringArray.length + (remoteTabNavigationItem != null ? 1 : 0);
		options = new Option[optionsLength];
		int index = 0;
		
		for (String item : stringArray) {
			// add remote tab if it index fits
			if (remoteTabNavigationItem != null && remoteTabNavigationItem.getTabIndex() - 1 == index) {
				options[index++] = new Option(remoteTabNavigationItem.getTitle(),
						remoteTabNavigationItem.getUrl(), remoteTabNavigationItem.getImageNormal());
			}
			
			// add default tab
			if (item.equals(context.getString(R.string.drawer_news))) {

				options[index++] = new Option(NewsPagerFragment.class.getName(), R.drawable.nav_icon_news, R.string.news);
			} else if (item.equals(context.getString(R.string.drawer_fixture))) {

				options[index++] = new Option(FixturePagerFragment.class.getName(),
						R.drawable.nav_icon_fixture, R.string.fixture);
			} else if (item.equals(context.getString(R.string.drawer_ladder))) {

				options[index++] = new Option(LadderPagerFragment.class.getName(),
						R.drawable.nav_icon_ladder, R.string.ladder);
			} else if (item.equals(context.getString(R.string.drawer_stats))) {

				options[index++] = new Option(StatsPagerFragment.class.getName(),
						R.drawable.nav_icon_stats, R.string.stats);
			} else if (item.equals(context.getString(R.string.drawer_headtohead))) {

				options[index++] = new Option(HeadToHeadPagerFragment.class.getName(),
						R.drawable.nav_icon_head_to_head, R.string.head_to_head);
			} else if (item.equals(context.getString(R.string.drawer_bets))) {

				options[index++] = new Option(null, R.drawable.smnavdrawericonsportsbet_icon, R.string.bet);
			} else if (item.equals(context.getString(R.string.drawer_competition))) {

				options[index++] = new Option(null, R.drawable.smnavdrawericoncompetition_icon, R.string.competition);
			} else if (item.equals(context.getString(R.string.drawer_asktheexpert))) {

				options[index++] = new Option(ExpertHomeFragment.class.getName(),
						R.drawable.nav_icon_experts, R.string.ask_the_expert);
			} else if (item.equals(context.getString(R.string.drawer_teams))) {

				// The teams icon depends on a boolean resource choosing between singlet and shirt
				// artwork.
				options[index++] = new Option(TeamsListFragment.class.getName(),
						context.getResources().getBoolean(R.bool.shirt_singlet)
								? R.drawable.nav_icon_teams_singlet : R.drawable.nav_icon_teams_shirt, R.string.teams);

			} else if (item.equals(context.getString(R.string.drawer_tvguide))) {

				options[index++] = new Option(TVGuidePagerFragment.class.getName(),
						R.drawable.nav_icon_tv_guide, R.string.tv_guide);
				
			} else if (item.equals(context.getString(R.string.drawer_settings))) {

				options[index++] = new Option(SettingsFragment.class.getName(),
						R.drawable.nav_icon_settings, R.string.settings);
			}
		}

		// A remote tab indexed after the configured items, or outside them, goes last.
		if (remoteTabNavigationItem != null && index < optionsLength) {
			options[index] = new Option(remoteTabNavigationItem.getTitle(),
					remoteTabNavigationItem.getUrl(), remoteTabNavigationItem.getImageNormal());
		}

		return options;
	}
}
