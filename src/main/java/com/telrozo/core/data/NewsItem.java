/*
 * Maps a news entry between three forms: ContentValues for the news table, a Cursor row read back
 * through parseCursor or the two Function wrappers, and a Parcel for passing between components.
 * The three booleans are stored as the integers 1 or 0 in both the table and the parcel, and only
 * an exact 1 reads back as true. The table write and the parcel both carry the article text, but
 * parseCursor does not. An item read through TRANSFORM_CURSOR therefore reports isArticleLoaded
 * false until WRAP_CURSOR_FULL or setArticle fills the article.
 */
package com.telrozo.core.data;

import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.common.base.Function;
import com.tjeannin.provigen.ProviGenBaseContract;
import com.tjeannin.provigen.annotation.Column;
import com.tjeannin.provigen.annotation.ContentUri;

/**
 * One news row. Parser.parseNewsItemJsonObject fills it from a feed item; the news services set
 * type (0 latest, 1 team, 2 players, 3 videos) and teamId. The article text is read only by the
 * full parse (WRAP_CURSOR_FULL), so list rows stay small.
 */
public class NewsItem implements Parcelable, DbObject {
	/**
	 * parseCursor and getContentValues both look columns up by these names, so renaming a constant
	 * changes the table schema and what both methods read and write.
	 */
	public interface Db extends ProviGenBaseContract {
		@Column(Column.Type.TEXT) String ID = "id";
		@Column(Column.Type.INTEGER) String TYPE = "type";
		/**
		 * Declared INTEGER while the field is a String; parseCursor reads it back with getString
		 * and getContentValues puts it as text.
		 */
		@Column(Column.Type.INTEGER) String TEAM_ID = "teamId";
		@Column(Column.Type.TEXT) String DISPLAY_TYPE = "displayType";
		@Column(Column.Type.TEXT) String VIEW_TYPE = "viewType";
		@Column(Column.Type.TEXT) String HEADLINE = "headline";
		@Column(Column.Type.TEXT) String SUB_HEADLINE = "subHeadline";
		@Column(Column.Type.TEXT) String ABSTRACT_TEXT = "abstractText";
		@Column(Column.Type.TEXT) String NAV_TITLE = "navTitle";
		/**
		 * Holds whatever long setDateTime was given; nothing here converts or checks its unit.
		 */
		@Column(Column.Type.INTEGER) String DATE_TIME = "dateTime";
		@Column(Column.Type.INTEGER) String PROVIDER_ID = "providerId";
		@Column(Column.Type.INTEGER) String LEAD_ARTICLE = "leadArticle";
		@Column(Column.Type.TEXT) String IMAGE_URL = "imageUrl";
		@Column(Column.Type.TEXT) String NEWS_SOURCE_IMAGE = "newsSourceImage";
		@Column(Column.Type.TEXT) String IMAGE_PLACEHOLDER = "imagePlaceholder";
		@Column(Column.Type.TEXT) String SHARING_TEXT = "sharingText";
		@Column(Column.Type.TEXT) String SHARING_URL = "sharingUrl";
		@Column(Column.Type.TEXT) String SHARING_RETWEET_ID = "sharingRetweetId";
		@Column(Column.Type.TEXT) String TEAMS = "teams";
		@Column(Column.Type.TEXT) String LINK = "link";
		/**
		 * The one column that parseCursor skips; only WRAP_CURSOR_FULL reads it.
		 */
		@Column(Column.Type.TEXT) String ARTICLE = "article";
		@Column(Column.Type.INTEGER) String NATIVE_SCROLL_SPEED = "nativeScrollSpeed";
		@Column(Column.Type.INTEGER) String YOU_TUBE = "youTube";
		@Column(Column.Type.TEXT) String MEDIA_URL = "mediaUrl";
		@Column(Column.Type.TEXT) String MEDIA_TYPE = "mediaType";
		@Column(Column.Type.TEXT) String ADV_TAG = "advTag";

		@ContentUri public static final Uri CONTENT_URI = Uri.parse("content://rugby.worldcup.live/news");
	}

	private String id;
	private int type;
	private String teamId;
	private String displayType;
	private String viewType;
	private String headline;
	private String subHeadline;
	private String abstractText;
	private String navTitle;
	private long dateTime;
	private int providerId;
	private boolean leadArticle;
	private String imageUrl;
	private String newsSourceImage;
	private String imagePlaceholder;
	private String sharingText;
	private String sharingUrl;
	private String sharingRetweetId;
	private String teams;
	private String link;
	private String article;
	private boolean nativeScrollSpeed;
	private boolean youTube;
	private String mediaUrl;
	private String mediaType;
	private String advTag;

	public NewsItem()
	{

	}

	/**
	 * Puts every column, the article included. An item read by parseCursor carries a null article,
	 * so writing it back this way would store that null in place of the stored text.
	 */
	@Override
	public ContentValues getContentValues() {
		ContentValues cv = new ContentValues();
		cv.put(Db.ID, id);
		cv.put(Db.TYPE, type);
		cv.put(Db.TEAM_ID, teamId);
		cv.put(Db.DISPLAY_TYPE, displayType);
		cv.put(Db.VIEW_TYPE, viewType);
		cv.put(Db.HEADLINE, headline);
		cv.put(Db.SUB_HEADLINE, subHeadline);
		cv.put(Db.ABSTRACT_TEXT, abstractText);
		cv.put(Db.NAV_TITLE, navTitle);
		cv.put(Db.DATE_TIME, dateTime);
		cv.put(Db.PROVIDER_ID, providerId);
		// Stored as 1 or 0; parseCursor turns only 1 back into true.
		cv.put(Db.LEAD_ARTICLE, leadArticle ? 1 : 0);
		cv.put(Db.IMAGE_URL, imageUrl);
		cv.put(Db.NEWS_SOURCE_IMAGE, newsSourceImage);
		cv.put(Db.IMAGE_PLACEHOLDER, imagePlaceholder);
		cv.put(Db.SHARING_TEXT, sharingText);
		cv.put(Db.SHARING_URL, sharingUrl);
		cv.put(Db.SHARING_RETWEET_ID, sharingRetweetId);
		cv.put(Db.TEAMS, teams);
		cv.put(Db.LINK, link);
		cv.put(Db.ARTICLE, article);
		cv.put(Db.NATIVE_SCROLL_SPEED, nativeScrollSpeed ? 1 : 0);
		cv.put(Db.YOU_TUBE, youTube ? 1 : 0);
		cv.put(Db.MEDIA_URL, mediaUrl);
		cv.put(Db.MEDIA_TYPE, mediaType);
		cv.put(Db.ADV_TAG, advTag);
		return cv;
	}

	/**
	 * Reads the current row without the article text.
	 */
	public static NewsItem parseCursor(Cursor cursor)
	{
		// Each column is looked up by name, so the cursor's projection must include every column
		// except the article.
		NewsItem n = new NewsItem();
		n.id = cursor.getString(cursor.getColumnIndex(Db.ID));
		n.type = cursor.getInt(cursor.getColumnIndex(Db.TYPE));
		n.teamId = cursor.getString(cursor.getColumnIndex(Db.TEAM_ID));
		n.displayType = cursor.getString(cursor.getColumnIndex(Db.DISPLAY_TYPE));
		n.viewType = cursor.getString(cursor.getColumnIndex(Db.VIEW_TYPE));
		n.headline = cursor.getString(cursor.getColumnIndex(Db.HEADLINE));
		n.subHeadline = cursor.getString(cursor.getColumnIndex(Db.SUB_HEADLINE));
		n.abstractText = cursor.getString(cursor.getColumnIndex(Db.ABSTRACT_TEXT));
		n.navTitle = cursor.getString(cursor.getColumnIndex(Db.NAV_TITLE));
		n.dateTime = cursor.getLong(cursor.getColumnIndex(Db.DATE_TIME));
		n.providerId = cursor.getInt(cursor.getColumnIndex(Db.PROVIDER_ID));
		// Compared with exactly 1, so any other stored number, 0 or 2 alike, reads as false.
		n.leadArticle = cursor.getInt(cursor.getColumnIndex(Db.LEAD_ARTICLE)) == 1;
		n.imageUrl = cursor.getString(cursor.getColumnIndex(Db.IMAGE_URL));
		n.newsSourceImage = cursor.getString(cursor.getColumnIndex(Db.NEWS_SOURCE_IMAGE));
		n.imagePlaceholder = cursor.getString(cursor.getColumnIndex(Db.IMAGE_PLACEHOLDER));
		n.sharingText = cursor.getString(cursor.getColumnIndex(Db.SHARING_TEXT));
		n.sharingUrl = cursor.getString(cursor.getColumnIndex(Db.SHARING_URL));
		n.sharingRetweetId = cursor.getString(cursor.getColumnIndex(Db.SHARING_RETWEET_ID));
		n.teams = cursor.getString(cursor.getColumnIndex(Db.TEAMS));
		n.link = cursor.getString(cursor.getColumnIndex(Db.LINK));
		n.nativeScrollSpeed = cursor.getInt(cursor.getColumnIndex(Db.NATIVE_SCROLL_SPEED)) == 1;
		n.youTube = cursor.getInt(cursor.getColumnIndex(Db.YOU_TUBE)) == 1;
		n.mediaUrl = cursor.getString(cursor.getColumnIndex(Db.MEDIA_URL));
		n.mediaType = cursor.getString(cursor.getColumnIndex(Db.MEDIA_TYPE));
		n.advTag = cursor.getString(cursor.getColumnIndex(Db.ADV_TAG));
		return n;
	}

	/**
	 * Per row, without the article; the cursor is not moved.
	 */
	public static final Function<Cursor, NewsItem> TRANSFORM_CURSOR = new Function<Cursor, NewsItem>() {
		@Override
		public NewsItem apply(Cursor cursor) {
			// Reads whatever row the cursor is on, so the caller must move the cursor onto a row
			// first.
			return NewsItem.parseCursor(cursor);
		}
	};

	/**
	 * The first row with its article text. An empty cursor yields an empty item, never null.
	 */
	public static final Function<Cursor, NewsItem> WRAP_CURSOR_FULL = new Function<Cursor, NewsItem>() {
		@Override
		public NewsItem apply(Cursor c) {
			// moveToFirst is false on an empty cursor; the fallback item has null strings and zero
			// numbers, so isArticleLoaded on it is false.
			if (!c.moveToFirst()) {
				return new NewsItem();
			}
			NewsItem n = parseCursor(c);
			// Read only here, after parseCursor, so the query behind this wrapper must also select
			// the article column.
			n.article = c.getString(c.getColumnIndex(Db.ARTICLE));
			return n;
		}
	};

	/**
	 * A null article and an empty one both count as not loaded, so an article stored as "" looks
	 * the same as one never read.
	 */
	public boolean isArticleLoaded() {
		return !TextUtils.isEmpty(article);
	}

	public String getId() { return id; }
	public void setId(String id) { this.id = id; }
	public void setType(int type) { this.type = type; }
	public void setTeamId(String teamId) { this.teamId = teamId; }
	public String getDisplayType() { return displayType; }
	public void setDisplayType(String displayType) { this.displayType = displayType; }
	public String getViewType() { return viewType; }
	public void setViewType(String viewType) { this.viewType = viewType; }
	public String getHeadline() { return headline; }
	public void setHeadline(String headline) { this.headline = headline; }
	public String getSubHeadline() { return subHeadline; }
	public void setSubHeadline(String subHeadline) { this.subHeadline = subHeadline; }
	public String getAbstractText() { return abstractText; }
	public void setAbstractText(String abstractText) { this.abstractText = abstractText; }
	public void setNavTitle(String navTitle) { this.navTitle = navTitle; }
	public long getDateTime() { return dateTime; }
	public void setDateTime(long dateTime) { this.dateTime = dateTime; }
	public int getProviderId() { return providerId; }
	public void setProviderId(int providerId) { this.providerId = providerId; }
	public void setLeadArticle(boolean leadArticle) { this.leadArticle = leadArticle; }
	public String getImageUrl() { return imageUrl; }
	public void setImageUrl(String imageUrl) { this.imageUrl = imageUrl; }
	public String getNewsSourceImage() { return newsSourceImage; }
	public void setNewsSourceImage(String newsSourceImage) { this.newsSourceImage = newsSourceImage; }
	public String getImagePlaceholder() { return imagePlaceholder; }
	public void setImagePlaceholder(String imagePlaceholder) { this.imagePlaceholder = imagePlaceholder; }
	public void setSharingText(String sharingText) { this.sharingText = sharingText; }
	public void setSharingUrl(String sharingUrl) { this.sharingUrl = sharingUrl; }
	public void setSharingRetweetId(String sharingRetweetId) { this.sharingRetweetId = sharingRetweetId; }
	public String getTeams() { return teams; }
	public void setTeams(String teams) { this.teams = teams; }
	public String getLink() { return link; }
	public void setLink(String link) { this.link = link; }
	public String getArticle() { return article; }
	public void setArticle(String article) { this.article = article; }
	public void setNativeScrollSpeed(boolean nativeScrollSpeed) { this.nativeScrollSpeed = nativeScrollSpeed; }
	public void setYouTube(boolean youTube) { this.youTube = youTube; }
	public String getMediaUrl() { return mediaUrl; }
	public void setMediaUrl(String mediaUrl) { this.mediaUrl = mediaUrl; }
	public String getMediaType() { return mediaType; }
	public void setMediaType(String mediaType) { this.mediaType = mediaType; }
	public String getAdvTag() { return advTag; }


	// Parcelable
	@Override
	public int describeContents() {
		// Nothing written to the parcel needs special handling, so no content flags are set.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The write order must match the read order in the parcel constructor.
		dest.writeString(id);
		dest.writeInt(type);
		dest.writeString(teamId);
		dest.writeString(displayType);
		dest.writeString(viewType);
		dest.writeString(headline);
		dest.writeString(subHeadline);
		dest.writeString(abstractText);
		dest.writeString(navTitle);
		dest.writeLong(dateTime);
		dest.writeInt(providerId);
		// Parcel gets the same 1 or 0 encoding as the table; the constructor reads only 1 as true.
		dest.writeInt(leadArticle ? 1 : 0);
		dest.writeString(imageUrl);
		dest.writeString(newsSourceImage);
		dest.writeString(imagePlaceholder);
		dest.writeString(sharingText);
		dest.writeString(sharingUrl);
		dest.writeString(sharingRetweetId);
		dest.writeString(teams);
		dest.writeString(link);
		// Unlike parseCursor, the parcel carries the article, so a fully loaded item keeps its
		// text across a parcel round trip.
		dest.writeString(article);
		dest.writeInt(nativeScrollSpeed ? 1 : 0);
		dest.writeInt(youTube ? 1 : 0);
		dest.writeString(mediaUrl);
		dest.writeString(mediaType);
		dest.writeString(advTag);
	}

	/**
	 * Android looks this field up by name to rebuild items from a parcel. createFromParcel hands
	 * off to the private constructor, and newArray only allocates an array of nulls of the
	 * requested size.
	 */
	public static final Creator<NewsItem> CREATOR = new Creator<NewsItem>() {

		@Override
		public NewsItem createFromParcel(Parcel parcel) {
			return new NewsItem(parcel);
		}

		@Override
		public NewsItem[] newArray(int i) {
			return new NewsItem[i];
		}
	};

	/**
	 * Reads the fields in exactly the order writeToParcel wrote them. A field added to only one
	 * side would shift every later read onto the wrong value, for example reading a string where
	 * an int was written.
	 */
	private NewsItem(Parcel parcel) {
		id = parcel.readString();
		type = parcel.readInt();
		teamId = parcel.readString();
		displayType = parcel.readString();
		viewType = parcel.readString();
		headline = parcel.readString();
		subHeadline = parcel.readString();
		abstractText = parcel.readString();
		navTitle = parcel.readString();
		dateTime = parcel.readLong();
		providerId = parcel.readInt();
		leadArticle = parcel.readInt() == 1;
		imageUrl = parcel.readString();
		newsSourceImage = parcel.readString();
		imagePlaceholder = parcel.readString();
		sharingText = parcel.readString();
		sharingUrl = parcel.readString();
		sharingRetweetId = parcel.readString();
		teams = parcel.readString();
		link = parcel.readString();
		article = parcel.readString();
		nativeScrollSpeed = parcel.readInt() == 1;
		youTube = parcel.readInt() == 1;
		mediaUrl = parcel.readString();
		mediaType = parcel.readString();
		advTag = parcel.readString();
	}
}
