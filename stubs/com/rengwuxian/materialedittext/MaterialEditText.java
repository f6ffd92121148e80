// Stand-in for MaterialEditText: a framework EditText whose underline takes the base colour, or the primary colour while focused.
package com.rengwuxian.materialedittext;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.widget.EditText;

public class MaterialEditText extends EditText {
    private int baseColor = 0xff000000;
    private int primaryColor = 0xff000000;

    public MaterialEditText(Context context) {
        super(context);
    }

    public MaterialEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        // 0 would drop the platform's edit text look (background, text appearance)
        super(context, attrs, defStyleAttr != 0 ? defStyleAttr : android.R.attr.editTextStyle);
    }

    public void setBaseColor(int color) {
        baseColor = color;
        updateUnderline();
    }

    public void setPrimaryColor(int color) {
        primaryColor = color;
        updateUnderline();
    }

    private void updateUnderline() {
        setBackgroundTintList(new ColorStateList(
                new int[][]{{android.R.attr.state_focused}, {}},
                new int[]{primaryColor, baseColor}));
    }
}
