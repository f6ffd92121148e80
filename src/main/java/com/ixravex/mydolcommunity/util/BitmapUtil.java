/*
 * List icons are loaded from resources and given 48dp square bounds, which compound drawables need
 * before they can draw. A text view is measured at its natural size, laid out, drawn into an ARGB
 * bitmap, and kept in a 50-entry LRU cache under the caller's key.
 */
package com.ixravex.mydolcommunity.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.LruCache;
import android.view.View;
import android.widget.TextView;

import com.ixravex.mydolcommunity.R;

/**
 * Icons for the loading, hint and empty states of lists, sized for use as compound drawables, and
 * text views drawn into bitmaps that are cached by key.
 */
public class BitmapUtil {

    /**
     * The limit counts entries, not bytes, because the default LruCache size of each entry is 1.
     */
    private static final LruCache<String, Bitmap> viewBitmaps = new LruCache<>(50);

    private static Drawable getIcon(Context context, int resId) {
        Drawable drawable = context.getResources().getDrawable(resId);
        int size = DisplayUtil.dpToPx(context.getResources(), 48);
        drawable.setBounds(0, 0, size, size);
        return drawable;
    }

    public static Drawable loadDrawable(Context context) {
        return getIcon(context, R.drawable.image_loading_bg);
    }

    public static Drawable getHintDrawable(Context context) {
        return getIcon(context, R.drawable.ic_message);
    }

    public static Drawable getEmptyDrawable(Context context) {
        return getIcon(context, R.drawable.image_placeholder);
    }

    public static BitmapDrawable viewToDrawable(Context context, TextView textView, String cacheKey) {
        // On a hit the given text view is not drawn at all, so one key must stand for one text and
        // style.
        Bitmap bitmap = viewBitmaps.get(cacheKey);
        if (bitmap == null) {
            int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            textView.measure(spec, spec);
            textView.layout(0, 0, textView.getMeasuredWidth(), textView.getMeasuredHeight());
            // Each side is at least 1 pixel, because an empty text measures 0 and createBitmap
            // rejects zero sizes.
            bitmap = Bitmap.createBitmap(Math.max(1, textView.getMeasuredWidth()),
                    Math.max(1, textView.getMeasuredHeight()), Bitmap.Config.ARGB_8888);
            textView.draw(new Canvas(bitmap));
            viewBitmaps.put(cacheKey, bitmap);
        }
        // Every call wraps the shared cached bitmap in a new drawable whose bounds equal the
        // bitmap's pixel size.
        BitmapDrawable drawable = new BitmapDrawable(context.getResources(), bitmap);
        drawable.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
        return drawable;
    }
}
