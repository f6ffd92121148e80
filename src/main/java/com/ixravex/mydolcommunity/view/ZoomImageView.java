/*
 * An image view built on a GIF image view that the user can drag, pinch-zoom and double-tap to
 * zoom. All changes are made on matrix and applied with setImageMatrix. After each touch,
 * fitMatrixToView clamps the result to the view and reports the scaled width. onTouch compares
 * that width with the fitted width from fitCenter to decide whether the parent may take over the
 * gesture. Fitting happens at the first layout and again whenever a new image is set.
 */
package com.ixravex.mydolcommunity.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

public class ZoomImageView extends pl.droidsonroids.gif.GifImageView implements View.OnTouchListener {

	/**
	 * Width of the image after fitCenter; the image counts as not zoomed in while the current
	 * width is at most this.
	 */
	private int initialWidth;
	/**
	 * Scaled width returned by the last fitMatrixToView in onTouch.
	 */
	private int currentWidth;

	private static final int NONE = 0;
	private static final int DRAG = 1;
	private static final int ZOOM = 2;
	GestureDetector.OnDoubleTapListener doubleTapListener = new ZoomDoubleTapListener(this);

	/**
	 * matrix is the live transform and savedMatrix the transform at the start of the current drag
	 * or pinch. baseMatrix holds whatever fitMatrixToView last produced and is used to snap back
	 * when the scale grows too large.
	 */
	private Matrix matrix = new Matrix();
	private Matrix savedMatrix = new Matrix();
	private Matrix baseMatrix = new Matrix();

	private GestureDetector gestureDetector;

	private int touchMode = NONE;
	private PointF startPoint = new PointF();
	private PointF midPoint = new PointF();
	/**
	 * Distance between the two fingers when the pinch began; it only drives scaling after being
	 * checked to be over 10 px.
	 */
	private float oldDistance = 1f;

	/**
	 * Cleared by each setImage call so the next layout fits the image again with real view sizes.
	 */
	private boolean fitted = false;

	public ZoomImageView(Context context) {
		this(context, null);
	}

	public ZoomImageView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public ZoomImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setOnTouchListener(this);
		setScaleType(ImageView.ScaleType.MATRIX);
		gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener());
		gestureDetector.setOnDoubleTapListener(doubleTapListener);

	}

	/**
	 * Straight-line distance between pointers 0 and 1; it is called only on a second-finger press
	 * or while in ZOOM mode.
	 */
	private float spacing(MotionEvent event) {
		float x = event.getX(0) - event.getX(1);
		float y = event.getY(0) - event.getY(1);
		return (float) Math.sqrt(x * x + y * y);
	}

	// Keeps the image inside the view bounds and within the allowed scale range; returns the scaled image width.
	private int fitMatrixToView(Matrix matrix, ImageView imageView) {
		int intrinsicWidth;
		int intrinsicHeight;

		float[] matrixValues = new float[9];
		matrix.getValues(matrixValues);

		float[] baseMatrixValues = new float[9];
		baseMatrix.getValues(baseMatrixValues);

		int viewWidth = imageView.getWidth();
		int viewHeight = imageView.getHeight();
		int imageWidth = 0;

		Drawable drawable = imageView.getDrawable();
		if (drawable == null) {
			return 0;
		}

		intrinsicWidth = drawable.getIntrinsicWidth();
		intrinsicHeight = drawable.getIntrinsicHeight();

		float scaleX = matrixValues[0];
		float scaleY = matrixValues[4];
		imageWidth = (int) (intrinsicWidth * scaleX);
		int currentImageHeight = (int) (intrinsicHeight * scaleY);

		// Pan limits come first: the right and bottom edges may not move inside the view, and the
		// left and top edges may not move past its origin.
		if (matrixValues[2] < viewWidth - imageWidth) {
			matrixValues[2] = viewWidth - imageWidth;
		}

		if (matrixValues[5] < viewHeight - currentImageHeight) {
			matrixValues[5] = viewHeight - currentImageHeight;
		}

		if (matrixValues[2] > 0) {
			matrixValues[2] = 0;
		}

		if (matrixValues[5] > 0) {
			matrixValues[5] = 0;
		}

		// A scale above 10x on either axis restores the last accepted scale and offset from
		// baseMatrix.
		if (matrixValues[0] > 10.0f || matrixValues[4] > 10.0f) {
			matrixValues[0] = baseMatrixValues[0];
			matrixValues[4] = baseMatrixValues[4];
			matrixValues[2] = baseMatrixValues[2];
			matrixValues[5] = baseMatrixValues[5];
		}

		// An image that fits the view at its natural size is never shown smaller than 1:1. For
		// example, a 300x200 picture in a 1000x800 view stays at scale 1.
		if (intrinsicWidth <= viewWidth && intrinsicHeight <= viewHeight) {
			if (matrixValues[0] < 1.0f) {
				matrixValues[0] = 1.0f;
			}

			if (matrixValues[4] < 1.0f) {
				matrixValues[4] = 1.0f;
			}
		} else {
			// A larger image shrunk below the view on both axes is refitted: landscape or square
			// to the view width, portrait to the view height, then narrowed again if the other
			// axis still overflows. Example: 2000x1000 in a 1000x800 view gets scale 0.5, giving
			// 1000x500.
			if (imageWidth < viewWidth && currentImageHeight < viewHeight) {
				boolean portraitImage = (intrinsicWidth < intrinsicHeight);

				if (!portraitImage) {
					matrixValues[0] = matrixValues[4] = (float) viewWidth / (float) intrinsicWidth;
				}

				if (portraitImage) {
					matrixValues[0] = matrixValues[4] = (float) viewHeight / (float) intrinsicHeight;
				}

				int fittedWidth = (int) (intrinsicWidth * matrixValues[0]);
				int fittedHeight = (int) (intrinsicHeight * matrixValues[4]);

				if (fittedWidth > viewWidth) {
					matrixValues[0] = matrixValues[4] = (float) viewWidth / (float) intrinsicWidth;
				}

				if (fittedHeight > viewHeight) {
					matrixValues[0] = matrixValues[4] = (float) viewHeight / (float) intrinsicHeight;
				}
			}
		}

		imageWidth = (int) (intrinsicWidth * matrixValues[0]);
		currentImageHeight = (int) (intrinsicHeight * matrixValues[4]);

		// Anything narrower or shorter than the view is centered on that axis; for example, width
		// 300 in a 1000 view gets an x offset of 350.
		if (imageWidth < viewWidth) {
			matrixValues[2] = (viewWidth / 2f) - (imageWidth / 2f);
		}

		if (currentImageHeight < viewHeight) {
			matrixValues[5] = (viewHeight / 2f) - (currentImageHeight / 2f);
		}

		matrix.setValues(matrixValues);
		// Records this result as the snap-back point for the next oversized zoom.
		baseMatrix.set(matrix);

		return imageWidth;
	}

	/**
	 * The midpoint is the pivot that keeps the pinch centered between the fingers.
	 */
	private void setMidPoint(PointF midPoint, MotionEvent event) {
		float x = event.getX(0) + event.getX(1);
		float y = event.getY(0) + event.getY(1);
		midPoint.set(x / 2, y / 2);
	}

	protected void fitImage() {
		// A layout's source image is set by the base constructor, before the matrices exist; it is
		// fitted at the first layout.
		if (matrix == null) return;
		fitMatrixToView(matrix, this);
		setImageMatrix(matrix);
		initialWidth = fitCenter();
	}

	// Scales the image to fit the view and centers it; returns the fitted width, or -1 without a drawable.
	public int fitCenter() {
		int intrinsicImageWidth;
		int intrinsicImageHeight;

		float[] matrixValues = new float[9];
		matrix.getValues(matrixValues);
		int viewWidth = getWidth();
		int viewHeight = getHeight();
		int scaledImageViewWidth = 0;

		Drawable drawable = getDrawable();
		if (drawable == null) return -1;

		intrinsicImageWidth = drawable.getIntrinsicWidth();
		intrinsicImageHeight = drawable.getIntrinsicHeight();

		float scaleX = matrixValues[0];
		float scaleY = matrixValues[4];
		int currentImageWidth = (int) (intrinsicImageWidth * scaleX);
		int currentImageHeight = (int) (intrinsicImageHeight * scaleY);

		// Offsets are reset and the scale is rebuilt from the view and drawable sizes alone, and
		// baseMatrix is left unchanged. Example: a 600x1200 portrait in a 1000x800 view gets
		// 800/1200, about 0.667, giving width 400 and an x offset of 300.
		matrixValues[2] = 0;
		matrixValues[5] = 0;

		boolean portraitImage = (intrinsicImageWidth < intrinsicImageHeight);

		if (!portraitImage) {
			matrixValues[0] = matrixValues[4] = (float) viewWidth / (float) intrinsicImageWidth;
		}

		if (portraitImage) {
			matrixValues[0] = matrixValues[4] = (float) viewHeight / (float) intrinsicImageHeight;
		}

		scaledImageViewWidth = (int) (intrinsicImageWidth * matrixValues[0]);
		int scaledImageViewHeight = (int) (intrinsicImageHeight * matrixValues[4]);

		if (scaledImageViewWidth > viewWidth) {
			matrixValues[0] = matrixValues[4] = (float) viewWidth / (float) intrinsicImageWidth;
		}

		if (scaledImageViewHeight > viewHeight) {
			matrixValues[0] = matrixValues[4] = (float) viewHeight / (float) intrinsicImageHeight;
		}

		scaledImageViewWidth = (int) (intrinsicImageWidth * matrixValues[0]);
		scaledImageViewHeight = (int) (intrinsicImageHeight * matrixValues[4]);

		if (scaledImageViewWidth < viewWidth) {
			matrixValues[2] = (viewWidth / 2f) - (scaledImageViewWidth / 2f);
		}

		if (scaledImageViewHeight < viewHeight) {
			matrixValues[5] = (viewHeight / 2f) - (scaledImageViewHeight / 2f);
		}

		matrix.setValues(matrixValues);
		setImageMatrix(matrix);
		return scaledImageViewWidth;
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		// Fits only once per image, so later layouts keep the user's zoom and pan.
		if (!fitted) {
			fitImage();
			fitted = true;
		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		ImageView imageView = (ImageView) v;
		// When the detector reports the event handled, the double-tap zoom restarts from
		// savedMatrix, the transform kept at the last press.
		if (gestureDetector.onTouchEvent(event)) {
			// Double tap toggles between the fitted size and a 4x zoom
			matrix.set(savedMatrix);

			if (currentWidth == initialWidth) {
				// Pivoting on the tap keeps that point still while the image grows fourfold.
				matrix.postScale(4.0f, 4.0f, event.getX(), event.getY());
			} else {
				// A zero scale collapses the image; fitMatrixToView then rebuilds a fitted,
				// centered scale from it, which undoes the zoom.
				matrix.postScale(0, 0, event.getX(), event.getY());
			}

			currentWidth = fitMatrixToView(matrix, imageView);
			imageView.setImageMatrix(matrix);
		} else {
			float newDistance;
			switch (event.getAction() & MotionEvent.ACTION_MASK) {
				case MotionEvent.ACTION_DOWN:
                    // Each gesture works from a copy taken at its start, so moves are applied to
                    // that copy rather than stacked.
                    savedMatrix.set(matrix);
                    startPoint.set(event.getX(), event.getY());
                    touchMode = DRAG;
					break;

				case MotionEvent.ACTION_POINTER_DOWN:
                    oldDistance = spacing(event);
                    // Fingers closer than 10 px are ignored, which keeps a tiny starting distance
                    // from producing huge scale factors.
                    if (oldDistance > 10f) {
                        savedMatrix.set(matrix);
                        setMidPoint(midPoint, event);
                        touchMode = ZOOM;
                    }
					break;

				case MotionEvent.ACTION_POINTER_UP:
				case MotionEvent.ACTION_UP:
                    // Lifting any finger ends the gesture; a remaining finger does nothing until
                    // the next press.
                    touchMode = NONE;
					break;

				case MotionEvent.ACTION_MOVE:
                    if (touchMode == DRAG) {
                        matrix.set(savedMatrix);
                        // The offset is measured from the first touch, so the whole movement so
                        // far is applied afresh on each move.
                        PointF offset = new PointF(event.getX() - startPoint.x, event.getY() - startPoint.y);
                        matrix.postTranslate(offset.x, offset.y);
                    } else if (touchMode == ZOOM) {
                        newDistance = spacing(event);
                        if (newDistance > 10f) {
                            matrix.set(savedMatrix);
                            // Example: fingers 100 px apart that spread to 150 px give 1.5x about
                            // the midpoint saved at the second press.
                            float newScale = newDistance / oldDistance;
                            matrix.postScale(newScale, newScale, midPoint.x, midPoint.y);
                        }
                    }
					break;
			}

			// Each event in this branch, ups included, ends with the clamp, so the matrix shown
			// stays within bounds.
			currentWidth = fitMatrixToView(matrix, imageView);

			// Let the parent intercept touches only while the image is not zoomed in
			if (initialWidth >= currentWidth) {
                getParent().requestDisallowInterceptTouchEvent(false);
			} else {
                getParent().requestDisallowInterceptTouchEvent(true);
			}

			imageView.setImageMatrix(matrix);
		}

		// Consuming every touch means the view's own touch handling never receives these events.
		return true;
	}

	@Override
	public void setImageBitmap(Bitmap bm) {
		super.setImageBitmap(bm);
		// Fitting at once covers a view already laid out; clearing fitted lets the next layout fit
		// again with its final size.
		fitted = false;
		fitImage();
	}

	@Override
	public void setImageDrawable(Drawable drawable) {
		super.setImageDrawable(drawable);
		fitted = false;
		fitImage();
	}

	@Override
	public void setImageResource(int resId) {
		super.setImageResource(resId);
		fitted = false;
		fitImage();
	}

}
