package app.util;

import android.app.Activity;

public final class ActivityUtils {
  /**
   * Checks whether the given activity is gone (null, finishing or destroyed).
   * @param activity The activity to check
   * @return true if the activity is null, finishing, or destroyed
   */
  public static boolean isActivityGone(Activity activity) {
    // Null is checked first, so the later calls never receive a null activity.
    return activity == null ||
        activity.isFinishing() ||
        activity.isDestroyed();
  }
}
