/*
 * Compares the device's Android API level with a given level, inclusive at both ends.
 */
package at.quarenia.libraries.helper.helper;

import android.os.Build;

public class ApiHelper {

  public static boolean min(int sdkVersion) {
    return Build.VERSION.SDK_INT >= sdkVersion;
  }

  public static boolean max(int sdkVersion) {
    return Build.VERSION.SDK_INT <= sdkVersion;
  }
}
