package com.ixravex.mydolcommunity.pojo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable value object; the field order written in writeToParcel must match the read order in
 * readFromParcel exactly.
 */
public class Alarm implements Parcelable {

    private String name, content, date;
    private long timeMillis;
    private boolean vibrate, enabled;

    private User user;

    public Alarm(){ }

    public Alarm(Parcel in){
        readFromParcel(in);
    }

    /**
     * Reads fields in the same order writeToParcel writes them; swapping any two reads shifts
     * every later value.
     */
    private void readFromParcel(Parcel in){
        name = in.readString();
        content = in.readString();
        date = in.readString();
        timeMillis = in.readLong();
        // Booleans travel as ints: 1 means true, any other value reads back as false.
        enabled = in.readInt() == 1;
        vibrate = in.readInt() == 1;
        // Reads the nested user with User's class loader; a null user written by writeParcelable
        // reads back as null.
        user = in.readParcelable(User.class.getClassLoader());
    }

    public String getName(){
        return name;
    }

    public void setTimeMillis(long timeMillis) {
        this.timeMillis = timeMillis;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setVibrate(boolean vibrate) {
        this.vibrate = vibrate;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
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
        dest.writeString(name);
        dest.writeString(content);
        dest.writeString(date);
        dest.writeLong(timeMillis);
        dest.writeInt(enabled ? 1 : 0);
        dest.writeInt(vibrate ? 1 : 0);
        // Written last, so readFromParcel must read it last too.
        dest.writeParcelable(user, 0);
    }

    /**
     * Android looks up this static CREATOR field by name to rebuild an Alarm from a Parcel.
     */
    public static final Creator<Alarm> CREATOR = new AlarmCreator();
}
