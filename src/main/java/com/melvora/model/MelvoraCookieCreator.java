/*
 * Creator behind MelvoraCookie.CREATOR. createFromParcel and newArray forward to parseCookie and
 * newCookieArray, which call the Parcel constructor or allocate an array whose slots all start
 * null.
 */
package com.melvora.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds MelvoraCookie instances from a Parcel; used through MelvoraCookie.CREATOR.
 */
final class MelvoraCookieCreator implements Parcelable.Creator<MelvoraCookie> {

    public MelvoraCookie parseCookie(Parcel parcel) {
	return new MelvoraCookie(parcel);
    }

    public MelvoraCookie[] newCookieArray(int size) {
	return new MelvoraCookie[size];
    }

    @Override
    public MelvoraCookie createFromParcel(Parcel parcel) {
	return parseCookie(parcel);
    }

    @Override
    public MelvoraCookie[] newArray(int size) {
	return newCookieArray(size);
    }

}
