/*
 * Stateless static helpers for Android views: pixel conversions from the theme and display
 * metrics, a density-dependent image URL, splitting a team name across two text views, a blended
 * header bitmap, and card wrappers for tablets. The card path starts in the public
 * inflateCardViewWrapperIfTablet overloads, which all end in the seven-argument one. That one
 * checks R.bool.tablet and, on tablets, picks between a right-padded wrapper layout, a plain card,
 * or a card inside a left spacer. Each card path then calls setupMoreButton. The drawable from
 * createHeaderGradientDrawable fits the Drawable parameter of createHeaderPatternBitmap; nothing
 * else is shared between calls.
 */
package com.telrozo.core.util;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import com.telrozo.core.data.Team;

import java.util.StringTokenizer;

import rugby.worldcup.live.R;

import timber.log.Timber;

public class UIUtils {

  /**
   * Limits value to the range min to max; for example clamp(5, 0, 3) gives 3 and clamp(-1, 0, 3)
   * gives 0. If min exceeds max, the outer Math.max makes min win.
   */
  public static float clamp(float value, float min, float max) {
    return Math.max(Math.min(value, max), min);
  }

  /**
   * Reads the one dimension attribute whose id is passed in index and returns it as a pixel size,
   * or -1 when it is not set. The TypedArray is recycled after the read, so the value is copied
   * out first.
   */
  public static int getLongAttribValue(Context context, int index) {
    TypedValue tv = new TypedValue();
    final int[] textSizeAttr = new int[]{index};
    // The array requests only one attribute, so its slot in the TypedArray is always 0.
    int indexOfAttrTextSize = 0;
    TypedArray a = context.obtainStyledAttributes(tv.data, textSizeAttr);
    int value = a.getDimensionPixelSize(indexOfAttrTextSize, -1);
    a.recycle();
    return value;
  }

  /**
   * Resolves the theme's actionBarSize attribute and converts the complex dimension in tv.data to
   * whole pixels with the current display metrics.
   */
  public static int getActionBarHeight(Context ctx) {
    TypedValue tv = new TypedValue();
    ctx.getTheme().resolveAttribute(R.attr.actionBarSize, tv, true);
    return TypedValue.complexToDimensionPixelSize(tv.data, ctx.getResources().getDisplayMetrics());
  }

  /**
   * Multiplies by the default display's density and truncates toward zero; for example 7 dp at
   * density 1.5 is 10.5, returned as 10.
   */
  public static int getPixelsForDip(Context ctx, float dip) {
    // Get the screen's density scale
    DisplayMetrics dm = new DisplayMetrics();
    WindowManager windowMgr = (WindowManager) ctx.getSystemService(Context.WINDOW_SERVICE);
    windowMgr.getDefaultDisplay().getMetrics(dm);
    final float scale = dm.density;

    return (int) (dip * scale);
  }
  /**
   * A null or empty URL, or one without the !#SIZE#! placeholder, comes back unchanged. Otherwise
   * the placeholder becomes a size picked from the display density, so "banner_!#SIZE#!.png" on an
   * hdpi display becomes "banner_600x270.png".
   */
  public static String createWidgetImageUrl(Context ctx, String url) {
    if (!TextUtils.isEmpty(url) && url.contains("!#SIZE#!")) {

      String strSize;

      DisplayMetrics metrics = new DisplayMetrics();
      WindowManager manager = (WindowManager)ctx.getSystemService(Context.WINDOW_SERVICE);
      Display display = manager.getDefaultDisplay();
      display.getMetrics(metrics);

      switch (metrics.densityDpi) {
        case DisplayMetrics.DENSITY_MEDIUM:
          strSize = "400x180";
          break;
        case DisplayMetrics.DENSITY_HIGH:
          strSize = "600x270";
          break;

        // Every density other than mdpi and hdpi, including ldpi and xhdpi and above, gets the
        // largest size.
        default:
          strSize = "800x360";
          break;

      }

      // replace swaps every occurrence of the placeholder, not only the first.
      url = url.replace("!#SIZE#!", strSize);
    }

    return url;
  }

  /**
   * Looks up the platform's status_bar_height dimension by name; getIdentifier returns 0 when it
   * is absent, and then the result stays 0.
   */
  public static int getStatusBarHeight(Resources res) {
    int result = 0;
    int resourceId = res.getIdentifier("status_bar_height", "dimen", "android");
    if (resourceId > 0) {
      result = res.getDimensionPixelSize(resourceId);
    }
    return result;
  }

  public static void setupTwoLineTeamName(Team team, TextView tvNameLine1, TextView tvNameLine2) {
    try {
      // Split the name into words: with three words, the first two go to the first TextView
      // and the last one to the second
      StringTokenizer tokens = new StringTokenizer(team.getTwoLineName());
      int countTokens = tokens.countTokens();

      String line1, line2 = null;
      line1 = tokens.nextToken();
      if (countTokens == 3) {
        line1 += " " + tokens.nextToken();
      }
      if (tokens.hasMoreTokens()) {
        line2 = tokens.nextToken();
      }

      tvNameLine1.setText(line1);

      // line2 stays null with a single token, so that case takes the else branch and blanks the
      // second view.
      if (!TextUtils.isEmpty(line2)) {
        tvNameLine2.setText(line2);
        tvNameLine2.setVisibility(View.VISIBLE);
      } else {
        tvNameLine2.setText("");
      }
    } catch(Exception e) {
      Timber.d(e, "Can't load team name");
    }
  }

  /**
   * Color.parseColor throws IllegalArgumentException for either string if it cannot parse it, and
   * this method does not catch it.
   */
  public static GradientDrawable createHeaderGradientDrawable(String teamHomeColor, String teamAwayColor) {
    GradientDrawable gd;
    gd = new GradientDrawable(GradientDrawable.Orientation.TL_BR, new int[]{Color.parseColor(teamHomeColor), Color.parseColor(teamAwayColor)});
    gd.setCornerRadius(0f);

    return gd;
  }

  /**
   * Returns a bitmap of display width by headerHeight. gd is drawn into its own bitmap, then that
   * bitmap and the triangle pattern are drawn onto a fresh one in OVERLAY mode. Both intermediate
   * bitmaps are recycled, so only the returned bitmap is left for the caller. As a side effect,
   * gd's bounds are reset to the header size.
   */
  public static Bitmap createHeaderPatternBitmap(Resources res, Drawable gd, int headerHeight) {
    int displayWidth = res.getDisplayMetrics().widthPixels;

    BitmapFactory.Options options = new BitmapFactory.Options();
    // inScaled false keeps the pattern at its stored pixel size. It is drawn at 0,0 without
    // scaling or tiling, so it covers only its own pixel area of the header.
    options.inScaled = false;
    options.inMutable = true;

    // First, we will add pattern with opacity to background. Gradient will be visible through that pattern.
    // We generate new bitmap in mutable format.
    Bitmap bmpPattern = BitmapFactory.decodeResource(res, R.drawable.triangle_bg, options).copy(Bitmap.Config.ARGB_8888, true);

    Canvas canvas1 = new Canvas();
    BitmapDrawable d = new BitmapDrawable(res, bmpPattern);
    d.setBounds(0, 0, canvas1.getWidth(), canvas1.getHeight());
    d.draw(canvas1);

    // Generate bitmap with gradient
    Bitmap bmpGradient = Bitmap.createBitmap(displayWidth, headerHeight, bmpPattern.getConfig());
    Canvas canvas2 = new Canvas(bmpGradient);
    gd.setBounds(0, 0, canvas2.getWidth(), canvas2.getHeight());
    gd.draw(canvas2);

    // Now we blend two bitmaps into one
    Bitmap combinedBitmap = Bitmap.createBitmap(displayWidth, headerHeight, bmpPattern.getConfig());

    Canvas c = new Canvas(combinedBitmap);

    Paint paint = new Paint();
    // Alpha runs to 255, so the gradient goes down at 204 (80 percent) and the pattern at 148
    // (about 58 percent).
    paint.setAlpha(204);
    paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.OVERLAY));

    int triangleAlpha = 148;

    Paint paint2 = new Paint();
    paint2.setAlpha(triangleAlpha);
    paint2.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.OVERLAY));

    // The gradient is laid first on the transparent bitmap, and the pattern is then blended over
    // it.
    c.drawBitmap(bmpGradient, 0, 0, paint);
    c.drawBitmap(bmpPattern, 0, 0, paint2);

    // Recycling frees the pixel memory; neither bitmap may be drawn or read after this.
    bmpGradient.recycle();
    bmpPattern.recycle();

    return combinedBitmap;
  }

  /**
   * True only when the API level is at least KitKat and the density is at least xxhdpi; an xxhdpi
   * device on an older release gives false.
   */
  public static boolean isNewDevice(Context ctx) {
    // KitKat or later with xxhdpi or higher density
    return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT &&
            ctx.getResources().getDisplayMetrics().densityDpi >= DisplayMetrics.DENSITY_XXHIGH;
  }

  /**
   * A titleId of -1 means no title, so the card hides its title panel and divider. This overload
   * passes isCardVisible false, so on tablets the card itself is set to GONE.
   */
  public static View inflateCardViewWrapperIfTablet(ViewGroup parent, View view, int titleId, int positionType) {
    String strTitleId = (titleId != -1) ? view.getContext().getString(titleId) : null;
    return inflateCardViewWrapperIfTablet(parent, view, strTitleId, positionType, false);
  }

  public static View inflateCardViewWrapperIfTablet(ViewGroup parent, View view, String title, int positionType, boolean isCardVisible) {
    return inflateCardViewWrapperIfTablet(parent, view, title, null, null, positionType, isCardVisible);
  }

  /**
   * When R.bool.tablet is false, view is returned as is. On tablets, positionType 1 uses the
   * right-padded wrapper layout and 0 a card wrapped in a left spacer; any other value gives the
   * card alone. Callers must add the returned view, not view, to their hierarchy.
   */
  public static View inflateCardViewWrapperIfTablet(ViewGroup parent, View view, String title, String moreTitle, View.OnClickListener moreClickListener, int positionType, boolean isCardVisible) {
    Context context = parent.getContext();

    View resultView = view;
    if (context.getResources().getBoolean(R.bool.tablet)) {

      if (positionType == 1) {
        // Center section gets a card wrapper with additional right padding
        resultView = setupCardViewWithAdditionalRightPadding(view, title, moreTitle, moreClickListener, isCardVisible);
      } else {
        resultView = getCardView(context, parent, view, title, moreTitle, moreClickListener, positionType, isCardVisible);

        if (positionType == 0) {
          // For left section we will add a bit of space on left side
          resultView = setupAdditionalLeftPadding(resultView);
        }
      }
    }
    return resultView;
  }

  private static View getCardView(Context context, ViewGroup parent, View view, String title, String moreTitle, View.OnClickListener moreClickListener, int positionType, boolean isCardVisible) {
    // Inflating with parent but attachToRoot false gives the card layout params that suit parent
    // without adding it there.
    View resultView;CardView cardView = (CardView)LayoutInflater.from(context).inflate(R.layout.fragment_card_view_wrapper, parent, false);
    resultView = cardView;
    // The card is shown only if requested

    cardView.setVisibility(isCardVisible ? View.VISIBLE : View.GONE);

    ViewGroup titleContainer = (ViewGroup)cardView.findViewById(R.id.title_container);
    // view becomes a child of the card's title_container, so it must not already have a parent, or
    // addView throws.
    titleContainer.addView(view);

    if (title != null) {
      TextView cardTitle = (TextView)cardView.findViewById(R.id.card_title);
      cardTitle.setText(title);
    } else {
      // Hide title panel and divider if no title passed
      cardView.findViewById(R.id.card_title_panel).setVisibility(View.GONE);
      cardView.findViewById(R.id.divider).setVisibility(View.GONE);
    }

    setupMoreButton(moreTitle, moreClickListener, resultView);

    // Collapse spacer
    View spacer = view.findViewById(R.id.match_header_placeholder);
    if (spacer != null) {
      spacer.getLayoutParams().height = 0;
    }
    return resultView;
  }

  /**
   * Returns a new horizontal LinearLayout with a spacer of card_side_margin width followed by
   * resultView.
   */
  private static View setupAdditionalLeftPadding(View resultView) {
    Context ctx = resultView.getContext();
    LinearLayout linearLayout = new LinearLayout(ctx);
    linearLayout.setOrientation(LinearLayout.HORIZONTAL);
    Space space = new Space(ctx);
    linearLayout.addView(space);
    // The Space is added before its layout params are touched, because addView is what gives it
    // params from the LinearLayout.
    space.getLayoutParams().width = ctx.getResources().getDimensionPixelSize(R.dimen.card_side_margin);
    space.getLayoutParams().height = 1;
    linearLayout.addView(resultView);
    return linearLayout;
  }

  private static View setupCardViewWithAdditionalRightPadding(View view, String title, String moreTitle, View.OnClickListener moreClickListener, boolean isCardVisible) {
    Context ctx = view.getContext();
    // Inflated with a null root, so the layout params from the XML root are not applied until the
    // caller adds the wrapper to a parent.
    View wrapper = LayoutInflater.from(ctx).inflate(R.layout.card_view_wrapper, null);

    View cardView = wrapper.findViewById(R.id.card_view);
    // The card is shown only if requested
    cardView.setVisibility(isCardVisible ? View.VISIBLE : View.GONE);

    ViewGroup titleContainer = (ViewGroup)wrapper.findViewById(R.id.title_container);
    titleContainer.addView(view);

    if (title != null) {
      TextView cardTitle = (TextView)wrapper.findViewById(R.id.card_title);
      cardTitle.setText(title);
    } else {
      // Hide title panel and divider if no title passed
      wrapper.findViewById(R.id.card_title_panel).setVisibility(View.GONE);
      wrapper.findViewById(R.id.divider).setVisibility(View.GONE);
    }

    View spacer = view.findViewById(R.id.match_header_placeholder);
    if (spacer != null) {
      spacer.getLayoutParams().height = 0;
    }

    setupMoreButton(moreTitle, moreClickListener, wrapper);
    return wrapper;
  }

  /**
   * Does nothing when moreTitle is null, leaving the button as the layout sets it. Otherwise it
   * shows the title with " >" appended and sets moreClickListener, which may be null.
   */
  private static void setupMoreButton(String moreTitle, View.OnClickListener moreClickListener, View wrapper) {
    // Show more button.
    if (moreTitle != null) {
      Button btnMore = (Button)wrapper.findViewById(R.id.btn_more);
      btnMore.setText(moreTitle + " >");
      btnMore.setVisibility(View.VISIBLE);
      btnMore.setOnClickListener(moreClickListener);
    }
  }
}
