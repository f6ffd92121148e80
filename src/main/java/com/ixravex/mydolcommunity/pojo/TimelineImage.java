package com.ixravex.mydolcommunity.pojo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A photo attached to a post. From the server it carries the "thumb", "file" and "expose" URLs;
 * picked on the device it carries a file path and a content URI. A path starting with "http"
 * marks an image that is already uploaded.
 */
public class TimelineImage implements Parcelable {

    private int id, width, height, size, selected;
    private String thumb, expose, mime, path, uri;

    public TimelineImage(){ }

    public TimelineImage(Parcel in){
        readFromParcel(in);
    }

    /**
     * Must read in the order writeToParcel writes: five ints (id, width, height, size, selected),
     * then five strings (thumb, expose, mime, path, uri).
     */
    private void readFromParcel(Parcel in) {
        id = in.readInt();
        width = in.readInt();
        height = in.readInt();
        size = in.readInt();
        selected = in.readInt();
        thumb = in.readString();
        expose = in.readString();
        mime = in.readString();
        path = in.readString();
        uri = in.readString();
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public int getSelected() {
        return selected;
    }

    public void setSelected(int selected) {
        this.selected = selected;
    }

    public String getThumbnailUrl() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public String getDisplayUrl() {
        return expose;
    }

    public void setExpose(String expose) {
        this.expose = expose;
    }

    /**
     * The server's original file: its URL stands as both the path and the URI of the image.
     */
    public void setFile(String file) {
        // Called after setPath or setUri, this replaces both values with the server URL.
        this.path = file;
        this.uri = file;
    }

    /**
     * Returns path, not uri. For a picked image that is the local file path until it is uploaded.
     * TimelineVideo overrides this to give the URI.
     */
    public String getUrl() {
        return path;
    }

    public String getPath() {
        return path;
    }

    /**
     * Only the path changes, so path and uri can disagree after this call.
     */
    public void setPath(String path) {
        this.path = path;
    }

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public String getMimeType() {
        return mime;
    }

    public void setMimeType(String mime) {
        this.mime = mime;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order must match readFromParcel.
        dest.writeInt(id);
        dest.writeInt(width);
        dest.writeInt(height);
        dest.writeInt(size);
        dest.writeInt(selected);
        dest.writeString(thumb);
        dest.writeString(expose);
        dest.writeString(mime);
        dest.writeString(path);
        dest.writeString(uri);
    }

    /**
     * TimelineVideo declares its own CREATOR, so this one rebuilds only plain images.
     */
    public static final Parcelable.Creator<TimelineImage> CREATOR = new TimelineImageCreator();
}
