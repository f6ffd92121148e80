package com.ixravex.mydolcommunity.popup;

import android.content.Intent;
import android.net.Uri;

import com.loopj.android.http.FileAsyncHttpResponseHandler;

import java.io.File;

import org.apache.http.Header;

/**
 * Saves one downloaded image into the target file, makes it known to the gallery, then has the
 * popup go on with the next image.
 */
class DownloadImageCallback extends FileAsyncHttpResponseHandler {
    final DownloadPopup popup;
    final File target;
    final int index;

    /**
     * file is where the handler writes the download. target is the file the media scanner is told
     * about.
     */
    DownloadImageCallback(DownloadPopup popup, File file, File target, int index) {
        super(file);
        this.popup = popup;
        this.target = target;
        this.index = index;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, File file) {
        // The scan broadcast makes the saved image appear in the gallery.
        popup.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(target)));
        popup.saveImage(index + 1);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, File file) {
        throwable.printStackTrace();
        // A failed image is skipped, and the chain still moves on to the next index.
        popup.saveImage(index + 1);
    }
}
