/*
 * Detects the OS brand by reflecting on a vendor system class by name; any failure, such as that
 * class being absent, gives false.
 */
package app.util;

public final class HarmonyDetector {
  public static boolean isHarmonyOs() {
    boolean buildExObj = false;
    try {
      Class buildExClass = Class.forName("com.huawei.system.BuildEx");
      Object osBrand =
          buildExClass.getMethod(
              "getOsBrand")
                      .invoke(buildExClass);
      buildExObj = "Harmony".equalsIgnoreCase(
          osBrand.toString());
    } catch (Throwable e) {
    }
    return buildExObj;
  }
}
