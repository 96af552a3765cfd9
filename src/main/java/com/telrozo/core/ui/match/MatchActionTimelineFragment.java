/*
 * Flattens the events of all the live match's periods into one list and serves them through
 * TimelineAdapter, while the fragment also acts as the scrubber list's layout updater, answering
 * its height and offset questions from the adapter's count and one row height. Data is loaded in
 * onActivityCreated and again on each MatchLiveLoadedEvent received while resumed, and both paths
 * run updateView, which replaces the whole event list. The EventBus registration spans onResume to
 * onPause, so a paused page is not refreshed until it is next created.
 */
package com.telrozo.core.ui.match;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.flurry.android.FlurryAgent;
import com.telrozo.core.data.Match;
import com.telrozo.core.data.types.LiveMatchOld;
import com.telrozo.core.event.MatchLiveLoadedEvent;
import com.telrozo.core.livematch.SMLiveMatchActionScrubberListView;
import com.telrozo.core.util.UIUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

import rugby.worldcup.live.R;

/**
 * The action timeline of the live match: the events of every period, in one list whose left strip
 * is a scrubber. Rows have one fixed height, so list offsets follow from row indexes.
 */
public class MatchActionTimelineFragment extends Fragment implements SMLiveMatchActionScrubberListView.ScrubberLayoutUpdater {

    private SMLiveMatchActionScrubberListView list;
    private View scrubberBackground;
    private TimelineAdapter adapter = new TimelineAdapter();
    /**
     * Every offset below multiplies or divides by this, so the row layout's real height has to
     * equal this dimension or the scrubber and the list drift apart.
     */
    private int rowHeight;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_match_action_timeline, container, false);
        scrubberBackground = view.findViewById(R.id.scrubber_background);
        list = (SMLiveMatchActionScrubberListView) view.findViewById(R.id.list);
        rowHeight = getResources().getDimensionPixelSize(R.dimen.match_timeline_row_height);
        // From here the list calls back into the four ScrubberLayoutUpdater methods below.
        list.setScrubberUpdater(this);
        list.setAdapter(adapter);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs here rather than in onCreateView because updateView casts the host activity to
        // MatchContainer.
        updateView();
    }

    @Override
    public void onResume() {
        super.onResume();
        EventBus.getDefault().register(this);
        FlurryAgent.logEvent(getResources().getString(R.string.year) + "-Live-Match-Timeline");
    }

    @Override
    public void onPause() {
        EventBus.getDefault().unregister(this);
        super.onPause();
    }

    public void onEventMainThread(MatchLiveLoadedEvent event) {
        updateView();
    }

    private void updateView() {
        // Guards against a detached fragment or a finishing host, either of which can still happen
        // when an event arrives.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        Match match = ((MatchContainer) getActivity()).getMatch();
        // Without live periods the adapter keeps whatever events it last had.
        if (match.getLiveMatch() == null || match.getLiveMatch().getPeriods() == null) {
            return;
        }
        // A fresh list each time, in period order and then in each period's own event order, so
        // the adapter never shares a list that is still being filled.
        ArrayList<LiveMatchOld.LiveMatchActionTimeLinePeriodEvent> events = new ArrayList<>();
        for (LiveMatchOld.LiveMatchActionTimeLinePeriod period : match.getLiveMatch().getPeriods()) {
            events.addAll(period.getEvents());
        }
        adapter.setEvents(events);
    }

    @Override
    public View getScrubberBackgroundView() {
        return scrubberBackground;
    }

    /**
     * The bar's travel: the list's height less 10dp above and below and the bar itself.
     */
    @Override
    public int getScrubberHeight() {
        // With 40dp at density 2.0, that is 80px, so a 600px list gives a travel of 520px.
        return list.getHeight() - UIUtils.getPixelsForDip(getActivity(), 40);
    }

    @Override
    public int getItemIndexForOffset(int offset) {
        // With 60px rows, offset 250 gives row 4, and the result is clamped to the rows that
        // exist; on an empty list the upper bound is -1, and max then returns 0.
        return Math.max(0, Math.min(adapter.getCount() - 1, offset / rowHeight));
    }

    @Override
    public int getOffsetForListItemIndex(int index) {
        // The top edge of the row, so index 4 with 60px rows is 240, the inverse of
        // getItemIndexForOffset.
        return index * rowHeight;
    }

    @Override
    public int getListHeight() {
        // The full content height, e.g. 30 events of 60px is 1800px, even where the list shows
        // only part of it.
        return adapter.getCount() * rowHeight;
    }

    private static class TimelineAdapter extends BaseAdapter {

        /**
         * Starts empty, so getCount is 0 and the scrubber maths works before any data arrives.
         */
        private ArrayList<LiveMatchOld.LiveMatchActionTimeLinePeriodEvent> events = new ArrayList<>();

        void setEvents(ArrayList<LiveMatchOld.LiveMatchActionTimeLinePeriodEvent> events) {
            // Keeps the given list itself; notifyDataSetChanged makes the list view redraw its
            // rows.
            this.events = events;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return events.size();
        }

        @Override
        public LiveMatchOld.LiveMatchActionTimeLinePeriodEvent getItem(int position) {
            return events.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Ids are only positions, so they do not follow an event when the list is rebuilt.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses a recycled row when given one; inflating against the parent without attaching
            // gives the row its layout params.
            View row = convertView != null ? convertView
                    : LayoutInflater.from(parent.getContext()).inflate(R.layout.match_action_timeline_row, parent, false);
            // Every event has to carry a commentary; its sub-text fills the time column.
            LiveMatchOld.LiveMatchActionTimeLinePeriodEventCommentary commentary = getItem(position).getCommentary();
            ((TextView) row.findViewById(R.id.txt_time)).setText(commentary.getSubText());
            ((TextView) row.findViewById(R.id.txt_text)).setText(commentary.getText());
            return row;
        }
    }
}
