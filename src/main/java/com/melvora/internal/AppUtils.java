/*
 * Holds a null-argument guard and an installed-package check. For example, checkNotNull(null,
 * "context") throws with the message Argument 'context' cannot be null.
 */
package com.melvora.internal;

import android.content.Context;
import android.content.pm.PackageManager;

public class AppUtils {
    public static void checkNotNull(Object reference, String name) {
        if(reference == null) {
            throw new NullPointerException("Argument '" + name + "' cannot be null");
        }
    }

    public static boolean isPackageInstalled(Context context, String packageName) {
		PackageManager packageManager = context.getPackageManager();
		boolean installed = false;

		try {
			// A missing package throws NameNotFoundException, which is caught and leaves installed
			// false.
			packageManager.getApplicationInfo(packageName, PackageManager.GET_META_DATA);
			installed = true;
		} catch (PackageManager.NameNotFoundException ignored) {
		}

		return installed;
	}
}
