package com.ixravex.mydolcommunity.pojo;

/**
 * A "my activity" row of My Page: a title and its count as text.
 */
public class MyActivityItem {

    /**
     * count is kept as text and shown as given, without formatting.
     */
    private String title, count;

    public MyActivityItem(String title, String count) {
        this.title = title;
        this.count = count;
    }

    public String getTitle() {
        return title;
    }

    public String getCount() {
        return count;
    }
}
