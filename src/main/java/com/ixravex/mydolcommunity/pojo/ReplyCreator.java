/*
 * Turns Parcels back into Reply objects through Reply's Parcel constructor, and allocates Reply
 * arrays of the requested length, behind the raw Creator interface.
 */
package com.ixravex.mydolcommunity.pojo;

import android.os.Parcel;
import android.os.Parcelable;

final class ReplyCreator implements Parcelable.Creator {

    public Reply createReply(Parcel in){
        return new Reply(in);
    }

    public Reply[] newReplyArray(int size){
        return new Reply[size];
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        return createReply(parcel);
    }

    @Override
    public Object[] newArray(int i) {
        return newReplyArray(i);
    }
}
