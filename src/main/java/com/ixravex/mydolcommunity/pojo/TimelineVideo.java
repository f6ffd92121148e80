package com.ixravex.mydolcommunity.pojo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The video of a post. A picked video may have only its URI, and removing it clears the URI, so
 * the URI is what gets uploaded.
 */
public class TimelineVideo extends TimelineImage {

    public TimelineVideo(){ }

    /**
     * Uses the parent's parcel layout unchanged, because a video adds no fields.
     */
    public TimelineVideo(Parcel in){
        super(in);
    }

    @Override
    public String getUrl() {
        return getUri();
    }

    /**
     * Without this field, a parcelled video would come back as a plain TimelineImage and lose the
     * getUrl override.
     */
    public static final Parcelable.Creator<TimelineVideo> CREATOR = new TimelineVideoCreator();
}
