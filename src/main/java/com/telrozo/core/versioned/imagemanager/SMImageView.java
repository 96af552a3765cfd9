package com.telrozo.core.versioned.imagemanager;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView that remembers the id (URL) of the image it shows, so a tap can open that image.
 */
public class SMImageView extends ImageView {

    private String imageId;

    public SMImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setImageId(String imageId) {
        this.imageId = imageId;
    }

    public String getImageId() {
        return imageId;
    }
}
