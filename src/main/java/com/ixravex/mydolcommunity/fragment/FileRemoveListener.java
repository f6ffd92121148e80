/*
 * Handles the remove control on an audio attachment icon in PostWriteFragment. It takes the icon
 * out of the media strip, records the file's id in the fragment's deletedFiles buffer when the
 * file's URI starts with "http", and drops the file from the draft timeline's file list.
 */
package com.ixravex.mydolcommunity.fragment;

import android.view.View;

import com.ixravex.mydolcommunity.pojo.TimelineFile;
import com.ixravex.mydolcommunity.view.RemovableImageView;

class FileRemoveListener
        implements View.OnClickListener
{
    final PostWriteFragment fragment;
    final RemovableImageView icon;
    final TimelineFile file;

    FileRemoveListener(PostWriteFragment fragment, RemovableImageView icon, TimelineFile file)
    {
        this.fragment = fragment;
        this.icon = icon;
        this.file = file;
    }

    @Override
    public void onClick(View view)
    {
        fragment.mediaContainer.removeView(icon);
        // Only http URIs get an id recorded, and submitPost later sends these ids as w_deletefile;
        // a locally picked file is only dropped from the list.
        if (file.getUri().startsWith("http")) {
            fragment.deletedFiles.append(file.getId()).append("|");
        }
        fragment.timeline.getFiles().remove(file);
    }
}
