package app.util;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.WebSettings;

public final class WebViewVersion {

  public static int parseChromeMajor(String userAgent) {
    // Takes the text after the first "Chrome/" up to the next dot, so "Chrome/96.0.4664.45" yields
    // 96. A user agent without "Chrome/" gives 0.
    String[] parts = userAgent.split("Chrome\\/");
    if (parts.length < 2) {
      return 0;
    }
    String major = parts[1].split("\\.")[0].trim();
    if (TextUtils.isEmpty(major)) {
      return 0;
    }
    try {
      return Integer.parseInt(major);
    } catch (NumberFormatException e) {
      return 0;
    }
  }

  public static int getChromeMajor(Context context) {
    // The default user agent is read without building a WebView, which needs a Looper thread (crash
    // reports come from any thread).
    return parseChromeMajor(WebSettings.getDefaultUserAgent(context));
  }

  /** The Chrome major version of the WebView whose user agent is given. */
  public static int getVersion(String userAgent) {
    return parseChromeMajor(userAgent);
  }
}
