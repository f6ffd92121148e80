package com.ixravex.mydolcommunity.util;

import android.os.Environment;

import java.io.File;

/**
 * Where saved images go: the device's public Pictures folder.
 */
public class StorageUtil {

    public static File getSaveDirectory() {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // mkdirs returns false when the folder already exists. The folder is returned either way.
        dir.mkdirs();
        return dir;
    }
}
