/*
 * Shows one season's ranking list in one of two modes: by tag (mode 0) or by nickname (mode 1).
 * Mode and season changes go through requestRanking, which sets loading and sends a signed
 * request. RankingResponseHandler then writes season and the period dates back here, calls
 * updateSeasonHeader and showUsers, and clears loading. While loading is true, the tab and season
 * methods return without acting, so these controls start only one request at a time.
 */
package com.ixravex.mydolcommunity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.ixravex.mydolcommunity.icon.ConfigArrowIcon;
import com.ixravex.mydolcommunity.pojo.User;
import com.ixravex.mydolcommunity.util.ApiClient;
import com.ixravex.mydolcommunity.util.DateUtil;
import com.ixravex.mydolcommunity.util.Md5Util;
import com.ixravex.mydolcommunity.view.UserItemView;

import java.util.ArrayList;

public class RankingActivity extends BaseToolbarActivity {

    TextView seasonText;
    TextView periodText;
    TextView detailInfoTab;
    TextView tagTab;
    TextView modeTitle;
    ConfigArrowIcon previousSeasonArrow;
    ConfigArrowIcon nextSeasonArrow;
    TextView nicknameTab;
    LinearLayout listLayout;
    ProgressBar progressBar;

    /**
     * The divider and the my-rank row are created lazily by the first nickname-mode list and
     * re-added on each later nickname-mode refresh.
     */
    private View divider;
    private UserItemView myRankView;
    /**
     * Pool of row views reused by index across refreshes; it only grows.
     */
    private ArrayList<UserItemView> itemViews = new ArrayList<>();

    /**
     * Indexed by mode: 0 sends type "tag" and 1 sends type "user".
     */
    private static final String[] modeKeys = {"tag", "user"};

    /**
     * Stays -1 until the first response supplies a season; while it is 0 or below, the request
     * carries no season parameter.
     */
    int season = -1;
    String startDate, endDate;

    /**
     * Starts in nickname mode. RankingUserClickListener also reads it to decide what a row click
     * opens.
     */
    int mode = 1;
    boolean loading = false;

    /**
     * Marks the nickname tab selected and turns the two arrows opposite ways (-135 and 45). It
     * then calls showNicknameMode, which requests the ranking unless a request is already loading.
     */
    void resetTabs() {
        detailInfoTab.setSelected(true);
        tagTab.setSelected(false);
        nicknameTab.setSelected(true);

        previousSeasonArrow.setAngle(-135);
        nextSeasonArrow.setAngle(45);

        showNicknameMode();
    }

    @Override
    public void onBackPressed() {
        // Reports RESULT_CANCELED to the caller before finishing; close() also goes through here.
        setResult(Activity.RESULT_CANCELED);
        finish();
    }

    public void showUsers(ArrayList<User> users) {
        // removeAllViews detaches every row, the divider and the my-rank view, so all of them are
        // re-added below in order.
        listLayout.removeAllViews();

        int size = users.size();
        for (int i = 0; i < size; i ++) {
            UserItemView itemView;
            try {
                // ArrayList.get throws once i reaches the pool size, and the catch grows the pool.
                // With 10 pooled rows and 12 users, rows 0 to 9 are reused and two new rows are
                // appended.
                itemView = itemViews.get(i);
            } catch (IndexOutOfBoundsException e) {
                itemView = new UserItemView(getApplicationContext());
                LinearLayout.LayoutParams params =
                    new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup
                        .LayoutParams.WRAP_CONTENT);
                itemView.setLayoutParams(params);
                itemViews.add(itemView);
            }
            User user = users.get(i);
            // A reused row still has its old listener, so it is replaced with one bound to this
            // row's user.
            itemView.setOnClickListener(new RankingUserClickListener(this, user));
            listLayout.addView(itemView);
            itemView.setData(user);
        }

        // Only nickname mode appends the 1-pixel divider and the my-rank row, which always shows
        // User.getDefault().
        if (mode == 1) {
            if (divider == null) {
                divider = new View(getApplicationContext());
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup
                    .LayoutParams.MATCH_PARENT, 1);
                divider.setLayoutParams(params);
                divider.setBackgroundColor(getResources().getColor(R.color.bar_color));
            }
            if (myRankView == null) {
                myRankView = new UserItemView(getApplicationContext());
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup
                    .LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                myRankView.setLayoutParams(params);
                myRankView.setOnClickListener(new RankingMyRankClickListener(this));
            }
            listLayout.addView(divider);
            listLayout.addView(myRankView);

            myRankView.setData(User.getDefault());
        }
    }

    void close() {
        onBackPressed();
    }

    void openRankingInfo() {
        // setPackage limits the VIEW intent to activities in this app. If none matches the URL,
        // startActivity throws ActivityNotFoundException.
        Intent detail = new Intent(Intent.ACTION_VIEW);
        detail.setData(Uri.parse(getString(R.string.ranking_detail_info_url)));
        detail.setPackage(getPackageName());
        startActivity(detail);
    }

    void showTagMode() {
        // mode is set before requestRanking because the request reads modeKeys[mode].
        if (!loading) {
            mode = 0;
            modeTitle.setText(R.string.tag);
            tagTab.setTextColor(getResources().getColor(R.color.main_color));
            tagTab.setSelected(true);
            nicknameTab.setTextColor(getResources().getColor(R.color.timeline_reaction_text));
            nicknameTab.setSelected(false);
            requestRanking();
        }
    }

    void showNicknameMode() {
        // Mirror of showTagMode for mode 1, with the main colour moved to the nickname tab.
        if (!loading) {
            mode = 1;
            modeTitle.setText(R.string.nickname);
            tagTab.setTextColor(getResources().getColor(R.color.timeline_reaction_text));
            tagTab.setSelected(false);
            nicknameTab.setTextColor(getResources().getColor(R.color.main_color));
            nicknameTab.setSelected(true);
            requestRanking();
        }
    }

    void previousSeason() {
        if (!loading) {
            // Changes season locally and requests it; the response then overwrites season with the
            // value it returns.
            season -= 1;
            requestRanking();
        }
    }

    void nextSeason() {
        if (!loading) {
            // A successful response overwrites the incremented season with the value the server
            // returns.
            season += 1;
            requestRanking();
        }
    }

    public void requestRanking() {
        // Set before sending. Only RankingResponseHandler clears it, on both success and failure.
        loading = true;
        progressBar.setVisibility(View.VISIBLE);

        RequestParams params = new RequestParams();

        // skey is the current time in milliseconds as text. mkey is the MD5 of a fixed prefix,
        // "|#" and skey, so each request carries a fresh pair.
        String skey = String.valueOf(System.currentTimeMillis());
        params.put("skey", skey);
        params.put("mkey", Md5Util.md5("melvora" + "|#" + skey));
        params.put("type", modeKeys[mode]);
        // Sent only when positive, so the initial -1 sends no season.
        if (season > 0) {
            params.put("season", season);
        }

        // The handler key embeds season as it was when sent: for example "ranking-1" on the first
        // request or "ranking3" for season 3.
        ApiClient.request(getApplicationContext(), "ranking", params, new RankingResponseHandler(
            this, getApplicationContext(), "ranking" + season));
    }

    public void updateSeasonHeader() {
        // The period dates use dashes as separators, and these are shown as dots.
        seasonText.setText(String.format(getString(R.string.melvora_ranking_season), season));
        periodText.setText("(" + startDate.replaceAll("-", ".") + "~" + endDate.replaceAll
            ("-", ".") + ")");

        // Removing the dashes turns each date into a number that sorts like the date, so the range
        // check is a plain integer comparison. This only holds if DateUtil.formatDay(0) returns
        // digits in the same order. Non-digit text makes parseInt throw, and
        // RankingResponseHandler catches it after both header texts are set.
        int start = Integer.parseInt(startDate.replaceAll("-", ""));
        int end = Integer.parseInt(endDate.replaceAll("-", ""));
        int today = Integer.parseInt(DateUtil.formatDay(0));
        // Both ends are inclusive. When today falls inside the shown period there is no later
        // season to offer, so the next arrow is hidden.
        if (today >= start && today <= end) {
            nextSeasonArrow.setVisibility(View.GONE);
        } else {
            nextSeasonArrow.setVisibility(View.VISIBLE);
        }

        // The previous arrow shows only for seasons above 1.
        if (season > 1) {
            previousSeasonArrow.setVisibility(View.VISIBLE);
        } else {
            previousSeasonArrow.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Sets the layout and an action bar with the up button, titled with the ranking string.
        setContentView(R.layout.ranking_layout);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setTitle(R.string.melvora_ranking);
    }
}
