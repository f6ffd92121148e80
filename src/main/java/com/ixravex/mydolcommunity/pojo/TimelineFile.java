package com.ixravex.mydolcommunity.pojo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A file or audio attachment of a post. The server's file URL and a picked file's URI share one
 * field; a value starting with "http" marks a file that is already uploaded.
 */
public class TimelineFile implements Parcelable {

    /**
     * id and size stay 0 and the strings null until set. A null string comes back from the parcel
     * as null.
     */
    private int id, size;
    private String name, mime, uri;

    public TimelineFile(){ }

    public TimelineFile(Parcel in){
        readFromParcel(in);
    }

    /**
     * Must read in the order writeToParcel writes: two ints, then three strings. A field added to
     * one method goes at the same place in the other.
     */
    private void readFromParcel(Parcel in) {
        id = in.readInt();
        size = in.readInt();
        name = in.readString();
        mime = in.readString();
        uri = in.readString();
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setMime(String mime) {
        this.mime = mime;
    }

    /**
     * Writes the same field as setUri, so the server URL and a picked URI replace each other.
     */
    public void setFile(String file) {
        this.uri = file;
    }

    /**
     * Returns the same field as getUri. Either name gives whichever value was set last.
     */
    public String getUrl() {
        return uri;
    }

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order must match readFromParcel.
        dest.writeInt(id);
        dest.writeInt(size);
        dest.writeString(name);
        dest.writeString(mime);
        dest.writeString(uri);
    }

    /**
     * Android looks up this public static field by name to rebuild the object from a parcel.
     */
    public static final Parcelable.Creator<TimelineFile> CREATOR = new TimelineFileCreator();
}
