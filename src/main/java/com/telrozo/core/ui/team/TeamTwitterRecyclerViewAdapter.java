/*
 * Binds a list of NewsItem to tweet cards: the headline as the account name, the sub-headline as
 * the handle and the abstract text as the body. TeamNewsActivity calls getItem to open a tapped
 * tweet.
 */
package com.telrozo.core.ui.team;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.telrozo.core.data.NewsItem;

import java.util.List;

import rugby.worldcup.live.R;

/**
 * A team's tweets as cards: the account (headline and handle) over the tweet text. The list may
 * hold nulls (items the parser could not read); those rows stay blank.
 */
public class TeamTwitterRecyclerViewAdapter extends RecyclerView.Adapter<TeamTwitterRecyclerViewAdapter.TweetViewHolder> {

    /**
     * The caller's list, kept by reference.
     */
    private final List<NewsItem> items;

    public TeamTwitterRecyclerViewAdapter(List<NewsItem> items) {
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
    public TweetViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TweetViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.team_twitter_item, parent, false));
    }

    @Override
    public void onBindViewHolder(TweetViewHolder holder, int position) {
        NewsItem item = items.get(position);
        // For a null item, all three fields are set to null, which clears text left from a
        // recycled row.
        holder.name.setText(item != null ? item.getHeadline() : null);
        holder.handle.setText(item != null ? item.getSubHeadline() : null);
        holder.text.setText(item != null ? item.getAbstractText() : null);
    }

    static class TweetViewHolder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView handle;
        final TextView text;

        TweetViewHolder(View view) {
            super(view);
            name = ButterKnife.findById(view, R.id.txt_headline);
            handle = ButterKnife.findById(view, R.id.txt_sub_headline);
            text = ButterKnife.findById(view, R.id.txt_text);
        }
    }
}
