// Stand-in for AndroidAnnotations' SdkVersionHelper under its shrunk name: hands on to the served class.
package c.a.a;

import org.androidannotations.api.SdkVersionHelper;

public class e {
    public static int a() {
        return SdkVersionHelper.getSdkInt();
    }
}
