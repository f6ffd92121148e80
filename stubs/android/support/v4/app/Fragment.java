// Stand-in for the support library's v4 Fragment, built on the framework android.app.Fragment.
package android.support.v4.app;

import android.animation.Animator;
import android.animation.AnimatorSet;

public class Fragment extends android.app.Fragment {

    public Fragment() {
    }

    // The ids given to FragmentTransaction.setCustomAnimations are view animations, which the
    // framework manager cannot load as animators: the fragments change at once, with no animation.
    @Override
    public Animator onCreateAnimator(int transit, boolean enter, int nextAnim) {
        return nextAnim == 0 ? null : new AnimatorSet();
    }
}
