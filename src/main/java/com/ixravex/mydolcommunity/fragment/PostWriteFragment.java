/*
 * Builds and edits a timeline post made of text, tags and attachments shown in a horizontal media
 * strip. loadTimeline creates the draft Timeline from the fragment arguments: an existing post
 * under "data", shared content under "share", or an empty draft. The picker results then update
 * the draft and rebuild the matching icons. The remove listeners change the shared timeline,
 * mediaContainer and deletedFiles fields directly. submitPost packs the draft and the deleted ids
 * into an intent for TimelineService. loadTimeline must run first, because every picker, view and
 * submit method dereferences timeline.
 */
package com.ixravex.mydolcommunity.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.MimeTypeMap;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.ixravex.mydolcommunity.R;
import com.ixravex.mydolcommunity.pojo.Timeline;
import com.ixravex.mydolcommunity.pojo.TimelineFile;
import com.ixravex.mydolcommunity.pojo.TimelineImage;
import com.ixravex.mydolcommunity.pojo.TimelineVideo;
import com.ixravex.mydolcommunity.popup.PictureSelectPopup_;
import com.ixravex.mydolcommunity.service.TimelineService;
import com.ixravex.mydolcommunity.util.CacheDirUtil;
import com.ixravex.mydolcommunity.util.DisplayUtil;
import com.ixravex.mydolcommunity.util.StringUtil;
import com.ixravex.mydolcommunity.view.RemovableImageView;
import com.ixravex.mydolcommunity.view.TagEditText;

import java.io.File;
import java.util.ArrayList;

public class PostWriteFragment
        extends ViewUnbindFragment
{
    EditText contentEdit;
    HorizontalScrollView scrollView;
    LinearLayout mediaContainer;
    TagEditText tagEdit;
    /**
     * The draft being edited, which is null until loadTimeline runs. Its image list, file list and
     * video are changed in place by this class and by the remove listeners.
     */
    Timeline timeline;
    InputMethodManager inputMethodManager;
    // ids of already uploaded attachments removed by the user, each followed by '|'
    StringBuilder deletedFiles = new StringBuilder();

    /**
     * Adds a 120 dp square audio icon with 5 dp spacing and a voice glyph instead of a preview. If
     * the file resolved from its URI is 10485760 bytes (10 MiB) or larger, it shows a toast and
     * removes the file from the draft instead.
     */
    private void addFileView(final TimelineFile file) {
        if (!isWithinSizeLimit(CacheDirUtil.getPath(getActivity().getApplicationContext(), Uri.parse(file.getUri())), 10485760L)) {
            Toast.makeText(getActivity(), R.string.audio_size_maximum, Toast.LENGTH_SHORT).show();
            timeline.getFiles().remove(file);

        } else {

            int size = DisplayUtil.dpToPx(getResources(), 120);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
            lp.rightMargin = DisplayUtil.dpToPx(getResources(), 5);

            final RemovableImageView icon = new RemovableImageView(getActivity().getApplicationContext());
            icon.setLayoutParams(lp);

            mediaContainer.addView(icon);

            // The listener captures this icon and this file, so tapping remove later removes
            // exactly this pair from the strip and from the list.
            icon.setOnRemoveClickListener(new FileRemoveListener(this, icon, file));
            icon.setBackgroundResource(R.drawable.image_loading_bg);
            icon.setCenterIcon(R.drawable.attach_voice);
        }
    }

    /**
     * The limit is exclusive, so a file of exactly 10485760 bytes fails. File.length returns 0 for
     * a path that does not exist, so a missing file passes.
     */
    private boolean isWithinSizeLimit(String path, long sizeLimit)
    {
        return new File(path).length() < sizeLimit;
    }

    /**
     * Rebuilds every picture icon. First it removes each child tagged "picture", walking backwards
     * so removals don't shift indexes not yet visited. Then it appends one icon per draft image,
     * after any video or audio icons, which carry no "picture" tag and stay. Images of 10 MiB or
     * more are dropped with a toast.
     */
    private void addImageViews() {
        for (int i = mediaContainer.getChildCount() - 1; i >= 0; i--) {
            View v = mediaContainer.getChildAt(i);

            String tag = (String) v.getTag();
            if (StringUtil.isEmpty(tag)) {
                continue;
            }
            if (!tag.equals("picture")) {
                continue;
            }

            mediaContainer.removeViewAt(i);
        }

        // size is a local count adjusted by hand because the loop removes from the list it walks.
        // With 3 images where index 1 is too big, i goes back to 1 and size to 2, so the former
        // index 2 is checked next.
        int size = timeline.getImages().size();
        for (int i = 0; i < size; i++) {
            final TimelineImage image = timeline.getImages().get(i);
            if (!isWithinSizeLimit(image.getPath(), 10485760L)) {
                Toast.makeText(getActivity(), R.string.image_size_maximum, Toast.LENGTH_SHORT).show();
                timeline.getImages().remove(image);
                // the list shrank, so stay on the same index
                i--;
                size--;

            } else {
                final int imageSize = DisplayUtil.dpToPx(getResources(), 120);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(imageSize, imageSize);
                lp.rightMargin = DisplayUtil.dpToPx(getResources(), 5);

                final RemovableImageView icon = new RemovableImageView(getActivity().getApplicationContext());
                icon.setLayoutParams(lp);
                // The next rebuild finds and removes this icon by this tag.
                icon.setTag("picture");

                mediaContainer.addView(icon);

                icon.setOnRemoveClickListener(new ImageRemoveListener(this, icon, image));

                // The first attempt loads from the image's URI; ImageLoadListener falls back to
                // the path if that fails.
                icon.loadImage(image.getUri(), new ImageLoadListener(this, icon, imageSize, image));
            }
        }
    }

    /**
     * Shows the icon for the draft's single video, and does nothing when the video URI is empty.
     * An existing video icon, found by id 100 and a non-empty tag, is removed first so that at
     * most one is shown. The scan stops at the first child with id 100 and a non-empty tag,
     * whether or not that tag is "video".
     */
    private void addVideoView() {
        if (StringUtil.isEmpty(timeline.getVideo().getUri())) {
            return;
        }
        for (int i = this.mediaContainer.getChildCount() - 1; i >= 0; i--) {
            View v = mediaContainer.getChildAt(i);
            if (v.getId() != 100) {
                continue;
            }

            String tag = (String) v.getTag();
            if (StringUtil.isEmpty(tag)) {
                continue;
            }
            if (tag.equals("video")) {
                mediaContainer.removeViewAt(i);
            }
            break;
        }
        int size = DisplayUtil.dpToPx(getResources(), 120);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
        lp.rightMargin = DisplayUtil.dpToPx(getResources(), 5);

        final RemovableImageView icon = new RemovableImageView(getActivity().getApplicationContext());
        icon.setLayoutParams(lp);
        icon.setTag("video");
        // The next call finds and replaces this icon by id 100 together with the "video" tag.
        icon.setId(100);

        this.mediaContainer.addView(icon);

        icon.setOnRemoveClickListener(new VideoRemoveListener(this, icon));
        // The thumbnail is decoded from the video's file path. Running out of memory falls back to
        // the loading background, and the video glyph is drawn on top in either case.
        try
        {
            Bitmap thumbnail = ThumbnailUtils.createVideoThumbnail(timeline.getVideo().getPath(), MediaStore.Video.Thumbnails.MICRO_KIND);
            icon.setImage(thumbnail);
        } catch (OutOfMemoryError e) {
            icon.setBackgroundResource(R.drawable.image_loading_bg);
        }
        icon.setCenterIcon(R.drawable.video);
    }

    /**
     * Checks the content field first, then the tags; the first empty one gets focus and a toast,
     * and nothing is sent. Otherwise it copies both into the draft, starts TimelineService with it
     * and leaves the screen.
     */
    private void submitPost()
    {
        if (contentEdit.getText().length() == 0) {
            contentEdit.requestFocus();
            Toast.makeText(getActivity(), R.string.post_is_null, Toast.LENGTH_SHORT).show();

        } else if (this.tagEdit.getText().length() == 0) {
            tagEdit.requestFocus();
            Toast.makeText(getActivity(), R.string.tag_is_null, Toast.LENGTH_SHORT).show();

        } else {
            timeline.setContent(contentEdit.getText().toString());

            this.timeline.setTags(tagEdit.getText().toString());
            Intent intent = new Intent(getActivity(), TimelineService.class);
            intent.putExtra("type", "TimelineService.ACTION_UPLOAD_POST");
            intent.putExtra("data", timeline);

            // Each id in deletedFiles is followed by '|', so the last separator is cut and
            // "12|34|" is sent as "12|34". The extra is omitted when nothing was removed.
            if (deletedFiles.length() > 0) {
                intent.putExtra("w_deletefile", deletedFiles.substring(0, deletedFiles.length() - 1));
            }
            getActivity().startService(intent);
            getActivity().onBackPressed();
        }
    }

    /**
     * Sets the screen title, focuses the content field and builds the draft. With no arguments it
     * makes an empty draft (id 0, empty lists, blank video) and returns before building any views,
     * since there is nothing to show.
     */
    void loadTimeline() {
        getActivity().setTitle(R.string.write);
        contentEdit.requestFocus();

        Bundle args = getArguments();
        if (args == null) {
            timeline = new Timeline();
            timeline.setId(0);
            timeline.setImages(new ArrayList<TimelineImage>());
            timeline.setVideo(new TimelineVideo());
            timeline.setFiles(new ArrayList<TimelineFile>());
            return;
        }

        if (args.getParcelable("data") != null) {
            timeline = args.getParcelable("data");
            contentEdit.setText(timeline.getContent());
            String tag = timeline.getTags();
            // Tags are displayed with a trailing separator: "a,b" becomes "a,b,", while "a,b," and
            // "a,b, " are left as they are.
            if ((!tag.endsWith(",")) && (!tag.endsWith(", "))) {
                tag = tag + ",";
            }
            this.tagEdit.setText(tag);

        } else if (args.getBundle("share") != null) {
            // Shared content gets the same empty draft as a new post. Then EXTRA_TEXT fills the
            // content and EXTRA_STREAM is read both as a single Uri and as a list, and addUri
            // sorts each URI found into the draft.
            timeline = new Timeline();
            timeline.setId(0);
            timeline.setImages(new ArrayList<TimelineImage>());
            timeline.setVideo(new TimelineVideo());
            timeline.setFiles(new ArrayList<TimelineFile>());

            Bundle extra = args.getBundle("share");
            contentEdit.setText(extra.getString("android.intent.extra.TEXT"));

            Uri single = extra.getParcelable("android.intent.extra.STREAM");
            if (single != null) {
                addUri(single);
            }
            ArrayList<Uri> multiple = extra.getParcelableArrayList("android.intent.extra.STREAM");
            if (multiple != null) {
                for (Uri uri : multiple) {
                    addUri(uri);
                }
            }
        }
        // Views are built only after the draft is complete, so they reflect all the attachments
        // from either source.
        addImageViews();
        addVideoView();
        // iterate over a copy, addFileView may remove oversized files from the list
        for (TimelineFile file : new ArrayList<TimelineFile>(timeline.getFiles()))
            addFileView(file);
    }

    /**
     * The picker returns the whole local selection, so every image whose path doesn't start with
     * "http" is dropped and replaced by the returned list. Images already uploaded stay, and then
     * the strip is rebuilt. A cancelled result changes nothing.
     */
    void onImagesPicked(int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_CANCELED) {
            // The loop walks backwards by index so that removing an element doesn't skip the one
            // after it.
            for (int i = timeline.getImages().size() - 1; i >= 0; i--) {
                TimelineImage image = timeline.getImages().get(i);
                if (!image.getPath().startsWith("http")) {
                    timeline.getImages().remove(i);
                }
            }
            ArrayList<TimelineImage> pickedImages = data.getParcelableArrayListExtra("imageArr");
            timeline.getImages().addAll(pickedImages);

            addImageViews();
        }
    }

    /**
     * Sorts one shared URI into an image, audio or video attachment. content: URIs are classified
     * by the path prefixes /external/images, /external/audio and /external/video. file: URIs are
     * classified by the MIME type of their extension, and unknown types are ignored, as are other
     * schemes. Only images get the resolved file path. A video only replaces the draft's single
     * video URI and does not set its path.
     */
    public void addUri(Uri uri) {
        String uriString = uri.toString();
        String scheme = uri.getScheme();
        String path = uri.getPath();
        String filepath = CacheDirUtil.getPath(getActivity().getApplicationContext(), uri);
        if (scheme.equals("content")) {
            if (path.startsWith("/external/images")) {
                TimelineImage image = new TimelineImage();
                image.setPath(filepath);
                image.setUri(uriString);
                timeline.getImages().add(image);

            } else if (path.startsWith("/external/audio")) {
                TimelineFile file = new TimelineFile();
                file.setUri(uriString);
                timeline.getFiles().add(file);

            } else if (path.startsWith("/external/video")) {
                timeline.getVideo().setUri(uriString);
            }
        } else if (scheme.equals("file")) {
            String mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(uriString));
            if (mime == null) {
                return;
            }
            if (mime.startsWith("image/")) {
                TimelineImage image = new TimelineImage();
                image.setPath(filepath);
                // File URIs are stored decoded, while content URIs keep their raw string.
                image.setUri(Uri.decode(uriString));
                timeline.getImages().add(image);

            } else if (mime.startsWith("audio/")) {
                TimelineFile file = new TimelineFile();
                file.setUri(Uri.decode(uriString));
                timeline.getFiles().add(file);

            } else if (mime.startsWith("video/")) {
                timeline.getVideo().setUri(Uri.decode(uriString));
            }
        }
    }

    /**
     * Both fields are cleared of the keyboard because either one may hold focus.
     */
    void hideKeyboardAndExit() {
        inputMethodManager.hideSoftInputFromWindow(contentEdit.getWindowToken(), 0);
        inputMethodManager.hideSoftInputFromWindow(tagEdit.getWindowToken(), 0);

        getActivity().onBackPressed();
    }

    /**
     * Accepts a picked video smaller than 10 MiB. It stores the decoded URI and the resolved path
     * on the draft's single video and redraws the video icon, replacing any previous one. A
     * cancel, an empty result or an oversized file leaves the draft unchanged, and an oversized
     * file also shows a toast.
     */
    void onVideoPicked(int resultCode, Intent data)
    {
        if (resultCode != Activity.RESULT_CANCELED) {
            String uriString = Uri.decode(data.getDataString());
            if (StringUtil.isEmpty(uriString)) {
                return;
            }
            String filepath = CacheDirUtil.getPath(getActivity().getApplicationContext(), data.getData());
            if (!isWithinSizeLimit(filepath, 10485760L)) {
                Toast.makeText(getActivity(), R.string.video_size_maximum, Toast.LENGTH_SHORT).show();
                return;
            }
            timeline.getVideo().setUri(uriString);

            timeline.getVideo().setPath(filepath);

            addVideoView();
        }
    }

    void onSubmitClick()
    {
        inputMethodManager.hideSoftInputFromWindow(contentEdit.getWindowToken(), 0);
        inputMethodManager.hideSoftInputFromWindow(tagEdit.getWindowToken(), 0);

        submitPost();
    }

    /**
     * The picked audio is added first and then addFileView either shows it or, if it is over the
     * size limit, removes it again. The five-file cap is enforced only in openAudioPicker.
     */
    void onAudioPicked(int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_CANCELED)
        {
            TimelineFile file = new TimelineFile();
            file.setUri(Uri.decode(data.getDataString()));

            timeline.getFiles().add(file);

            addFileView(file);
        }
    }

    /**
     * The request codes are 1 for images, 2 for video and 3 for audio. The current images are
     * handed to the picker popup along with the request.
     */
    void openImagePicker() {
        PictureSelectPopup_.builder(this).withImages(timeline.getImages()).startForResult(1);
    }

    void openVideoPicker() {
        Intent intent = new Intent("android.intent.action.GET_CONTENT");
        intent.setType("video/*");
        startActivityForResult(intent, 2);
    }

    void openAudioPicker() {
        // The cap is checked before the picker opens: with 5 files already attached, only a toast
        // appears, with 5 formatted into its message.
        if (timeline.getFiles().size() >= 5) {
            Toast.makeText(getActivity(), String.format(getString(R.string.file_attach_maximum), 5), Toast.LENGTH_SHORT).show();
        } else {
            Intent intent = new Intent("android.intent.action.GET_CONTENT");
            intent.setType("audio/*");
            startActivityForResult(intent, 3);
        }
    }

    /**
     * The 100 ms delay lets a newly added or resized icon be laid out before the strip scrolls to
     * its right end.
     */
    public void scrollToBottom() {
        scrollView.postDelayed(new ScrollDownTask(this), 100L);
    }
}
