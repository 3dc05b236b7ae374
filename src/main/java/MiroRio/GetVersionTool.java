/*
 * Reads the version name and version code straight from a PackageInfo that the caller has already
 * obtained.
 */
package MiroRio;

import android.content.pm.PackageInfo;

public class GetVersionTool {

	public static String getVersionName(PackageInfo packageInfo) {
		return packageInfo.versionName;
	}

	public static int getVersionCode(PackageInfo packageInfo) {
		return packageInfo.versionCode;
	}

}
