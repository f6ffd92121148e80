/*
 * Form for sending a private message made of a nickname and content. populateForm prepares the
 * title and inputs from the optional recipient. send checks both fields and posts them to the memo
 * endpoint with a SendMessageResponseHandler, which reports back through the activity and hides
 * progressView.
 */
package com.ixravex.mydolcommunity.fragment;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.loopj.android.http.RequestParams;
import com.ixravex.mydolcommunity.R;
import com.ixravex.mydolcommunity.pojo.User;
import com.ixravex.mydolcommunity.util.ApiClient;
import com.ixravex.mydolcommunity.util.Md5Util;

public class SendMessageFragment extends ViewUnbindFragment {
    EditText nicknameInput;
    EditText contentInput;

    View progressView;

    User recipient;

    void populateForm() {
        getActivity().setTitle(R.string.send_message);

        // The spinner belongs to the hosting activity and may be absent, hence the null check.
        if (getActivity().findViewById(R.id.spinner) != null) {
            getActivity().findViewById(R.id.spinner).setVisibility(View.GONE);
        }

        if (recipient != null) {
            nicknameInput.setText(recipient.getNickname());
            // Focus is requested only above API level 10.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1) {
                contentInput.requestFocus();
            }
        } else {
            nicknameInput.setText("");
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1) {
                nicknameInput.requestFocus();
            }
        }
    }

    void goBack() {
        getActivity().onBackPressed();
    }

    void send() {
        String nickname = nicknameInput.getText().toString();
        String content = contentInput.getText().toString();

        // The nickname is checked first, so when both are empty only the nickname toast shows and
        // that field gets focus.
        if (nickname.length() == 0) {
            Toast.makeText(getActivity(), R.string.send_message_nickname_is_null, Toast.LENGTH_SHORT).show();
            nicknameInput.requestFocus();
        } else if (content.length() == 0) {
            Toast.makeText(getActivity(), R.string.send_message_content_is_null, Toast.LENGTH_SHORT).show();
            contentInput.requestFocus();
        } else {
            progressView.setVisibility(View.VISIBLE);

            RequestParams params = new RequestParams();
            // skey and mkey share one timestamp, mkey being an MD5 of a fixed prefix followed by
            // that value.
            String timestamp = String.valueOf(System.currentTimeMillis());
            params.put("skey", timestamp);
            params.put("mkey", Md5Util.md5("<MKEY_SALT>" + timestamp));
            // to_mid is an empty string when no recipient was set, while m_nicks always carries
            // the typed nickname.
            params.put("to_mid", recipient == null ? "" : recipient.getUserNo());
            params.put("m_nicks", nickname);
            params.put("m_content", content);

            // The application context serves both as the handler's context and for the broadcast
            // and toast, so neither depends on this fragment's activity.
            Context context = getActivity().getApplicationContext();
            ApiClient.request(context, "memo", params,
                new SendMessageResponseHandler(this, context, "memo", context));
        }
    }

    void reset() {
        // do nothing
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setHasOptionsMenu(true);
    }
}
