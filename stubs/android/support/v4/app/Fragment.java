// Stand-in for the support library's v4 Fragment, built on the framework android.app.Fragment.
package android.support.v4.app;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.view.animation.AnimationUtils;

public class Fragment extends android.app.Fragment {

    public Fragment() {
    }

    // The ids given to FragmentTransaction.setCustomAnimations are view animations, which the
    // framework manager cannot load as animators: play them on the fragment's view instead.
    @Override
    public Animator onCreateAnimator(int transit, boolean enter, int nextAnim) {
        if (nextAnim == 0) {
            return null;
        }
        if (getView() != null) {
            getView().startAnimation(AnimationUtils.loadAnimation(getActivity(), nextAnim));
        }
        return new AnimatorSet();
    }
}
