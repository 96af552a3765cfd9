/*
 * Defines the data objects behind a feed of display items. Each nested class that extends
 * BaseFeedItem passes one fixed FeedItemDisplayFragment.FeedItemType constant to super, and that
 * constant is how readers tell the items apart. The other nested classes are rows or parts held
 * inside those items, such as PastMatchItem, TrendPeriod or GridNumberSection. Objects are filled
 * through their constructors and read back through getters; the only setters are setLeft/setRight
 * on BaseFeedItem and setTitle on Split2x1. Lists and nested objects are stored and returned as
 * the very references the caller passed in. Split2x1 is the one class that acts on other items: it
 * marks its two wrapped items as left and right.
 */
package com.telrozo.core.data.types;

import com.telrozo.core.ui.FeedItemDisplayFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Has no fields or methods of its own and acts only as a namespace. Every nested class is static,
 * so each can be built without any VisualStatStyles instance, as in new
 * VisualStatStyles.TextBlock(text).
 */
public class VisualStatStyles {
    /**
     * Common base of every feed item, holding the type tag and a left/right flag. The type has no
     * setter, so an item keeps the constant its subclass passed to super for its whole life.
     */
    public static class BaseFeedItem{
        private FeedItemDisplayFragment.FeedItemType type;
        /**
         * Starts true, so an item that is never placed inside a Split2x1 reports isLeft() true.
         * Only setLeft and setRight change it afterwards.
         */
        private boolean isLeft = true;

        /**
         * Each subclass constructor passes its own constant here. A null type would be stored as
         * is, because nothing here checks it.
         */
        public BaseFeedItem(FeedItemDisplayFragment.FeedItemType type){
            this.type = type;
        }

        /**
         * Readers switch on this value to decide which subclass an item is before casting it. Two
         * classes that share a shape, such as BarGraph2 and BarGraphSplit, differ only here.
         */
        public FeedItemDisplayFragment.FeedItemType getType() {
            return type;
        }

        /**
         * The Split2x1 constructor calls this on its left-hand item. Because the field already
         * starts true, calling it on a fresh item changes nothing.
         */
        public void setLeft(){
            this.isLeft = true;
        }

        /**
         * The Split2x1 constructor calls this on its right-hand item. Within this file, that call
         * is the only way the flag becomes false.
         */
        public void setRight(){
            this.isLeft = false;
        }

        /**
         * Returns true for any item that has never been given to setRight, including an item that
         * never sat in a split.
         */
        public boolean isLeft(){
            return isLeft;
        }
    }

    /**
     * A caption paired with a number. The number is held as a String, so the builder of the item
     * decides how it is formatted.
     */
    public static class KeyNumber extends BaseFeedItem{
        private String text;
        private String number;

        /**
         * Both strings are stored as passed, with no parsing or null check.
         */
        public KeyNumber(String text, String number){
            super(FeedItemDisplayFragment.FeedItemType.KEY_NUMBER);
            this.text = text;
            this.number = number;
        }

        public String getText(){
            return text;
        }

        public String getNumber(){
            return number;
        }
    }

    /**
     * Wraps a list of PastMatchItem rows under the PAST_MATCHES type.
     */
    public static class PastMatches extends BaseFeedItem{
        private ArrayList<PastMatchItem> pastMatches;

        public PastMatches(ArrayList<PastMatchItem> pastMatches){
            super(FeedItemDisplayFragment.FeedItemType.PAST_MATCHES);
            // Stores the caller's list itself rather than a copy. Adding to that list later
            // changes what getPastMatches returns, and a null list is accepted.
            this.pastMatches = pastMatches;
        }

        /**
         * Returns the same list object, so a reader that modifies it also changes this item.
         */
        public ArrayList<PastMatchItem> getPastMatches(){
            return pastMatches;
        }
    }

    /**
     * One row inside PastMatches. It does not extend BaseFeedItem, so it has no type tag or
     * left/right flag of its own.
     */
    public static class PastMatchItem{
        private String title;
        /**
         * A primitive int, so it can never be null. A caller must pass some int even when the row
         * has no winning team.
         */
        private int winningTeamId;
        private String result;
        private String margin;

        /**
         * The result and the margin are separate strings, so nothing here checks that they agree
         * with winningTeamId.
         */
        public PastMatchItem(String title, int winningTeamId, String result, String margin){
            this.title = title;
            this.winningTeamId = winningTeamId;
            this.result = result;
            this.margin = margin;
        }

        public String getTitle(){
            return title;
        }

        public int getWinningTeamId(){
            return winningTeamId;
        }

        public String getResult(){
            return result;
        }

        public String getMargin(){
            return margin;
        }
    }

    /**
     * Wraps a list of EventListItem rows under the EVENT_LIST type.
     */
    public static class EventList extends BaseFeedItem{
        private ArrayList<EventListItem> eventList;

        /**
         * Keeps the caller's list by reference, in the same way as PastMatches.
         */
        public EventList(ArrayList<EventListItem> eventList){
            super(FeedItemDisplayFragment.FeedItemType.EVENT_LIST);
            this.eventList = eventList;
        }

        public ArrayList<EventListItem> getEventList(){
            return eventList;
        }

    }

    /**
     * One row of EventList: a line of text and the int id of the team it is tied to.
     */
    public static class EventListItem{
        private String text;
        private int teamId;

        /**
         * The teamId is a primitive int, so it is always set, even if the caller only has a
         * placeholder value.
         */
        public EventListItem(String text, int teamId){
            this.text = text;
            this.teamId = teamId;
        }

        public String getText(){
            return text;
        }


        public int getTeamId(){
            return teamId;
        }
    }


    /**
     * One labelled table row whose cell texts sit in the columns list in order. Nothing here
     * checks how many columns there are.
     */
    public static class TableRow extends BaseFeedItem{
        private String label;
        private ArrayList<String> columns;

        /**
         * Stores the list reference, so the row's cells follow any later edits the caller makes to
         * that list.
         */
        public TableRow(String label, ArrayList<String> columns){
            super(FeedItemDisplayFragment.FeedItemType.TABLE_ROW);
            this.label = label;
            this.columns = columns;
        }

        public ArrayList<String> getColumns(){
            return columns;
        }

        public String getLabel(){
            return label;
        }

    }

    /**
     * A single block of free text under the TEXT_BLOCK type.
     */
    public static class TextBlock extends BaseFeedItem{
        private String text;

        public TextBlock(String text){
            super(FeedItemDisplayFragment.FeedItemType.TEXT_BLOCK);
            this.text = text;
        }

        public String getText(){
            return text;
        }
    }

    /**
     * Two labelled sides, each with a text value, plus a numeric chartSplit. The text values and
     * chartSplit are stored separately, and nothing here checks that they agree.
     */
    public static class BarGraph5 extends BaseFeedItem{
        private String title;
        private String leftChartTextLabel;
        private String rightChartTextLabel;
        private String leftChartTextValue;
        private String rightChartTextValue;
        /**
         * A boxed Double, so it may be null. A reader that unboxes it to a double without checking
         * gets a NullPointerException.
         */
        private Double chartSplit;

        /**
         * The parameters come in pairs: both labels first, then both text values, then the split.
         * Every one of these is stored unchanged.
         */
        public BarGraph5(String title, String leftChartTextLabel, String rightChartTextLabel,
                String leftChartTextValue, String rightChartTextValue, Double chartSplit){
            super(FeedItemDisplayFragment.FeedItemType.BAR_GRAPH_5);
            this.title = title;
            this.leftChartTextLabel = leftChartTextLabel;
            this.rightChartTextLabel = rightChartTextLabel;
            this.leftChartTextValue = leftChartTextValue;
            this.rightChartTextValue = rightChartTextValue;
            this.chartSplit = chartSplit;
        }

        public String getTitle() {
            return title;
        }

        public String getLeftChartTextLabel() {
            return leftChartTextLabel;
        }

        public String getRightChartTextLabel() {
            return rightChartTextLabel;
        }

        public String getLeftChartTextValue(){
            return leftChartTextValue;
        }

        public String getRightChartTextValue(){
            return rightChartTextValue;
        }

        public Double getChartSplit(){
            return chartSplit;
        }
    }

    /**
     * Two sides, each with a display text, a numeric value and an optional sub-text. It has two
     * constructors, and only the longer one sets the sub-texts.
     */
    public static class BarGraph2 extends BaseFeedItem{
        private String title;
        private String leftChartTextValue;
        private String rightChartTextValue;
        private Double leftChartValue;
        private Double rightChartValue;
        private String leftChartSubTextValue;
        private String rightChartSubTextValue;

        /**
         * Calls the five-argument constructor first, which sets the type and the five shared
         * fields, and then adds the two sub-texts. The this(...) call must come first, which is
         * why the sub-texts are assigned afterwards.
         */
        public BarGraph2(String title, String leftChartTextValue, String rightChartTextValue, Double leftChartValue, Double rightChartValue,
                         String leftChartSubTextValue, String rightChartSubTextValue){
            this(title, leftChartTextValue, rightChartTextValue, leftChartValue, rightChartValue);
            this.leftChartSubTextValue = leftChartSubTextValue;
            this.rightChartSubTextValue = rightChartSubTextValue;
        }

        /**
         * Leaves both sub-text fields null. For example, an item built with ("Shots", "10", "7",
         * 10.0, 7.0) returns null from getLeftChartSubTextValue(), so readers must handle null
         * there.
         */
        public BarGraph2(String title, String leftChartTextValue, String rightChartTextValue, Double leftChartValue, Double rightChartValue){
            super(FeedItemDisplayFragment.FeedItemType.BAR_GRAPH_2);
            this.title = title;
            this.leftChartTextValue = leftChartTextValue;
            this.rightChartTextValue = rightChartTextValue;
            this.leftChartValue = leftChartValue;
            this.rightChartValue = rightChartValue;
        }

        public String getTitle() {
            return title;
        }

        public String getLeftChartTextValue(){
            return leftChartTextValue;
        }

        public String getRightChartTextValue(){
            return rightChartTextValue;
        }

        /**
         * Returns the boxed value as stored, which is null if the caller passed null.
         */
        public Double getLeftChartValue(){
            return leftChartValue;
        }

        public Double getRightChartValue(){
            return rightChartValue;
        }

        public String getLeftChartSubTextValue() {
            return leftChartSubTextValue;
        }

        public String getRightChartSubTextValue() {
            return rightChartSubTextValue;
        }
    }

    /**
     * Holds the same five fields as the short BarGraph2 form but carries BAR_GRAPH_SPLIT.
     * getType() is the only thing that tells the two apart.
     */
    public static class BarGraphSplit extends BaseFeedItem{
        private String title;
        private String leftChartTextValue;
        private String rightChartTextValue;
        private Double leftChartValue;
        private Double rightChartValue;

        /**
         * Takes its parameters in the same order as the five-argument BarGraph2 constructor, so
         * the same argument list builds either class.
         */
        public BarGraphSplit(String title, String leftChartTextValue, String rightChartTextValue, Double leftChartValue, Double rightChartValue){
            super(FeedItemDisplayFragment.FeedItemType.BAR_GRAPH_SPLIT);
            this.title = title;
            this.leftChartTextValue = leftChartTextValue;
            this.rightChartTextValue = rightChartTextValue;
            this.leftChartValue = leftChartValue;
            this.rightChartValue = rightChartValue;
        }

        public String getTitle() {
            return title;
        }

        public String getLeftChartTextValue(){
            return leftChartTextValue;
        }

        public String getRightChartTextValue(){
            return rightChartTextValue;
        }

        public Double getLeftChartValue(){
            return leftChartValue;
        }

        public Double getRightChartValue(){
            return rightChartValue;
        }
    }

    /**
     * A title-only item under the SECTION_HEADER type.
     */
    public static class SectionHeader extends BaseFeedItem{
        private String title;

        public SectionHeader(String title){
            super(FeedItemDisplayFragment.FeedItemType.SECTION_HEADER);
            this.title = title;
        }

        public String getTitle(){
            return title;
        }
    }

    /**
     * A title with one string for the left side and one for the right.
     */
    public static class LeftRightText extends BaseFeedItem{
        private String title;
        private String left;
        private String right;

        public LeftRightText(String title, String left, String right){
            super(FeedItemDisplayFragment.FeedItemType.LEFT_RIGHT_TEXT);
            this.title = title;
            this.left = left;
            this.right = right;
        }

        public String getTitle(){
            return title;
        }

        public String getLeft(){
            return left;
        }

        public String getRight(){
            return right;
        }
    }

    /**
     * A title with a left and a right streak string. The title is stored but has no getter in this
     * class.
     */
    public static class Streak extends BaseFeedItem{
        private String title;
        private String leftStreak;
        private String rightStreak;

        /**
         * Takes the title first, then left and right, matching Form's constructor.
         */
        public Streak(String title, String leftStreak, String rightStreak){
            super(FeedItemDisplayFragment.FeedItemType.STREAK);
            this.title = title;
            this.leftStreak = leftStreak;
            this.rightStreak = rightStreak;
        }

        public String getLeftStreak(){
            return leftStreak;
        }

        public String getRightStreak(){
            return rightStreak;
        }
    }

    /**
     * Same three fields and constructor shape as Streak, but it carries FORM and also exposes
     * getTitle.
     */
    public static class Form extends BaseFeedItem{
        private String title;
        private String leftStreak;
        private String rightStreak;

        public Form(String title, String leftStreak, String rightStreak){
            super(FeedItemDisplayFragment.FeedItemType.FORM);
            this.title = title;
            this.leftStreak = leftStreak;
            this.rightStreak = rightStreak;
        }

        public String getTitle(){
            return title;
        }

        public String getLeftStreak(){
            return leftStreak;
        }

        public String getRightStreak(){
            return rightStreak;
        }
    }

    /**
     * Refers to a player and a team by id, with one line of sub-text.
     */
    public static class PlayerStat extends BaseFeedItem{
        private String subText;
        private Integer playerId;
        private Integer teamId;

        /**
         * The parameter order is playerId, teamId, subText, which differs from the field order.
         * Both ids are boxed Integers and may be null, so unboxing them without a check can throw.
         */
        public PlayerStat(Integer playerId, Integer teamId, String subText){
            super(FeedItemDisplayFragment.FeedItemType.PLAYER);
            this.subText = subText;
            this.playerId = playerId;
            this.teamId = teamId;
        }

        public String getSubText() {
            return subText;
        }

        public Integer getPlayerId() {
            return playerId;
        }

        public Integer getTeamId() {
            return teamId;
        }
    }


    /**
     * Holds a title, a value, a nested list of Double entries and three label/value fields, each
     * with its own colour string.
     */
    public static class ShotChart extends BaseFeedItem{
        private String title = null;
        private String value = null;
        /**
         * Each inner list is one entry of Double values. Nothing here fixes or checks how many
         * values an inner list holds.
         */
        private ArrayList<ArrayList<Double>> goals = null;

        /**
         * The null initializers on these fields are always overwritten by the constructor, so each
         * field ends up holding exactly the argument passed for it.
         */
        private String fieldOneLabel = null;
        private String fieldOneLabelColor = null;
        private String fieldOneValue = null;
        private String fieldOneValueColor = null;

        private String fieldTwoLabel = null;
        private String fieldTwoLabelColor = null;
        private String fieldTwoValue = null;
        private String fieldTwoValueColor = null;

        private String fieldThreeLabel = null;
        private String fieldThreeLabelColor = null;
        private String fieldThreeValue = null;
        private String fieldThreeValueColor = null;

        /**
         * All fifteen parameters are positional, and most are Strings. Swapping two neighbouring
         * arguments, such as a label and its colour, still compiles and stores them in the wrong
         * fields.
         */
        public ShotChart(String title,
                         String value,
                         ArrayList<ArrayList<Double>> goals,
                         String fieldOneLabel,
                         String fieldOneLabelColor,
                         String fieldOneValue,
                         String fieldOneValueColor,
                         String fieldTwoLabel,
                         String fieldTwoLabelColor,
                         String fieldTwoValue,
                         String fieldTwoValueColor,
                         String fieldThreeLabel,
                         String fieldThreeLabelColor,
                         String fieldThreeValue,
                         String fieldThreeValueColor
        ){
            super(FeedItemDisplayFragment.FeedItemType.SHOT_CHART);

            this.title = title;
            this.value = value;
            this.goals = goals;

            this.fieldOneLabel = fieldOneLabel;
            this.fieldOneLabelColor = fieldOneLabelColor;
            this.fieldOneValue = fieldOneValue;
            this.fieldOneValueColor = fieldOneValueColor;

            this.fieldTwoLabel = fieldTwoLabel;
            this.fieldTwoLabelColor = fieldTwoLabelColor;
            this.fieldTwoValue = fieldTwoValue;
            this.fieldTwoValueColor = fieldTwoValueColor;

            this.fieldThreeLabel = fieldThreeLabel;
            this.fieldThreeLabelColor = fieldThreeLabelColor;
            this.fieldThreeValue = fieldThreeValue;
            this.fieldThreeValueColor = fieldThreeValueColor;

        }

        public String getTitle() {
            return title;
        }

        public String getValue() {
            return value;
        }

        /**
         * Returns the outer list reference itself, so a reader can reach and change the same inner
         * lists.
         */
        public ArrayList<ArrayList<Double>> getGoals() {
            return goals;
        }

        public String getFieldOneLabel() {
            return fieldOneLabel;
        }

        public String getFieldOneValue() {
            return fieldOneValue;
        }

        public String getFieldThreeLabel() {
            return fieldThreeLabel;
        }

        public String getFieldThreeValue() {
            return fieldThreeValue;
        }
    }

    /**
     * Two numeric values with a caption, plus three fields that each have a label, a colour and a
     * value.
     */
    public static class DetailedBarGraph extends BaseFeedItem{
        private String title;
        private String valueText;
        private Double valueOne;
        private Double valueTwo;
        private String fieldLabel1;
        private String fieldColor1;
        private String fieldValue1;
        private String fieldLabel2;
        private String fieldColor2;
        private String fieldValue2;
        private String fieldLabel3;
        private String fieldColor3;
        private String fieldValue3;

        /**
         * The title is the last parameter, unlike most items here, where it comes first. Callers
         * must follow this exact order, with valueText first and the two Doubles next.
         */
        public DetailedBarGraph(String valueText, Double valueOne, Double valueTwo, String fieldLabel1, String fieldColor1, String fieldValue1, String fieldLabel2, String fieldColor2, String fieldValue2, String fieldLabel3, String fieldColor3, String fieldValue3, String title) {
            super(FeedItemDisplayFragment.FeedItemType.BAR_GRAPH_DETAIL);
            this.title = title;
            this.valueText = valueText;
            this.valueOne = valueOne;
            this.valueTwo = valueTwo;
            this.fieldLabel1 = fieldLabel1;
            this.fieldColor1 = fieldColor1;
            this.fieldValue1 = fieldValue1;
            this.fieldLabel2 = fieldLabel2;
            this.fieldColor2 = fieldColor2;
            this.fieldValue2 = fieldValue2;
            this.fieldLabel3 = fieldLabel3;
            this.fieldColor3 = fieldColor3;
            this.fieldValue3 = fieldValue3;
        }

        public String getTitle() {
            return title;
        }

        public String getValueText() {
            return valueText;
        }

        /**
         * A boxed Double that may be null, like valueTwo.
         */
        public Double getValueOne() {
            return valueOne;
        }

        public Double getValueTwo() {
            return valueTwo;
        }

        public String getFieldLabel1() {
            return fieldLabel1;
        }

        public String getFieldValue1() {
            return fieldValue1;
        }

        public String getFieldLabel2() {
            return fieldLabel2;
        }

        public String getFieldValue2() {
            return fieldValue2;
        }

        public String getFieldLabel3() {
            return fieldLabel3;
        }

        public String getFieldValue3() {
            return fieldValue3;
        }
    }

    /**
     * Odds for the home side, the away side and a draw, each with its own title, along with a
     * link, a logo id and a region restriction.
     */
    public static class OddsMatch extends BaseFeedItem{
        private String title;
        private String url;
        private String logoImageID;
        private String homeOdds;
        private String awayOdds;
        private String drawOdds;
        private String awayOddsTitle;
        private String homeOddsTitle;
        private String drawOddsTitle;

        /**
         * Stored as given. The class never compares it with RESTRICTION_ALLOW or RESTRICTION_DENY,
         * so any string, or null, is accepted.
         */
        private String restrictionType;
        private List<String> restrictionRegions;

        /**
         * The two restriction strings named by this class, "allow" and "deny". They are static, so
         * every OddsMatch shares the same two fields.
         */
        public static String RESTRICTION_ALLOW = "allow";
        public static String RESTRICTION_DENY = "deny";

        /**
         * The titles are taken in home, away, draw order. The body assigns away before home, but
         * each title still lands in its matching field.
         */
        public OddsMatch(String title, String url, String logoImageID, String homeOdds, String awayOdds, String drawOdds,
                         String homeOddsTitle, String awayOddsTitle, String drawOddsTitle, String restrictionType, List<String> restrictionRegions){
            super(FeedItemDisplayFragment.FeedItemType.ODDS_MATCH);
            this.title = title;
            this.url = url;
            this.logoImageID = logoImageID;
            this.homeOdds = homeOdds;
            this.awayOdds = awayOdds;
            this.drawOdds = drawOdds;
            this.awayOddsTitle = awayOddsTitle;
            this.homeOddsTitle = homeOddsTitle;
            this.drawOddsTitle = drawOddsTitle;
            this.restrictionType = restrictionType;
            this.restrictionRegions = restrictionRegions;
        }

        public String getDrawOdds() {
            return drawOdds;
        }

        public String getDrawOddsTitle() {
            return drawOddsTitle;
        }

        public String getAwayOddsTitle() {
            return awayOddsTitle;
        }

        public String getHomeOddsTitle() {
            return homeOddsTitle;
        }

        public String getTitle(){
            return title;
        }

        public String getUrl() {
            return url;
        }

        public String getLogoImageID(){
            return logoImageID;
        }

        public String getHomeOdds() {
            return homeOdds;
        }

        public String getAwayOdds() {
            return awayOdds;
        }

        public String getRestrictionType() {
            return restrictionType;
        }

        /**
         * Returns the caller's list reference as stored, or null if none was given.
         */
        public List<String> getRestrictionRegions() {
            return restrictionRegions;
        }
    }

    /**
     * A numeric value with its graph text, plus two labelled entries that each carry a colour and
     * a value string.
     */
    public static class RadialGraph1 extends BaseFeedItem{

        private Double value;
        private String graphText;
        private String labelOne;
        private String colorOne;
        private String valueOne;
        private String labelTwo;
        private String colorTwo;
        private String valueTwo;
        private String title;

        /**
         * The title comes first here even though its field is declared last. The two sets of
         * label, colour and value follow in that order.
         */
        public RadialGraph1(String title, Double value, String graphText, String labelOne, String colorOne, String valueOne, String labelTwo, String colorTwo, String valueTwo){
            super(FeedItemDisplayFragment.FeedItemType.RADIAL_GRAPH_1);
            this.value = value;
            this.graphText = graphText;
            this.labelOne = labelOne;
            this.colorOne = colorOne;
            this.valueOne = valueOne;
            this.labelTwo = labelTwo;
            this.colorTwo = colorTwo;
            this.valueTwo = valueTwo;
            this.title = title;
        }

        public String getTitle(){
            return title;
        }

        /**
         * A boxed Double and possibly null, so it must be checked before unboxing.
         */
        public Double getValue(){
            return value;
        }

        public String getGraphText() {
            return graphText;
        }

        public String getLabelOne() {
            return labelOne;
        }

        public String getColorOne() {
            return colorOne;
        }

        public String getValueOne() {
            return valueOne;
        }

        public String getLabelTwo() {
            return labelTwo;
        }

        public String getColorTwo() {
            return colorTwo;
        }

        public String getValueTwo() {
            return valueTwo;
        }
    }

    /**
     * A title, a caption and a numeric graph value.
     */
    public static class RadialGraph2 extends BaseFeedItem{
        private String title;
        private String graphText;
        private Double graphValue;

        /**
         * The parameter order is title, graphText, graphValue, with only the last one numeric.
         */
        public RadialGraph2(String title, String graphText, Double graphValue){
            super(FeedItemDisplayFragment.FeedItemType.RADIAL_GRAPH_2);
            this.title = title;
            this.graphText = graphText;
            this.graphValue = graphValue;
        }

        public String getTitle(){
            return title;
        }

        public String getGraphText(){
            return graphText;
        }

        public Double getGraphValue(){
            return graphValue;
        }
    }

    /**
     * Home and away team ids, plus an ordered list of TrendPeriod entries.
     */
    public static class TrendGraph2 extends BaseFeedItem{

        private int homeTeamId;
        private int awayTeamId;
        private ArrayList<TrendPeriod> periods;

        /**
         * The team ids are primitive ints and the list is stored by reference.
         */
        public TrendGraph2(int homeTeamId, int awayTeamId, ArrayList<TrendPeriod> periods){
            super(FeedItemDisplayFragment.FeedItemType.TREND_GRAPH_2);
            this.homeTeamId = homeTeamId;
            this.awayTeamId = awayTeamId;
            this.periods = periods;
        }

        public int getHomeTeamId(){
            return homeTeamId;
        }

        public int getAwayTeamId(){
            return awayTeamId;
        }

        public ArrayList<TrendPeriod> getPeriods(){
            return periods;
        }
    }

    /**
     * One period of a TrendGraph2. Its numeric values are primitive doubles, so unlike the Double
     * fields elsewhere they cannot be null.
     */
    public static class TrendPeriod {
        private String title;
        private double homeValue;
        private double awayValue;
        private String homeTextValue;
        private String awayTextValue;

        /**
         * Each side gets both a number and a separate display text. Nothing here checks that they
         * match.
         */
        public TrendPeriod(String title, double homeValue, double awayValue, String homeTextValue, String awayTextValue){
            this.title = title;
            this.homeValue = homeValue;
            this.awayValue = awayValue;
            this.homeTextValue = homeTextValue;
            this.awayTextValue = awayTextValue;
        }

        public String getTitle(){
            return title;
        }

        public double getHomeValue(){
            return homeValue;
        }

        public double getAwayValue(){
            return awayValue;
        }

        public String getHomeTextValue(){
            return homeTextValue;
        }

        public String getAwayTextValue(){
            return awayTextValue;
        }
    }

    /**
     * Carries only an ad item id string under the AD type.
     */
    public static class AdItem extends BaseFeedItem{
        private String adItemId;

        public AdItem(String adItemId){
            super(FeedItemDisplayFragment.FeedItemType.AD);
            this.adItemId = adItemId;
        }

        public String getAdItemId(){
            return adItemId;
        }
    }

    /**
     * GridNumber3, GridNumber2 and GridNumber1 hold three, two and one GridNumberSection slots,
     * and each has its own type constant. Any slot may be null, since none is checked.
     */
    public static class GridNumber3 extends BaseFeedItem{
        private GridNumberSection section0;
        private GridNumberSection section1;
        private GridNumberSection section2;

        /**
         * Sections are stored in argument order, so section0 is the first argument.
         */
        public GridNumber3(GridNumberSection section0, GridNumberSection section1, GridNumberSection section2){
            super(FeedItemDisplayFragment.FeedItemType.NUMBER_GRID_3);
            this.section0 = section0;
            this.section1 = section1;
            this.section2 = section2;
        }

        public GridNumberSection getSection0(){
            return section0;
        }

        public GridNumberSection getSection1(){
            return section1;
        }

        public GridNumberSection getSection2(){
            return section2;
        }
    }

    public static class GridNumber2 extends BaseFeedItem{
        private GridNumberSection section0;
        private GridNumberSection section1;

        /**
         * Two-slot form, following the same positional rule as GridNumber3.
         */
        public GridNumber2(GridNumberSection section0, GridNumberSection section1){
            super(FeedItemDisplayFragment.FeedItemType.NUMBER_GRID_2);
            this.section0 = section0;
            this.section1 = section1;
        }

        public GridNumberSection getSection0(){
            return section0;
        }

        public GridNumberSection getSection1(){
            return section1;
        }
    }

    public static class GridNumber1 extends BaseFeedItem{
        private GridNumberSection section0;

        /**
         * Single-slot form with only section0.
         */
        public GridNumber1(GridNumberSection section0){
            super(FeedItemDisplayFragment.FeedItemType.NUMBER_GRID_1);
            this.section0 = section0;
        }

        public GridNumberSection getSection0(){
            return section0;
        }
    }

    /**
     * One cell of a number grid: a label and a value, each with a colour, plus an optional
     * sub-value with its own colour.
     */
    public static class GridNumberSection {
        private String label;
        private String labelColor;
        private String value;
        private String valueColor;
        private String subValue;
        private String subValueColor;

        /**
         * Leaves subValue and subValueColor null. For example, a section built with four arguments
         * returns null from getSubValue().
         */
        public GridNumberSection(String label, String labelColor, String value, String valueColor){
            this.label = label;
            this.labelColor = labelColor;
            this.value = value;
            this.valueColor = valueColor;
        }

        /**
         * Calls the four-argument constructor first and then sets the two sub-value fields.
         */
        public GridNumberSection(String label, String labelColor, String value, String valueColor, String subValue, String subValueColor){
            this(label, labelColor, value, valueColor);
            this.subValue = subValue;
            this.subValueColor = subValueColor;
        }

        public String getLabel(){
            return label;
        }

        public String getLabelColor(){
            return labelColor;
        }

        public String getValue(){
            return value;
        }

        public String getValueColor(){
            return valueColor;
        }

        public String getSubValue(){
            return subValue;
        }
    }

    /**
     * A title, a URL and a message string, all stored as given.
     */
    public static class ExternalLink extends BaseFeedItem{
        private String title;
        private String url;
        private String message;

        public ExternalLink(String title, String url, String message){
            super(FeedItemDisplayFragment.FeedItemType.EXTERNAL_LINK);
            this.title = title;
            this.url = url;
            this.message = message;
        }

        public String getTitle(){
            return title;
        }

        public String getUrl(){
            return url;
        }

        public String getMessage(){
            return message;
        }
    }

    /**
     * A title, a value, a maximum value and exactly four quadrants kept in one list, with each
     * side chosen by its position in the list.
     */
    public static class QuadrantGraph extends BaseFeedItem{
        private String title;
        private String value;
        private Double maxValue;
        private ArrayList<Quadrant> quadrants;

        /**
         * The list is not checked here. Its size matters only when a quadrant getter runs.
         */
        public QuadrantGraph(String title, String value, Double maxValue, ArrayList<Quadrant> quadrants){
            super(FeedItemDisplayFragment.FeedItemType.QUADRANT_GRAPH);
            this.title = title;
            this.value = value;
            this.maxValue = maxValue;
            this.quadrants = quadrants;
        }

        public Double getMaxValue(){
            return maxValue;
        }

        /**
         * Each side reads a fixed index: 0 is top, 1 right, 2 bottom and 3 left. With a
         * three-element list, the first three getters work but getQuadrantLeft throws
         * IndexOutOfBoundsException, and with a null list every getter throws
         * NullPointerException.
         */
        public Quadrant getQuadrantTop(){
            return quadrants.get(0);
        }
        public Quadrant getQuadrantRight(){
            return quadrants.get(1);
        }
        public Quadrant getQuadrantBottom(){
            return quadrants.get(2);
        }
        public Quadrant getQuadrantLeft(){
            return quadrants.get(3);
        }
    }

    /**
     * Text plus a boxed Double value for one side of a QuadrantGraph.
     */
    public static class Quadrant {
        private String text;
        private Double value;

        public Quadrant(String text, Double value){
            this.text = text;
            this.value = value;
        }

        public String getText() {
            return text;
        }

        public Double getValue() {
            return value;
        }
    }

    /**
     * A finished match: a team id and a score for each side, sub-text and a selectable flag.
     */
    public static class MatchResult extends BaseFeedItem{

        private String subText;
        private int leftTeamID;
        private String leftScore;
        private String rightScore;
        private int rightTeamID;
        private boolean matchIsSelectable;

        /**
         * The selectable flag comes first, then subText, then the left team id, both scores and
         * the right team id. The scores sit between the two ids.
         */
        public MatchResult(boolean matchIsSelectable, String subText, int leftTeamID, String leftScore, String rightScore, int rightTeamID){
            super(FeedItemDisplayFragment.FeedItemType.MATCH_RESULT);
            this.matchIsSelectable = matchIsSelectable;
            this.subText = subText;
            this.leftTeamID = leftTeamID;
            this.leftScore = leftScore;
            this.rightScore = rightScore;
            this.rightTeamID = rightTeamID;
        }

        public String getSubText() {
            return subText;
        }

        public int getLeftTeamID() {
            return leftTeamID;
        }

        public String getLeftScore() {
            return leftScore;
        }

        public String getRightScore() {
            return rightScore;
        }

        public int getRightTeamID() {
            return rightTeamID;
        }
    }

    /**
     * A match with both team ids and scores, a venue, a match name and the winning team.
     */
    public static class MatchResult2 extends BaseFeedItem{

        private int leftTeamID;
        private String leftScore;
        private String rightScore;
        private int rightTeamID;
        private String venue;
        private String matchName;
        private String winningTeam;

        /**
         * The winning team is passed as a String, while the two team ids are ints. It comes first,
         * ahead of the ids.
         */
        public MatchResult2(String winningTeam, int leftTeamID, String leftScore, String rightScore, int rightTeamID, String venue, String matchName){
            super(FeedItemDisplayFragment.FeedItemType.MATCH_RESULT2);
            this.winningTeam = winningTeam;
            this.leftTeamID = leftTeamID;
            this.leftScore = leftScore;
            this.rightScore = rightScore;
            this.rightTeamID = rightTeamID;
            this.venue = venue;
            this.matchName = matchName;
        }

        public int getLeftTeamID() {
            return leftTeamID;
        }

        public String getLeftScore() {
            return leftScore;
        }

        public String getRightScore() {
            return rightScore;
        }

        public int getRightTeamID() {
            return rightTeamID;
        }

        public String getVenue() {
            return venue;
        }

        public String getMatchName() {
            return matchName;
        }
    }

    /**
     * Places two existing feed items side by side under SPLIT_2X1, with an optional title.
     */
    public static class Split2x1 extends BaseFeedItem{

        private String title;
        private BaseFeedItem leftItem;
        private BaseFeedItem rightItem;

        /**
         * Changes its arguments: the left item's flag is set true and the right item's false. A
         * null item throws NullPointerException at the setLeft or setRight call. If the same
         * object is passed as both, setRight runs last, so isLeft() ends up false.
         */
        public Split2x1(BaseFeedItem leftItem, BaseFeedItem rightItem){
            super(FeedItemDisplayFragment.FeedItemType.SPLIT_2X1);
            this.leftItem = leftItem;
            this.leftItem.setLeft();

            this.rightItem = rightItem;
            this.rightItem.setRight();
        }

        /**
         * Returns the wrapped item itself, with its own type still intact, so a reader switches on
         * getType() again to handle it.
         */
        public BaseFeedItem getLeftItem() {
            return leftItem;
        }

        public BaseFeedItem getRightItem() {
            return rightItem;
        }

        /**
         * Null until setTitle is called, because the constructor takes no title.
         */
        public String getTitle(){
            return title;
        }

        /**
         * Can be called at any time after construction and replaces any earlier title.
         */
        public void setTitle(String title) {
            this.title = title;
        }
    }

    /**
     * Carries no data of its own, only the SPLIT_2X1_PADDING type.
     */
    public static class Split2x1Padding extends  BaseFeedItem{

        public Split2x1Padding() {
            super(FeedItemDisplayFragment.FeedItemType.SPLIT_2X1_PADDING);
        }
    }

    /**
     * A title plus three separate lists of Section cells.
     */
    public static class SectionTable3 extends BaseFeedItem{

        private ArrayList<Section> section1;
        private ArrayList<Section> section2;
        private ArrayList<Section> section3;
        private String title;

        /**
         * The title comes first, and each list is stored by reference.
         */
        public SectionTable3(String title, ArrayList<Section> section1, ArrayList<Section> section2, ArrayList<Section> section3){
            super(FeedItemDisplayFragment.FeedItemType.SECTION_TABLE_3);
            this.section1 = section1;
            this.section2 = section2;
            this.section3 = section3;
            this.title = title;
        }

        public ArrayList<Section> getSection1() {
            return section1;
        }

        public ArrayList<Section> getSection2() {
            return section2;
        }

        public ArrayList<Section> getSection3() {
            return section3;
        }

        public String getTitle(){
            return title;
        }

        /**
         * A nested static class, referred to outside as SectionTable3.Section. It holds a label
         * and a value, each with its own colour string.
         */
        public static class Section {

            private String sectionLabel;
            private String labelColor;
            private String value;
            private String valueColor;

            /**
             * Stores the four strings as given, in label, colour, value, colour order.
             */
            public Section(String sectionLabel, String labelColor, String value, String valueColor){
                this.sectionLabel = sectionLabel;
                this.labelColor = labelColor;
                this.value = value;
                this.valueColor = valueColor;
            }

            public String getSectionLabel(){
                return sectionLabel;
            }

            public String getLabelColor() {
                return labelColor;
            }

            public String getValue() {
                return value;
            }

            public String getValueColor() {
                return valueColor;
            }
        }
    }

    /**
     * A title plus four body-part entries, for left, right, head and body.
     */
    public static class PlayerMap extends BaseFeedItem{

        private PlayerMapBodyPart leftPart = null;
        private PlayerMapBodyPart rightPart = null;
        private PlayerMapBodyPart headPart = null;
        private PlayerMapBodyPart bodyPart = null;

        private String title;

        /**
         * The null field initializers are replaced by these arguments, so a part is null only when
         * the caller passes null for it.
         */
        public PlayerMap(String title,
                         PlayerMapBodyPart leftPart, PlayerMapBodyPart rightPart,
                         PlayerMapBodyPart headPart, PlayerMapBodyPart bodyPart
        ){
            super(FeedItemDisplayFragment.FeedItemType.PLAYER_MAP);

            this.title = title;
            this.leftPart = leftPart;
            this.rightPart = rightPart;
            this.headPart = headPart;
            this.bodyPart = bodyPart;
        }

        public String getTitle(){
            return title;
        }

        public PlayerMapBodyPart getLeftPart(){
            return leftPart;
        }

        public PlayerMapBodyPart getRightPart(){
            return rightPart;
        }

        public PlayerMapBodyPart getHeadPart(){
            return headPart;
        }

        public PlayerMapBodyPart getBodyPart(){
            return bodyPart;
        }

        /**
         * One body part of a PlayerMap: a value text, its colour and a scoredWith flag.
         */
        public static class PlayerMapBodyPart {

            private String bodyValue;
            private String valueColor;
            /**
             * A boxed Boolean, so it has three states: true, false and null. Using a null value
             * directly in an if condition throws NullPointerException.
             */
            private Boolean scoredWith;

            public PlayerMapBodyPart(String bodyValue, String valueColor, Boolean scoredWith) {

                this.bodyValue = bodyValue;
                this.valueColor = valueColor;
                this.scoredWith = scoredWith;
            }

            public String getBodyValue(){
                return bodyValue;
            }

            public String getValueColor(){
                return valueColor;
            }

            public Boolean getScoredWith(){
                return scoredWith;
            }
        }
    }

    /**
     * A main title plus the list of column titles, stored by reference.
     */
    public static class TableHeader extends BaseFeedItem{
        private String mainTitle;
        private ArrayList<String> columnTitles;

        public TableHeader(String mainTitle, ArrayList<String> columnTitles){
            super(FeedItemDisplayFragment.FeedItemType.TABLE_HEADER);
            this.mainTitle = mainTitle;
            this.columnTitles = columnTitles;
        }

        public ArrayList<String> getColumnTitles() {
            return columnTitles;
        }

        public String getMainTitle() {
            return mainTitle;
        }
    }

    /**
     * A title, a numeric value, and main and sub texts.
     */
    public static class Gauge extends BaseFeedItem{

        private String title;
        private Double value;
        private String valueText;
        private String subValueText;

        /**
         * The value is a boxed Double and may be null. The two texts are stored separately from
         * it.
         */
        public Gauge(String title, Double value, String valueText, String subValueText){
            super(FeedItemDisplayFragment.FeedItemType.GAUGE);
            this.title = title;
            this.value = value;
            this.valueText = valueText;
            this.subValueText = subValueText;
        }

        public String getTitle() {
            return title;
        }

        public Double getValue() {
            return value;
        }

        public String getValueText() {
            return valueText;
        }

        public String getSubValueText() {
            return subValueText;
        }
    }

    /**
     * Column labels, row labels, a height ratio and a list of series.
     */
    public static class LineGraph extends BaseFeedItem{

        private ArrayList<String> columns;
        private ArrayList<String> rows;

        /**
         * A boxed Double, so it may be null. Readers must check it before using it as a number.
         */
        private Double heightRatio;
        private ArrayList<SeriesObject> series;

        /**
         * All four arguments are stored as given, and the lists are kept by reference.
         */
        public LineGraph(ArrayList<String> columns, ArrayList<String> rows, Double heightRatio, ArrayList<SeriesObject> series){
            super(FeedItemDisplayFragment.FeedItemType.LINE_GRAPH);

            this.columns = columns;
            this.rows = rows;
            this.heightRatio = heightRatio;
            this.series = series;
        }

        public ArrayList<String> getColumns() {
            return columns;
        }

        public ArrayList<String> getRows() {
            return rows;
        }

        public Double getHeightRatio(){
            return heightRatio;
        }

        public ArrayList<SeriesObject> getSeries() {
            return series;
        }
    }

    /**
     * One series of a LineGraph: a colour, labels, a z-index, an isAbove flag and its points.
     */
    public static class SeriesObject {
        private String color;
        private String pointLabel;
        private Integer zIndex;
        private Boolean isAbove;
        private String seriesLabel;

        private ArrayList<PointObject> points;

        /**
         * zIndex and isAbove are boxed, so either may be null.
         */
        public SeriesObject (String color, String pointLabel, Integer zIndex, Boolean isAbove, String seriesLabel, ArrayList<PointObject> points){
            this.color = color;
            this.pointLabel = pointLabel;
            this.zIndex = zIndex;
            this.isAbove = isAbove;
            this.seriesLabel = seriesLabel;
            this.points = points;
        }

        public String getColor(){
            return color;
        }

        public String getSeriesLabel(){
            return seriesLabel;
        }

        /**
         * Returns the stored point list in the order the caller built it.
         */
        public ArrayList<PointObject> getPoints(){
            return points;
        }
    }

    /**
     * One point of a series, held as primitive x and y doubles that are never null.
     */
    public static class PointObject{
        private double x;
        private double y;

        public PointObject(double x, double y){
            this.x = x;
            this.y = y;
        }

        public double getX(){
            return x;
        }

        public double getY(){
            return y;
        }
    }

    /**
     * A title, a value and a list of SubValue entries.
     */
    public static class RadialMulti extends BaseFeedItem{

        private String title;
        private String value;
        /**
         * Because the field is final, it cannot point to a different list after construction. The
         * list's contents can still change through the reference that getSubValues returns.
         */
        private final ArrayList<SubValue> subValues;

        public RadialMulti(String title, String value, ArrayList<SubValue> subValues){
            super(FeedItemDisplayFragment.FeedItemType.RADIAL_MULTI);
            this.title = title;
            this.value = value;
            this.subValues = subValues;
        }

        public String getTitle() {
            return title;
        }

        public String getValue() {
            return value;
        }

        public ArrayList<SubValue> getSubValues() {
            return subValues;
        }
    }

    /**
     * One entry of a RadialMulti: a title, a label and a boxed Double value.
     */
    public static class SubValue{

        private String title;
        private String label;
        private Double value;

        public SubValue(String title, String label, Double value){
            this.title = title;
            this.label = label;
            this.value = value;
        }

        public String getTitle(){
            return title;
        }

        public String getLabel(){
            return label;
        }

        public Double getValue(){
            return value;
        }
    }

    /**
     * A title plus three Graph slots, filled in argument order.
     */
    public static class Graphs3 extends BaseFeedItem{

        private String title;
        private Graph graph1;
        private Graph graph2;
        private Graph graph3;

        public Graphs3(String title, Graph graph1, Graph graph2, Graph graph3){
            super(FeedItemDisplayFragment.FeedItemType.GRAPHS_3);

            this.title = title;
            this.graph1 = graph1;
            this.graph2 = graph2;
            this.graph3 = graph3;
        }

        public String getTitle() {
            return title;
        }

        public Graph getGraph1() {
            return graph1;
        }

        public Graph getGraph2() {
            return graph2;
        }

        public Graph getGraph3() {
            return graph3;
        }
    }

    /**
     * The fields are package-private, so other classes in com.telrozo.core.data.types can read or
     * assign them directly without the getters.
     */
    public static class Graph{
        String label;
        String valueText;
        Double value;

        /**
         * The value is a boxed Double and may be null. It is stored separately from valueText.
         */
        public Graph(String label, String valueText, Double value){
            this.label = label;
            this.valueText = valueText;
            this.value = value;
        }

        public String getLabel() {
            return label;
        }

        public String getValueText() {
            return valueText;
        }

        public Double getValue() {
            return value;
        }
    }
}
