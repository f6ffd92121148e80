/*
 * Offers three actions for a list of timeline images passed in the intent. It can download them
 * into the app's save directory, or hand their paths to a companion app, through a deep link, as a
 * lockscreen or a lock-button image. Whichever button is pressed, it also sends one "download"
 * report per image to the server and then closes the popup. If the companion package is missing,
 * or no activity answers the deep link, the intent from MarketIntentFactory is opened instead.
 */
package com.ixravex.mydolcommunity.popup;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.RequestParams;
import com.ixravex.mydolcommunity.R;
import com.ixravex.mydolcommunity.pojo.TimelineImage;
import com.ixravex.mydolcommunity.util.ApiClient;
import com.melvora.internal.AppUtils;
import com.ixravex.mydolcommunity.util.MarketIntentFactory;
import com.ixravex.mydolcommunity.util.StorageUtil;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONArray;

public class DownloadPopup extends PopupActivity implements View.OnClickListener {

    private TextView saveInDeviceView;
    private TextView saveAsLockscreenView;
    private TextView saveAsLockButtonView;
    private ProgressBar progressBar;

    /**
     * Images passed in under the "imageArr" extra; every action reads them in list order, so the
     * launching intent must carry this list before initViews runs.
     */
    private ArrayList<TimelineImage> timelineImages;

    public void initViews() {
        timelineImages = getIntent().getExtras().getParcelableArrayList("imageArr");
        saveInDeviceView = (TextView) findViewById(R.id.saveInDevice);
        saveInDeviceView.setOnClickListener(this);
        saveAsLockscreenView = (TextView) findViewById(R.id.saveAsLockscreen);
        saveAsLockscreenView.setOnClickListener(this);
        saveAsLockButtonView = (TextView) findViewById(R.id.saveAsLockButton);
        saveAsLockButtonView.setOnClickListener(this);
        progressBar = (ProgressBar) findViewById(R.id.pbar);
    }

    /**
     * Starts an asynchronous download of the image at index into StorageUtil's save directory. An
     * index at or past the end of the list does nothing of the sort: it hides the progress bar,
     * closes the popup and shows the saved toast, so a call with the list size ends the sequence.
     */
    public void saveImage(int index) {
        if (index >= timelineImages.size()) {
            progressBar.setVisibility(View.GONE);
            finish();
            Toast.makeText(getApplicationContext(), R.string.photo_saved_in_this_device, Toast.LENGTH_SHORT).show();
            return;
        }

        progressBar.setVisibility(View.VISIBLE);
        String url = timelineImages.get(index).getPath();
        String[] segments = url.split("/");
        String fileName = segments[segments.length - 1];
        final File target = new File(StorageUtil.getSaveDirectory(), fileName);
        ApiClient.download(url, new DownloadImageCallback(this, target, target, index));
    }

    public void openLockscreen() {
        // Without the companion package the market intent is started and no deep link is
        // attempted.
        if (!AppUtils.isPackageInstalled(getApplicationContext(), "com.ixravex.melvora")) {
            startActivity(MarketIntentFactory.create());
            return;
        }

        // Hands the images to the companion app through its image deep link
        try {
            StringBuilder builder = new StringBuilder();
            // Index 1 selects the lockscreen target; the paths follow as a JSON array appended
            // without URL encoding, e.g. paths a and b append image=["a","b"] and an empty list
            // appends image=[].
            builder.append("melvora://image?index=1&image=");
            JSONArray json = new JSONArray();
            for (int i = 0; i < timelineImages.size(); i++) {
                json.put(timelineImages.get(i).getPath());
            }
            builder.append(json.toString());
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            intent.setData(Uri.parse(builder.toString()));
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            startActivity(MarketIntentFactory.create());
        }
    }

    public void openLockButton() {
        if (!AppUtils.isPackageInstalled(getApplicationContext(), "com.ixravex.melvora")) {
            startActivity(MarketIntentFactory.create());
            return;
        }

        try {
            StringBuilder builder = new StringBuilder();
            // Same deep link as openLockscreen except index 2, which selects the lock-button
            // target.
            builder.append("melvora://image?index=2&image=");
            JSONArray json = new JSONArray();
            for (int i = 0; i < timelineImages.size(); i++) {
                json.put(timelineImages.get(i).getPath());
            }
            builder.append(json.toString());
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            intent.setData(Uri.parse(builder.toString()));
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            startActivity(MarketIntentFactory.create());
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.saveInDevice:
                saveImage(0);
                break;
            case R.id.saveAsLockscreen:
                openLockscreen();
                break;
            case R.id.saveAsLockButton:
                openLockButton();
                break;
        }

        // Reports every image as downloaded, whatever option was chosen
        for (TimelineImage image : timelineImages) {
            RequestParams params = new RequestParams();
            params.put("fid", image.getId());
            // One request per image, keyed by its id under "fid"; three images send three
            // requests, each with its own callback.
            ApiClient.request(getApplicationContext(), "download", params, new DownloadRequestCallback(this));
        }
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be in place before initViews, since its findViewById lookups need these
        // views.
        setContentView(R.layout.download_popup);
        initViews();
    }
}
