/*
 * Supplies TimelineFile instances from a Parcel via TimelineFile's Parcel constructor, and
 * TimelineFile arrays of a given length, adapting typed helpers to the raw Parcelable.Creator
 * methods.
 */
package com.ixravex.mydolcommunity.pojo;

import android.os.Parcel;
import android.os.Parcelable;

final class TimelineFileCreator implements Parcelable.Creator{

    public TimelineFile createTimelineFile(Parcel in){
        return new TimelineFile(in);
    }

    public TimelineFile[] newTimelineFileArray(int size){
        return new TimelineFile[size];
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        return createTimelineFile(parcel);
    }

    @Override
    public Object[] newArray(int i) {
        return newTimelineFileArray(i);
    }
}
