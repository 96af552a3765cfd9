/*
 * Builds a player photo URL from the player's id, a fixed pixel size and an optional image
 * version, and has Picasso load it straight into the given ImageView. The two public loaders
 * differ only in the size string they pass to load.
 */
package com.telrozo.core.image;

import android.text.TextUtils;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.telrozo.core.data.Player;
import com.telrozo.core.util.ImageUtils;

/**
 * Loads player photos: "<feed_url>images/players/<playerId>_<size>.png", with "?v=<imageVersion>"
 * when the player has an image version, so a new photo is not taken from a cache.
 */
public class PlayerImageManager {

    private static final String SIZE_THUMBNAIL = "100x100";
    private static final String SIZE_THUMBNAIL_LARGE = "200x200";

    /**
     * Created on the first getInstance call and reused by every later caller.
     */
    private static PlayerImageManager instance;

    public static PlayerImageManager getInstance() {
        if (instance == null) {
            instance = new PlayerImageManager();
        }
        return instance;
    }

    public void loadThumbnail(ImageView imageView, Player player) {
        load(imageView, player, SIZE_THUMBNAIL);
    }

    public void loadThumbnailLarge(ImageView imageView, Player player) {
        load(imageView, player, SIZE_THUMBNAIL_LARGE);
    }

    private void load(ImageView imageView, Player player, String size) {
        String url = ImageUtils.createVersionedImageUrl(imageView.getContext(), "players/" + player.getId(), size);
        // A null or empty image version adds no query. With version "4" the URL ends in "?v=4";
        // without one the plain URL is loaded.
        if (!TextUtils.isEmpty(player.getImageVersion())) {
            url += "?v=" + player.getImageVersion();
        }
        Picasso.with(imageView.getContext()).load(url).into(imageView);
    }
}
