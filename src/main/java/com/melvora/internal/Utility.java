/*
 * Static helpers. isInstalledApplication asks PackageManager for the package's application info
 * and treats NameNotFoundException as not installed. notNull rejects a null argument with a
 * NullPointerException that names it.
 */
package com.melvora.internal;

import android.content.Context;
import android.content.pm.PackageManager;

public class Utility {
	public static boolean isInstalledApplication(Context context,
			String packageName) {
		PackageManager packageManager = context.getPackageManager();
		boolean isInstalled = false;
		try {
			packageManager.getApplicationInfo(packageName,
					PackageManager.GET_META_DATA);
			isInstalled = true;
		} catch (PackageManager.NameNotFoundException e) {
			isInstalled = false;
		}
		return isInstalled;
	}

	public static void notNull(Object arg, String name) {
		if (arg == null) {
			// For example, name "context" gives the message "Argument 'context' cannot be null".
			throw new NullPointerException("Argument '" + name
					+ "' cannot be null");
		}
	}

}
