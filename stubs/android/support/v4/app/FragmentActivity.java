// Stand-in for the support library's v4 FragmentActivity: an Activity whose support fragment manager wraps the framework one.
package android.support.v4.app;

import android.app.Activity;

public class FragmentActivity extends Activity {

    private FragmentManager supportFragmentManager;

    public FragmentManager getSupportFragmentManager() {
        if (supportFragmentManager == null) {
            supportFragmentManager = new FragmentManager(getFragmentManager());
        }
        return supportFragmentManager;
    }

    // Back first pops the fragment back stack, and only leaves the activity when it is empty.
    @Override
    public void onBackPressed() {
        android.app.FragmentManager manager = getFragmentManager();
        if (manager.isStateSaved() || !manager.popBackStackImmediate()) {
            super.onBackPressed();
        }
    }
}
