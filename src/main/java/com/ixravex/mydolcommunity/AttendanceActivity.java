/*
 * Shows an attendance screen that pages by month on a ScreenPagerView starting at page 50000.
 * titleView shows the date for the selected page. A list of title and count rows is built once
 * from a JSON broadcast. registerConfigReceiver registers configReceiver, which reaches
 * onConfigReceived, and onDestroy unregisters that same receiver. showPreviousMonth and
 * showNextMonth move one page each way, and closeScreen leaves with RESULT_CANCELED.
 */
package com.ixravex.mydolcommunity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixravex.mydolcommunity.adapter.AttendancePagerAdapter;
import com.ixravex.mydolcommunity.util.DateUtil;
import com.ixravex.mydolcommunity.util.DisplayUtil;
import com.ixravex.mydolcommunity.view.ScreenPagerView;

import org.json.JSONArray;
import org.json.JSONException;

public class AttendanceActivity extends BaseToolbarActivity implements ViewPager.OnPageChangeListener {

    LinearLayout listContainer;

    TextView titleView;

    ScreenPagerView pager;

    private AttendancePagerAdapter pagerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.attendance_layout);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setTitle(R.string.attendance);

        pager.setOnPageChangeListener(this);
        pagerAdapter = new AttendancePagerAdapter(getApplicationContext(), pager);
        pager.setAdapter(pagerAdapter);
        // Starting at 50000 leaves that many pages on each side, and onPageSelected measures every
        // page by its distance from this number.
        pager.setCurrentItem(50000);
    }

    void registerConfigReceiver() {
        registerReceiver(configReceiver, new IntentFilter("AttendanceActivity_ATTENDANCE_CONFIG"));
    }

    /**
     * Kept as one instance so registerReceiver and unregisterReceiver refer to the same object.
     */
    private BroadcastReceiver configReceiver = new AttendanceReceiver(this);

    public void onConfigReceived(Intent intent) {
        // Locks on the interned literal, so every caller using this string shares the lock and
        // only one delivery at a time can pass the empty-container check.
        synchronized ("AttendanceActivity_ATTENDANCE_CONFIG") {
            // Rows are built once, and any later delivery finds children and returns.
            if (listContainer.getChildCount() > 0)
                return;

            try {
                // The config extra is a JSON array of arrays, each holding a title at index 0 and
                // a count at index 1, both read as strings.
                JSONArray configArray = new JSONArray(intent
                        .getExtras().getString("config"));

                int count = configArray.length();

                if(count == 0) return;

                LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                int margin = DisplayUtil.dpToPx(getResources(), 15);
                for (int i = 0; i < count; i++) {
                    // A 1px full-width divider with 15dp above and below goes before every row but
                    // the first, so three entries give five children: row, line, row, line, row.
                    if (i > 0) {
                        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.MATCH_PARENT, 1);
                        lp.topMargin = margin;
                        lp.bottomMargin = margin;

                        View line = new View(getApplicationContext());
                        line.setLayoutParams(lp);
                        line.setBackgroundColor(getResources().getColor(
                                R.color.bar_color));

                        listContainer.addView(line);
                    }

                    View listItem = inflater.inflate(
                            R.layout.my_activity_list_item, null);
                    TextView itemTitle = (TextView) listItem
                            .findViewById(R.id.title);
                    TextView itemCount = (TextView) listItem
                            .findViewById(R.id.count);

                    // A JSONException ends the loop and rows already added stay; because the
                    // container is then non-empty, later deliveries do not rebuild it.
                    JSONArray itemArray = configArray.getJSONArray(i);

                    itemTitle.setText(itemArray.getString(0));
                    itemCount.setText(itemArray.getString(1));

                    listContainer.addView(listItem);
                }

            } catch (JSONException e) {

            }
        }
    }

    void showPreviousMonth() {
        pager.setCurrentItem(pager.getCurrentItem() - 1, true);
    }

    void showNextMonth() {
        pager.setCurrentItem(pager.getCurrentItem() + 1, true);
    }

    void closeScreen() {
        onBackPressed();
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Position minus 50000 is the offset from the start page; for example, page 49998 gives
        // -2, which DateUtil.formatDateOffset renders with the pattern yyyy.MM.
        titleView.setText(DateUtil.formatDateOffset("yyyy.MM", position - 50000, 2));
    }

    @Override
    public void onBackPressed() {
        setResult(RESULT_CANCELED);
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(configReceiver);
    }
}
