/*
 * Creator for Reaction objects: createFromParcel delegates to Reaction's Parcel constructor, and
 * newArray returns a Reaction array whose slots all start null; a negative size throws
 * NegativeArraySizeException.
 */
package com.ixravex.mydolcommunity.pojo;

import android.os.Parcel;
import android.os.Parcelable;

final class ReactionCreator implements Parcelable.Creator{

    public Reaction createReaction(Parcel in){
        return new Reaction(in);
    }

    public Reaction[] newReactionArray(int size){
        return new Reaction[size];
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        return createReaction(parcel);
    }

    @Override
    public Object[] newArray(int i) {
        return newReactionArray(i);
    }
}
