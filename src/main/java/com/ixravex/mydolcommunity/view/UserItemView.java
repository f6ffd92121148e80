/*
 * Builds the whole row in code inside the constructor: rank, icon, nickname and points are added
 * left to right in a horizontal LinearLayout. setData fills them from a User. The icon is loaded
 * through Universal Image Loader, starting from the app's shared display-option builder.
 */
package com.ixravex.mydolcommunity.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixravex.mydolcommunity.MelvoRaApplication;
import com.ixravex.mydolcommunity.R;
import com.ixravex.mydolcommunity.pojo.User;
import com.ixravex.mydolcommunity.util.DisplayUtil;

/**
 * One row of the ranking list: rank, profile icon, nickname and season points of a user.
 */
public class UserItemView extends LinearLayout {

    private TextView rankText;
    private ImageView profileImage;
    private TextView nicknameText;
    private TextView pointText;

    public UserItemView(Context context) {
        this(context, null);
    }

    public UserItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // Converted to pixels once, then reused as the padding on all four sides and as the gap to
        // the right of the icon.
        int padding = DisplayUtil.dpToPx(getResources(), 10);
        setPadding(padding, padding, padding, padding);

        rankText = new TextView(context);
        rankText.setGravity(Gravity.CENTER);
        rankText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        rankText.setTextColor(getResources().getColor(R.color.main_color));
        // A fixed 40dp width keeps the rank column equally wide on every row, whatever the number
        // of digits.
        addView(rankText, new LayoutParams(DisplayUtil.dpToPx(getResources(), 40), LayoutParams.WRAP_CONTENT));

        int iconSize = DisplayUtil.dpToPx(getResources(), 40);
        profileImage = new ImageView(context);
        // CENTER_CROP fills the square 40dp icon and cuts off what overflows, rather than leaving
        // empty bars.
        profileImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        LayoutParams iconParams = new LayoutParams(iconSize, iconSize);
        iconParams.rightMargin = padding;
        addView(profileImage, iconParams);

        nicknameText = new TextView(context);
        nicknameText.setSingleLine();
        nicknameText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        nicknameText.setTextColor(getResources().getColor(R.color.drawer_text_color));
        // A width of 0 with weight 1 gives the nickname all the space left after the rank, icon
        // and points. Together with setSingleLine, this keeps a long name on one line instead of
        // pushing the points off the row.
        addView(nicknameText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

        pointText = new TextView(context);
        pointText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        pointText.setTextColor(getResources().getColor(R.color.drawer_text_color));
        addView(pointText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setData(User user) {
        rankText.setText(String.valueOf(user.getRanking()));
        nicknameText.setText(user.getNickname());
        pointText.setText(String.valueOf(user.getSeasonPoints()));
        // The default profile icon shows while the image loads and stays if loading fails. The
        // request is tied to this ImageView, so a row that is reused asks for the new user's icon.
        ImageLoader.getInstance().displayImage(user.getIcon(), profileImage,
                MelvoRaApplication.createDefaultDisplayOptions()
                        .showImageOnLoading(R.drawable.profile_icon_default)
                        .showImageOnFail(R.drawable.profile_icon_default)
                        .build());
    }
}
