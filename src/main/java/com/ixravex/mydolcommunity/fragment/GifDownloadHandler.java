/*
 * Downloads a GIF into a temporary file and, on success, decodes the file held in the file field
 * into an animated drawable. The drawable is shown in one slot of the given view array.
 */
package com.ixravex.mydolcommunity.fragment;

import android.content.res.Resources;

import com.loopj.android.http.FileAsyncHttpResponseHandler;

import java.io.File;
import java.io.IOException;

import org.apache.http.Header;

class GifDownloadHandler extends FileAsyncHttpResponseHandler {
    GifDownloadHandler(PostFragment fragment, File temp, File file, pl.droidsonroids.gif.GifImageView[] gifDrawables, int i) {
        super(temp);
        this.fragment = fragment;
        this.file = file;
        this.gifDrawables = gifDrawables;
        this.index = i;
    }

    final PostFragment fragment;
    final File file;
    final pl.droidsonroids.gif.GifImageView[] gifDrawables;
    final int index;

    /**
     * A failed download does nothing, so the target view keeps what it showed.
     */
    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, File file) {
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, File temp) {
        try {
            pl.droidsonroids.gif.GifDrawable gifDrawable = new pl.droidsonroids.gif.GifDrawable(file);
            // index picks which view in the array gets this GIF, so each handler fills exactly one
            // slot.
            gifDrawables[index].setImageDrawable(gifDrawable);
            // Playback starts at once; an IOException or missing resource while decoding leaves
            // the view unchanged.
            gifDrawable.start();
        } catch (IOException e) {
        } catch (Resources.NotFoundException e) {
        }
    }
}
