/*
 * Handles the "turnin" reply for ReportActivity. Success shows a completion toast and closes the
 * screen; failure hides the progress bar and leaves the form open.
 */
package com.ixravex.mydolcommunity;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.ixravex.mydolcommunity.network.JsonResponseHandler;

import org.apache.http.Header;
import org.json.JSONObject;

class ReportResponseHandler extends JsonResponseHandler {

    final ReportActivity reportActivity;

    ReportResponseHandler(ReportActivity reportActivity, Context context, String key) {
        super(context, key);
        this.reportActivity = reportActivity;
    }

    @Override
    public void onJsonSuccess(int status, Header[] headers, JSONObject response) {
        // The reply body is not read, so any JSON success counts as a completed report.
        reportActivity.progressBar.setVisibility(View.GONE);
        Toast.makeText(reportActivity.getApplicationContext(), R.string.report_complete, Toast
            .LENGTH_SHORT).show();
        reportActivity.finish();
    }

    @Override
    public void onFailure(int status, Header[] headers, byte[] responseBody, Throwable e) {
        // After the base failure handling runs, the activity stays open with its input intact for
        // another try.
        super.onFailure(status, headers, responseBody, e);
        reportActivity.progressBar.setVisibility(View.GONE);
    }
}
