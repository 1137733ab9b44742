/*
 * Reads the storage path and a comma-separated id list from UserConfigStore, passing a default for
 * each.
 */
package app.util;

import android.content.Context;
import android.text.TextUtils;

import app.prefs.UserConfigStore;

import java.util.ArrayList;

public final class StorageUtils {
  /**
   * 获取储存路径
   *
   * @param context 上下文
   * @return 路径
   */
  public static String getStoragePath(Context context) {
    UserConfigStore prefs = UserConfigStore.getInstance(context);
    String path = prefs.getStringValue(
        8,
        FileUtils2.getExternalRootDirectory()
                  .getPath());
    return path;
  }

  public static ArrayList<Integer> loadIdList(Context context) {
    UserConfigStore prefs = UserConfigStore.getInstance(context);
    String imageIdList =
        prefs.getStringValue(
            9,
            "1,2,3");
    // A stored empty string gives an empty list; otherwise "1,2,3" gives [1, 2, 3], and any entry
    // that is not an integer, including an empty one, throws NumberFormatException.
    if (imageIdList.isEmpty()) {
      return new ArrayList<>();
    }
    final String[] splitArr = TextUtils.split(imageIdList, ",");
    ArrayList<Integer> list = new ArrayList<>();
    for (int i = 0; i < splitArr.length; i++) {
      final String s = splitArr[i];
      int id = Integer.parseInt(s);
      list.add(id);
    }
    return list;
  }
}
