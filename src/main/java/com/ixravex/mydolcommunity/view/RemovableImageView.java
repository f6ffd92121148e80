/*
 * Stacks children over one area: a center-cropped image filling the layout, a 40dp icon in the
 * middle, and a 30dp remove button at the top right, with a text label sharing that corner. The
 * image is set either from a bitmap or asynchronously through the ImageLoader singleton. The
 * caller decides what removal does by passing a click listener.
 */
package com.ixravex.mydolcommunity.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.ixravex.mydolcommunity.R;
import com.ixravex.mydolcommunity.icon.TimelineClickableIcon;
import com.ixravex.mydolcommunity.util.DisplayUtil;

public class RemovableImageView extends RelativeLayout {
    private Context context;

    private ImageView image;
    private ImageView centerIcon;
    private TimelineClickableIcon removeIcon;


    public RemovableImageView(Context context) {
        this(context, null);
    }


    public RemovableImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    public RemovableImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        this.context = context;
        setupViews();
    }


    public void setupViews() {
        LayoutParams lp;

        // 1. 이미지 뷰를 추가한다.
        lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        image = new ImageView(context);
        image.setLayoutParams(lp);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        image.setMaxWidth(DisplayUtil.dpToPx(getResources(), 120));
        image.setMaxHeight(DisplayUtil.dpToPx(getResources(), 120));
        addView(image);

        // 2. 중앙 아이콘을 추가한다.
        int iconSize = DisplayUtil.dpToPx(getResources(), 40);
        lp = new LayoutParams(iconSize, iconSize);
        lp.addRule(CENTER_IN_PARENT);
        centerIcon = new ImageView(context);
        centerIcon.setLayoutParams(lp);
        addView(centerIcon);

        // 3. x 버튼을 추가한다.
        iconSize = DisplayUtil.dpToPx(getResources(), 30);
        int margin = DisplayUtil.dpToPx(getResources(), 10);
        lp = new LayoutParams(iconSize, iconSize);
        lp.topMargin = margin;
        lp.rightMargin = margin;
        lp.addRule(ALIGN_PARENT_RIGHT);
        removeIcon = new TimelineClickableIcon(context);
        removeIcon.setLayoutParams(lp);
        removeIcon.setImageResource(R.drawable.x);
        addView(removeIcon);
        // A word over the placeholder picture, as wide as it needs, at the same right edge.
        lp = new LayoutParams(lp);
        lp.width = LayoutParams.WRAP_CONTENT;
        addView(DisplayUtil.iconLabel(context, R.string.icon_remove), lp);
    }


    public void setCenterIcon(int resId) {
        centerIcon.setImageResource(resId);
    }


    public void setImage(Bitmap bitmap) {
        image.setImageBitmap(bitmap);
    }


    /**
     * Loads uri into the image through the ImageLoader singleton, which reports start, failure and
     * completion to listener.
     */
    public void loadImage(String uri, ImageLoadingListener listener) {
        ImageLoader.getInstance().displayImage(uri, image, listener);
    }


    /**
     * Only the x button gets this listener, so taps on the image or the center icon do not reach
     * it.
     */
    public void setOnRemoveClickListener(OnClickListener listener) {
        removeIcon.setOnClickListener(listener);
    }
}
