/*
 * Shows one post above a tabbed list of either its replies or its reactions, and sends the post's
 * actions (like, reply, delete, hide, report, share, download) to the server or to other screens.
 * initView inflates a header holding the post's profile, text, media, files and tab labels, and
 * adds it to listView. It then either binds the post passed as the "data" argument or fetches it
 * by "pid" through loadPost. The tab methods swap the list adapter and call loadReplies or
 * loadReactions, whose response handlers fill the adapters and hide the progress bars. tabMode
 * records which adapter is current and gates the reply-only actions. The like, comment, delete and
 * view requests are signed with a millisecond skey and an MD5-derived mkey.
 */
package com.ixravex.mydolcommunity.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.loopj.android.http.RequestParams;
import com.melvora.internal.MaterialDialog;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixravex.mydolcommunity.R;
import com.ixravex.mydolcommunity.ReportActivity2_;
import com.ixravex.mydolcommunity.SearchActivity2_;
import com.ixravex.mydolcommunity.WriteActivity2_;
import com.ixravex.mydolcommunity.adapter.ReactionAdapter;
import com.ixravex.mydolcommunity.adapter.ReplyAdapter;
import com.ixravex.mydolcommunity.builder.ViewBundleBuilder;
import com.ixravex.mydolcommunity.icon.TimelineClickableIcon;
import com.ixravex.mydolcommunity.pojo.Reply;
import com.ixravex.mydolcommunity.pojo.Timeline;
import com.ixravex.mydolcommunity.pojo.TimelineFile;
import com.ixravex.mydolcommunity.pojo.TimelineImage;
import com.ixravex.mydolcommunity.pojo.TimelineVideo;
import com.ixravex.mydolcommunity.pojo.User;
import com.ixravex.mydolcommunity.service.TimelineService;
import com.ixravex.mydolcommunity.util.ApiClient;
import com.ixravex.mydolcommunity.util.CacheDirUtil;
import com.ixravex.mydolcommunity.util.DisplayUtil;
import com.ixravex.mydolcommunity.util.ImageDownloadUtil;
import com.ixravex.mydolcommunity.util.InquiryUtils;
import com.ixravex.mydolcommunity.util.Md5Util;
import com.ixravex.mydolcommunity.util.StringUtil;
import com.ixravex.mydolcommunity.view.FileItemView;
import com.ixravex.mydolcommunity.view.OnTagClickListener;
import com.ixravex.mydolcommunity.view.ReplyEditText;
import com.ixravex.mydolcommunity.view.TagTextView;
import de.greenrobot.event.EventBus;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

public class PostFragment extends ViewUnbindFragment implements View.OnClickListener, AbsListView.OnScrollListener, OnTagClickListener {

    /**
     * Values for tabMode, which tells which adapter listView currently shows and whether reply
     * positions may be resolved through replyAdapter.
     */
    static final int
        MODE_REACTION = 0,
        MODE_REPLY = 1;

    /**
     * The post on screen; every request reads its id, and updateFromIntent replaces it wholesale
     * before rebinding.
     */
    Timeline timeline;

    SwipeRefreshLayout refreshLayout;
    LinearLayout tabContainer;
    ReplyEditText replyInput;
    ListView listView;

    View headerView;
    ImageView profileImage;
    TextView nicknameText, formedTimeText;
    LinearLayout imageLayout, fileLayout;
    TextView contentText;
    TimelineClickableIcon likeIcon, downloadIcon, shareIcon;
    TagTextView tagText;
    TextView replyTab, reactionTab;
    RelativeLayout moreLayout;
    TextView moreText;
    ProgressBar bottomProgress, loadingProgress;

    /**
     * Starts at -1, which matches neither mode, so the first showReactionTab or showReplyTab call
     * is never skipped by their guard.
     */
    int tabMode = -1;
    ReplyAdapter replyAdapter;
    ReactionAdapter reactionAdapter;
    boolean likeReactionAdded = false;

    /**
     * Guards bindTimeline so ImagePositionRunnable is posted only on the first bind, not again on
     * refreshes or updates.
     */
    private boolean initialized = false;

    /**
     * Needs refreshLayout and listView to be set before it runs, and must run before any setter or
     * tab method, since those use the header views found here.
     */
    void initView() {
        getActivity().setTitle("");
        refreshLayout.setColorSchemeResources(R.color.swipe_refresh_layout_color1,
                R.color.swipe_refresh_layout_color2, R.color.swipe_refresh_layout_color3,
                R.color.swipe_refresh_layout_color4);
        refreshLayout.setOnRefreshListener(new PostRefreshListener(this));
        // Inflated with no parent because it becomes a list header below, so it scrolls with the
        // items.
        headerView = LayoutInflater.from(getActivity()).inflate(R.layout.post_header, null, false);

        profileImage = (ImageView) headerView.findViewById(R.id.profileImage);
        profileImage.setOnClickListener(this);
        nicknameText = (TextView) headerView.findViewById(R.id.profileNickname);
        nicknameText.setOnClickListener(this);
        formedTimeText = (TextView) headerView.findViewById(R.id.formedTime);
        imageLayout = (LinearLayout) headerView.findViewById(R.id.imageLayout);
        contentText = (TextView) headerView.findViewById(R.id.content);
        contentText.setMovementMethod(LinkMovementMethod.getInstance());
        contentText.setLinksClickable(true);
        contentText.setAutoLinkMask(Linkify.WEB_URLS);
        fileLayout = (LinearLayout) headerView.findViewById(R.id.fileLayout);
        likeIcon = (TimelineClickableIcon) headerView.findViewById(R.id.like);
        likeIcon.setImageResource(new int[] { R.drawable.heart, R.drawable.heart_red });
        likeIcon.setOnClickListener(this);
        downloadIcon = (TimelineClickableIcon) headerView.findViewById(R.id.download);
        downloadIcon.setImageResource(new int[] { R.drawable.download, R.drawable.download });
        downloadIcon.setOnClickListener(this);
        shareIcon = (TimelineClickableIcon) headerView.findViewById(R.id.share);
        shareIcon.setImageResource(new int[] { R.drawable.share, R.drawable.share });
        shareIcon.setOnClickListener(this);
        tagText = (TagTextView) headerView.findViewById(R.id.tag);
        tagText.setOnTagClickListener(this);
        replyTab = (TextView) headerView.findViewById(R.id.reply);
        replyTab.setOnClickListener(this);
        reactionTab = (TextView) headerView.findViewById(R.id.reaction);
        reactionTab.setOnClickListener(this);
        loadingProgress = (ProgressBar) headerView.findViewById(R.id.loading);
        moreLayout = (RelativeLayout) headerView.findViewById(R.id.morelist);
        moreText = (TextView) headerView.findViewById(R.id.more);
        bottomProgress = (ProgressBar) headerView.findViewById(R.id.pbar);

        // With the header added, list position 0 is the header, so quoteReply and showReplyMenu
        // subtract one to reach the adapter item.
        listView.addHeaderView(headerView);
        listView.setOnScrollListener(this);

        // Initialize Timeline
        timeline = getArguments().getParcelable("data");
        // With no parcelled post, only the id is known, so an empty Timeline carries "pid" until
        // loadPost's response fills it; otherwise the post is drawn at once and the reaction tab
        // opens.
        if (timeline == null) {
            timeline = new Timeline();
            timeline.setId(getArguments().getInt("pid"));
            loadPost();
        } else {
            bindTimeline();
            showReactionTab();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this flag the fragment's onCreateOptionsMenu and onOptionsItemSelected are not
        // called.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clears whatever the host activity inflated, so only this post's menu appears.
        menu.clear();

        // Notice posts, and a post not yet set, get an empty menu; the author's own posts get the
        // edit/delete menu, others get hide/report.
        if(timeline != null && !"notice".equals(timeline.getListType())) {
            if(timeline.getUserNo() == User.getDefault().getUserNo()) {
                // Post belongs to the current user.
                inflater.inflate(R.menu.post_mine, menu);
            } else {
                inflater.inflate(R.menu.post_user, menu);
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only unmatched ids go to the superclass; handled ones report true themselves.
        boolean isMenuItemHandled = true;

        switch(item.getItemId()) {
            case android.R.id.home:
                getActivity().onBackPressed();
                break;

            case R.id.edit:
                WriteActivity2_.intentFor(this)
                        .extra("data", timeline)
                        .start();
                break;

            case R.id.delete:
                // Delete, hide-post and hide-user all pass the post to TimelineService with a type
                // string, then leave the screen at once without waiting for a result.
                Intent deleteIntent = new Intent(getActivity(), TimelineService.class);
                deleteIntent.putExtra("type", "TimelineService.ACTION_DELETE_POST");
                deleteIntent.putExtra("data", timeline);
                getActivity().startService(deleteIntent);
                getActivity().onBackPressed();
                break;

            case R.id.hide_post:
                Intent hideIntent = new Intent(getActivity(), TimelineService.class);
                hideIntent.putExtra("type", "TimelineService.ACTION_PROHIBIT_POST");
                hideIntent.putExtra("data", timeline);
                getActivity().startService(hideIntent);
                getActivity().onBackPressed();
                break;

            case R.id.hide_user:
                Intent blockIntent = new Intent(getActivity(), TimelineService.class);
                blockIntent.putExtra("type", "TimelineService.ACTION_PROHIBIT_USER");
                blockIntent.putExtra("data", timeline);
                getActivity().startService(blockIntent);
                getActivity().onBackPressed();
                break;

            case R.id.report:
                ReportActivity2_.intentFor(this).extra("data", timeline).start();
                break;

            default:
                isMenuItemHandled = false;
                break;
        }

        return isMenuItemHandled || super.onOptionsItemSelected(item);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Each adapter exists only once its tab has been opened, so each is checked before
        // onComplete.
        if (replyAdapter != null)
            replyAdapter.onComplete();
        if (reactionAdapter != null)
            reactionAdapter.onComplete();
    }

    /**
     * Each image is as wide as the screen less 15dp on each side, with its height scaled by the
     * image's own ratio. Example: maxImageWidth 1000 and an 800x600 image gives 600*1000/800 =
     * 750; multiplying before dividing keeps integer precision. A zero width falls back to
     * WRAP_CONTENT, which avoids dividing by zero.
     */
    public void setImages(ArrayList<TimelineImage> timelineImages) {
        imageLayout.removeAllViews();
        int count = timelineImages.size();
        int padding = DisplayUtil.dpToPx(getResources(), 15);
        int maxImageWidth = DisplayUtil.getScreenWidth(getActivity()) - padding * 2;
        LinearLayout.LayoutParams layoutParams;
        GifImageView[] imageViews = new GifImageView[count];
        TimelineImage timelineImage;
        String imageUrl;
        for (int i = 0; i < count; i++) {
            timelineImage = timelineImages.get(i);
            layoutParams = new LinearLayout.LayoutParams(maxImageWidth,
                    timelineImage.getWidth() == 0 ? LinearLayout.LayoutParams.WRAP_CONTENT
                            : timelineImage.getHeight() * maxImageWidth / timelineImage.getWidth());
            layoutParams.bottomMargin = padding;
            imageViews[i] = new GifImageView(getActivity().getApplicationContext());
            imageViews[i].setLayoutParams(layoutParams);
            imageViews[i].setScaleType(ImageView.ScaleType.FIT_XY);
            imageLayout.addView(imageViews[i]);
            imageUrl = timelineImage.getUrl();
            // A GIF is cached under the MD5 of its URL in the cache dir. If that file exists it is
            // decoded and played at once. If not, GifDownloadHandler gets the view array and index
            // so it can fill the right view when the download ends, and the loading background
            // stays until then.
            if (imageUrl.endsWith(".gif")) {
                imageViews[i].setImageResource(R.drawable.image_loading_bg);
                final File file = new File(CacheDirUtil.getCacheDir(getActivity()), Md5Util.md5(imageUrl));
                if (file.exists()) {
                    try {
                        GifDrawable gifDrawable = new GifDrawable(file);
                        imageViews[i].setImageDrawable(gifDrawable);
                        gifDrawable.start();
                    } catch (IOException e) {
                    }
                } else {
                    ApiClient.download(imageUrl, new GifDownloadHandler(this,
                            file, file, imageViews, i));
                }
            } else {
                // Images other than GIFs go through Glide with a tenth-size thumbnail shown first.
                Glide.with(getActivity()).load(timelineImage.getDisplayUrl()).asBitmap().thumbnail(0.1f).placeholder(R.drawable.image_loading_bg).into(imageViews[i]);
            }

            // The gallery listener gets the whole list plus this index so it can open at the
            // tapped image.
            imageViews[i].setOnClickListener(new GalleryClickListener(this, timelineImages, i));
            imageViews[i].setOnLongClickListener(new ImageLongClickListener(this, timelineImage));
        }
    }

    /**
     * Nothing is added when the video path is empty. A zero width falls back to a square (height =
     * maxImageWidth), unlike setImages. The view is appended to imageLayout, so it must run after
     * setImages, which clears that layout.
     */
    public void addVideoView(TimelineVideo timelineVideo) {
        if(StringUtil.isEmpty(timelineVideo.getPath())) return;
        int padding = DisplayUtil.dpToPx(getResources(), 15);
        int maxImageWidth = DisplayUtil.getScreenWidth(getActivity()) - padding * 2;
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(maxImageWidth,
                timelineVideo.getWidth() == 0 ? maxImageWidth
                        : timelineVideo.getHeight() * maxImageWidth / timelineVideo.getWidth());
        layoutParams.bottomMargin = padding;
        ImageView imageView =new ImageView(getActivity().getApplicationContext());
        imageView.setLayoutParams(layoutParams);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageLayout.addView(imageView);
        ImageLoader.getInstance().displayImage(timelineVideo.getThumbnailUrl(), imageView);
        imageView.setOnClickListener(new VideoClickListener(this,timelineVideo));
    }

    public void setFormedTime(String time) {
        formedTimeText.setText(time);
    }

    public void setContent(String content) {
        contentText.setText(content);
    }

    public void setTag(String tag) {
        tagText.setTag(tag);
    }

    /**
     * setImages and setFiles clear their layouts first, so rebinding after a refresh or update
     * does not duplicate media; the video is appended after the images.
     */
    public void bindTimeline() {
        User user = timeline.getUser();
        setProfileImage(user.getIcon());
        setNickname(user.getNickname());
        setContent(timeline.getContent());
        setTag(timeline.getTags());
        setReactionCount(String.valueOf(timeline.getReactionCount()));
        setReplyCount(String.valueOf(timeline.getReplyCount()));
        setLiked(timeline.isLiked());
        setFormedTime(timeline.getFormedDate());
        setImages(timeline.getImages());

        addVideoView(timeline.getVideo());
        setFiles(timeline.getFiles());
        if (!initialized) {
            // Only post once, on the first bind
            initialized = true;
            // Posting to listView defers the runnable until after the pending layout pass, when
            // the header views have sizes.
            listView.post(new ImagePositionRunnable(this));
        }
    }

    public void setNickname(String nickname) {
        nicknameText.setText(nickname);
        // For twitter, instagram and weibo posts, a square icon sized to the nickname view's
        // layout height is drawn to the right of the name. Other types clear any icon left from an
        // earlier bind.
        if ("twitter".equals(timeline.getPostType())) {
            int iconSize = nicknameText.getLayoutParams().height;
            Drawable icon = getResources().getDrawable(R.drawable.twitter);
            icon.setBounds(0, 0, iconSize, iconSize);
            nicknameText.setCompoundDrawables(null, null, icon, null);
        } else if ("instagram".equals(timeline.getPostType())) {
            int iconSize = nicknameText.getLayoutParams().height;
            Drawable icon = getResources().getDrawable(R.drawable.instagram);
            icon.setBounds(0, 0, iconSize, iconSize);
            nicknameText.setCompoundDrawables(null, null, icon, null);
        } else if ("weibo".equals(timeline.getPostType())) {
            int iconSize = nicknameText.getLayoutParams().height;
            Drawable icon = getResources().getDrawable(R.drawable.weibo);
            icon.setBounds(0, 0, iconSize, iconSize);
            nicknameText.setCompoundDrawables(null, null, icon, null);
        }
        else {
            nicknameText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }
    }

    public void setProfileImage(String profileImageUrl) {
        ImageLoader.getInstance().displayImage(profileImageUrl, profileImage);
    }

    /**
     * The count is passed as a string into the reply_number format resource; setReactionCount does
     * the same with reaction_number.
     */
    public void setReplyCount(String replyCount) {
        replyTab.setText(String.format(getString(R.string.reply_number),
                replyCount));
    }

    public void setReactionCount(String reactionCount) {
        reactionTab.setText(String.format(
                getString(R.string.reaction_number), reactionCount));
    }

    public void setLiked(boolean isLike) {
        likeIcon.setIsOn(isLike);
    }

    void onSendClick() {
        sendReply();
    }

    /**
     * Works only on the reply tab. The list position counts the header, so with the header present
     * position 3 maps to adapter item 2. The item's user is inserted as a mention and the input is
     * focused.
     */
    void quoteReply(int position) {
        if (tabMode == MODE_REPLY) {
            if (listView.getHeaderViewsCount() == 0) {
                replyInput.insertMention(replyAdapter.getItem(position).getUser());
            } else {
                replyInput.insertMention(replyAdapter.getItem(position - 1).getUser());
            }
            replyInput.requestFocus();
        }
    }

    /**
     * Same header offset as quoteReply. Only replies whose user number matches the current user
     * get the delete dialog, and confirming hands the reply to ReplyDeleteListener.
     */
    void showReplyMenu(int listPosition) {
        if (tabMode == MODE_REPLY) {
            int position;
            if (listView.getHeaderViewsCount() == 0) {
                position = listPosition;
            } else {
                position = listPosition - 1;
            }
            Reply item = replyAdapter.getItem(position);
            if (item.getUser().getUserNo() == User.getDefault().getUserNo()) {
                // Reply belongs to the current user.
                new MaterialDialog(getActivity())
                        .withMessage(R.string.delte_reply)
                        .withPositiveButton(getString(R.string.confirm), new ReplyDeleteListener(this, item))
                        .withNegativeButton(getString(R.string.cancel), null)
                        .show();
            }
        }
    }

    /**
     * Reads the "timeline" extra, not "data" as initView does, then redraws the header.
     */
    void updateFromIntent(Intent intent) {
        timeline = intent.getParcelableExtra("timeline");
        bindTimeline();
    }

    /**
     * The rounded background shows only when there is at least one file; with none the layout is
     * transparent.
     */
    public void setFiles(ArrayList<TimelineFile> files) {
        fileLayout.removeAllViews();
        int count = files.size();
        if (count == 0) {
            fileLayout.setBackgroundColor(Color.TRANSPARENT);
        } else {
            fileLayout.setBackgroundResource(R.drawable.more_menu_bg);
        }
        for (int i = 0; i < count; i++) {
            FileItemView fileView = new FileItemView(
                    getActivity().getApplicationContext());
            fileView.setFileData(files.get(i));
            fileLayout.addView(fileView);
        }
    }

    @Override
    public void onTagClick(final View v, final String tag) {
        SearchActivity2_.intentFor(this).tag(tag).start();
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        // Pull-to-refresh is enabled only while the header is the first item and its top is not
        // scrolled above the list's top, so a downward drag mid-list scrolls instead of reloading.
        if (firstVisibleItem == 0 && headerView.getTop() >= 0) {
            refreshLayout.setEnabled(true);
        } else {
            refreshLayout.setEnabled(false);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    /**
     * Does nothing if the reaction tab is already shown. It collapses tabContainer to one pixel
     * tall and points the more row at ReactionClickListener. It reuses or creates reactionAdapter,
     * emptied and set again on the list. It offsets position 0 by minus the header's height, hides
     * the more row until the response decides, and loads the first page (timestamp 0).
     */
    public void showReactionTab() {
        if(tabMode != MODE_REACTION) {
            tabMode = MODE_REACTION;

            reactionTab.setTextColor(getResources().getColor(
                    R.color.main_color));
            reactionTab.setSelected(true);
            replyTab.setTextColor(getResources().getColor(
                    R.color.timeline_reaction_text));
            replyTab.setSelected(false);
            moreText.setText(R.string.reaction_popup_more);
            moreLayout.setOnClickListener(new ReactionClickListener(this));
            tabContainer.getLayoutParams().height = 1;
            tabContainer.requestLayout();
            if (reactionAdapter == null) {
                reactionAdapter = new ReactionAdapter(getActivity(),
                        R.layout.reaction_list_item, new ArrayList<>());
                listView.setAdapter(reactionAdapter);
            } else {
                reactionAdapter.clear();
                listView.setAdapter(reactionAdapter);
            }
            listView.setSelectionFromTop(0, -headerView.getHeight());
            moreLayout.setVisibility(View.GONE);
            loadReactions(true, 0);
        }
    }

    /**
     * Mirror of showReactionTab for replies, except that tabContainer is given back its wrapped
     * height and the more row loads older replies through MoreRepliesClickListener.
     */
    public void showReplyTab() {
        if(tabMode != MODE_REPLY) {
            tabMode = MODE_REPLY;

            replyTab.setTextColor(getResources()
                    .getColor(R.color.main_color));
            replyTab.setSelected(true);
            reactionTab.setTextColor(getResources().getColor(
                    R.color.timeline_reaction_text));
            reactionTab.setSelected(false);
            moreText.setText(R.string.reply_popup_more);
            moreLayout.setOnClickListener(new MoreRepliesClickListener(this));
            tabContainer.getLayoutParams().height = LinearLayout.LayoutParams.WRAP_CONTENT;
            tabContainer.requestLayout();
            if (replyAdapter == null) {
                replyAdapter = new ReplyAdapter(getActivity(),
                        R.layout.reply_list_item, new ArrayList<Reply>());
                listView.setAdapter(replyAdapter);
            } else {
                replyAdapter.clear();
                listView.setAdapter(replyAdapter);
            }
            listView.setSelectionFromTop(0, -headerView.getHeight());
            moreLayout.setVisibility(View.GONE);
            loadReplies(true, 0);
        }
    }

    /**
     * skey is the current time in milliseconds and mkey is the MD5 of a fixed prefix joined to
     * skey; the server's answer goes to LikeResponseHandler.
     */
    public void toggleLike() {
        RequestParams params = new RequestParams();
        String skey = String.valueOf(System.currentTimeMillis());
        params.put("skey", skey);
        params.put("mkey", Md5Util.md5("SECRET_SALT|#" + skey));
        params.put("pid", timeline.getId());
        Context context = getActivity().getApplicationContext();
        ApiClient.request(context, "like", params, new LikeResponseHandler(this, context,
                "like"));
    }

    /**
     * A post with no images, or a null list, gets a toast instead of a download.
     */
    public void downloadImages() {
        ArrayList<TimelineImage> images = timeline.getImages();
        if (images == null || images.size() == 0) {
            Toast.makeText(getActivity(), R.string.photo_is_null,
                    Toast.LENGTH_SHORT).show();
            return;
        }
        ImageDownloadUtil.downloadImages(getActivity(), images);
    }

    /**
     * Empty input gets a toast and no request. Otherwise the text is sent signed like toggleLike,
     * with cid 0, and ReplySendHandler handles the response.
     */
    public void sendReply() {
        if (replyInput.getText().length() == 0) {
            Toast.makeText(getActivity(), R.string.reply_is_null,
                    Toast.LENGTH_SHORT).show();
            return;
        }
        RequestParams params = new RequestParams();
        String skey = String.valueOf(System.currentTimeMillis());
        params.put("skey", skey);
        params.put("mkey", Md5Util.md5("SECRET_SALT|#" + skey));
        params.put("pid", timeline.getId());
        params.put("w_contents", replyInput.getText().toString());
        params.put("cid", 0);
        Context context = getActivity().getApplicationContext();
        ApiClient.request(context, "comment", params, new ReplySendHandler(this,
                context, "comment"));
    }

    /**
     * Timestamp 0 asks for the first page and shows the spinner in the header; any other timestamp
     * asks for a page relative to that time and shows the bottom spinner. The handler gets the
     * same timestamp and refresh flag to decide how to merge the rows and which spinner to hide.
     */
    public void loadReplies(boolean refresh, long timestamp) {
        if (timestamp == 0) {
            loadingProgress.setVisibility(View.VISIBLE);
        } else {
            bottomProgress.setVisibility(View.VISIBLE);
        }
        RequestParams params = new RequestParams();
        params.put("pid", timeline.getId());
        params.put("ts", timestamp);
        params.put("is_refresh", refresh ? 1 : 0);
        Context context = getActivity().getApplicationContext();
        ApiClient.request(context, "commentlist", params, new ReplyListHandler(this,
                context, "commentlist", timestamp, refresh));
    }

    /**
     * Same paging as loadReplies, sent to "action"; ReactionLoadHandler merges the rows into
     * reactionAdapter.
     */
    public void loadReactions(boolean refresh, long timestamp) {
        if (timestamp == 0) {
            loadingProgress.setVisibility(View.VISIBLE);
        } else {
            bottomProgress.setVisibility(View.VISIBLE);
        }
        RequestParams params = new RequestParams();
        params.put("pid", timeline.getId());
        params.put("ts", timestamp);
        params.put("is_refresh", refresh ? 1 : 0);
        Context context = getActivity().getApplicationContext();
        ApiClient.request(context, "action", params, new ReactionLoadHandler(this,
                context, "action", timestamp, refresh));
    }

    /**
     * The reply's id goes as cid, and the reply object is handed to ReplyDeleteHandler so the
     * response can act on that reply.
     */
    public void deleteReply(Reply reply) {
        RequestParams params = new RequestParams();
        String skey = String.valueOf(System.currentTimeMillis());
        params.put("skey", skey);
        params.put("mkey", Md5Util.md5("SECRET_SALT|#" + skey));
        params.put("cid", reply.getId());
        Context context = getActivity().getApplicationContext();
        ApiClient.request(context, "deletecomment", params, new ReplyDeleteHandler(this,
                context, "deletecomment", reply));
    }

    /**
     * Shows the pull-to-refresh spinner, which stays on until the response handler clears it; the
     * request is signed like toggleLike.
     */
    public void loadPost() {
        refreshLayout.setRefreshing(true);
        RequestParams params = new RequestParams();
        String skey = String.valueOf(System.currentTimeMillis());
        params.put("skey", skey);
        params.put("mkey", Md5Util.md5("SECRET_SALT|#" + skey));
        params.put("pid", timeline.getId());
        Context context = getActivity().getApplicationContext();
        ApiClient.request(context, "view", params, new TimelineUpdateHandler(this,
                context, "view"));
    }

    /**
     * The profile image and nickname share one case. Both post the post's user over EventBus in a
     * bundle that also carries profileImage as the view.
     */
    @Override
    public void onClick(View v) {
        Bundle args = new Bundle();
        switch (v.getId()) {
            case R.id.download:
                downloadImages();
                break;

            case R.id.share:
                Context context = getActivity().getApplicationContext();
                startActivity(InquiryUtils.createShareIntent(context, timeline));
                break;

            case R.id.like:
                toggleLike();
                break;

            case R.id.reply:
                showReplyTab();
                break;

            case R.id.reaction:
                showReactionTab();
                break;

            case R.id.profileImage:
            case R.id.profileNickname:
                args.putParcelable("user", timeline.getUser());
                EventBus.getDefault().post(
                        ViewBundleBuilder.create().setView(profileImage)
                                .mergeBundle(args));
                break;
        }
    }
}
