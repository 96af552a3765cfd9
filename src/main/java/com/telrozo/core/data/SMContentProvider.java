package com.telrozo.core.data;

import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.text.TextUtils;

import com.tjeannin.provigen.ProviGenProvider;

/**
 * The app's content provider (authority rugby.worldcup.live): one table per data contract. Each
 * table has a unique index on its key, so inserting a stored key replaces that row.
 */
public class SMContentProvider extends ProviGenProvider {

	public SMContentProvider() {
		super(AskTheExpert.Db.class,
				Competition.Db.class,
				FeedVersion.Db.class,
				HeadToHeadPlayer.Db.class,
				HeadToHeadTeam.Db.class,
				ImageVersion.Db.class,
				Venue.Db.class,
				WidgetMatch.Db.class,
				Team.Db.class,
				Player.Db.class,
				Match.Db.class,
				Round.Db.class,
				NewsItem.Db.class,
				Stats.Db.class,
				Settings.Db.class,
				MyTeam.Db.class,
				PlayerProfile.Db.class,
				PlayerProfileLive.Db.class,
				Ladder.Db.class,
				TVGuide.Db.class);
	}

	@Override
	protected void onCreateDatabase(SQLiteDatabase db) {
		createUniqueIndex(db, AskTheExpert.Db.CONTENT_URI, AskTheExpert.Db.ID);
		createUniqueIndex(db, Competition.Db.CONTENT_URI, Competition.Db.ID);
		createUniqueIndex(db, FeedVersion.Db.CONTENT_URI, FeedVersion.Db.FEED_KEY);
		createUniqueIndex(db, HeadToHeadPlayer.Db.CONTENT_URI, HeadToHeadPlayer.Db.PLAYERS_IDS);
		createUniqueIndex(db, HeadToHeadTeam.Db.CONTENT_URI, HeadToHeadTeam.Db.TEAMS_IDS);
		createUniqueIndex(db, ImageVersion.Db.CONTENT_URI, ImageVersion.Db.IMAGE_TYPE);
		createUniqueIndex(db, Venue.Db.CONTENT_URI, Venue.Db.ID);
		createUniqueIndex(db, WidgetMatch.Db.CONTENT_URI, WidgetMatch.Db.ID);
		createUniqueIndex(db, Team.Db.CONTENT_URI, Team.Db.ID);
		createUniqueIndex(db, Player.Db.CONTENT_URI, Player.Db.ID);
		createUniqueIndex(db, Match.Db.CONTENT_URI, Match.Db.ID);
		// Round ids repeat across competitions.
		createUniqueIndex(db, Round.Db.CONTENT_URI, Round.Db.COMPETITION_ID, Round.Db.ID);
		// One story can be stored once per news type (latest, team, players, videos).
		createUniqueIndex(db, NewsItem.Db.CONTENT_URI, NewsItem.Db.ID, NewsItem.Db.TYPE);
		createUniqueIndex(db, Stats.Db.CONTENT_URI, Stats.Db.ID);
		createUniqueIndex(db, Settings.Db.CONTENT_URI, Settings.Db.ID);
		createUniqueIndex(db, MyTeam.Db.CONTENT_URI, MyTeam.Db.TEAM_ID);
		createUniqueIndex(db, PlayerProfile.Db.CONTENT_URI, PlayerProfile.Db.PLAYER_ID);
		createUniqueIndex(db, PlayerProfileLive.Db.CONTENT_URI, PlayerProfileLive.Db.PLAYER_ID, PlayerProfileLive.Db.MATCH_ID);
		createUniqueIndex(db, Ladder.Db.CONTENT_URI, Ladder.Db.ID);
		createUniqueIndex(db, TVGuide.Db.CONTENT_URI, TVGuide.Db.ID);
	}

	/**
	 * The table is the last path segment of the contract's Uri, as the provider names it.
	 */
	private static void createUniqueIndex(SQLiteDatabase db, Uri contentUri, String... columns) {
		String table = contentUri.getLastPathSegment();
		db.execSQL("CREATE UNIQUE INDEX " + table + "_key ON " + table + " (" + TextUtils.join(", ", columns) + ")");
	}
}
