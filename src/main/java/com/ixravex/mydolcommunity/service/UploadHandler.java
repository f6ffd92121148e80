/*
 * Tracks one post upload and reports it in the status bar under notification id 1. Progress
 * redraws the shared builder each time the whole percentage rises. Success broadcasts the server's
 * copy of the post, marked as created or changed, then posts a notice that opens the default
 * user's page. Failure posts a notice that reopens the write screen with the unsent post as its
 * "data" extra.
 */
package com.ixravex.mydolcommunity.service;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;

import com.ixravex.mydolcommunity.R;
import com.ixravex.mydolcommunity.UserInfoActivity2_;
import com.ixravex.mydolcommunity.WriteActivity2_;
import com.ixravex.mydolcommunity.network.JsonResponseHandler;
import com.ixravex.mydolcommunity.pojo.Timeline;
import com.ixravex.mydolcommunity.pojo.User;
import com.ixravex.mydolcommunity.util.JsonParser;

import org.apache.http.Header;
import org.json.JSONObject;

class UploadHandler extends JsonResponseHandler {

    final TimelineService service;
    final Timeline timeline;
    final NotificationManager notificationManager;
    final NotificationCompat.Builder builder;
    /**
     * Highest percentage drawn so far; it is only ever raised.
     */
    private int progress = 0;

    UploadHandler(
            TimelineService service,
            Context context,
            String logTag,
            Timeline timeline,
            NotificationManager notificationManager,
            NotificationCompat.Builder builder) {
        super(context, logTag);
        this.service = service;
        this.timeline = timeline;
        this.notificationManager = notificationManager;
        this.builder = builder;
    }

    @Override
    public void onJsonSuccess(int statusCode, Header[] headers, JSONObject response) {
        // If the reply has no "data" object, getJSONObject throws before sendBroadcast and the
        // catch swallows it. No broadcast goes out, but the completion notice below is still
        // posted.
        try {
            Intent intent = new Intent();
            // Id 0 (a post the server has not numbered yet) announces a newly created post; any
            // other id announces a change to an existing one.
            if (this.timeline.getId() == 0) {
                intent.setAction("PostFragment_TIMELINE_DATA_CREATED");
            }
            else {
                intent.setAction("PostFragment_TIMELINE_DATA_CHANGED");
            }
            // The broadcast carries the post parsed from the reply's "data" object, not
            // this.timeline, so receivers get the server's fields.
            intent.putExtra("timeline", JsonParser.parseTimeline(response.getJSONObject("data")));
            service.sendBroadcast(intent);
        }
        catch (Exception e) {}

        // A new builder leaves out the progress bar and percentage that remain on the field
        // builder.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(service.getApplicationContext());
        builder.setContentTitle(service.getString(R.string.app_name));
        builder.setContentText(service.getString(R.string.post_upload_complete));
        builder.setTicker(service.getString(R.string.post_upload_complete));
        builder.setSmallIcon(R.drawable.write_complete);
        builder.setAutoCancel(true);

        Intent intent = UserInfoActivity2_.intentFor(service.getApplicationContext()).extra("user", User.getDefault()).get();

        PendingIntent pi
                = PendingIntent.getActivity(service.getApplicationContext(), 0, intent, PendingIntent.FLAG_ONE_SHOT);
        builder.setContentIntent(pi);
        notificationManager.notify(1, builder.build());
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        super.onFailure(statusCode, headers, responseBody, error);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(service.getApplicationContext());
        builder.setContentTitle(service.getString(R.string.app_name));
        builder.setContentText(service.getString(R.string.post_upload_failed));
        builder.setTicker(service.getString(R.string.post_upload_failed));
        builder.setSmallIcon(R.drawable.write_cancel);
        builder.setAutoCancel(true);

        // The failed post rides along as the "data" extra, so the write screen opens with its
        // contents.
        Intent intent = WriteActivity2_.intentFor(service.getApplicationContext()).extra("data", timeline).get();

        PendingIntent pi
                = PendingIntent.getActivity(service.getApplicationContext(), 0, intent, PendingIntent.FLAG_ONE_SHOT);
        builder.setContentIntent(pi);
        notificationManager.notify(1, builder.build());
    }

    @Override
    public void onProgress(int written, int total) {
        super.onProgress(written, total);
        // Throws ArithmeticException when total is 0; counted in long so large files do not overflow.
        int diff = (int) (written * 100L / total);
        // Example: written 30,000,000 of total 60,000,000 gives 3,000,000,000 / 60,000,000 = 50,
        // which is drawn once. A later call that still truncates to 50 posts nothing.
        if (diff > progress) {
            builder.setContentText(diff+"%");
            builder.setProgress(100, diff, false);
            // Auto-cancel stays off while the upload runs, so a tap does not clear the bar.
            builder.setAutoCancel(false);
            notificationManager.notify(1, builder.build());
            progress = diff;
        }
    }
}
