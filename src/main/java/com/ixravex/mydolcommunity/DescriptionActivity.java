/*
 * Shows a paged description popup with a page indicator, and on Back steps the pager one page back
 * before letting the popup close. onCreate sets the layout, then initPager looks up the counter
 * and the pager and registers the counter as the pager's page-change listener.
 */
package com.ixravex.mydolcommunity;

import android.os.Bundle;

import com.ixravex.mydolcommunity.icon.ViewPagerCounterIcon;
import com.ixravex.mydolcommunity.popup.BasePopupActivity;
import com.ixravex.mydolcommunity.view.ScreenPagerView;

public class DescriptionActivity extends BasePopupActivity {

	ScreenPagerView pagerView;
	private ViewPagerCounterIcon counterIcon;

	static final int[] pageColors = new int[] { R.color.description_bg_color1,
			R.color.description_bg_color2, R.color.description_bg_color3,
			R.color.description_bg_color4, R.color.description_bg_color5, };

	static final int[] pageImages = new int[] { R.drawable.dc1, R.drawable.dc2,
			R.drawable.dc3, R.drawable.dc4, R.drawable.dc5, };

	public void initPager() {
		counterIcon = (ViewPagerCounterIcon) findViewById(R.id.counter);
		// Five images give the indicator six positions (5 + 1), starting at 0.
		counterIcon.setCount(pageImages.length + 1);
		counterIcon.setPosition(0);
		pagerView = (ScreenPagerView) findViewById(R.id.pagerView);
		pagerView.setAdapter(new DescriptionPagerAdapter(this));
		pagerView.setOnPageChangeListener(counterIcon);
		// Passes the colour count, 5, as the number of offscreen pages to keep.
		pagerView.setOffscreenPageLimit(pageColors.length);
	}

	@Override
	public void onBackPressed() {
		// Reads the page from the counter, which is the pager's page-change listener. At position
		// 2, Back animates to page 1; at position 0 the popup handles Back normally.
		int current = counterIcon.getPosition();
		if (current > 0) {
			pagerView.setCurrentItem((current - 1), true);
		} else {
			super.onBackPressed();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.description_layout);
		initPager();
	}
}
