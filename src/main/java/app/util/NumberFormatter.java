/*
 * Abbreviates counts, either with K, M and G suffixes or with unit strings read from resources.
 */
package app.util;

import android.content.Context;

import com.ixlerio.app.R;

import java.text.DecimalFormat;
import java.text.NumberFormat;

public final class NumberFormatter {
  /**
   * Formats large numbers into abbreviated string (e.g. 1.2K, 3M)
   *
   * @param n Number to format
   * @return Formatted string with appropriate suffix
   */
  public static String formatCount(int n) {
    // Negative numbers fall here too. 1234 gives "1.2K" using the default locale's decimal mark,
    // while 2500000 gives "2M" because millions and billions use integer division.
    if (n < 1e3) return n + "";
    if (n < 1e6) return String.format("%.1fK", n / 1e3);
    if (n < 1e9) return n / 1000000 + "M";
    return n / 1000000000 + "G";
  }

  public static String formatCountWithUnit(Context context,
      int n) {
    String[] unit =
        context.getResources()
               .getStringArray(
                   R.array.number_unit);
    // The #.# pattern drops a trailing zero, so 1000 gives "1" plus unit[0]; the unit array needs
    // three entries.
    final NumberFormat decimalFormat = new DecimalFormat("#.#");
    if (n < 1e3) return n + "";
    if (n < 1e6) return decimalFormat.format(n / 1e3)
                                     .concat(unit[0]);
    if (n < 1e9) return decimalFormat.format(n / 1e6)
                                     .concat(unit[1]);
    return decimalFormat.format(n / 1e9)
                        .concat(unit[2]);
  }
}
