/*
 * Parcelable creator for User: createFromParcel builds a User through its Parcel constructor, and
 * newArray returns an array of the given size with all entries null.
 */
package com.melvora.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.ixravex.mydolcommunity.pojo.User;

final class UserCreator implements Parcelable.Creator<User> {

    public User parseUser(Parcel parcel) {
	return new User(parcel);
    }

    public User[] newUserArray(int size) {
	return new User[size];
    }

    @Override
    public User createFromParcel(Parcel parcel) {
	return parseUser(parcel);
    }

    @Override
    public User[] newArray(int size) {
	return newUserArray(size);
    }

}
