package com.ixravex.mydolcommunity.view;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rengwuxian.materialedittext.MaterialEditText;
import com.ixravex.mydolcommunity.R;
import com.ixravex.mydolcommunity.pojo.User;
import com.ixravex.mydolcommunity.util.BitmapUtil;
import com.ixravex.mydolcommunity.util.StringUtil;

public class ReplyEditText extends MaterialEditText {

    public ReplyEditText(Context context) {
        this(context, null);
    }

    public ReplyEditText(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ReplyEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        setFocusable(true);
        setFocusableInTouchMode(true);
        setGravity(Gravity.CENTER_VERTICAL);
        setBaseColor(getResources().getColor(R.color.black_alpha_26));
        setPrimaryColor(getResources().getColor(R.color.edittext_focused));
    }

    /**
     * This returns null for anything other than a String, or for a User whose getNickname is empty.
     */
    private String toText(Object object) {
        String text = null;

        if(object instanceof String) {
            text = (String) object;
        } else if(object instanceof User) {
            User user = (User) object;
            // The mention text is built only for a user with a non-empty getNickname value, using
            // the MENTION HTML encoding.
            if(!StringUtil.isEmpty(user.getNickname()))
                text = StringUtil.HtmlEncode.encode(user, StringUtil.HtmlEncode.MENTION);
        }

        return text;
    }

    public BitmapDrawable createTagDrawable(String tag) {
        TextView textView = new TextView(getContext());
        textView.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        ));
        textView.setText(tag);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
        textView.setTextColor(getResources().getColor(R.color.main_color));
        textView.setTypeface(null, Typeface.BOLD);

        // The suffix keeps these cached tag bitmaps apart from other cached bitmaps that use the
        // same tag text.
        String cacheKey = tag + "ReplyEditText";
        return BitmapUtil.viewToDrawable(getContext(), textView, cacheKey);
    }

    /**
     * The object must be a String or a User with a non-empty getNickname, because toText returns
     * null otherwise and the length of the text is read directly.
     */
    public void insertMention(Object object) {
        String text = toText(object);
        SpannableStringBuilder mentionText = new SpannableStringBuilder(text);
        int mentionLength = text.length();

        if(object instanceof User) {
            ImageSpan imageSpan = new ImageSpan(createTagDrawable(((User) object).getNickname()));
            // The image covers the whole encoded mention, so the user sees the rendered tag while
            // the text underneath keeps the encoded form.
            mentionText.setSpan(imageSpan, 0, mentionLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            // This copy of the text is used only to find the existing mention spans.
            Spannable currentText = Spannable.Factory.getInstance().newSpannable(getText());

            // Insert right after the last mention already in the text
            ImageSpan[] imageSpanArray = currentText.getSpans(0, currentText.length(), ImageSpan.class);
            int insertAt = 0;
            if(imageSpanArray.length != 0) {
                ImageSpan lastImageSpan = imageSpanArray[imageSpanArray.length - 1];
                // The +1 steps past the space that follows each inserted mention. New mentions
                // therefore stack in order at the start of the text, before any typed text.
                insertAt = currentText.getSpanEnd(lastImageSpan) + 1;
            }

            // The space is added after the span is set, so it lies outside the image and separates
            // this mention from the next.
            mentionText.append(" ");
            getText().insert(insertAt, mentionText);
        } else {
            // Plain strings are added at the end of the text, not among the mentions.
            super.append(mentionText);
        }
    }

    public void clearText() {
        super.setText("");
    }

    // Keeps the cursor at the end of the text
    @Override
    public void onSelectionChanged(int selStart, int selEnd) {
        super.onSelectionChanged(selStart, selEnd);
        setSelection(getText().length());
    }
}
