/*
 * Draws a month grid of seven weekday labels and 42 day cells, then marks the days fetched from a
 * server. buildCalendar must run first, because it creates every child, tags each day cell with
 * its date as yyyyMMdd and creates the hidden loading bar. loadAttendance shows that bar and sends
 * a request whose reply goes to AttendanceResponseHandler. The handler caches the day list by
 * month, passes it to setAttendance and hides the bar. setAttendance matches the received date
 * strings against the cell tags and paints each match with the shared oval drawable.
 */
package com.ixravex.mydolcommunity.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.text.Html;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.ixravex.mydolcommunity.R;
import com.ixravex.mydolcommunity.util.ApiClient;
import com.ixravex.mydolcommunity.util.DateUtil;
import com.ixravex.mydolcommunity.util.DisplayUtil;
import com.ixravex.mydolcommunity.util.Md5Util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;

public class AttendanceCalendarView extends RelativeLayout {
    /**
     * Its yyyyMMdd output is the tag format that setAttendance compares with the received strings,
     * so both sides depend on this pattern.
     */
    private static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());


    ProgressBar loadingBar;


    private TextView[] weekLabels = new AutoResizeTextView[7];

    private TextView[] dayCells = new AutoResizeTextView[42]; // 6행 * 7열

    Context context;

    /**
     * One oval drawable, used as the background of every marked cell.
     */
    private ShapeDrawable markDrawable;


    public AttendanceCalendarView(Context context) {
        this(context, null, 0);
    }


    public AttendanceCalendarView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        this.context = context;

        markDrawable = new ShapeDrawable(new OvalShape());
        markDrawable.getPaint().setColor(getResources().getColor(R.color.main_half_color));
    }


    public void buildCalendar(int monthDelta) {
        LayoutParams params;

        // 1. 요일 라벨을 생성해서 추가한다.
        int parentWidth = DisplayUtil.getScreenWidth(context)
                - DisplayUtil.dpToPx(getResources(), 50);
        // Each slot is a seventh of the width left after 50dp, and a sixth of the slot becomes
        // margin on each side, so the square cell is about two thirds of the slot. For example,
        // 1000 px gives slots of 142, margins of 23 and cells of 96.
        int cellWidth = parentWidth / 7;
        int margin = cellWidth / 6;
        int cellSize = cellWidth - 2 * margin;

        for (int i = 0; i < 7; i++) {
            // 1-1. 요일 라벨을 생성한다.
            params = new LayoutParams(cellSize, cellSize);
            params.setMargins(margin, margin, margin, margin);

            if (i > 0) {
                // Labels get ids 100 to 106, so 99 + i is the id of the label to the left and the
                // row is built from left to right.
                params.addRule(RIGHT_OF, 99 + i);
            }

            weekLabels[i] = new AutoResizeTextView(context);
            weekLabels[i].setLayoutParams(params);
            weekLabels[i].setId(100 + i);
            weekLabels[i].setText(getResources().getStringArray(R.array.week_str)[i]);
            weekLabels[i].setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            weekLabels[i].setSingleLine();
            weekLabels[i].setGravity(Gravity.CENTER);
            // Column 0 uses the same faint red as out-of-month cells in column 0 of the grid
            // below.
            weekLabels[i].setTextColor(i == 0 ? Color.parseColor("#33ff0000") : Color.LTGRAY);

            //1-2. 라벨들을 뷰에 추가한다.
            addView(weekLabels[i]);
        }

        // 2. 날짜 셀을 추가한다.
        Calendar now = Calendar.getInstance();
        // This instant is captured before any shift. Every later step moves by whole calendar
        // units and keeps this time of day, so the cell for today carries exactly this value.
        long todayMillis = now.getTimeInMillis();

        now.add(Calendar.MONTH, monthDelta);
        int shownMonth = now.get(Calendar.MONTH);
        // Moves to the first of the shown month: the 17th plus 1 - 17 days is the 1st.
        now.add(Calendar.DATE, 1 - now.get(Calendar.DATE));
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so subtracting it lands on the
        // Saturday before the week of the 1st. The loop adds a day before filling each cell, so
        // cell 0 is that week's Sunday. For example, a 1st on Wednesday (4) goes back four days,
        // and cell 0 shows the Sunday three days before the 1st.
        now.add(Calendar.DATE, -now.get(Calendar.DAY_OF_WEEK));

        for (int i = 0; i < 6; i++) {
            for (int j = 0; j < 7; j++) {
                // 2-1. 날짜 셀을 추가한다.
                int index = 7 * i + j;
                params = new LayoutParams(cellSize, cellSize);
                params.setMargins(margin, margin, margin, margin);

                if (i == 0) {
                    params.addRule(BELOW, weekLabels[0].getId());

                } else {
                    // Cell ids are 10 * (row + 1) + column, so row i sits below id 10 * i, which
                    // is the first cell of the row above. Row 0 sits below the first weekday
                    // label.
                    params.addRule(BELOW, 10 * i);
                }

                if (j > 0) {
                    // Each cell goes right of the previous cell in its row; for example, cell 23
                    // is right of cell 22.
                    params.addRule(RIGHT_OF, 10 * (i + 1) + j - 1);
                }

                dayCells[index] = new AutoResizeTextView(context);
                dayCells[index].setLayoutParams(params);
                dayCells[index].setGravity(Gravity.CENTER);
                dayCells[index].setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                dayCells[index].setSingleLine();
                dayCells[index].setId(10 * (i + 1) + j);

                // 2-2. 뷰에 추가한다.
                addView(dayCells[index]);

                // 2-3. 셀 값을 설정한다.
                now.add(Calendar.DATE, 1);
                // The tag is the only link between a cell and its date, and setAttendance reads it
                // back.
                String dateKey = DATE_FORMAT.format(now.getTime());
                dayCells[index].setTag(dateKey);
                int date = now.get(Calendar.DATE);

                if (now.getTimeInMillis() == todayMillis) {
                    dayCells[index].setText(Html.fromHtml("<u>" + date + "</u>"));

                } else {
                    dayCells[index].setText(String.valueOf(date));
                }

                // Days from the neighbouring months fill out the six weeks but are drawn faint and
                // in normal weight.
                if (now.get(Calendar.MONTH) == shownMonth) {
                    dayCells[index].setTextColor(j == 0 ? Color.RED : Color.BLACK);
                    dayCells[index].setTypeface(null, Typeface.BOLD);

                } else {
                    dayCells[index].setTextColor(j == 0 ? Color.parseColor("#33ff0000") : Color.LTGRAY);
                    dayCells[index].setTypeface(null, Typeface.NORMAL);
                }
            }
        }

        // 3. 로딩 표시줄 추가한다.
        params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(CENTER_IN_PARENT);

        loadingBar = new ProgressBar(context, null, android.R.attr.progressBarStyleInverse);
        loadingBar.setLayoutParams(params);
        loadingBar.setVisibility(GONE);
        addView(loadingBar);
    }


    /**
     * Needs buildCalendar to have run first, since loadingBar is created there.
     */
    public void loadAttendance(int month, HashMap<Integer, JSONArray> cache) {
        // 1. 로딩바를 표시한다.
        loadingBar.setVisibility(VISIBLE);

        RequestParams params = new RequestParams();

        String timestamp = String.valueOf(System.currentTimeMillis());
        params.put("skey", timestamp);
        // mkey is the MD5 of a fixed prefix followed by the same timestamp that is sent as skey,
        // so both parameters must come from this one timestamp.
        String mkey = Md5Util.md5("SALT_PLACEHOLDER" + timestamp);
        params.put("mkey", mkey);

        // 2. 서버로부터 출석 정보를 얻는다.
        String ym = DateUtil.formatMonth(month);
        params.put("ym", ym);

        // The handler receives the cache and the month so it can store the reply under that month.
        // The month also goes into the handler's tag.
        ApiClient.request(context, "dailycheck", params,
                new AttendanceResponseHandler(this, context, "dailycheck " + month, cache, month));
    }


    /**
     * Compares each of the 42 cell tags with every entry in days, for 42 times days.length()
     * checks, and a cell stops at its first match. Matching cells turn white on the oval. Nothing
     * is unmarked here, so marks from an earlier call stay. An entry that cannot be read as a
     * string is logged and skipped.
     */
    public void setAttendance(JSONArray days) {
        int len = days.length();

        for (int i = 0; i < 6; i++) {
            for (int j = 0; j < 7; j++) {
                int index = 7 * i + j;
                String date = (String) dayCells[index].getTag();

                for (int k = 0; k < len; k++) {
                    try {
                        if (date.equals(days.getString(k))) {
                            dayCells[index].setTextColor(Color.WHITE);
                            dayCells[index].setBackgroundDrawable(markDrawable);
                            break;
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }
}
