/*
 * setTag builds a single spannable text with one clickable "#name" span per non-empty tag. Each
 * span reads onTagClickListener only when it is tapped, so the listener may be set before or after
 * the text.
 */
package com.ixravex.mydolcommunity.view;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

/**
 * Shows the comma-separated tags of a post as "#tag" words; tapping one reports that tag.
 */
public class TagTextView extends TextView {

    private OnTagClickListener onTagClickListener;

    public TagTextView(Context context) {
        this(context, null);
    }

    public TagTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // LinkMovementMethod turns taps on ClickableSpans into onClick calls. Without it the tags
        // would show but not respond.
        setMovementMethod(LinkMovementMethod.getInstance());
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        onTagClickListener = listener;
    }

    /** Takes the tags as stored with a post, e.g. "tagA,tagB,". */
    public void setTag(String tags) {
        SpannableStringBuilder text = new SpannableStringBuilder();
        for (String tag : tags.split(",")) {
            final String name = tag.trim();
            // Skips blank pieces, such as the empty piece after the trailing comma in "a,b," or a
            // lone space, so no bare "#" is shown.
            if (name.length() == 0) {
                continue;
            }
            int start = text.length();
            text.append('#').append(name);
            // The span covers the "#" and the name but not the space appended after them. For
            // example, "a, b" gives "#a #b " with spans at 0..2 and 3..5.
            text.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    if (onTagClickListener != null) {
                        onTagClickListener.onTagClick(widget, name);
                    }
                }
            }, start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            text.append(' ');
        }
        setText(text);
    }
}
