/*
 * Renders one match into a scores widget on a background worker. The intent gives a widget id and,
 * under "widget_action", the action the provider received. The stored per-widget index is read and
 * moved by one for next or previous. loadData clamps it against matches with both team ids set,
 * ordered by timeString, and saves the index it showed. setupViews builds names, scores, flags,
 * time and status with the buttons rebound, then pushes it all in one update.
 */
package com.telrozo.core.widget;

import android.annotation.TargetApi;
import android.app.IntentService;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.widget.RemoteViews;

import com.getbase.android.db.cursors.FluentCursor;
import com.getbase.android.db.provider.ProviderAction;
import com.telrozo.core.SMApplicationCore;
import com.telrozo.core.data.WidgetMatch;
import com.telrozo.core.image.TeamImageManager2;
import com.telrozo.core.ui.SplashActivity;
import com.telrozo.core.util.DateUtils;
import com.telrozo.core.util.SettingsManager;
import com.telrozo.core.util.UIUtils;

import java.text.DateFormat;
import java.util.Date;

import rugby.worldcup.live.R;

import timber.log.Timber;

public class ScoresWidgetService extends IntentService
{

	public ScoresWidgetService()
	{
		super(ScoresWidgetService.class.getName());
	}

	@Override
	protected void onHandleIntent(Intent intent)
	{
		int widgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1);
		String action = intent.getStringExtra("widget_action");

		Timber.d("@@@ Start ScoresWidgetService action = " + action + " widgetId = " + widgetId);

		int index = SettingsManager.getWidgetItemIndex(this, widgetId);

		if (AppWidgetManager.ACTION_APPWIDGET_UPDATE.equals(action) || "rugby.worldcup.live.WIDGET_SCORES_LOADED".equals(action))
		{
			// Update and loaded with an id at most 0 render every instance, each from its own
			// stored index.
			if (widgetId <= 0)
				loadDataForAll();
			else
				loadData(index, widgetId);
		}
		else if ("rugby.worldcup.live.WIDGET_SCORES_UPDATE".equals(action))
		{
			loadData(index, widgetId);
		}
		else if ("rugby.worldcup.live.WIDGET_SCORES_NEXT".equals(action))
		{
			// Unbounded here because loadData clamps: NEXT past the last match stays on it, and
			// PREV before the first stays on the first.
			index++;
			loadData(index, widgetId);

		}
		else if ("rugby.worldcup.live.WIDGET_SCORES_PREV".equals(action))
		{
			index--;
			loadData(index, widgetId);
		}
	}

	/**
	 * Load data for all widgets
	 */
	private void loadDataForAll()
	{
		AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(this);
		ComponentName scoresWidget = new ComponentName(this, ScoresWidgetProvider.class);
		int[] appWidgetIds = appWidgetManager.getAppWidgetIds(scoresWidget);
		for (int id : appWidgetIds)
		{
			int index = SettingsManager.getWidgetItemIndex(this, id);
			loadData(index, id);
		}
	}

	private void loadData(int index, int appWidgetId)
	{

		// Excludes matches where either team id is -1; orderBy sorts ascending, so index 0 has the
		// earliest timeString.
		FluentCursor cursor = ProviderAction
			.query(WidgetMatch.Db.CONTENT_URI).orderBy("timeString")
			.where("awayTeamID!=-1 AND homeTeamId!=-1").perform(getContentResolver());

		try
		{
			int count = cursor.getCount();

			// Clamps into [0, count-1]. With 4 matches, index 9 gives 3. With none it gives -1
			// then 0, and the count check below skips rendering and saving.
			if (index > count - 1)
				index = count - 1;

			if (index < 0)
				index = 0;

			// Walks to row index and leaves the cursor there; i then equals the clamped index and
			// is what gets saved.
			int i = 0;
			while (cursor.moveToNext())
			{

				if (index == i)
				{
					break;
				}
				i++;
			}

			if (cursor.getCount() > 0)
			{
				final WidgetMatch match = WidgetMatch.parseCursor(cursor);
				setupViews(appWidgetId, match);
				SettingsManager.setWidgetItemIndex(this, appWidgetId, i);
			}
		}
		catch (Exception e)
		{
			// Also catches failures thrown out of setupViews; the index is saved only when
			// setupViews returns.
			Timber.e(e, "Can't load scores widget data");
		}
		finally
		{
			cursor.close();
		}
	}

	/**
	 * setViewPadding needs JELLY_BEAN; its use below sits behind a runtime SDK check.
	 */
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	private void setupViews(int appWidgetId, WidgetMatch match)
	{
		RemoteViews views = new RemoteViews(this.getPackageName(), R.layout.widget_scores);
		// These views replace the provider's whole layout, so they bind the buttons again.
		ScoresWidgetProvider provider = new ScoresWidgetProvider();
		views.setOnClickPendingIntent(R.id.btn_widget_update, PendingIntent.getBroadcast(this, appWidgetId, provider.getIntent(this, appWidgetId, "rugby.worldcup.live.WIDGET_SCORES_UPDATE"), PendingIntent.FLAG_UPDATE_CURRENT));
		views.setOnClickPendingIntent(R.id.btn_widget_next, PendingIntent.getBroadcast(this, appWidgetId, provider.getIntent(this, appWidgetId, "rugby.worldcup.live.WIDGET_SCORES_NEXT"), PendingIntent.FLAG_UPDATE_CURRENT));
		views.setOnClickPendingIntent(R.id.btn_widget_prev, PendingIntent.getBroadcast(this, appWidgetId, provider.getIntent(this, appWidgetId, "rugby.worldcup.live.WIDGET_SCORES_PREV"), PendingIntent.FLAG_UPDATE_CURRENT));
		views.setOnClickPendingIntent(R.id.fixture_item_top, PendingIntent.getActivity(this, 0, new Intent(this, SplashActivity.class), 0));

		views.setTextViewText(R.id.homeName, match.getHomeTeamName());
		views.setTextViewText(R.id.awayName, match.getAwayTeamName());
		// Scores are coloured only when both are present. At 24 to 17, the home score gets the win
		// colour and the away score the normal one; a draw leaves both normal. A non-numeric score
		// makes parseInt throw out to loadData's catch, and this widget is not updated.
		if (!TextUtils.isEmpty(match.getHomeScore()) && !TextUtils.isEmpty(match.getAwayScore()))
		{
			int homeScore = Integer.parseInt(match.getHomeScore());
			int awayScore = Integer.parseInt(match.getAwayScore());

			views.setTextColor(R.id.homeScore, this.getResources().getColor(homeScore > awayScore ? R.color.match_list_score_win_text : R.color.match_list_score_text));
			views.setTextColor(R.id.awayScore, this.getResources().getColor(awayScore > homeScore ? R.color.match_list_score_win_text : R.color.match_list_score_text));
		}
		views.setTextViewText(R.id.homeScore, match.getHomeScore());
		views.setTextViewText(R.id.awayScore, match.getAwayScore());
		try
		{
			// A failure on either flag is logged and skips the padding, but the rest of the layout
			// is still pushed.
			views.setImageViewBitmap(R.id.homeFlag, TeamImageManager2.getInstance().loadBitmapWidgetSize(getApplicationContext(), match.getHomeTeamId()));
			views.setImageViewBitmap(R.id.awayFlag, TeamImageManager2.getInstance().loadBitmapWidgetSize(getApplicationContext(), match.getAwayTeamId()));

			// official logos get extra padding around the flag images
			if (SMApplicationCore.isUseOfficialLogos() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
			{
				// The home flag gets 8 dp left and 6 dp right, and the away flag the mirror image,
				// converted to pixels for the screen density.
				int padding8 = UIUtils.getPixelsForDip(getApplicationContext(), 8.0f);
				int padding6 = UIUtils.getPixelsForDip(getApplicationContext(), 6.0f);
				views.setViewPadding(R.id.homeFlag, padding8, 0, padding6, 0);
				views.setViewPadding(R.id.awayFlag, padding6, 0, padding8, 0);
			}
		}
		catch (Exception e)
		{
			Timber.e(e, "Can't get image from ImageManager");
		}

		if (!TextUtils.isEmpty(match.getStartTime()))
		{
			// Shown as a short, locale-dependent time, then a comma and the venue name, such as
			// "3:00 PM, " followed by the venue.
			Date date = DateUtils.parseStringToDate(match.getStartTime());
			String timeString = DateFormat.getTimeInstance(DateFormat.SHORT).format(date);
			views.setTextViewText(R.id.timeVenue, timeString + ", " + match.getVenueName());
		}
		else
		{
			views.setTextViewText(R.id.timeVenue, "");
		}

		// Only a quarter string longer than 3 characters is shown, with the 'on' background and
		// white text; anything shorter or empty leaves blank text on the 'off' background.
		if (!TextUtils.isEmpty(match.getQuarterString()) && match.getQuarterString().length() > 3)
		{
			views.setTextViewText(R.id.matchStatus, match.getQuarterString());
			views.setInt(R.id.matchStatus, "setBackgroundResource", R.drawable.widget_status_on);
			views.setTextColor(R.id.matchStatus, this.getResources().getColor(android.R.color.white));
		}
		else
		{
			views.setTextViewText(R.id.matchStatus, "");
			views.setInt(R.id.matchStatus, "setBackgroundResource", R.drawable.widget_status_off);
			views.setTextColor(R.id.matchStatus, this.getResources().getColor(R.color.fixture_time_indicator_text));
		}

		// State "s" or "c" replaces only the status text, with the preview or full-time string;
		// the background and colour chosen above stay. A null state throws out to loadData's
		// catch.
		if (match.getState().equals("s"))
		{
			views.setTextViewText(R.id.matchStatus, this.getString(R.string.match_preview));
		}
		else if (match.getState().equals("c"))
		{
			views.setTextViewText(R.id.matchStatus, this.getString(R.string.match_fulltime));
		}

		// Every field goes out in one updateAppWidget call, replacing the provider's button-only
		// layout.
		AppWidgetManager widgetManager = AppWidgetManager.getInstance(this);
		widgetManager.updateAppWidget(appWidgetId, views);
	}
}
