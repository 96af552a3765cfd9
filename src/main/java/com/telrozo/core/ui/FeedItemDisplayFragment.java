/*
 * Builds row views for stat feed items. getViewForFeedItem switches on each item's type, casts the
 * item to its VisualStatStyles class and hands it to a builder. The builder inflates a layout and
 * fills in texts, flags, bars or chart views, and getViewForFeedItem then applies half-row padding
 * and an optional divider. Colours come from the caller's colour and colour2 through the helpers
 * colour, faded and rightColour, which fall back to colour resources when a string is empty. The
 * only state is the list of ad views that ad() creates and clearAdViews destroys; SPLIT_2X1
 * recurses into getViewForFeedItem for its two halves.
 */
package com.telrozo.core.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.mediation.admob.AdMobExtras;
import com.squareup.picasso.Picasso;
import com.telrozo.core.SMApplicationCore;
import com.telrozo.core.data.Match;
import com.telrozo.core.data.Player;
import com.telrozo.core.data.types.VisualStatStyles;
import com.telrozo.core.image.PlayerImageManager;
import com.telrozo.core.image.TeamImageManager2;
import com.telrozo.core.ui.player.PlayerProfileActivity;
import com.telrozo.core.util.ImageUtils;
import com.telrozo.core.util.UIUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import rugby.worldcup.live.R;

/**
 * Shows feed items (VisualStatStyles). FeedItemType names the kind of each item. The screens use
 * the single instance from getInstance() as a view factory: getViewForFeedItem builds the row of
 * one item.
 */
public class FeedItemDisplayFragment extends Fragment {

    /**
     * getViewForFeedItem has a case for every constant here. A constant added without a case falls
     * to default, and that item yields no row.
     */
    public enum FeedItemType {
        KEY_NUMBER,
        PAST_MATCHES,
        EVENT_LIST,
        TABLE_ROW,
        TEXT_BLOCK,
        BAR_GRAPH_5,
        BAR_GRAPH_2,
        BAR_GRAPH_SPLIT,
        SECTION_HEADER,
        LEFT_RIGHT_TEXT,
        STREAK,
        FORM,
        PLAYER,
        SHOT_CHART,
        BAR_GRAPH_DETAIL,
        ODDS_MATCH,
        RADIAL_GRAPH_1,
        RADIAL_GRAPH_2,
        TREND_GRAPH_2,
        AD,
        NUMBER_GRID_3,
        NUMBER_GRID_2,
        NUMBER_GRID_1,
        EXTERNAL_LINK,
        QUADRANT_GRAPH,
        MATCH_RESULT,
        MATCH_RESULT2,
        SPLIT_2X1,
        SPLIT_2X1_PADDING,
        SECTION_TABLE_3,
        PLAYER_MAP,
        TABLE_HEADER,
        GAUGE,
        LINE_GRAPH,
        RADIAL_MULTI,
        GRAPHS_3
    }

    /**
     * Created on the first getInstance call and shared after that. getInstance has no locking, so
     * callers use it from the UI thread, where the views it builds have to be made anyway.
     */
    private static FeedItemDisplayFragment instance;

    /**
     * The ad views made for AD items since the last clearAdViews.
     */
    private ArrayList<AdView> adViews = new ArrayList<>();

    public static FeedItemDisplayFragment getInstance() {
        if (instance == null) {
            instance = new FeedItemDisplayFragment();
        }
        return instance;
    }

    /**
     * Destroys the ad views made so far and forgets them.
     */
    public void clearAdViews() {
        // Each banner is destroyed before the list is emptied, so the next ad() calls start a
        // fresh list.
        for (AdView adView : adViews) {
            adView.destroy();
        }
        adViews.clear();
    }

    /**
     * Builds the row of one feed item, or returns null when it shows nothing (an odds item not
     * offered in this region).
     *
     * @param parent     the view the row goes into, for its layout params
     * @param match      the match the items are about, or null; a player row then opens the
     *                   player's profile within that match
     * @param isHalf     the item is one half of a SPLIT_2X1 row: its side padding comes from
     *                   item.isLeft()
     * @param rowWidth   the width in px that bars and charts may take
     * @param noDivider  no divider line above the row
     * @param isFirstRow the first row of its list, which has no divider above it either
     * @param colour     the left (home) colour, "#RRGGBB", or null for the chart shades
     * @param colour2    the right (away) colour; when it equals colour, the right side is faded
     */
    public View getViewForFeedItem(Activity activity, ViewGroup parent, VisualStatStyles.BaseFeedItem item, Match match,
                                   boolean isHalf, int rowWidth, boolean noDivider, boolean isFirstRow, String colour,
                                   String colour2) {
        LayoutInflater inflater = LayoutInflater.from(activity);
        View row;
        // Each case casts item to the class that matches its type. An item whose getType disagrees
        // with its class throws ClassCastException here.
        switch (item.getType()) {
            case KEY_NUMBER:
                row = keyNumber(inflater, parent, (VisualStatStyles.KeyNumber) item);
                break;
            case PAST_MATCHES:
                row = pastMatches(inflater, parent, (VisualStatStyles.PastMatches) item);
                break;
            case EVENT_LIST:
                row = eventList(inflater, parent, (VisualStatStyles.EventList) item);
                break;
            case TABLE_ROW:
                VisualStatStyles.TableRow tableRow = (VisualStatStyles.TableRow) item;
                // TABLE_ROW and TABLE_HEADER share one builder. The flag gives the header sub-text
                // coloured cells and a bold label.
                row = tableRow(inflater, parent, tableRow.getLabel(), tableRow.getColumns(), false);
                break;
            case TABLE_HEADER:
                VisualStatStyles.TableHeader tableHeader = (VisualStatStyles.TableHeader) item;
                row = tableRow(inflater, parent, tableHeader.getMainTitle(), tableHeader.getColumnTitles(), true);
                break;
            case TEXT_BLOCK:
                row = inflater.inflate(R.layout.feed_item_text_block, parent, false);
                ((TextView) row.findViewById(R.id.text)).setText(((VisualStatStyles.TextBlock) item).getText());
                break;
            case SECTION_HEADER:
                row = inflater.inflate(R.layout.feed_item_section_header, parent, false);
                ((TextView) row.findViewById(R.id.title)).setText(((VisualStatStyles.SectionHeader) item).getTitle());
                break;
            case LEFT_RIGHT_TEXT:
                VisualStatStyles.LeftRightText leftRightText = (VisualStatStyles.LeftRightText) item;
                row = leftRight(inflater, parent, leftRightText.getTitle(), leftRightText.getLeft(), leftRightText.getRight());
                break;
            case STREAK:
                VisualStatStyles.Streak streak = (VisualStatStyles.Streak) item;
                // A streak has no title of its own; leftRight sets null on the title view, which
                // shows nothing.
                row = leftRight(inflater, parent, null, streak.getLeftStreak(), streak.getRightStreak());
                break;
            case FORM:
                VisualStatStyles.Form form = (VisualStatStyles.Form) item;
                row = leftRight(inflater, parent, form.getTitle(), form.getLeftStreak(), form.getRightStreak());
                break;
            case BAR_GRAPH_5:
                row = barGraph5(activity, inflater, parent, (VisualStatStyles.BarGraph5) item, rowWidth, colour, colour2);
                break;
            case BAR_GRAPH_2:
                row = barGraph2(activity, inflater, parent, (VisualStatStyles.BarGraph2) item, rowWidth, colour, colour2);
                break;
            case BAR_GRAPH_SPLIT:
                row = barGraphSplit(activity, inflater, parent, (VisualStatStyles.BarGraphSplit) item, rowWidth, colour, colour2);
                break;
            case BAR_GRAPH_DETAIL:
                row = barGraphDetail(activity, inflater, parent, (VisualStatStyles.DetailedBarGraph) item, rowWidth, colour);
                break;
            case TREND_GRAPH_2:
                row = trendGraph(activity, inflater, parent, (VisualStatStyles.TrendGraph2) item, rowWidth, colour, colour2);
                break;
            case PLAYER:
                row = player(activity, inflater, parent, (VisualStatStyles.PlayerStat) item, match);
                break;
            case SHOT_CHART:
                row = shotChart(activity, inflater, parent, (VisualStatStyles.ShotChart) item, rowWidth, colour);
                break;
            case ODDS_MATCH:
                row = oddsMatch(activity, inflater, parent, (VisualStatStyles.OddsMatch) item);
                break;
            case RADIAL_GRAPH_1:
                row = radialGraph1(activity, inflater, parent, (VisualStatStyles.RadialGraph1) item, rowWidth, colour);
                break;
            case RADIAL_GRAPH_2:
                VisualStatStyles.RadialGraph2 radialGraph2 = (VisualStatStyles.RadialGraph2) item;
                row = chartRow(inflater, parent, radialGraph2.getTitle());
                // The titled ring alone, sized by radial_graph_size and shrunk to rowWidth when
                // wider; unlike RADIAL_GRAPH_1 it adds no legend.
                addChart(activity, row, new RadialView(activity, radialGraph2.getGraphText(), valueOf(radialGraph2.getGraphValue()), colour),
                        R.dimen.radial_graph_size, R.dimen.radial_graph_size, rowWidth);
                break;
            case RADIAL_MULTI:
                row = radialMulti(activity, inflater, parent, (VisualStatStyles.RadialMulti) item, rowWidth, colour);
                break;
            case GAUGE:
                row = gauge(activity, inflater, parent, (VisualStatStyles.Gauge) item, rowWidth, colour);
                break;
            case QUADRANT_GRAPH:
                row = quadrantGraph(activity, inflater, parent, (VisualStatStyles.QuadrantGraph) item, colour);
                break;
            case GRAPHS_3:
                row = graphs3(activity, inflater, parent, (VisualStatStyles.Graphs3) item, rowWidth, colour);
                break;
            case LINE_GRAPH:
                row = lineGraph(activity, inflater, parent, (VisualStatStyles.LineGraph) item, rowWidth);
                break;
            case AD:
                row = ad(activity, inflater, parent, (VisualStatStyles.AdItem) item);
                break;
            case NUMBER_GRID_3:
                VisualStatStyles.GridNumber3 grid3 = (VisualStatStyles.GridNumber3) item;
                // Sections go to numberGrid as varargs, and it skips null ones, so a three-grid
                // with one null section shows two cells.
                row = numberGrid(inflater, parent, grid3.getSection0(), grid3.getSection1(), grid3.getSection2());
                break;
            case NUMBER_GRID_2:
                VisualStatStyles.GridNumber2 grid2 = (VisualStatStyles.GridNumber2) item;
                row = numberGrid(inflater, parent, grid2.getSection0(), grid2.getSection1());
                break;
            case NUMBER_GRID_1:
                row = numberGrid(inflater, parent, ((VisualStatStyles.GridNumber1) item).getSection0());
                break;
            case EXTERNAL_LINK:
                row = externalLink(activity, inflater, parent, (VisualStatStyles.ExternalLink) item);
                break;
            case MATCH_RESULT:
                VisualStatStyles.MatchResult result = (VisualStatStyles.MatchResult) item;
                // MATCH_RESULT has no title and puts its sub text under the scores. MATCH_RESULT2
                // passes the match name as the title and uses the venue as the sub text.
                row = matchResult(inflater, parent, null, result.getLeftTeamID(), result.getLeftScore(), result.getRightScore(),
                        result.getRightTeamID(), result.getSubText());
                break;
            case MATCH_RESULT2:
                VisualStatStyles.MatchResult2 result2 = (VisualStatStyles.MatchResult2) item;
                row = matchResult(inflater, parent, result2.getMatchName(), result2.getLeftTeamID(), result2.getLeftScore(),
                        result2.getRightScore(), result2.getRightTeamID(), result2.getVenue());
                break;
            case SPLIT_2X1:
                // split calls back into this method for each half, so a half can be any item type.
                row = split(activity, inflater, parent, (VisualStatStyles.Split2x1) item, match, rowWidth, colour, colour2);
                break;
            case SPLIT_2X1_PADDING:
                // An empty half: no height of its own.
                row = new View(activity);
                row.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
                break;
            case SECTION_TABLE_3:
                row = sectionTable(inflater, parent, (VisualStatStyles.SectionTable3) item);
                break;
            case PLAYER_MAP:
                row = playerMap(activity, inflater, parent, (VisualStatStyles.PlayerMap) item, colour);
                break;
            default:
                row = null;
        }
        // Null comes from oddsMatch when its region rules hide the item, or from the default case.
        if (row == null) {
            return null;
        }
        if (isHalf) {
            // The split row has the outer padding; a half keeps a gap toward the other half only.
            int gap = UIUtils.getPixelsForDip(activity, 4);
            // For example, if the gap is 8px, a left half gets padding (0, top, 8, bottom) and a
            // right half gets (8, top, 0, bottom). The inflated layout's vertical padding is kept.
            row.setPadding(item.isLeft() ? 0 : gap, row.getPaddingTop(), item.isLeft() ? gap : 0, row.getPaddingBottom());
        }
        // The divider goes above the row, so a first row, and any row built with noDivider (as
        // split's halves are), is returned bare. Any other row is returned inside the wrapper that
        // withDivider builds.
        return noDivider || isFirstRow ? row : withDivider(activity, row);
    }

    /**
     * Stacks a 1px line, inset 16dp on each side and in the divider colour, above the row. It
     * returns the wrapping vertical layout, not the row itself.
     */
    private View withDivider(Activity activity, View row) {
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        View divider = new View(activity);
        divider.setBackgroundColor(activity.getResources().getColor(R.color.feed_item_divider));
        int margin = UIUtils.getPixelsForDip(activity, 16);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1);
        params.setMargins(margin, 0, margin, 0);
        layout.addView(divider, params);
        layout.addView(row);
        return layout;
    }

    // Text rows

    private View keyNumber(LayoutInflater inflater, ViewGroup parent, VisualStatStyles.KeyNumber item) {
        View row = inflater.inflate(R.layout.feed_item_key_number, parent, false);
        ((TextView) row.findViewById(R.id.number)).setText(item.getNumber());
        ((TextView) row.findViewById(R.id.text)).setText(item.getText());
        return row;
    }

    /**
     * Shared by LEFT_RIGHT_TEXT, STREAK and FORM. A null title or side is set as it is, which a
     * TextView shows as empty.
     */
    private View leftRight(LayoutInflater inflater, ViewGroup parent, String title, String left, String right) {
        View row = inflater.inflate(R.layout.feed_item_left_right, parent, false);
        ((TextView) row.findViewById(R.id.title)).setText(title);
        ((TextView) row.findViewById(R.id.left)).setText(left);
        ((TextView) row.findViewById(R.id.right)).setText(right);
        return row;
    }

    /**
     * Adds one inflated cell per column, in list order. A null column list leaves just the label.
     */
    private View tableRow(LayoutInflater inflater, ViewGroup parent, String label, List<String> columns, boolean isHeader) {
        View row = inflater.inflate(R.layout.feed_item_table_row, parent, false);
        TextView labelView = (TextView) row.findViewById(R.id.label);
        labelView.setText(label);
        LinearLayout columnsView = (LinearLayout) row.findViewById(R.id.columns);
        if (columns != null) {
            for (String column : columns) {
                TextView cell = (TextView) inflater.inflate(R.layout.feed_item_table_cell, columnsView, false);
                cell.setText(column);
                if (isHeader) {
                    // Header cells take the sub-text colour; data cells keep the colour from the
                    // cell layout.
                    cell.setTextColor(parent.getResources().getColor(R.color.feed_item_sub_text));
                }
                columnsView.addView(cell);
            }
        }
        if (isHeader) {
            // Keeps the label's current typeface family and adds the bold style to it.
            labelView.setTypeface(labelView.getTypeface(), android.graphics.Typeface.BOLD);
        }
        return row;
    }

    /**
     * Base for the list-like rows. The title view is set and made visible only for a non-empty
     * title, and callers add their content to the layout's items container.
     */
    private View titledList(LayoutInflater inflater, ViewGroup parent, String title) {
        View row = inflater.inflate(R.layout.feed_item_titled_list, parent, false);
        if (!TextUtils.isEmpty(title)) {
            TextView titleView = (TextView) row.findViewById(R.id.title);
            titleView.setText(title);
            titleView.setVisibility(View.VISIBLE);
        }
        return row;
    }

    private View pastMatches(LayoutInflater inflater, ViewGroup parent, VisualStatStyles.PastMatches item) {
        View row = titledList(inflater, parent, null);
        LinearLayout items = (LinearLayout) row.findViewById(R.id.items);
        // One flag-and-text line per past match, with the winner's flag. The sub text joins result
        // and margin, so "Won" and "by 12" give "Won by 12".
        for (VisualStatStyles.PastMatchItem pastMatch : item.getPastMatches()) {
            View line = inflater.inflate(R.layout.feed_item_team_text, items, false);
            TeamImageManager2.getInstance().loadSmall((ImageView) line.findViewById(R.id.team_flag), pastMatch.getWinningTeamId());
            ((TextView) line.findViewById(R.id.text)).setText(pastMatch.getTitle());
            ((TextView) line.findViewById(R.id.sub_text)).setText(join(pastMatch.getResult(), pastMatch.getMargin()));
            items.addView(line);
        }
        return row;
    }

    private View eventList(LayoutInflater inflater, ViewGroup parent, VisualStatStyles.EventList item) {
        View row = titledList(inflater, parent, null);
        LinearLayout items = (LinearLayout) row.findViewById(R.id.items);
        // One flag-and-text line per event, with the event team's flag and text; this list has no
        // sub text.
        for (VisualStatStyles.EventListItem event : item.getEventList()) {
            View line = inflater.inflate(R.layout.feed_item_team_text, items, false);
            TeamImageManager2.getInstance().loadSmall((ImageView) line.findViewById(R.id.team_flag), event.getTeamId());
            ((TextView) line.findViewById(R.id.text)).setText(event.getText());
            items.addView(line);
        }
        return row;
    }

    /**
     * The cells sit side by side in one horizontal layout that goes into the items container.
     * Empty value, label or sub value texts hide their views through setText, and colours apply
     * only when given.
     */
    private View numberGrid(LayoutInflater inflater, ViewGroup parent, VisualStatStyles.GridNumberSection... sections) {
        View row = titledList(inflater, parent, null);
        LinearLayout cells = horizontal(parent.getContext());
        for (VisualStatStyles.GridNumberSection section : sections) {
            if (section == null) {
                continue;
            }
            View cell = inflater.inflate(R.layout.feed_item_grid_cell, cells, false);
            setText(cell, R.id.value, section.getValue(), section.getValueColor());
            setText(cell, R.id.label, section.getLabel(), section.getLabelColor());
            setText(cell, R.id.sub_value, section.getSubValue(), null);
            cells.addView(cell);
        }
        ((LinearLayout) row.findViewById(R.id.items)).addView(cells);
        return row;
    }

    private View sectionTable(LayoutInflater inflater, ViewGroup parent, VisualStatStyles.SectionTable3 item) {
        View row = titledList(inflater, parent, item.getTitle());
        LinearLayout columns = horizontal(parent.getContext());
        // Three columns, one per section list, each stacking value-over-label cells. With width 0
        // and weight 1 each column takes a third of the row, whatever its content.
        for (ArrayList<VisualStatStyles.SectionTable3.Section> sections : new ArrayList[]{item.getSection1(), item.getSection2(), item.getSection3()}) {
            LinearLayout column = new LinearLayout(parent.getContext());
            column.setOrientation(LinearLayout.VERTICAL);
            for (VisualStatStyles.SectionTable3.Section section : sections) {
                View cell = inflater.inflate(R.layout.feed_item_section_cell, column, false);
                setText(cell, R.id.value, section.getValue(), section.getValueColor());
                setText(cell, R.id.label, section.getSectionLabel(), section.getLabelColor());
                column.addView(cell);
            }
            columns.addView(column, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        ((LinearLayout) row.findViewById(R.id.items)).addView(columns);
        return row;
    }

    private View matchResult(LayoutInflater inflater, ViewGroup parent, String title, int leftTeamId, String leftScore,
                             String rightScore, int rightTeamId, String subText) {
        View row = inflater.inflate(R.layout.feed_item_match_result, parent, false);
        // As in titledList, the title view becomes visible only for a non-empty title.
        if (!TextUtils.isEmpty(title)) {
            TextView titleView = (TextView) row.findViewById(R.id.title);
            titleView.setText(title);
            titleView.setVisibility(View.VISIBLE);
        }
        TeamImageManager2.getInstance().loadSmall((ImageView) row.findViewById(R.id.left_flag), leftTeamId);
        TeamImageManager2.getInstance().loadSmall((ImageView) row.findViewById(R.id.right_flag), rightTeamId);
        ((TextView) row.findViewById(R.id.left_score)).setText(leftScore);
        ((TextView) row.findViewById(R.id.right_score)).setText(rightScore);
        ((TextView) row.findViewById(R.id.sub_text)).setText(subText);
        return row;
    }

    private View externalLink(final Activity activity, LayoutInflater inflater, ViewGroup parent, final VisualStatStyles.ExternalLink item) {
        View row = inflater.inflate(R.layout.feed_item_external_link, parent, false);
        ((TextView) row.findViewById(R.id.title)).setText(item.getTitle());
        // The message view is hidden when the message is empty. The URL is parsed only when the
        // row is tapped, not when the row is built.
        setText(row, R.id.message, item.getMessage(), null);
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(item.getUrl())));
            }
        });
        return row;
    }

    /**
     * Shown only where the item's regions allow it: "allow" lists the only SIM countries that see
     * it, "deny" the countries that don't.
     */
    private View oddsMatch(final Activity activity, LayoutInflater inflater, ViewGroup parent, final VisualStatStyles.OddsMatch item) {
        String locale = SMApplicationCore.getInstance().getLocale();
        boolean listed = item.getRestrictionRegions() != null && locale != null && item.getRestrictionRegions().contains(locale);
        // With regions ["GB"] and locale "GB": type allow shows the item and deny hides it. With a
        // null locale or null regions, listed is false, so allow hides the item and deny shows it.
        // Any other type, null included, always shows it.
        if (VisualStatStyles.OddsMatch.RESTRICTION_ALLOW.equalsIgnoreCase(item.getRestrictionType()) ? !listed
                : VisualStatStyles.OddsMatch.RESTRICTION_DENY.equalsIgnoreCase(item.getRestrictionType()) && listed) {
            return null;
        }
        View row = inflater.inflate(R.layout.feed_item_odds, parent, false);
        ((TextView) row.findViewById(R.id.title)).setText(item.getTitle());
        ((TextView) row.findViewById(R.id.home_odds)).setText(item.getHomeOdds());
        ((TextView) row.findViewById(R.id.home_title)).setText(item.getHomeOddsTitle());
        ((TextView) row.findViewById(R.id.draw_odds)).setText(item.getDrawOdds());
        ((TextView) row.findViewById(R.id.draw_title)).setText(item.getDrawOddsTitle());
        ((TextView) row.findViewById(R.id.away_odds)).setText(item.getAwayOdds());
        ((TextView) row.findViewById(R.id.away_title)).setText(item.getAwayOddsTitle());
        if (!TextUtils.isEmpty(item.getLogoImageID())) {
            // Picasso loads the logo asynchronously, so the row is returned before the image
            // arrives. An empty logo id leaves the logo view as inflated.
            Picasso.with(activity).load(ImageUtils.createVersionedImageUrl(activity, item.getLogoImageID(), "225x75"))
                    .into((ImageView) row.findViewById(R.id.logo));
        }
        // Without a URL the odds row gets no click listener.
        if (!TextUtils.isEmpty(item.getUrl())) {
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(item.getUrl())));
                }
            });
        }
        return row;
    }

    /**
     * The player's photo, name and flag from the dictionary. A tap opens the player's profile,
     * within the match when there is one.
     */
    private View player(final Activity activity, LayoutInflater inflater, ViewGroup parent, VisualStatStyles.PlayerStat item,
                        final Match match) {
        View row = inflater.inflate(R.layout.feed_item_player, parent, false);
        ((TextView) row.findViewById(R.id.sub_text)).setText(item.getSubText());
        // The player is looked up in the app's player dictionary by the id as a string. With no
        // id, or no player found, the row shows only its sub text and maybe a flag, and it gets no
        // name, photo or click.
        final Player player = item.getPlayerId() != null ? SMApplicationCore.getInstance().getPlayerById(String.valueOf(item.getPlayerId())) : null;
        // The flag uses the item's own team id first, then the player's team id converted with
        // Integer.valueOf; with neither, no flag is loaded.
        Integer teamId = item.getTeamId() != null ? item.getTeamId() : player != null ? Integer.valueOf(player.getTeamId()) : null;
        if (teamId != null) {
            TeamImageManager2.getInstance().loadSmall((ImageView) row.findViewById(R.id.team_flag), teamId);
        }
        if (player != null) {
            ((TextView) row.findViewById(R.id.player_name)).setText(player.getFullName());
            PlayerImageManager.getInstance().loadThumbnail((ImageView) row.findViewById(R.id.player_image), player);
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(activity, PlayerProfileActivity.class);
                    intent.putExtra("player", player);
                    if (match != null) {
                        intent.putExtra("match_id", match.getId());
                    }
                    activity.startActivity(intent);
                }
            });
        }
        return row;
    }

    private View playerMap(Activity activity, LayoutInflater inflater, ViewGroup parent, VisualStatStyles.PlayerMap item, String colour) {
        View row = inflater.inflate(R.layout.feed_item_player_map, parent, false);
        ((TextView) row.findViewById(R.id.title)).setText(item.getTitle());
        // Each of the four body parts is filled and labelled separately by bodyPart.
        bodyPart(activity, (TextView) row.findViewById(R.id.head), item.getHeadPart(), colour);
        bodyPart(activity, (TextView) row.findViewById(R.id.body), item.getBodyPart(), colour);
        bodyPart(activity, (TextView) row.findViewById(R.id.left), item.getLeftPart(), colour);
        bodyPart(activity, (TextView) row.findViewById(R.id.right), item.getRightPart(), colour);
        return row;
    }

    /**
     * A part the player scored with is filled with its value colour (else the row colour); the
     * others stay grey.
     */
    private void bodyPart(Activity activity, TextView view, VisualStatStyles.PlayerMap.PlayerMapBodyPart part, String colour) {
        int fill = activity.getResources().getColor(R.color.feed_item_part);
        if (part != null) {
            view.setText(part.getBodyValue());
            // Only a non-null part whose scoredWith is exactly TRUE changes the fill, so a null
            // scoredWith counts as not scored. The colour order is the part's value colour, then
            // the row colour, then arc_dark1.
            if (Boolean.TRUE.equals(part.getScoredWith())) {
                fill = colour(activity, !TextUtils.isEmpty(part.getValueColor()) ? part.getValueColor() : colour, R.color.arc_dark1);
            }
        }
        // mutate() gives this view its own drawable state, so tinting one part does not tint the
        // other views that share the same background resource.
        view.getBackground().mutate().setColorFilter(fill, PorterDuff.Mode.SRC_IN);
    }

    // Bars

    private View barRow(LayoutInflater inflater, ViewGroup parent, String title, String left, String right) {
        View row = inflater.inflate(R.layout.feed_item_bar_graph, parent, false);
        ((TextView) row.findViewById(R.id.title)).setText(title);
        ((TextView) row.findViewById(R.id.left)).setText(left);
        ((TextView) row.findViewById(R.id.right)).setText(right);
        return row;
    }

    private void setSubTexts(View row, String left, String right) {
        // The sub-text line appears when at least one side is non-null; an empty string still
        // counts and shows the line.
        if (left != null || right != null) {
            row.findViewById(R.id.sub_texts).setVisibility(View.VISIBLE);
            ((TextView) row.findViewById(R.id.left_sub)).setText(left);
            ((TextView) row.findViewById(R.id.right_sub)).setText(right);
        }
    }

    private void addBar(LinearLayout bars, int width, int color) {
        View bar = new View(bars.getContext());
        bar.setBackgroundColor(color);
        // Bars get fixed pixel widths, clamped at 0, so a negative width from rounding or from
        // values above 1 becomes an empty bar; for example, -3 becomes 0.
        bars.addView(bar, new LinearLayout.LayoutParams(Math.max(width, 0), ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * One bar across the row width, split at chartSplit (a fraction): the left part in the left
     * colour, the rest in the right one. Without a split the bar is all track.
     */
    private View barGraph5(Activity activity, LayoutInflater inflater, ViewGroup parent, VisualStatStyles.BarGraph5 item,
                           int rowWidth, String colour, String colour2) {
        View row = barRow(inflater, parent, item.getTitle(), item.getLeftChartTextValue(), item.getRightChartTextValue());
        LinearLayout bars = (LinearLayout) row.findViewById(R.id.bars);
        if (item.getChartSplit() != null) {
            // The split is truncated to whole pixels, with the remainder going to the right. For
            // example, rowWidth 300 and split 0.4 give 120px left and 180px right.
            int left = (int) (rowWidth * item.getChartSplit());
            addBar(bars, left, colour(activity, colour, R.color.arc_dark1));
            addBar(bars, rowWidth - left, rightColour(activity, colour, colour2));
        } else {
            addBar(bars, rowWidth, activity.getResources().getColor(R.color.feed_item_bar_track));
        }
        setSubTexts(row, item.getLeftChartTextLabel(), item.getRightChartTextLabel());
        return row;
    }

    /**
     * Two bars growing out from the middle, each value a fraction of its half.
     */
    private View barGraph2(Activity activity, LayoutInflater inflater, ViewGroup parent, VisualStatStyles.BarGraph2 item,
                           int rowWidth, String colour, String colour2) {
        View row = barRow(inflater, parent, item.getTitle(), item.getLeftChartTextValue(), item.getRightChartTextValue());
        // Missing chart values count as 0 through valueOf, which leaves that side all track.
        addOpposingBars(activity, (LinearLayout) row.findViewById(R.id.bars), rowWidth, valueOf(item.getLeftChartValue()),
                valueOf(item.getRightChartValue()), colour(activity, colour, R.color.arc_dark1), rightColour(activity, colour, colour2));
        setSubTexts(row, item.getLeftChartSubTextValue(), item.getRightChartSubTextValue());
        return row;
    }

    /**
     * Lays five bars left to right: left track, left fill, a transparent gap, right fill, right
     * track, so the fills meet in the middle. Each track is half minus the truncated fill, so each
     * side always sums to exactly half. For example, rowWidth 302 with a 2px gap gives half 150:
     * left 0.6 makes track 60 and fill 90, and right 0.2 makes fill 30 and track 120.
     */
    private void addOpposingBars(Activity activity, LinearLayout bars, int rowWidth, double left, double right, int leftColour,
                                 int rightColour) {
        int gap = UIUtils.getPixelsForDip(activity, 2);
        int half = (rowWidth - gap) / 2;
        int track = activity.getResources().getColor(R.color.feed_item_bar_track);
        addBar(bars, half - (int) (half * left), track);
        addBar(bars, (int) (half * left), leftColour);
        addBar(bars, gap, Color.TRANSPARENT);
        addBar(bars, (int) (half * right), rightColour);
        addBar(bars, half - (int) (half * right), track);
    }

    /**
     * One bar across the row width, shared between the two values in proportion.
     */
    private View barGraphSplit(Activity activity, LayoutInflater inflater, ViewGroup parent, VisualStatStyles.BarGraphSplit item,
                               int rowWidth, String colour, String colour2) {
        View row = barRow(inflater, parent, item.getTitle(), item.getLeftChartTextValue(), item.getRightChartTextValue());
        LinearLayout bars = (LinearLayout) row.findViewById(R.id.bars);
        double left = valueOf(item.getLeftChartValue());
        double total = left + valueOf(item.getRightChartValue());
        // For example, left 3, right 1 and rowWidth 200 give 150px and 50px. If both values are 0
        // or missing, the row is split in half rather than dividing by zero.
        int leftWidth = total > 0 ? (int) (rowWidth * left / total) : rowWidth / 2;
        addBar(bars, leftWidth, colour(activity, colour, R.color.arc_dark1));
        addBar(bars, rowWidth - leftWidth, rightColour(activity, colour, colour2));
        return row;
    }

    /**
     * A track across the row with valueOne, then valueTwo (fractions) filled, and the three
     * fields as a legend.
     */
    private View barGraphDetail(Activity activity, LayoutInflater inflater, ViewGroup parent, VisualStatStyles.DetailedBarGraph item,
                                int rowWidth, String colour) {
        // The left text is null; the value text goes on the right.
        View row = barRow(inflater, parent, item.getTitle(), null, item.getValueText());
        LinearLayout bars = (LinearLayout) row.findViewById(R.id.bars);
        // Both fills are fractions of the whole row, laid end to end. For example, valueOne 0.5
        // and valueTwo 0.3 at 200px give 100px, 60px and a 40px track.
        int one = (int) (rowWidth * valueOf(item.getValueOne()));
        int two = (int) (rowWidth * valueOf(item.getValueTwo()));
        // The same array gives the legend swatches, field i taking colours[i], so the legend's
        // order matches the bars.
        int[] colours = {colour(activity, colour, R.color.arc_dark1), faded(activity, colour, R.color.arc_dark4),
                activity.getResources().getColor(R.color.feed_item_bar_track)};
        addBar(bars, one, colours[0]);
        addBar(bars, two, colours[1]);
        addBar(bars, rowWidth - one - two, colours[2]);

        LinearLayout legend = (LinearLayout) row.findViewById(R.id.legend);
        String[][] fields = {{item.getFieldLabel1(), item.getFieldValue1()}, {item.getFieldLabel2(), item.getFieldValue2()},
                {item.getFieldLabel3(), item.getFieldValue3()}};
        for (int i = 0; i < fields.length; i++) {
            // A field with a null label is skipped, value included.
            if (fields[i][0] != null) {
                addLegend(inflater, legend, colours[i], fields[i][0], fields[i][1]);
            }
        }
        return row;
    }

    /**
     * The two teams' flags, then one pair of opposing bars per period, scaled to the largest value.
     */
    private View trendGraph(Activity activity, LayoutInflater inflater, ViewGroup parent, VisualStatStyles.TrendGraph2 item,
                            int rowWidth, String colour, String colour2) {
        View row = titledList(inflater, parent, null);
        LinearLayout items = (LinearLayout) row.findViewById(R.id.items);
        // The match-result layout is reused as a header for its two flags only. Its scores, title
        // and sub text are left unset, and its padding is removed.
        View header = inflater.inflate(R.layout.feed_item_match_result, items, false);
        TeamImageManager2.getInstance().loadSmall((ImageView) header.findViewById(R.id.left_flag), item.getHomeTeamId());
        TeamImageManager2.getInstance().loadSmall((ImageView) header.findViewById(R.id.right_flag), item.getAwayTeamId());
        header.setPadding(0, 0, 0, 0);
        items.addView(header);

        // The maximum over both teams and every period gives all bars one scale. For example, with
        // 20 as the largest value, a period with home 10 and away 5 draws fractions 0.5 and 0.25.
        double max = 0;
        for (VisualStatStyles.TrendPeriod period : item.getPeriods()) {
            max = Math.max(max, Math.max(period.getHomeValue(), period.getAwayValue()));
        }
        for (VisualStatStyles.TrendPeriod period : item.getPeriods()) {
            View line = barRow(inflater, items, period.getTitle(), period.getHomeTextValue(), period.getAwayTextValue());
            line.setPadding(0, line.getPaddingTop(), 0, line.getPaddingBottom());
            // When max is 0 (all values 0, or no periods) every fill is 0 rather than a division
            // by zero. Line padding is cleared so the bars use the full rowWidth.
            addOpposingBars(activity, (LinearLayout) line.findViewById(R.id.bars), rowWidth,
                    max > 0 ? period.getHomeValue() / max : 0, max > 0 ? period.getAwayValue() / max : 0,
                    colour(activity, colour, R.color.arc_dark1), rightColour(activity, colour, colour2));
            items.addView(line);
        }
        return row;
    }

    // Charts

    private View chartRow(LayoutInflater inflater, ViewGroup parent, String title) {
        View row = inflater.inflate(R.layout.feed_item_chart, parent, false);
        setText(row, R.id.title, title, null);
        return row;
    }

    /**
     * Puts a chart view into the row's chart box. The chart views draw at their dimension size, so
     * they get exactly that size, scaled down to fit maxWidth when wider.
     */
    private void addChart(Activity activity, View row, View chart, int widthRes, int heightRes, int maxWidth) {
        int width = activity.getResources().getDimensionPixelSize(widthRes);
        int height = activity.getResources().getDimensionPixelSize(heightRes);
        // Passes the width as the box height too, so charts placed through this overload get a
        // square box.
        addChart((FrameLayout) row.findViewById(R.id.chart), chart, width, height, width, maxWidth);
    }

    private void addChart(FrameLayout box, View chart, int width, int height, int boxHeight, int maxWidth) {
        // When the chart is wider than maxWidth, scale is maxWidth / width. For example, a 400px
        // chart in a 300px row gives 0.75 and a 300px-wide box, while the chart keeps its 400 x
        // 400 layout size and is only drawn scaled. The box must come from an inflated layout so
        // that getLayoutParams is non-null.
        float scale = width > maxWidth ? (float) maxWidth / width : 1f;
        box.getLayoutParams().width = (int) (width * scale);
        box.getLayoutParams().height = (int) (boxHeight * scale);
        // A pivot at 0,0 anchors the scaled chart at the box's top-left corner; the default centre
        // pivot would shift it away from the shrunk box.
        chart.setPivotX(0);
        chart.setPivotY(0);
        chart.setScaleX(scale);
        chart.setScaleY(scale);
        box.addView(chart, new FrameLayout.LayoutParams(width, height));
    }

    private void addLegend(LayoutInflater inflater, LinearLayout legend, int colour, String label, String value) {
        View line = inflater.inflate(R.layout.feed_item_legend, legend, false);
        line.findViewById(R.id.swatch).setBackgroundColor(colour);
        ((TextView) line.findViewById(R.id.label)).setText(label);
        ((TextView) line.findViewById(R.id.value)).setText(value);
        legend.addView(line);
        // Made visible only once a line is added, so a chart with no legend entries keeps the
        // legend as inflated.
        legend.setVisibility(View.VISIBLE);
    }

    private View radialGraph1(Activity activity, LayoutInflater inflater, ViewGroup parent, VisualStatStyles.RadialGraph1 item,
                              int rowWidth, String colour) {
        View row = chartRow(inflater, parent, item.getTitle());
        addChart(activity, row, new RadialView(activity, item.getGraphText(), valueOf(item.getValue()), colour),
                R.dimen.radial_graph_size, R.dimen.radial_graph_size, rowWidth);
        // Without colours of their own, the swatches take the ring's two colours.
        LinearLayout legend = (LinearLayout) row.findViewById(R.id.legend);
        addLegend(inflater, legend, !TextUtils.isEmpty(item.getColorOne()) ? Color.parseColor(item.getColorOne())
                : colour(activity, colour, R.color.arc_dark1), item.getLabelOne(), item.getValueOne());
        // The second fallback is the row colour with 0x33 alpha inserted, so "#1A2B3C" becomes
        // "#331A2B3C". With no row colour it is arc_light.
        addLegend(inflater, legend, !TextUtils.isEmpty(item.getColorTwo()) ? Color.parseColor(item.getColorTwo())
                : TextUtils.isEmpty(colour) ? activity.getResources().getColor(R.color.arc_light)
                : Color.parseColor(colour.replace("#", "#33")), item.getLabelTwo(), item.getValueTwo());
        return row;
    }

    private View radialMulti(Activity activity, LayoutInflater inflater, ViewGroup parent, VisualStatStyles.RadialMulti item,
                             int rowWidth, String colour) {
        View row = chartRow(inflater, parent, item.getTitle());
        addChart(activity, row, new RadialMultiView(activity, item, colour), R.dimen.radial_graph_size, R.dimen.radial_graph_size,
                rowWidth);
        LinearLayout legend = (LinearLayout) row.findViewById(R.id.legend);
        // Adds one legend line per sub value, coloured by RadialMultiView.createColor from the row
        // colour and the sub value's index.
        for (int i = 0; i < item.getSubValues().size(); i++) {
            VisualStatStyles.SubValue subValue = item.getSubValues().get(i);
            addLegend(inflater, legend, RadialMultiView.createColor(activity, colour, i), subValue.getTitle(), subValue.getLabel());
        }
        return row;
    }

    /**
     * The gauge shows its upper half only, so its box is half as high (plus the needle's hub).
     */
    private View gauge(Activity activity, LayoutInflater inflater, ViewGroup parent, VisualStatStyles.Gauge item, int rowWidth,
                       String colour) {
        View row = chartRow(inflater, parent, item.getTitle());
        int width = activity.getResources().getDimensionPixelSize(R.dimen.gauge_width);
        // The chart is laid out width x width, but its box is half the width plus 4dp high. For
        // example, a 200px width with 4dp as 8px gives a 108px box, and both scale down together
        // when the row is narrower.
        addChart((FrameLayout) row.findViewById(R.id.chart), new GaugeView(activity, valueOf(item.getValue()), colour), width, width,
                width / 2 + UIUtils.getPixelsForDip(activity, 4), rowWidth);
        LinearLayout legend = (LinearLayout) row.findViewById(R.id.legend);
        // The grid-cell layout is reused for the gauge's value and sub value. The label is set to
        // null, which setText hides.
        View texts = inflater.inflate(R.layout.feed_item_grid_cell, legend, false);
        texts.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setText(texts, R.id.value, item.getValueText(), null);
        setText(texts, R.id.label, null, null);
        setText(texts, R.id.sub_value, item.getSubValueText(), null);
        legend.addView(texts);
        return row;
    }

    /**
     * The graph with each quadrant's text and value beside its axis: top, right, bottom, left.
     */
    private View quadrantGraph(Activity activity, LayoutInflater inflater, ViewGroup parent, VisualStatStyles.QuadrantGraph item,
                               String colour) {
        View row = inflater.inflate(R.layout.feed_item_quadrant, parent, false);
        int size = activity.getResources().getDimensionPixelSize(R.dimen.quadrant_graph_size);
        // maxWidth equals size, so the quadrant graph is never scaled, whatever the row width.
        addChart((FrameLayout) row.findViewById(R.id.chart), new QuadrantGraphView(activity, item, colour), size, size, size, size);
        ((TextView) row.findViewById(R.id.top)).setText(quadrantText(item.getQuadrantTop()));
        ((TextView) row.findViewById(R.id.right)).setText(quadrantText(item.getQuadrantRight()));
        ((TextView) row.findViewById(R.id.bottom)).setText(quadrantText(item.getQuadrantBottom()));
        ((TextView) row.findViewById(R.id.left)).setText(quadrantText(item.getQuadrantLeft()));
        return row;
    }

    private String quadrantText(VisualStatStyles.Quadrant quadrant) {
        // Prints the value with at most one decimal, so value 12.0 gives "12", 7.36 gives "7.4",
        // and a missing value gives "0".
        return quadrant.getText() + "\n" + new DecimalFormat("0.#").format(valueOf(quadrant.getValue()));
    }

    /**
     * Three radial graphs side by side, each shrunk to a third of the row when needed.
     */
    private View graphs3(Activity activity, LayoutInflater inflater, ViewGroup parent, VisualStatStyles.Graphs3 item, int rowWidth,
                         String colour) {
        View row = inflater.inflate(R.layout.feed_item_graphs3, parent, false);
        setText(row, R.id.title, item.getTitle(), null);
        LinearLayout graphs = (LinearLayout) row.findViewById(R.id.graphs);
        int size = activity.getResources().getDimensionPixelSize(R.dimen.radial_graph_size);
        // Each cell may take a third of the row less 8dp. For example, a 600px row with 8dp as
        // 16px allows 184px, so a 240px radial graph scales to about 0.77.
        int maxSize = rowWidth / 3 - UIUtils.getPixelsForDip(activity, 8);
        for (VisualStatStyles.Graph graph : new VisualStatStyles.Graph[]{item.getGraph1(), item.getGraph2(), item.getGraph3()}) {
            // Missing graphs are skipped, so fewer cells appear rather than empty slots.
            if (graph == null) {
                continue;
            }
            View cell = inflater.inflate(R.layout.feed_item_graph_cell, graphs, false);
            addChart((FrameLayout) cell.findViewById(R.id.chart), new RadialView(activity, graph.getValueText(), valueOf(graph.getValue()), colour),
                    size, size, size, maxSize);
            ((TextView) cell.findViewById(R.id.label)).setText(graph.getLabel());
            graphs.addView(cell);
        }
        return row;
    }

    private View lineGraph(Activity activity, LayoutInflater inflater, ViewGroup parent, VisualStatStyles.LineGraph item, int rowWidth) {
        View row = titledList(inflater, parent, null);
        // The height is rowWidth times heightRatio, defaulting to 0.5, so a 600px row gives a
        // 300px-tall graph.
        double ratio = item.getHeightRatio() != null ? item.getHeightRatio() : .5;
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(rowWidth, (int) (rowWidth * ratio));
        params.gravity = android.view.Gravity.CENTER_HORIZONTAL;
        ((LinearLayout) row.findViewById(R.id.items)).addView(new LineGraphView(activity, item), params);
        LinearLayout legend = (LinearLayout) row.findViewById(R.id.legend);
        for (VisualStatStyles.SeriesObject series : item.getSeries()) {
            // Legend lines get a swatch and a label only; the value is null.
            addLegend(inflater, legend, colour(activity, series.getColor(), R.color.arc_dark1), series.getSeriesLabel(), null);
        }
        return row;
    }

    private View shotChart(Activity activity, LayoutInflater inflater, ViewGroup parent, VisualStatStyles.ShotChart item, int rowWidth,
                           String colour) {
        View row = inflater.inflate(R.layout.feed_item_shot_chart, parent, false);
        ((TextView) row.findViewById(R.id.title)).setText(item.getTitle());
        ((TextView) row.findViewById(R.id.value)).setText(item.getValue());
        ((TextView) row.findViewById(R.id.field_one_label)).setText(item.getFieldOneLabel());
        ((TextView) row.findViewById(R.id.field_one_value)).setText(item.getFieldOneValue());
        ((TextView) row.findViewById(R.id.field_three_label)).setText(item.getFieldThreeLabel());
        ((TextView) row.findViewById(R.id.field_three_value)).setText(item.getFieldThreeValue());

        // Each goal is a dot at its x, y: fractions of the goal's width and height.
        FrameLayout goal = (FrameLayout) row.findViewById(R.id.goal);
        // The goal is the row width capped at 240dp, and its height is 40% of that. For example,
        // if 240dp is 480px, a 600px row gives 480 x 192.
        int width = Math.min(rowWidth, UIUtils.getPixelsForDip(activity, 240));
        int height = (int) (width * .4);
        goal.getLayoutParams().width = width;
        goal.getLayoutParams().height = height;
        int dot = UIUtils.getPixelsForDip(activity, 10);
        for (ArrayList<Double> position : item.getGoals()) {
            View dotView = new View(activity);
            GradientDrawable circle = new GradientDrawable();
            circle.setShape(GradientDrawable.OVAL);
            circle.setColor(colour(activity, colour, R.color.arc_dark1));
            circle.setStroke(UIUtils.getPixelsForDip(activity, 1), Color.WHITE);
            dotView.setBackgroundDrawable(circle);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(dot, dot);
            // Subtracting half the dot centres it on the point. For example, x 0.5 at width 480
            // with a 20px dot gives a left margin of 230. Each goal list must hold x at index 0
            // and y at index 1.
            params.leftMargin = (int) (position.get(0) * width) - dot / 2;
            params.topMargin = (int) (position.get(1) * height) - dot / 2;
            goal.addView(dotView, params);
        }
        return row;
    }

    // Others

    private View split(Activity activity, LayoutInflater inflater, ViewGroup parent, VisualStatStyles.Split2x1 item, Match match,
                       int rowWidth, String colour, String colour2) {
        View row = titledList(inflater, parent, item.getTitle());
        LinearLayout halves = horizontal(activity);
        // Each half gets half the row less 4dp, which matches the 4dp inner padding that
        // getViewForFeedItem gives halves.
        int halfWidth = rowWidth / 2 - UIUtils.getPixelsForDip(activity, 4);
        for (VisualStatStyles.BaseFeedItem half : new VisualStatStyles.BaseFeedItem[]{item.getLeftItem(), item.getRightItem()}) {
            FrameLayout box = new FrameLayout(activity);
            // Halves are built with isHalf true and no divider. A half that yields null leaves its
            // box empty but still weighted, so the other half keeps its side.
            View halfView = getViewForFeedItem(activity, box, half, match, true, halfWidth, true, true, colour, colour2);
            if (halfView != null) {
                box.addView(halfView);
            }
            // Equal weights with zero width split the row evenly, whatever each half's content.
            halves.addView(box, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        ((LinearLayout) row.findViewById(R.id.items)).addView(halves);
        return row;
    }

    /**
     * A banner for the ad slot named by the item, kept for clearAdViews.
     */
    private View ad(Activity activity, LayoutInflater inflater, ViewGroup parent, VisualStatStyles.AdItem item) {
        View row = titledList(inflater, parent, null);
        AdView adView = new AdView(activity);
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId(activity.getString(R.string.feed_item_ad_unit_id));
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = android.view.Gravity.CENTER_HORIZONTAL;
        ((LinearLayout) row.findViewById(R.id.items)).addView(adView, params);

        Bundle extras = new Bundle();
        // The item's ad slot id goes to AdMob as a network extra, under a key read from a string
        // resource.
        extras.putString(activity.getString(R.string.ads_key_params), item.getAdItemId());
        adView.loadAd(new AdRequest.Builder().addNetworkExtras(new AdMobExtras(extras)).build());
        // Kept so clearAdViews can destroy it; until then the list grows by one for each AD row
        // built.
        adViews.add(adView);
        return row;
    }

    // Helpers

    private static LinearLayout horizontal(Context context) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        return layout;
    }

    /**
     * Sets the text and, when given, its colour; a view without text is hidden.
     */
    private static void setText(View row, int id, String text, String colour) {
        TextView view = (TextView) row.findViewById(id);
        view.setText(text);
        // Null or empty text hides the view, so optional fields leave no blank space.
        view.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        if (!TextUtils.isEmpty(colour)) {
            view.setTextColor(Color.parseColor(colour));
        }
    }

    private static String join(String first, String second) {
        // When either part is empty the other is returned alone, with no stray space: ("Won",
        // null) gives "Won", and (null, "by 3") gives "by 3".
        return TextUtils.isEmpty(second) ? first : TextUtils.isEmpty(first) ? second : first + " " + second;
    }

    private static double valueOf(Double value) {
        // Missing numbers count as 0, which draws empty bars and rings instead of failing on
        // unboxing.
        return value != null ? value : 0;
    }

    private static int colour(Context context, String colour, int fallback) {
        // Null or empty falls back to the resource colour. Any other string goes to
        // Color.parseColor, which throws IllegalArgumentException when it can't parse it.
        return TextUtils.isEmpty(colour) ? context.getResources().getColor(fallback) : Color.parseColor(colour);
    }

    /**
     * The colour at 40% ("#RRGGBB" becomes "#66RRGGBB").
     */
    private static int faded(Context context, String colour, int fallback) {
        // Expects six hex digits after the "#", since the alpha is inserted as text.
        return TextUtils.isEmpty(colour) ? context.getResources().getColor(fallback) : Color.parseColor(colour.replace("#", "#66"));
    }

    /**
     * The right side's colour: colour2, faded when it is the left colour too (a player's profile
     * passes the team colour twice).
     */
    private static int rightColour(Context context, String colour, String colour2) {
        // For example, colour and colour2 both "#0055AA" give "#660055AA". Two nulls also count as
        // equal and give arc_dark4.
        return TextUtils.equals(colour, colour2) ? faded(context, colour2, R.color.arc_dark4) : colour(context, colour2, R.color.arc_dark4);
    }

    /**
     * A line per series over a grid: the rows' labels down the left (first at the top), the
     * columns' labels along the bottom. Point x and y are fractions of the plot's width and height,
     * y from the bottom.
     */
    private static class LineGraphView extends View {

        private final VisualStatStyles.LineGraph item;
        /**
         * One Paint serves the grid, labels and lines. onDraw changes its style and puts it back
         * to FILL at the end, so each frame starts from the same state.
         */
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        LineGraphView(Context context, VisualStatStyles.LineGraph item) {
            super(context);
            this.item = item;
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            Context context = getContext();
            float textSize = UIUtils.getPixelsForDip(context, 10);
            // The plot area leaves 28dp on the left for row labels, half a text size at the top,
            // 6dp on the right and two text sizes at the bottom for column labels.
            float left = UIUtils.getPixelsForDip(context, 28);
            float top = textSize / 2;
            float right = getWidth() - UIUtils.getPixelsForDip(context, 6);
            float bottom = getHeight() - textSize * 2;

            paint.setTextSize(textSize);
            paint.setStrokeWidth(1);
            List<String> rows = item.getRows();
            if (rows != null) {
                for (int i = 0; i < rows.size(); i++) {
                    // Rows are spaced evenly from top to bottom, the first at the top. For
                    // example, three rows with top 10 and bottom 210 sit at 10, 110 and 210, while
                    // a single row sits at the bottom.
                    float y = rows.size() > 1 ? top + i * (bottom - top) / (rows.size() - 1) : bottom;
                    paint.setColor(getResources().getColor(R.color.feed_item_divider));
                    canvas.drawLine(left, y, right, y, paint);
                    paint.setColor(getResources().getColor(R.color.feed_item_sub_text));
                    paint.setTextAlign(Paint.Align.RIGHT);
                    // Labels are right-aligned half a text size left of the plot, and lowered by a
                    // third of the text size to sit near the line's middle.
                    canvas.drawText(rows.get(i), left - textSize / 2, y + textSize / 3, paint);
                }
            }
            List<String> columns = item.getColumns();
            if (columns != null) {
                paint.setTextAlign(Paint.Align.CENTER);
                for (int i = 0; i < columns.size(); i++) {
                    // Column labels are spaced evenly from the left to the right edge of the plot,
                    // near the view's bottom; a single column sits at the left.
                    float x = columns.size() > 1 ? left + i * (right - left) / (columns.size() - 1) : left;
                    canvas.drawText(columns.get(i), x, getHeight() - textSize / 2, paint);
                }
            }

            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(UIUtils.getPixelsForDip(context, 2));
            for (VisualStatStyles.SeriesObject series : item.getSeries()) {
                paint.setColor(colour(context, series.getColor(), R.color.arc_dark1));
                Path path = new Path();
                List<VisualStatStyles.PointObject> points = series.getPoints();
                for (int i = 0; i < points.size(); i++) {
                    // For example, point (0.5, 0.25) with left 56, right 594, top 10 and bottom
                    // 210 lands at x 325, y 160.
                    float x = left + (float) points.get(i).getX() * (right - left);
                    float y = bottom - (float) points.get(i).getY() * (bottom - top);
                    // The first point starts the path and each later one draws a line from the
                    // previous point, so points must be in drawing order. A series with no points
                    // draws nothing.
                    if (i == 0) {
                        path.moveTo(x, y);
                    } else {
                        path.lineTo(x, y);
                    }
                }
                canvas.drawPath(path, paint);
            }
            paint.setStyle(Paint.Style.FILL);
        }
    }
}
