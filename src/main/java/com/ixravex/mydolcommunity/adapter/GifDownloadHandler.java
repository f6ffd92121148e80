/*
 * Downloads a GIF through the async HTTP client into a file, then decodes that file into an
 * animated drawable and shows it in the zoom view. The placeholder is hidden whether the download
 * succeeds or fails. A decode error after a successful download is routed into onFailure, so both
 * outcomes end the same way.
 */
package com.ixravex.mydolcommunity.adapter;

import android.view.View;
import android.widget.ImageView;

import com.loopj.android.http.FileAsyncHttpResponseHandler;
import com.ixravex.mydolcommunity.view.ZoomImageView;

import java.io.File;

import org.apache.http.Header;

import pl.droidsonroids.gif.GifDrawable;

class GifDownloadHandler extends FileAsyncHttpResponseHandler {
	final ImageGalleryAdapter owner;
	final File gifFile;
	final ZoomImageView zoomView;
	final ImageView placeholder;

	GifDownloadHandler(ImageGalleryAdapter owner, File file, File gifFile, ZoomImageView zoomView, ImageView placeholder) {
		// The superclass writes the response to this file, while onSuccess decodes gifFile, so the
		// two must name the same file, as ImageGalleryAdapter passes them.
		super(file);
		this.owner = owner;
		this.gifFile = gifFile;
		this.zoomView = zoomView;
		this.placeholder = placeholder;
	}

	@Override
	public void onFailure(int statusCode, Header[] header, Throwable t, File file) {
		this.placeholder.setVisibility(View.GONE);
		t.printStackTrace();
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, File file) {
		try {
			GifDrawable drawable = new GifDrawable(this.gifFile);
			this.zoomView.setImageDrawable(drawable);
			drawable.start();
			this.placeholder.setVisibility(View.GONE);
		} catch (Exception e) {
			onFailure(-1, headers, e, file);
		}
	}
}
