/*
 * Lets the user edit a video link, prefilled from the "videoLink" extra. Confirm returns RESULT_OK
 * with the edited text under the same key, and cancel returns RESULT_CANCELED with no data.
 */
package com.ixravex.mydolcommunity.popup;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ixravex.mydolcommunity.R;

public class WriteVideoPopup extends PopupActivity implements View.OnClickListener {

    private EditText videoEdit;
    private TextView confirmButton;
    private TextView cancelButton;

    public void initViews() {
        videoEdit = (EditText) findViewById(R.id.videoEdit);
        confirmButton = (TextView) findViewById(R.id.confirm);
        confirmButton.setOnClickListener(this);
        cancelButton = (TextView) findViewById(R.id.cancel);
        cancelButton.setOnClickListener(this);
        // The launching intent must carry extras, and the same "videoLink" key is used for the
        // result so callers read and write one name.
        videoEdit.setText(getIntent().getExtras().getString("videoLink"));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.confirm:
                Intent intent = new Intent();
                // The text goes back unvalidated and untrimmed, so an empty or non-URL string can
                // be returned.
                intent.putExtra("videoLink", videoEdit.getText().toString());
                setResult(RESULT_OK, intent);
                finish();
                break;
            case R.id.cancel:
                setResult(RESULT_CANCELED);
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.video_write_popup);
        initViews();
    }
}
