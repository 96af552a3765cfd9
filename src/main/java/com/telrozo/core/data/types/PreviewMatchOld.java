/*
 * Holds one match preview: the weather, the line-up field, players in a SparseArray, and four
 * lists of feed items for history, preview, head to head and KPIs. The constructor keeps each
 * reference as given, and the getters return those same objects. A caller that changes a returned
 * list or array therefore changes this preview's state too. Weather is stored but has no getter in
 * this class.
 */
package com.telrozo.core.data.types;

import android.util.SparseArray;

import java.util.ArrayList;

/**
 * One match-preview feed document as built by Parser.parsePreviewMatchOld. The line-ups and players
 * have the same shape as in LiveMatchOld.
 */
public class PreviewMatchOld {

    private LiveMatchOld.LiveMatchWeather weather;
    private LiveMatchOld.LiveMatchLineUpsField lineUpsField;
    /**
     * SparseArray maps primitive int keys to players without boxing, and get returns null for a
     * key that is not present.
     */
    private SparseArray<LiveMatchOld.LiveMatchTeamPlayer> players;
    private ArrayList<VisualStatStyles.BaseFeedItem> history;
    private ArrayList<VisualStatStyles.BaseFeedItem> preview;
    private ArrayList<VisualStatStyles.BaseFeedItem> headToHead;
    private ArrayList<VisualStatStyles.BaseFeedItem> kpis;

    public PreviewMatchOld(LiveMatchOld.LiveMatchWeather weather, LiveMatchOld.LiveMatchLineUpsField lineUpsField,
            SparseArray<LiveMatchOld.LiveMatchTeamPlayer> players, ArrayList<VisualStatStyles.BaseFeedItem> history,
            ArrayList<VisualStatStyles.BaseFeedItem> preview, ArrayList<VisualStatStyles.BaseFeedItem> headToHead,
            ArrayList<VisualStatStyles.BaseFeedItem> kpis) {
        this.weather = weather;
        this.lineUpsField = lineUpsField;
        this.players = players;
        this.history = history;
        this.preview = preview;
        this.headToHead = headToHead;
        this.kpis = kpis;
    }

    public LiveMatchOld.LiveMatchLineUpsField getLineUpsField() {
        return lineUpsField;
    }

    public SparseArray<LiveMatchOld.LiveMatchTeamPlayer> getPlayers() {
        return players;
    }

    public ArrayList<VisualStatStyles.BaseFeedItem> getHistory() {
        return history;
    }

    public ArrayList<VisualStatStyles.BaseFeedItem> getPreview() {
        return preview;
    }

    public ArrayList<VisualStatStyles.BaseFeedItem> getHeadToHead() {
        return headToHead;
    }

    public ArrayList<VisualStatStyles.BaseFeedItem> getKpis() {
        return kpis;
    }
}
