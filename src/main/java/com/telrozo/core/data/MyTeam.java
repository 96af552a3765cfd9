/*
 * Holds one team's feed in two forms. The team id and raw JSON are what getContentValues writes as
 * a myteam row. The merchandise link, header labels, article and tweet lists and team info items
 * stay in memory only. Each half is filled through its own setters, and nothing here parses the
 * JSON or reads a row back, so the in-memory fields stay null until something sets them.
 */
package com.telrozo.core.data;

import android.content.ContentValues;
import android.net.Uri;

import com.telrozo.core.data.types.VisualStatStyles;
import com.tjeannin.provigen.ProviGenBaseContract;
import com.tjeannin.provigen.annotation.Column;
import com.tjeannin.provigen.annotation.ContentUri;

import java.util.ArrayList;
import java.util.List;

/**
 * One team's "my team" feed. The row keeps the raw JSON keyed by team id; Parser.parseMyTeam
 * builds the parsed form (labels, articles, tweets, team info) from that JSON.
 */
public class MyTeam implements DbObject {
	public interface Db extends ProviGenBaseContract {
		@Column(Column.Type.TEXT) String TEAM_ID = "teamId";
		@Column(Column.Type.TEXT) String JSON = "json";

		@ContentUri public static final Uri CONTENT_URI = Uri.parse("content://rugby.worldcup.live/myteam");
	}

	/**
	 * Together with json, this is the only state written to the table; a null teamId is put into
	 * the values as a null key.
	 */
	private String teamId;
	private String json;

	/**
	 * getContentValues writes none of the fields below, so storing a MyTeam and reading the row
	 * back keeps only teamId and json.
	 */
	private String merchandiseURL;
	private List<DetailsLabel> detailsLabels;
	private List<NewsItem> articles;
	private List<NewsItem> tweets;
	private ArrayList<VisualStatStyles.BaseFeedItem> teamInfoItems;


	public MyTeam()
	{

	}

	@Override
	public ContentValues getContentValues() {
		ContentValues cv = new ContentValues();
		cv.put(Db.TEAM_ID, teamId);
		cv.put(Db.JSON, json);
		return cv;
	}

	public void setTeamId(String teamId) { this.teamId = teamId; }
	public void setJson(String json) { this.json = json; }

	public String getMerchandiseURL() { return merchandiseURL; }
	public void setMerchandiseURL(String merchandiseURL) { this.merchandiseURL = merchandiseURL; }

	public List<DetailsLabel> getDetailsLabels() { return detailsLabels; }
	public void setDetailsLabels(List<DetailsLabel> detailsLabels) { this.detailsLabels = detailsLabels; }

	public List<NewsItem> getArticles() { return articles; }
	public void setArticles(List<NewsItem> articles) { this.articles = articles; }

	public List<NewsItem> getTweets() { return tweets; }
	public void setTweets(List<NewsItem> tweets) { this.tweets = tweets; }

	public void setTeamInfoItems(ArrayList<VisualStatStyles.BaseFeedItem> teamInfoItems) { this.teamInfoItems = teamInfoItems; }

	/**
	 * One header detail: a value with its caption, e.g. "2" over "World Cups".
	 */
	public static class DetailsLabel {
		private String title;
		private String value;

		/**
		 * Both values are stored as given, with no check for null or empty text.
		 */
		public DetailsLabel(String title, String value) {
			this.title = title;
			this.value = value;
		}

		public String getTitle() { return title; }
		public String getValue() { return value; }
	}
}
