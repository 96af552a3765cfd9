/*
 * Draws one team's line-up at a time over a pitch image: players marked as on the field are placed
 * at coordinates scaled to the image, and the other players and the section headers are stacked
 * into left, centre or right columns by their x value. onActivityCreated reads the match from the
 * host activity, starts with the home team, wires the team switcher and draws at once if the data
 * is already loaded. Tapping a team panel or flag changes currentTeam and redraws. A
 * MatchLiveLoadedEvent, received only between onResume and onPause, rereads the match and redraws.
 * matchType 1 selects the live data object, and any other value selects the preview one.
 */
package com.telrozo.core.ui.match;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.AbsoluteLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.flurry.android.FlurryAgent;
import com.telrozo.core.SMApplicationCore;
import com.telrozo.core.data.Match;
import com.telrozo.core.data.Player;
import com.telrozo.core.data.Team;
import com.telrozo.core.data.types.LiveMatchOld;
import com.telrozo.core.event.MatchLiveLoadedEvent;
import com.telrozo.core.image.TeamImageManager2;
import com.telrozo.core.ui.player.PlayerProfileActivity;
import com.telrozo.core.util.ImageUtils;
import com.telrozo.core.util.SettingsManager;
import com.telrozo.core.util.UIUtils;
import com.squareup.picasso.Picasso;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import rugby.worldcup.live.R;

import timber.log.Timber;

import static android.view.View.MeasureSpec.makeMeasureSpec;

public class MatchLineUpsFieldFragment extends Fragment {

    /**
     * Found once in setupViews and reused; updateView empties and refills the three column layouts
     * and the field layout on every pass.
     */
    private View teamSwitcher;
    private LinearLayout subsCenter;
    private LinearLayout subsRight;
    private LinearLayout subsLeft;
    private ImageView fieldImage;

    /**
     * Filled by ButterKnife.bind in onCreateView and nulled in onDestroyView; setupViews and
     * updateView expect them bound.
     */
    @Bind(R.id.lineups_sponsor) ImageView imgSponsor;
    @Bind(R.id.field_layout) AbsoluteLayout fieldLayout;

    /**
     * Reread from the activity on each MatchLiveLoadedEvent.
     */
    private Match match;
    /**
     * 1 means live data, any other value means preview data; isMatchDataEmpty, isMatchLoaded,
     * getLineUpsField and getPlayers all branch on it.
     */
    private int matchType;
    private TextView homeText;
    private TextView awayText;
    /**
     * Team id whose players are drawn; updateView compares each player's team id with it, and
     * onActivityCreated starts it at the home team.
     */
    private int currentTeam;

    /**
     * The two arguments are read back in onCreateView (pager_position_type) and onActivityCreated
     * (match_type), so the fragment needs this bundle before it is shown.
     */
    public static MatchLineUpsFieldFragment newInstance(int matchType, int positionType) {
        MatchLineUpsFieldFragment f = new MatchLineUpsFieldFragment();
        Bundle bundle = new Bundle();
            bundle.putInt("match_type", matchType);
            bundle.putInt("pager_position_type", positionType);
        f.setArguments(bundle);
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching; the returned view passes through
        // UIUtils.inflateCardViewWrapperIfTablet with the line-ups title and pager position type.
        View view = inflater.inflate(R.layout.fragment_match_line_ups_field, container, false);
        // Binding here fills imgSponsor and fieldLayout before onActivityCreated calls setupViews.
        ButterKnife.bind(this, view);

        Resources res = view.getContext().getResources();
        if (res.getBoolean(R.bool.tablet)) {
            // do nothing
        }
        super.onCreateView(inflater, container, savedInstanceState);
        return UIUtils.inflateCardViewWrapperIfTablet(container, view
                , R.string.match_title_lineups, getArguments().getInt("pager_position_type"));
    }

    /**
     * Runs after the view exists, which setupViews and updateView need because they look views up
     * through getView().
     */
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        FlurryAgent.logEvent(getResources().getString(R.string.year) + "-Live-Match-Line-Ups-Field");

        // The host activity must implement MatchContainer, or this cast throws ClassCastException.
        match = ((MatchContainer) getActivity()).getMatch();

        Bundle args = getArguments();
        matchType = args.getInt("match_type");

        // The home team is shown first, matching the home panel that setupViews marks active.
        currentTeam = match.getH();
        setupViews();

        // If the data is not loaded yet, drawing waits for a MatchLiveLoadedEvent.
        if (isMatchLoaded()) {
            updateView();
        }
    }

    @Override
    public void onPause() {
        EventBus.getDefault().unregister(this);
        super.onPause();
    }

    @Override
    public void onResume() {
        // Registration lasts only until onPause, so events sent while the fragment is paused do
        // not redraw it.
        EventBus.getDefault().register(this);
        FlurryAgent.logEvent(getResources().getString(R.string.year) + "-Live-Match-Line-Ups-Field");
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * EventBus calls this on the main thread, so views can be changed directly; the match is
     * reread from the activity and the current team is redrawn.
     */
    public void onEventMainThread(MatchLiveLoadedEvent event) {
        match = ((MatchContainer) getActivity()).getMatch();
        updateView();
    }

    /**
     * Orders column views by tagYPosition, smallest first, so plates stack top to bottom in field
     * order; every view must carry a PlayerTag with a non-null tagYPosition, or the cast or
     * unboxing throws.
     */
    private static class PlayerTagComparator implements Comparator<View> {
        public PlayerTagComparator() {
        }

        public int compare(View lhs, View rhs) {
            PlayerTag lhd = (PlayerTag) lhs.getTag();
            PlayerTag rhd = (PlayerTag) rhs.getTag();

            // Example: y 0.2 against 0.7 gives -1, so the 0.2 plate goes above; equal values give
            // 0, and the stable Collections.sort keeps headers, which were added first, ahead of
            // players at the same y.
            return ( (lhd.tagYPosition > rhd.tagYPosition) ? 1 : ((lhd.tagYPosition < rhd.tagYPosition) ? -1 : 0) );
        }
    }

    /**
     * Needs getView() non-null and match set, which is why onActivityCreated calls it after
     * reading the match.
     */
    private void setupViews() {
        final ImageView homeFlag = (ImageView) getView().findViewById(R.id.home_button);
        final ImageView awayFlag = (ImageView) getView().findViewById(R.id.away_button);
        final View homePanel = getView().findViewById(R.id.home_panel);
        final View awayPanel = getView().findViewById(R.id.away_panel);

        TeamImageManager2.getInstance().loadSmall(homeFlag, match.getH());
        TeamImageManager2.getInstance().loadSmall(awayFlag, match.getA());

        awayText = (TextView) getView().findViewById(R.id.away_text);
        homeText = (TextView) getView().findViewById(R.id.home_text);

        // The initial text colours and panel states show home as the chosen team, matching
        // currentTeam.
        homeText.setTextColor(getResources().getColor(R.color.team_lineup_text_on));
        awayText.setTextColor(getResources().getColor(R.color.team_lineup_text_off));

        homePanel.setActivated(true);
        awayPanel.setActivated(false);
        homeFlag.setSelected(true);
        awayFlag.setSelected(true);

        homeFlag.setClickable(true);
        awayFlag.setClickable(true);

        fieldImage = (ImageView) getView().findViewById(R.id.field_image);

        subsCenter = (LinearLayout) getView().findViewById(R.id.line_ups_center);
        subsLeft = (LinearLayout) getView().findViewById(R.id.line_ups_left);
        subsRight = (LinearLayout) getView().findViewById(R.id.line_ups_right);
        teamSwitcher = getView().findViewById(R.id.team_switcher);

        // Each listener sets panel and text state for its side, switches currentTeam and redraws;
        // flag and panel share a listener, so both do the same thing.
        OnClickListener homeClickListener = new OnClickListener() {
            public void onClick(View v) {
                homePanel.setActivated(true);
                awayPanel.setActivated(false);
                homeText.setTextColor(getResources().getColor(R.color.team_lineup_text_on));
                awayText.setTextColor(getResources().getColor(R.color.team_lineup_text_off));

                currentTeam = match.getH();
                updateView();
            }
        };
        OnClickListener awayClickListener = new OnClickListener() {
            public void onClick(View v) {
                awayPanel.setActivated(true);
                homePanel.setActivated(false);
                homeText.setTextColor(getResources().getColor(R.color.team_lineup_text_off));
                awayText.setTextColor(getResources().getColor(R.color.team_lineup_text_on));

                currentTeam = match.getA();
                updateView();
            }
        };

        homePanel.setOnClickListener(homeClickListener);
        awayPanel.setOnClickListener(awayClickListener);
        homeFlag.setOnClickListener(homeClickListener);
        awayFlag.setOnClickListener(awayClickListener);

        // Picasso loads the sponsor image into imgSponsor without blocking; the view is hidden
        // when the versioned URL is null or empty.
        final String sponsorImage = SettingsManager.getSponsorLineupsImageLight(getActivity());
        String url = ImageUtils.createVersionedImageUrl(getActivity(), sponsorImage, "640x120");
        if (!TextUtils.isEmpty(url)) {
            Picasso.with(getActivity()).load(url).into(imgSponsor);
        } else {
            imgSponsor.setVisibility(View.GONE);
        }
    }

    /**
     * True when match is null or lacks the data object chosen by matchType; updateView tests this
     * first, so the two getters below are reached only when that object exists.
     */
    private boolean isMatchDataEmpty() {
        boolean empty = true;

        if (match != null) {
            if (matchType == 1) {
                if (match.getLiveMatch() != null) {
                    empty = false;
                }
            } else {
                if (match.getPreviewMatch() != null) {
                    empty = false;
                }
            }
        }
        return empty;
    }

    /**
     * Unlike isMatchDataEmpty, this reads match without a null check, so match must be set first.
     */
    private boolean isMatchLoaded() {
        return (matchType == 1)
                ? match.isLiveMatchLoaded() : match.isPreviewMatchLoaded();
    }

    /**
     * Like getPlayers, this assumes the chosen data object exists; updateView guards that with
     * isMatchDataEmpty.
     */
    private LiveMatchOld.LiveMatchLineUpsField getLineUpsField() {
        return (matchType == 1)
                ? match.getLiveMatch().getLineUpsField()
                        : match.getPreviewMatch().getLineUpsField();
    }

    private SparseArray<LiveMatchOld.LiveMatchTeamPlayer> getPlayers() {
        return (matchType == 1)
                ? match.getLiveMatch().getPlayers()
                        : match.getPreviewMatch().getPlayers();
    }

    /**
     * Rebuilds the whole line-up for currentTeam. It empties every container, sorts headers and
     * players into columns or onto the field, then adds the sorted columns. It returns without any
     * change if the activity is gone or finishing, or if any piece of data is null.
     */
    protected void updateView() {
        if (getActivity() == null || getActivity().isFinishing()) {
            return ;
        }

        if ((isMatchDataEmpty() || getLineUpsField() == null || getPlayers() == null)) {
            // A fresh exception is logged so the log gets a stack trace; nothing is drawn.
            Timber.e(new Exception("Data is null"), "");
            return ;
        }

        // card_view may be absent from the returned view, so it is made visible only when found.
        View cardView = getView().findViewById(R.id.card_view);
        if (cardView != null) {
            cardView.setVisibility(View.VISIBLE);
        }

        // The host must also implement TeamContainer; a null team leaves its label text unchanged.
        final Team teamHome = ((TeamContainer) getActivity()).getTeamHome();
        final Team teamAway = ((TeamContainer) getActivity()).getTeamAway();

        if (teamHome != null) {
            homeText.setText(teamHome.getAbbreviation());
        }
        if (teamAway != null) {
            awayText.setText(teamAway.getAbbreviation());
        }

        teamSwitcher.setVisibility(View.VISIBLE);
        subsCenter.removeAllViews();
        subsRight.removeAllViews();
        subsLeft.removeAllViews();
        // removeAllViews also takes out the field image, so it is added back first and the player
        // plates added later draw above it.
        fieldLayout.removeAllViews();
        fieldLayout.addView(fieldImage);

        LiveMatchOld.LiveMatchLineUpsField field = getLineUpsField();
        ArrayList<View> centerViews = new ArrayList();
        ArrayList<View> rightViews = new ArrayList();
        ArrayList<View> leftViews = new ArrayList();

        // Headers use x only to pick a column: exactly 0.5 goes to the centre, below that to the
        // left, above it to the right. tagPlayerId 0 marks them as headers, and they get no click
        // listener.
        ArrayList<LiveMatchOld.LiveMatchLineUpsFieldHeader> headers = field.getHeaders();
        for (LiveMatchOld.LiveMatchLineUpsFieldHeader header : headers) {
            ArrayList<Double> position = header.getPosition();

            // As for players below, a missing position or a null coordinate falls back to 0.0,
            // the top of the left column.
            String valX = position != null && position.get(0) != null ? String.valueOf(position.get(0)) : "0.0";
            String valY = position != null && position.get(1) != null ? String.valueOf(position.get(1)) : "0.0";

            // Example: position [0.25, 0.6] gives x 0.25, so the header lands in the left column,
            // ordered by y 0.6.
            Double x = Double.parseDouble(valX);
            Double y = Double.parseDouble(valY);

            final PlayerTag headerTag = new PlayerTag();

            headerTag.tagPlayerId = 0;
            headerTag.tagYPosition = y;

            // A value that fails all three tests, such as NaN, is added to no column.
            if (x == 0.5) {
                LayoutInflater inflater = LayoutInflater.from(getActivity());
                View positionPlate = inflater.inflate(R.layout.sm_live_match_line_ups_header_plate, null);
                TextView headerText = (TextView) positionPlate.findViewById(R.id.header_text);
                headerText.setText(header.getTitle());
                positionPlate.setTag(headerTag);
                centerViews.add(positionPlate);
            } else {
                if (x < 0.5) {
                    LayoutInflater inflater = LayoutInflater.from(getActivity());
                    View positionPlate = inflater.inflate(R.layout.sm_live_match_line_ups_header_plate, null);
                    TextView headerText = (TextView) positionPlate.findViewById(R.id.header_text);
                    headerText.setText(header.getTitle());
                    positionPlate.setTag(headerTag);
                    leftViews.add(positionPlate);
                } else {
                    if (x > 0.5) {
                        LayoutInflater inflater = LayoutInflater.from(getActivity());
                        View positionPlate = inflater.inflate(R.layout.sm_live_match_line_ups_header_plate, null);
                        TextView headerText = (TextView) positionPlate.findViewById(R.id.header_text);
                        headerText.setText(header.getTitle());
                        positionPlate.setTag(headerTag);
                        rightViews.add(positionPlate);
                    }
                }
            }
        }

        // Each field entry is looked up in the player map by id; an entry with no match or with
        // another team id than currentTeam is skipped, so switching teams only reruns this filter.
        ArrayList<LiveMatchOld.LiveMatchLineUpsFieldPlayer> players = field.getPlayers();
        for (LiveMatchOld.LiveMatchLineUpsFieldPlayer player : players) {
            final LiveMatchOld.LiveMatchTeamPlayer playerBio = getPlayers().get(player.getPlayerId());

            if (playerBio != null && playerBio.getTeamId() == currentTeam) {
                ArrayList<Double> position = player.getPosition();

                // String.valueOf turns a null coordinate into "null", which is swapped for 0.0; a
                // missing position list also leaves both at 0.0.
                String valX = "0.0";
                String valY = "0.0";

                if (position != null) {
                    valX = "" + String.valueOf(position.get(0));
                    valY = "" + String.valueOf(position.get(1));

                    if (valX.equalsIgnoreCase("null")) {
                        valX = "0.0";
                    }

                    if (valY.equalsIgnoreCase("null")) {
                        valY = "0.0";
                    }
                }

                Double x = Double.parseDouble(valX);
                Double y = Double.parseDouble(valY);

                LayoutInflater inflater = LayoutInflater.from(getActivity());
                View positionPlate = inflater.inflate(R.layout.sm_live_match_line_ups_player_position_plate, null);

                TextView number = (TextView) positionPlate.findViewById(R.id.player_number);
                TextView name = (TextView) positionPlate.findViewById(R.id.player_name);

                // A null shirt number shows as empty text.
                if (playerBio.getNumber() != null) {
                    number.setText("" + playerBio.getNumber());
                } else {
                    number.setText("");
                }

                // With live line-up stats, view_raiting's weight becomes 1 minus rating divided by
                // maximum rating; for example, rating 7 of 10 gives weight 0.3. A ratio of 0 keeps
                // the layout's own weight. Without stats the view is hidden.
                View viewRaiting = positionPlate.findViewById(R.id.view_raiting);
                if (match.getLiveMatch() != null && match.getLiveMatch().getLineUpsStatsTable() != null) {
                    float weight = ((float) playerBio.getRating() / (float) match.getLiveMatch().getLineUpsStatsTable().getMaximumRating());
                    if (weight != 0) {
                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) viewRaiting.getLayoutParams();
                        params.weight = (1.0f - weight);
                    }
                } else {
                    viewRaiting.setVisibility(View.GONE);
                }

                // Colours come from the app-wide team lookup, and Color.parseColor throws
                // IllegalArgumentException on a colour string it does not recognise.
                Team team = SMApplicationCore.getInstance().getTeamById(String.valueOf(playerBio.getTeamId()));
                if (team != null) {
                    number.setBackgroundColor(Color.parseColor(team.getTeamIconColor()));
                    number.setTextColor(Color.parseColor(team.getJumperTextColor()));
                }

                // Shows the known name, else the last name, else "-".
                name.setText(!TextUtils.isEmpty(playerBio.getKnownName()) ? playerBio.getKnownName() : (!TextUtils.isEmpty(playerBio.getLastName()) ? playerBio.getLastName() : "-"));

                final PlayerTag playerTag = new PlayerTag();

                // The ids serve the click handler, and the y value lets the comparator order
                // column plates.
                playerTag.tagPlayerId = playerBio.getPlayerId();
                playerTag.tagTeamId = playerBio.getTeamId();
                playerTag.tagYPosition = y;

                positionPlate.setTag(playerTag);
                // The handler takes the team id from the view tag and the player from the captured
                // playerBio; the match id goes into the intent only when live data is attached.
                positionPlate.setOnClickListener(new OnClickListener() {
                    public void onClick(View v) {
                        PlayerTag tag = (PlayerTag) v.getTag();
                        int playerId = tag.tagPlayerId;
                        int teamId = tag.tagTeamId;

                        Player player = SMApplicationCore.getInstance().getPlayerById(String.valueOf(playerBio.getPlayerId()));
                        String imageVersion = player != null ? player.getImageVersion() : null;

                        Intent intent = new Intent(getActivity().getApplicationContext(), PlayerProfileActivity.class);
                        intent.putExtra("player", Player.newInstance(playerBio, String.valueOf(teamId), imageVersion));
                        if (match.isLiveDataAttached()) {
                            intent.putExtra("match_id", match.getId());
                        }
                        getActivity().startActivity(intent);
                    }
                });
                positionPlate.setClickable(true);

                // Plates marked on the field are placed absolutely over the field image; the rest
                // go to a column chosen by x, as headers do.
                if (player.getOnField()) {
                    fieldLayout.addView(positionPlate);
                    // Measuring and laying out at once, within screen bounds, gives the plate a
                    // measured size before it is positioned.
                    positionPlate.measure(makeMeasureSpec(SMApplicationCore.getScreenWidth(), MeasureSpec.AT_MOST), makeMeasureSpec(SMApplicationCore.getScreenHeight(), MeasureSpec.AT_MOST));
                    positionPlate.layout(0, 0, positionPlate.getMeasuredWidth(), positionPlate.getMeasuredHeight());

                    DisplayMetrics displaymetrics = new DisplayMetrics();
                    ((WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(displaymetrics);
                    // rightOffset is negative: -40dp on most screens and -60 times the density on
                    // large and extra-large layouts. Subtracting it twice widens the usable width,
                    // and adding it moves plates left; topOffset is always 0.
                    int rightOffset = -UIUtils.getPixelsForDip(getActivity(), 40);
                    int topOffset = (int) (0 * SMApplicationCore.getScreenDensity());

                    if (((getActivity().getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE)
                            || (getActivity().getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE) {
                        rightOffset = (int) (-60 * SMApplicationCore.getScreenDensity());
                    }

                    fieldImage.measure(makeMeasureSpec(SMApplicationCore.getScreenWidth(), MeasureSpec.AT_MOST), makeMeasureSpec(SMApplicationCore.getScreenHeight(), MeasureSpec.AT_MOST));
                    // Example at density 2 on a large screen: a field measured 600px wide with
                    // rightOffset -120 gives imageLayoutWidth 840.
                    int imageLayoutWidth = fieldImage.getMeasuredWidth() - rightOffset * 2;
                    int imageLayoutHeight = fieldImage.getMeasuredHeight() - topOffset * 2;

                    AbsoluteLayout.LayoutParams params = (AbsoluteLayout.LayoutParams) positionPlate.getLayoutParams();
                    // x and y are fractions of the field, and the plate size is scaled by the same
                    // fraction, so 0 puts the plate at the start and 1 puts its far edge at the
                    // end; with x 0.5, width 840 and plate 100 px, 420 - 50 - 120 gives 250.
                    params.x = (int) (x * imageLayoutWidth - x * positionPlate.getMeasuredWidth()) + rightOffset;
                    params.y = (int) (y * imageLayoutHeight - y * positionPlate.getMeasuredHeight()) + topOffset;

                    // A negative x is clamped to 0.
                    if (params.x < 0) {
                        params.x = 0;
                    }

                    // A plate reaching past the right edge of the field image is moved 8dp left.
                    if (params.x + positionPlate.getMeasuredWidth() > fieldImage.getMeasuredWidth()) {
                        params.x = params.x - UIUtils.getPixelsForDip(getActivity(), 8);
                    }
                } else {
                    // Column plates show the last name only, overwriting the choice made above.
                    if (x == 0.5) {
                        number.setText(playerBio.getNumber() != null ? "" + playerBio.getNumber() : "");
                        name.setText(playerBio.getLastName());
                        centerViews.add(positionPlate);
                    } else {
                        if (x < 0.5) {
                            number.setText(playerBio.getNumber() != null ? "" + playerBio.getNumber() : "");
                            name.setText(playerBio.getLastName());
                            leftViews.add(positionPlate);
                        } else {
                            if (x > 0.5) {
                                number.setText(playerBio.getNumber() != null ? "" + playerBio.getNumber() : "");
                                name.setText(playerBio.getLastName());
                                rightViews.add(positionPlate);
                            }
                        }
                    }
                }
            }
        }

        // One LayoutParams with 4dp top and bottom margins is shared by every view added to the
        // three columns.
        int dp4 = UIUtils.getPixelsForDip(getActivity(), 4);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(0, dp4, 0, dp4);

        // Each column is sorted by y before adding, so plates appear top to bottom in field order.
        Collections.sort(centerViews, new PlayerTagComparator());
        for (View currentView : centerViews) {
            subsCenter.addView(currentView, layoutParams);
        }

        Collections.sort(rightViews, new PlayerTagComparator());
        for (View currentView : rightViews) {
            subsRight.addView(currentView, layoutParams);
        }

        Collections.sort(leftViews, new PlayerTagComparator());
        for (View currentView : leftViews) {
            subsLeft.addView(currentView, layoutParams);
        }
    }

    /**
     * Stored as each plate's view tag: tagYPosition orders column plates, and tagPlayerId and
     * tagTeamId feed the player click; headers leave tagTeamId null.
     */
    public static class PlayerTag {
        public Integer tagPlayerId;
        public Integer tagTeamId;
        public Double tagYPosition;
    }
}
