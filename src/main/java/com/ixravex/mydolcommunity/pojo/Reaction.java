/*
 * One reaction to a post (display text, creation text, url, timestamp and user), passed between
 * screens as a Parcelable. writeToParcel and readFromParcel must keep one field order: content,
 * created, url, timestamp, user. If they differ, a read returns values under the wrong fields, and
 * a type mismatch fails the unparcel.
 */
package com.ixravex.mydolcommunity.pojo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One entry of a post's reaction list: the displayed line, its date, time and user.
 */
public class Reaction implements Parcelable {

    private String content, created, url;
    private long timestamp;
    private User user;

    public Reaction(){ }

    public Reaction(Parcel in){
        readFromParcel(in);
    }

    private void readFromParcel(Parcel in) {
        content = in.readString();
        created = in.readString();
        url = in.readString();
        timestamp = in.readLong();
        // The User class loader lets the nested Parcelable be rebuilt, and a null user reads back
        // as null.
        user = in.readParcelable(User.class.getClassLoader());
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCreated(String created) {
        this.created = created;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    @Override
    public int describeContents() {
        // 0 because none of the fields holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order must match readFromParcel.
        dest.writeString(content);
        dest.writeString(created);
        dest.writeString(url);
        dest.writeLong(timestamp);
        // Written last because readFromParcel reads the user last.
        dest.writeParcelable(user, 0);
    }

    public static final Parcelable.Creator<Reaction> CREATOR = new ReactionCreator();
}
