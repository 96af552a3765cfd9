/*
 * Supplies the stats pager with one StatsFragment per format item, building each page from the
 * same Stats object and its position. Page count and titles come from the format items. parseTitle
 * shortens the titles, and StatsFragment uses it for its card title too.
 */
package com.telrozo.core.ui.stats;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.telrozo.core.data.Stats;

public class StatsFragmentAdapter extends FragmentStatePagerAdapter {

	private Stats data;
    private boolean isTablet = false;

	public StatsFragmentAdapter(FragmentManager fm, Stats data, boolean isTablet) {
		super(fm);
		this.data = data;
        this.isTablet = isTablet;
	}

	@Override
	public Fragment getItem(int position) {
		return StatsFragment.newInstance(data, position);
	}

    @Override
    public float getPageWidth(int position) {
        // On tablets each page takes 0.45 of the pager width, so two pages fit side by side.
        return isTablet ? 0.45f : 1f;
    }

	@Override
	public int getCount() {
		// With no stats there are no pages.
		return data != null ? data.getStatsOld().getFormatItems().size() : 0;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return parseTitle(data.getStatsOld().getFormatItems().get(position).getTitle());
	}

    /**
     * Upper-cases, then removes "TOP 3 " before "TOP" so the number goes too, and abbreviates two
     * words: "Top 3 Effective Kicks" becomes "EFF. KICKS". A title like "Top Kicks" keeps a
     * leading space.
     */
    public static String parseTitle(String title){
        return title.toUpperCase()
                .replaceAll("TOP 3 ", "")
                .replaceAll("TOP", "")
                .replaceAll("EFFECTIVE", "EFF.")
                .replaceAll("ACCURATE", "ACC.");
    }
    
}
