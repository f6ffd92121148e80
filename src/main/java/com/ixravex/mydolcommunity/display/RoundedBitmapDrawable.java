/*
 * Drawable that paints a bitmap through a clamped BitmapShader into a rounded rectangle whose
 * corner radius is half the inner width, so square bounds give a circle. The margin is trimmed
 * from the bitmap's source rectangle and also inset from the drawable's bounds. onBoundsChange
 * maps the one onto the other, so draw relies on bounds having been set first.
 */
package com.ixravex.mydolcommunity.display;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

public class RoundedBitmapDrawable extends Drawable
{
	protected final RectF imageRect;
	protected final RectF innerBounds = new RectF();

	protected final BitmapShader shader;
	protected final Paint paint;
	protected final int margin;

	public RoundedBitmapDrawable(Bitmap bitmap, int imageMargin)
	{
		margin = imageMargin;

		shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
		imageRect = new RectF(margin, margin, bitmap.getWidth() - margin, bitmap.getHeight() - margin);

		paint = new Paint();
		paint.setAntiAlias(true);
		paint.setShader(shader);
	}

	@Override
	public void draw(Canvas canvas)
	{
		canvas.drawRoundRect(innerBounds, innerBounds.width() / 2, innerBounds.width() / 2, paint);
	}

	@Override
	public int getOpacity()
	{
		return PixelFormat.TRANSLUCENT;
	}

	@Override
	protected void onBoundsChange(Rect bounds)
	{
		super.onBoundsChange(bounds);
		innerBounds.set(margin, margin, bounds.width() - margin, bounds.height() - margin);

		Matrix shaderMatrix = new Matrix();
		// FILL scales x and y separately. With margin 0, a 100x50 bitmap drawn into 80x80 bounds
		// scales by 0.8 across and 1.6 down.
		shaderMatrix.setRectToRect(imageRect, innerBounds, Matrix.ScaleToFit.FILL);
		shader.setLocalMatrix(shaderMatrix);
	}

	@Override
	public void setAlpha(int alpha)
	{
		paint.setAlpha(alpha);
	}

	@Override
	public void setColorFilter(ColorFilter cf)
	{
		paint.setColorFilter(cf);
	}
}
