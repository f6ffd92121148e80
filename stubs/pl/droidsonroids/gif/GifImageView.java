// Stand-in for android-gif-drawable (GifImageView): an ImageView that shows a GifDrawable like any drawable.
package pl.droidsonroids.gif;

import android.content.Context;

public class GifImageView extends g {
    public GifImageView(Context context) {
        super(context);
    }
}
