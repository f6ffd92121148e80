package com.ixravex.mydolcommunity.view;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * Text field for the tags of a post. Its text is the comma-separated list that is sent with the
 * post, so a typed line break ends the current tag with a comma and "#" is left out.
 */
public class TagEditText extends EditText {

    public TagEditText(Context context) {
        this(context, null);
    }

    public TagEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFilters(new InputFilter[] { new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest,
                                       int dstart, int dend) {
                String typed = source.subSequence(start, end).toString();
                if (typed.indexOf('\n') < 0 && typed.indexOf('#') < 0) {
                    // null keeps the typed text unchanged.
                    return null;
                }
                // Only the inserted text is changed: pasting "#a\n#b" inserts "a,b", and a typed
                // "#" inserts nothing.
                return typed.replace("\n", ",").replace("#", "");
            }
        } });
    }
}
