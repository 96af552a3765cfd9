/*
 * Converts JSON feed text into the app's model objects: live and preview matches, player profiles,
 * ladders, stats, TV guide, settings, expert Q&A and team pages. Most methods read the text with a
 * Jackson ObjectMapper into nested maps and lists, cast each field to its expected type and pass
 * the values to model constructors or setters. parseNewsItemJsonObject and the first part of
 * parseMyTeam use org.json instead, and parseMyTeam calls parseNewsItemJsonObject for each article
 * and tweet. Table-style blocks go through SMFeedItemParse.createFeedItem. An exception that
 * reaches a method's outer catch is logged with Timber and makes that method return null.
 */
package com.telrozo.core.feed.parser;

import android.os.SystemClock;
import android.text.TextUtils;
import android.util.SparseArray;

import com.telrozo.core.SMApplicationCore;
import com.telrozo.core.data.MyTeam;
import com.telrozo.core.data.NewsItem;
import com.telrozo.core.data.RemoteTabNavigationItem;
import com.telrozo.core.data.types.AppData;
import com.telrozo.core.data.types.AskTheExpertOld;
import com.telrozo.core.data.types.LadderColumn;
import com.telrozo.core.data.types.LadderLegend;
import com.telrozo.core.data.types.LadderRow;
import com.telrozo.core.data.types.LadderSort;
import com.telrozo.core.data.types.LadderSortSection;
import com.telrozo.core.data.types.LadderTab;
import com.telrozo.core.data.types.LiveMatchOld;
import com.telrozo.core.data.types.PlayerProfileDataOld;
import com.telrozo.core.data.types.PlayerProfileHeaderData;
import com.telrozo.core.data.types.PlayerProfileTabData;
import com.telrozo.core.data.types.PreviewMatchOld;
import com.telrozo.core.data.types.PushChannel;
import com.telrozo.core.data.types.SettingsNewsProvider;
import com.telrozo.core.data.types.SettingsOld;
import com.telrozo.core.data.types.StatFormatItem;
import com.telrozo.core.data.types.StatPlayer;
import com.telrozo.core.data.types.StatsOld;
import com.telrozo.core.data.types.TVGuideChannel;
import com.telrozo.core.data.types.TVGuideMatch;
import com.telrozo.core.data.types.TVGuideMatchTime;
import com.telrozo.core.data.types.TVGuideOld;
import com.telrozo.core.data.types.TVGuideRegion;
import com.telrozo.core.data.types.VisualStatStyles;
import com.telrozo.core.util.DateUtils;
import com.telrozo.core.util.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import org.codehaus.jackson.map.ObjectMapper;
import org.json.JSONArray;
import org.json.JSONObject;

import timber.log.Timber;

/**
 * Has only static methods and no fields, so calls need no instance and share no state. The only
 * outside inputs are the flip setting and the locale, both read from SMApplicationCore.
 */
public class Parser {

    /**
     * Required keys are matchID, scores, players, matchClock, actionTimeline and a top-level
     * maximumRating. If any of them is missing or has the wrong JSON type, the outer catch returns
     * null. lineupsStatsTableMulti, lineupsStatsTable, matchTrend, statsTable, lineupsField,
     * events, actionField and lineupsList are optional. Empty content returns null before the flip
     * setting is read.
     */
    public static LiveMatchOld parseLiveMatchOld(String content) {
        LiveMatchOld newMatch = null;
        if (TextUtils.isEmpty(content)) {
            return null;
        }
        try {
            // Read once per call. Each home/away lookup below uses this local value, so every part
            // of one match is parsed with the same orientation.
            boolean flipTeams = SMApplicationCore.getInstance().isFlipHomeAwayTeams();
            if (flipTeams) {
                // Swaps left and right at the start of every key in the raw JSON before parsing
                // ("leftScore" and "rightScore" trade values); values are left as they are. The
                // detour through a NUL mark, which JSON text can't hold unescaped, is needed
                // because two direct replacements would turn every key into "left".
                content = content.replaceAll("\"left(\\w*\"\\s*:)", "\"\0$1");
                content = content.replaceAll("\"right(\\w*\"\\s*:)", "\"left$1");
                content = content.replace("\"\0", "\"right");
            }
            ObjectMapper mapper = new ObjectMapper();
            // Jackson maps JSON objects to maps, arrays to ArrayList, booleans to Boolean and
            // whole numbers to Integer when they fit in an int (Long when they don't). A cast
            // below therefore works only for the matching JSON type. A mismatch throws
            // ClassCastException, and an (int) cast of a missing value throws
            // NullPointerException. Both end in the outer catch, and the method returns null.
            HashMap<String, Object> contents = mapper.readValue(content, HashMap.class);
            // get easy stuff first
            Long matchId = Long.parseLong("" + contents.get("matchID"));
            // Scores
            HashMap<String, Object> scoresDictionary = (HashMap) contents.get("scores");
            // With flip on, the two odds are read crosswise. A feed whose awayOdds is "1.80" then
            // yields homeOdds "1.80". The scores at the next step and the box score values are
            // swapped the same way.
            String homeOdds = ((String) scoresDictionary.get(!flipTeams?"homeOdds":"awayOdds"));
            String awayOdds = ((String) scoresDictionary.get(!flipTeams?"awayOdds":"homeOdds"));

            HashMap<String, String> weatherDictionary = null;
            // If weather is present but isn't a JSON object, the cast throws and is ignored. The
            // empty map set below then gives a weather object whose image, text and imageVersion
            // are all null.
            try {
                weatherDictionary = (HashMap) scoresDictionary.get("weather");
            } catch (ClassCastException e) {
            }
            if (weatherDictionary == null)
                weatherDictionary = new HashMap();
            LiveMatchOld.LiveMatchWeather weather = new LiveMatchOld.LiveMatchWeather("", "", "");
            if (weatherDictionary != null) {
                String image = weatherDictionary.get("image");
                String text = weatherDictionary.get("text");
                String imageVersion = weatherDictionary.get("imageVersion");
                weather = new LiveMatchOld.LiveMatchWeather(image, text, imageVersion);
            }

            String homeScore = ((String) scoresDictionary.get(!flipTeams?"homeScore":"awayScore"));
            String awayScore = ((String) scoresDictionary.get(!flipTeams?"awayScore":"homeScore"));
            // The clock strings are display text taken as they are. The numeric clock comes
            // separately from matchClock further down.
            String clockStringPeriod = (String) scoresDictionary.get("clockStringPeriod");
            String clockStringTime = (String) scoresDictionary.get("clockStringTime");
            // detailItems is optional. Each entry's type is matched without regard to case, so
            // "BoxScores" and "boxscores" both count. Entries with any other type are skipped
            // without error.
            ArrayList<HashMap<String, Object>> detailItemsArray = (ArrayList) scoresDictionary.get("detailItems");
            ArrayList<LiveMatchOld.LiveMatchScoresDetailItem> detailItems = new ArrayList<>();
            if (detailItemsArray != null) {
                for (HashMap<String, Object> detailItemDictionary : detailItemsArray) {
                    String type = (String) detailItemDictionary.get("type");
                    // Only the home and away value arrays change places under flip. headers stays
                    // in feed order, so the columns still line up with both rows.
                    if ("boxScores".equalsIgnoreCase(type)) {
                        ArrayList<String> headers = (ArrayList) detailItemDictionary.get("headers");
                        ArrayList<String> homeValues = (ArrayList) detailItemDictionary.get(!flipTeams?"homeValues":"awayValues");
                        ArrayList<String> awayValues = (ArrayList) detailItemDictionary.get(!flipTeams?"awayValues":"homeValues");
                        LiveMatchOld.LiveMatchScoresDetailItemBoxScores detailItem = new LiveMatchOld.LiveMatchScoresDetailItemBoxScores(type, headers, homeValues, awayValues);
                        detailItems.add(detailItem);
                    } else if ("topPlayers".equalsIgnoreCase(type)) {
                        String title = (String) detailItemDictionary.get("title");
                        ArrayList<HashMap<String, Object>> playersDict = (ArrayList) detailItemDictionary.get("players");
                        ArrayList<LiveMatchOld.LiveMatchScoresDetailItemTopPlayersPlayer> players = new ArrayList<>();
                        // A topPlayers entry with no players array is dropped entirely, title
                        // included. It is not added as an empty group.
                        if (playersDict != null) {
                            for (HashMap<String, Object> playerDict : playersDict) {
                                // playerID and teamID must be whole numbers in int range. The
                                // (int) cast unboxes the Integer Jackson produced, so a missing
                                // value or a Long fails the whole match parse.
                                int playerId = (int) playerDict.get("playerID");
                                int teamId = (int) playerDict.get("teamID");
                                String subText = (String) playerDict.get("subText");
                                String playerName = null;
                                // playerName is optional and stays null when the key is absent.
                                // subText is read without such a check and is null when missing.
                                if (playerDict.containsKey("playerName")) {
                                    playerName = (String) playerDict.get("playerName");
                                }
                                LiveMatchOld.LiveMatchScoresDetailItemTopPlayersPlayer player = new LiveMatchOld.LiveMatchScoresDetailItemTopPlayersPlayer(playerId, teamId, playerName, subText);
                                players.add(player);
                            }
                            LiveMatchOld.LiveMatchScoresDetailItemTopPlayers detailItem = new LiveMatchOld.LiveMatchScoresDetailItemTopPlayers(type, title, players);
                            detailItems.add(detailItem);
                        }
                    } else if ("timeLine".equalsIgnoreCase(type)) {
                        String timelinePlaceholder = (String) detailItemDictionary.get("timelinePlaceholder");
                        ArrayList<LiveMatchOld.LiveMatchScoresTimeLineEvent> events = new ArrayList<>();
                        ArrayList<HashMap<String, Object>> eventsArray = (ArrayList) detailItemDictionary.get("events");
                        // A timeLine entry must carry an events array; iterating a missing one
                        // throws and the match parse returns null. timelinePlaceholder may be
                        // absent.
                        for (HashMap<String, Object> eventDict : eventsArray) {
                            String image = (String) eventDict.get("image");
                            String border = (String) eventDict.get("border");
                            Boolean isHomeTeam = (Boolean) eventDict.get("isHomeTeam");
                            String time = (String) eventDict.get("time");
                            String title = (String) eventDict.get("title");
                            // The event's side is inverted when teams are flipped, so isHomeTeam
                            // must be present in that case: negating a null Boolean throws.
                            // Unflipped, a missing side reads as away.
                            LiveMatchOld.LiveMatchScoresTimeLineEvent event = new LiveMatchOld.LiveMatchScoresTimeLineEvent(image, border, (!flipTeams?Boolean.TRUE.equals(isHomeTeam):!isHomeTeam), time, title);
                            events.add(event);
                        }
                        LiveMatchOld.LiveMatchScoresTimeLineItem item = new LiveMatchOld.LiveMatchScoresTimeLineItem(type, timelinePlaceholder, events);
                        detailItems.add(item);
                    }
                }
            }
            ArrayList<String> matchHighlights;
            // matchHighlights is passed on without checking the element type. An absent key gives
            // null, not an empty list.
            if (scoresDictionary.containsKey("matchHighlights")) {
                matchHighlights = (ArrayList<String>) scoresDictionary.get("matchHighlights");
            } else {
                matchHighlights = null;
            }
            LiveMatchOld.LiveMatchScores scores = new LiveMatchOld.LiveMatchScores(homeOdds, awayOdds, weather, homeScore, awayScore, clockStringPeriod, clockStringTime, detailItems, matchHighlights);
            // Stats Table Multi
            LiveMatchOld.LiveMatchLineUpsStatsTableMulti lineupsStatsTableMulti = null;
            // The multi table is optional. Once present, its players array is required, while
            // groups may be absent, which leaves groups null.
            if (contents.containsKey("lineupsStatsTableMulti")) {
                HashMap<String, Object> lineupsStatsTableMultiDict = (HashMap) contents.get("lineupsStatsTableMulti");
                List<LiveMatchOld.LiveMatchLineUpsStatsTableMultiGroup> groups = null;
                ArrayList<HashMap<String, Object>> groupsDicts = (ArrayList) lineupsStatsTableMultiDict.get("groups");
                if (groupsDicts != null) {
                    groups = new ArrayList<>();
                    // A group without a players object is skipped. A group with players but no
                    // columns array is kept with null columns.
                    for (HashMap<String, Object> groupDict : groupsDicts) {
                        String title = (String) groupDict.get("title");
                        HashMap<String, Object> players = (HashMap) groupDict.get("players");
                        if (players != null) {
                            List<LiveMatchOld.LiveMatchLineUpsStatsTableMultiColumn> columns = null;
                            ArrayList<HashMap<String, Object>> columnsDict = (ArrayList) groupDict.get("columns");
                            if (columnsDict != null) {
                                columns = new ArrayList<>();
                                for (HashMap<String, Object> c : columnsDict) {
                                    String text = (String) c.get("title");
                                    String key = (String) c.get("key");
                                    LiveMatchOld.LiveMatchLineUpsStatsTableMultiColumn column = new LiveMatchOld.LiveMatchLineUpsStatsTableMultiColumn(text, key);
                                    columns.add(column);
                                }
                            }
                            LiveMatchOld.LiveMatchLineUpsStatsTableMultiGroup group = new LiveMatchOld.LiveMatchLineUpsStatsTableMultiGroup(title, players, columns);
                            groups.add(group);
                        }
                    }
                }
                // Rows are keyed by the player id as text, so playerID 57 is stored under "57". A
                // repeated id replaces the earlier row, and a missing playerID is stored under
                // "null".
                HashMap<String, LiveMatchOld.LiveMatchLineUpsStatsTableMultiPlayer> tablePlayers = new HashMap<>();
                ArrayList<HashMap<String, Object>> players = (ArrayList) lineupsStatsTableMultiDict.get("players");
                for (HashMap<String, Object> player : players) {
                    Integer playerID = (Integer) player.get("playerID");
                    Integer rating = (Integer) player.get("rating");
                    HashMap<String, String> values = (HashMap) player.get("values");
                    LiveMatchOld.LiveMatchLineUpsStatsTableMultiPlayer tableMultiPlayer = new LiveMatchOld.LiveMatchLineUpsStatsTableMultiPlayer(playerID, rating, values);
                    tablePlayers.put(String.valueOf(playerID), tableMultiPlayer);
                }

                if (lineupsStatsTableMultiDict != null) {
                    Integer maximumRating = (Integer) lineupsStatsTableMultiDict.get("maximumRating");
                    lineupsStatsTableMulti = new LiveMatchOld.LiveMatchLineUpsStatsTableMulti(groups, tablePlayers, maximumRating);
                }
            }
            // Stats Table
            HashMap<String, Object> lineupsStatsTableDictionary = (HashMap) contents.get("lineupsStatsTable");
            String columnType;
            String title;
            Boolean higherIsBetter;
            ArrayList<LiveMatchOld.LiveMatchLineUpsStatsTableColumn> tableColumns = new ArrayList<>();
            ArrayList<LiveMatchOld.LiveMatchLineUpsStatsTablePlayer> lineupsStatsTablePlayers = new ArrayList<>();
            Integer maximumRating = 0;
            if (lineupsStatsTableDictionary != null) {
                // Once the table is present, both columns and players must be arrays.
                // maximumRating, however, may be missing here and then becomes null.
                ArrayList<HashMap<String, Object>> columnsArray = (ArrayList) lineupsStatsTableDictionary.get("columns");
                for (HashMap<String, Object> column : columnsArray) {
                    title = (String) column.get("title");
                    columnType = (String) column.get("type");
                    higherIsBetter = (Boolean) column.get("higherIsBetter");
                    LiveMatchOld.LiveMatchLineUpsStatsTableColumn tableColumn = new LiveMatchOld.LiveMatchLineUpsStatsTableColumn(title, columnType, higherIsBetter);
                    tableColumns.add(tableColumn);
                }
                ArrayList<HashMap<String, Object>> lineupsStatsTableDictionaryPlayers = (ArrayList) lineupsStatsTableDictionary.get("players");
                for (HashMap<String, Object> player : lineupsStatsTableDictionaryPlayers) {
                    Integer playerID = ((Integer) player.get("playerID"));
                    Integer rating = (Integer) player.get("rating");
                    ArrayList<String> values = (ArrayList) player.get("values");
                    LiveMatchOld.LiveMatchLineUpsStatsTablePlayer tablePlayer = new LiveMatchOld.LiveMatchLineUpsStatsTablePlayer(playerID, values, rating);
                    lineupsStatsTablePlayers.add(tablePlayer);
                }
                maximumRating = (Integer) lineupsStatsTableDictionary.get("maximumRating");
            }
            LiveMatchOld.LiveMatchLineUpsStatsTable lineupsStatsTable = new LiveMatchOld.LiveMatchLineUpsStatsTable(tableColumns, lineupsStatsTablePlayers, maximumRating);
            // 0 means "not yet seen". The player loop below fills both ids from the teams that
            // appear in the players list. The action timeline later uses them to give scrubber
            // events a team.
            Integer homeTeamId = 0;
            Integer awayTeamId = 0;
            // Players
            String firstName;
            String lastName;
            String knownName;
            Integer playerId;
            Integer number;
            String position;
            Integer teamId;
            ArrayList<HashMap<String, Object>> playersArray = (ArrayList) contents.get("players");
            SparseArray<LiveMatchOld.LiveMatchTeamPlayer> players = new SparseArray<>();
            // players is required. Entries go into a SparseArray keyed by playerID, so a repeated
            // id keeps only the last entry.
            for (HashMap<String, Object> playerDictionary : playersArray) {
                firstName = ((String) playerDictionary.get("firstName"));
                lastName = ((String) playerDictionary.get("lastName"));
                // playerNumber may be a JSON number or a string with spaces around it. For
                // example, " 7 " becomes "7" after trim and then 7. An empty or non-numeric value
                // throws and the whole match parse returns null.
                number = new Integer(String.valueOf(playerDictionary.get("playerNumber")).trim());
                playerId = (Integer) playerDictionary.get("playerID");
                teamId = (Integer) playerDictionary.get("teamID");
                Integer rating = (Integer) playerDictionary.get("rating");
                position = (String) playerDictionary.get("positionPrimary");

                knownName = null;
                if (playerDictionary.containsKey("knownName")) {
                    knownName = ((String) playerDictionary.get("knownName"));
                }

                // The first player's team becomes home, and any later player from another team
                // sets away. For teams [10, 10, 20, 10], home is 10 and away is 20. This follows
                // feed order only and doesn't look at flipTeams. If more than two teams appear,
                // away ends as the last one that differs from home.
                if (homeTeamId != 0 && !homeTeamId.equals(teamId)) {
                    awayTeamId = teamId;
                } else {
                    homeTeamId = teamId;
                }

                LiveMatchOld.LiveMatchTeamPlayer player = new LiveMatchOld.LiveMatchTeamPlayer(firstName, lastName, knownName, number, playerId, position, teamId, rating);
                players.put(playerId, player);
            }
            // Match trend
            ArrayList<VisualStatStyles.BaseFeedItem> matchTrend = new ArrayList<>();
            // matchTrend is optional, but once present its tableData array is required. Items for
            // which createFeedItem returns null are left out, so the list may be shorter than the
            // feed.
            HashMap<String, Object> trendDictionary = (HashMap) contents.get("matchTrend");
            if (trendDictionary != null) {
                ArrayList<HashMap<String, Object>> tableData = (ArrayList) trendDictionary.get("tableData");
                for (HashMap<String, Object> item : tableData) {
                    VisualStatStyles.BaseFeedItem feedItem = SMFeedItemParse.createFeedItem(item);
                    if (feedItem != null) {
                        matchTrend.add(feedItem);
                    }
                }
            }
            // Stats table
            ArrayList<VisualStatStyles.BaseFeedItem> statsTable = new ArrayList<>();
            // statsTable is optional and handled the same way as matchTrend: tableData is required
            // once the block is present, and null feed items are dropped.
            HashMap<String, Object> statsTableDict = (HashMap) contents.get("statsTable");
            if (statsTableDict != null) {
                ArrayList<HashMap<String, Object>> tableData = (ArrayList) statsTableDict.get("tableData");
                for (HashMap<String, Object> item : tableData) {
                    VisualStatStyles.BaseFeedItem feedItem = SMFeedItemParse.createFeedItem(item);
                    if (feedItem != null) {
                        statsTable.add(feedItem);
                    }
                }
            }
            // Clock
            HashMap<String, Object> clockDictionary = (HashMap) contents.get("matchClock");
            Integer currentPeriod = Integer.parseInt("" + clockDictionary.get("currentPeriod"));
            Integer secondsElapsedInCurrentPeriod = Integer.parseInt("" + clockDictionary.get("secondsElapsedInCurrentPeriod"));
            // Boolean.parseBoolean returns true only for "true" in any case. A missing or other
            // value, including "yes", gives false and never throws.
            Boolean currentPeriodIsComplete = Boolean.parseBoolean("" + clockDictionary.get("currentPeriodIsComplete"));
            LiveMatchOld.LiveMatchMatchClock clock = new LiveMatchOld.LiveMatchMatchClock(currentPeriod, secondsElapsedInCurrentPeriod, currentPeriodIsComplete);

            // LineUps Field
            LiveMatchOld.LiveMatchLineUpsField lineupsField = null;
            // lineupsField is optional. When present, it must have both a headers array and a
            // players array.
            HashMap<String, Object> lineupsFieldDictionary = (HashMap) contents.get("lineupsField");
            if (lineupsFieldDictionary != null) {
                ArrayList<LiveMatchOld.LiveMatchLineUpsFieldHeader> headers = new ArrayList<>();
                ArrayList<HashMap<String, Object>> headersArray = (ArrayList) lineupsFieldDictionary.get("headers");
                for (HashMap<String, Object> headerDictionary : headersArray) {
                    ArrayList<Double> headerPosition = (ArrayList) headerDictionary.get("position");
                    title = (String) headerDictionary.get("title");
                    LiveMatchOld.LiveMatchLineUpsFieldHeader header = new LiveMatchOld.LiveMatchLineUpsFieldHeader(headerPosition, title);
                    headers.add(header);
                }
                ArrayList<LiveMatchOld.LiveMatchLineUpsFieldPlayer> fieldPlayers = new ArrayList<>();
                ArrayList<HashMap<String, Object>> lineupsFieldPlayers = (ArrayList) lineupsFieldDictionary.get("players");
                for (HashMap<String, Object> playerDictionary : lineupsFieldPlayers) {
                    Integer id = null;
                    // playerID may be absent, which leaves id null. When present it may be a
                    // number or numeric string, so "12" and 12 both give 12.
                    if (playerDictionary.get("playerID") != null)
                        id = Integer.parseInt("" + playerDictionary.get("playerID"));
                    Boolean onField = (Boolean) playerDictionary.get("onField");
                    ArrayList<Double> playerPosition = (ArrayList) playerDictionary.get("position");
                    fieldPlayers.add(new LiveMatchOld.LiveMatchLineUpsFieldPlayer(id, onField, playerPosition));
                }
                lineupsField = new LiveMatchOld.LiveMatchLineUpsField(headers, fieldPlayers);
            }
            // Action timeline
            HashMap<String, Object> actionTimelineDictionary = (HashMap) contents.get("actionTimeline");
            ArrayList<LiveMatchOld.LiveMatchActionTimeLinePeriod> actionTimelinePeriods = null;
            // Without a periods key, actionTimelinePeriods stays null rather than an empty list,
            // so a caller has to tell "no periods" apart from "empty periods".
            if (actionTimelineDictionary.containsKey("periods")) {
                actionTimelinePeriods = new ArrayList<>();
                ArrayList<HashMap<String, Object>> periodsArray = (ArrayList) actionTimelineDictionary.get("periods");
                for (HashMap<String, Object> periodsDictionary : periodsArray) {
                    ArrayList<HashMap<String, Object>> eventsArray = (ArrayList) periodsDictionary.get("events");
                    ArrayList<LiveMatchOld.LiveMatchActionTimeLinePeriodEvent> events = new ArrayList<>();
                    if (eventsArray != null) {
                        for (HashMap<String, Object> eventsDictionary : eventsArray) {
                            Integer seconds = 0;
                            try {
                                // If seconds isn't numeric, the loop stops and the rest of that
                                // period's events are dropped. The period itself is still added
                                // below with the events read so far.
                                seconds = Integer.parseInt("" + eventsDictionary.get("seconds"));
                            } catch (NumberFormatException e) {
                                Timber.e(e, "Wrong seconds=[" + seconds + "]");
                                break;
                            }
                            // Each event must have a commentary object. Reading subText from a
                            // missing commentary throws and fails the whole match. scrubber is
                            // optional.
                            HashMap<String, Object> commentaryDictionary = (HashMap) eventsDictionary.get("commentary");
                            String subText = (String) commentaryDictionary.get("subText");
                            String text = (String) commentaryDictionary.get("text");
                            String image = (String) commentaryDictionary.get("image");
                            HashMap<String, Object> scrubberDictionary = (HashMap) eventsDictionary.get("scrubber");

                            // The side starts as away (false). teamID starts from the commentary's
                            // own teamID, which may be a number, a numeric string or absent.
                            Integer teamID = null;
                            Boolean isHomeTeam = false;

                            if (commentaryDictionary.get("teamID") != null) {
                                teamID = Integer.parseInt("" + commentaryDictionary.get("teamID"));
                            }
                            String scrubberImage = "";
                            if (scrubberDictionary != null) {
                                // When the scrubber gives a side, that side decides both teamID
                                // and isHomeTeam, and the commentary teamID is overwritten. Under
                                // flip, isHomeTeam true is negated to false and the event takes
                                // awayTeamId. With flip on, a scrubber without isHomeTeam throws
                                // when negated. Unflipped, it leaves the commentary teamID in
                                // place.
                                Boolean scrubberIsHomeTeam = (Boolean) scrubberDictionary.get("isHomeTeam");
                                if (flipTeams) {
                                    scrubberIsHomeTeam = !scrubberIsHomeTeam;
                                }
                                if (scrubberIsHomeTeam != null) {
                                    if (scrubberIsHomeTeam) {
                                        teamID = homeTeamId;
                                        isHomeTeam = true;
                                    } else {
                                        teamID = awayTeamId;
                                        isHomeTeam = false;
                                    }
                                }
                                // The scrubber image is null when the scrubber lacks one. The ""
                                // default applies only when there is no scrubber at all.
                                scrubberImage = (String) scrubberDictionary.get("image");
                            }

                            Integer playerID = null;
                            if (commentaryDictionary.get("playerID") != null) {
                                playerID = Integer.parseInt("" + commentaryDictionary.get("playerID"));
                            }

                            LiveMatchOld.LiveMatchActionTimeLinePeriodEventCommentary commentary = new LiveMatchOld.LiveMatchActionTimeLinePeriodEventCommentary(subText, text, image, teamID, playerID, scrubberImage, isHomeTeam);
                            // A missing scoreChange counts as 0. When present it may be a number
                            // or numeric string.
                            Integer scoreChange = 0;
                            if (eventsDictionary.get("scoreChange") != null) {
                                scoreChange = Integer.parseInt("" + eventsDictionary.get("scoreChange"));
                            }

                            if (flipTeams) {
                                // Under flip the sign is inverted along with the home/away swap,
                                // so a feed value of 4 is stored as -4, and 0 stays 0.
                                scoreChange = -(scoreChange);
                            }


                            // Events without eventID get -1. When the key is present, its value
                            // must be a JSON integer, because the Integer cast is then unboxed to
                            // int.
                            int eventID = -1;
                            if (eventsDictionary.containsKey("eventID")) {
                                eventID = (Integer) eventsDictionary.get("eventID");
                            }

                            LiveMatchOld.LiveMatchActionTimeLinePeriodEvent event = new LiveMatchOld.LiveMatchActionTimeLinePeriodEvent(seconds, commentary, scoreChange, eventID);
                            events.add(event);
                        }
                    }
                    // length and proportionalLength are required for every period, even one with
                    // no events. proportionalLength accepts integer or decimal input, such as 1 or
                    // "0.25".
                    Integer length = Integer.parseInt("" + periodsDictionary.get("length"));
                    Double proportionalLength = Double.parseDouble("" + periodsDictionary.get("proportionalLength"));
                    LiveMatchOld.LiveMatchActionTimeLinePeriod period = new LiveMatchOld.LiveMatchActionTimeLinePeriod(events, length, proportionalLength);
                    actionTimelinePeriods.add(period);
                }
            }

            //drives
            ArrayList<LiveMatchOld.LiveMatchActionTimeLineDrive> actionTimelineDrives = null;
            // drives is optional. Without the key, actionTimelineDrives stays null.
            if (actionTimelineDictionary.containsKey("drives")) {
                actionTimelineDrives = new ArrayList<>();
                ArrayList<HashMap<String, Object>> drivesArray = (ArrayList) actionTimelineDictionary.get("drives");
                for (HashMap<String, Object> driveDictionary : drivesArray) {
                    // Each drive needs an integer teamID, and each drive event needs an integer
                    // playID and a commentary object with an integer teamID. Any of these missing
                    // fails the whole match parse.
                    int teamID = (int) driveDictionary.get("teamID");
                    String outcome = (String) driveDictionary.get("outcome");
                    String details = (String) driveDictionary.get("details");
                    String subDetails = (String) driveDictionary.get("subDetails");
                    List<LiveMatchOld.LiveMatchActionTimeLineDriveEvent> events = new ArrayList<>();
                    List<HashMap<String, Object>> eventsArray = (ArrayList) driveDictionary.get("events");
                    if (eventsArray != null) {
                        for (HashMap<String, Object> eventsDict : eventsArray) {
                            int playID = (int) eventsDict.get("playID");
                            HashMap<String, Object> commentaryDict = (HashMap) eventsDict.get("commentary");
                            int commentaryTeamId = (int) commentaryDict.get("teamID");
                            String secondaryText = (String) commentaryDict.get("secondaryText");
                            String headerText = (String) commentaryDict.get("headerText");
                            String text = (String) commentaryDict.get("text");
                            String imageURL = (String) commentaryDict.get("image");
                            // Inserting at index 0 reverses the feed order. Events A, B, C are
                            // stored as C, B, A.
                            events.add(0, new LiveMatchOld.LiveMatchActionTimeLineDriveEvent(playID, new LiveMatchOld.LiveMatchActionTimeLineDriveEventCommentary(commentaryTeamId, secondaryText, headerText, text, imageURL)));
                        }
                    }
                    // Drives are reversed the same way, so the last drive in the feed comes first
                    // in the list.
                    actionTimelineDrives.add(0, new LiveMatchOld.LiveMatchActionTimeLineDrive(events, teamID, outcome, details, subDetails));
                }
            }

            //events
            SparseArray<LiveMatchOld.Event> eventsArray = new SparseArray<>();
            if (contents.containsKey("events")) {
                ArrayList<HashMap<String, Object>> events = ((ArrayList<HashMap<String, Object>>) contents.get("events"));

                for (HashMap<String, Object> e : events) {
                    LiveMatchOld.Event event;

                    int eventID = (int) e.get("eventID");
                    String time = (String) e.get("time");
                    String text = (String) e.get("text");
                    String subText = (String) e.get("subText");
                    // teamID is optional and becomes -1 when missing. eventID is required and must
                    // be an int-range number.
                    int teamID = e.get("teamID") != null ? (int) e.get("teamID") : -1;

                    // Each event needs a goalMap object and a shotReplay array; a missing one
                    // throws and fails the whole match. Inside each replay, playerID must be an
                    // integer.
                    HashMap<String, Object> goalMapDict = (HashMap) e.get("goalMap");
                    ArrayList<Double> goalMapPosition = (ArrayList) goalMapDict.get("position");
                    String image = (String) goalMapDict.get("image");

                    LiveMatchOld.Event.GoalMap goalMap = new LiveMatchOld.Event.GoalMap(image, goalMapPosition);


                    ArrayList<LiveMatchOld.Event.ShotReplay> shotReplays = new ArrayList<>();
                    ArrayList<HashMap<String, Object>> shotReplayArray = (ArrayList) e.get("shotReplay");
                    for (HashMap<String, Object> shotReplay : shotReplayArray) {
                        int playerID = (int) shotReplay.get("playerID");
                        String playerName = (String) shotReplay.get("playerName");
                        String line = (String) shotReplay.get("line");
                        String dotColor = (String) shotReplay.get("dotColor");
                        ArrayList<Double> startPosition = (ArrayList) shotReplay.get("startPosition");
                        ArrayList<Double> endPosition = (ArrayList) shotReplay.get("endPosition");
                        LiveMatchOld.Event.ShotReplay replay = new LiveMatchOld.Event.ShotReplay(playerID, playerName, line, dotColor, startPosition, endPosition);
                        shotReplays.add(replay);
                    }
                    event = new LiveMatchOld.Event(eventID, time, text, subText, teamID, shotReplays, goalMap);
                    eventsArray.put(event.getEventId(), event);
                }
            }

            //actionField
            LiveMatchOld.ActionField actionField = null;
            // actionField is optional. When present, its "key" array is required, while "shots"
            // goes through Utils.isEmpty before its loop runs.
            if (contents.containsKey("actionField")) {
                HashMap<String, Object> actionFieldDictionary = (HashMap) contents.get("actionField");
                ArrayList<LiveMatchOld.ActionField.Key> keys = new ArrayList<>();
                ArrayList<HashMap<String, Object>> keysArray = (ArrayList) actionFieldDictionary.get("key");
                for (HashMap<String, Object> keyDict : keysArray) {
                    title = (String) keyDict.get("title");
                    String image = (String) keyDict.get("image");
                    keys.add(new LiveMatchOld.ActionField.Key(title, image));
                }

                ArrayList<LiveMatchOld.ActionField.Shot> shots = new ArrayList<>();
                ArrayList<HashMap<String, Object>> shotsArray = (ArrayList) actionFieldDictionary.get("shots");
                if (!Utils.isEmpty(shotsArray)) {
                    for (HashMap<String, Object> shotsDict : shotsArray) {
                        ArrayList<Double> shotsPosition = (ArrayList) shotsDict.get("position");
                        // playerID, eventID and z must be int-range integers on every shot. The
                        // (int) casts fail on null or on a Long.
                        int shotsPlayerID = (int) shotsDict.get("playerID");
                        int eventID = (int) shotsDict.get("eventID");
                        int z = (int) shotsDict.get("z");
                        String image = (String) shotsDict.get("image");
                        String dotColor = (String) shotsDict.get("dotColor");
                        String style = (String) shotsDict.get("style");

                        shots.add(new LiveMatchOld.ActionField.Shot(shotsPosition, shotsPlayerID, eventID, image, dotColor, style, z));
                    }
                    // Shots are sorted by z in ascending order, so z values 2, 0, 1 come out as 0,
                    // 1, 2. Collections.sort is stable, so shots with equal z keep their feed
                    // order.
                    Collections.sort(shots, new Comparator<LiveMatchOld.ActionField.Shot>() {
                        @Override
                        public int compare(LiveMatchOld.ActionField.Shot l, LiveMatchOld.ActionField.Shot r) {
                            return (l.getZ() > r.getZ() ? 1 : (l.getZ() == r.getZ() ? 0 : -1));
                        }
                    });
                }
                actionField = new LiveMatchOld.ActionField(keys, shots);
            }

            //lineUpsField
            HashMap<String, Object> lineUpFieldDictionary = (HashMap) contents.get("lineupsField");
            if (lineUpFieldDictionary != null) {
                ArrayList<HashMap<String, Object>> lineUpsPlayers = (ArrayList) lineUpFieldDictionary.get("players");
                ArrayList<LiveMatchOld.SMLineUpsFieldPlayer> lineUpsFieldPlayers = new ArrayList<>();
                for (HashMap<String, Object> player : lineUpsPlayers) {
                    String colour = (String) player.get("colour");
                    Integer fieldPlayerId = (Integer) player.get("playerID");
                    String positionLabel = (String) player.get("positionLabel");
                    ArrayList<Double> pos = (ArrayList) player.get("position");
                    Boolean onFieldBool = (Boolean) player.get("onField");
                    if (onFieldBool == null) {
                        onFieldBool = false;
                    }
                    ArrayList<HashMap<String, Object>> flagsDictionary = (ArrayList) player.get("flags");
                    ArrayList<LiveMatchOld.SMLineUpsFieldPlayerFlag> flags = new ArrayList<>();
                    if (flagsDictionary != null) {
                        for (HashMap<String, Object> flagDictionary : flagsDictionary) {
                            String imageName = (String) flagDictionary.get("image");
                            ArrayList<Object> flagPosition = (ArrayList) flagDictionary.get("position");
                            if (!Utils.isEmpty(flagPosition)) {
                                ArrayList<Double> flagPositionD = new ArrayList<>();
                                for (Object obj : flagPosition) {
                                    Double conversionDouble = Double.parseDouble("" + obj);
                                    flagPositionD.add(conversionDouble);
                                }
                                flags.add(new LiveMatchOld.SMLineUpsFieldPlayerFlag(imageName, flagPositionD));
                            }
                        }
                    }
                    lineUpsFieldPlayers.add(new LiveMatchOld.SMLineUpsFieldPlayer(colour, fieldPlayerId, positionLabel, pos, onFieldBool, flags));
                }
                ArrayList<HashMap<String, Object>> lineUpsHeaders = (ArrayList) lineUpFieldDictionary.get("headers");
                ArrayList<LiveMatchOld.SMLineUpsFieldHeader> lineUpsFieldHeaders = new ArrayList<>();
                for (HashMap<String, Object> header : lineUpsHeaders) {
                    title = (String) header.get("title");
                    ArrayList<Double> positionHeader = (ArrayList) header.get("position");
                    lineUpsFieldHeaders.add(new LiveMatchOld.SMLineUpsFieldHeader(title, positionHeader));
                }
            }

            //lineupsList
            ArrayList<LiveMatchOld.SMLineUpsListOnFieldItem> lineUpsListOnFieldItems = null;
            ArrayList<Integer> lineUpsListSubstituteAway = null;
            ArrayList<Integer> lineUpsListSubstituteHome = null;
            if (contents.containsKey("lineupsList")) {
                HashMap<String, Object> lineupsListDict = (HashMap) contents.get("lineupsList");
                HashMap<String, Object> playersDict = (HashMap) lineupsListDict.get("players");
                // Once lineupsList is present, players, players.onField and players.substitute are
                // all required.
                ArrayList<HashMap<String, Object>> onFieldPlayersDict = (ArrayList) playersDict.get("onField");

                lineUpsListOnFieldItems = new ArrayList<>();
                for (HashMap<String, Object> item : onFieldPlayersDict) {
                    // Under flip, each row's homePlayer is read as the away side and the reverse.
                    // Their playerIDs must be int-range integers, and statValue may be null.
                    HashMap<String, Object> awayPlayerDict = (HashMap) item.get(!flipTeams?"awayPlayer":"homePlayer");
                    HashMap<String, Object> homePlayerDict = (HashMap) item.get(!flipTeams?"homePlayer":"awayPlayer");
                    int playerAwayId = (int) awayPlayerDict.get("playerID");
                    String playerAwayStat = (String) awayPlayerDict.get("statValue");
                    int playerHomeId = (int) homePlayerDict.get("playerID");
                    String playerHomeStat = (String) homePlayerDict.get("statValue");
                    String statTitle = (String) item.get("statTitle");
                    String positionColor = (String) item.get("positionColor");
                    String positionLabel = (String) item.get("positionLabel");

                    lineUpsListOnFieldItems.add(new LiveMatchOld.SMLineUpsListOnFieldItem(playerAwayId, playerAwayStat, playerHomeId, playerHomeStat, statTitle, positionColor, positionLabel));
                }

                HashMap<String, Object> substituteDict = (HashMap) playersDict.get("substitute");
                // The substitute id lists are swapped the same way as the on-field rows and are
                // stored without checking element types.
                lineUpsListSubstituteAway = (ArrayList) substituteDict.get(!flipTeams?"awayPlayers":"homePlayers");
                lineUpsListSubstituteHome = (ArrayList) substituteDict.get(!flipTeams?"homePlayers":"awayPlayers");

            }

            // The top-level maximumRating is required and overwrites the local variable. The stats
            // table above was already built with its own value, so this one reaches only the
            // LiveMatchOld constructor.
            maximumRating = Integer.parseInt("" + contents.get("maximumRating"));
            newMatch = new LiveMatchOld(matchId, scores, lineupsStatsTable, lineupsStatsTableMulti,
                    players, statsTable, clock, lineupsField, actionTimelinePeriods, actionTimelineDrives, matchTrend, maximumRating, actionField, eventsArray);
            // The lineups list data is applied through setters after construction rather than
            // through the constructor.
            newMatch.setLineUpsListOnFieldItems(lineUpsListOnFieldItems);
            newMatch.setLineUpsListSubstituteAway(lineUpsListSubstituteAway);
            newMatch.setLineUpsListSubstituteHome(lineUpsListSubstituteHome);


        } catch (Exception e) {
            // Any failure during the parse ends here and returns null. No partly built match is
            // returned.
            Timber.e(e, "Can't parseLiveMatchOld LiveMatchOld");
            newMatch = null;
        }
        return newMatch;
    }

    /**
     * Builds a PreviewMatchOld. Required: preview with a tableData array, and players. Lineups,
     * history, kpis and headToHead are optional and fall back to empty. The left/right key swap
     * applies here too, but no home/away keys are swapped. Any other failure returns null.
     */
    public static PreviewMatchOld parsePreviewMatchOld(String content) {
        // An empty input returns null before the flip setting is read.
        if (TextUtils.isEmpty(content)) {
            return null;
        }

        PreviewMatchOld previewMatch = null;
        try {
            boolean flipTeams = SMApplicationCore.getInstance().isFlipHomeAwayTeams();
            if (flipTeams) {
                content = content.replaceAll("\"left(\\w*\"\\s*:)", "\"\0$1");
                content = content.replaceAll("\"right(\\w*\"\\s*:)", "\"left$1");
                content = content.replace("\"\0", "\"right");
            }
            ObjectMapper mapper = new ObjectMapper();
            HashMap<String, Object> contents = mapper.readValue(content, HashMap.class);

            String title;

            // preview
            ArrayList<VisualStatStyles.BaseFeedItem> preview = new ArrayList<>();
            // preview and its tableData array are required. A missing one throws and the method
            // returns null.
            HashMap<String, Object> previewDictionary = (HashMap) contents.get("preview");
            ArrayList<HashMap<String, Object>> tableData = (ArrayList) previewDictionary.get("tableData");
            for (HashMap<String, Object> tableDataDict : tableData) {
                VisualStatStyles.BaseFeedItem feedItem = SMFeedItemParse.createFeedItem(tableDataDict);
                if (feedItem != null) {
                    preview.add(feedItem);
                }
            }
            // If no usable items came out, for example because tableData was empty or each
            // createFeedItem returned null, a fixed section header and an explanatory text block
            // are added, so the preview is never empty.
            if (preview.size() == 0) {
                String previewMessage = "Preview";
                preview.add(new VisualStatStyles.SectionHeader(previewMessage));
                previewMessage =  "A match preview will be available closer to the match start date.";
                preview.add(new VisualStatStyles.TextBlock(previewMessage));
            }

            // weather
            LiveMatchOld.LiveMatchWeather weather = null;
            // Unlike the live match, weather is read from inside the preview object. When absent,
            // the weather holds three empty strings rather than nulls.
            HashMap<String, Object> weatherDictionary = (HashMap) previewDictionary.get("weather");
            weather = new LiveMatchOld.LiveMatchWeather("", "", "");
            if (weatherDictionary != null) {
                String image = (String) weatherDictionary.get("image");
                String text = (String) weatherDictionary.get("text");
                String imageVersion = (String) weatherDictionary.get("imageVersion");
                weather = new LiveMatchOld.LiveMatchWeather(image, text, imageVersion);
                System.out.println("WEATHER IS PARSED");

            } else {
                System.out.println("WEATHER IUS NULL");
            }

            // players
            String firstName;
            String lastName;
            String knownName;
            Integer playerId;
            Integer number;
            String position;
            Integer teamId;
            Integer rating;
            ArrayList<HashMap<String, Object>> playersArray = (ArrayList) contents.get("players");
            SparseArray<LiveMatchOld.LiveMatchTeamPlayer> players = new SparseArray<>();
            // players is required. Here playerNumber must be a JSON integer or absent: a string
            // number, which the live parser accepts, fails the Integer cast and the whole preview
            // returns null.
            for (HashMap<String, Object> playerDictionary : playersArray) {
                firstName = ((String) playerDictionary.get("firstName"));
                lastName = ((String) playerDictionary.get("lastName"));
                number = (Integer) playerDictionary.get("playerNumber");
                playerId = (Integer) playerDictionary.get("playerID");
                teamId = (Integer) playerDictionary.get("teamID");
                rating = (Integer) playerDictionary.get("rating");
                position = (String) playerDictionary.get("positionPrimary");

                knownName = null;
                if (playerDictionary.containsKey("knownName")) {
                    knownName = ((String) playerDictionary.get("knownName"));
                }
                LiveMatchOld.LiveMatchTeamPlayer player = new LiveMatchOld.LiveMatchTeamPlayer(firstName, lastName, knownName, number, playerId, position, teamId, rating);
                players.put(playerId, player);
            }

            LiveMatchOld.LiveMatchLineUpsField lineupsField = null;
            // Any failure in the lineups block, including a missing lineupsField, is absorbed
            // here. The preview then gets a lineups field with no headers and no players instead
            // of failing.
            try {
                HashMap<String, Object> lineupsFieldDictionary = (HashMap) contents.get("lineupsField");
                ArrayList<LiveMatchOld.LiveMatchLineUpsFieldHeader> headers = new ArrayList<>();
                ArrayList<HashMap<String, Object>> headersArray = (ArrayList) lineupsFieldDictionary.get("headers");
                for (HashMap<String, Object> headerDictionary : headersArray) {
                    ArrayList<Double> headerPosition = (ArrayList) headerDictionary.get("position");
                    title = (String) headerDictionary.get("title");

                    LiveMatchOld.LiveMatchLineUpsFieldHeader header = new LiveMatchOld.LiveMatchLineUpsFieldHeader(headerPosition, title);
                    headers.add(header);
                }
                ArrayList<LiveMatchOld.LiveMatchLineUpsFieldPlayer> fieldPlayers = new ArrayList<>();
                ArrayList<HashMap<String, Object>> lineupsFieldPlayers = (ArrayList) lineupsFieldDictionary.get("players");
                for (HashMap<String, Object> playerDictionary : lineupsFieldPlayers) {
                    Integer id = (Integer) playerDictionary.get("playerID");
                    Boolean onField = (Boolean) playerDictionary.get("onField");
                    ArrayList<Double> playerPosition = (ArrayList) playerDictionary.get("position");

                    fieldPlayers.add(new LiveMatchOld.LiveMatchLineUpsFieldPlayer(id, onField, playerPosition));
                }
                lineupsField = new LiveMatchOld.LiveMatchLineUpsField(headers, fieldPlayers);
            } catch (Exception e) {
                // Empty line-ups for the match preview
                ArrayList<LiveMatchOld.LiveMatchLineUpsFieldHeader> headers = new ArrayList<>();
                lineupsField = new LiveMatchOld.LiveMatchLineUpsField(headers, new ArrayList<LiveMatchOld.LiveMatchLineUpsFieldPlayer>());
            }



            // history
            ArrayList<VisualStatStyles.BaseFeedItem> history = new ArrayList<>();
            HashMap<String, Object> historyDictionary = null;
            // If history is present but not an object, it is treated as empty. If absent, the null
            // check below skips it. In both cases history stays an empty list. kpis and headToHead
            // follow the same pattern, except that kpis doesn't log the cast failure.
            try {
                historyDictionary = (HashMap) contents.get("history");
            } catch (ClassCastException e) {
                Timber.e(e, "");
                historyDictionary = new HashMap<>();
            }
            if (historyDictionary != null) {
                // tableData is reused from the preview step and reassigned for each section. A
                // section without tableData leaves its list empty.
                tableData = (ArrayList) historyDictionary.get("tableData");
                if (tableData != null) {
                    for (HashMap<String, Object> tableDataDict : tableData) {
                        VisualStatStyles.BaseFeedItem feedItem = SMFeedItemParse.createFeedItem(tableDataDict);
                        if (feedItem != null) {
                            history.add(feedItem);
                        }
                    }
                }
            }

            // kpis
            ArrayList<VisualStatStyles.BaseFeedItem> kpis = new ArrayList<>();
            HashMap<String, Object> kpiDictionary = null;
            try {
                kpiDictionary = (HashMap) contents.get("kpis");
            } catch (ClassCastException e) {
                kpiDictionary = new HashMap<>();
            }
            if (kpiDictionary != null) {
                tableData = (ArrayList) kpiDictionary.get("tableData");
                if (tableData != null) {
                    for (HashMap<String, Object> tableDataDict : tableData) {
                        VisualStatStyles.BaseFeedItem feedItem = SMFeedItemParse.createFeedItem(tableDataDict);
                        if (feedItem != null) {
                            kpis.add(feedItem);
                        }
                    }
                }
            }
            // headToHead
            ArrayList<VisualStatStyles.BaseFeedItem> headToHead = new ArrayList<>();
            HashMap<String, Object> headToHeadDictionary = null;
            try {
                headToHeadDictionary = (HashMap) contents.get("headToHead");
            } catch (ClassCastException e) {
                Timber.e(e, "");
                headToHeadDictionary = new HashMap<>();
            }
            if (headToHeadDictionary != null) {
                tableData = (ArrayList) headToHeadDictionary.get("tableData");
                if (tableData != null) {
                    for (HashMap<String, Object> tableDataDict : tableData) {
                        VisualStatStyles.BaseFeedItem feedItem = SMFeedItemParse.createFeedItem(tableDataDict);
                        if (feedItem != null) {
                            headToHead.add(feedItem);
                        }
                    }
                }
            }
            // The constructor order is weather, lineups, players, history, preview, headToHead,
            // kpis. headToHead comes before kpis, unlike the parse order above.
            previewMatch = new PreviewMatchOld(weather, lineupsField, players, history, preview, headToHead, kpis);
        } catch (Exception e) {
            Timber.e(e, "Can't parseLiveMatchOld LiveMatchOld");
        }
        return previewMatch;
    }

    /**
     * tabs is required; a missing one fails the parse. Each tab's content array is optional.
     * headers is optional and gives an empty map when absent.
     */
    public static PlayerProfileDataOld parsePlayerProfileTabData(String content) {
        if (TextUtils.isEmpty(content)) {
            return null;
        }

        PlayerProfileDataOld playerProfileData = null;

        try {
            ObjectMapper mapper = new ObjectMapper();
            HashMap<String, Object> contents = mapper.readValue(content, HashMap.class);
            ArrayList<HashMap<String, Object>> tabsDictionary = (ArrayList) contents.get("tabs");
            ArrayList<PlayerProfileTabData> tabs = new ArrayList<>();
            for (HashMap<String, Object> tabDict : tabsDictionary) {
                String title = (String) tabDict.get("title");
                String headerID = (String) tabDict.get("headerID");
                ArrayList<HashMap<String, Object>> playerContentDictionary = (ArrayList) tabDict.get("content");
                ArrayList<VisualStatStyles.BaseFeedItem> contentList = new ArrayList<>();
                if (playerContentDictionary != null) {
                    for (HashMap<String, Object> contentItemDict : playerContentDictionary) {
                        // Unlike the other feed-item loops in this class, there is no null check
                        // here. A null from createFeedItem is kept in contentList at its position.
                        VisualStatStyles.BaseFeedItem feedItem = SMFeedItemParse.createFeedItem(contentItemDict);
                        contentList.add(feedItem);
                    }
                }
                PlayerProfileTabData tab = new PlayerProfileTabData(title, headerID, contentList);
                tabs.add(tab);
            }

            HashMap<String, PlayerProfileHeaderData> headersDict = new HashMap<>();
            ArrayList<HashMap<String, Object>> headersDictionary = (ArrayList) contents.get("headers");
            if (headersDictionary != null) {
                for (HashMap<String, Object> headerDict : headersDictionary) {
                    // Header data is stored under its headerID, the same key each tab carries. A
                    // repeated headerID keeps the last header.
                    String headerID = (String) headerDict.get("headerID");
                    String type = (String) headerDict.get("type");

                    String dob = (String) headerDict.get("dob");
                    String dobLabel = (String) headerDict.get("dobLabel");
                    String heightLabel = (String) headerDict.get("heightLabel");
                    String weightLabel = (String) headerDict.get("weightLabel");
                    String positionLabel = (String) headerDict.get("positionLabel");
                    String countryLabel = (String) headerDict.get("countryLabel");

                    String height = (String) headerDict.get("height");
                    String weight = (String) headerDict.get("weight");
                    String position = (String) headerDict.get("position");
                    String country = (String) headerDict.get("country");
                    String countryID = (String) headerDict.get("countryID");

                    PlayerProfileHeaderData header = new PlayerProfileHeaderData(headerID, type, dob, dobLabel, heightLabel,
                            weightLabel, positionLabel, countryLabel, height, weight, position, country, countryID);

                    headersDict.put(headerID, header);
                }
            }

            playerProfileData = new PlayerProfileDataOld(tabs, headersDict);
        } catch (Exception e) {
            Timber.e(e, "Can't parsePlayerProfileTabData PlayerProfileDataOld");
        }
        return playerProfileData;
    }

    /**
     * Both tabs and each tab's columns array are required. Any missing piece makes the whole
     * result null rather than a partial list.
     */
    public static ArrayList<LadderTab> parseLadderTabList(String content) {
        if (TextUtils.isEmpty(content)) {
            return null;
        }

        ArrayList<LadderTab> tabList = null;

        try {
            ObjectMapper mapper = new ObjectMapper();
            HashMap<String, Object> contents = mapper.readValue(content, HashMap.class);
            tabList = new ArrayList<>();
            String title;
            String teamStyle;
            ArrayList<HashMap<String, Object>> tabArray = (ArrayList) contents.get("tabs");
            for (HashMap<String, Object> tab : tabArray) {
                title = (String) tab.get("title");
                teamStyle = (String) tab.get("teamStyle");
                ArrayList<HashMap<String, Object>> columns = (ArrayList) tab.get("columns");
                ArrayList<LadderColumn> ladderColumns = new ArrayList<>();
                String columnTitle;
                String columnType;
                Boolean isBold;
                for (HashMap<String, Object> column : columns) {
                    columnTitle = (String) column.get("title");
                    columnType = (String) column.get("columnType");
                    // isBold is cast to Boolean and may be null when missing. LadderColumn
                    // receives it as is.
                    isBold = (Boolean) column.get("isBold");
                    LadderColumn newColumn = new LadderColumn(columnTitle, columnType, isBold);
                    ladderColumns.add(newColumn);
                }
                LadderTab newTab = new LadderTab(title, teamStyle, ladderColumns);
                tabList.add(newTab);
            }
        } catch (Exception e) {
            Timber.e(e, "Ladder tabs parse crashed");
            tabList = null;
        }
        return tabList;
    }

    /**
     * The legend array is required. Each entry's title and color may be null.
     */
    public static ArrayList<LadderLegend> parseLadderLegendList(String content) {
        if (TextUtils.isEmpty(content)) {
            return null;
        }

        ArrayList<LadderLegend> legendList = null;

        try {
            ObjectMapper mapper = new ObjectMapper();
            HashMap<String, Object> contents = mapper.readValue(content, HashMap.class);
            legendList = new ArrayList<>();
            String title;
            String color;
            ArrayList<HashMap<String, Object>> tabArray = (ArrayList) contents.get("legend");
            for (HashMap<String, Object> legend : tabArray) {
                title = (String) legend.get("title");
                color = (String) legend.get("color");
                LadderLegend newLegendElem = new LadderLegend(title, color);
                legendList.add(newLegendElem);
            }
        } catch (Exception e) {
            Timber.e(e, "Ladder legend parse crashed");
            legendList = null;
        }
        return legendList;
    }

    /**
     * sort and each entry's sections are required. In each section, separator must be an int-range
     * integer.
     */
    public static ArrayList<LadderSort> parseLadderSortList(String content) {
        if (TextUtils.isEmpty(content)) {
            return null;
        }

        ArrayList<LadderSort> sortList = null;

        try {
            ObjectMapper mapper = new ObjectMapper();
            HashMap<String, Object> contents = mapper.readValue(content, HashMap.class);
            sortList = new ArrayList<>();
            LadderSort sort;
            String sortTitle;
            ArrayList<HashMap<String, Object>> sortArray = (ArrayList) contents.get("sort");
            for (HashMap<String, Object> sortObj : sortArray) {
                sortTitle = (String) sortObj.get("sortTitle");
                ArrayList<LadderSortSection> sections = new ArrayList<>();
                ArrayList<HashMap<String, Object>> sectionArray = (ArrayList) sortObj.get("sections");
                String title;
                int separator;
                ArrayList<Integer> teamIDs;
                String groupTitle;
                for (HashMap<String, Object> section : sectionArray) {
                    title = (String) section.get("title");
                    separator = (int) section.get("separator");
                    // teamIDs is taken unchecked as a list. groupTitle is null when the key is
                    // absent.
                    teamIDs = (ArrayList<Integer>) section.get("teamIDs");
                    groupTitle = null;
                    if (section.containsKey("groupTitle")) {
                        groupTitle = (String) section.get("groupTitle");
                    }
                    LadderSortSection ladderSortSection = new LadderSortSection(title, groupTitle, separator, teamIDs);
                    sections.add(ladderSortSection);
                }
                sort = new LadderSort(sortTitle, sections);
                sortList.add(sort);
            }
        } catch (Exception e) {
            Timber.e(e, "Ladder sort parse crashed");
            sortList = null;
        }
        return sortList;
    }

    /**
     * Unlike the other ladder parsers, a missing rows array gives an empty list rather than null.
     */
    public static ArrayList<LadderRow> parseLadderSectionList(String content) {
        if (TextUtils.isEmpty(content)) {
            return null;
        }

        ArrayList<LadderRow> rowList = null;

        try {
            ObjectMapper mapper = new ObjectMapper();
            HashMap<String, Object> contents = mapper.readValue(content, HashMap.class);
            rowList = new ArrayList<>();
            int teamID;
            String legendColor;
            ArrayList<ArrayList<String>> values;
            ArrayList<HashMap<String, Object>> rowArray = (ArrayList) contents.get("rows");

            if (rowArray != null) {
                for (HashMap<String, Object> row : rowArray) {
                    // teamID must be an int-range integer. values is stored as nested lists
                    // without checking its elements.
                    teamID = (int) row.get("teamID");
                    legendColor = (String) row.get("legendColor");
                    values = (ArrayList) row.get("values");
                    LadderRow newRow = new LadderRow(teamID, legendColor, values);
                    rowList.add(newRow);
                }
            }
        } catch (Exception e) {
            Timber.e(e, "Ladder sections parse crashed");
            rowList = null;
        }
        return rowList;
    }

    /**
     * The "s" map of stat formats is required. The "p" map of player stats is optional. The
     * elapsed time is logged at debug level at the end.
     */
    public static StatsOld parseStats(String content) {
        if (TextUtils.isEmpty(content)) {
            return null;
        }
        long startTime = SystemClock.elapsedRealtime();

        StatsOld stats = null;
        try {
            ObjectMapper mapper = new ObjectMapper();
            HashMap<String, Object> contents = mapper.readValue(content, HashMap.class);

            stats = new StatsOld();

            // -- Stat Formatting
            // --- Parse the Dictionaries
            HashMap<String, Object> statFormatingDictionary = (HashMap) contents.get("s");
            // The keys are copied to an array first, and each key becomes the id of one
            // StatFormatItem.
            Set<String> statKeysSet = statFormatingDictionary.keySet();
            String[] statKeysArray = new String[0];
            statKeysArray = statKeysSet.toArray(statKeysArray);
            // --- Iterate over the dictionary and create arrays of main dictionary items
            ArrayList<StatFormatItem> statFormatItems = new ArrayList<>();
            for (String key : statKeysArray) {
                HashMap<String, Object> currentStatItem = (HashMap) statFormatingDictionary.get(key);
                String title = (String) currentStatItem.get("t");
                String statTitle = (String) currentStatItem.get("st");
                String statFormat = (String) currentStatItem.get("sf");
                String playerFormat = (String) currentStatItem.get("pf");
                // Each format entry must have an integer "so". A missing one fails the whole stats
                // parse.
                int sortOrder = (int) currentStatItem.get("so");
                StatFormatItem newItem = new StatFormatItem(key, title, statTitle, statFormat, playerFormat, sortOrder);
                statFormatItems.add(newItem);
            }
            // --- Sort
            Collections.sort(statFormatItems, new Comparator<StatFormatItem>() {
                @Override
                public int compare(StatFormatItem statFormatItem, StatFormatItem statFormatItem2) {
                    if (statFormatItem.getSortOrder() < statFormatItem2.getSortOrder()) {
                        return -1;
                    } else if (statFormatItem.getSortOrder() == statFormatItem2.getSortOrder()) {
                        return 0;
                    } else {
                        return 1;
                    }
                }
            });
            stats.setFormatItems(statFormatItems);

            // -- Parse the Players
            // --- Parse the Dictionaries
            HashMap<String, Object> playerStatsDictionary = null;
            // A "p" value that isn't an object, or a missing "p", leaves an empty map, so the
            // stats come back with no players rather than null.
            try {
                playerStatsDictionary = (HashMap) contents.get("p");
            } catch (ClassCastException e) {
                Timber.e(e, "");
                playerStatsDictionary = new HashMap<>();
            }
            if (playerStatsDictionary == null)
                playerStatsDictionary = new HashMap<>();
            Set<String> playerStatKeysSet = playerStatsDictionary.keySet();
            String[] playerStatKeysArray = new String[0];
            playerStatKeysArray = playerStatKeysSet.toArray(playerStatKeysArray);
            // --- Iterate over the dictionary and create arrays of main dictionary items
            ArrayList<StatPlayer> players = new ArrayList<>();
            for (String key : playerStatKeysArray) {
                HashMap<String, Object> currentPlayerStatItem = (HashMap) playerStatsDictionary.get(key);
                // Each StatPlayer is built from its raw map plus its key. This method reads none
                // of the fields itself.
                StatPlayer newItem = new StatPlayer(currentPlayerStatItem, key);
                players.add(newItem);
            }
            // ---- Assign array to player
            stats.setPlayers(players);

            Timber.d("@@@@ STARTS PARSING TIME" + (SystemClock.elapsedRealtime() - startTime));
        } catch (Exception e) {
            Timber.e(e, "Stats Feed Parse Crashed");
            stats = null;
        }
        return stats;
    }

    /**
     * Empty input returns null. A JSON null document returns an empty list. Otherwise the "i"
     * array is required, and null feed items are dropped.
     */
    public static ArrayList<VisualStatStyles.BaseFeedItem> parseHeadToHeadTables(String result) {
        if (TextUtils.isEmpty(result)) {
            return null;
        }
        ArrayList<VisualStatStyles.BaseFeedItem> tables = null;

        try {
            ObjectMapper mapper = new ObjectMapper();
            HashMap<String, Object> contents = mapper.readValue(result, HashMap.class);
            tables = new ArrayList<>();
            // readValue returns null for the JSON literal null. The empty list is returned then,
            // instead of failing on the lookup below.
            if (contents == null)
                return tables;
            ArrayList<HashMap<String, Object>> items = (ArrayList) contents.get("i");
            for (HashMap<String, Object> tableDataDictionary : items) {
                VisualStatStyles.BaseFeedItem item = SMFeedItemParse.createFeedItem(tableDataDictionary);
                if (item != null) {
                    tables.add(item);
                }
            }
        } catch (Exception e) {
            Timber.e(e, "parseHeadToHeadTables crashed");
            tables = null;
        }
        return tables;
    }

    /**
     * title, regions, channels and tvguide are each optional. A missing list gives an empty map,
     * not null.
     */
    public static TVGuideOld parseTVGuide(String content) {
        if (TextUtils.isEmpty(content)) {
            return null;
        }
        TVGuideOld tvGuide = null;

        try {
            ObjectMapper mapper = new ObjectMapper();
            HashMap<String, Object> tvGuideDictionary = mapper.readValue(content, HashMap.class);
            tvGuide = new TVGuideOld();
            tvGuide.setTitle((String) tvGuideDictionary.get("title"));

            // regions
            ArrayList<HashMap<String, Object>> regionsJSONArray = (ArrayList) tvGuideDictionary.get("regions");
            String name;
            String regionID;
            String timezone;
            HashMap<String, TVGuideRegion> regions = new HashMap<>();
            if (regionsJSONArray != null) {
                // Regions are keyed by regionID, and a repeated id keeps the last region. A
                // missing regionID is stored under a null key, which HashMap allows.
                for (HashMap<String, Object> regionDict : regionsJSONArray) {
                    regionID = (String) regionDict.get("regionID");
                    name = (String) regionDict.get("name");
                    timezone = (String) regionDict.get("timezone");
                    TVGuideRegion region = new TVGuideRegion(name, regionID, timezone);
                    regions.put(regionID, (region));
                }
            }
            tvGuide.setRegions(regions);

            // channels
            ArrayList<HashMap<String, Object>> channelsJSONArray = (ArrayList) tvGuideDictionary.get("channels");
            HashMap<String, TVGuideChannel> channels = new HashMap<>();
            String image;
            String channelType;
            String channelID;
            if (channelsJSONArray != null) {
                // Channels are keyed by channelID, so a match time's channelID can be looked up in
                // this map. A repeated id keeps the last channel.
                for (HashMap<String, Object> channelDict : channelsJSONArray) {
                    name = (String) channelDict.get("name");
                    channelID = (String) channelDict.get("channelID");
                    channelType = (String) channelDict.get("channelType");
                    image = (String) channelDict.get("image");
                    TVGuideChannel channel = new TVGuideChannel(name, channelID, channelType, image);
                    channels.put(channelID, channel);
                }
            }
            tvGuide.setChannels(channels);

            // matches
            ArrayList<HashMap<String, Object>> matchesJSONDict = (ArrayList) tvGuideDictionary.get("tvguide");
            HashMap<String, ArrayList<TVGuideMatch>> matches = new HashMap<>();
            ArrayList<HashMap<String, Object>> matchArray;
            if (matchesJSONDict != null) {
                // Matches are grouped per region under the item's regionID. A region listed twice
                // keeps only its last match list.
                for (HashMap<String, Object> tvGuideItemDict : matchesJSONDict) {
                    String itemRegionID = (String) tvGuideItemDict.get("regionID");
                    matchArray = (ArrayList) tvGuideItemDict.get("matches");
                    ArrayList<TVGuideMatch> regionMatches = new ArrayList<TVGuideMatch>();
                    if (matchArray != null) {
                        for (HashMap<String, Object> matchDict : matchArray) {
                            // Jackson returns Long only for ids beyond int range. For example, 42
                            // arrives as Integer and 3000000000 as Long, and both end up as long.
                            // A missing matchID fails the (int) unboxing, and the whole guide
                            // returns null.
                            Object obID = matchDict.get("matchID");
                            long matchID;
                            if (obID instanceof Long) {
                                matchID = (long) obID;
                            } else {
                                matchID = (int) obID;
                            }
                            ArrayList<HashMap<String, Object>> matchChannelsArray = (ArrayList) matchDict.get("channels");
                            ArrayList<TVGuideMatchTime> matchTimes = new ArrayList<>();
                            // A match without channels still gets an entry, with an empty list of
                            // times. utcStartTime and delay are kept as text.
                            if (matchChannelsArray != null) {
                                for (HashMap<String, Object> values : matchChannelsArray) {
                                    String utcStartTime = (String) values.get("utcStartTime");
                                    String delay = (String) values.get("delay");
                                    String timeChannelID = (String) values.get("channelID");
                                    TVGuideMatchTime matchTime = new TVGuideMatchTime(timeChannelID, utcStartTime, delay);
                                    matchTimes.add(matchTime);
                                }
                            }
                            TVGuideMatch match = new TVGuideMatch(matchID, matchTimes);
                            regionMatches.add(match);
                        }
                    }
                    matches.put(itemRegionID, regionMatches);
                }
            }
            tvGuide.setMatches(matches);
        } catch (Exception e) {
            Timber.e(e, "parseTVGuide crashed");
            tvGuide = null;
        }
        return tvGuide;
    }

    /**
     * Builds app settings. Required: telrozoApps, settings.useOfficialLogos and
     * pushNotifications. fixtureAd, sponsorship and remoteTab are optional and fail on their own
     * without losing the rest. Any other failure returns null.
     */
    public static SettingsOld parseSettingsOld(String content) {
        // Empty content returns null before timing starts.
        if (TextUtils.isEmpty(content)) {
            return null;
        }

        long startTime = SystemClock.elapsedRealtime();
        SettingsOld settings = null;

        try {
            settings = new SettingsOld();

            ObjectMapper mapper = new ObjectMapper();

            // get easy stuff first
            HashMap<String, Object> contents = mapper.readValue(content, HashMap.class);

            // app data
            HashMap<String, Object> telroZoApps = (HashMap) contents.get("telrozoApps");
            ArrayList<HashMap<String, Object>> androidAppArray = (ArrayList) telroZoApps.get("android");
            if (!Utils.isEmpty(androidAppArray)) {
                ArrayList<AppData> appData = new ArrayList<>();
                String name;
                String url;
                String imageVersion;
                String identifier;
                String id;
                for (HashMap<String, Object> androidAppDict : androidAppArray) {
                    name = (String) androidAppDict.get("name");
                    url = (String) androidAppDict.get("url");
                    identifier = (String) androidAppDict.get("identifier");
                    id = (String) androidAppDict.get("id");
                    imageVersion = (String) androidAppDict.get("imageVersion");
                    AppData app = new AppData(name, url, identifier, id, imageVersion);
                    appData.add(app);
                }
                settings.setAppData(appData);
            }

            // News Providers
            ArrayList<HashMap<String, Object>> providerDictArray = (ArrayList) contents.get("newsProviders");
            // Providers missing any of id, name or canBeRemoved are skipped. id must be a JSON
            // integer, since a non-integer fails the cast and with it the whole settings parse.
            ArrayList<SettingsNewsProvider> newsProviders = new ArrayList<>();
            if (providerDictArray != null) {
                for (HashMap<String, Object> providerDict : providerDictArray) {
                    Integer id = (Integer) providerDict.get("id");
                    String name = (String) providerDict.get("name");
                    Boolean canBeRemoved = (Boolean)providerDict.get("canBeRemoved");
                    if (id!=null && name!=null && canBeRemoved!=null) {
                        newsProviders.add(new SettingsNewsProvider(id, name, canBeRemoved));
                    }
                }
            }
            settings.setNewsProviders(newsProviders);

            // Use official logos
            HashMap<String, Object> settingsDict = (HashMap) contents.get("settings");
            HashMap<String, Object> useOfficialLogosDict = (HashMap) settingsDict.get("useOfficialLogos");
            settings.setUseOfficialLogos((Boolean) useOfficialLogosDict.get("android"));

            // Settings push channels
            ArrayList<ArrayList<PushChannel>> channelSections = new ArrayList<>();
            ArrayList<String> channelSectionTitles = new ArrayList<>();

            // pushNotifications is required, but channelGroups is optional. Without it, both lists
            // stay empty.
            HashMap<String, Object> pushNotificationsDictionary = (HashMap) contents.get("pushNotifications");
            String channel;
            String label;
            String description;
            Integer teamSpecific;
            ArrayList<Integer> teams;
            String title;
            ArrayList<HashMap<String, Object>> channelDictArray = (ArrayList) pushNotificationsDictionary.get("channelGroups");
            if (channelDictArray != null) {
                for (HashMap<String, Object> channelArrayDict : channelDictArray) {
                    // The title is added before its channels are read, and the channels list is
                    // added after the inner loop. Index i in channelSectionTitles therefore names
                    // index i in channelSections.
                    title = (String) channelArrayDict.get("title");
                    channelSectionTitles.add(title);

                    ArrayList<HashMap<String, Object>> channelsArray = (ArrayList) channelArrayDict.get("channels");
                    ArrayList<PushChannel> channels = new ArrayList<>();
                    // Each group's channels array is required. A missing teams list becomes an
                    // empty list.
                    for (HashMap<String, Object> channelDict : channelsArray) {
                        channel = (String) channelDict.get("channel");
                        label = (String) channelDict.get("label");
                        description = (String) channelDict.get("description");
                        teamSpecific = (Integer) channelDict.get("teamSpecific");
                        teams = (ArrayList) channelDict.get("teams");
                        if (teams == null) {
                            teams = new ArrayList<>();
                        }
                        boolean teamsSpecificBoolean = false;
                        // teamSpecific must be present, since a null can't be unboxed for the
                        // comparison. Any non-zero value, such as 2, counts as team-specific.
                        if (teamSpecific != 0) {
                            teamsSpecificBoolean = true;
                        }
                        // A channel missing channel, label or description is dropped. Its group
                        // stays, possibly with an empty list, so titles and sections keep their
                        // index alignment.
                        if (channel != null && label != null && description != null) {
                            channels.add(new PushChannel(channel, label, description, teamsSpecificBoolean, teams));
                        }
                    }
                    channelSections.add(channels);
                }
            }

            // fixtureAd and sponsorship share this try. A cast failure in fixtureAd therefore
            // skips sponsorship too, while the rest of the settings still load.
            try {
                // Fixture Ads
                if (contents.containsKey("fixtureAd")) {
                    Boolean isFixtureAds = (Boolean) contents.get("fixtureAd");
                    settings.setIsFixtureAdsVisible(isFixtureAds);
                }

                // sponsorship
                HashMap<String, Object> sponsorship = (HashMap) contents.get("sponsorship");
                if (sponsorship != null) {
                    // When the splash regions map has a key equal to the current locale, that
                    // entry is used. If there is no such key, the splash "default" is used.
                    String locale = SMApplicationCore.getInstance().getLocale();

                    HashMap<String, Object> splash = (HashMap) sponsorship.get("splash");
                    // Once sponsorship is present, splash and its regions are required. A missing
                    // one ends this try and leaves the splash and watermark images unset.
                    HashMap<String, Object> splashRegions = (HashMap) splash.get("regions");
                    if (splashRegions.containsKey(locale)) {
                        settings.setSplashImage((String) splashRegions.get(locale));
                    } else { // default
                        settings.setSplashImage((String) splash.get("default"));
                    }

                    HashMap<String, Object> watermarks = (HashMap) sponsorship.get("watermarks");
                    // watermarks is optional, but when present it needs a regions map. The chosen
                    // locale or default entry supplies the lineups, lineups-light and worm images.
                    if (watermarks != null) {
                        HashMap<String, Object> watermarksRegions = (HashMap) watermarks.get("regions");
                        HashMap<String, Object> watermarksDict;
                        if (watermarksRegions.containsKey(locale)) {
                            watermarksDict = (HashMap) watermarksRegions.get(locale);
                        } else { // default
                            watermarksDict = (HashMap) watermarks.get("default");
                        }
                        settings.setSponsorLineUpsImage((String) watermarksDict.get("lineups"));
                        settings.setSponsorLineUpsImageLight((String) watermarksDict.get("lineups-light"));
                        settings.setSponsorWormImage((String) watermarksDict.get("worm"));
                    }
                }
            } catch (Exception e) {
                Timber.e(e, "Can't load sponsorship settings");
            }

            // Channel sections are stored after the sponsorship try, so a sponsorship failure
            // doesn't lose them.
            settings.setChannelSections(channelSections);
            settings.setChannelSectionTitles(channelSectionTitles);

            // remoteTab
            try {
                // remoteTab has its own try, so a bad remote tab leaves the navigation item unset
                // without affecting the other settings. tabIndex must be a JSON integer.
                if (contents.containsKey("remoteTab")) {
                    HashMap<String, Object> remoteTabDict = (HashMap) contents.get("remoteTab");
                    RemoteTabNavigationItem item = new RemoteTabNavigationItem();
                    item.setTitle((String) remoteTabDict.get("title"));
                    item.setTabIndex((Integer) remoteTabDict.get("tabIndex"));
                    item.setUrl((String) remoteTabDict.get("url"));
                    item.setImageNormal((String) remoteTabDict.get("androidImageNormal"));
                    item.setImageActive((String) remoteTabDict.get("androidImageActive"));
                    settings.setRemoteNavigationItem(item);
                }
            } catch (Exception e) {
                Timber.e(e, "Can't load remoteTab settings");
            }

            // Logs the parse time in milliseconds at debug level. Failures go through the catch
            // below instead.
            Timber.d("@@@@ Settings Parse time = " + (SystemClock.elapsedRealtime() - startTime));
        } catch (Exception e) {
            Timber.e(e, "parseSettingsOld crashed");
            settings = null;
        }
        return settings;
    }


    /**
     * nextExpert and currentExpert are required objects. experts and questionGroups must be arrays
     * when present.
     */
    public static AskTheExpertOld parseAskTheExpert(String content) {
        if (TextUtils.isEmpty(content)) {
            return null;
        }

        AskTheExpertOld expertJSON = null;

        try {
            ObjectMapper mapper = new ObjectMapper();
            HashMap<String, Object> expertDict = mapper.readValue(content, HashMap.class);

            String sponsorTextColour = (String) expertDict.get("sponsorTextColour");
            // experts
            HashMap<Integer, AskTheExpertOld.ExpertObject> expertsDict = new HashMap<>();
            ArrayList<HashMap<String, Object>> expertsDictArray = null;
            try {
                // A non-array experts value becomes an empty list. A missing one stays null and
                // fails at the loop below, and the whole parse returns null.
                expertsDictArray = (ArrayList) expertDict.get("experts");
            } catch (ClassCastException e) {
                Timber.e(e, "");
                expertsDictArray = new ArrayList<>();
            }
            Integer expertID;
            String expertName;
            String expertBio;
            String expertTwitter;
            String expertTwitterURL;
            String expertStats;
            String expertImage;
            // Experts are keyed by expertID, so a question group's expertID can find its expert. A
            // repeated id keeps the last expert.
            for (HashMap<String, Object> expertDictItem : expertsDictArray) {
                expertID = (Integer) expertDictItem.get("expertID");
                expertName = (String) expertDictItem.get("name");
                expertBio = (String) expertDictItem.get("bio");
                expertTwitter = (String) expertDictItem.get("twitter");
                expertTwitterURL = (String) expertDictItem.get("twitterURL");
                expertStats = (String) expertDictItem.get("stats");
                expertImage = (String) expertDictItem.get("image");
                AskTheExpertOld.ExpertObject expert = new AskTheExpertOld.ExpertObject(expertID, expertName, expertBio, expertStats, expertTwitter, expertTwitterURL, expertImage);
                expertsDict.put(expertID, expert);
            }

            HashMap<String, Object> nextExpert = (HashMap<String, Object>) expertDict.get("nextExpert");

            // The next expert's id, name, heading and switchOverDate are read as given. The date
            // stays a string.
            Integer nextExpertID = (Integer) nextExpert.get("expertID");
            String nextExpertName = (String) nextExpert.get("expertName");
            String nextExpertHeading = (String) nextExpert.get("expertHeading");
            String switchOverDate = (String) nextExpert.get("switchOverDate");

            HashMap<String, Object> currentExpert = (HashMap<String, Object>) expertDict.get("currentExpert");

            Integer currentExpertID = (Integer) currentExpert.get("expertID");
            String currentExpertName = (String) currentExpert.get("expertName");
            String currentExpertHeading = (String) currentExpert.get("expertHeading");
            // meetTheTeamText, meetTheTeamImage and bannerImage are top-level fields, not part of
            // currentExpert. Each is null when missing.
            String meetTheTeamText = (String) expertDict.get("meetTheTeamText");
            String meetTheTeamImage = (String) expertDict.get("meetTheTeamImage");
            String bannerImage = (String) expertDict.get("bannerImage");
            // questionGroups
            ArrayList<AskTheExpertOld.QuestionGroup> questionGroupList = new ArrayList<>();
            ArrayList<HashMap<String, Object>> questionGroupDictArray = null;
            try {
                // questionGroups is handled like experts: a non-array value becomes empty, and a
                // missing one fails the parse.
                questionGroupDictArray = (ArrayList) expertDict.get("questionGroups");
            } catch (ClassCastException e) {
                Timber.e(e, "");
                questionGroupDictArray = new ArrayList<>();
            }
            String title;
            for (HashMap<String, Object> itemDict : questionGroupDictArray) {
                title = (String) itemDict.get("title");
                expertID = (Integer) itemDict.get("expertID");
                // Each group needs a questions array. The four text fields of each question may be
                // null.
                ArrayList<HashMap<String, Object>> questionDictArray = (ArrayList) itemDict.get("questions");
                String question;
                String author;
                String location;
                String answer;
                ArrayList<AskTheExpertOld.QuestionObject> question_array = new ArrayList<>();
                for (HashMap<String, Object> questionDict : questionDictArray) {
                    question = (String) questionDict.get("question");
                    author = (String) questionDict.get("author");
                    location = (String) questionDict.get("location");
                    answer = (String) questionDict.get("answer");
                    AskTheExpertOld.QuestionObject question_obj = new AskTheExpertOld.QuestionObject(question, author, location, answer);
                    question_array.add(question_obj);
                }
                AskTheExpertOld.QuestionGroup group_obj = new AskTheExpertOld.QuestionGroup(title, expertID, question_array);
                questionGroupList.add(group_obj);
            }
            // The current expert's fields come before the next expert's. The switchOverDate, read
            // from nextExpert, is passed with the next expert's fields.
            expertJSON = new AskTheExpertOld(questionGroupList, expertsDict,
                    currentExpertID, currentExpertName, currentExpertHeading,
                    nextExpertID, nextExpertName, nextExpertHeading, switchOverDate,
                    meetTheTeamText, meetTheTeamImage, sponsorTextColour, bannerImage);
        } catch (Exception e) {
            Timber.e(e, "parseAskTheExpert crashed");
        }
        return expertJSON;
    }

    /**
     * Uses org.json, where getString, getInt and getBoolean throw when a key is missing.
     * contentID, displayType, viewType, headline, datetime, providerID, leadArticle and image are
     * therefore required. Each has-checked field is optional.
     */
    public static NewsItem parseNewsItemJsonObject(JSONObject jsonObject) {
        if (jsonObject == null) {
            return null;
        }

        NewsItem newsItem = null;

        try {
            newsItem = new NewsItem();

            newsItem.setId(jsonObject.getString("contentID"));
            newsItem.setDisplayType(jsonObject.getString("displayType"));
            newsItem.setViewType(jsonObject.getString("viewType"));
            newsItem.setHeadline(jsonObject.getString("headline"));
            // The datetime text is converted by DateUtils.parseStringToDate, and its epoch
            // milliseconds are stored.
            newsItem.setDateTime(DateUtils.parseStringToDate(jsonObject.getString("datetime")).getTime());
            newsItem.setProviderId(jsonObject.getInt("providerID"));
            // Only a leadArticle of exactly 1 counts as a lead. For example, 0 and 2 both give
            // false.
            newsItem.setLeadArticle(jsonObject.getInt("leadArticle") == 1);
            newsItem.setImageUrl(jsonObject.getString("image"));
            if (jsonObject.has("newsSourceImage")) {
                newsItem.setNewsSourceImage(jsonObject.getString("newsSourceImage"));
            }
            if (jsonObject.has("imagePlaceholder")) {
                newsItem.setImagePlaceholder(jsonObject.getString("imagePlaceholder"));
            }
            if (jsonObject.has("sharing")) {
                // Once sharing is present, its text and url are required. retweetID stays
                // optional.
                JSONObject sharingJSON = jsonObject.getJSONObject("sharing");
                newsItem.setSharingText(sharingJSON.getString("text"));
                newsItem.setSharingUrl(sharingJSON.getString("url"));
                if (sharingJSON.has("retweetID")) {
                    newsItem.setSharingRetweetId(sharingJSON.getString("retweetID"));
                }
            }

            if (jsonObject.has("teams")) {
                // getString returns a non-string value as its JSON text, so a teams array is
                // stored as text such as "[12,34]". An empty array "[]" or empty text leaves teams
                // unset.
                String jsonTeams = jsonObject.getString("teams");
                if (!TextUtils.isEmpty(jsonTeams) && !jsonTeams.equals("[]")) {
                    newsItem.setTeams(jsonTeams);
                }
            }

            if (jsonObject.has("abstract")) {
                newsItem.setAbstractText(jsonObject.getString("abstract"));
            }
            // If both abstract and newsAbstract are present, newsAbstract wins because it is set
            // second.
            if (jsonObject.has("newsAbstract")) {
                newsItem.setAbstractText(jsonObject.getString("newsAbstract"));
            }

            if (jsonObject.has("subHeadline")) {
                newsItem.setSubHeadline(jsonObject.getString("subHeadline"));
            }
            if (jsonObject.has("navTitle")) {
                newsItem.setNavTitle(jsonObject.getString("navTitle"));
            }
            if (jsonObject.has("link")) {
                newsItem.setLink(jsonObject.getString("link"));
            }
            if (jsonObject.has("article")) {
                newsItem.setArticle(jsonObject.getString("article"));
            }

            if (jsonObject.has("nativeScrollSpeed")) {
                newsItem.setNativeScrollSpeed(jsonObject.getBoolean("nativeScrollSpeed"));
            }

            if (jsonObject.has("isYouTube")) {
                newsItem.setYouTube(jsonObject.getBoolean("isYouTube"));
            }

            if (jsonObject.has("media")) {
                // Once media is present, both url and type are required. A missing one discards
                // the whole news item.
                JSONObject sharingJSON = jsonObject.getJSONObject("media");
                newsItem.setMediaUrl(sharingJSON.getString("url"));
                newsItem.setMediaType(sharingJSON.getString("type"));
            }

        } catch (Exception e) {
            Timber.e(e, "Can't parse news item");
            // Any failure returns null, not a partly filled item. Callers in parseMyTeam add that
            // null to their list.
            return null;
        }
        return newsItem;
    }

    /**
     * Works in two passes over the same text. org.json reads merchandiseURL, detailLabels and
     * news, and a failure there returns null. Jackson then reads teamInfo, and a failure there is
     * ignored, so the team is returned without info items.
     */
    public static MyTeam parseMyTeam(String content) {
        if (TextUtils.isEmpty(content)) {
            return null;
        }

        MyTeam myTeam = null;
        try {
            myTeam = new MyTeam();
            JSONObject json = new JSONObject(content);

            myTeam.setMerchandiseURL(json.getString("merchandiseURL"));

            // detailLabels is required, and each label needs both subText and value.
            JSONArray detailLabels = json.getJSONArray("detailLabels");
            List<MyTeam.DetailsLabel> labels = new ArrayList<>();
            for (int i = 0; i < detailLabels.length(); i++) {
                JSONObject item = detailLabels.getJSONObject(i);
                labels.add(new MyTeam.DetailsLabel(item.getString("subText"), item.getString("value")));
            }
            myTeam.setDetailsLabels(labels);

            // news is required even though articles and tweets inside it are each optional.
            JSONObject news = json.getJSONObject("news");
            List<NewsItem> news_articles = new ArrayList<>();
            List<NewsItem> news_tweets = new ArrayList<>();
            // A news item that fails to parse is added as null, since parseNewsItemJsonObject
            // returns null. An entry that isn't an object throws, so the articles list is not set,
            // while the tweets are still tried.
            try {
                if (news.has("articles")) {
                    JSONArray articles = news.getJSONArray("articles");
                    for (int i = 0; i < articles.length(); i++) {
                        NewsItem newsItem = parseNewsItemJsonObject(articles.getJSONObject(i));
                        news_articles.add(newsItem);
                    }
                    myTeam.setArticles(news_articles);
                }
            } catch (Exception e) {
                Timber.e(e, "Can't parse articles");
            }
            try {
                // Tweets use the same news item parser and the same rules as articles, in their
                // own try.
                if (news.has("tweets")) {
                    JSONArray tweets = news.getJSONArray("tweets");
                    for (int i = 0; i < tweets.length(); i++) {
                        NewsItem newsItem = parseNewsItemJsonObject(tweets.getJSONObject(i));
                        news_tweets.add(newsItem);
                    }
                    myTeam.setTweets(news_tweets);
                }
            } catch (Exception e) {
                Timber.e(e, "Can't parse tweets");
            }
        } catch (Exception e) {
            // A failure in the required first-pass fields discards the whole team.
            Timber.e(e, "parseMyTeam crashed");
            return null;
        }

        try {
            ObjectMapper mapper = new ObjectMapper();
            // The content is read a second time here, with Jackson, so that teamInfo items can go
            // through createFeedItem, which takes maps.
            HashMap<String, Object> contents = mapper.readValue(content, HashMap.class);
            ArrayList<HashMap<String, Object>> teamInfoArray = (ArrayList) contents.get("teamInfo");
            ArrayList<VisualStatStyles.BaseFeedItem> teamInfoItems = new ArrayList<>();
            // A missing teamInfo array throws here. The empty catch below then leaves
            // teamInfoItems unset, while the rest of the team is still returned.
            for (HashMap<String, Object> teamInfoDict : teamInfoArray) {
                VisualStatStyles.BaseFeedItem item = SMFeedItemParse.createFeedItem(teamInfoDict);
                if (item != null) {
                    teamInfoItems.add(item);
                }
            }
            myTeam.setTeamInfoItems(teamInfoItems);
        } catch (Exception e) {

        }
        return myTeam;
    }

}
