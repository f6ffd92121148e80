/*
 * Lets the user edit a nickname prefilled from the shared User instance. It returns the result to
 * the calling activity: confirm sends RESULT_OK with the typed text under "nickname", cancel sends
 * RESULT_CANCELED with no data.
 */
package com.ixravex.mydolcommunity.popup;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ixravex.mydolcommunity.R;
import com.ixravex.mydolcommunity.pojo.User;

public class NicknameEditPopup extends PopupActivity implements View.OnClickListener {

    private EditText nicknameEdit;
    private TextView confirmButton;
    private TextView cancelButton;

    public void initViews() {
        nicknameEdit = (EditText) findViewById(R.id.nicknameEdit);
        confirmButton = (TextView) findViewById(R.id.confirm);
        confirmButton.setOnClickListener(this);
        cancelButton = (TextView) findViewById(R.id.cancel);
        cancelButton.setOnClickListener(this);
        // Prefilled with the current nickname from the shared User instance (its "nick", read by
        // getNickname).
        nicknameEdit.setText(User.getDefault().getNickname());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.confirm:
                Intent intent = new Intent();
                // The text is returned exactly as typed, without trimming, so it can be blank or
                // match the current nickname; the caller decides what to do with it.
                intent.putExtra("nickname", nicknameEdit.getText().toString());
                setResult(RESULT_OK, intent);
                finish();
                break;
            case R.id.cancel:
                // No intent is attached, so the caller receives no extras on cancel.
                setResult(RESULT_CANCELED);
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.nickname_edit_popup);
        initViews();
    }
}
