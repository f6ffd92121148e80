package com.ixravex.mydolcommunity.util;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;

import com.ixravex.mydolcommunity.R;
import com.ixravex.mydolcommunity.pojo.User;

/**
 * Text helpers for values read from the server and for reply text.
 */
public class StringUtil {

    public static boolean isEmpty(Object object) {
        // Goes through toString, so any object with empty text counts, e.g. an empty
        // StringBuilder.
        return object == null || object.toString().length() == 0;
    }

    /**
     * Turns a missing value into an empty string, so callers can use the result directly.
     */
    public static String sanitize(String text) {
        return text == null ? "" : text;
    }

    /**
     * Gives a URL without a scheme the http scheme; "//host/path" keeps its host.
     */
    public static String normalizeUrl(String url) {
        if (isEmpty(url) || url.contains("://")) {
            return url;
        }
        return url.startsWith("//") ? "http:" + url : "http://" + url;
    }

    /**
     * Reply HTML: a mention is the nickname after "@" in bold, and is shown bold in the main
     * colour, like the tag in the reply box.
     */
    public static class HtmlEncode {
        public static final int MENTION = 1;

        public static String encode(User user, int type) {
            // type is not read. The nickname is HTML-escaped, so "<" in a name cannot open a tag.
            return "<b>@" + TextUtils.htmlEncode(user.getNickname()) + "</b>";
        }

        public static CharSequence fromHtml(Context context, String html) {
            SpannableStringBuilder text = new SpannableStringBuilder(Html.fromHtml(html));
            int color = context.getResources().getColor(R.color.main_color);
            // Every bold span gets the colour, not only mentions.
            for (StyleSpan span : text.getSpans(0, text.length(), StyleSpan.class)) {
                if (span.getStyle() == Typeface.BOLD) {
                    // EXCLUSIVE_EXCLUSIVE keeps text typed at either edge of the mention
                    // uncoloured.
                    text.setSpan(new ForegroundColorSpan(color), text.getSpanStart(span),
                            text.getSpanEnd(span), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
            return text;
        }
    }
}
