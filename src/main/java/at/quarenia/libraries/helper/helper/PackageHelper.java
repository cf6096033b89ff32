/*
 * Wraps PackageManager lookups by package name: whether a package is installed, its PackageInfo,
 * its version name and code, and its application meta-data. Each lookup except isPackageInstalled
 * passes NameNotFoundException to the caller, while isPackageInstalled turns it into false.
 */
package at.quarenia.libraries.helper.helper;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.os.Bundle;

public class PackageHelper {

	public static boolean isPackageInstalled(Context context, String packageName) {
		try {
			PackageInfo pi = getPackageInfo(context, packageName);
			return pi != null;
		} catch (NameNotFoundException e) {
			return false;
		}
	}
	
	public static PackageInfo getPackageInfo(Context context, String packageName) throws NameNotFoundException { 
		// GET_ACTIVITIES also fills PackageInfo.activities; the version getters below call this
		// too, so each of them does a full lookup of its own.
		return context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
	}
	
	public static String getVersionName(Context context, String packageName) throws NameNotFoundException {
		return getPackageInfo(context, packageName).versionName;
	}
	
	public static int getVersionCode(Context context, String packageName) throws NameNotFoundException {
		return getPackageInfo(context, packageName).versionCode;
	}

	public static Bundle getMetaData(Context context, String packageName) throws NameNotFoundException {
		// GET_META_DATA is needed for ApplicationInfo.metaData to be filled; it can still be null
		// when the manifest declares no meta-data entries.
		ApplicationInfo ai = context.getPackageManager().getApplicationInfo(packageName, PackageManager.GET_META_DATA);
		return ai.metaData;
	}
}
