/*
 * Holds one private message (its text, creation text, two timestamps and one user) and carries it
 * between screens as a Parcelable. writeToParcel writes the fields in a fixed order: two strings,
 * two longs, then the user. readFromParcel reads them back in that same order. Adding or
 * reordering a field in one method without the other shifts every later value.
 */
package com.ixravex.mydolcommunity.pojo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A private message ("memo"); the user, also read as the sender, is the other party.
 */
public class MyMessage implements Parcelable {

    private String created, content;
    private long timestamp, receivedTimestamp;
    private User user;

    public MyMessage(){ }

    public MyMessage(Parcel in){
        readFromParcel(in);
    }

    private void readFromParcel(Parcel in) {
        created = in.readString();
        content = in.readString();
        timestamp = in.readLong();
        receivedTimestamp = in.readLong();
        // The User class loader is passed so the nested Parcelable can be rebuilt. A user written
        // as null reads back as null.
        user = in.readParcelable(User.class.getClassLoader());
    }

    public void setCreated(String created) {
        this.created = created;
    }

    /**
     * Returns the created text as stored; no date parsing or formatting happens here.
     */
    public String getDate() {
        return created;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setReceivedTimestamp(long receivedTimestamp) {
        this.receivedTimestamp = receivedTimestamp;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public User getUser() {
        return user;
    }

    /**
     * Same object as getUser; the message keeps a single user, whichever side of the exchange it
     * is.
     */
    public User getSender() {
        return user;
    }

    @Override
    public int describeContents() {
        // 0 because none of the fields is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order must match readFromParcel.
        dest.writeString(created);
        dest.writeString(content);
        dest.writeLong(timestamp);
        dest.writeLong(receivedTimestamp);
        // writeParcelable records the user's class name along with its data, which readParcelable
        // needs to rebuild it.
        dest.writeParcelable(user, 0);
    }

    public static final Parcelable.Creator<MyMessage> CREATOR = new MyMessageCreator();
}
