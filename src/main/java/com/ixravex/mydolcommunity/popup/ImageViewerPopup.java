package com.ixravex.mydolcommunity.popup;

import com.ixravex.mydolcommunity.adapter.ImageGalleryAdapter;
import com.ixravex.mydolcommunity.pojo.TimelineImage;
import com.ixravex.mydolcommunity.util.DisplayUtil;
import com.ixravex.mydolcommunity.view.ScreenPagerView;

import java.util.ArrayList;

public class ImageViewerPopup extends PopupActivity {
	
	ArrayList<TimelineImage> images;

	int startPosition = 0;

	ScreenPagerView pager;

	public void setupPager() {
		pager.setPageMargin(DisplayUtil.dpToPx(getResources(), 10));

		// 동영상 항목 제거
		for(int i = images.size() - 1; i >= 0; i--) {
			if(images.get(i).getMimeType().startsWith("video/")) {
				images.remove(i);
			}
		}

		pager.setAdapter(new ImageGalleryAdapter(getApplicationContext(), pager,
				images));
		// startPosition counts positions after videos are removed, so it can point at a different
		// image than in the original list.
		pager.setCurrentItem(startPosition);
	}
}
