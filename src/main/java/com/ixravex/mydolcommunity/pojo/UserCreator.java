/*
 * Creates User objects for User.CREATOR by passing the Parcel to User's Parcel constructor, and
 * allocates User arrays for newArray.
 */
package com.ixravex.mydolcommunity.pojo;

import android.os.Parcel;
import android.os.Parcelable;

final class UserCreator implements Parcelable.Creator {

    public User createUser(Parcel in){
        return new User(in);
    }

    public User[] newUserArray(int size){
        return new User[size];
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        return createUser(parcel);
    }

    @Override
    public Object[] newArray(int i) {
        return newUserArray(i);
    }
}
