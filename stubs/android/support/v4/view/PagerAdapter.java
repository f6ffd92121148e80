// Stand-in for the support library's v4 PagerAdapter: supplies the pages a ViewPager shows.
package android.support.v4.view;

import android.view.View;
import android.view.ViewGroup;

public abstract class PagerAdapter {

    /**
     * This stub's ViewPager never reads it.
     */
    public static final int POSITION_NONE = -2;

    public PagerAdapter() {
    }

    public abstract int getCount();

    public abstract boolean isViewFromObject(View view, Object object);

    public abstract Object instantiateItem(ViewGroup container, int position);

    public abstract void destroyItem(ViewGroup container, int position, Object object);

    // -1: the item keeps its position.
    public int getItemPosition(Object object) {
        return -1;
    }
}
