/*
 * Models one parsed live-match document as a tree of plain holder classes: the top-level object
 * gathers scores, two forms of lineup stats table, a player set, field lineups, period and drive
 * timelines, stats and trend lists, an action field and events. Nested classes have no setters, so
 * a parser must build the leaves first and pass them up into their parents' constructors;
 * consumers then read them back through getters. Only the three lineups-list fields are set after
 * construction. Player ids, team ids and event ids recur across many holders, some as primitive
 * ints and some as boxed Integers that may be null.
 */
package com.telrozo.core.data.types;

import android.util.SparseArray;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * One live-match feed document as built by Parser.parseLiveMatchOld. Filled through the
 * constructors (and the three lineups-list setters); values are stored as given.
 */
public class LiveMatchOld {

    /**
     * Boxed, so it can be null; unboxing a null value to long throws NullPointerException.
     */
    private Long matchId;
    private LiveMatchScores scores;
    private LiveMatchLineUpsStatsTable lineUpsStatsTable;
    private LiveMatchLineUpsStatsTableMulti lineupsStatsTableMulti;
    private SparseArray<LiveMatchTeamPlayer> players;
    /**
     * statsTable and matchTrend share the element type VisualStatStyles.BaseFeedItem, so either
     * list can mix any of its subclasses.
     */
    private ArrayList<VisualStatStyles.BaseFeedItem> statsTable;
    private LiveMatchMatchClock clock;
    private LiveMatchLineUpsField lineUpsField;
    private ArrayList<LiveMatchActionTimeLinePeriod> periods;
    private ArrayList<LiveMatchActionTimeLineDrive> drives;
    private ArrayList<VisualStatStyles.BaseFeedItem> matchTrend;
    /**
     * Kept apart from the maximum ratings inside the two lineup stats tables; each is passed in
     * separately, so nothing here keeps them equal.
     */
    private Integer maximumRating;
    private ActionField actionField;
    /**
     * SparseArray keys are ints, so lookups use events.get(int) and return null for an absent key.
     */
    private SparseArray<Event> events;
    /**
     * These three lists are not constructor arguments; they stay null until their setters are
     * called after construction.
     */
    private ArrayList<SMLineUpsListOnFieldItem> lineUpsListOnFieldItems;
    private ArrayList<Integer> lineUpsListSubstituteAway;
    private ArrayList<Integer> lineUpsListSubstituteHome;

    /**
     * Takes fourteen values by position, several of the same type (statsTable and matchTrend are
     * both BaseFeedItem lists, players and events both SparseArrays), so swapping two of them
     * still compiles.
     */
    public LiveMatchOld(Long matchId, LiveMatchScores scores, LiveMatchLineUpsStatsTable lineUpsStatsTable,
            LiveMatchLineUpsStatsTableMulti lineupsStatsTableMulti, SparseArray<LiveMatchTeamPlayer> players,
            ArrayList<VisualStatStyles.BaseFeedItem> statsTable, LiveMatchMatchClock clock, LiveMatchLineUpsField lineUpsField,
            ArrayList<LiveMatchActionTimeLinePeriod> periods, ArrayList<LiveMatchActionTimeLineDrive> drives,
            ArrayList<VisualStatStyles.BaseFeedItem> matchTrend, Integer maximumRating, ActionField actionField,
            SparseArray<Event> events) {
        this.matchId = matchId;
        this.scores = scores;
        this.lineUpsStatsTable = lineUpsStatsTable;
        this.lineupsStatsTableMulti = lineupsStatsTableMulti;
        this.players = players;
        this.statsTable = statsTable;
        this.clock = clock;
        this.lineUpsField = lineUpsField;
        this.periods = periods;
        this.drives = drives;
        this.matchTrend = matchTrend;
        this.maximumRating = maximumRating;
        this.actionField = actionField;
        this.events = events;
    }

    public LiveMatchScores getScores() {
        return scores;
    }

    public LiveMatchLineUpsStatsTable getLineUpsStatsTable() {
        return lineUpsStatsTable;
    }

    /**
     * Returns the grouped, string-keyed table, unlike getLineUpsStatsTable, which returns the
     * column-list table.
     */
    public LiveMatchLineUpsStatsTableMulti getLineupsStatsTableMulti() {
        return lineupsStatsTableMulti;
    }

    /**
     * Returns the stored SparseArray itself, so a change made by one caller is seen by every other
     * reader of this object.
     */
    public SparseArray<LiveMatchTeamPlayer> getPlayers() {
        return players;
    }

    public LiveMatchLineUpsField getLineUpsField() {
        return lineUpsField;
    }

    public ArrayList<VisualStatStyles.BaseFeedItem> getStatsTable() {
        return statsTable;
    }

    public ArrayList<VisualStatStyles.BaseFeedItem> getMatchTrend() {
        return matchTrend;
    }

    public ArrayList<LiveMatchActionTimeLinePeriod> getPeriods() {
        return periods;
    }

    public ActionField getActionField() {
        return actionField;
    }

    public SparseArray<Event> getEvents() {
        return events;
    }

    /**
     * Each on-field item pairs a home and an away player on one stat line; see
     * SMLineUpsListOnFieldItem.
     */
    public void setLineUpsListOnFieldItems(ArrayList<SMLineUpsListOnFieldItem> lineUpsListOnFieldItems) {
        this.lineUpsListOnFieldItems = lineUpsListOnFieldItems;
    }

    /**
     * Away and home substitutes are set by separate calls, so one list can be filled while the
     * other is still null.
     */
    public void setLineUpsListSubstituteAway(ArrayList<Integer> lineUpsListSubstituteAway) {
        this.lineUpsListSubstituteAway = lineUpsListSubstituteAway;
    }

    public void setLineUpsListSubstituteHome(ArrayList<Integer> lineUpsListSubstituteHome) {
        this.lineUpsListSubstituteHome = lineUpsListSubstituteHome;
    }

    /**
     * Weather for the scores view: an image string, its image version and a caption text; it
     * exposes no getters.
     */
    public static class LiveMatchWeather {
        private String image;
        private String text;
        private String imageVersion;

        public LiveMatchWeather(String image, String text, String imageVersion) {
            this.image = image;
            this.text = text;
            this.imageVersion = imageVersion;
        }
    }

    /**
     * Base of the score detail items: box scores, top players and the time line.
     */
    public static class LiveMatchScoresDetailItem {
        private String type;

        /**
         * Keeps the type string on the base class, so every element of a mixed detailItems list
         * carries one whatever its subclass.
         */
        public LiveMatchScoresDetailItem(String type) {
            this.type = type;
        }
    }

    /**
     * Box-score item with header texts and home and away value texts in three separate lists;
     * nothing here checks that their lengths match.
     */
    public static class LiveMatchScoresDetailItemBoxScores extends LiveMatchScoresDetailItem {
        private ArrayList<String> headers;
        private ArrayList<String> homeValues;
        private ArrayList<String> awayValues;

        public LiveMatchScoresDetailItemBoxScores(String type, ArrayList<String> headers, ArrayList<String> homeValues,
                ArrayList<String> awayValues) {
            super(type);
            this.headers = headers;
            this.homeValues = homeValues;
            this.awayValues = awayValues;
        }
    }

    /**
     * Player and team ids are primitive ints here, unlike the boxed ids of LiveMatchTeamPlayer, so
     * they cannot be null and default to 0.
     */
    public static class LiveMatchScoresDetailItemTopPlayersPlayer {
        private int playerId;
        private int teamId;
        private String playerName;
        private String subText;

        public LiveMatchScoresDetailItemTopPlayersPlayer(int playerId, int teamId, String playerName, String subText) {
            this.playerId = playerId;
            this.teamId = teamId;
            this.playerName = playerName;
            this.subText = subText;
        }
    }

    /**
     * Top-players item: a title and a list of players, each with ids, a name and a sub text.
     */
    public static class LiveMatchScoresDetailItemTopPlayers extends LiveMatchScoresDetailItem {
        private String title;
        private ArrayList<LiveMatchScoresDetailItemTopPlayersPlayer> players;

        public LiveMatchScoresDetailItemTopPlayers(String type, String title,
                ArrayList<LiveMatchScoresDetailItemTopPlayersPlayer> players) {
            super(type);
            this.title = title;
            this.players = players;
        }
    }

    /**
     * isHomeTeam is a primitive boolean, so every time-line event is on one side or the other,
     * with no unknown state.
     */
    public static class LiveMatchScoresTimeLineEvent {
        private String image;
        private String border;
        private boolean isHomeTeam;
        private String time;
        private String title;

        public LiveMatchScoresTimeLineEvent(String image, String border, boolean isHomeTeam, String time, String title) {
            this.image = image;
            this.border = border;
            this.isHomeTeam = isHomeTeam;
            this.time = time;
            this.title = title;
        }
    }

    /**
     * The placeholder string is stored alongside the events list, so it is still available when
     * that list is empty or null.
     */
    public static class LiveMatchScoresTimeLineItem extends LiveMatchScoresDetailItem {
        private String timelinePlaceholder;
        private ArrayList<LiveMatchScoresTimeLineEvent> events;

        public LiveMatchScoresTimeLineItem(String type, String timelinePlaceholder, ArrayList<LiveMatchScoresTimeLineEvent> events) {
            super(type);
            this.timelinePlaceholder = timelinePlaceholder;
            this.events = events;
        }
    }

    /**
     * Scores, odds and clock parts are all kept as strings; nothing here converts them, so a
     * homeScore of "12" stays the text "12".
     */
    public static class LiveMatchScores {
        private String homeOdds;
        private String awayOdds;
        private LiveMatchWeather weather;
        private String homeScore;
        private String awayScore;
        private String clockStringPeriod;
        private String clockStringTime;
        /**
         * Typed to the base class so box scores, top players and time lines can sit in one list;
         * reaching a subclass's fields needs a runtime type check.
         */
        private ArrayList<LiveMatchScoresDetailItem> detailItems;
        private ArrayList<String> matchHighlights;

        public LiveMatchScores(String homeOdds, String awayOdds, LiveMatchWeather weather, String homeScore, String awayScore,
                String clockStringPeriod, String clockStringTime, ArrayList<LiveMatchScoresDetailItem> detailItems,
                ArrayList<String> matchHighlights) {
            this.homeOdds = homeOdds;
            this.awayOdds = awayOdds;
            this.weather = weather;
            this.homeScore = homeScore;
            this.awayScore = awayScore;
            this.clockStringPeriod = clockStringPeriod;
            this.clockStringTime = clockStringTime;
            this.detailItems = detailItems;
            this.matchHighlights = matchHighlights;
        }

        public String getHomeScore() {
            return homeScore;
        }

        public String getAwayScore() {
            return awayScore;
        }

        public String getClockStringPeriod() {
            return clockStringPeriod;
        }

        public String getClockStringTime() {
            return clockStringTime;
        }
    }

    /**
     * A column of the grouped table, shown under title and identified by a string key.
     */
    public static class LiveMatchLineUpsStatsTableMultiColumn {
        private String title;
        private String key;

        public LiveMatchLineUpsStatsTableMultiColumn(String title, String key) {
            this.title = title;
            this.key = key;
        }

        public String getTitle() {
            return title;
        }

        public String getKey() {
            return key;
        }
    }

    /**
     * players is the feed's map of team id (as text) to the list of player ids in this group.
     */
    public static class LiveMatchLineUpsStatsTableMultiGroup {
        private String title;
        /**
         * Values are held as Object, so getPlayers casts them on read.
         */
        private HashMap<String, Object> players;
        private List<LiveMatchLineUpsStatsTableMultiColumn> columns;

        public LiveMatchLineUpsStatsTableMultiGroup(String title, HashMap<String, Object> players,
                List<LiveMatchLineUpsStatsTableMultiColumn> columns) {
            this.title = title;
            this.players = players;
            this.columns = columns;
        }

        public String getTitle() {
            return title;
        }

        /**
         * The player ids listed for the team, or null when the group has none for it.
         */
        public List<Integer> getPlayers(String teamId) {
            // Unchecked cast: a value that is not a List throws ClassCastException here, while its
            // elements are not checked until a caller reads one as Integer. The team id must be
            // given as text, e.g. "12" and not the number 12, or the lookup finds nothing and
            // returns null.
            return (List<Integer>) players.get(teamId);
        }

        public List<LiveMatchLineUpsStatsTableMultiColumn> getColumns() {
            return columns;
        }
    }

    /**
     * values maps string keys to string values and is handed out whole by getValues; rating is
     * boxed and may be null.
     */
    public static class LiveMatchLineUpsStatsTableMultiPlayer {
        private Integer playerId;
        private Integer rating;
        private HashMap<String, String> values;

        public LiveMatchLineUpsStatsTableMultiPlayer(Integer playerId, Integer rating, HashMap<String, String> values) {
            this.playerId = playerId;
            this.rating = rating;
            this.values = values;
        }

        public HashMap<String, String> getValues() {
            return values;
        }
    }

    public static class LiveMatchLineUpsStatsTableMulti {
        private List<LiveMatchLineUpsStatsTableMultiGroup> groups;
        /**
         * Players are keyed by string here, unlike the int-keyed SparseArray on the top-level
         * object.
         */
        private HashMap<String, LiveMatchLineUpsStatsTableMultiPlayer> players;
        /**
         * Has no getter, unlike the maximum rating of LiveMatchLineUpsStatsTable.
         */
        private Integer maximumRating;

        public LiveMatchLineUpsStatsTableMulti(List<LiveMatchLineUpsStatsTableMultiGroup> groups,
                HashMap<String, LiveMatchLineUpsStatsTableMultiPlayer> players, Integer maximumRating) {
            this.groups = groups;
            this.players = players;
            this.maximumRating = maximumRating;
        }

        public List<LiveMatchLineUpsStatsTableMultiGroup> getGroups() {
            return groups;
        }

        public HashMap<String, LiveMatchLineUpsStatsTableMultiPlayer> getPlayers() {
            return players;
        }
    }

    public static class LiveMatchLineUpsStatsTableColumn {
        private String title;
        private String type;
        /**
         * Boxed Boolean, so it can be null as well as true or false; unboxing null throws
         * NullPointerException.
         */
        private Boolean higherIsBetter;

        public LiveMatchLineUpsStatsTableColumn(String title, String type, Boolean higherIsBetter) {
            this.title = title;
            this.type = type;
            this.higherIsBetter = higherIsBetter;
        }
    }

    /**
     * values is a positional list of strings, unlike the keyed map of the grouped table's player.
     */
    public static class LiveMatchLineUpsStatsTablePlayer {
        private Integer playerId;
        private ArrayList<String> values;
        private Integer rating;

        public LiveMatchLineUpsStatsTablePlayer(Integer playerId, ArrayList<String> values, Integer rating) {
            this.playerId = playerId;
            this.values = values;
            this.rating = rating;
        }
    }

    /**
     * Column-list form of the lineup stats: a list of columns, a list of player rows and a maximum
     * rating.
     */
    public static class LiveMatchLineUpsStatsTable {
        private ArrayList<LiveMatchLineUpsStatsTableColumn> columns;
        private ArrayList<LiveMatchLineUpsStatsTablePlayer> players;
        private Integer maximumRating;

        public LiveMatchLineUpsStatsTable(ArrayList<LiveMatchLineUpsStatsTableColumn> columns,
                ArrayList<LiveMatchLineUpsStatsTablePlayer> players, Integer maximumRating) {
            this.columns = columns;
            this.players = players;
            this.maximumRating = maximumRating;
        }

        /**
         * Boxed, so it returns null when no maximum was given; assigning that to an int throws.
         */
        public Integer getMaximumRating() {
            return maximumRating;
        }
    }

    /**
     * number and rating are boxed because the feed may leave them out.
     */
    public static class LiveMatchTeamPlayer {
        private String firstName;
        private String lastName;
        private String knownName;
        private Integer number;
        private Integer playerId;
        private String position;
        private Integer teamId;
        private Integer rating;

        public LiveMatchTeamPlayer(String firstName, String lastName, String knownName, Integer number, Integer playerId,
                String position, Integer teamId, Integer rating) {
            this.firstName = firstName;
            this.lastName = lastName;
            this.knownName = knownName;
            this.number = number;
            this.playerId = playerId;
            this.position = position;
            this.teamId = teamId;
            this.rating = rating;
        }

        public String getFirstName() {
            return firstName;
        }

        public String getLastName() {
            return lastName;
        }

        public String getKnownName() {
            return knownName;
        }

        /**
         * Assigning a null result straight to an int throws NullPointerException, so callers check
         * for null first.
         */
        public Integer getNumber() {
            return number;
        }

        public Integer getPlayerId() {
            return playerId;
        }

        /**
         * Boxed like the other ids here; a null team id cannot be passed where an int is needed
         * without a check.
         */
        public Integer getTeamId() {
            return teamId;
        }

        public Integer getRating() {
            return rating;
        }
    }

    /**
     * All three values are boxed, so any of them can be null.
     */
    public static class LiveMatchMatchClock {
        private Integer currentPeriod;
        private Integer secondsElapsedInCurrentPeriod;
        private Boolean currentPeriodIsComplete;

        public LiveMatchMatchClock(Integer currentPeriod, Integer secondsElapsedInCurrentPeriod, Boolean currentPeriodIsComplete) {
            this.currentPeriod = currentPeriod;
            this.secondsElapsedInCurrentPeriod = secondsElapsedInCurrentPeriod;
            this.currentPeriodIsComplete = currentPeriodIsComplete;
        }
    }

    /**
     * A header title placed on the lineup field by a list of Double values.
     */
    public static class LiveMatchLineUpsFieldHeader {
        private ArrayList<Double> position;
        private String title;

        public LiveMatchLineUpsFieldHeader(ArrayList<Double> position, String title) {
            this.position = position;
            this.title = title;
        }

        public ArrayList<Double> getPosition() {
            return position;
        }

        public String getTitle() {
            return title;
        }
    }

    /**
     * onField is a boxed Boolean, so besides true and false it can be null.
     */
    public static class LiveMatchLineUpsFieldPlayer {
        private Integer playerId;
        private Boolean onField;
        private ArrayList<Double> position;

        public LiveMatchLineUpsFieldPlayer(Integer playerId, Boolean onField, ArrayList<Double> position) {
            this.playerId = playerId;
            this.onField = onField;
            this.position = position;
        }

        public Integer getPlayerId() {
            return playerId;
        }

        public Boolean getOnField() {
            return onField;
        }

        public ArrayList<Double> getPosition() {
            return position;
        }
    }

    /**
     * The field lineup: header labels plus player entries, each list returned as stored.
     */
    public static class LiveMatchLineUpsField {
        private ArrayList<LiveMatchLineUpsFieldHeader> headers;
        private ArrayList<LiveMatchLineUpsFieldPlayer> players;

        public LiveMatchLineUpsField(ArrayList<LiveMatchLineUpsFieldHeader> headers, ArrayList<LiveMatchLineUpsFieldPlayer> players) {
            this.headers = headers;
            this.players = players;
        }

        public ArrayList<LiveMatchLineUpsFieldHeader> getHeaders() {
            return headers;
        }

        public ArrayList<LiveMatchLineUpsFieldPlayer> getPlayers() {
            return players;
        }
    }

    /**
     * teamId, playerId and isHomeTeam are boxed and may be null; only subText and text have
     * getters.
     */
    public static class LiveMatchActionTimeLinePeriodEventCommentary {
        private String subText;
        private String text;
        private String image;
        private Integer teamId;
        private Integer playerId;
        private String scrubberImage;
        private Boolean isHomeTeam;

        public LiveMatchActionTimeLinePeriodEventCommentary(String subText, String text, String image, Integer teamId,
                Integer playerId, String scrubberImage, Boolean isHomeTeam) {
            this.subText = subText;
            this.text = text;
            this.image = image;
            this.teamId = teamId;
            this.playerId = playerId;
            this.scrubberImage = scrubberImage;
            this.isHomeTeam = isHomeTeam;
        }

        public String getSubText() {
            return subText;
        }

        public String getText() {
            return text;
        }
    }

    /**
     * seconds and scoreChange are boxed and may be null, while eventId is a primitive int and
     * always has a value.
     */
    public static class LiveMatchActionTimeLinePeriodEvent {
        private Integer seconds;
        private LiveMatchActionTimeLinePeriodEventCommentary commentary;
        private Integer scoreChange;
        private int eventId;

        public LiveMatchActionTimeLinePeriodEvent(Integer seconds, LiveMatchActionTimeLinePeriodEventCommentary commentary,
                Integer scoreChange, int eventId) {
            this.seconds = seconds;
            this.commentary = commentary;
            this.scoreChange = scoreChange;
            this.eventId = eventId;
        }

        public LiveMatchActionTimeLinePeriodEventCommentary getCommentary() {
            return commentary;
        }
    }

    /**
     * length and proportionalLength are stored independently; nothing here derives one from the
     * other.
     */
    public static class LiveMatchActionTimeLinePeriod {
        private ArrayList<LiveMatchActionTimeLinePeriodEvent> events;
        private Integer length;
        private Double proportionalLength;

        public LiveMatchActionTimeLinePeriod(ArrayList<LiveMatchActionTimeLinePeriodEvent> events, Integer length,
                Double proportionalLength) {
            this.events = events;
            this.length = length;
            this.proportionalLength = proportionalLength;
        }

        public Double getProportionalLength() {
            return proportionalLength;
        }

        public ArrayList<LiveMatchActionTimeLinePeriodEvent> getEvents() {
            return events;
        }
    }

    /**
     * teamId is a primitive int, so a drive event's commentary always carries one; the texts and
     * image are plain strings.
     */
    public static class LiveMatchActionTimeLineDriveEventCommentary {
        private int teamId;
        private String secondaryText;
        private String headerText;
        private String text;
        private String image;

        public LiveMatchActionTimeLineDriveEventCommentary(int teamId, String secondaryText, String headerText, String text,
                String image) {
            this.teamId = teamId;
            this.secondaryText = secondaryText;
            this.headerText = headerText;
            this.text = text;
            this.image = image;
        }
    }

    /**
     * One play in a drive, identified by a primitive int playId.
     */
    public static class LiveMatchActionTimeLineDriveEvent {
        private int playId;
        private LiveMatchActionTimeLineDriveEventCommentary commentary;

        public LiveMatchActionTimeLineDriveEvent(int playId, LiveMatchActionTimeLineDriveEventCommentary commentary) {
            this.playId = playId;
            this.commentary = commentary;
        }
    }

    /**
     * A drive holds its events for one team, plus outcome, details and sub-details texts.
     */
    public static class LiveMatchActionTimeLineDrive {
        private List<LiveMatchActionTimeLineDriveEvent> events;
        private int teamId;
        private String outcome;
        private String details;
        private String subDetails;

        public LiveMatchActionTimeLineDrive(List<LiveMatchActionTimeLineDriveEvent> events, int teamId, String outcome,
                String details, String subDetails) {
            this.events = events;
            this.teamId = teamId;
            this.outcome = outcome;
            this.details = details;
            this.subDetails = subDetails;
        }
    }

    /**
     * An event keeps its own eventId, so it can still be identified once it has been taken out of
     * the events SparseArray.
     */
    public static class Event {
        private int eventId;
        private String time;
        private String text;
        private String subText;
        private int teamId;
        private ArrayList<ShotReplay> shotReplays;
        private GoalMap goalMap;

        public Event(int eventId, String time, String text, String subText, int teamId, ArrayList<ShotReplay> shotReplays,
                GoalMap goalMap) {
            this.eventId = eventId;
            this.time = time;
            this.text = text;
            this.subText = subText;
            this.teamId = teamId;
            this.shotReplays = shotReplays;
            this.goalMap = goalMap;
        }

        public int getEventId() {
            return eventId;
        }

        public String getTime() {
            return time;
        }

        public String getText() {
            return text;
        }

        public String getSubText() {
            return subText;
        }

        /**
         * Image string with a position list of Doubles for this event's goal map.
         */
        public static class GoalMap {
            private String image;
            private ArrayList<Double> position;

            public GoalMap(String image, ArrayList<Double> position) {
                this.image = image;
                this.position = position;
            }
        }

        /**
         * One shot replay: the player's id and name, line and dot colour strings, and start and
         * end position lists of Doubles.
         */
        public static class ShotReplay {
            private int playerId;
            private String playerName;
            private String line;
            private String dotColor;
            private ArrayList<Double> startPosition;
            private ArrayList<Double> endPosition;

            public ShotReplay(int playerId, String playerName, String line, String dotColor, ArrayList<Double> startPosition,
                    ArrayList<Double> endPosition) {
                this.playerId = playerId;
                this.playerName = playerName;
                this.line = line;
                this.dotColor = dotColor;
                this.startPosition = startPosition;
                this.endPosition = endPosition;
            }
        }
    }

    /**
     * The action field: key entries (title and image) and the shots drawn on it; only the shots
     * have a getter.
     */
    public static class ActionField {
        private ArrayList<Key> keys;
        private ArrayList<Shot> shots;

        public ActionField(ArrayList<Key> keys, ArrayList<Shot> shots) {
            this.keys = keys;
            this.shots = shots;
        }

        public ArrayList<Shot> getShots() {
            return shots;
        }

        /**
         * Legend entry of the action field: a title and an image string.
         */
        public static class Key {
            private String title;
            private String image;

            public Key(String title, String image) {
                this.title = title;
                this.image = image;
            }
        }

        /**
         * A shot drawn on the action field, with a position list, player and event ids, an image,
         * a dot colour and a style string.
         */
        public static class Shot {
            private ArrayList<Double> position;
            private int playerId;
            private int eventId;
            private String image;
            private String dotColor;
            private String style;
            private int z;

            public Shot(ArrayList<Double> position, int playerId, int eventId, String image, String dotColor, String style, int z) {
                this.position = position;
                this.playerId = playerId;
                this.eventId = eventId;
                this.image = image;
                this.dotColor = dotColor;
                this.style = style;
                this.z = z;
            }

            public int getZ() {
                return z;
            }

            public ArrayList<Double> getPosition() {
                return position;
            }

            public int getEventId() {
                return eventId;
            }

            public String getDotColor() {
                return dotColor;
            }

            public String getStyle() {
                return style;
            }
        }
    }

    /**
     * A flag image attached to a field-lineup player, placed by its own position list.
     */
    public static class SMLineUpsFieldPlayerFlag {
        private String image;
        private ArrayList<Double> position;

        public SMLineUpsFieldPlayerFlag(String image, ArrayList<Double> position) {
            this.image = image;
            this.position = position;
        }
    }

    /**
     * Field-lineup player with colour, position label and position list; onField is boxed and may
     * be null.
     */
    public static class SMLineUpsFieldPlayer {
        private String colour;
        private Integer playerId;
        private String positionLabel;
        private ArrayList<Double> position;
        private Boolean onField;
        private ArrayList<SMLineUpsFieldPlayerFlag> flags;

        public SMLineUpsFieldPlayer(String colour, Integer playerId, String positionLabel, ArrayList<Double> position,
                Boolean onField, ArrayList<SMLineUpsFieldPlayerFlag> flags) {
            this.colour = colour;
            this.playerId = playerId;
            this.positionLabel = positionLabel;
            this.position = position;
            this.onField = onField;
            this.flags = flags;
        }
    }

    /**
     * Title and position list of one header on the field lineup.
     */
    public static class SMLineUpsFieldHeader {
        private String title;
        private ArrayList<Double> position;

        public SMLineUpsFieldHeader(String title, ArrayList<Double> position) {
            this.title = title;
            this.position = position;
        }
    }

    /**
     * One on-field list row pairing a home and an away player on one stat line: each side has a
     * primitive int player id and a value string, with a shared stat title, position colour and
     * position label.
     */
    public static class SMLineUpsListOnFieldItem {
        private int awayPlayerId;
        private String awayStatValue;
        private int homePlayerId;
        private String homeStatValue;
        private String statTitle;
        private String positionColor;
        private String positionLabel;

        public SMLineUpsListOnFieldItem(int awayPlayerId, String awayStatValue, int homePlayerId, String homeStatValue,
                String statTitle, String positionColor, String positionLabel) {
            this.awayPlayerId = awayPlayerId;
            this.awayStatValue = awayStatValue;
            this.homePlayerId = homePlayerId;
            this.homeStatValue = homeStatValue;
            this.statTitle = statTitle;
            this.positionColor = positionColor;
            this.positionLabel = positionLabel;
        }
    }
}
