/*
 * Renders one timeline post as a card built entirely in code. createViews lays out the children in
 * a RelativeLayout chained by fixed integer ids, and setData fills them from a Timeline, choosing
 * ad, notice or ordinary mode by list type. dispatchDraw paints the rounded white card and its
 * shadow behind the children. Taps on the children come back to this view, which turns them into
 * EventBus events keyed by TimelineFragment action names, starts activities, or calls the like
 * API; for ad posts every tap goes to openLink. In this class only setData assigns timeline, so it
 * must run before any click or any setter that reads that field.
 */
package com.ixravex.mydolcommunity.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixravex.mydolcommunity.MelvoRaApplication;
import com.ixravex.mydolcommunity.R;
import com.ixravex.mydolcommunity.adapter.TimelineImageAdapter;
import com.ixravex.mydolcommunity.builder.TimelineBuilder;
import com.ixravex.mydolcommunity.builder.TimelineListBuilder;
import com.ixravex.mydolcommunity.icon.TimelineClickableIcon;
import com.ixravex.mydolcommunity.pojo.Timeline;
import com.ixravex.mydolcommunity.pojo.TimelineFile;
import com.ixravex.mydolcommunity.pojo.TimelineImage;
import com.ixravex.mydolcommunity.pojo.TimelineVideo;
import com.ixravex.mydolcommunity.util.ApiClient;
import com.ixravex.mydolcommunity.util.BitmapUtil;
import com.ixravex.mydolcommunity.util.DisplayUtil;
import com.ixravex.mydolcommunity.util.InquiryUtils;
import com.ixravex.mydolcommunity.util.Md5Util;

import java.util.ArrayList;
import java.util.Arrays;

import de.greenrobot.event.EventBus;

public class TimelineItemView extends RelativeLayout implements View.OnClickListener,
        AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener,
        OnTagClickListener {
    private ImageView profileImage;
    private TextView profileNickname;
    private ImageView statusIcon;
    private ImageGalleryView imageGallery;
    private TimelineImageAdapter imageAdapter;
    private TextView contentText;
    private LinearLayout attachFileLayout;
    /**
     * Cache of FileItemView rows kept across setData calls; slot i holds the view for the i-th
     * attachment and is created lazily in setAttachFileArr.
     */
    private FileItemView[] attachFileViews;
    private TagTextView tagText;
    private TextView reactionText;
    private TextView replyText;
    private TimelineClickableIcon shareIcon;
    private TimelineClickableIcon downloadIcon;
    private TimelineClickableIcon likeIcon;

    private TextView formedTime;
    /**
     * Post bound by setData and package-visible. onClick, the item listeners, setImageArr and
     * setProfileNickname read it, so any of them throws a NullPointerException if it is still
     * null.
     */
    Timeline timeline;
    /**
     * Both margins are 15dp. outerMargin is the gap between the view edge and the card,
     * innerMargin the spacing inside the card, and most child margins are sums of the two.
     */
    private int outerMargin;
    private int innerMargin;
    /**
     * The same rect and paint are reused by every dispatchDraw call for both the shadow and the
     * card shapes, so drawing allocates nothing.
     */
    private RectF cardRect;
    private Paint paint;
    public TimelineItemView(Context context) {
        this(context, null);
    }

    public TimelineItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TimelineItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Must be assigned before createViews, which builds every child from this field rather
        // than from getContext().
        this.context=context;

        outerMargin = DisplayUtil.dpToPx(getResources(), 15);
        innerMargin = DisplayUtil.dpToPx(getResources(), 15);

        cardRect = new RectF();
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);

        createViews();
    }
    /**
     * Package-visible so ProhibitPostClickListener can start its service from it; set once in the
     * constructor.
     */
    Context context;

    public void createViews() {
        // The avatar is a 40dp square. The nickname row takes 3/5 and the time row 2/5 of this
        // height, so the two rows together line up with the picture.
        int profileImageLength = DisplayUtil.dpToPx(getResources(), 40);
        //프로필사진
        RelativeLayout.LayoutParams layoutParams = new LayoutParams(profileImageLength, profileImageLength);
        layoutParams.topMargin = outerMargin + innerMargin;
        layoutParams.leftMargin = outerMargin + innerMargin;

        profileImage = new ImageView(context);
        profileImage.setLayoutParams(layoutParams);
        // These fixed ids tie the layout together. The RelativeLayout rules (RIGHT_OF 1, BELOW 12
        // and so on), the onClick switch and the findViewById calls in setData all refer to these
        // numbers, so changing one means updating every place that names it.
        profileImage.setId(1);
        profileImage.setOnClickListener(this);
        addView(profileImage);

        layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Pinned to the top right using only the outer margin, so the status icon sits in the
        // card's corner; setData sizes and fills it later.
        layoutParams.addRule(ALIGN_PARENT_RIGHT);
        layoutParams.topMargin = outerMargin;
        layoutParams.rightMargin = outerMargin;

        statusIcon = new ImageView(context);
        statusIcon.setLayoutParams(layoutParams);
        statusIcon.setId(4);

        addView(statusIcon);

        //프로필이름
        layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, profileImageLength * 3 / 5);
        layoutParams.addRule(RelativeLayout.RIGHT_OF, 1);
        layoutParams.topMargin = outerMargin + innerMargin;
        layoutParams.leftMargin = innerMargin;
        // The wide right margin keeps a long single-line nickname from running under the status
        // icon at the top right.
        layoutParams.rightMargin = outerMargin + innerMargin * 4;
        profileNickname = new TextView(context);
        profileNickname.setLayoutParams(layoutParams);
        profileNickname.setSingleLine();
        profileNickname.setGravity(Gravity.CENTER_VERTICAL);
        profileNickname.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        profileNickname.setTextColor(Color.BLACK);
        profileNickname.setTypeface(null, Typeface.BOLD);
        profileNickname.setId(2);
        profileNickname.setOnClickListener(this);
        addView(profileNickname);

        //작성시간

        layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, profileImageLength * 2 / 5);
        layoutParams.addRule(RelativeLayout.RIGHT_OF, 1);
        layoutParams.addRule(RelativeLayout.BELOW, 2);
        // Ending the row at the status icon (id 4) makes the time row shrink instead of
        // overlapping it.
        layoutParams.addRule(LEFT_OF, 4);
        layoutParams.leftMargin = innerMargin;
        layoutParams.rightMargin = innerMargin;
        formedTime = new TextView(context);
        formedTime.setLayoutParams(layoutParams);
        formedTime.setGravity(Gravity.CENTER_VERTICAL);
        formedTime.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        formedTime.setTextColor(getResources().getColor(R.color.formed_time_text));
        formedTime.setId(12);
        addView(formedTime);

        //자세히보기이미지갤러리
        layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // The gallery hangs below the time row (id 12), which ends level with the bottom of the
        // avatar.
        layoutParams.addRule(BELOW, 12);
        layoutParams.topMargin = innerMargin;
        imageGallery = new ImageGalleryView(context);
        imageGallery.setLayoutParams(layoutParams);
        imageGallery.setId(5);
        // The gap between gallery cells is half the inner margin.
        imageGallery.setSpacing(innerMargin >> 1);
        imageGallery.setOnItemClickListener(this);
        imageGallery.setOnItemLongClickListener(this);
        addView(imageGallery);

        imageAdapter = new TimelineImageAdapter(context, R.layout.timeline_gallery_item,
                new ArrayList<TimelineImage>());
        imageGallery.setAdapter(imageAdapter);

        //내용
        layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(BELOW, 5);
        // Content and attachments get an extra half inner margin of indent compared with the tag
        // row and divider below them.
        layoutParams.rightMargin = outerMargin + innerMargin + (innerMargin >> 1);
        layoutParams.leftMargin = outerMargin + innerMargin + (innerMargin >> 1);
        layoutParams.topMargin = innerMargin;

        contentText = new TextView(context);
        contentText.setLayoutParams(layoutParams);
        contentText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        contentText.setTextColor(Color.BLACK);
        contentText.setId(6);
        // Caps the display at ten lines; setContent separately cuts longer text down to eight
        // lines plus a "more" label.
        contentText.setMaxLines(10);
        contentText.setOnClickListener(this);
        addView(contentText);

        //첨부파일갤러리
        layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(BELOW, 6);
        layoutParams.topMargin = innerMargin;
        layoutParams.rightMargin = outerMargin + innerMargin + (innerMargin >> 1);
        layoutParams.leftMargin = outerMargin + innerMargin + (innerMargin >> 1);
        attachFileLayout = new LinearLayout(context);
        attachFileLayout.setLayoutParams(layoutParams);
        attachFileLayout.setOrientation(LinearLayout.VERTICAL);
        attachFileLayout.setId(3);
        addView(attachFileLayout);
        // setAttachFileArr indexes this cache directly and grows it for a post with more than
        // five attachments.
        attachFileViews = new FileItemView[5];

        //tag
        layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(BELOW, 3);
        layoutParams.rightMargin = outerMargin + innerMargin;
        layoutParams.leftMargin = outerMargin + innerMargin;
        layoutParams.topMargin = innerMargin;

        tagText = new TagTextView(context);
        tagText.setLayoutParams(layoutParams);
        tagText.setId(7);
        int bottomPadding = innerMargin;
        // The bottom padding gives the tag row space above the 1px divider that follows it.
        tagText.setPadding(0, 0, 0, bottomPadding);
        tagText.setOnTagClickListener(this);
        addView(tagText);

        //구분선
        layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, 1);
        layoutParams.addRule(BELOW, 7);
        layoutParams.rightMargin = outerMargin + innerMargin;
        layoutParams.leftMargin = outerMargin + innerMargin;

        View divider = new View(context);
        divider.setLayoutParams(layoutParams);
        divider.setBackgroundColor(getResources().getColor(R.color.bar_color));
        divider.setId(100);

        addView(divider);

        int actionBarHeight = DisplayUtil.dpToPx(getResources(), 45);
        //액션바
        layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, actionBarHeight);
        layoutParams.addRule(BELOW, 100);
        layoutParams.leftMargin = outerMargin;
        layoutParams.rightMargin = outerMargin;
        LinearLayout actionBar = new LinearLayout(context);
        actionBar.setLayoutParams(layoutParams);
        actionBar.setId(101);
        addView(actionBar);

        // The reaction and reply cells get weight 6 each and the three icons weight 4 each, so of
        // the 24 weight units each text cell takes a quarter of the width left after the 1px
        // dividers.
        LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(0,
                LayoutParams.MATCH_PARENT, 6);
        reactionText = new TextView(context);
        reactionText.setLayoutParams(linearLayoutParams);
        reactionText.setGravity(Gravity.CENTER);
        reactionText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        reactionText.setTextColor(getResources().getColor(R.color.timeline_reaction_text));
        reactionText.setSingleLine();
        reactionText.setEllipsize(TextUtils.TruncateAt.END);
        reactionText.setId(8);
        reactionText.setOnClickListener(this);
        actionBar.addView(reactionText);

        int layoutMargin = DisplayUtil.dpToPx(getResources(), 12);
        linearLayoutParams = new LinearLayout.LayoutParams(1, LayoutParams.MATCH_PARENT);
        linearLayoutParams.bottomMargin = layoutMargin;
        linearLayoutParams.topMargin = layoutMargin;
        divider = new View(context);
        divider.setLayoutParams(linearLayoutParams);
        divider.setBackgroundColor(getResources().getColor(R.color.bar_color));

        actionBar.addView(divider);

        linearLayoutParams = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 6);
        replyText = new TextView(context);
        replyText.setLayoutParams(linearLayoutParams);
        replyText.setGravity(Gravity.CENTER);
        replyText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        replyText.setTextColor(getResources().getColor(R.color.timeline_reaction_text));
        replyText.setSingleLine();
        replyText.setEllipsize(TextUtils.TruncateAt.END);
        replyText.setId(13);
        replyText.setOnClickListener(this);
        actionBar.addView(replyText);

        linearLayoutParams = new LinearLayout.LayoutParams(1, LayoutParams.MATCH_PARENT);
        linearLayoutParams.bottomMargin = layoutMargin;
        linearLayoutParams.topMargin = layoutMargin;
        divider = new View(context);
        divider.setLayoutParams(linearLayoutParams);
        divider.setBackgroundColor(getResources().getColor(R.color.bar_color));

        actionBar.addView(divider);

        linearLayoutParams = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 4);
        shareIcon = new TimelineClickableIcon(context);
        shareIcon.setLayoutParams(linearLayoutParams);
        // The like icon is the only one given two different drawables; setIsLike switches its
        // state through setIsOn.
        shareIcon.setImageResource(new int[]{R.drawable.share, R.drawable.share});
        shareIcon.setId(9);
        int iconPadding = layoutMargin;
        shareIcon.setPadding(iconPadding, iconPadding, iconPadding, iconPadding);
        shareIcon.setOnClickListener(this);
        // addLabelled wraps the icon in a FrameLayout cell, but the icon keeps its own id and this
        // listener, so onClick still sees id 9.
        addLabelled(actionBar, shareIcon, R.string.icon_share);

        linearLayoutParams = new LinearLayout.LayoutParams(1, LayoutParams.MATCH_PARENT);
        linearLayoutParams.bottomMargin = layoutMargin;
        linearLayoutParams.topMargin = layoutMargin;
        divider = new View(context);
        divider.setLayoutParams(linearLayoutParams);
        divider.setBackgroundColor(getResources().getColor(R.color.bar_color));

        actionBar.addView(divider);

        linearLayoutParams = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 4);
        downloadIcon = new TimelineClickableIcon(context);
        downloadIcon.setLayoutParams(linearLayoutParams);
        downloadIcon.setImageResource(new int[]{R.drawable.download, R.drawable.download});
        downloadIcon.setId(10);
        downloadIcon.setPadding(iconPadding, iconPadding, iconPadding, iconPadding);
        downloadIcon.setOnClickListener(this);
        addLabelled(actionBar, downloadIcon, R.string.icon_save);

        linearLayoutParams = new LinearLayout.LayoutParams(1, LayoutParams.MATCH_PARENT);
        linearLayoutParams.bottomMargin = layoutMargin;
        linearLayoutParams.topMargin = layoutMargin;
        divider = new View(context);
        divider.setLayoutParams(linearLayoutParams);
        divider.setBackgroundColor(getResources().getColor(R.color.bar_color));

        actionBar.addView(divider);

        linearLayoutParams = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 4);
        likeIcon = new TimelineClickableIcon(context);
        likeIcon.setLayoutParams(linearLayoutParams);
        likeIcon.setImageResource(new int[]{R.drawable.heart, R.drawable.heart_red});
        likeIcon.setId(11);
        likeIcon.setPadding(iconPadding, iconPadding, iconPadding, iconPadding);
        likeIcon.setOnClickListener(this);
        addLabelled(actionBar, likeIcon, R.string.icon_like);
    }

    /** Puts the icon in a cell of the bar, under a word that takes no taps: its picture is a plain placeholder. */
    private void addLabelled(LinearLayout bar, View icon, int word) {
        FrameLayout cell = new FrameLayout(getContext());
        // The icon's weighted LinearLayout params must be read before they are replaced. The cell
        // then takes over the icon's weight in the bar, and the icon fills the cell.
        cell.setLayoutParams(icon.getLayoutParams());
        icon.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        cell.addView(icon);
        cell.addView(DisplayUtil.iconLabel(getContext(), word), new FrameLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        bar.addView(cell);
    }

    @Override
    public void onTagClick(View view, String tag) {
        // The tapped tag is sent to the fragment as a search event; no search runs here.
        Bundle bundle = new Bundle();
        bundle.putString("tag", tag);
        EventBus.getDefault().post(TimelineBuilder.create().setKey("TimelineFragment_ACTION_SEARCH")
                .mergeBundle(bundle));
    }

    public void sendLike() {
        RequestParams params = new RequestParams();
        // The request sends the post id plus a timestamp pair. skey is the current time in
        // milliseconds and mkey is the MD5 of a fixed prefix followed by that same timestamp
        // string, so both must come from the one nowTime value.
        params.put("pid", timeline.getId());
        String nowTime = String.valueOf(System.currentTimeMillis());

        params.put("skey", nowTime);
        params.put("mkey", Md5Util.md5("YOUR_SALT|#" + nowTime));

        // The response goes to LikeStatusHandler, which receives this view, the context and the
        // "like" action name.
        ApiClient.post(context, "like", params, new LikeStatusHandler(this,
                this.context, "like"));
    }

    public void downloadImages() {
        // Only the image list is checked and an attached video is not counted, so a post with just
        // a video shows the empty-photo toast.
        if (timeline.getImages().size() == 0)
            Toast.makeText(context, R.string.photo_is_null, Toast.LENGTH_SHORT).show();
        else {
            Bundle bundle = new Bundle();
            // The whole image list of the post goes out in one download event; the single-image
            // case is handled in onItemLongClick.
            bundle.putParcelableArrayList("imageArr", timeline.getImages());
            EventBus.getDefault().post(TimelineBuilder.create().setKey("TimelineFragment_ACTION_DOWNLOAD_IMAGE")
                    .mergeBundle(bundle));
        }
    }

    public void openLink() {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // The post's url is used as the target URI. FLAG_ACTIVITY_NEW_TASK allows starting the
        // activity from a context that is not an Activity.
        intent.setData(Uri.parse(timeline.getUrl()));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        canvas.drawColor(getResources().getColor(R.color.timeline_background));
        // The corner radius is a quarter of outerMargin, computed as an int shift. With
        // outerMargin at 45px (15dp at density 3) it is 11px.
        float borderRadius = outerMargin >> 2;
        // The shadow rect is inset by outerMargin on the left, top and right but reaches the full
        // bottom edge, so stacked items are separated only by each card's top margin.
        cardRect.set(outerMargin, outerMargin,
                getMeasuredWidth() - outerMargin, getMeasuredHeight());
        paint.setColor(getResources().getColor(R.color.timeline_shadow));
        canvas.drawRoundRect(cardRect, borderRadius, borderRadius, paint);
        float shadowThickness = DisplayUtil.dpToPxFloat(getResources(), 3);
        // The white card is 1px smaller on three sides and ends half the shadow thickness above
        // the bottom. This leaves a 1px outline and a thicker lower band: 3dp is 9px at density 3,
        // so the white ends 4.5px short.
        cardRect.set(outerMargin + 1, outerMargin + 1, getMeasuredWidth() - outerMargin - 1,
                getMeasuredHeight() - shadowThickness / 2);
        paint.setColor(Color.WHITE);
        canvas.drawRoundRect(cardRect, borderRadius, borderRadius, paint);

        // Children are drawn last so they sit on top of the card.
        super.dispatchDraw(canvas);
    }

    @Override
    public void onClick(View v) {
        // For ads, every tap on any child opens the post's link instead of that view's own action.
        if ("ad".equals(timeline.getListType()))
            openLink();
        else
            switch (v.getId()) {
            // The avatar and the nickname both open the profile. The avatar view is passed with
            // the event even when the nickname was tapped.
            case 1:
            case 2:
                Bundle bundle = new Bundle();
                bundle.putParcelable("user", timeline.getUser());
                EventBus.getDefault().post(TimelineListBuilder.create3().setView(profileImage)
                        .setKey("TimelineFragment_ACTION_SHOW_PROFILE")
                        .mergeBundle(bundle));
                break;
            case 6:
                bundle = new Bundle();
                // Tapping the text sends image position -1, while onItemClick sends the tapped
                // gallery index.
                bundle.putInt("imagePosition", -1);
                EventBus.getDefault().post(TimelineBuilder.create().setKey("TimelineFragment_ACTION_SHOW_POST")
                        .setTimeline(timeline).mergeBundle(bundle));
                break;
            case 8:
                EventBus.getDefault().post(TimelineBuilder.create().setKey("TimelineFragment_ACTION_SHOW_REACTION")
                        .setTimeline(timeline));
                break;
            case 9:
                // The share intent is built by InquiryUtils from the post and started directly,
                // without going through the event bus.
                context.startActivity(InquiryUtils.createShareIntent(context, timeline));
                break;
            case 11:
                sendLike();
                break;
            case 13:
                EventBus.getDefault().post(TimelineBuilder.create().setKey("TimelineFragment_ACTION_SHOW_REPLY")
                        .setTimeline(timeline));
                break;
            // The download icon saves every image of the post; a long press on one gallery item
            // saves just that item.
            case 10:
                downloadImages();
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if ("ad".equals(timeline.getListType())) {
            openLink();
        } else {
            // Positions follow adapter order, in which setImageArr puts the video, if there is
            // one, after all images.
            TimelineImage image = imageAdapter.getItem(position);
            if (image instanceof TimelineVideo) {
                Bundle bundle = new Bundle();
                bundle.putParcelable("video", (TimelineVideo) image);
                EventBus.getDefault().post(TimelineBuilder.create().setKey("TimelineFragment_ACTION_SHOW_VIDEO")
                        .mergeBundle(bundle));
            } else {
                Bundle bundle = new Bundle();
                bundle.putInt("imagePosition", position);
                EventBus.getDefault().post(TimelineBuilder.create().setKey("TimelineFragment_ACTION_SHOW_POST")
                        .mergeBundle(bundle).setTimeline(timeline));
            }
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // The count check guards getItem on an empty adapter. Videos are skipped, and only the one
        // long-pressed image is sent, as a one-element list.
        if (imageAdapter.getCount() > 0) {
            TimelineImage item = imageAdapter.getItem(position);
            if (!(item instanceof TimelineVideo)) {
                ArrayList<TimelineImage> list = new ArrayList<>();
                list.add(item);
                Bundle bundle = new Bundle();
                bundle.putParcelableArrayList("imageArr", list);
                EventBus.getDefault().post(TimelineBuilder.create().setKey("TimelineFragment_ACTION_DOWNLOAD_IMAGE")
                        .mergeBundle(bundle));
            }
        }
        // Always returns true, so the long press is consumed and no click follows, even for a
        // video or an empty gallery.
        return true;
    }

    public void setAttachFileArr(ArrayList<TimelineFile> fileArr) {
        // Rows are detached and re-added on every call, so the layout always matches fileArr in
        // order and leaves no rows from an earlier post.
        attachFileLayout.removeAllViews();
        int size = fileArr.size();
        // An empty list leaves no background, so no menu frame shows for a post without files.
        if (size == 0)
            attachFileLayout.setBackgroundColor(Color.TRANSPARENT);
        else
            attachFileLayout.setBackgroundResource(R.drawable.more_menu_bg);
        // Grows the cache when needed. Arrays.copyOf keeps the existing views and fills new slots
        // with null; for example, 7 files grow 5 slots to 7, with slots 5 and 6 null until the
        // loop fills them.
        if (attachFileViews.length < size)
            attachFileViews = Arrays.copyOf(attachFileViews, size);
        for (int i = 0; i < size; i++) {
            // Views are created only on first need and then reused, with new file data on each
            // binding.
            if (attachFileViews[i] == null)
                attachFileViews[i] = new FileItemView(context);
            attachFileViews[i].setFileData(fileArr.get(i));
            attachFileLayout.addView(attachFileViews[i]);
        }
    }

    public void setContent(String content) {
        contentText.setText(content);
        // getLineCount depends on the TextView's current layout. When it reports more than ten
        // lines, the text is cut at the end of the eighth line, because getLineEnd(7) counts lines
        // from zero, and then trimmed.
        if (contentText.getLineCount() > 10) {
            contentText.setText(content.substring(0, contentText.getLayout().getLineEnd(7)).trim());
            // A blank line separates the cut text from the appended label.
            contentText.append("\n\n");
            SpannableStringBuilder moreLabel = new SpannableStringBuilder(context
                    .getString(R.string.more_content));
            // Both spans cover the whole label, making it bold and in the tag colour, so it reads
            // as a link-styled "more".
            moreLabel.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.timeline_tag_text)), 0,
                    moreLabel.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            moreLabel.setSpan(new StyleSpan(Typeface.BOLD), 0, moreLabel.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            contentText.append(moreLabel);
        }
    }

    public void setData(Timeline item) {
        // Bind first: setImageArr and setProfileNickname below read this field rather than only
        // their arguments.
        timeline = item;
        setProfileImage(item.getUser().getIcon());
        setProfileNickname(item.getUser().getNickname());
        setAttachFileArr(item.getFiles());
        setImageArr(item.getImages());
        setContent(item.getContent());
        setFormedTime(item.getFormedDate());
        String listType = item.getListType();
        // Ad posts hide the action bar (101) and the divider (100). The status icon shows a bitmap
        // rendered from a badge TextView holding the post's tags text.
        if ("ad".equals(listType)) {
            findViewById(101).setVisibility(View.GONE);
            findViewById(100).setVisibility(View.GONE);
            // Each branch resets the status icon's size, padding, image and listener and the
            // visibility of the bar and divider, since the same view can be bound again to a post
            // of another type.
            statusIcon.getLayoutParams().width = LayoutParams.WRAP_CONTENT;
            statusIcon.getLayoutParams().height = LayoutParams.WRAP_CONTENT;
            statusIcon.requestLayout();
            statusIcon.setPadding(innerMargin, innerMargin, innerMargin, innerMargin);
            int padding = DisplayUtil.dpToPx(getResources(), 10);

            int badgeWidth = LayoutParams.WRAP_CONTENT;
            int badgeHeight = DisplayUtil.dpToPx(getResources(), 20);
            LayoutParams badgeParams = new LayoutParams(badgeWidth, badgeHeight);
            TextView textView = new TextView(getContext());
            textView.setLayoutParams(badgeParams);
            textView.setText(item.getTags());
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            textView.setTextColor(getResources().getColor(R.color.main_color));
            textView.setBackgroundResource(R.drawable.tag_subscribe_bg);
            textView.setPadding(padding, padding >> 1, padding, padding >> 1);
            textView.setGravity(Gravity.CENTER);
            textView.setSelected(true);

            // The cache key combines the tags text with a fixed suffix, so each badge text is
            // rendered once.
            Drawable drawable = BitmapUtil.viewToDrawable(getContext(), textView,
                    item.getTags() + "TimelineListItemView");
            statusIcon.setImageDrawable(drawable);

            // In ad mode the badge also opens the link.
            statusIcon.setOnClickListener(new TimelineLinkClickListener(this));
            // Ads show an empty tag row. The reaction, reply and like states are not updated
            // because the bar is hidden.
            setTag("");
        } else if ("notice".equals(listType)) {
            findViewById(101).setVisibility(View.VISIBLE);
            findViewById(100).setVisibility(View.VISIBLE);
            // The notice icon is a square of 3 × innerMargin with innerMargin padding all round,
            // which leaves an image area of one innerMargin (15dp).
            int size = innerMargin * 3;
            statusIcon.getLayoutParams().width = size;
            statusIcon.getLayoutParams().height = size;
            statusIcon.requestLayout();
            statusIcon.setImageResource(R.drawable.ic_unfollow);
            statusIcon.setPadding(innerMargin, innerMargin, innerMargin, innerMargin);
            // Notice posts get the prohibit action on the icon instead of the more menu.
            statusIcon.setOnClickListener(new ProhibitPostClickListener(this, item));
            setTag(item.getTags());
            setReactionNum(String.valueOf(item.getReactionCount()));
            setReplyNum(String.valueOf(item.getReplyCount()));
            setIsLike(item.isLiked());
        } else {
            findViewById(101).setVisibility(View.VISIBLE);
            findViewById(100).setVisibility(View.VISIBLE);
            // For other posts the dot box is dotSize + innerMargin wide and dotSize + 2 ×
            // innerMargin tall, with padding only on top and bottom, so the drawable area is 35dp
            // by 20dp.
            int dotSize = DisplayUtil.dpToPx(getResources(), 20);
            statusIcon.getLayoutParams().width = dotSize + innerMargin;
            statusIcon.getLayoutParams().height = dotSize + innerMargin * 2;
            statusIcon.requestLayout();
            statusIcon.setPadding(0, innerMargin, 0, innerMargin);
            statusIcon.setImageResource(R.drawable.dot);
            // The more-menu listener captures this post, so a later rebinding installs a fresh
            // listener for the new post.
            statusIcon.setOnClickListener(new TimelineMoreMenuClickListener(this, item));
            setTag(item.getTags());
            setReactionNum(String.valueOf(item.getReactionCount()));
            setReplyNum(String.valueOf(item.getReplyCount()));
            setIsLike(item.isLiked());
        }
    }

    public void setFormedTime(String time) {
            formedTime.setText(time);
    }

    public void setImageArr(ArrayList<TimelineImage> imageArr) {
        // The adapter is cleared and refilled, then the post's video is appended after all images
        // when its url is not null.
        imageAdapter.clear();
        for (TimelineImage image : imageArr)
            imageAdapter.add(image);
        if (timeline.getVideo().getUrl() != null)
            imageAdapter.add(timeline.getVideo());
        // The row width is the screen width minus the inner and outer margins on both sides; at
        // 1080px with both margins at 45px that is 1080 - 90 - 90 = 900.
        int size = DisplayUtil.getScreenWidth(context);
        size = size - innerMargin * 2 - outerMargin * 2;
        int count = imageAdapter.getCount();
        // With no images and no video the gallery wraps its empty content.
        if (count == 0) {
            imageGallery.getLayoutParams().height = LayoutParams.WRAP_CONTENT;
        } else if (count == 1) {
            // A single item uses a wider row, 900 + 90 + 45 = 1035px, and a height from its aspect
            // ratio capped at 1.5 times that width; a zero width counts as square. For example,
            // 800×1200 gives ratio 1.5 and height 1552, and 600×1200 gives 2.0 and is capped at
            // 1552 as well.
            size = size + innerMargin * 2 + outerMargin;
            TimelineImage image = imageAdapter.getItem(0);
            float ratio = image.getWidth() == 0 ? 1
                    : (float) image.getHeight() / (float) image.getWidth();
            if (ratio > 1.5f)
                imageGallery.getLayoutParams().height = (int) (size * 1.5f);
            else
                imageGallery.getLayoutParams().height = (int) (size * ratio);
        } else {
            // Two or more items get a square gallery, 900px tall in the example above.
            imageGallery.getLayoutParams().height = size;
        }
        imageGallery.requestLayout();
        // The adapter gets the same width used for the height, which is the widened one in the
        // single-item case.
        imageAdapter.setRowWidth(size);
        imageAdapter.notifyDataSetChanged();
    }

    public void setIsLike(boolean isLike) {
        likeIcon.setIsOn(isLike);
    }

    public void setProfileImage(String url) {
        // While the avatar has no drawable yet, the createDisplayOptions set is used; once a
        // picture is showing, createUnresetDisplayOptions is used instead.
        ImageLoader.getInstance().displayImage(url, profileImage, profileImage.getDrawable() == null ?
                MelvoRaApplication.createDisplayOptions(true, true).build() :
                MelvoRaApplication.createUnresetDisplayOptions(true, true).build());
    }

    public void setProfileNickname(String nickname) {
        profileNickname.setText(nickname);
        // Twitter, Instagram and Weibo posts get their drawable to the right of the nickname,
        // sized to the fixed 24dp row height set in createViews. setCompoundDrawables needs these
        // explicit bounds.
        if ("twitter".equals(timeline.getPostType())) {
            int heightSize = profileNickname.getLayoutParams().height;
            Drawable drawable = getResources().getDrawable(R.drawable.twitter);
            drawable.setBounds(0, 0, heightSize, heightSize);
            profileNickname.setCompoundDrawables(null, null, drawable, null);
        } else if ("instagram".equals(timeline.getPostType())) {
            int heightSize = profileNickname.getLayoutParams().height;
            Drawable drawable = getResources().getDrawable(R.drawable.instagram);
            drawable.setBounds(0, 0, heightSize, heightSize);
            profileNickname.setCompoundDrawables(null, null, drawable, null);
        } else if ("weibo".equals(timeline.getPostType())) {
            int heightSize = profileNickname.getLayoutParams().height;
            Drawable drawable = getResources().getDrawable(R.drawable.weibo);
            drawable.setBounds(0, 0, heightSize, heightSize);
            profileNickname.setCompoundDrawables(null, null, drawable, null);
        } else {
            // Any other post type clears a drawable left over from an earlier binding.
            profileNickname.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }
    }

    public void setReactionNum(String num) {
        // The count is passed as a string and inserted into the localized reaction_number format.
        reactionText.setText(String.format(context.getString(R.string.reaction_number), num));
    }

    public void setReplyNum(String num) {
        replyText.setText(String.format(context.getString(R.string.reply_number), num));
    }

    public void setTag(String tag) {
        // Hands the tags text to tagText, which raises onTagClick for taps; ad posts pass an empty
        // string here.
        tagText.setTag(tag);
    }
}
