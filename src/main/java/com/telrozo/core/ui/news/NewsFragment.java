/*
 * Shows one tab of news as a list. The newsType argument chooses latest, team, player or video
 * items, which are read from the parent NewsPagerFragment and placed in a fresh adapter.
 * Pull-to-refresh starts the matching sync service after a delay. Bus events from loading reload
 * the list, and bus events from syncing stop the refresh spinner. The fragment is on the event bus
 * from onActivityCreated or onResume until onPause. Taps open an article screen or an outside app
 * through startNewsActivity, and the first fully visible row is kept across pause and recreation.
 */
package com.telrozo.core.ui.news;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.flurry.android.FlurryAgent;
import com.telrozo.core.data.NewsItem;
import com.telrozo.core.event.NewsDataFilterChanged;
import com.telrozo.core.event.NewsLoadedEvent;
import com.telrozo.core.event.NewsPlayerSyncServiceFinished;
import com.telrozo.core.event.NewsPlayersLoadedEvent;
import com.telrozo.core.event.NewsSyncServiceFinished;
import com.telrozo.core.event.NewsTeamLoadedEvent;
import com.telrozo.core.event.NewsTeamSyncServiceFinished;
import com.telrozo.core.event.NewsVideoLoadedEvent;
import com.telrozo.core.event.NewsVideoSyncServiceFinished;
import com.telrozo.core.service.NewsPlayerSyncService;
import com.telrozo.core.service.NewsSyncService;
import com.telrozo.core.service.NewsTeamSyncService;
import com.telrozo.core.service.NewsVideoSyncService;
import com.telrozo.core.ui.BaseActivity;
import com.telrozo.core.ui.DividerItemDecoration;
import com.telrozo.core.ui.RecyclerItemClickListener;
import com.telrozo.core.ui.team.MyTeamSelectDialogActivity;

import de.greenrobot.event.EventBus;

import java.util.List;

import rugby.worldcup.live.R;

import timber.log.Timber;

public class NewsFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener, RecyclerItemClickListener.OnItemClickListener {

    @Bind(R.id.recyclerView)
    protected RecyclerView recyclerView;

    @Bind(R.id.swipe_container)
    protected SwipeRefreshLayout swipeLayout;

    @Bind(R.id.loading)
    View waitingView;

    @Bind(R.id.empty_team)
    View emptyView;

    @Bind(R.id.empty_message)
    View emptyNoDataMessage;

    @Bind(R.id.btnSelectTeam)
    View btnSelectTeam;

    /**
     * Chooses both the item list and the sync service: 2 is team, 3 is player, 4 is video, and any
     * other value is latest. onActivityCreated sets it from the news_type argument.
     */
    private int newsType = 1;

    /**
     * Passed to each new adapter. onActivityCreated overwrites any value given to setAdUnitId with
     * the ad_unit_id argument.
     */
    private String adUnitId;

    /**
     * Null until the first non-empty update, then replaced whole by each later non-empty one.
     */
    private NewsRecyclerViewAdapter adapter;

    /**
     * Lets onResume skip registering when onActivityCreated has already registered and no pause
     * has come since.
     */
    private boolean busRegistered;

    /**
     * First fully visible row, saved in onPause and scrolled back to in onResume. -1 means nothing
     * is saved, which is also the value in a recreated instance.
     */
    private int scrollPostion = -1;

    public void setAdUnitId(String id) {
        this.adUnitId = id;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View convertView = inflater.inflate(R.layout.fragment_news_list, container, false);
        ButterKnife.bind(this, convertView);
        swipeLayout.setOnRefreshListener(this);
        btnSelectTeam.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), MyTeamSelectDialogActivity.class);
                // Started from the parent fragment, so the result goes to the parent rather than
                // to this fragment.
                getParentFragment().startActivityForResult(intent, 315);
            }
        });

        FlurryAgent.logEvent(getResources().getString(R.string.year) + "-News-List");
        return convertView;
    }
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        EventBus.getDefault().register(this);
        busRegistered = true;
        // getArguments must be non-null. Both values are read before loadData, whose list choice
        // and adapter depend on them.
        newsType = getArguments().getInt("news_type");
        adUnitId = getArguments().getString("ad_unit_id");
        waitingView.setVisibility(View.VISIBLE);
        setupRecyclerView();
        loadData();

        if(savedInstanceState != null) {
            // Scrolls to the row saved by onSaveInstanceState.
            recyclerView.getLayoutManager().scrollToPosition(savedInstanceState.getInt("scroll_position"));
        }
    }
    private void setupRecyclerView() {
        LinearLayoutManager mLayoutManager = null;
        // Tablets use two columns. Items for which getPairingCode gives 1 or 2 take one column, and
        // all others span both.
        if( getActivity().getResources().getBoolean(R.bool.tablet) ) {
            mLayoutManager = new GridLayoutManager(getActivity(), 2);
            ((GridLayoutManager) mLayoutManager).setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // For example, two consecutive items with codes 1 and 2 share one row, and an
                    // item with code 0 takes the full width.
                    return (adapter.getPairingCode(position) == 1 || adapter.getPairingCode(position) == 2)  ? 1 : 2;
                }
            });

        }else{
            mLayoutManager = new LinearLayoutManager(getActivity());
            recyclerView.addItemDecoration(
                    new DividerItemDecoration(getActivity(), LinearLayoutManager.VERTICAL));
        }
        recyclerView.setLayoutManager(mLayoutManager);
        // Taps come back to onItemClick with the tapped position.
        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(recyclerView, this));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        ((BaseActivity)getActivity()).enableActionBarAutoHide(recyclerView);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        Timber.d("@9@ save scrolled position = " + getScrollingPosition());
        // getScrollingPosition gives -1 when the view is already unbound.
        outState.putInt("scroll_position", getScrollingPosition());
    }

    @Override
    public void onItemClick(RecyclerView parent, View view, int position) {
        // The fragment's activity both launches the screen and hosts the shared-element
        // transition.
        startNewsActivity(getActivity(), adapter.getItem(position), view);
    }

    /**
     * Routes by view type, ignoring case. "news" opens NewsArticleActivity, with a shared-element
     * transition on the card image when the clicked view has one. "video" and "web" open the link
     * in an outside app when there is a link and an app for it. Other types and a null item do
     * nothing.
     */
    public static void startNewsActivity(Activity ctx, NewsItem newsItem, View view) {
        if (newsItem != null) {
            String viewType = newsItem.getViewType();
            if ("news".equalsIgnoreCase(viewType)) {
                Intent intent = new Intent(ctx, NewsArticleActivity.class);
                intent.putExtra("news_item", newsItem);
                View sharedView = view.findViewById(R.id.news_article_image);
                if(sharedView != null ) {
                    ActivityOptionsCompat options =
                            ActivityOptionsCompat.makeSceneTransitionAnimation(ctx, sharedView,
                                    ctx.getString(R.string.news_image_transition));
                    ActivityCompat.startActivity(ctx, intent, options.toBundle());
                }else{
                    ctx.startActivity(intent);
                }
            } else if ("video".equalsIgnoreCase(viewType)) {
                // As for web items below.
                if( !TextUtils.isEmpty(newsItem.getLink())) {
                    try {
                        Intent tostart = new Intent(Intent.ACTION_VIEW, Uri.parse(newsItem.getLink()));
                        ctx.startActivity(tostart);
                    } catch(ActivityNotFoundException e) {
                        Timber.e(e, "Can't start activity");
                    }
                }
            } else if ("web".equalsIgnoreCase(viewType)) {
                if( !TextUtils.isEmpty(newsItem.getLink())) {
                    try {
                        Intent tostart = new Intent(Intent.ACTION_VIEW, Uri.parse(newsItem.getLink()));
                        ctx.startActivity(tostart);
                    } catch(ActivityNotFoundException e) {
                        Timber.e(e, "Can't start activity");
                    }
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // After onActivityCreated has registered, registration is needed again only once a pause
        // has unregistered.
        if( !busRegistered ) {
            EventBus.getDefault().register(this);
            busRegistered = true;
        }
        if( adapter != null ){
            // The adapter's ads follow this fragment's resume, pause and destroy calls.
            adapter.resumeAdv();
        }
        if(scrollPostion != -1) {
            // A recreated instance starts at -1, so only onActivityCreated's restore applies after
            // recreation.
            recyclerView.getLayoutManager().scrollToPosition(scrollPostion);
        }
        Timber.d("@9@ ON RESUME position = " + scrollPostion);
    }

    @Override
    public void onPause() {
        if( adapter != null ) {
            adapter.pauseAdv();
        }
        super.onPause();
        // Bus events posted while paused are not delivered to this fragment.
        EventBus.getDefault().unregister(this);
        busRegistered = false;

        // Read while the view is still bound, so this is a real row index or -1 when no row is
        // fully visible.
        scrollPostion = getScrollingPosition();
        Timber.d("@9@ ON PAUSE position = " + scrollPostion);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After unbind the view fields are null, which getScrollingPosition and the sync handlers
        // check.
        ButterKnife.unbind(this);
        if( adapter != null )
            adapter.destroyAndRemoveAdv();
    }
    @Override
    public void onDestroy() {
        if( adapter != null ) {
            adapter.destroyAndRemoveAdv();
        }
        super.onDestroy();
    }
    private int getScrollingPosition() {
        if( recyclerView == null )
            return -1;
        // Any LinearLayoutManager, including the tablet GridLayoutManager, reports its first fully
        // visible row, or -1 when none is fully visible. Other managers give 0.
        return  recyclerView.getLayoutManager() instanceof LinearLayoutManager ? ((LinearLayoutManager)recyclerView.getLayoutManager()).findFirstCompletelyVisibleItemPosition(): 0;
    }

    /**
     * Every data-loaded event and filter change rebuilds the list from the parent's current items,
     * whichever tab the event came from.
     */
    public void onEventMainThread(NewsLoadedEvent event) {
        loadData();
    }
    public void onEventMainThread(NewsTeamLoadedEvent event) {
        loadData();
    }
    public void onEventMainThread(NewsPlayersLoadedEvent event) {
        loadData();
    }
    public void onEventMainThread(NewsVideoLoadedEvent event) {
        loadData();
    }
    public void onEventMainThread(NewsDataFilterChanged event) {
        loadData();
    }
    /**
     * Each kind of sync-finished event stops the spinner. swipeLayout is null once the view is
     * unbound, hence the check.
     */
    public void onEventMainThread(NewsSyncServiceFinished event) {
        if (swipeLayout != null) {
            swipeLayout.setRefreshing(false);
        }
    }
    public void onEventMainThread(NewsPlayerSyncServiceFinished event) {
        if (swipeLayout != null) {
            swipeLayout.setRefreshing(false);
        }
    }
    public void onEventMainThread(NewsTeamSyncServiceFinished event) {
        if (swipeLayout != null) {
            swipeLayout.setRefreshing(false);
        }
    }
    public void onEventMainThread(NewsVideoSyncServiceFinished event) {
        if (swipeLayout != null) {
            swipeLayout.setRefreshing(false);
        }
    }

    /**
     * Does nothing without a parent fragment. The team and player tabs need a chosen team, so with
     * an empty team id they show the team-selection empty view instead of a list.
     */
    protected void loadData() {
        if( getParentFragment() == null )
            return;
        // The parent must be a NewsPagerFragment, because the cast throws for any other type.
        String teamId = ((NewsPagerFragment)getParentFragment()).getMyTeamId();
        if(TextUtils.isEmpty(teamId) && (newsType ==2 || newsType == 3)) {
            emptyView.setVisibility(View.VISIBLE);
            waitingView.setVisibility(View.GONE);
        }else {
            switch (newsType) {
                case 2:
                    updateView(((NewsPagerFragment)getParentFragment()).getTeamItems());
                    break;
                case 3:
                    updateView(((NewsPagerFragment)getParentFragment()).getPlayerItems());
                    break;
                case 4:
                    updateView(((NewsPagerFragment)getParentFragment()).getVideoItems());
                    break;
                default:
                    updateView(((NewsPagerFragment)getParentFragment()).getLatestItems());
            }
        }

    }

    @Override
    public void onRefresh() {
        swipeLayout.setRefreshing(true);
        // The sync service starts 1000 ms later, chosen by newsType with the same mapping as
        // loadData. It starts through the activity of the pull, which stays at hand even if the
        // fragment is detached by then.
        final Activity activity = getActivity();
        // Handler() posts to the looper of the thread creating it, which is the main thread in
        // this callback.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                switch (newsType){
                    case 2:
                        activity.startService(new Intent(activity, NewsTeamSyncService.class));
                        break;
                    case 3:
                        activity.startService(new Intent(activity, NewsPlayerSyncService.class));
                        break;
                    case 4:
                        activity.startService(new Intent(activity, NewsVideoSyncService.class));
                        break;
                    default: {
                        activity.startService(new Intent(activity, NewsSyncService.class));
                    }
                }

            }
        }, 1000);

    }

    /**
     * Does nothing once the activity is gone or finishing, or for a null list.
     */
    protected void updateView(List<NewsItem> items) {
        // Return when activity is no longer available
        if (getActivity() == null || getActivity().isFinishing() || items == null)
            return;

        // An empty list shows the no-data message and keeps any old adapter attached.
        if(items.size() == 0) {
            waitingView.setVisibility(View.GONE);
            emptyView.setVisibility(View.GONE);
            emptyNoDataMessage.setVisibility(View.VISIBLE);
        }else {
            if (adapter != null) {
                // The old adapter's ads are destroyed before the new adapter replaces it.
                adapter.destroyAdv();
            }
            // Each non-empty update gets a new adapter built from the list, newsType and adUnitId.
            adapter = new NewsRecyclerViewAdapter(getActivity(), items, newsType, adUnitId);
            recyclerView.setAdapter(adapter);
            waitingView.setVisibility(View.GONE);
            emptyView.setVisibility(View.GONE);
            emptyNoDataMessage.setVisibility(View.GONE);

        }

    }
}
