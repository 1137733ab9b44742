/*
 * Throwing null raises a NullPointerException, which is printed, and the result is null.
 */
package app.util;

public final class FailSafe {

  public static String tryNull() {
    try {
      throw null;
    } catch (Exception e) {
      e.printStackTrace();
    }
    return null;
  }

}
