/*
 * Binds a list of NewsItem to cards showing a headline and an image that Picasso loads from a
 * size-templated URL. TeamNewsActivity calls getItem to open the tapped article. A null item, or
 * one with an empty image URL, gets the placeholder drawable.
 */
package com.telrozo.core.ui.team;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;
import com.telrozo.core.data.NewsItem;
import com.telrozo.core.util.ImageUtils;

import java.util.List;

import rugby.worldcup.live.R;

/**
 * A team's articles as cards: image and headline. The list may hold nulls (items the parser could
 * not read); those rows stay blank.
 */
public class TeamArticlesRecyclerViewAdapter extends RecyclerView.Adapter<TeamArticlesRecyclerViewAdapter.ArticleViewHolder> {

    /**
     * Size handed to ImageUtils.createUrlByTemplate together with each item's image URL.
     */
    private static final String IMAGE_SIZE = "400x180";

    /**
     * The caller's list, kept by reference.
     */
    private final List<NewsItem> items;

    public TeamArticlesRecyclerViewAdapter(List<NewsItem> items) {
        this.items = items;
    }

    /**
     * Returns the entry as stored, so an unparsed item comes back as null.
     */
    public NewsItem getItem(int position) {
        return items.get(position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public ArticleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ArticleViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.team_article_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ArticleViewHolder holder, int position) {
        NewsItem item = items.get(position);
        // Setting null text clears any headline left over from the row this holder showed before.
        holder.headline.setText(item != null ? item.getHeadline() : null);
        if (item != null && !TextUtils.isEmpty(item.getImageUrl())) {
            Picasso.with(holder.image.getContext())
                    .load(ImageUtils.createUrlByTemplate(item.getImageUrl(), IMAGE_SIZE))
                    .placeholder(R.drawable.news_article_placeholder_bak)
                    .into(holder.image);
        } else {
            // Set explicitly because a recycled holder may still show an earlier row's image.
            holder.image.setImageResource(R.drawable.news_article_placeholder_bak);
        }
    }

    static class ArticleViewHolder extends RecyclerView.ViewHolder {
        final ImageView image;
        final TextView headline;

        ArticleViewHolder(View view) {
            super(view);
            image = ButterKnife.findById(view, R.id.news_article_image);
            headline = ButterKnife.findById(view, R.id.txt_headline);
        }
    }
}
