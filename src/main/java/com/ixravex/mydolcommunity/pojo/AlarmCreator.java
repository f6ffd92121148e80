/*
 * Rebuilds Alarm objects for Alarm.CREATOR: the untyped createFromParcel and newArray hand off to
 * typed helpers that call Alarm's Parcel constructor or allocate an Alarm array.
 */
package com.ixravex.mydolcommunity.pojo;

import android.os.Parcel;
import android.os.Parcelable;

final class AlarmCreator implements Parcelable.Creator {

    public Alarm createAlarm(Parcel in){
        return new Alarm(in);
    }

    public Alarm[] newAlarmArray(int size){
        return new Alarm[size];
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        return createAlarm(parcel);
    }

    @Override
    public Object[] newArray(int i) {
        return newAlarmArray(i);
    }
}
