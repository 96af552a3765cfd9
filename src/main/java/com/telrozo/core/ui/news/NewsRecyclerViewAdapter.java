/*
 * Feeds a RecyclerView with news cards built from a list of NewsItem, and inserts one ad cell at
 * position 2 whenever there are at least two items. getItemCount and getItem map adapter positions
 * to list indices around that slot. getItemViewType picks a card type from each item's view,
 * display and media types, and onCreateViewHolder and onBindViewHolder inflate and fill the
 * matching holder. On tablets, runs of adjacent standard cards are paired two by two through
 * getLargeCardNumber and getPairingCode, which set their side margins. The single AdView is
 * captured by AdViewHolder and kept in one field that the public loadAdv, pauseAdv, resumeAdv and
 * destroy methods act on.
 */
package com.telrozo.core.ui.news;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.mediation.admob.AdMobExtras;
import com.telrozo.core.SMApplicationCore;
import com.telrozo.core.data.NewsItem;
import com.telrozo.core.util.DateUtils;
import com.telrozo.core.util.ImageUtils;
import com.telrozo.core.util.SettingsManager;
import com.telrozo.core.versioned.imagemanager.SMImageView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import rugby.worldcup.live.R;

import timber.log.Timber;

public class NewsRecyclerViewAdapter extends RecyclerView.Adapter {

	/**
	 * Codes returned by getItemViewType, which also returns -2 for a position with no item;
	 * onCreateViewHolder rejects any code outside this set with an exception.
	 */
	private static final int NORMAL_VIEWTYPE = 0;
    private static final int VIDEO_VIEWTYPE = 1;
    private static final int TWITTER_VIEWTYPE = 2;
    private static final int TWITTER_VIEWTYPE_MEDIA = 3;
    private static final int AD_VIEWTYPE = 4;
	private static final int NORMAL_SMALL_VIEWTYPE = 5;
	private static final int NORMAL_LARGE_VIEWTYPE = 6;

	private static final String DEFAULT_IMAGE_VERSIONED_SIZE = "800x360";

    private List<NewsItem> items;
	/**
	 * The one ad view, replaced each time an AdViewHolder is constructed; adsLoaded records that
	 * loadAdv already sent a request for it.
	 */
	private AdView adView;
	private boolean isTablet = false;
	private int cardMargin=0;
	private boolean adsLoaded = false;
	private String adUnitId;
	
	public NewsRecyclerViewAdapter(Context context, List<NewsItem> items, int allNewsListType, String unitId) {
		this(context, items, allNewsListType, unitId, false);
	}

	/**
	 * Tablet layouts are used only when the tablet boolean resource is true and ignoreTabletLayout
	 * is false. For list types other than 2 and 3, a new list is built that drops items whose
	 * provider ID is among the filtered providers in settings; types 2 and 3 hold the caller's own
	 * list.
	 */
	public NewsRecyclerViewAdapter(Context context, List<NewsItem> items, int allNewsListType,String unitId, boolean ignoreTabletLayout) {
		this.adUnitId = unitId;
		this.isTablet = ignoreTabletLayout ? false : context.getResources().getBoolean(R.bool.tablet);
		this.cardMargin = context.getResources().getDimensionPixelSize(R.dimen.news_item_side_padding);

		// List types 2 and 3 are shown unfiltered
		if (allNewsListType == 2 || allNewsListType == 3){
			this.items = items;
		} else {
			ArrayList<Integer> providerIds = SettingsManager.getFilteredNewsProviders(context);
			this.items = new ArrayList<>();

			for (NewsItem item : items) {
				if (!providerIds.contains(item.getProviderId())) {
					this.items.add(item);
				}
			}
		}
	}
	
	/**
	 * Adds one slot for the ad only when there are two or more items: 5 items give 6 positions
	 * with the ad at position 2, while a single item gives one position and no ad.
	 */
	@Override
	public int getItemCount() {
		int count;
		if (items == null || items.size() == 0) {
            count = 0;
        } else if (items.size() == 1) {
            count = 1;
        } else {
            count = items.size() + 1;
        }
		return count;
	}
	
	/**
	 * Maps an adapter position to a list index by skipping the ad slot. Positions 0 and 1 map
	 * straight through, and position 2 returns null. Positions from 3 map one lower, so position 5
	 * reads items.get(4). Positions below 0 or above items.size() return null.
	 */
	public NewsItem getItem(int index) {
        if (index != 2 && index <= items.size() && index >=0) {
            if (index >= 2) {
                index--;
            }
            return items.get(index);
        } else {
            return null;
        }
    }

    /**
     * Places a standard card in a two-column tablet row. It returns 2 for the second card of a
     * pair, meaning an even run count. It returns 1 for a first card followed by another standard
     * card, or for a one-item list. It returns 0 otherwise. With standard cards at 3, 4 and 5 and
     * a small card at 6, they get 1, 2 and 0.
     */
    public int getPairingCode(int position){
        if (getItemViewType(position) == NORMAL_VIEWTYPE || getItemViewType(position) == NORMAL_LARGE_VIEWTYPE) {
            if (getLargeCardNumber(position) % 2 == 0) {
                return 2;
            } else if (items.size() == 1) {
                return 1;
            } else if (getItemViewType(position + 1) == NORMAL_VIEWTYPE || getItemViewType(position + 1) == NORMAL_LARGE_VIEWTYPE) {
                return 1;
            } else {
                return 0;
            }
        } else {
            return 0;
        }
    }

    /**
     * Counts the unbroken run of standard cards ending at position, walking back until any other
     * type; the ad at position 2 breaks every run. With standard cards at 3, 4 and 5, position 5
     * gives 3.
     */
    public int getLargeCardNumber(int position){
        int count = 0;

        for (int i=position; i >= 0; i--) {
            if (getItemViewType(i) == NORMAL_VIEWTYPE || getItemViewType(i) == NORMAL_LARGE_VIEWTYPE) {
                count++;
            } else {
                break;
            }
        }

        return count;
    }

	/**
	 * The view type is compared ignoring case, but the display type must equal small exactly. A
	 * web item with a media type becomes a media tweet card, and a small web item becomes a tweet
	 * card. Any other web item, or an unknown view type, becomes a standard card.
	 */
	@Override
	public int getItemViewType(int position) {
		if (position == 2) {
            return AD_VIEWTYPE;
        }

		NewsItem item = getItem(position);
		int viewTypeResult;

		// getPairingCode reaches this when it looks one past the last card, since getItem returns
		// null there.
		if (item == null) {
            viewTypeResult = -2;
        } else {
			String viewType = item.getViewType();

			switch (viewType.toLowerCase()) {
				case "news":
					if (item.getDisplayType().equals("small")) {
						viewTypeResult = NORMAL_SMALL_VIEWTYPE;
					} else {
						viewTypeResult = NORMAL_VIEWTYPE;
					}
					break;
				case "video":
					viewTypeResult = VIDEO_VIEWTYPE;
					break;
				case "web":
					if (!TextUtils.isEmpty(item.getMediaType())) {
						viewTypeResult = TWITTER_VIEWTYPE_MEDIA;
					} else if (item.getDisplayType().equals("small")) {
						viewTypeResult = TWITTER_VIEWTYPE;
					} else {
						viewTypeResult = NORMAL_VIEWTYPE;
					}
                    break;
                default:
                    viewTypeResult = NORMAL_VIEWTYPE;
                    break;
			}
		}
		return viewTypeResult;
	}
	
	/**
	 * Inflates the phone or tablet layout for the type without attaching it; all three news
	 * layouts share NewsViewHolder, which tolerates views a layout leaves out.
	 */
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		RecyclerView.ViewHolder holder;
		
		switch (viewType) {
        case NORMAL_VIEWTYPE:
			holder = new NewsViewHolder(LayoutInflater.from(parent.getContext()).inflate(
                    isTablet ? R.layout.news_item_normal_tablet : R.layout.sm_news_item_normal, parent, false));
			break;
		case VIDEO_VIEWTYPE:
			holder = new YoutubeViewHolder(LayoutInflater.from(parent.getContext()).inflate(
                    isTablet ? R.layout.sm_news_item_youtube_tablet : R.layout.sm_news_item_youtube, parent, false));
			break;
		case TWITTER_VIEWTYPE:
			holder = new TwitterViewHolder(LayoutInflater.from(parent.getContext()).inflate(
                    isTablet ? R.layout.news_item_twitter_tablet : R.layout.sm_news_item_twitter, parent, false));
			break;
		case TWITTER_VIEWTYPE_MEDIA:
			holder = createTwitterMediaNewsCell(parent);
			break;
		case AD_VIEWTYPE:
			holder = new AdViewHolder(LayoutInflater.from(parent.getContext()).inflate(
                    isTablet ? R.layout.news_item_ad_tablet : R.layout.sm_news_item_ad, parent, false));
			break;
		case NORMAL_SMALL_VIEWTYPE:
			holder = new NewsViewHolder(LayoutInflater.from(parent.getContext()).inflate(
                    isTablet ? R.layout.news_item_normal_small_tablet : R.layout.sm_news_item_normal_small, parent, false));
			break;
			case NORMAL_LARGE_VIEWTYPE:
				holder = new NewsViewHolder(LayoutInflater.from(parent.getContext()).inflate(
						isTablet ? R.layout.sm_news_item_twitter_large_tablet : R.layout.sm_news_item_twitter_large, parent, false));
				break;
			default:
			throw new RuntimeException("Unknown view type " + viewType);
		}
		
		return holder;
	}
	
	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
		
		int viewType = getItemViewType(position);
		NewsItem item = getItem(position);
		
		switch (viewType) {
			case NORMAL_VIEWTYPE:
				// Standard cards return early because bindViewNewsStandard has already set their
				// paired tablet margins, and the step below would overwrite them with equal
				// margins on both sides.
				bindViewNewsStandard((NewsViewHolder)viewHolder, item, position);
				return;
			case VIDEO_VIEWTYPE:
                bindViewNewsYoutube((YoutubeViewHolder)viewHolder, item);
				break;
			case TWITTER_VIEWTYPE:
                bindViewNewsTwitter((TwitterViewHolder)viewHolder, item);
				break;
			case TWITTER_VIEWTYPE_MEDIA:
                bindViewNewsTwitterMedia((TwitterViewHolder)viewHolder, item);
				break;
			case AD_VIEWTYPE:
                bindViewAd((AdViewHolder)viewHolder);
				break;
			case NORMAL_SMALL_VIEWTYPE:
                bindViewNewsSmall((NewsViewHolder)viewHolder, item);
				break;
			case NORMAL_LARGE_VIEWTYPE:
				bindViewNewsStandard((NewsViewHolder)viewHolder, item, position);
				break;
		}

		if (isTablet) {
			setupItemMargins(viewHolder, cardMargin, cardMargin);
		}
	}
	
	private RecyclerView.ViewHolder createTwitterMediaNewsCell(ViewGroup parent){
		
		TwitterViewHolder viewHolder  = new TwitterViewHolder(LayoutInflater.from(parent.getContext()).inflate(
                isTablet ? R.layout.news_item_twitter_media_tablet : R.layout.sm_news_item_twitter_media, parent, false));

		if(!isTablet){
			// Dynamically adjust the imageview width/height, based on screen's width.
			int desWidth = SMApplicationCore.getScreenWidth() - (int) (86*SMApplicationCore.getScreenDensity());
            viewHolder.mediaImageView.getLayoutParams().width = desWidth;
            viewHolder.mediaImageView.getLayoutParams().height = desWidth;
        }

		// A tap opens the image viewer with the image id that bindViewNewsTwitterMedia stored on
		// the view.
		viewHolder.mediaImageView.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				zoomImageFromThumbNew((SMImageView)view);
			}
		});
		return viewHolder;
	}
	
	/**
	 * The ad cell has no item; binding only asks loadAdv to request an ad.
	 */
	private void bindViewAd(AdViewHolder holder){
		loadAdv();
	}
	
	private void bindViewNewsSmall(NewsViewHolder holder, NewsItem item) {
		Date articleDate = new Date(item.getDateTime());
		holder.dateView.setText(DateUtils.getTimeSince(articleDate));
		holder.headlineView.setText(item.getHeadline());
	}
	
	/**
	 * Fills a standard card. On tablets its side margins follow getPairingCode, and the abstract
	 * is set only where the layout has a view for it.
	 */
	private void bindViewNewsStandard(NewsViewHolder holder, NewsItem item, int position) {
        Date articleDate = new Date(item.getDateTime());

        holder.dateView.setText(DateUtils.getTimeSince(articleDate));
        holder.headlineView.setText(item.getHeadline());
		if(isTablet)
			setupTabletItemLayoutMargin(holder, position);

		if (holder.txtArticle != null) {
			holder.txtArticle.setText(item.getAbstractText());
		}

		try {
			// No article image but teams set: use the versioned placeholder image instead
			if (TextUtils.isEmpty(item.getImageUrl()) && !TextUtils.isEmpty(item.getTeams())) {
				Context context = holder.articleImageView.getContext();

				Picasso.with(context).
						load(ImageUtils.createVersionedImageUrl(context, item.getImagePlaceholder(), "704x656")).
						placeholder(R.drawable.news_article_placeholder_bak).
						into(holder.articleImageView);
			} else {
				loadImage(holder.articleImageView, item.getImageUrl(), R.drawable.news_article_placeholder_bak);
			}
			// The source logo is requested at 225x75 and skipped when the layout has no
			// img_news_source. Without a logo the URL is null, so Picasso cancels the view's
			// earlier load and clears it, and a recycled card drops its earlier item's logo.
			String newsSourceImageUrl = ImageUtils.createVersionedImageUrl(holder.headlineView.getContext(), item.getNewsSourceImage(), "225x75");
			if (holder.imgSource != null) {
				Picasso.with(holder.headlineView.getContext())
						.load(newsSourceImageUrl)
						.into(holder.imgSource);
			}
		} catch (Exception ex) {
			// Any failure while loading is logged, and the local placeholder is shown instead.
			Timber.e(ex, "Can't load placeholder");
			holder.articleImageView.setImageResource(R.drawable.news_article_placeholder_bak);
		}
	}

	/**
	 * Paired cards touch in the middle: the first keeps only its left margin, the second only its
	 * right, and an unpaired card keeps both.
	 */
	private void setupTabletItemLayoutMargin(RecyclerView.ViewHolder holder, int position) {
		switch (getPairingCode(position)){
			case 0:
				setupItemMargins(holder, cardMargin, cardMargin);
				break;
			case 1:
				setupItemMargins(holder, cardMargin, 0);
				break;
			case 2:
				setupItemMargins(holder, 0, cardMargin);
				break;
		}
	}
	/**
	 * Does nothing unless the item's layout params come from a GridLayoutManager.
	 */
	private void setupItemMargins(RecyclerView.ViewHolder viewHolder, int leftMargin, int rightMargin){
		if (viewHolder.itemView.getLayoutParams() instanceof GridLayoutManager.LayoutParams) {
			((GridLayoutManager.LayoutParams) viewHolder.itemView.getLayoutParams()).leftMargin = leftMargin;
			((GridLayoutManager.LayoutParams) viewHolder.itemView.getLayoutParams()).rightMargin = rightMargin;
		}
	}
	
	private void bindViewNewsYoutube(YoutubeViewHolder holder, NewsItem item) {
		Date youtubeArticleDate = new Date(item.getDateTime());
		holder.dateView.setText(DateUtils.getTimeSince(youtubeArticleDate));
		holder.headlineView.setText(item.getHeadline());

		loadImage(holder.thumbnailView, item.getImageUrl(), R.drawable.news_article_placeholder_bak);
	}
	
	/**
	 * In tweet cards the abstract fills the view bound as headlineView, while the headline and
	 * sub-headline fill the name and sub-name views.
	 */
	private void bindViewNewsTwitter(TwitterViewHolder holder, NewsItem item) {

		Date twitterArticleDate = new Date(item.getDateTime());
		holder.dateView.setText(DateUtils.getTimeSince(twitterArticleDate));
		holder.headlineView.setText(item.getAbstractText());
		holder.nameView.setText(item.getHeadline());
		holder.subNameView.setText(item.getSubHeadline());

		// A null URL (no logo) clears the view and any earlier load, as for the standard card.
		String newsSourceImageUrl = ImageUtils.createVersionedImageUrl(holder.nameView.getContext(), item.getNewsSourceImage(), "225x75");
		if (holder.imgSource != null) {
			Picasso.with(holder.nameView.getContext())
					.load(newsSourceImageUrl)
					.into(holder.imgSource);
		}

		loadImage(holder.twitterThumbnailView, item.getImageUrl(), R.drawable.news_normal_small_placeholder);
	}

	/**
	 * Uses the item's link, or the media URL when the link is empty, both as the image to load and
	 * as the id handed to the viewer on tap.
	 */
	private void bindViewNewsTwitterMedia(TwitterViewHolder holder, NewsItem item) {
		String link;

		if (TextUtils.isEmpty(item.getLink())) {
			link = item.getMediaUrl();
		} else {
			link = item.getLink();
		}

		Date twitterArticleDate = new Date(item.getDateTime());
		holder.mediaImageView.setImageId(link);
		holder.dateView.setText(DateUtils.getTimeSince(twitterArticleDate));
		holder.headlineView.setText(item.getAbstractText());
		holder.nameView.setText(item.getHeadline());
		holder.subNameView.setText(item.getSubHeadline());

		loadImage(holder.twitterThumbnailView, item.getImageUrl(), R.drawable.news_normal_small_placeholder);

		// Loaded as is, without the size template that loadImage applies.
		Picasso.with(holder.mediaImageView.getContext()).
				load(link).
				placeholder(R.drawable.news_twitter_media_placeholder).
				into(holder.mediaImageView);
	}

	/**
	 * Fills the URL template with the 800x360 size, keeping the given placeholder on screen until
	 * the image arrives. Any exception just shows the placeholder.
	 */
	private void loadImage(ImageView imageView, String newsImageUrl, int placeholderResource) {
		String imageUrl;

		try {
			if (!TextUtils.isEmpty(newsImageUrl)) {
				imageUrl = ImageUtils.createUrlByTemplate(newsImageUrl, DEFAULT_IMAGE_VERSIONED_SIZE);

				Picasso.with(imageView.getContext()).
						load(imageUrl).
						placeholder(placeholderResource).
						into(imageView);
			} else {
				// An empty URL shows only the placeholder, with no request made; a recycled view's
				// pending load of its earlier item is cancelled.
				Picasso.with(imageView.getContext()).cancelRequest(imageView);
				imageView.setImageResource(placeholderResource);
			}
		} catch (Exception ex) {
			imageView.setImageResource(placeholderResource);
		}
	}
	
	/**
	 * Starts NewsImageViewerDialogActivity from the view's context, with the view's image id in
	 * the imageId extra.
	 */
	private void zoomImageFromThumbNew(final SMImageView imageView)
	{
        Intent newIntent = new Intent(imageView.getContext(), NewsImageViewerDialogActivity.class);
        newIntent.putExtra("imageId", imageView.getImageId());
        imageView.getContext().startActivity(newIntent);
	}
	
	/**
	 * Requests an ad only if an ad view was captured and none was requested yet. The flag is set
	 * first, so rebinding the ad cell does not load again. The ad unit id is put in a Bundle under
	 * the key from the ads_key_params resource, and the Bundle is passed as AdMob network extras.
	 */
	public void loadAdv(){
		if (adView != null && !adsLoaded){
			adsLoaded = true;
			Bundle extras = new Bundle();
			extras.putString(adView.getContext().getResources().getString(R.string.ads_key_params), adUnitId);
			AdMobExtras admobExtra = new AdMobExtras(extras);

			AdRequest adRequest = new AdRequest.Builder()
					.addNetworkExtras(admobExtra)
					.build();

			// Start loading the ad in the background.
			adView.loadAd(adRequest);
		}
	}
	
	/**
	 * Like resumeAdv, does nothing while no ad view is held.
	 */
	public void pauseAdv(){
		if (adView != null) {
			adView.pause();
		}
	}
	
	public void resumeAdv(){
		if (adView != null) {
			adView.resume();
		}
	}
	
	/**
	 * Clearing adsLoaded lets the next captured ad view request again.
	 */
	public void destroyAdv(){
		if (adView != null) {
			adView.destroy();
			adView = null;
			adsLoaded = false;
		}
	}

	/**
	 * Also detaches the ad view from its parent; adsLoaded is left as it was.
	 */
	public void destroyAndRemoveAdv(){
		if (adView != null) {
			adView.destroy();
			{
				ViewGroup parent = (ViewGroup)adView.getParent();
				parent.removeView(adView);
			}
			adView = null;
		}
	}
	
	/**
	 * Non-static so its constructor can hand the inflated ad view to the adapter's adView field.
	 */
	public class AdViewHolder extends RecyclerView.ViewHolder {
		
		public AdViewHolder(View v) {
			super(v);
			adView = (AdView) v.findViewById(R.id.ad);
		}
	}


	public static class NewsViewHolder extends RecyclerView.ViewHolder {
		
		@Nullable @Bind(R.id.news_article_image) ImageView articleImageView;
		@Nullable @Bind(R.id.txt_article) TextView txtArticle;
		@Bind(R.id.headline_text) TextView headlineView;
		@Bind(R.id.date_text) TextView dateView;
		@Nullable @Bind(R.id.img_news_source) ImageView imgSource;

		public NewsViewHolder(View v) {
			super(v);
			ButterKnife.bind(this, v);
		}
	}

	public static class YoutubeViewHolder extends RecyclerView.ViewHolder {

		@Bind(R.id.youtube_image) ImageView thumbnailView;
		@Bind(R.id.youtube_heading) TextView headlineView;
		@Bind(R.id.youtube_date) TextView dateView;

		public YoutubeViewHolder(View v) {
			super(v);
			ButterKnife.bind(this, v);
		}
	}

	public static class TwitterViewHolder extends RecyclerView.ViewHolder {

		@Bind(R.id.twitter_image) ImageView twitterThumbnailView;
		@Bind(R.id.twitter_text) TextView headlineView;
		@Bind(R.id.twitter_name) TextView nameView;
		@Bind(R.id.twitter_subname) TextView subNameView;
		@Bind(R.id.twitter_date) TextView dateView;
		@Nullable @Bind(R.id.media_image_view) SMImageView mediaImageView;
		@Nullable @Bind(R.id.img_news_source) ImageView imgSource;

		public TwitterViewHolder(View v) {
			super(v);
			ButterKnife.bind(this, v);
		}
	}
}
