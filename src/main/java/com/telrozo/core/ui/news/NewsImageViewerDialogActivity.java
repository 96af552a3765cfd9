/*
 * Shows one image without a title bar, loading the URL from the intent through Picasso into a
 * single ImageView with a placeholder until it arrives.
 */
package com.telrozo.core.ui.news;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Window;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import rugby.worldcup.live.R;

/**
 * Shows one image full size; its URL comes as the String extra "imageId".
 */
public class NewsImageViewerDialogActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView; Android throws if a window feature is requested after
        // the content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.news_image_viewer);

        ImageView image = (ImageView) findViewById(R.id.image);
        Picasso.with(this)
                .load(getIntent().getStringExtra("imageId"))
                .placeholder(R.drawable.news_twitter_media_placeholder)
                .into(image);
    }
}
