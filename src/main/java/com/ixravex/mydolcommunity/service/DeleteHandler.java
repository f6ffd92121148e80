/*
 * Tracks one delete request for a timeline post and reports it in the status bar. Progress redraws
 * the shared builder only when the whole percentage rises. Success broadcasts the removed post to
 * listeners and posts a completion notice that opens the default user's page. Failure posts a
 * notice whose tap hands the stored service intent back to a service. All three notices use id 1,
 * so each replaces the one before.
 */
package com.ixravex.mydolcommunity.service;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;

import com.ixravex.mydolcommunity.R;
import com.ixravex.mydolcommunity.UserInfoActivity2_;
import com.ixravex.mydolcommunity.network.JsonResponseHandler;
import com.ixravex.mydolcommunity.pojo.Timeline;
import com.ixravex.mydolcommunity.pojo.User;

import org.apache.http.Header;
import org.json.JSONObject;

class DeleteHandler extends JsonResponseHandler {

    final TimelineService service;
    final Timeline timeline;
    final Intent intent;
    final NotificationManager notificationManager;
    final NotificationCompat.Builder builder;
    /**
     * Highest percentage shown so far; it starts at 0, so the first call that reaches 1% draws the
     * bar.
     */
    private int progress = 0;

    DeleteHandler(
            TimelineService service,
            Context context,
            String logTag,
            Timeline timeline,
            NotificationManager notificationManager,
            Intent intent,
            NotificationCompat.Builder builder) {
        super(context, logTag);
        this.service = service;
        this.timeline = timeline;
        this.notificationManager = notificationManager;
        this.intent = intent;
        this.builder = builder;
    }

    @Override
    public void onJsonSuccess(int statusCode, Header[] headers, JSONObject response) {
        // This local intent shadows the field, which is kept for the failure path.
        Intent intent = new Intent("PostFragment_DELETE_POST");
        intent.putExtra("timeline", timeline);
        service.sendBroadcast(intent);

        // A fresh builder, rather than the field one, drops the progress bar and the percentage
        // text from the finished notice.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(service.getApplicationContext());
        builder.setContentTitle(service.getString(R.string.app_name));
        builder.setContentText(service.getString(R.string.post_delete_complete));
        builder.setTicker(service.getString(R.string.post_delete_complete));
        builder.setSmallIcon(R.drawable.write_complete);
        builder.setAutoCancel(true);

        Intent userIntent = UserInfoActivity2_.intentFor(service.getApplicationContext()).extra("user", User.getDefault()).get();

        // FLAG_ONE_SHOT lets a tap on the notice fire this PendingIntent only once.
        PendingIntent pi
                = PendingIntent.getActivity(service.getApplicationContext(), 0, userIntent, PendingIntent.FLAG_ONE_SHOT);
        builder.setContentIntent(pi);
        notificationManager.notify(1, builder.build());
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        super.onFailure(statusCode, headers, responseBody, error);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(service.getApplicationContext());
        builder.setContentTitle(service.getString(R.string.app_name));
        builder.setContentText(service.getString(R.string.post_delete_failed));
        builder.setTicker(service.getString(R.string.post_delete_failed));
        builder.setSmallIcon(R.drawable.write_cancel);
        builder.setAutoCancel(true);

        // PendingIntent.getService delivers the intent this handler was built with to a service
        // instead of opening an activity.
        PendingIntent pi
                = PendingIntent.getService(service.getApplicationContext(), 0, this.intent, PendingIntent.FLAG_ONE_SHOT);
        builder.setContentIntent(pi);
        notificationManager.notify(1, builder.build());
    }

    @Override
    public void onProgress(int written, int total) {
        super.onProgress(written, total);
        // Throws ArithmeticException when total is 0.
        int diff = written * 100 / total;
        // Redraws only when the truncated percentage grows. With total 2000, written 510 gives 25
        // and written 519 also gives 25, so the second call posts nothing.
        if (diff > progress) {
            builder.setContentText(diff+"%");
            builder.setProgress(100, diff, false);
            // Auto-cancel stays off while the bar is running, so a tap does not dismiss it
            // mid-transfer.
            builder.setAutoCancel(false);
            notificationManager.notify(1, builder.build());
            progress = diff;
        }
    }
}
