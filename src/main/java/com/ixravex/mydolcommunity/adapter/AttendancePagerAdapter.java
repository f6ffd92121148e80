/*
 * Supplies a near-endless pager of month calendars, one page per month offset counted from the
 * middle position. For each page it builds a new calendar view and fills it with attendance data.
 * That data comes from a map keyed by offset, or, if the map has no entry, the view is given the
 * map along with the offset. Each view is registered with the ScreenPagerView under its position,
 * so destroyItem can look it up again, remove it from the container and pass it to ViewRecycler.
 */
package com.ixravex.mydolcommunity.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.ixravex.mydolcommunity.util.ViewRecycler;
import com.ixravex.mydolcommunity.view.AttendanceCalendarView;
import com.ixravex.mydolcommunity.view.PagerItemView;
import com.ixravex.mydolcommunity.view.ScreenPagerView;

import java.util.HashMap;

import org.json.JSONArray;

public class AttendancePagerAdapter extends PagerAdapter {

    private HashMap<Integer, JSONArray> attendanceCache = new HashMap<Integer, JSONArray>();
    private ScreenPagerView pager;
    private Context context;

    public AttendancePagerAdapter(Context context, ScreenPagerView pager) {
        this.context = context;
        this.pager = pager;
    }

    @Override
    public int getCount() {
        // With 100000 pages and the middle at 50000, the user can swipe about 50000 months either
        // way: position 50000 gives offset 0, 49999 gives -1 and 50001 gives +1.
        return 100000;
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // A page wrapped in a PagerItemView matches the object through its first child rather than
        // itself.
        if (view instanceof PagerItemView) {
            return ((PagerItemView)view).getChildAt(0) == o;
        }
        return view == o;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        View view = pager.getPageView(position);
        container.removeView(view);
        ViewRecycler.recycle(view);
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes notifyDataSetChanged treat every page as gone, so each visible page
        // is rebuilt instead of kept.
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // the middle page is the current month
        int monthOffset = position - 50000;
        AttendanceCalendarView view = new AttendanceCalendarView(context);
        view.buildCalendar(monthOffset);

        // The cache is shared by every page of this adapter, so a month already in the map is
        // shown at once without a new load.
        JSONArray cached = attendanceCache.get(monthOffset);
        if (cached == null) {
            view.loadAttendance(monthOffset, attendanceCache);
        } else {
            view.setAttendance(cached);
        }
        container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        pager.setPageView(view, position);
        return view;
    }
}
