/*
 * Feeds the description pager. Each entry of DescriptionPopup.descriptionImages becomes a page
 * with an image, a title and a subtitle, and one extra final page has a fixed image, its own title
 * and subtitle, and a start button wired to DescriptionDoneListener. Titles and subtitles come
 * from per-language tables chosen by the R.string.language resource, and some carry bold spans at
 * fixed character offsets. Each created page is registered with the activity's pager through
 * setPageView, and destroyItem later fetches it back by position through getPageView, so both must
 * use the same position. Because getItemPosition always answers POSITION_NONE, every data-set
 * change rebuilds all pages.
 */
package com.ixravex.mydolcommunity.popup;

import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.view.PagerAdapter;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.ixravex.mydolcommunity.MelvoRaApplication;
import com.ixravex.mydolcommunity.R;
import com.ixravex.mydolcommunity.util.DisplayUtil;
import com.ixravex.mydolcommunity.util.ViewRecycler;
import com.ixravex.mydolcommunity.view.PagerItemView;

class DescriptionPagerAdapter extends PagerAdapter {
    /**
     * Package-visible so DescriptionDoneListener can reach the popup to record completion, start
     * the next screen and finish it.
     */
    final DescriptionPopup activity;
    private LayoutInflater inflater;
    private String language;
    private DisplayImageOptions imageOptions;

    public DescriptionPagerAdapter(DescriptionPopup activity) {
        this.activity = activity;
        inflater = activity.getLayoutInflater();
        // Read once, when the adapter is built. The branch taken in buildTitle and buildSubtitle
        // depends on this exact value, and anything other than ko, zh-rCN or zh-rTW falls through
        // to the English text.
        language = activity.getString(R.string.language);
        // A transparent drawable is shown while a page image loads, so the image area stays blank
        // until the bitmap arrives.
        imageOptions = MelvoRaApplication.createDisplayOptions(true, false).showImageOnLoading(new ColorDrawable(Color.TRANSPARENT)).build();
    }


    /**
     * With N images the valid positions are 0 to N, and position N is the one that instantiateItem
     * builds from the last-item layout.
     */
    @Override
    public int getCount() {
        return DescriptionPopup.descriptionImages.length + 1; // last page holds the start button
    }

    /**
     * A page may reach the pager as a PagerItemView that holds the page as its first child. In
     * that case the child, not the wrapper, is compared with the key, and any other view must be
     * the key itself.
     */
    @Override
    public boolean isViewFromObject(View view, Object o) {
        if (view instanceof PagerItemView) {
            return ((PagerItemView) view).getChildAt(0) == o;
        } else {
            return view == o;
        }
    }

    /**
     * POSITION_NONE tells ViewPager that no existing page keeps its place. After
     * notifyDataSetChanged, every page is therefore destroyed through destroyItem and rebuilt
     * through instantiateItem.
     */
    @Override
    public int getItemPosition(Object object) {
        return PagerAdapter.POSITION_NONE;
    }

    /**
     * Returns the inflated page view itself as the key, which isViewFromObject relies on.
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View itemView;
        // Positions below the image count get an image page, and the single position equal to the
        // count gets the final page.
        if (position < DescriptionPopup.descriptionImages.length) {
            itemView = inflater.inflate(R.layout.description_pager_item, null);
            ((TextView) itemView.findViewById(R.id.title)).append(buildTitle(position));
            ((TextView) itemView.findViewById(R.id.subtitle)).append(buildSubtitle(position));
            ImageView imageView = (ImageView) itemView.findViewById(R.id.image);
            String uri = "drawable://" + DescriptionPopup.descriptionImages[position];
            // Pages after the first load their images asynchronously, behind the transparent
            // placeholder.
            if (position > 0) {
                ImageLoader.getInstance().displayImage(uri, imageView, imageOptions);
            } else {
                // first image is loaded synchronously, sized to the screen width minus 200dp
                int size = DisplayUtil.getScreenWidth(activity.getApplicationContext()) - DisplayUtil.dpToPx(activity.getResources(), 200);
                // loadImageSync blocks until the bitmap is decoded, so the first page already
                // holds its image when it is added. For example, a 1080 px wide screen where
                // dpToPx returns 600 px asks for a 480 by 480 target.
                imageView.setImageBitmap(ImageLoader.getInstance().loadImageSync(uri, new ImageSize(size, size), imageOptions));
            }
            container.addView(itemView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // destroyItem looks pages up by position rather than by the key it is given, so this
            // registration is what lets it find and remove the view later.
            activity.pager.setPageView(itemView, position);
        } else {
            // The final page calls buildTitle and buildSubtitle with position N. The text tables
            // need an entry for that position, or this page's title and subtitle stay empty.
            itemView = inflater.inflate(R.layout.description_pager_last_item, null);
            container.addView(itemView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            activity.pager.setPageView(itemView, position);
            ImageView imageView = (ImageView) itemView.findViewById(R.id.image);
            ImageLoader.getInstance().displayImage("drawable://" + R.drawable.dc6, imageView, imageOptions);
            ((TextView) itemView.findViewById(R.id.title)).append(buildTitle(position));
            ((TextView) itemView.findViewById(R.id.subtitle)).append(buildSubtitle(position));
            ((TextView) itemView.findViewById(R.id.start)).setOnClickListener(new DescriptionDoneListener(this));
        }
        return itemView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The view comes from the pager's registry, so it is the one setPageView stored in
        // instantiateItem. It is detached from the container before being handed to ViewRecycler.
        View v = activity.pager.getPageView(position);
        container.removeView(v);
        ViewRecycler.recycle(v);
    }

    /**
     * Positions 0 to 5 have text, and any other position returns an empty builder. Only the Korean
     * and English tables add bold spans. Span offsets are UTF-16 char indexes into the appended
     * string with an exclusive end, so editing a string means recounting its offsets. An end past
     * the text length makes setSpan throw IndexOutOfBoundsException.
     */
    private SpannableStringBuilder buildTitle(int position) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        if ("ko".equals(language)) {
            switch (position) {
                case 0:
                    builder.append("관심있는 콘텐츠만\n쏙쏙 골라보자!");
                    // SPAN_EXCLUSIVE_EXCLUSIVE keeps any text later inserted at either edge of the
                    // range out of the bold style.
                    builder.setSpan(new StyleSpan(Typeface.BOLD), 5, 8, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    break;
                case 1:
                    builder.append("수니를 위한 SNS, 팬페이지를\n몽땅 모았다!");
                    builder.setSpan(new StyleSpan(Typeface.BOLD), 7, 16, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    break;
                case 2:
                    builder.append("오늘 날짜만 검색해도\n아이돌 최신정보가 뙇!");
                    // The three spans are independent ranges, leaving plain text between them.
                    builder.setSpan(new StyleSpan(Typeface.BOLD), 0, 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    builder.setSpan(new StyleSpan(Typeface.BOLD), 7, 9, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    builder.setSpan(new StyleSpan(Typeface.BOLD), 12, 20, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    break;
                case 3:
                    builder.append("원하는 사진을\n잠금화면에 쉽게 지정 가능!");
                    builder.setSpan(new StyleSpan(Typeface.BOLD), 0, 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    builder.setSpan(new StyleSpan(Typeface.BOLD), 8, 12, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    break;
                case 4:
                    builder.append("매주 스타와 나의 랭킹이 변한다?!");
                    builder.setSpan(new StyleSpan(Typeface.BOLD), 3, 12, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    break;
                case 5:
                    builder.append("완전히 새로워진");
                    break;
            }
        } else if ("zh-rCN".equals(language)) {
            switch (position) {
                case 0:
                    builder.append("可以只看到有关于你最喜欢的偶像的资料！");
                    break;
                case 1:
                    builder.append("为了爱豆饭我们准备了 \n所有的社交网站/粉丝网的资料");
                    break;
                case 2:
                    builder.append("只有搜索今天的日期 \n就可以看到有关于偶像的最新资料哦！");
                    break;
                case 3:
                    builder.append("喜欢的照片\n当时就可以设置为锁屏的背景图片哦！");
                    break;
                case 4:
                    builder.append("偶像排名和我的排名每周都有变化?!");
                    break;
                case 5:
                    builder.append("给大家介绍一下 ");
                    break;
            }
        } else if ("zh-rTW".equals(language)) {
            switch (position) {
                case 0:
                    builder.append("可以只看到有關于你最喜歡的偶像的資料！");
                    break;
                case 1:
                    builder.append("爲了愛豆飯我們準備了\n所有的社交網站/粉絲網的資料！");
                    break;
                case 2:
                    builder.append("只有搜索今天的日期 \n就可以看到有關于偶像的最新資料哦！");
                    break;
                case 3:
                    builder.append("喜歡的照片 \n當時就可以設置爲鎖屏的背景圖片哦！");
                    break;
                case 4:
                    builder.append("偶像排名和我的排名每周都有變化?!");
                    break;
                case 5:
                    builder.append("給大家介紹一下 ");
                    break;
            }
        } else {
            switch (position) {
                case 0:
                    builder.append("Take your pick of contents that\nyou\u2019re interested in!");
                    // 'Take your pick of ' is 18 chars, so 18 to 26 bolds exactly 'contents'.
                    builder.setSpan(new StyleSpan(Typeface.BOLD), 18, 26, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    break;
                case 1:
                    builder.append("Collected all the SNS and fan sites\nthat are useful to idol fans!");
                    // 'Collected all ' is 14 chars, so 14 to 35 bolds 'the SNS and fan sites' and
                    // stops just before the line break at index 35.
                    builder.setSpan(new StyleSpan(Typeface.BOLD), 14, 35, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    break;
                case 2:
                    builder.append("Search for today\u2019s date,\nthe latest information will come to you!");
                    // The first line plus its line break fill indexes 0 to 24, so 25 to 47 bolds
                    // 'the latest information'.
                    builder.setSpan(new StyleSpan(Typeface.BOLD), 25, 47, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    break;
                case 3:
                    builder.append("You can easily change your lock screen\nto pictures that you like");
                    // 15 to 38 bolds 'change your lock screen', ending at the line break at index
                    // 38.
                    builder.setSpan(new StyleSpan(Typeface.BOLD), 15, 38, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    break;
                case 4:
                    builder.append("Stars' and my ranking\nchanges every week?!");
                    // 0 to 21 covers the whole first line, from 'Stars'' through 'ranking', and
                    // ends at the line break.
                    builder.setSpan(new StyleSpan(Typeface.BOLD), 0, 21, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    break;
                case 5:
                    builder.append("Introducing brand new");
                    break;
            }
        }
        return builder;
    }

    /**
     * Uses the same language switch and position range as buildTitle. The Chinese entries and
     * English cases 2 and 4 are plain text.
     */
    private SpannableStringBuilder buildSubtitle(int position) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        if ("ko".equals(language)) {
            switch (position) {
                case 0:
                    builder.append("관심있는 태그를 구독하고 콘텐츠를 받아보세요");
                    builder.setSpan(new StyleSpan(Typeface.BOLD), 0, 7, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    builder.setSpan(new StyleSpan(Typeface.BOLD), 12, 15, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    break;
                case 1:
                    builder.append("아이돌 SNS, 팬페이지를 키워드별로 모아보자");
                    builder.setSpan(new StyleSpan(Typeface.BOLD), 0, 13, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    break;
                case 2:
                    builder.append("트위터, 팬페이지 갈 필요 없이 검색 한 방에 끝.");
                    builder.setSpan(new StyleSpan(Typeface.BOLD), 0, 9, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    builder.setSpan(new StyleSpan(Typeface.BOLD), 18, 28, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    break;
                case 3:
                    builder.append("짤줍에 최적화된 공간, 마이돌 스페이스");
                    builder.setSpan(new StyleSpan(Typeface.BOLD), 0, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    builder.setSpan(new StyleSpan(Typeface.BOLD), 13, 21, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    break;
                case 4:
                    builder.append("팬질만 해도 스타와 나의 랭킹이 쑥쑥!");
                    builder.setSpan(new StyleSpan(Typeface.BOLD), 7, 16, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    break;
                case 5:
                    builder.append("마이돌 스페이스");
                    builder.setSpan(new StyleSpan(Typeface.BOLD), 4, 8, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    break;
            }
        } else if ("zh-rCN".equals(language)) {
            switch (position) {
                case 0:
                    builder.append("订阅你喜欢的标签的话很容易下载关于偶像的资料哦");
                    break;
                case 1:
                    builder.append("通过关键词搜索可以随时查看偶像本人的社交网站以及粉丝网");
                    break;
                case 2:
                    builder.append("你不需要到推特或者粉丝网，只要在Mydol一搜就欧了！");
                    break;
                case 3:
                    builder.append("方便下载高品质爱豆图片的地方，这就是Mydol空间");
                    break;
                case 4:
                    builder.append("只要认真地喜欢偶像就可以提高偶像排名和我的排名。");
                    break;
                case 5:
                    builder.append("全新的Mydol空间");
                    break;
            }
        } else if ("zh-rTW".equals(language)) {
            switch (position) {
                case 0:
                    builder.append("訂閱你喜歡的標籤的話很容易下載關于偶像的資料哦");
                    break;
                case 1:
                    builder.append("通過關鍵詞搜索可以隨時查看偶像本人的社交網站以及粉絲網");
                    break;
                case 2:
                    builder.append("你不需要到推特或者粉絲網，只要在Mydol一搜就歐了！");
                    break;
                case 3:
                    builder.append("方便下載高品質愛豆圖片的地方，這就是Mydol空間");
                    break;
                case 4:
                    builder.append("只要認真地喜歡偶像就可以提高偶像排名和我的排名。");
                    break;
                case 5:
                    builder.append("全新的Mydol空間");
                    break;
            }
        } else {
            switch (position) {
                case 0:
                    builder.append("Follow favorite tags and Subscribe contents");
                    // 'Follow ' is 7 chars, so 7 to 20 bolds 'favorite tags', and 35 to 43 bolds
                    // 'contents', which ends the 43-char string.
                    builder.setSpan(new StyleSpan(Typeface.BOLD), 7, 20, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    builder.setSpan(new StyleSpan(Typeface.BOLD), 35, 43, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    break;
                case 1:
                    builder.append("Search easily for SNS and fan sites via keywords");
                    builder.setSpan(new StyleSpan(Typeface.BOLD), 0, 12, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    builder.setSpan(new StyleSpan(Typeface.BOLD), 35, 47, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    break;
                case 2:
                    builder.append("Don\u2019t need to go to twitter or fan sites anymore!");
                    break;
                case 3:
                    builder.append("Get easily high-quality idol pictures");
                    // 'Get easily ' is 11 chars, and the string is 37 long, so the bold runs from
                    // 'high-quality' to the end.
                    builder.setSpan(new StyleSpan(Typeface.BOLD), 11, 37, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    break;
                case 4:
                    builder.append("Love your star more, ranking will be higher");
                    break;
                case 5:
                    builder.append("Melvora Space");
                    builder.setSpan(new StyleSpan(Typeface.BOLD), 0, 11, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    break;
            }
        }
        return builder;
    }
}
