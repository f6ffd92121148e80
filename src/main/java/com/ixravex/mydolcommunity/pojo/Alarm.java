/*
 * Parcelable holder for one alarm entry: created, content and url strings, a millisecond
 * timestamp, the showed and linked flags, and the posting User. An Alarm is filled either through
 * setters or from a Parcel. writeToParcel and readFromParcel share one fixed field order. CREATOR
 * lets Android rebuild an Alarm through AlarmCreator, which calls the Parcel constructor.
 */
package com.ixravex.mydolcommunity.pojo;

import android.os.Parcel;
import android.os.Parcelable;

public class Alarm implements Parcelable {

    private String created, content, url;
    private long timeMillis;
    private boolean linked, showed;

    private User user;

    public Alarm(){ }

    public Alarm(Parcel in){
        readFromParcel(in);
    }

    /**
     * Must read in exactly the order writeToParcel writes: three strings, the long, showed then
     * linked as ints, then the User. Swapping showed and linked here would silently exchange the
     * two flags.
     */
    private void readFromParcel(Parcel in){
        created = in.readString();
        content = in.readString();
        url = in.readString();
        timeMillis = in.readLong();
        // Flags travel as 1 or 0 and only 1 reads as true, so showed true is written as 1 and 1 ==
        // 1 restores true.
        showed = in.readInt() == 1;
        linked = in.readInt() == 1;
        user = in.readParcelable(User.class.getClassLoader());
    }

    public String getCreated(){
        return created;
    }

    public void setTimeMillis(long timeMillis) {
        this.timeMillis = timeMillis;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public void setCreated(String created) {
        this.created = created;
    }

    public void setShowed(boolean showed) {
        this.showed = showed;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setLinked(boolean linked) {
        this.linked = linked;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public long getTimeMillis() {
        return timeMillis;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public User getUser() {
        return user;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(created);
        dest.writeString(content);
        dest.writeString(url);
        dest.writeLong(timeMillis);
        dest.writeInt(showed ? 1 : 0);
        dest.writeInt(linked ? 1 : 0);
        // The nested User is written with its own writeToParcel, so User's field order is part of
        // this layout too.
        dest.writeParcelable(user, 0);
    }

    /**
     * Android looks up this field by the name CREATOR to unparcel an Alarm.
     */
    public static final Creator<Alarm> CREATOR = new AlarmCreator();
}
