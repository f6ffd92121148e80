/*
 * Confirms deleting a reply. When the delete button is pressed, it returns RESULT_OK with the
 * reply it was given, untouched, under "reply" and position 0.
 */
package com.ixravex.mydolcommunity.popup;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.widget.TextView;

import com.ixravex.mydolcommunity.R;

public class ReplyDeletePopup extends PopupActivity implements View.OnClickListener {

    private TextView deleteButton;

    public void initViews() {
        deleteButton = (TextView) findViewById(R.id.deleteReply);
        deleteButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.deleteReply:
                Intent intent = new Intent();
                // Position is always 0 here whatever the reply's place in the caller's list.
                intent.putExtra("position", 0);
                // The cast picks the putExtra(String, Parcelable) overload for the generic
                // getParcelable result; the launching intent must carry a "reply" extra.
                intent.putExtra("reply", (Parcelable) getIntent().getExtras().getParcelable("reply"));
                setResult(RESULT_OK, intent);
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.reply_delete_popup);
        initViews();
    }
}
