// Stand-in for android-gif-drawable's GIF image view base (shrunk name "g"): a plain ImageView.
package pl.droidsonroids.gif;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class g extends ImageView {
    public g(Context context) {
        super(context);
    }

    public g(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
