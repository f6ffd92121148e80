/*
 * Comment screen for one post. It lists the post's replies, lets the user post, mention and delete
 * replies, and keeps the post's reply count in step. setupViews expects the views, inflater and
 * timeline to be set already; it adds the "more" header, sets up the adapter and starts the first
 * load. Requests go out through ApiClient, each action with its own handler class (list, submit,
 * delete) that writes results back into this popup's fields. On close, the timeline is broadcast
 * so other screens can pick up the new count.
 */
package com.ixravex.mydolcommunity.popup;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.RequestParams;
import com.melvora.internal.MaterialDialog;
import com.ixravex.mydolcommunity.R;
import com.ixravex.mydolcommunity.UserInfoActivity2_;
import com.ixravex.mydolcommunity.adapter.ReplyAdapter;
import com.ixravex.mydolcommunity.builder.UserViewBuilder;
import com.ixravex.mydolcommunity.pojo.Reply;
import com.ixravex.mydolcommunity.pojo.Timeline;
import com.ixravex.mydolcommunity.pojo.User;
import com.ixravex.mydolcommunity.util.ApiClient;
import com.ixravex.mydolcommunity.util.BitmapUtil;
import com.ixravex.mydolcommunity.util.Md5Util;
import com.ixravex.mydolcommunity.view.ReplyEditText;

import java.util.ArrayList;

import de.greenrobot.event.EventBus;

/**
 * 댓글 화면 입니다.
 */
public class ReplyPopup extends PopupActivity {

    ListView listview;
    ReplyEditText reply_text;
    TextView empty;
    TextView reply_count;
    ProgressBar progress;
    LayoutInflater inflater;

    ProgressBar more_pbar;

    // 어떤 글의 댓글인지 파악하기 위한 timeline 정보
    Timeline timeline;

    View moreView;
    ReplyAdapter adapter;

    void setupViews() {
        listview = (ListView) findViewById(R.id.listview);
        moreView = inflater.inflate(R.layout.list_more_headerview, null);
        ((TextView) moreView.findViewById(R.id.more)).setText(R.string.reply_popup_more);
        more_pbar = (ProgressBar) moreView.findViewById(R.id.pbar);
        moreView.setOnClickListener(new ReplyMoreClickListener(this));
        // The header is added before setAdapter, as ListView requires on older Android releases.
        listview.addHeaderView(moreView);
        empty.setCompoundDrawables(null, BitmapUtil.getEmptyDrawable(getApplicationContext()), null, null);
        this.adapter = new ReplyAdapter(getApplicationContext(), R.layout.reply_list_item, new ArrayList<Reply>());
        listview.setAdapter(adapter);
        updateReplyCount();
        // The first load uses refresh mode with timestamp 0, so the handler adds rows in server
        // order.
        loadReplies(true, 0);
    }

    void replyTo(int position) {
        /**
         * Reply 를 더보기 때문에 헤더가 추가 되므로 position 이 달라 지기 때문에 헤더가 추가 되었는지 체크해서
         * position 계산을 다르게 한다.
         */
        if (listview.getHeaderViewsCount() == 0) {
            reply_text.insertMention(adapter.getItem(position).getUser());
        } else {
            reply_text.insertMention(adapter.getItem(position - 1).getUser());
        }
        reply_text.requestFocus();
    }

    void confirmDeleteReply(int position) {
        int headerCount = listview.getHeaderViewsCount();
        // Subtracts the header row: while "more" is shown, list position 3 is adapter item 2.
        position = headerCount == 0 ? position : position - 1;
        final Reply reply = adapter.getItem(position);
        // Only replies by the default user get the dialog; a long press on anyone else's reply
        // does nothing.
        if(reply.getUser().getUserNo() != User.getDefault().getUserNo()) return;
        MaterialDialog dialog = new MaterialDialog(this).withMessage(R.string.delte_reply).
                withPositiveButton(getString(R.string.confirm), new ReplyDeleteConfirmListener(this, reply))
                .withNegativeButton(getString(R.string.cancel), null);
        dialog.show();
    }

    public void deleteReply(final Reply reply){
        RequestParams params = new RequestParams();
        // skey is the current time in milliseconds and mkey is the MD5 of a fixed prefix joined
        // with skey, so each request carries a fresh pair.
        String skey = String.valueOf(System.currentTimeMillis());
        String mkey = Md5Util.md5("MKEY_SALT_PLACEHOLDER" + skey);
        params.put("skey", skey);
        params.put("mkey", mkey);
        params.put("cid", reply.getId());
        ApiClient.request(getApplicationContext(), "deletecomment", params, new ReplyDeleteHandler(this, getApplicationContext(), "deletecomment", reply));
    }

    /**
     * 댓글 목록을 서버로 부터 받아온다.
     *
     * @param refresh true 이면 새로 고침, false 이면 이전 댓글 더보기
     * @param ts      기준이 되는 댓글의 시간. 처음 불러올 때는 0
     */
    public void loadReplies(boolean refresh, long ts) {
        // The matching handler hides this spinner on both success and failure.
        if (refresh) progress.setVisibility(View.VISIBLE);
        else more_pbar.setVisibility(View.VISIBLE);
        RequestParams params = new RequestParams();
        params.put("pid", timeline.getId());
        params.put("ts", ts);
        // The server gets 1 for a refresh and 0 for a fetch of older replies.
        params.put("is_refresh", refresh ? 1 : 0);

        ApiClient.request(getApplicationContext(), "commentlist", params, new CommentListLoadHandler(this, getApplicationContext(), "commentlist", ts, refresh));

    }

    /**
     * 댓글의 수를 보여준다.
     */
    public void updateReplyCount() {
        // Reads the timeline's reply count, so handlers call this after changing that count.
        reply_count.setText(String.format(getString(R.string.reply_number), this.timeline.getReplyCount()));
    }

    /**
     * 댓글 내용을 서버로 전송한다. 내용이 비어있을 경우에는 Toast 메세지만 보여준다.
     */
    void submitReply() {
        // Empty text only shows a toast and sends nothing.
        if (reply_text.getText().length() == 0) {
            Toast.makeText(getApplicationContext(), R.string.reply_is_null, Toast.LENGTH_SHORT).show();
        } else {
            RequestParams requestParams = new RequestParams();

            String skey = String.valueOf(System.currentTimeMillis());
            String mkey = Md5Util.md5("MKEY_SALT_PLACEHOLDER" + skey);
            requestParams.put("skey", skey);
            requestParams.put("mkey", mkey);

            //요청 파라미터를 설정한다.
            requestParams.put("pid", timeline.getId());
            requestParams.put("w_contents", reply_text.getText().toString());
            // Every comment sent from here carries cid 0.
            requestParams.put("cid", 0);
            ApiClient.request(getApplicationContext(), "comment", requestParams, new CommentSubmitHandler(this, getApplicationContext(), "comment"));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Sent on every close, carrying the timeline with any counts changed here.
        Intent intent = new Intent("PostFragment_TIMELINE_DATA_CHANGED");
        intent.putExtra("timeline", timeline);
        sendBroadcast(intent);
    }

    // Reply rows post their profile taps on the EventBus; this popup takes them while it shows.
    @Override
    protected void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        // Unregisters before super.onStop, pairing with the registration in onStart.
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    public void onEvent(UserViewBuilder builder) {
        // Opens the profile of the user held by the posted builder.
        UserInfoActivity2_.intentFor(this).setUser(builder.getUser()).start();
    }
}
