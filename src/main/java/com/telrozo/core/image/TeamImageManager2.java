package com.telrozo.core.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.telrozo.core.SMApplicationCore;
import com.telrozo.core.versioned.imagemanager.SVGImageManager;

import rugby.worldcup.live.R;

import timber.log.Timber;

/**
 * Loads team flags, or the official logos when the settings ask for them, from
 * "<feed_url>images/flags/<teamId>.png" or "<feed_url>images/logos/<teamId>.png", scaled into the
 * screen's flag sizes (SVGImageManager: 0 small, 1 medium, 2 large).
 */
public class TeamImageManager2 {

    private static final int SIZE_SMALL = 0;
    private static final int SIZE_WIDGET = 1;
    private static final int SIZE_LARGE = 2;

    private static TeamImageManager2 instance;

    public static TeamImageManager2 getInstance() {
        if (instance == null) {
            instance = new TeamImageManager2();
        }
        return instance;
    }

    public void loadSmall(ImageView imageView, int teamId) {
        request(imageView.getContext(), teamId, SIZE_SMALL).into(imageView);
    }

    public void loadLarge(ImageView imageView, int teamId) {
        request(imageView.getContext(), teamId, SIZE_LARGE).into(imageView);
    }

    /**
     * Loads synchronously, so not on the main thread; null when the image cannot be had.
     */
    public Bitmap loadBitmapSmall(Context ctx, int teamId) {
        return loadBitmap(ctx, teamId, SIZE_SMALL);
    }

    /**
     * Loads synchronously, so not on the main thread; null when the image cannot be had.
     */
    public Bitmap loadBitmapWidgetSize(Context ctx, int teamId) {
        return loadBitmap(ctx, teamId, SIZE_WIDGET);
    }

    private Bitmap loadBitmap(Context ctx, int teamId, int sizeIndex) {
        try {
            return request(ctx, teamId, sizeIndex).get();
        } catch (Exception e) {
            Timber.e(e, "Can't load team image " + teamId);
            return null;
        }
    }

    private RequestCreator request(Context ctx, int teamId, int sizeIndex) {
        String folder = SMApplicationCore.isUseOfficialLogos() ? "logos" : "flags";
        String url = ctx.getString(R.string.feed_url) + "images/" + folder + "/" + teamId + ".png";
        RequestCreator request = Picasso.with(ctx).load(url);
        SVGImageManager.Size size = SVGImageManager.getSize(sizeIndex);
        if (size.getWidth() > 0 && size.getHeight() > 0) {
            request.resize(size.getWidth(), size.getHeight()).centerInside();
        }
        return request;
    }
}
