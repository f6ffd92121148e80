/*
 * Parcel-to-Timeline factory: createFromParcel runs Timeline's Parcel constructor, which reads
 * every field, and newArray allocates a typed Timeline array of the given size.
 */
package com.ixravex.mydolcommunity.pojo;

import android.os.Parcel;
import android.os.Parcelable;

final class TimelineCreator implements Parcelable.Creator {

    public Timeline createTimeline(Parcel in){
        return new Timeline(in);
    }

    public Timeline[] newTimelineArray(int size){
        return new Timeline[size];
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        return createTimeline(parcel);
    }

    @Override
    public Object[] newArray(int i) {
        return newTimelineArray(i);
    }
}
