/*
 * Collects a report on a timeline post and sends it as a signed "turnin" request. The user either
 * picks one of three reasons, where the third reveals an extra reason field, or writes free
 * content. The reason list and the content input take turns being visible, with their arrows
 * flipped to match. ReportResponseHandler hides the progress bar and, on success, closes the
 * screen.
 */
package com.ixravex.mydolcommunity;

import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.loopj.android.http.RequestParams;
import com.ixravex.mydolcommunity.icon.RadioIcon;
import com.ixravex.mydolcommunity.pojo.Timeline;
import com.ixravex.mydolcommunity.util.ApiClient;
import com.ixravex.mydolcommunity.util.Md5Util;

public class ReportActivity extends BaseToolbarActivity {

    ImageView selectArrow;
    RelativeLayout selectLayout;
    RadioIcon firstOption;
    RadioIcon secondOption;
    RadioIcon thirdOption;
    EditText otherReasonText;
    ImageView inputArrow;
    EditText contentInput;
    ProgressBar progressBar;

    /**
     * The post being reported; its id is sent as pid, so it must be set before submit.
     */
    Timeline timeline;

    /**
     * Must be set before submit, which uses it to hide the keyboard.
     */
    InputMethodManager inputMethodManager;

    private void submitReport() {
        // A report needs a checked reason or non-empty content. Otherwise only a toast is shown
        // and nothing is sent.
        if (firstOption.isChecked() || secondOption.isChecked() || thirdOption.isChecked()
            || contentInput.getText().length() > 0) {
            progressBar.setVisibility(View.VISIBLE);

            RequestParams params = new RequestParams();

            String skey = String.valueOf(System.currentTimeMillis());
            params.put("skey", skey);
            params.put("mkey", Md5Util.md5("melvora" + "|#" + skey));
            // The first checked reason in order wins: first sends 0, second 1, third 2, and none
            // -1. For example, content alone sends -1.
            params.put("turnin_select", firstOption.isChecked() ? 0 : secondOption.isChecked
                () ? 1 : thirdOption.isChecked() ? 2 : -1);
            // Sent whichever reason is checked, so text typed before switching away from the third
            // reason is still sent.
            params.put("turnin_select_content", otherReasonText.getText().toString());
            params.put("turnin_content", contentInput.getText().toString());
            params.put("pid", timeline.getId());
            ApiClient.request(getApplicationContext(), "turnin", params, new ReportResponseHandler
                (this, getApplicationContext(), "turnin"));
        } else {
            Toast.makeText(getApplicationContext(), R.string.report_is_null, Toast.LENGTH_SHORT)
                .show();
        }
    }

    void close() {
        finish();
    }

    void submit() {
        // The keyboard is closed for both fields, whichever one had focus.
        inputMethodManager.hideSoftInputFromWindow(otherReasonText.getWindowToken(), 0);
        inputMethodManager.hideSoftInputFromWindow(contentInput.getWindowToken(), 0);
        submitReport();
    }

    void showSelectOptions() {
        // Does nothing when the list is already shown; otherwise it hides the content input and
        // flips both arrows.
        if (selectLayout.getVisibility() != View.VISIBLE) {
            selectLayout.setVisibility(View.VISIBLE);
            contentInput.setVisibility(View.GONE);
            selectArrow.setImageResource(R.drawable.arrow_up_gray);
            inputArrow.setImageResource(R.drawable.arrow_down_gray);
        }
    }

    void showInputOptions() {
        // Reverse of showSelectOptions: hides the reason list and points the input arrow up.
        if (contentInput.getVisibility() != View.VISIBLE) {
            selectLayout.setVisibility(View.GONE);
            contentInput.setVisibility(View.VISIBLE);
            selectArrow.setImageResource(R.drawable.arrow_down_gray);
            inputArrow.setImageResource(R.drawable.arrow_up_gray);
        }
    }

    /**
     * The three select methods leave exactly one reason checked; only the third shows the
     * other-reason field.
     */
    void selectFirstOption() {
        firstOption.setCheck(true);
        secondOption.setCheck(false);
        thirdOption.setCheck(false);
        otherReasonText.setVisibility(View.GONE);
    }

    void selectSecondOption() {
        firstOption.setCheck(false);
        secondOption.setCheck(true);
        thirdOption.setCheck(false);
        otherReasonText.setVisibility(View.GONE);
    }

    void selectThirdOption() {
        firstOption.setCheck(false);
        secondOption.setCheck(false);
        thirdOption.setCheck(true);
        otherReasonText.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.report_layout);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setTitle(R.string.report);
    }
}
