// Stand-in for AndroidAnnotations' HasViews under its shrunk name, with SDK 35's generic findViewById.
package c.a.a.b;

import android.view.View;

public interface a_2 {
    <T extends View> T findViewById(int id);
}
