package com.ixravex.mydolcommunity.pojo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable reply; the parcel layout is id, content, date, timeMillis, user, and reads and
 * writes must keep that order.
 */
public class Reply implements Parcelable {

    private String content, date;
    private long timeMillis;
    private int id;

    private User user;

    public Reply(){ }

    public Reply(Parcel in){
        readFromParcel(in);
    }

    /**
     * Mirrors writeToParcel field for field; id comes first here, unlike Alarm, so the two
     * layouts are not interchangeable.
     */
    private void readFromParcel(Parcel in) {
        id = in.readInt();
        content = in.readString();
        date = in.readString();
        timeMillis = in.readLong();
        user = in.readParcelable(User.class.getClassLoader());
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setTimeMillis(long timeMillis) {
        this.timeMillis = timeMillis;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getDate() {
        return date;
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
        // Order must match readFromParcel: id, content, date, timeMillis, user.
        dest.writeInt(id);
        dest.writeString(content);
        dest.writeString(date);
        dest.writeLong(timeMillis);
        dest.writeParcelable(user, 0);
    }

    /**
     * Android looks up this static CREATOR field by name when unparcelling a Reply.
     */
    public static final Parcelable.Creator<Reply> CREATOR = new ReplyCreator();
}
