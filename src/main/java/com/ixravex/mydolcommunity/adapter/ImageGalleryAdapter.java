/*
 * Pages through a list of timeline images, with one zoomable view per page and a placeholder shown
 * until the image is ready. Paths ending in .gif play as animated drawables from a file in the
 * cache dir; when that file is absent, GifDownloadHandler downloads it first. Other images go
 * through Glide, with ImageLoadListener hiding the placeholder. Each page is registered with the
 * pager by position so destroyItem can find it again, and a long press posts a download request
 * through ImageLongClickListener.
 */
package com.ixravex.mydolcommunity.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixravex.mydolcommunity.MelvoRaApplication;
import com.ixravex.mydolcommunity.R;
import com.ixravex.mydolcommunity.pojo.TimelineImage;
import com.ixravex.mydolcommunity.util.ApiClient;
import com.ixravex.mydolcommunity.util.CacheDirUtil;
import com.ixravex.mydolcommunity.util.Md5Util;
import com.ixravex.mydolcommunity.util.ViewRecycler;
import com.ixravex.mydolcommunity.view.PagerItemView;
import com.ixravex.mydolcommunity.view.ScreenPagerView;
import com.ixravex.mydolcommunity.view.ZoomImageView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import pl.droidsonroids.gif.GifDrawable;

public class ImageGalleryAdapter extends PagerAdapter {
	private Context context;
	private ScreenPagerView pager;
	private ArrayList<TimelineImage> images;

	public ImageGalleryAdapter(Context context, ScreenPagerView pager, ArrayList<TimelineImage> images) {
		this.context = context;
		this.pager = pager;
		this.images = images;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// The page is looked up by position rather than taken from object, which relies on the
		// registration done in instantiateItem.
		View v = this.pager.getPageView(position);
		container.removeView(v);
		ViewRecycler.recycle(v);
	}

	@Override
	public int getCount() {
		return images.size();
	}

	// POSITION_NONE: pages are always rebuilt on data change
	@Override
	public int getItemPosition(Object object) {
		return POSITION_NONE;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View v = LayoutInflater.from(this.context).inflate(R.layout.post_gallery_item, null);
		container.addView(v, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		this.pager.setPageView(v, position);
		final ImageView placeholder = ((ImageView)v.findViewById(R.id.placeholder));
		ImageLoader.getInstance().displayImage("drawable://" + R.drawable.image_placeholder, placeholder, MelvoRaApplication.createDefaultDisplayOptions().build());
		final ZoomImageView img = ((ZoomImageView)v.findViewById(R.id.image));

		final TimelineImage image = images.get(position);

		if (image.getPath().endsWith(".gif")) {
			String url = image.getPath();
			// The cache name is the MD5 of the URL, so pages showing the same GIF URL reuse one
			// downloaded file.
			File gifFile = new File(CacheDirUtil.getCacheDir(context), Md5Util.md5(url));
			if (gifFile.exists())
				try {
					GifDrawable drawable = new GifDrawable(gifFile);
					img.setImageDrawable(drawable);
					drawable.start();
					placeholder.setVisibility(View.GONE);
				} catch (IOException e) {
					e.printStackTrace();
				}
			else {
				ApiClient.download(url, new GifDownloadHandler(this, gifFile, gifFile, img, placeholder));
			}
		}
		else {
			// Glide shows a thumbnail at 10% of full size first, while the full bitmap loads.
			Glide.with(context)
					.load(image.getDisplayUrl())
					.asBitmap()
					.thumbnail(0.1f)
					.placeholder(R.drawable.ic_action_picture)
					.listener(new ImageLoadListener(this, placeholder))
					.into(img);
		}

		img.setOnLongClickListener(new ImageLongClickListener(this, image));

		return v;
	}

	@Override
	public boolean isViewFromObject(View v, Object object) {
		// A PagerItemView counts as this page when its first child is the object returned by
		// instantiateItem.
		if (v instanceof PagerItemView)
			return ((PagerItemView)v).getChildAt(0) == object;

		return v == object;
	}
}
