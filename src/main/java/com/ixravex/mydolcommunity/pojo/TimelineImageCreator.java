/*
 * Parcelable.Creator for TimelineImage: createFromParcel forwards to the Parcel constructor, and
 * newArray returns a TimelineImage array with every slot null.
 */
package com.ixravex.mydolcommunity.pojo;

import android.os.Parcel;
import android.os.Parcelable;

final class TimelineImageCreator implements Parcelable.Creator{

    public TimelineImage createTimelineImage(Parcel in){
        return new TimelineImage(in);
    }

    /**
     * A negative size throws NegativeArraySizeException.
     */
    public TimelineImage[] newTimelineImageArray(int size){
        return new TimelineImage[size];
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        return createTimelineImage(parcel);
    }

    @Override
    public Object[] newArray(int i) {
        return newTimelineImageArray(i);
    }
}
