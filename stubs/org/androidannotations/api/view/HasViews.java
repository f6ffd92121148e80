// Stand-in for AndroidAnnotations 3.3.2's HasViews: same interface with SDK 35's generic findViewById (same erasure as the served jar's).
package org.androidannotations.api.view;

import android.view.View;

public interface HasViews {
    <T extends View> T findViewById(int id);
}
