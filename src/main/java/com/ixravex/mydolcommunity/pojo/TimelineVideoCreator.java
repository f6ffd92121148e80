/*
 * Recreates TimelineVideo objects from a Parcel by calling TimelineVideo's Parcel constructor, and
 * builds TimelineVideo arrays for newArray.
 */
package com.ixravex.mydolcommunity.pojo;

import android.os.Parcel;
import android.os.Parcelable;

final class TimelineVideoCreator implements Parcelable.Creator{

    public TimelineVideo createTimelineVideo(Parcel in){
        return new TimelineVideo(in);
    }

    /**
     * Slots start null, and a negative size throws NegativeArraySizeException.
     */
    public TimelineVideo[] newTimelineVideoArray(int size){
        return new TimelineVideo[size];
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        return createTimelineVideo(parcel);
    }

    @Override
    public Object[] newArray(int i) {
        return newTimelineVideoArray(i);
    }
}
