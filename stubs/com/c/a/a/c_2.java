// Stand-in for AndroidViewAnimations' YoYo under its shrunk names (a = with / duration / playOn): hands on to the served YoYo.
package com.c.a.a;

import android.view.View;

import com.daimajia.androidanimations.library.YoYo;

public class c_2 {
    public static Composer a(b_2 technique) {
        return new Composer(YoYo.with(technique.technique));
    }

    public static final class Composer {
        private final YoYo.AnimationComposer composer;

        Composer(YoYo.AnimationComposer composer) {
            this.composer = composer;
        }

        public Composer a(long duration) {
            composer.duration(duration);
            return this;
        }

        public Object a(View target) {
            return composer.playOn(target);
        }
    }
}
