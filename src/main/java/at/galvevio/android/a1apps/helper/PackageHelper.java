/*
 * Asks the PackageManager about other packages on the device, and every lookup goes through
 * getPackageInfo, which throws NameNotFoundException for an unknown package. isPackageInstalled
 * turns that exception into false, while the version getters pass it on to their caller.
 */
package at.galvevio.android.a1apps.helper;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public class PackageHelper {

    /**
     * Returns false instead of throwing when the package is absent, and the null check also covers
     * a null result from the manager.
     */
    public static boolean isPackageInstalled(Context context, String packageName) {
        try {
            final PackageInfo packageInfo = getPackageInfo(context, packageName);
            return packageInfo != null;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static PackageInfo getPackageInfo(Context context, String packageName) throws PackageManager.NameNotFoundException {
        // GET_ACTIVITIES also fills in the activity list of the returned info, though the getters
        // here read only version fields.
        return context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
    }

    public static String getVersionName(Context context, String packageName) throws PackageManager.NameNotFoundException {
        final PackageInfo packageInfo = getPackageInfo(context, packageName);
        return packageInfo.versionName;
    }

    /**
     * DataService compares this integer with the backend's currentVersion to decide whether an
     * update is needed.
     */
    public static int getVersionCode(Context context, String packageName) throws PackageManager.NameNotFoundException {
        final PackageInfo packageInfo = getPackageInfo(context, packageName);
        return packageInfo.versionCode;
    }
}
