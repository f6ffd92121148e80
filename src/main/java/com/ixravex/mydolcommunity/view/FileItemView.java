/*
 * Builds a horizontal row in code: a 20dp icon, a name that takes the remaining width and a size
 * label at its natural width, centred vertically inside 8dp padding. setFileData fills both texts
 * from a TimelineFile.
 */
package com.ixravex.mydolcommunity.view;

import android.content.Context;
import android.text.format.Formatter;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixravex.mydolcommunity.R;
import com.ixravex.mydolcommunity.pojo.TimelineFile;
import com.ixravex.mydolcommunity.util.DisplayUtil;

/**
 * One attached file of a post: an icon, the file name and its size.
 */
public class FileItemView extends LinearLayout {

    private TextView nameText;
    private TextView sizeText;

    public FileItemView(Context context) {
        this(context, null);
    }

    public FileItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // The same 8dp value also sets the gap between the icon and the name.
        int padding = DisplayUtil.dpToPx(getResources(), 8);
        setPadding(padding, padding, padding, padding);

        ImageView icon = new ImageView(context);
        // Every file gets this same icon, whatever its type.
        icon.setImageResource(R.drawable.attach_voice);
        int iconSize = DisplayUtil.dpToPx(getResources(), 20);
        LayoutParams iconParams = new LayoutParams(iconSize, iconSize);
        iconParams.rightMargin = padding;
        addView(icon, iconParams);

        nameText = new TextView(context);
        nameText.setSingleLine();
        nameText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        nameText.setTextColor(getResources().getColor(R.color.drawer_text_color));
        // Zero width with weight 1 lets the name take whatever space the size label leaves, and a
        // long name stays on one line.
        addView(nameText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

        sizeText = new TextView(context);
        sizeText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        sizeText.setTextColor(getResources().getColor(R.color.drawer_text_color));
        addView(sizeText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setFileData(TimelineFile file) {
        nameText.setText(file.getName());
        // The byte count is shown in a short form with a unit, such as kilobytes or megabytes.
        sizeText.setText(Formatter.formatShortFileSize(getContext(), file.getSize()));
    }
}
