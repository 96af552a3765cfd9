package com.telrozo.core.util;

import android.content.Context;
import android.text.TextUtils;

import java.util.HashMap;

import rugby.worldcup.live.R;

/**
 * Builds image URLs on the feed server: "<feed_url>images/<name>_<size>.png".
 */
public class ImageUtils {

    private static final String SIZE_PLACEHOLDER = "!#SIZE#!";

    /**
     * An image of a feed list string: its kind (e.g. "expert-headshot") and its image name.
     */
    public static class ImageMetaData {
        private String type;
        private String name;

        public ImageMetaData(String type, String name) {
            this.type = type;
            this.name = name;
        }

        public String getType() { return type; }
        public String getName() { return name; }
    }

    /**
     * "<feed_url>images/<image>_<size>.png", e.g. images/splash_au_640x300.png; null for a null or
     * empty image.
     */
    public static String createVersionedImageUrl(Context ctx, String image, String size) {
        if (TextUtils.isEmpty(image)) {
            return null;
        }
        return ctx.getString(R.string.feed_url) + "images/" + image + "_" + size + ".png";
    }

    /**
     * The URL of the described image at the given size; null for null.
     */
    public static String createVersionedImageUrl(Context ctx, ImageMetaData imageMetaData, String size) {
        if (imageMetaData == null) {
            return null;
        }
        return createVersionedImageUrl(ctx, imageMetaData.getName(), size);
    }

    /**
     * Reads "type:name" entries separated by commas, e.g.
     * "expert-headshot:expert_1,expert-headshot-small:expert_1_small", keyed by type.
     */
    public static HashMap<String, ImageMetaData> parseImageMetaDataList(String images) {
        HashMap<String, ImageMetaData> list = new HashMap<>();
        for (String entry : images.split(",")) {
            String[] parts = entry.trim().split(":", 2);
            if (parts.length == 2) {
                list.put(parts[0], new ImageMetaData(parts[0], parts[1]));
            }
        }
        return list;
    }

    /**
     * Puts the size into the URL's "!#SIZE#!" placeholder.
     */
    public static String createUrlByTemplate(String url, String size) {
        return url.replace(SIZE_PLACEHOLDER, size);
    }
}
