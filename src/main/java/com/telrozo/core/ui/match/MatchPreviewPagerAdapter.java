/*
 * Decides the pages once, in the constructor, from which parts of the preview are non-empty,
 * keeping parallel lists of page types and title resources that getItem, getCount and getPageTitle
 * read by position. The preview page is always first, and the rest follow in a fixed order, each
 * added only when it has data.
 */
package com.telrozo.core.ui.match;

import android.app.Fragment;
import android.app.FragmentManager;
import android.support.v13.app.FragmentStatePagerAdapter;

import com.telrozo.core.SMApplicationCore;
import com.telrozo.core.data.types.PreviewMatchOld;
import com.telrozo.core.util.Utils;

import java.util.ArrayList;

import rugby.worldcup.live.R;

/**
 * The pages of a match preview: the preview itself, then the line-ups, head to head, history and
 * key stats when the preview has them.
 */
public class MatchPreviewPagerAdapter extends FragmentStatePagerAdapter {

    /**
     * 0 lies outside MatchFeedItemsFragment's types 1 to 6, so getItem can tell this page apart
     * from theirs.
     */
    private static final int TYPE_LINEUPS = 0;

    /**
     * types and titles are filled together by addPage, so the same index gives one page's type and
     * title.
     */
    private final ArrayList<Integer> types = new ArrayList<>();
    private final ArrayList<Integer> titles = new ArrayList<>();
    private final boolean isTablet;

    public MatchPreviewPagerAdapter(FragmentManager fm, PreviewMatchOld previewMatch, boolean isTablet) {
        super(fm);
        this.isTablet = isTablet;
        // Added unconditionally, so getCount is at least 1.
        addPage(MatchFeedItemsFragment.TYPE_PREVIEW, R.string.preview_title);
        // The line-ups page needs both the field and at least one player.
        if (previewMatch.getLineUpsField() != null && !Utils.isEmpty(previewMatch.getLineUpsField().getPlayers())) {
            addPage(TYPE_LINEUPS, R.string.match_title_lineups);
        }
        if (!Utils.isEmpty(previewMatch.getHeadToHead())) {
            addPage(MatchFeedItemsFragment.TYPE_HEAD_TO_HEAD, R.string.match_title_head_to_head);
        }
        if (!Utils.isEmpty(previewMatch.getHistory())) {
            addPage(MatchFeedItemsFragment.TYPE_HISTORY, R.string.match_title_history);
        }
        if (!Utils.isEmpty(previewMatch.getKpis())) {
            addPage(MatchFeedItemsFragment.TYPE_KPIS, R.string.match_title_kpis);
        }
    }

    private void addPage(int type, int title) {
        types.add(type);
        titles.add(title);
    }

    @Override
    public Fragment getItem(int position) {
        // Line-ups is always the second page added, so it sits at position 1 and gets position
        // type 1 (the right-hand side).
        if (types.get(position) == TYPE_LINEUPS) {
            // On tablets the even pages are the left ones (position type 0), the odd the right.
            return MatchLineUpsFieldFragment.newInstance(2, position % 2);
        }
        // The other types are MatchFeedItemsFragment's own constants, passed on unchanged.
        return MatchFeedItemsFragment.newInstance(types.get(position));
    }

    @Override
    public int getCount() {
        return types.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return SMApplicationCore.getInstance().getString(titles.get(position));
    }

    @Override
    public float getPageWidth(int position) {
        return isTablet ? 0.5f : 1.0f;
    }
}
