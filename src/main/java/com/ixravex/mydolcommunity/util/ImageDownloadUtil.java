/*
 * Starts DownloadPopup from the given activity and passes the image list in the intent.
 */
package com.ixravex.mydolcommunity.util;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcelable;

import com.ixravex.mydolcommunity.popup.DownloadPopup;

import java.util.ArrayList;

/**
 * Opens the download popup for a post's images.
 */
public class ImageDownloadUtil {

    public static void downloadImages(Activity activity, ArrayList<? extends Parcelable> images) {
        Intent intent = new Intent(activity, DownloadPopup.class);
        // The list travels under the "imageArr" extra key.
        intent.putParcelableArrayListExtra("imageArr", images);
        activity.startActivity(intent);
    }
}
