/*
 * Turns a ranking reply into RankingActivity state. It parses the "ranking" array into users,
 * stores season and the period start and end, then refreshes the header and the list. Success and
 * failure both end by hiding the progress bar and clearing loading, which unblocks the activity's
 * tab and season controls.
 */
package com.ixravex.mydolcommunity;

import android.content.Context;
import android.view.View;

import com.ixravex.mydolcommunity.network.JsonResponseHandler;
import com.ixravex.mydolcommunity.pojo.User;
import com.ixravex.mydolcommunity.util.JsonParser;

import java.util.ArrayList;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

class RankingResponseHandler extends JsonResponseHandler {

    final RankingActivity rankingActivity;

    RankingResponseHandler(RankingActivity rankingActivity, Context context, String key) {
        super(context, key);
        this.rankingActivity = rankingActivity;
    }

    @Override
    public void onJsonSuccess(int status, Header[] headers, JSONObject response) {
        try {
            JSONObject data = response.getJSONObject("data");
            JSONArray ranking = data.getJSONArray("ranking");

            // All users are parsed before any activity field is written, so a malformed entry
            // leaves the screen untouched.
            ArrayList<User> results = new ArrayList<>();
            int length = ranking.length();
            for (int i = 0; i < length; i++) {
                JSONObject user = ranking.getJSONObject(i);
                results.add(JsonParser.parseUser(user));
            }

            // season and both dates are stored before updateSeasonHeader because that method reads
            // all three.
            rankingActivity.season = data.getInt("season");
            JSONObject period = data.getJSONObject("period");
            rankingActivity.startDate = period.getString("start");
            rankingActivity.endDate = period.getString("end");
            rankingActivity.updateSeasonHeader();

            rankingActivity.showUsers(results);
        } catch (Exception e) {
            // malformed responses are ignored
        }

        // Runs whether or not parsing threw. A missing key or an unparsable date keeps any writes
        // made before it, but the screen is still unblocked.
        rankingActivity.progressBar.setVisibility(View.GONE);
        rankingActivity.loading = false;
    }

    @Override
    public void onFailure(int status, Header[] headers, byte[] responseBody, Throwable e) {
        // The base handler runs first, then the same cleanup as on success; the list and header
        // keep their previous contents.
        super.onFailure(status, headers, responseBody, e);
        rankingActivity.progressBar.setVisibility(View.GONE);
        rankingActivity.loading = false;
    }
}
