/*
 * Wraps an Apache HttpClient cookie in an object that Android can send through a Parcel. The
 * Cookie constructor copies every field of a source cookie and stores the expiry as epoch
 * milliseconds. writeToParcel and readFromParcel move the same twelve fields in one fixed order,
 * with booleans written as 1 or 0.
 */
package com.melvora.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import java.util.Date;

import org.apache.http.cookie.Cookie;

public class MelvoraCookie implements Parcelable, Cookie {

    /**
     * Android looks up this static field by name to rebuild instances; the creator calls the
     * Parcel constructor below.
     */
    public static final Parcelable.Creator<MelvoraCookie> CREATOR = new MelvoraCookieCreator();

    private String comment;
    private String commentUrl;
    /**
     * -1 means the cookie has no expiry date: getExpiryDate then returns null and isExpired
     * returns false.
     */
    private long expiryTime = -1;
    private String name;
    private String value;
    private boolean persistent = false;
    private String domain;
    private String path;
    /**
     * May be null; writeIntArray and createIntArray carry a null array through the Parcel as null.
     */
    private int[] ports;
    private boolean secure = false;
    private int version;
    private boolean expired = false;

    public MelvoraCookie() {
	super();
    }

    /**
     * Only valid for a Parcel written by writeToParcel, because fields are read back purely by
     * position.
     */
    public MelvoraCookie(Parcel parcel) {
	readFromParcel(parcel);
    }

    /**
     * The copy is taken once, so later changes to the source cookie are not seen here.
     */
    public MelvoraCookie(Cookie cookie) {
	super();
	this.name = cookie.getName();
	this.value = cookie.getValue();
	this.comment = cookie.getComment();
	this.commentUrl = cookie.getCommentURL();
	this.persistent = cookie.isPersistent();
	this.domain = cookie.getDomain();
	this.path = cookie.getPath();
	this.ports = cookie.getPorts();
	this.secure = cookie.isSecure();
	this.version = cookie.getVersion();

	Date expiryDate = cookie.getExpiryDate();
	// An expiry date of 1000 ms is stored as 1000, and a missing date as -1.
	this.expiryTime = (expiryDate != null) ? expiryDate.getTime() : -1;
	// The expired flag is computed once at copy time by the source cookie, checked against the
	// current date; it is not refreshed later.
	this.expired = (expiryDate == null) ? false : cookie.isExpired(new Date());
    }

    /**
     * The read order must match writeToParcel exactly; reordering either side shifts every later
     * field into the wrong member.
     */
    private void readFromParcel(Parcel parcel) {
	this.name = parcel.readString();
	this.value = parcel.readString();
	this.comment = parcel.readString();
	this.commentUrl = parcel.readString();
	this.expiryTime = parcel.readLong();
	this.persistent = (parcel.readInt() == 1);
	this.domain = parcel.readString();
	this.path = parcel.readString();
	this.ports = parcel.createIntArray();
	this.secure = (parcel.readInt() == 1);
	this.version = parcel.readInt();
	this.expired = (parcel.readInt() == 1);
    }

    /**
     * Writes each field at verbose level, but the cookie value is masked as *** unless it is null.
     */
    public void logFields() {
	Log.v("Comment", "" + this.comment);
	Log.v("CommentUrl", "" + this.commentUrl);
	Log.v("domain", "" + this.domain);
	Log.v("expiryDate", "" + this.expiryTime);
	Log.v("name", "" + this.name);
	Log.v("path", "" + this.path);
	Log.v("value", (this.value == null) ? "null" : "***");
	Log.v("version", "" + this.version);
	Log.v("isExpired", "" + this.expired);
	Log.v("isPersistent", "" + this.persistent);
	Log.v("isSecure", "" + this.secure);
    }



@Override
public int describeContents() {
     return 0;
}

@Override
public String getComment() {
  return comment;
}

@Override
public String getCommentURL() {
  return commentUrl;
}

@Override
public String getDomain() {
  return domain;
}

@Override
public Date getExpiryDate() {
  // A new Date is built on each call, so callers cannot change the stored expiry through it.
  return (expiryTime < 0) ? null : new Date(expiryTime);
}

@Override
public String getName() {
  return name;
}

@Override
public String getPath() {
  return path;
}

@Override
public int[] getPorts() {
  return ports;
}

@Override
public String getValue() {
  return value;
}

@Override
public int getVersion() {
  return version;  
}

/**
 * An expiry equal to the given time counts as expired: with expiryTime 5000, a date of 5000 gives
 * true and 4999 gives false.
 */
@Override
public boolean isExpired(Date date) {
  // With no expiry (-1) the cookie lasts for the session, so it is never expired.
  return expiryTime >= 0 && date.getTime() >= expiryTime;
}

@Override
public boolean isPersistent() {
  return persistent;
}

@Override
public boolean isSecure() {
  return secure;
}

@Override
public void writeToParcel(Parcel parcel, int flags) {
    parcel.writeString(this.name);
    parcel.writeString(this.value);
    parcel.writeString(this.comment);
    parcel.writeString(this.commentUrl);
    parcel.writeLong(this.expiryTime);
    parcel.writeInt((this.persistent) ? 1 : 0);
    parcel.writeString(this.domain);
    parcel.writeString(this.path);
    parcel.writeIntArray(this.ports);
    parcel.writeInt((this.secure) ? 1 : 0);
    parcel.writeInt(this.version);
    parcel.writeInt((this.expired) ? 1 : 0);
}

}
