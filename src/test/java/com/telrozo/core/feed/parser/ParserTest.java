/*
 * Checks the Parser through the app's model classes, using JSON files from stubs/server/data. Each
 * parsed list size or field is compared with the same value read straight from the document with
 * org.json. One test goes through the content provider by inserting a Match row and reading it
 * back. Others set JSON on a model object and call its getter, and two edit the document before
 * calling Parser directly. Because expected values come from the file itself, the tests keep
 * passing when the data changes, as long as the fields are present.
 */
package com.telrozo.core.feed.parser;

import android.content.ContentValues;
import android.database.Cursor;

import com.telrozo.core.AppHost;
import com.telrozo.core.data.AskTheExpert;
import com.telrozo.core.data.HeadToHeadPlayer;
import com.telrozo.core.data.HeadToHeadTeam;
import com.telrozo.core.data.Ladder;
import com.telrozo.core.data.Match;
import com.telrozo.core.data.MyTeam;
import com.telrozo.core.data.NewsItem;
import com.telrozo.core.data.PlayerProfile;
import com.telrozo.core.data.Settings;
import com.telrozo.core.data.Stats;
import com.telrozo.core.data.TVGuide;
import com.telrozo.core.data.types.AskTheExpertOld;
import com.telrozo.core.data.types.LiveMatchOld;
import com.telrozo.core.data.types.PreviewMatchOld;
import com.telrozo.core.data.types.SettingsOld;
import com.telrozo.core.data.types.StatsOld;
import com.telrozo.core.data.types.TVGuideOld;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * Each Parser method on the feed document the app gets, reached where the app reaches it.
 */
@RunWith(RobolectricTestRunner.class)
public class ParserTest {

    /**
     * The path is relative to the working directory, so the tests must run from the directory that
     * holds stubs/server.
     */
    private static String doc(String path) throws Exception {
        return new String(Files.readAllBytes(Paths.get("stubs/server/data/" + path)), StandardCharsets.UTF_8);
    }

    @Test
    public void liveAndPreviewMatchesAreReadFromTheMatchRow() throws Exception {
        String live = doc("match-live/1/1003.json");
        JSONObject json = new JSONObject(live);
        ContentValues values = new ContentValues();
        // The query below selects on id 9001; this one row carries both the live and the preview
        // document.
        values.put(Match.Db.ID, "9001");
        values.put(Match.Db.LIVE_JSON, live);
        values.put(Match.Db.PREVIEW_JSON, doc("match-preview/1/1005.json"));
        AppHost.app().getContentResolver().insert(Match.Db.CONTENT_URI, values);
        Cursor cursor = AppHost.app().getContentResolver().query(Match.Db.CONTENT_URI, null, "id=?", new String[]{"9001"}, null);
        cursor.moveToFirst();
        // parseCursorLive reads the cursor's current row, which is why moveToFirst comes first;
        // the live and preview matches are both taken from this one Match.
        Match match = Match.parseCursorLive(cursor);
        cursor.close();

        LiveMatchOld liveMatch = match.getLiveMatch();
        assertEquals(json.getJSONObject("scores").getString("homeScore"), liveMatch.getScores().getHomeScore());
        assertEquals(json.getJSONObject("scores").getString("awayScore"), liveMatch.getScores().getAwayScore());
        assertEquals(json.getJSONArray("players").length(), liveMatch.getPlayers().size());
        assertEquals(json.getJSONObject("lineupsField").getJSONArray("players").length(), liveMatch.getLineUpsField().getPlayers().size());
        // The rating table gets no size check; a positive maximum shows that ratings were read at
        // all.
        assertTrue(liveMatch.getLineUpsStatsTable().getMaximumRating() > 0);
        assertEquals(json.getJSONObject("statsTable").getJSONArray("tableData").length(), liveMatch.getStatsTable().size());

        PreviewMatchOld preview = match.getPreviewMatch();
        JSONObject previewJson = new JSONObject(doc("match-preview/1/1005.json"));
        assertEquals(previewJson.getJSONArray("players").length(), preview.getPlayers().size());
        // Preview history rows come from history.tableData, one per entry.
        assertEquals(previewJson.getJSONObject("history").getJSONArray("tableData").length(), preview.getHistory().size());
        assertTrue(preview.getPreview().size() > 0);
    }

    @Test
    public void playerProfileStatsAndHeadToHeadTablesAreReadFromTheirRows() throws Exception {
        PlayerProfile profile = new PlayerProfile();
        profile.setProfileJson(doc("player-profile/4/501.json"));
        JSONArray tabs = new JSONObject(profile.getProfileJson()).getJSONArray("tabs");
        // One parsed tab is expected for each entry of the document's tabs array.
        assertEquals(tabs.length(), profile.getPlayerProfileData().getTabs().size());

        Stats stats = new Stats();
        stats.setStatsJson(doc("stats/1/default.json"));
        JSONObject statsJson = new JSONObject(stats.getStatsJson());
        StatsOld statsOld = stats.getStatsOld();
        // "s" and "p" are keyed objects, so their key counts must equal the number of format items
        // and of players.
        assertEquals(statsJson.getJSONObject("s").length(), statsOld.getFormatItems().size());
        assertEquals(statsJson.getJSONObject("p").length(), statsOld.getPlayers().size());
        // Starting at 1 compares each format item with the one before it, so the list must be in
        // non-decreasing sortOrder; with fewer than two items the loop checks nothing.
        for (int i = 1; i < statsOld.getFormatItems().size(); i++) {
            assertTrue(statsOld.getFormatItems().get(i - 1).getSortOrder() <= statsOld.getFormatItems().get(i).getSortOrder());
        }

        HeadToHeadTeam teams = new HeadToHeadTeam();
        teams.setJson(doc("headtohead/1/10-20.json"));
        // Team and player head-to-head documents have the same shape: one stat table per entry of
        // the "i" array.
        assertEquals(new JSONObject(teams.getJson()).getJSONArray("i").length(), teams.getStatTables().size());
        HeadToHeadPlayer players = new HeadToHeadPlayer();
        players.setJson(doc("headtohead/1/501-103.json"));
        assertEquals(new JSONObject(players.getJson()).getJSONArray("i").length(), players.getStatTables().size());
    }

    @Test
    public void ladderAndTVGuideAreReadFromTheirRows() throws Exception {
        Ladder ladder = new Ladder();
        ladder.setJson(doc("ladder/3/default.json"));
        JSONObject json = new JSONObject(ladder.getJson());
        assertEquals(json.getJSONArray("tabs").length(), ladder.getLadderTabList().size());
        assertEquals(json.getJSONArray("legend").length(), ladder.getLadderLegendList().size());
        assertEquals(json.getJSONArray("sort").length(), ladder.getLadderSortList().size());
        // Ladder sections are counted against the "rows" array; tabs, legend and sort each map one
        // to one as well.
        assertEquals(json.getJSONArray("rows").length(), ladder.getLadderSectionList().size());

        TVGuide guide = new TVGuide();
        guide.setJson(doc("tvguide/3/default.json"));
        JSONObject guideJson = new JSONObject(guide.getJson());
        TVGuideOld guideOld = guide.getTVGuideOld();
        assertEquals(guideJson.getJSONArray("regions").length(), guideOld.getRegions().size());
        assertEquals(guideJson.getJSONArray("channels").length(), guideOld.getChannels().size());
        JSONObject region = guideJson.getJSONArray("tvguide").getJSONObject(0);
        // Guide matches are grouped by regionID, and only the first region of the "tvguide" array
        // is checked.
        assertEquals(region.getJSONArray("matches").length(), guideOld.getMatches().get(region.getString("regionID")).size());
    }

    @Test
    public void aLiveMatchKeepsTimelineEventsAndFieldPlayersWithoutTheirOptionalIds() throws Exception {
        JSONObject json = new JSONObject(doc("match-live/1/1003.json"));
        // Adds a timeline detail item whose single event has nothing but a time and a title.
        json.getJSONObject("scores").put("detailItems", new JSONArray().put(new JSONObject().put("type", "timeLine")
                .put("events", new JSONArray().put(new JSONObject().put("time", "12'").put("title", "Try")))));
        JSONArray fieldPlayers = json.getJSONObject("lineupsField").getJSONArray("players");
        // The added field player has no ids, only onField and a position pair; the count check
        // below shows it is kept rather than dropped.
        fieldPlayers.put(new JSONObject().put("onField", false).put("position", new JSONArray().put(0.1).put(0.2)));
        LiveMatchOld match = Parser.parseLiveMatchOld(json.toString());
        assertNotNull(match);
        assertEquals(fieldPlayers.length(), match.getLineUpsField().getPlayers().size());
    }

    @Test
    public void aGuideWithoutChannelsKeepsItsMatchesAndOneWithoutMatchesItsChannels() throws Exception {
        JSONObject json = new JSONObject(doc("tvguide/3/default.json"));
        // remove returns the array it took out, which is kept so the second parse can put it back.
        JSONArray channels = (JSONArray) json.remove("channels");
        JSONObject region = json.getJSONArray("tvguide").getJSONObject(0);
        // With "channels" gone, the first region's matches must still all be parsed.
        assertEquals(region.getJSONArray("matches").length(), Parser.parseTVGuide(json.toString()).getMatches().get(region.getString("regionID")).size());
        // put returns the object, so the chain restores the channels and drops "tvguide"; the
        // second parse then has channels but no matches.
        json.put("channels", channels).remove("tvguide");
        assertEquals(channels.length(), Parser.parseTVGuide(json.toString()).getChannels().size());
    }

    @Test
    public void settingsAndAskTheExpertAreReadFromTheirRows() throws Exception {
        Settings settings = new Settings();
        settings.setJson(doc("settings/2/default.json"));
        JSONObject json = new JSONObject(settings.getJson());
        SettingsOld settingsOld = settings.getSettingsOld();
        assertEquals(json.getJSONArray("newsProviders").length(), settingsOld.getNewsProviders().size());
        // The remote tab's index and url are what DrawerTest later finds on the drawer's remote
        // row.
        assertEquals(json.getJSONObject("remoteTab").getInt("tabIndex"), settingsOld.getRemoteNavigationItem().getTabIndex());
        assertEquals(json.getJSONObject("remoteTab").getString("url"), settingsOld.getRemoteNavigationItem().getUrl());

        AskTheExpert expert = new AskTheExpert();
        expert.setJson(doc("ask-the-expert/1/default.json"));
        JSONObject expertJson = new JSONObject(expert.getJson());
        AskTheExpertOld expertOld = expert.getAskTheExpertOld();
        assertEquals(expertJson.getJSONArray("experts").length(), expertOld.getExpertsArray().size());
        assertEquals(expertJson.getJSONArray("questionGroups").length(), expertOld.getQuestionGroups().size());
        // The current expert's name is read from currentExpert.expertName.
        assertEquals(expertJson.getJSONObject("currentExpert").getString("expertName"), expertOld.getCurrentExpertName());
    }

    @Test
    public void newsItemsAndTheTeamDocumentAreParsed() throws Exception {
        JSONObject item = new JSONObject(doc("news/1/default.json")).getJSONArray("items").getJSONObject(0);
        NewsItem news = Parser.parseNewsItemJsonObject(item);
        assertEquals(item.getString("headline"), news.getHeadline());
        assertEquals(item.getInt("providerID"), news.getProviderId());
        // The expected time parses the item's datetime as UTC, with the trailing Z as a literal,
        // so getDateTime must give the epoch milliseconds of that instant.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        assertEquals(format.parse(item.getString("datetime")).getTime(), news.getDateTime());

        String team = doc("myteam/1/20.json");
        JSONObject teamJson = new JSONObject(team);
        MyTeam myTeam = Parser.parseMyTeam(team);
        assertNotNull(myTeam);
        assertEquals(teamJson.getString("merchandiseURL"), myTeam.getMerchandiseURL());
        // Detail labels, articles and tweets are each expected one to one with their arrays;
        // articles and tweets sit under the news object.
        assertEquals(teamJson.getJSONArray("detailLabels").length(), myTeam.getDetailsLabels().size());
        assertEquals(teamJson.getJSONObject("news").getJSONArray("articles").length(), myTeam.getArticles().size());
        assertEquals(teamJson.getJSONObject("news").getJSONArray("tweets").length(), myTeam.getTweets().size());
    }
}
