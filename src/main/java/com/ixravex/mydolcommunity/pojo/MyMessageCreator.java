/*
 * Parcelable.Creator for MyMessage: createFromParcel builds one through MyMessage's Parcel
 * constructor, and newArray allocates a MyMessage array of the requested length, so the results
 * are typed even though the interface is raw.
 */
package com.ixravex.mydolcommunity.pojo;

import android.os.Parcel;
import android.os.Parcelable;

final class MyMessageCreator implements Parcelable.Creator {

    public MyMessage createMessage(Parcel in){
        return new MyMessage(in);
    }

    public MyMessage[] newMessageArray(int size){
        return new MyMessage[size];
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        return createMessage(parcel);
    }

    @Override
    public Object[] newArray(int i) {
        return newMessageArray(i);
    }
}
