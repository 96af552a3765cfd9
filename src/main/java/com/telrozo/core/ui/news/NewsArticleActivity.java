/*
 * Shows one news item: its headline, its age, a header image, and the article body split into two
 * text blocks, with a banner ad below. The item comes from the launching intent on first creation
 * and from saved state after recreation, and onSaveInstanceState saves it back. onCreate starts a
 * sync service for the item's id and a loader on the item's database row. When a loaded row
 * carries the article, it replaces the item and the body is shown. A view flipper shows progress
 * until article text arrives, and the ad request is made only from the loader's result callback.
 */
package com.telrozo.core.ui.news;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.text.Html;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.flurry.android.FlurryAgent;
import com.getbase.android.db.loaders.CursorLoaderBuilder;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.mediation.admob.AdMobExtras;
import com.telrozo.core.SMApplicationCore;
import com.telrozo.core.data.NewsItem;
import com.telrozo.core.service.NewsArticleSyncService;
import com.telrozo.core.ui.BaseActivity;
import com.telrozo.core.util.DateUtils;
import com.telrozo.core.util.ImageUtils;
import com.telrozo.core.util.MarkDownParse;
import com.telrozo.core.versioned.imagemanager.SMImageView;
import com.squareup.picasso.Picasso;

import java.util.Date;
import java.util.StringTokenizer;

import rugby.worldcup.live.R;

import timber.log.Timber;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class NewsArticleActivity extends BaseActivity {
    private TextView txtHead;
    private TextView txtDate;
    private TextView articlePartA;
    private TextView articlePartB;
    private SMImageView articleImage;
    /**
     * The item on screen. Every setup method reads it, onLoadFinished may replace it, and
     * onLoaderReset clears its article.
     */
    private NewsItem newsItem;
    private AdView adView;
    /**
     * Child 0 is the progress view and child 1 the article, as set in setupViews.
     */
    private ViewFlipper flipper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sm_news_layout_article);
        setupActionBarToolbar();

        if( savedInstanceState == null ) {
            // The key matches the extra written by NewsFragment.startNewsActivity.
            newsItem = getIntent().getParcelableExtra("news_item");
        }else{
            newsItem = savedInstanceState.getParcelable("news_item");
        }
        // The loader's query reads newsItem's id, so the item is resolved above first.
        getSupportLoaderManager().initLoader(19, null, new ArticleCursorLoaderCallback());

        // Both calls read newsItem. setupViews must run before setupArticleTextView, which uses
        // the flipper and text views that setupViews finds.
        startSyncService();
        setupViews();
        // An item that already holds its article shows at once instead of waiting for the loader.
        // An example is one saved after a loaded row replaced it.
        if( newsItem.isArticleLoaded()) {
            setupArticleTextView();
        }

    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context so Calligraphy can apply its fonts to inflated views.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    /**
     * Finds the ad view once and then requests a banner with one network extra. The extra's key is
     * the item's own ad tag when it has one, otherwise the default key string, and its value is
     * always the news-article string. Each loader result issues a new request.
     */
    private void setupAds() {
        if(adView == null        ) {
            adView = (AdView) findViewById(R.id.ad);
        }
        if(adView != null){
            Bundle adsBundle = new Bundle();
            adsBundle.putString(newsItem != null && !TextUtils.isEmpty(newsItem.getAdvTag())
                    ? newsItem.getAdvTag() :
                    getResources().getString(R.string.ads_key_params),
                    getResources().getString(R.string.ads_news_article));
            AdMobExtras admobExtras = new AdMobExtras(adsBundle);
            AdRequest adRequest = new AdRequest.Builder()
                    .addNetworkExtras(admobExtras)
                    .build();
            adView.loadAd(adRequest);

        }
    }

    /**
     * The body and the switch from progress to article happen only when there is text. The
     * headline and age are refreshed either way, because the loaded item may differ from the one
     * the activity started with.
     */
    private void setupArticleTextView() {
        String articleText = newsItem.getArticle();
        if( !TextUtils.isEmpty(articleText)) {
            flipper.setDisplayedChild(1);
            setText(articleText);
        }
        txtHead.setText(newsItem.getHeadline());
        // Date takes epoch milliseconds, so getDateTime is read as such.
        Date dt = new Date( newsItem.getDateTime() );
        txtDate.setText(DateUtils.getTimeSince(dt));
    }

    private void setupViews() {
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.title_news_article);
        txtHead = (TextView) findViewById(R.id.txtSelectedNews);
        txtDate = (TextView) findViewById(R.id.txtSelectedDate);
        articlePartA = (TextView) findViewById(R.id.article_part_a);
        articlePartB = (TextView) findViewById(R.id.article_part_b);
        articleImage = (SMImageView) findViewById(R.id.news_image);

        txtHead.setText(newsItem.getHeadline().trim());
        Date dt = new Date( newsItem.getDateTime() );
        txtDate.setText(DateUtils.getTimeSince(dt));
        flipper = (ViewFlipper) findViewById(R.id.news_article_loading_flipper);
        // First Item is Progress bar second is article
        flipper.setDisplayedChild(0);
        flipper.setInAnimation(this.getApplicationContext(), R.anim.fade_in);
        flipper.setOutAnimation(this.getApplicationContext(), R.anim.fade_out);

        articleImage.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
        // Keeps the 800x360 shape of the requested image. On a 1080-pixel-wide screen the height
        // is 1080 / 800 * 360 = 486.
        articleImage.getLayoutParams().height = (int) (SMApplicationCore.getScreenWidth() / 800f * 360f);
        loadImage(articleImage, newsItem, R.drawable.news_article_placeholder_bak);

    }

    /**
     * The source depends on the item. An item with its own URL loads that URL sized 800x360.
     * Otherwise an item with teams loads a versioned placeholder image sized 704x656. Any other
     * item gets the default drawable. Any exception while building the request also falls back to
     * the default drawable.
     */
    private void loadImage(ImageView articleImage, NewsItem newsItem, int defaultImage) {
        try {
            if (!TextUtils.isEmpty(newsItem.getImageUrl())) {
                Picasso.with(this)
                        .load(ImageUtils.createUrlByTemplate(newsItem.getImageUrl(), "800x360"))
                        .placeholder(defaultImage)
                        .into(articleImage);
            } else if (!TextUtils.isEmpty(newsItem.getTeams())) {
                Picasso.with(this)
                        .load(ImageUtils.createVersionedImageUrl(this,
                                newsItem.getImagePlaceholder(), "704x656"))
                        .placeholder(R.drawable.news_article_placeholder_bak)
                        .into(articleImage);
            } else {
                articleImage.setImageResource(defaultImage);
            }
        } catch (Exception e) {
            articleImage.setImageResource(defaultImage);
        }
    }


    private void startSyncService() {
        Intent intent = new Intent(this, NewsArticleSyncService.class);
        // The service receives the item's id under the "news_id" key.
        intent.putExtra("news_id", newsItem.getId());
        this.startService(intent);
    }

    @Override
    public void onResume() {
        FlurryAgent.logEvent(getResources().getString(R.string.year) + "-News-Article");
        super.onResume();
        // adView is set only in setupAds, after the first loader result, so it can still be null
        // here.
        if( adView != null ) {
            adView.resume();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores the current item, including any article text taken from the loader, so a
        // recreated activity can skip the wait.
        outState.putParcelable("news_item", newsItem);
    }

    /**
     * Splits the text at newlines, and StringTokenizer drops empty lines. The first two lines go
     * to articlePartA, joined by a newline, and the rest go to articlePartB, one per line. For
     * "A\n\nB\nC\nD", part A gets "A\nB" and part B gets "C\nD\n". Both parts go through
     * MarkDownParse and Html. If either fails, both are cleared.
     */
    private void setText(String txt) {
        String str = txt == null ? "" : txt;
            String bodyR = "";
            String summaryR = "";
            // Null or empty text clears both parts and returns before tokenizing.
            if (str.equalsIgnoreCase("")) {
                articlePartA.setText(bodyR);
                articlePartB.setText(summaryR);
                return;
            }
            String s1 = "";


            StringTokenizer m = new StringTokenizer(str, "\n");

            s1 = s1 + m.nextToken() + "\n";

            if( m.hasMoreTokens()) {
                s1 = s1 + m.nextToken();
            }
            while (m.hasMoreTokens()) {
                String str1 = m.nextToken();
                summaryR = summaryR + str1 + "\n";
            }
            try {
                articlePartA.setText(Html.fromHtml(MarkDownParse.formatAsHTMLWithDoubleLineBreak(s1)));
                articlePartB.setText(Html.fromHtml(MarkDownParse.formatAsHTMLWithDoubleLineBreak(summaryR)));
            } catch (Exception e) {
                Timber.e(e, "");
                articlePartA.setText("");
                articlePartB.setText("");

            }
        }


    @Override
    public void onPause() {

        if( adView != null ) {
            adView.pause();
        }
        super.onPause();
    }


    @Override
    public void onDestroy() {

        if( adView != null ) {
            // A failure while destroying the ad is only logged, so super.onDestroy still runs.
            try {
                adView.destroy();
            } catch (Exception e) {
                Timber.e(e, "");
            }
        }

        super.onDestroy();

    }

    /**
     * Loads this item's full row by id and turns the cursor into a NewsItem through
     * WRAP_CURSOR_FULL.
     */
    class ArticleCursorLoaderCallback implements LoaderManager.LoaderCallbacks<NewsItem> {

        @Override
        public Loader<NewsItem> onCreateLoader(int id, Bundle args) {

            return CursorLoaderBuilder.forUri(NewsItem.Db.CONTENT_URI)
                    .where("id=?", newsItem.getId())
                    .transform(NewsItem.WRAP_CURSOR_FULL)
                    .build(NewsArticleActivity.this);
        }

        @Override
        public void onLoadFinished(Loader<NewsItem> loader, NewsItem data) {
            Timber.d("@9@ onLoadFinished " + data.getId() + " " +newsItem.getId()+" " + data.isArticleLoaded());
            // A row without an article leaves the current item and the progress view as they are.
            // Ads are requested in either case.
            if (data.isArticleLoaded()) {
                newsItem = data;
                setupArticleTextView();
            }
            setupAds();
        }

        @Override
        public void onLoaderReset(Loader<NewsItem> loader) {
            // Clears the article on the current item, which may be the object the reset loader
            // delivered.
            if (newsItem != null) {
                newsItem.setArticle(null);
            }
        }
    }
}
