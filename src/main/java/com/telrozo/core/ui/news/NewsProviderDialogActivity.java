/*
 * Shows a dialog-style screen listing news providers so the user can choose which ones to filter
 * out. The settings loader (id 15) delivers a Settings record, and when its JSON is present, a row
 * is built for each provider that can be removed. Tapping a row's icon flips its selected state
 * and adds or removes that provider id in the filtered list, which SettingsManager reads and saves
 * on every click. Closing the screen posts NewsDataFilterChanged so news lists can react.
 */
package com.telrozo.core.ui.news;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flurry.android.FlurryAgent;
import com.getbase.android.db.loaders.CursorLoaderBuilder;
import com.telrozo.core.data.Settings;
import com.telrozo.core.data.types.SettingsNewsProvider;
import com.telrozo.core.data.types.SettingsOld;
import com.telrozo.core.event.NewsDataFilterChanged;
import com.telrozo.core.util.SettingsManager;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

import rugby.worldcup.live.R;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class NewsProviderDialogActivity extends FragmentActivity
{


	//
	// ACTIVITY
	//

	@Override
	protected void onStart() {
		super.onStart();
		FlurryAgent.onStartSession(this, getResources().getString(R.string.flurry_key));
		FlurryAgent.setLogEnabled(true);
	}

	@Override
	public void onStop() {
		super.onStop();
		FlurryAgent.onEndSession(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);


		// Window features must be requested before setContentView; requesting one after the
		// content is set throws.
		this.requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);

		setContentView(R.layout.sm_news_provider_dialog_layout);


		getSupportLoaderManager().initLoader(15, null, new SettingsCursorLoaderCallback());


	}

	public class OnClickSettingsNewsProvider implements View.OnClickListener
	{
		@Override
		public void onClick(View view) {
			ArrayList<Integer> filtered = SettingsManager.getFilteredNewsProviders(getApplicationContext());
			// The tag holds the provider id set in createNewsMenu, and the listener sits on the
			// icon itself, so findViewById(R.id.icon) below returns that same view.
			int id = (Integer)view.getTag();
			if (filtered.contains(id)) {
				// remove from filtered
				ImageView imageView = (ImageView)view.findViewById(R.id.icon);
				imageView.setSelected(false);

				// Removing by position found with indexOf avoids remove(int) treating the id as an
				// index; for example, id 7 in [3, 7] is at index 1.
				int location = filtered.indexOf(id);
				filtered.remove(location);
			}
			else {
				// add to filtered
				ImageView imageView = (ImageView)view.findViewById(R.id.icon);
				imageView.setSelected(true);

				filtered.add(id);
			}
			// The whole list is written back, so the next click reads the updated state.
			SettingsManager.setFilteredNewsProviders(getApplicationContext(), filtered);
		}

	}


	private void createNewsMenu(SettingsOld settings) {
		LinearLayout settingsMenu = (LinearLayout)this.findViewById(R.id.settings_menu_news_provider);
		// Settings delivered again rebuild the rows rather than add to them.
		settingsMenu.removeAllViews();
		ArrayList<SettingsNewsProvider> providers = settings.getNewsProviders();
		ArrayList<Integer> filtered = SettingsManager.getFilteredNewsProviders(getApplicationContext());

		for (final SettingsNewsProvider provider : providers) {
			// Providers that cannot be removed get no row, so they can never be filtered from
			// here.
			if (provider.isCanBeRemoved() == false) {
				continue;
			}

			View rowView = this.getLayoutInflater().inflate(R.layout.sm_settings_menu_news_provider_item, null);
			ImageView image = (ImageView)rowView.findViewById(R.id.icon);
			((TextView)rowView.findViewById(R.id.text)).setText(provider.getName());
			// A selected icon means the provider is currently filtered out.
			if (filtered.contains(provider.getId())) {
				image.setSelected(true);
			}
			image.setTag(provider.getId());
			image.setOnClickListener(new OnClickSettingsNewsProvider());

			ImageView iconMine = (ImageView)(rowView.findViewById(R.id.icon));
			iconMine.setTag(provider.getId());

			settingsMenu.addView(rowView);
		}
	}


	class SettingsCursorLoaderCallback implements LoaderManager.LoaderCallbacks<Settings> {

		@Override
		public Loader<Settings> onCreateLoader(int id, Bundle args) {
			return CursorLoaderBuilder
					.forUri(Settings.Db.CONTENT_URI)
					.transform(Settings.WRAP_CURSOR)
					.build(NewsProviderDialogActivity.this);
		}

		@Override
		public void onLoadFinished(Loader<Settings> loader, Settings data) {
			// TextUtils.isEmpty also treats null JSON as empty, which leaves the menu unbuilt.
			if (!TextUtils.isEmpty(data.getJson())) {
				SettingsOld settings = data.getSettingsOld();

				createNewsMenu(settings);
			}
		}


		@Override
		public void onLoaderReset(Loader<Settings> loader) {

		}
	}

	@Override
	protected void attachBaseContext(Context newBase) {
		// Wrapping the base context lets Calligraphy apply its configured fonts to the views this
		// activity inflates.
		super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
	}


	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The event is posted on every destroy, even if no provider was toggled.
		EventBus.getDefault().post(new NewsDataFilterChanged());
	}

}
