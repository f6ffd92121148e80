// Stand-in for the support library's v4 ViewPager: shows one page of its adapter at a time, keeps the pages next to it built, and pages by horizontal drags.
package android.support.v4.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Iterator;

public class ViewPager extends ViewGroup {

    public interface OnPageChangeListener {
        void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

        void onPageSelected(int position);

        void onPageScrollStateChanged(int state);
    }

    private static class Item {
        int position;
        Object object;
    }

    private PagerAdapter adapter;
    private final ArrayList<Item> items = new ArrayList<>();
    private int currentItem;
    private int offscreenPageLimit = 1;
    private int pageMargin;
    private OnPageChangeListener listener;

    private final int touchSlop;
    private float downX;
    private float downY;
    private boolean dragging;

    public ViewPager(Context context) {
        this(context, null);
    }

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setAdapter(PagerAdapter adapter) {
        if (this.adapter != null) {
            for (Item item : items) {
                this.adapter.destroyItem(this, item.position, item.object);
            }
            items.clear();
        }
        this.adapter = adapter;
        currentItem = 0;
        scrollTo(0, 0);
        populate();
    }

    public void setOnPageChangeListener(OnPageChangeListener listener) {
        this.listener = listener;
    }

    public void setOffscreenPageLimit(int limit) {
        offscreenPageLimit = Math.max(1, limit);
        populate();
    }

    public void setPageMargin(int marginPixels) {
        pageMargin = marginPixels;
        requestLayout();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int item) {
        setCurrentItem(item, false);
    }

    /**
     * smoothScroll is ignored: the page is shown at once, where the support ViewPager animates the
     * move.
     */
    public void setCurrentItem(int item, boolean smoothScroll) {
        if (adapter == null || adapter.getCount() <= 0) {
            return;
        }
        item = Math.max(0, Math.min(item, adapter.getCount() - 1));
        if (item == currentItem) {
            return;
        }
        showPage(item);
    }

    private void showPage(int item) {
        boolean changed = item != currentItem;
        currentItem = item;
        scrollTo(0, 0);
        populate();
        if (listener != null) {
            if (changed) {
                listener.onPageSelected(item);
            }
            listener.onPageScrolled(item, 0f, 0);
        }
    }

    // Builds the pages within offscreenPageLimit of the current one and drops the rest.
    private void populate() {
        // Adapters only get instantiateItem and destroyItem here; the support ViewPager also calls
        // startUpdate, setPrimaryItem and finishUpdate around these changes.
        if (adapter == null) {
            return;
        }
        int first = Math.max(0, currentItem - offscreenPageLimit);
        int last = Math.min(adapter.getCount() - 1, currentItem + offscreenPageLimit);
        for (Iterator<Item> it = items.iterator(); it.hasNext(); ) {
            Item item = it.next();
            if (item.position < first || item.position > last) {
                adapter.destroyItem(this, item.position, item.object);
                it.remove();
            }
        }
        for (int position = first; position <= last; position++) {
            if (findItem(position) == null) {
                Item item = new Item();
                item.position = position;
                item.object = adapter.instantiateItem(this, position);
                items.add(item);
            }
        }
        requestLayout();
        invalidate();
    }

    private Item findItem(int position) {
        for (Item item : items) {
            if (item.position == position) {
                return item;
            }
        }
        return null;
    }

    private Item itemForChild(View child) {
        for (Item item : items) {
            if (adapter.isViewFromObject(child, item.object)) {
                return item;
            }
        }
        return null;
    }

    private int pageWidth() {
        return getWidth() - getPaddingLeft() - getPaddingRight();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(0, widthMeasureSpec);
        int height = getDefaultSize(0, heightMeasureSpec);
        setMeasuredDimension(width, height);
        int childWidth = MeasureSpec.makeMeasureSpec(Math.max(0, width - getPaddingLeft() - getPaddingRight()), MeasureSpec.EXACTLY);
        int childHeight = MeasureSpec.makeMeasureSpec(Math.max(0, height - getPaddingTop() - getPaddingBottom()), MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(childWidth, childHeight);
        }
    }

    // Pages sit side by side, the current one at the left edge; a drag moves them with scrollX.
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int stride = r - l - getPaddingLeft() - getPaddingRight() + pageMargin;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            Item item = adapter == null ? null : itemForChild(child);
            if (item == null) {
                continue;
            }
            int left = getPaddingLeft() + (item.position - currentItem) * stride;
            child.layout(left, getPaddingTop(), left + child.getMeasuredWidth(), getPaddingTop() + child.getMeasuredHeight());
        }
    }

    private void startDrag() {
        dragging = true;
        if (getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        if (listener != null) {
            listener.onPageScrollStateChanged(1);
        }
    }

    private void dragTo(float x) {
        int stride = pageWidth() + pageMargin;
        int scroll = (int) (downX - x);
        if (currentItem == 0) {
            scroll = Math.max(0, scroll);
        }
        if (currentItem == adapter.getCount() - 1) {
            scroll = Math.min(0, scroll);
        }
        scroll = Math.max(-stride, Math.min(stride, scroll));
        scrollTo(scroll, 0);
        if (listener != null && stride > 0) {
            if (scroll >= 0) {
                listener.onPageScrolled(currentItem, (float) scroll / stride, scroll);
            } else {
                listener.onPageScrolled(currentItem - 1, 1f + (float) scroll / stride, stride + scroll);
            }
        }
    }

    // Moves to the neighbouring page when dragged past half a page, else back to the current one.
    private void endDrag(boolean cancelled) {
        dragging = false;
        if (listener != null) {
            // Settling (2) is reported, but the page jumps into place at once and idle (0) follows
            // straight away; there is no settle animation as in the support ViewPager.
            listener.onPageScrollStateChanged(2);
        }
        int stride = pageWidth() + pageMargin;
        int target = currentItem;
        // Only the drag distance counts: unlike the support ViewPager, a fast fling of less than
        // half a page stays on the current page.
        if (!cancelled && Math.abs(getScrollX()) * 2 > stride) {
            target = getScrollX() > 0 ? currentItem + 1 : currentItem - 1;
        }
        showPage(target);
        if (listener != null) {
            listener.onPageScrollStateChanged(0);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (adapter == null || adapter.getCount() <= 1) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = Math.abs(ev.getX() - downX);
                if (!dragging && dx > touchSlop && dx > Math.abs(ev.getY() - downY)) {
                    startDrag();
                }
                break;
            default:
                dragging = false;
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (adapter == null || adapter.getCount() == 0) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && Math.abs(ev.getX() - downX) > touchSlop) {
                    startDrag();
                }
                if (dragging) {
                    dragTo(ev.getX());
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    endDrag(ev.getActionMasked() == MotionEvent.ACTION_CANCEL);
                }
                break;
            default:
                break;
        }
        return true;
    }
}
