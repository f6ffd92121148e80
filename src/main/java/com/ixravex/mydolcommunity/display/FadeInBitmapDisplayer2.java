/*
 * Image-loader displayer that shows each loaded bitmap as a RoundedBitmapDrawable inset by margin
 * pixels. It then fades the wrapped view from transparent to opaque over durationMillis, slowing
 * as it ends. display accepts only ImageViewAware targets and throws for any other. fadeIn is
 * static, so it can animate any view, and it does nothing when given null.
 */
package com.ixravex.mydolcommunity.display;

import android.graphics.Bitmap;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.DecelerateInterpolator;

import com.nostra13.universalimageloader.core.assist.LoadedFrom;
import com.nostra13.universalimageloader.core.display.BitmapDisplayer;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;

public class FadeInBitmapDisplayer2 implements BitmapDisplayer
{
	protected final int durationMillis;
	protected final int margin;

	public FadeInBitmapDisplayer2(int durationMillis)
	{
		// With the one-argument form the margin is 0, so the rounded image fills the drawable's
		// bounds.
		this(durationMillis, 0);
	}

	public FadeInBitmapDisplayer2(int durationMillis, int margin)
	{
		this.durationMillis = durationMillis;
		this.margin = margin;
	}

	public static void fadeIn(View imageAwareView, int durationMillis)
	{
		if(imageAwareView != null)
		{
			AlphaAnimation fadeImage = new AlphaAnimation(0, 1);
			fadeImage.setDuration(durationMillis);
			fadeImage.setInterpolator(new DecelerateInterpolator());
			imageAwareView.startAnimation(fadeImage);
		}
	}

	@Override
	public void display(Bitmap bitmap, ImageAware imageAware, LoadedFrom loadedFrom)
	{
		if(!(imageAware instanceof ImageViewAware))
		{
			throw new IllegalArgumentException("ImageAware should wrap ImageView. ImageViewAware is expected.");
		}

		imageAware.setImageDrawable(new RoundedBitmapDrawable(bitmap, margin));

		fadeIn(imageAware.getWrappedView(), durationMillis);
	}
}
