/*
 * Accepts only file names ending in ".aop.sav", matched case-sensitively.
 */
package app.util;

import java.io.File;
import java.io.FilenameFilter;

public final class SavFileFilter implements FilenameFilter {
  public final String suffix = ".aop" + ".sav";

  @Override
  public boolean accept(File dir, String name) {
    return name.endsWith(suffix);
  }
}
