/*
 * Stores the settings feed as one JSON text in the Settings table, then copies selected values
 * from its older-format view into app preferences. SettingsLoadedEvent is posted when the sync
 * finishes.
 */
package com.telrozo.core.service;

import com.getbase.android.db.provider.ProviderAction;
import com.telrozo.core.SMApplicationCore;
import com.telrozo.core.data.Settings;
import com.telrozo.core.data.types.SettingsOld;
import com.telrozo.core.event.SettingsLoadedEvent;
import com.telrozo.core.util.SettingsManager;

import de.greenrobot.event.EventBus;

import org.json.JSONObject;

public class SettingsSyncService extends BaseFeedSyncService {

    public SettingsSyncService() {
       super(SettingsSyncService.class.getName(),"settings","2");
    }

    @Override
    public boolean isBundledFeed() {
        return true;
    }

    @Override
    protected void postExecuteSync() {
        EventBus.getDefault().post(new SettingsLoadedEvent());
    }

    @Override
    protected boolean executeSync(JSONObject content) throws Exception {
        // store the entire object in the settings db
        Settings settings = new Settings();
        settings.setJson(content.toString());

        // The row is inserted before the preference updates, so it is written even if a setter
        // below fails.
        ProviderAction.insert(Settings.Db.CONTENT_URI)
                .values(settings.getContentValues())
                .perform(getContentResolver());

        // When getSettingsOld returns null, only the raw row is written and every preference below
        // keeps its previous value.
        SettingsOld settingsOld = settings.getSettingsOld();
        if (settingsOld != null) {
            // The logo choice goes to the application core class, while the other values go
            // through SettingsManager.
            SMApplicationCore.setUseOfficialLogos(getApplicationContext(), settingsOld.isUseOfficialLogos());
            SettingsManager.setSplashImage(getApplicationContext(), settingsOld.getSplashImage());
            SettingsManager.setSponsorLineupsImage(getApplicationContext(), settingsOld.getSponsorLineUpsImage());
            SettingsManager.setSponsorLineupsImageLight(getApplicationContext(), settingsOld.getSponsorLineUpsImageLight());
            SettingsManager.setSponsorWormImage(getApplicationContext(), settingsOld.getSponsorWormImage());
            SettingsManager.setRemoteTabNavigationItem(getApplicationContext(), settingsOld.getRemoteNavigationItem());
            SettingsManager.setFixtureAdsVisible(getApplicationContext(),settingsOld.isFixtureAdsVisible());
        }

        return true;
    }
}
