// Stand-in for AndroidViewAnimations' Techniques under its shrunk name: names the served technique.
package com.c.a.a;

import com.daimajia.androidanimations.library.Techniques;

public enum b_2 {
    Shake(Techniques.Shake);

    final Techniques technique;

    b_2(Techniques technique) {
        this.technique = technique;
    }
}
