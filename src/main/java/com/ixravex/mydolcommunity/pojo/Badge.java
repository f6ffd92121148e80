package com.ixravex.mydolcommunity.pojo;

/**
 * Plain data holder, not Parcelable; name has a setter but no getter.
 */
public class Badge {

    private int count;
    private String name, title, label;
    private long timeMillis;

    public String getTitle() { return title; }
    public void setName(String name){ this.name = name; }
    public void setCount(int count) { this.count = count; }
    public void setTimeMillis(long timeMillis) { this.timeMillis = timeMillis; }

    public int getCount() { return count; }
    public void setTitle(String title) { this.title = title; }
    public String getLabel() { return label; }
    public void setLabel(String label) { this.label = label; }
    /**
     * Defaults to 0 when never set, since it is a primitive long.
     */
    public long getTimeMillis() { return timeMillis; }
}
