// Stand-in for android-gif-drawable (GifDrawable): the native decoder cannot run here, so it shows the first frame decoded by BitmapFactory.
package pl.droidsonroids.gif;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class GifDrawable extends BitmapDrawable {

    public GifDrawable(File file) throws IOException {
        super(null, firstFrame(file));
    }

    private static Bitmap firstFrame(File file) throws IOException {
        Bitmap bitmap;
        InputStream in = new FileInputStream(file);
        try {
            bitmap = BitmapFactory.decodeStream(in);
        } finally {
            in.close();
        }
        if (bitmap == null)
            throw new IOException("cannot decode " + file);
        return bitmap;
    }

    public void start() {
    }
}
