package com.ixravex.mydolcommunity.util;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;

/**
 * The cache folder for downloaded files, and the file behind a picked content or file URI.
 */
public class CacheDirUtil {

    public static File getCacheDir(Context context) {
        return context.getCacheDir();
    }

    /**
     * A content URI is looked up in its provider's data column; any other URI gives its own path.
     */
    public static String getPath(Context context, Uri uri) {
        // A null cursor, no row, or a null data value all fall through to uri.getPath().
        if ("content".equals(uri.getScheme())) {
            Cursor cursor = context.getContentResolver().query(uri,
                    new String[]{MediaStore.MediaColumns.DATA}, null, null, null);
            if (cursor != null) {
                try {
                    if (cursor.moveToFirst() && cursor.getString(0) != null) {
                        return cursor.getString(0);
                    }
                } finally {
                    // Runs on every exit, the early return included.
                    cursor.close();
                }
            }
        }
        return uri.getPath();
    }
}
