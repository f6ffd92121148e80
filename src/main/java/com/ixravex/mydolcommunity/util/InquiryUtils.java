package com.ixravex.mydolcommunity.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.ixravex.mydolcommunity.R;
import com.ixravex.mydolcommunity.pojo.Timeline;
import com.melvora.Session;

/**
 * Intents that leave the app: sharing a post, writing to support, and updating the app.
 */
public class InquiryUtils {

    /**
     * A chooser for sending the post's text; it may be started from an application context.
     */
    public static Intent createShareIntent(Context context, Timeline timeline) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        // Content, then a newline, then the post URL. A null content or URL appears as the text
        // "null".
        intent.putExtra(Intent.EXTRA_TEXT, timeline.getContent() + "\n" + timeline.getUrl());
        Intent chooser = Intent.createChooser(intent, null);
        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return chooser;
    }

    /**
     * An e-mail to support.
     */
    public static Intent createInquiryIntent(Context context) {
        // "mailto:" with no address limits the choice to e-mail apps and leaves the recipient to
        // the user.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
        intent.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.inquire_melvora));
        return intent;
    }

    /**
     * The market page of this app.
     */
    public static Intent createUpdateIntent() {
        // Without a market app on the device, starting this intent throws
        // ActivityNotFoundException.
        return new Intent(Intent.ACTION_VIEW,
                Uri.parse("market://details?id=" + Session.MELVORA_SPACE_PACKAGENAME));
    }
}
