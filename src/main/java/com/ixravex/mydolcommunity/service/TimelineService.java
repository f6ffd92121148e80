/*
 * Performs timeline post actions chosen by the "type" extra: upload, delete, prohibit by post id
 * and prohibit by author email. Each builds RequestParams from the Timeline in the "data" extra
 * and posts it through ApiClient with a matching handler. Upload and delete first show an
 * indeterminate progress notification with id 1. Both prohibit actions instead broadcast the
 * timeline to PostFragment listeners right away.
 */
package com.ixravex.mydolcommunity.service;

import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;
import android.widget.Toast;

import com.loopj.android.http.RequestParams;
import com.ixravex.mydolcommunity.R;
import com.ixravex.mydolcommunity.pojo.Timeline;
import com.ixravex.mydolcommunity.util.ApiClient;
import com.ixravex.mydolcommunity.util.CacheDirUtil;
import com.ixravex.mydolcommunity.util.StringUtil;

import java.io.File;
import java.util.TimeZone;

public class TimelineService extends Service{

    private void uploadPost(Intent intent) {
        Timeline timeline = intent.getParcelableExtra("data");

        RequestParams params = new RequestParams();
        params.put("w_contents", timeline.getContent());
        params.put("w_tags", timeline.getTags());
        // Gives the raw offset in whole hours by integer division, without daylight saving: +9 h
        // is 32400000 / 3600000 = 9, while +5:30 truncates to 5.
        params.put("timezone", TimeZone.getDefault().getRawOffset() / (1000 * 60 * 60));
        params.put("pid", timeline.getId());

        // URLs starting with http are skipped, and local paths are numbered from 1 with no gaps.
        // For example, [http…, /a.jpg, /b.jpg] gives upload_picture_1=/a.jpg,
        // upload_picture_2=/b.jpg and w_npicture=2.
        int picCount = 0;
        for (int i = 0; i < timeline.getImages().size(); i++) {
            String url = timeline.getImages().get(i).getUrl();
            if (url.startsWith("http")) {
                continue;
            }

            // A file that cannot be added throws, is skipped and does not advance picCount,
            // keeping the numbering contiguous.
            try {
                File file = new File(url);
                params.put("upload_picture_"+(picCount+1), file);
                picCount++;
            } catch (Exception e) {

            }
        }
        params.put("w_npicture", picCount);

        int fileCount = 0;
        for (int i = 0; i < timeline.getFiles().size(); i++) {
            String url = timeline.getFiles().get(i).getUrl();
            if (url.startsWith("http")) {
                continue;
            }
            try {
                // Attachment URIs are resolved to file paths through CacheDirUtil, with the same
                // skip and numbering rules as pictures.
                File file = new File(CacheDirUtil.getPath(getApplicationContext(), Uri.parse(url)));
                params.put("upload_file_"+(fileCount+1), file);
                fileCount++;
            } catch (Exception e) {

            }
        }

        params.put("w_nfile", fileCount);

        // The video is optional and sent as a single upload_video part; a failure leaves it out.
        String videoUrl = timeline.getVideo().getUrl();
        if (!StringUtil.isEmpty((Object) videoUrl)) {
            try {
                File file = new File(CacheDirUtil.getPath(getApplicationContext(), Uri.parse(videoUrl)));
                params.put("upload_video", file);
            } catch (Exception e) {

            }
        }

        // Copied from the intent only when non-empty.
        String deleteFiles = intent.getStringExtra("w_deletefile");
        if (!StringUtil.isEmpty((Object) deleteFiles)) {
            params.add("w_deletefile", deleteFiles);
        }

        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(getApplicationContext());
        builder.setContentTitle(getString(R.string.post_uploading));
        builder.setTicker(getString(R.string.post_uploading));
        builder.setSmallIcon(R.drawable.write_ing);
        // Max 100, progress 0 and indeterminate true show a moving bar, and autoCancel false keeps
        // it until it is replaced or cancelled.
        builder.setProgress(100, 0, true);
        builder.setAutoCancel(false);
        // Id 1 is shared with deletePost, so both operations use one notification slot.
        notificationManager.notify(1, builder.build());

        // The notification manager and builder go to UploadHandler along with the timeline.
        ApiClient.post(getApplicationContext(), "post", params,
                new UploadHandler(this, getApplicationContext(), "post", timeline, notificationManager, builder));
    }

    private void deletePost(Intent intent) {
        Timeline timeline = intent.getParcelableExtra("data");

        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(getApplicationContext());
        builder.setContentTitle(getString(R.string.post_deleting));
        builder.setTicker(getString(R.string.post_deleting));
        builder.setSmallIcon(R.drawable.write_ing);
        builder.setProgress(100, 0, true);
        builder.setAutoCancel(false);
        notificationManager.notify(1, builder.build());

        RequestParams params = new RequestParams();
        params.put("pid", timeline.getId());

        ApiClient.post(getApplicationContext(), "deletepost", params,
                new DeleteHandler(this, getApplicationContext(), "deletepost", timeline, notificationManager, intent, builder));
    }

    private void prohibitPost(Intent intent) {
        Timeline timeline = intent.getParcelableExtra("data");

        RequestParams params = new RequestParams();
        params.put("type", "pid");
        params.put("data", timeline.getId());

        ApiClient.post(getApplicationContext(), "prohibit", params, new PostProhibitHandler(this, getApplicationContext(), "prohibit"));

        // Sent right after the post call rather than from the response handler, so listeners hear
        // of it whatever the request's result.
        Intent broadcastIntent = new Intent("PostFragment_PROHIBIT_POST");
        broadcastIntent.putExtra("timeline", timeline);
        sendBroadcast(broadcastIntent);

    }

    private void prohibitUser(Intent intent) {
        Timeline timeline = intent.getParcelableExtra("data");

        RequestParams params = new RequestParams();
        params.put("type", "email");
        // Prohibits by the post author's email instead of the post id.
        params.put("data", timeline.getUser().getEmail());

        ApiClient.post(getApplicationContext(), "prohibit", params, new UserProhibitHandler(this, getApplicationContext(), "prohibit"));

        Intent broadcastIntent = new Intent("PostFragment_PROHIBIT_USER");
        broadcastIntent.putExtra("timeline", timeline);
        sendBroadcast(broadcastIntent);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);

        try {
            // A missing or unknown type does nothing; any exception, including a null intent,
            // shows the retry toast.
            String action = intent.getStringExtra("type");
            if (ACTION_UPLOAD_POST.equals(action)) {
                uploadPost(intent);
            } else if (ACTION_DELETE_POST.equals(action)) {
                deletePost(intent);
            } else if (ACTION_PROHIBIT_POST.equals(action)) {
                prohibitPost(intent);
            } else if (ACTION_PROHIBIT_USER.equals(action)) {
                prohibitUser(intent);
            }

        } catch (Exception e) {
            Toast.makeText(getApplicationContext(), R.string.retry_later, Toast.LENGTH_SHORT).show();
        }

        // With START_NOT_STICKY the system does not restart the service for this command if it is
        // killed.
        return START_NOT_STICKY;
    }

    /**
     * Values of the "type" extra that onStartCommand matches.
     */
    public static final String ACTION_UPLOAD_POST = "TimelineService.ACTION_UPLOAD_POST";
    public static final String ACTION_DELETE_POST = "TimelineService.ACTION_DELETE_POST";
    public static final String ACTION_PROHIBIT_POST = "TimelineService.ACTION_PROHIBIT_POST";
    public static final String ACTION_PROHIBIT_USER = "TimelineService.ACTION_PROHIBIT_USER";
}
