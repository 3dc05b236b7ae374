/*
 * Returns the device serial number for callers that need a hardware identifier, trying the
 * permission-checked call on newer Android first and falling back to the older field.
 */
package MiroRio;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;

public class GetDeviceNumber {
	/**
	 * The device serial number. From Android 8 on it comes from Build.getSerial(), which needs
	 * READ_PHONE_STATE (and a privileged permission from Android 10); without it the old
	 * Build.SERIAL field is used, which reads "unknown" on those versions.
	 */
	@SuppressLint({"MissingPermission", "HardwareIds"})
	public static String getNumber(Context context) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			try {
				// A SecurityException thrown here is swallowed, so this method never throws
				// because a permission is missing.
				return Build.getSerial();
			} catch (SecurityException e) {
				// fall through to the field
			}
		}
		return Build.SERIAL;
	}
}
