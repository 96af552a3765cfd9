package com.telrozo.core.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import timber.log.Timber;

public class DateUtils {

  /**
   * Format of the feeds' UTC times (news datetime, widget utcStartTime), e.g. 2015-09-18T19:00:00Z.
   */
  private static final String FEED_DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ss'Z'";

  /**
   * Parses a feed time. Returns null when the text is not in the feed format.
   */
  public static Date parseStringToDate(String text) {
    SimpleDateFormat format = new SimpleDateFormat(FEED_DATE_FORMAT, Locale.US);
    format.setTimeZone(TimeZone.getTimeZone("UTC"));
    try {
      return format.parse(text);
    } catch (ParseException e) {
      Timber.e(e, "Can't parse date " + text);
      return null;
    }
  }

  /**
   * The time from the date until now in words, e.g. "5 minutes ago".
   */
  public static String getTimeSince(Date date) {
    return android.text.format.DateUtils.getRelativeTimeSpanString(date.getTime(), System.currentTimeMillis(),
        android.text.format.DateUtils.MINUTE_IN_MILLIS).toString();
  }
}
