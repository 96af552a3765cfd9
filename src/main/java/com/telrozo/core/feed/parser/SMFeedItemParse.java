/*
 * Builds one display item from a parsed feed map. createFeedItem reads the "type" text, getType
 * resolves it by scanning the FeedItemType values, and a switch calls the matching
 * VisualStatStyles constructor. Single values come through the small helpers text, number, whole
 * and wholeOrNull. Lists and nested objects go through texts and maps and through the builders for
 * grid sections, table sections, body parts and graphs. The helpers are static and keep no state,
 * and split2x1 recurses into createFeedItem for its halves. An exception raised while building an
 * item is caught in createFeedItem, logged through Timber and turned into a null result.
 */
package com.telrozo.core.feed.parser;

import com.telrozo.core.data.types.VisualStatStyles;
import com.telrozo.core.ui.FeedItemDisplayFragment.FeedItemType;

import java.util.ArrayList;
import java.util.HashMap;

import timber.log.Timber;

/**
 * Turns one feed-item object of a feed (a Jackson map) into the matching VisualStatStyles item.
 * <p>
 * The item's "type" names its FeedItemType, matched ignoring case and underscores, so
 * "sectionHeader", "section_header" and "SECTION_HEADER" are the same. The other keys are the
 * parameter names of the item's constructor in VisualStatStyles, for example
 * {"type": "barGraph2", "title": "Tackles", "leftChartTextValue": "80", "rightChartTextValue": "60",
 * "leftChartValue": 0.57, "rightChartValue": 0.43}. Nested objects use their constructor's names
 * too: pastMatches [{title, winningTeamId, result, margin}], eventList [{text, teamId}],
 * trendGraph2 periods [{title, homeValue, awayValue, homeTextValue, awayTextValue}], number grid
 * section0..2 {label, labelColor, value, valueColor, subValue, subValueColor}, quadrantGraph
 * quadrants [{text, value}] (top, right, bottom, left), sectionTable3 section1..3 [{sectionLabel,
 * labelColor, value, valueColor}], playerMap leftPart/rightPart/headPart/bodyPart {bodyValue,
 * valueColor, scoredWith}, lineGraph series [{color, pointLabel, zIndex, isAbove, seriesLabel,
 * points [{x, y}]}], radialMulti subValues [{title, label, value}], graphs3 graph1..3 {label,
 * valueText, value}, shotChart goals [[x, y], ...], split2x1 leftItem/rightItem (feed items) and
 * title. Text values may be JSON strings or numbers; number values may be JSON numbers or numeric
 * strings.
 */
public class SMFeedItemParse {

    /**
     * Returns null for an unknown type and for an item that cannot be built (for example a
     * missing whole number, or a split2x1 without both halves).
     */
    public static VisualStatStyles.BaseFeedItem createFeedItem(HashMap<String, Object> item) {
        // Every case returns from inside the try, so an exception from a cast, a parse or a
        // constructor lands in the catch below and the method returns null.
        try {
            // A map without "type" gives null text here, and getType turns that into a null type.
            FeedItemType type = getType(text(item, "type"));
            if (type == null) {
                return null;
            }
            // A FeedItemType with no case below falls out of the switch and reaches the final
            // return null without any log entry.
            switch (type) {
                case KEY_NUMBER:
                    // Both values go through text, so a JSON number 12 arrives as "12" and 3.5 as
                    // "3.5".
                    return new VisualStatStyles.KeyNumber(text(item, "text"), text(item, "number"));
                case PAST_MATCHES:
                    ArrayList<VisualStatStyles.PastMatchItem> pastMatches = new ArrayList<>();
                    // maps gives an empty list when pastMatches is missing, so the item is built
                    // with no matches. One entry without winningTeamId throws in whole and drops
                    // the whole item.
                    for (HashMap<String, Object> match : maps(item, "pastMatches")) {
                        pastMatches.add(new VisualStatStyles.PastMatchItem(text(match, "title"), whole(match, "winningTeamId"),
                                text(match, "result"), text(match, "margin")));
                    }
                    return new VisualStatStyles.PastMatches(pastMatches);
                case EVENT_LIST:
                    ArrayList<VisualStatStyles.EventListItem> eventList = new ArrayList<>();
                    // Every event needs a teamId: whole throws on a missing one, and the whole
                    // list is lost along with the item.
                    for (HashMap<String, Object> event : maps(item, "eventList")) {
                        eventList.add(new VisualStatStyles.EventListItem(text(event, "text"), whole(event, "teamId")));
                    }
                    return new VisualStatStyles.EventList(eventList);
                case TABLE_ROW:
                    // columns is optional here: texts gives null when the key is absent, not an
                    // empty list.
                    return new VisualStatStyles.TableRow(text(item, "label"), texts(item, "columns"));
                case TEXT_BLOCK:
                    return new VisualStatStyles.TextBlock(text(item, "text"));
                case BAR_GRAPH_5:
                    // chartSplit goes through number, so 0.6 and "0.6" both give 0.6 and a missing
                    // key gives null. A non-numeric string throws and drops the item.
                    return new VisualStatStyles.BarGraph5(text(item, "title"), text(item, "leftChartTextLabel"),
                            text(item, "rightChartTextLabel"), text(item, "leftChartTextValue"), text(item, "rightChartTextValue"),
                            number(item, "chartSplit"));
                case BAR_GRAPH_2:
                    return new VisualStatStyles.BarGraph2(text(item, "title"), text(item, "leftChartTextValue"),
                            text(item, "rightChartTextValue"), number(item, "leftChartValue"), number(item, "rightChartValue"),
                            text(item, "leftChartSubTextValue"), text(item, "rightChartSubTextValue"));
                case BAR_GRAPH_SPLIT:
                    return new VisualStatStyles.BarGraphSplit(text(item, "title"), text(item, "leftChartTextValue"),
                            text(item, "rightChartTextValue"), number(item, "leftChartValue"), number(item, "rightChartValue"));
                case SECTION_HEADER:
                    return new VisualStatStyles.SectionHeader(text(item, "title"));
                case LEFT_RIGHT_TEXT:
                    return new VisualStatStyles.LeftRightText(text(item, "title"), text(item, "left"), text(item, "right"));
                case STREAK:
                    return new VisualStatStyles.Streak(text(item, "title"), text(item, "leftStreak"), text(item, "rightStreak"));
                case FORM:
                    return new VisualStatStyles.Form(text(item, "title"), text(item, "leftStreak"), text(item, "rightStreak"));
                case PLAYER:
                    // wholeOrNull lets the player or team id be absent, but a present value that
                    // is not a whole number, such as 7.0, still throws.
                    return new VisualStatStyles.PlayerStat(wholeOrNull(item, "playerId"), wholeOrNull(item, "teamId"),
                            text(item, "subText"));
                case SHOT_CHART:
                    ArrayList<ArrayList<Double>> goals = new ArrayList<>();
                    // The unchecked cast accepts any list, and a non-list value under goals throws
                    // ClassCastException here.
                    ArrayList<Object> goalsArray = (ArrayList) item.get("goals");
                    if (goalsArray != null) {
                        for (Object goal : goalsArray) {
                            ArrayList<Double> position = new ArrayList<>();
                            // Each goal must itself be a list; a null goal throws in this loop and
                            // loses the whole chart.
                            for (Object value : (ArrayList) goal) {
                                // For example, [[12, 34.5]] gives one position [12.0, 34.5], while
                                // a null coordinate becomes "null" and fails to parse.
                                position.add(Double.parseDouble("" + value));
                            }
                            goals.add(position);
                        }
                    }
                    return new VisualStatStyles.ShotChart(text(item, "title"), text(item, "value"), goals,
                            text(item, "fieldOneLabel"), text(item, "fieldOneLabelColor"), text(item, "fieldOneValue"),
                            text(item, "fieldOneValueColor"), text(item, "fieldTwoLabel"), text(item, "fieldTwoLabelColor"),
                            text(item, "fieldTwoValue"), text(item, "fieldTwoValueColor"), text(item, "fieldThreeLabel"),
                            text(item, "fieldThreeLabelColor"), text(item, "fieldThreeValue"), text(item, "fieldThreeValueColor"));
                case BAR_GRAPH_DETAIL:
                    // valueText stays text, but valueOne and valueTwo go through number, so they
                    // may be JSON numbers or numeric strings.
                    return new VisualStatStyles.DetailedBarGraph(text(item, "valueText"), number(item, "valueOne"),
                            number(item, "valueTwo"), text(item, "fieldLabel1"), text(item, "fieldColor1"), text(item, "fieldValue1"),
                            text(item, "fieldLabel2"), text(item, "fieldColor2"), text(item, "fieldValue2"),
                            text(item, "fieldLabel3"), text(item, "fieldColor3"), text(item, "fieldValue3"), text(item, "title"));
                case ODDS_MATCH:
                    return new VisualStatStyles.OddsMatch(text(item, "title"), text(item, "url"), text(item, "logoImageID"),
                            text(item, "homeOdds"), text(item, "awayOdds"), text(item, "drawOdds"), text(item, "homeOddsTitle"),
                            text(item, "awayOddsTitle"), text(item, "drawOddsTitle"), text(item, "restrictionType"),
                            texts(item, "restrictionRegions"));
                case RADIAL_GRAPH_1:
                    // value is parsed with number, while valueOne and valueTwo are read as text,
                    // so 5 in those two arrives as "5".
                    return new VisualStatStyles.RadialGraph1(text(item, "title"), number(item, "value"), text(item, "graphText"),
                            text(item, "labelOne"), text(item, "colorOne"), text(item, "valueOne"), text(item, "labelTwo"),
                            text(item, "colorTwo"), text(item, "valueTwo"));
                case RADIAL_GRAPH_2:
                    return new VisualStatStyles.RadialGraph2(text(item, "title"), text(item, "graphText"), number(item, "graphValue"));
                case TREND_GRAPH_2:
                    ArrayList<VisualStatStyles.TrendPeriod> periods = new ArrayList<>();
                    // Each period reads its fields with number and text, so missing values become
                    // null instead of failing.
                    for (HashMap<String, Object> period : maps(item, "periods")) {
                        periods.add(new VisualStatStyles.TrendPeriod(text(period, "title"), number(period, "homeValue"),
                                number(period, "awayValue"), text(period, "homeTextValue"), text(period, "awayTextValue")));
                    }
                    // Unlike PLAYER, both team ids are required here, and a missing one throws in
                    // whole.
                    return new VisualStatStyles.TrendGraph2(whole(item, "homeTeamId"), whole(item, "awayTeamId"), periods);
                case AD:
                    return new VisualStatStyles.AdItem(text(item, "adItemId"));
                case NUMBER_GRID_3:
                    // A missing section is passed on as null, since gridSection does not fail on
                    // it.
                    return new VisualStatStyles.GridNumber3(gridSection(item, "section0"), gridSection(item, "section1"),
                            gridSection(item, "section2"));
                case NUMBER_GRID_2:
                    return new VisualStatStyles.GridNumber2(gridSection(item, "section0"), gridSection(item, "section1"));
                case NUMBER_GRID_1:
                    return new VisualStatStyles.GridNumber1(gridSection(item, "section0"));
                case EXTERNAL_LINK:
                    return new VisualStatStyles.ExternalLink(text(item, "title"), text(item, "url"), text(item, "message"));
                case QUADRANT_GRAPH:
                    ArrayList<VisualStatStyles.Quadrant> quadrants = new ArrayList<>();
                    for (HashMap<String, Object> quadrant : maps(item, "quadrants")) {
                        // Quadrants keep the feed's list order, and nothing here checks how many
                        // there are.
                        quadrants.add(new VisualStatStyles.Quadrant(text(quadrant, "text"), number(quadrant, "value")));
                    }
                    // The headline value is kept as text while maxValue is parsed as a number.
                    return new VisualStatStyles.QuadrantGraph(text(item, "title"), text(item, "value"), number(item, "maxValue"),
                            quadrants);
                case MATCH_RESULT:
                    // parseBoolean is true only for "true" in any case. A missing key becomes
                    // "null" and so false, as do "yes" and 1.
                    return new VisualStatStyles.MatchResult(Boolean.parseBoolean("" + item.get("matchIsSelectable")),
                            text(item, "subText"), whole(item, "leftTeamID"), text(item, "leftScore"), text(item, "rightScore"),
                            whole(item, "rightTeamID"));
                case MATCH_RESULT2:
                    return new VisualStatStyles.MatchResult2(text(item, "winningTeam"), whole(item, "leftTeamID"),
                            text(item, "leftScore"), text(item, "rightScore"), whole(item, "rightTeamID"), text(item, "venue"),
                            text(item, "matchName"));
                case SPLIT_2X1:
                    // Each half goes back through createFeedItem. A missing half arrives as null,
                    // fails on the null map, is logged, and comes back as null for this
                    // constructor.
                    VisualStatStyles.Split2x1 split = new VisualStatStyles.Split2x1(
                            createFeedItem((HashMap) item.get("leftItem")), createFeedItem((HashMap) item.get("rightItem")));
                    // The title is set after construction because the constructor takes only the
                    // two halves.
                    split.setTitle(text(item, "title"));
                    return split;
                case SPLIT_2X1_PADDING:
                    // No keys beyond type are read for this item.
                    return new VisualStatStyles.Split2x1Padding();
                case SECTION_TABLE_3:
                    return new VisualStatStyles.SectionTable3(text(item, "title"), tableSections(item, "section1"),
                            tableSections(item, "section2"), tableSections(item, "section3"));
                case PLAYER_MAP:
                    return new VisualStatStyles.PlayerMap(text(item, "title"), bodyPart(item, "leftPart"),
                            bodyPart(item, "rightPart"), bodyPart(item, "headPart"), bodyPart(item, "bodyPart"));
                case TABLE_HEADER:
                    // columnTitles may be absent, which gives null rather than an empty list.
                    return new VisualStatStyles.TableHeader(text(item, "mainTitle"), texts(item, "columnTitles"));
                case GAUGE:
                    return new VisualStatStyles.Gauge(text(item, "title"), number(item, "value"), text(item, "valueText"),
                            text(item, "subValueText"));
                case LINE_GRAPH:
                    ArrayList<VisualStatStyles.SeriesObject> series = new ArrayList<>();
                    for (HashMap<String, Object> seriesDict : maps(item, "series")) {
                        ArrayList<VisualStatStyles.PointObject> points = new ArrayList<>();
                        for (HashMap<String, Object> point : maps(seriesDict, "points")) {
                            // A series without points gets an empty list, and a point missing x or
                            // y gets null for that coordinate.
                            points.add(new VisualStatStyles.PointObject(number(point, "x"), number(point, "y")));
                        }
                        // isAbove stays null when absent, unlike matchIsSelectable, which falls
                        // back to false.
                        Boolean isAbove = seriesDict.get("isAbove") != null ? Boolean.parseBoolean("" + seriesDict.get("isAbove")) : null;
                        // zIndex may be absent and then gives null; a present non-whole value
                        // throws.
                        series.add(new VisualStatStyles.SeriesObject(text(seriesDict, "color"), text(seriesDict, "pointLabel"),
                                wholeOrNull(seriesDict, "zIndex"), isAbove, text(seriesDict, "seriesLabel"), points));
                    }
                    return new VisualStatStyles.LineGraph(texts(item, "columns"), texts(item, "rows"), number(item, "heightRatio"),
                            series);
                case RADIAL_MULTI:
                    ArrayList<VisualStatStyles.SubValue> subValues = new ArrayList<>();
                    for (HashMap<String, Object> subValue : maps(item, "subValues")) {
                        subValues.add(new VisualStatStyles.SubValue(text(subValue, "title"), text(subValue, "label"),
                                number(subValue, "value")));
                    }
                    return new VisualStatStyles.RadialMulti(text(item, "title"), text(item, "value"), subValues);
                case GRAPHS_3:
                    return new VisualStatStyles.Graphs3(text(item, "title"), graph(item, "graph1"), graph(item, "graph2"),
                            graph(item, "graph3"));
            }
        } catch (Exception e) {
            // The message includes the map's toString, so the log shows the raw input that failed.
            Timber.e(e, "Can't create feed item " + item);
        }
        // Reached by a type with no case and after any caught exception.
        return null;
    }

    /**
     * The FeedItemType named by the feed's type text, or null when none matches.
     */
    private static FeedItemType getType(String typeName) {
        // A map without a type text ends here and yields null without a log entry, unlike a failed
        // build.
        if (typeName == null) {
            return null;
        }
        // Scans every value in declaration order, so if two constant names differ only by
        // underscores, the first one declared wins.
        for (FeedItemType type : FeedItemType.values()) {
            // For example, "bar_graph_2" becomes "bargraph2", which equals BAR_GRAPH_2 with its
            // underscores dropped and case ignored.
            if (type.name().replace("_", "").equalsIgnoreCase(typeName.replace("_", ""))) {
                return type;
            }
        }
        return null;
    }

    private static String text(HashMap<String, Object> dict, String key) {
        Object value = dict.get(key);
        // String.valueOf turns a Jackson Integer 80 into "80" and a Double 80.0 into "80.0"; other
        // types use their toString.
        return value != null ? String.valueOf(value) : null;
    }

    private static Double number(HashMap<String, Object> dict, String key) {
        Object value = dict.get(key);
        // Numbers and numeric strings work alike: 5 gives 5.0 and "0.57" gives 0.57, while "abc"
        // throws NumberFormatException.
        return value != null ? Double.parseDouble("" + value) : null;
    }

    /**
     * A required whole number: a missing one throws, and the item is not built.
     */
    private static int whole(HashMap<String, Object> dict, String key) {
        // A missing key makes the text "null", which parseInt rejects. A decimal such as 3.0, or a
        // value past int range, is rejected too.
        return Integer.parseInt("" + dict.get(key));
    }

    private static Integer wholeOrNull(HashMap<String, Object> dict, String key) {
        Object value = dict.get(key);
        // An absent key gives null, but a present value is parsed as in whole and can throw.
        return value != null ? Integer.parseInt("" + value) : null;
    }

    /**
     * The list under the key with each entry as text, or null when the key is missing.
     */
    private static ArrayList<String> texts(HashMap<String, Object> dict, String key) {
        // The unchecked cast means a non-list value throws ClassCastException, which
        // createFeedItem catches.
        ArrayList<Object> values = (ArrayList) dict.get(key);
        if (values == null) {
            return null;
        }
        ArrayList<String> texts = new ArrayList<>();
        for (Object value : values) {
            // Null entries stay null rather than becoming "null": [1, "a", null] gives ["1", "a",
            // null].
            texts.add(value != null ? String.valueOf(value) : null);
        }
        return texts;
    }

    /**
     * The objects listed under the key; an empty list when the key is missing.
     */
    private static ArrayList<HashMap<String, Object>> maps(HashMap<String, Object> dict, String key) {
        ArrayList<HashMap<String, Object>> maps = (ArrayList) dict.get(key);
        // When present, the map's own list is returned, not a copy. Its entries are cast to maps
        // only as a caller iterates them, so a non-map entry throws at that point.
        return maps != null ? maps : new ArrayList<HashMap<String, Object>>();
    }

    private static VisualStatStyles.GridNumberSection gridSection(HashMap<String, Object> dict, String key) {
        HashMap<String, Object> section = (HashMap) dict.get(key);
        // A missing section gives null for the constructor instead of throwing.
        if (section == null) {
            return null;
        }
        return new VisualStatStyles.GridNumberSection(text(section, "label"), text(section, "labelColor"), text(section, "value"),
                text(section, "valueColor"), text(section, "subValue"), text(section, "subValueColor"));
    }

    private static ArrayList<VisualStatStyles.SectionTable3.Section> tableSections(HashMap<String, Object> dict, String key) {
        ArrayList<VisualStatStyles.SectionTable3.Section> sections = new ArrayList<>();
        // A missing key gives an empty section list, not null.
        for (HashMap<String, Object> section : maps(dict, key)) {
            sections.add(new VisualStatStyles.SectionTable3.Section(text(section, "sectionLabel"), text(section, "labelColor"),
                    text(section, "value"), text(section, "valueColor")));
        }
        return sections;
    }

    private static VisualStatStyles.PlayerMap.PlayerMapBodyPart bodyPart(HashMap<String, Object> dict, String key) {
        HashMap<String, Object> part = (HashMap) dict.get(key);
        if (part == null) {
            return null;
        }
        // scoredWith keeps three states: null when absent, otherwise true only for "true" in any
        // case.
        Boolean scoredWith = part.get("scoredWith") != null ? Boolean.parseBoolean("" + part.get("scoredWith")) : null;
        return new VisualStatStyles.PlayerMap.PlayerMapBodyPart(text(part, "bodyValue"), text(part, "valueColor"), scoredWith);
    }

    private static VisualStatStyles.Graph graph(HashMap<String, Object> dict, String key) {
        HashMap<String, Object> graph = (HashMap) dict.get(key);
        // A missing graph gives null for the Graphs3 constructor instead of throwing.
        if (graph == null) {
            return null;
        }
        return new VisualStatStyles.Graph(text(graph, "label"), text(graph, "valueText"), number(graph, "value"));
    }
}
