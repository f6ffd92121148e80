/*
 * Gives names to the fifteen positions of the ActionButton array, so each named int constant picks
 * out one of its entries.
 */
package com.e.a.a;

public final class ActionButtonIds {
    public static final int ActionButton_animation_onHide = 14;
    public static final int ActionButton_animation_onShow = 13;
    public static final int ActionButton_button_color = 1;
    public static final int ActionButton_button_colorPressed = 2;
    public static final int ActionButton_hide_animation = 10;
    public static final int ActionButton_image = 11;
    public static final int ActionButton_image_size = 12;
    public static final int ActionButton_shadow_color = 6;
    public static final int ActionButton_shadow_radius = 3;
    public static final int ActionButton_shadow_xOffset = 4;
    public static final int ActionButton_shadow_yOffset = 5;
    public static final int ActionButton_show_animation = 9;
    public static final int ActionButton_stroke_color = 8;
    public static final int ActionButton_stroke_width = 7;
    public static final int ActionButton_type = 0;
    /**
     * Entries are ordered to match the index constants above: ActionButton[ActionButton_type] is
     * the first entry, and ActionButton[ActionButton_animation_onHide], at index 14, is the last.
     * Reordering entries here changes which id every constant selects.
     */
    public static final int[] ActionButton = { 0x7f01001c,
            0x7f01001d,
            0x7f01001e,
            0x7f01001f,
            0x7f010020,
            0x7f010021,
            0x7f010022,
            0x7f010023,
            0x7f010024,
            0x7f010025,
            0x7f010026,
            0x7f010027,
            0x7f010028,
            0x7f010029,
            0x7f01002a
    };
}
