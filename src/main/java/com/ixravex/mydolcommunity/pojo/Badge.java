/*
 * Holds one badge entry: a points value, content text, a formed-date string and a millisecond
 * timestamp, each set and read directly through plain accessors.
 */
package com.ixravex.mydolcommunity.pojo;

/**
 * Plain data holder, not Parcelable; created has a setter but no getter.
 */
public class Badge {

    /**
     * points and timeMillis are 0 until set, and the strings are null.
     */
    private int points;
    private String created, content, formedDate;
    private long timeMillis;

    public String getContent() { return content; }
    public void setCreated(String created){ this.created = created; }
    public void setPoints(int points) { this.points = points; }
    public void setTimeMillis(long timeMillis) { this.timeMillis = timeMillis; }

    public int getPoints() { return points; }
    public void setContent(String content) { this.content = content; }
    public String getFormedDate() { return formedDate; }
    public void setFormedDate(String formedDate) { this.formedDate = formedDate; }
    public long getTimeMillis() { return timeMillis; }
}
