/*
 * Holds twelve int ids for fade, jump, roll and scale variants. Fade and scale each have an in and
 * an out form, while jump and roll each come as from and to, toward down or right.
 */
package com.e.a.a;

/*
 * アニメーション
 *
 */
public final class FabAnimationIds {
    public static final int fab_fade_in    = 0x7f04000a;
    public static final int fab_fade_out   = 0x7f04000b;
    public static final int fab_jump_from_down   = 0x7f04000c;
    public static final int fab_jump_from_right  = 0x7f04000d;
    public static final int fab_jump_to_down     = 0x7f04000e;
    public static final int fab_jump_to_right    = 0x7f04000f;
    public static final int fab_roll_from_down   = 0x7f040010;
    public static final int fab_roll_from_right  = 0x7f040011;
    public static final int fab_roll_to_down     = 0x7f040012;
    public static final int fab_roll_to_right    = 0x7f040013;
    public static final int fab_scale_down = 0x7f040014;
    public static final int fab_scale_up   = 0x7f040015;
}
