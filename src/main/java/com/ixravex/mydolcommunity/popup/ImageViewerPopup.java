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
				if(i < startPosition) startPosition--;
			}
		}

		pager.setAdapter(new ImageGalleryAdapter(getApplicationContext(), pager,
				images));
		// startPosition is moved back by each video removed before it, so it still points at the
		// tapped image.
		pager.setCurrentItem(startPosition);
	}
}
