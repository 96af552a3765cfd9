/*
 * Lists expert cards in a RecyclerView, with a banner header row at position 0 on phones.
 * getItemViewType, getItemCount and getItem all shift by one row when isTablet is false, and they
 * must stay in step. onCreateViewHolder inflates the header or card layout by type.
 * onBindViewHolder loads the banner into the header or fills a card's text and headshot from the
 * matching ExpertObject.
 */
package com.telrozo.core.ui.askexpert;

import android.content.Context;
import android.os.Parcelable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.telrozo.core.data.types.AskTheExpertOld;
import com.telrozo.core.util.ImageUtils;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import rugby.worldcup.live.R;

import timber.log.Timber;

public class ExpertTeamRecyclerViewAdapter extends RecyclerView.Adapter {

    /**
     * Each element is cast to AskTheExpertOld.ExpertObject when bound, so the list must hold only
     * that type.
     */
    private ArrayList<Parcelable> experts;
    private String imageBanner;
    private boolean isTablet = false;

    public ExpertTeamRecyclerViewAdapter(ArrayList<Parcelable> experts, String imageBanner, boolean isTablet) {
        this.experts = experts;
        this.imageBanner = imageBanner;
        this.isTablet = isTablet;
    }

    @Override
    public int getItemViewType(int position) {
        // Type 0 is the phone header and type 1 is an expert card; tablets never produce type 0.
        return position == 0 && !isTablet ? 0 : 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;

        if (viewType == 1) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.expert_team_item, parent, false);
            holder = new ExpertViewHolder(view);
        } else if (viewType == 0) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.expert_team_header, parent, false);
            holder = new HeaderViewHolder(view);
        } else {
            // Only types 0 and 1 come from getItemViewType, so any other value stops with an
            // exception.
            throw new RuntimeException(viewType + " type is not supported");
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == 0) {
            Context context = ((HeaderViewHolder)holder).imgBanner.getContext();
            String url = ImageUtils.createVersionedImageUrl(context, imageBanner, "1242x480");
            Picasso.with(context)
                    .load(url)
                    .into(((HeaderViewHolder)holder).imgBanner);
        } else {
            // The text fields are set before the image try block, so a failed headshot still
            // leaves name, stats, twitter and bio filled.
            AskTheExpertOld.ExpertObject item = (AskTheExpertOld.ExpertObject) getItem(position);
            ((ExpertViewHolder)holder).txtExpertName.setText(item.getName());
            ((ExpertViewHolder)holder).txtExpertStats.setText(item.getStats());
            ((ExpertViewHolder)holder).txtExpertTwitter.setText(item.getTwitter());
            ((ExpertViewHolder)holder).txtExpertText.setText(item.getBio());

            // A missing or unparsable headshot is logged at debug level and the card keeps
            // whatever image the recycled view last showed.
            try {
                Context context = ((ExpertViewHolder)holder).imageView.getContext();
                String expertUrl = ImageUtils.createVersionedImageUrl(context,
                        ImageUtils.parseImageMetaDataList(item.getImage()).get("expert-headshot"), "350x460");
                Picasso.with(context)
                        .load(expertUrl)
                        .into(((ExpertViewHolder)holder).imageView);
            } catch (Exception e) {
                Timber.d(e, "Can't load expert image");
            }
        }
    }

    private Parcelable getItem(int position) {
        // Maps an adapter position to a list index. On phones with 4 experts, position 3 reads
        // index 2; on tablets the position is the index.
        return experts.get(!isTablet? position - 1 : position);
    }

    @Override
    public int getItemCount() {
        // Phones add one row for the header: 4 experts give 5 rows on phones and 4 on tablets.
        return isTablet ? experts.size() : experts.size() + 1;
    }

    /**
     * Holds the header's banner view, bound once when the holder is created.
     */
    public static class HeaderViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.img_banner) ImageView imgBanner;

        public HeaderViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
        }
    }

    /**
     * Holds one card's image and four text views, bound once when the holder is created and reused
     * as rows recycle.
     */
    public static class ExpertViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.img_expert) ImageView imageView;
        @Bind(R.id.txt_expert_name) TextView txtExpertName;
        @Bind(R.id.txt_expert_stats) TextView txtExpertStats;
        @Bind(R.id.txt_expert_twitter) TextView txtExpertTwitter;
        @Bind(R.id.txt_expert_text) TextView txtExpertText;


    public ExpertViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
        }
    }
}
