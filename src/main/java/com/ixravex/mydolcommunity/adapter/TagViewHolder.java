package com.ixravex.mydolcommunity.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ixravex.mydolcommunity.R;

/**
 * Caches the four views of one tag row: image, name, subscribe toggle and progress bar. Each is
 * looked up by id on the first getter call and reused afterwards. TagAdapter calls every getter on
 * each bind, so the lookups happen only once per inflated row.
 */
public class TagViewHolder {
    final TagAdapter owner;
    View rootView;
    ImageView tagImage;
    TextView tag;
    TextView subscribe;
    ProgressBar progressBar;

    TagViewHolder(TagAdapter owner, View rootView) {
        this.owner = owner;
        this.rootView = rootView;
    }

    ImageView getTagImage() {
        if (tagImage == null) {
            tagImage = (ImageView) rootView.findViewById(R.id.tagImage);
        }
        return tagImage;
    }

    TextView getTag() {
        if (tag == null) {
            tag = (TextView) rootView.findViewById(R.id.tag);
        }
        return tag;
    }

    TextView getSubscribe() {
        if (subscribe == null) {
            subscribe = (TextView) rootView.findViewById(R.id.subscribe);
        }
        return subscribe;
    }

    ProgressBar getProgressBar() {
        if (progressBar == null) {
            // The progress bar is found under the id pbar.
            progressBar = (ProgressBar) rootView.findViewById(R.id.pbar);
        }
        return progressBar;
    }
}
