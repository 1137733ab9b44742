/*
 * Stores the login card in the default shared preferences as Base64 text of its Java serialized
 * form and reads it back, and offers typed getters and setters over the same preferences; every
 * method needs IxleRioApplication.instance to be set.
 */
package app.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Base64;

import com.ixlerio.app.application.IxleRioApplication;
import app.bean.user.UserLoginInfo;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public final class LoginPrefs {

  /** 保存登录信息 */
  public static void saveLoginBean(UserLoginInfo.CardBean object) {
    Context context = IxleRioApplication.instance.getApplicationContext();
    // A null object also fails this check and throws.
    if (!(object instanceof Serializable)) {
      throw new IllegalArgumentException(
          "The object must implement Serializable");
    }

    try {
      ByteArrayOutputStream baos = new ByteArrayOutputStream();
      ObjectOutputStream oos = new ObjectOutputStream(baos);
      oos.writeObject(object);
      // Base64 turns the serialized bytes into text that a string preference can hold.
      String base64String = new String(Base64.encode(baos.toByteArray(), Base64.DEFAULT));
      SharedPreferences sharedPreferences =
          PreferenceManager.getDefaultSharedPreferences(
              context);
      SharedPreferences.Editor edit = sharedPreferences.edit();
      // apply updates the in-memory preferences at once, so a read right after sees the new value,
      // while the disk write may still be pending.
      edit.putString("login_bean", base64String)
          .apply();
    } catch (IOException e) {
      e.printStackTrace();
    }
  }

  /** 取出登录信息 */
  public static Object loadLoginBean() {
    Context context = IxleRioApplication.instance.getApplicationContext();

    SharedPreferences sharedPreferences =
        PreferenceManager.getDefaultSharedPreferences(
            context);
    Object object = null;
    try {
      String base64String = sharedPreferences.getString("login_bean", "");
      // An empty string means nothing was saved, leaving the result null.
      if (!base64String.equals("")) {
        byte[] data = Base64.decode(base64String.getBytes(),
            Base64.NO_PADDING);
        ByteArrayInputStream bais = new ByteArrayInputStream(
            data);
        ObjectInputStream ois = new ObjectInputStream(bais);
        object = ois.readObject();
      }
    } catch (Exception e) {
      // Corrupt data or a class mismatch while reading is printed and gives null.
      e.printStackTrace();
    }

    return object;
  }

  /**
   * The value comes before the key, the reverse of putBoolean.
   */
  public static void putInt(int value, String key) {

    SharedPreferences sharedPreferences =
        PreferenceManager.getDefaultSharedPreferences(
            IxleRioApplication.instance);
    SharedPreferences.Editor edit = sharedPreferences.edit();
    edit.putInt(key,
        value)
        .apply();
  }

  public static String getString(String name,
      String defaultValue) {

    SharedPreferences sharedPreferences =
        PreferenceManager.getDefaultSharedPreferences(IxleRioApplication.instance);
    return sharedPreferences.getString(name, defaultValue);
  }

  public static int getInt(String name,
      int defaultValue) {

    SharedPreferences sharedPreferences =
        PreferenceManager.getDefaultSharedPreferences(IxleRioApplication.instance);
    return sharedPreferences.getInt(name, defaultValue);
  }

  public static boolean getBoolean(String name,
      boolean defaultValue) {

    SharedPreferences sharedPreferences =
        PreferenceManager.getDefaultSharedPreferences(IxleRioApplication.instance);
    return sharedPreferences.getBoolean(name, defaultValue);
  }

  public static void putBoolean(String name,
      boolean value) {

    SharedPreferences sharedPreferences =
        PreferenceManager.getDefaultSharedPreferences(IxleRioApplication.instance);
    SharedPreferences.Editor edit = sharedPreferences.edit();
    edit.putBoolean(name, value)
        .apply();
  }
}
