/*
 * Parcelable model of one timeline post: ids and counters, text fields such as content, tags and
 * url, a posting User, lists of TimelineImage and TimelineFile, and an optional TimelineVideo.
 * Objects are filled by setters or rebuilt from a Parcel through TimelineCreator. writeToParcel
 * and readFromParcel walk the same fixed sequence, so a field can only be added or moved by
 * changing both in step. getImages and getFiles return the stored lists themselves.
 */
package com.ixravex.mydolcommunity.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class Timeline implements Parcelable {

    /**
     * Counters and ids are 0 on a fresh object; replyCount is the only one with an increment
     * method here.
     */
    private int id, timezone, hits, likeCount, replyCount, reactionCount, userNo;
    private long createdTime, updatedTime;
    private String email, created, updated, idolId, content, tags, lang;
    private String downloads, url, postType, listType, formedDate, likeSrc, outDate;
    private User user;
    private boolean liked, deleted;

    private ArrayList<TimelineImage> images;
    private ArrayList<TimelineFile> files;
    private TimelineVideo video;

    public Timeline(){ }

    public Timeline(Parcel in){
        readFromParcel(in);
    }

    /**
     * Order: id; seven strings from email to lang; the two longs; timezone, hits, likeCount;
     * downloads; replyCount, reactionCount; four strings from likeSrc to url; userNo; outDate,
     * listType; the two flags; then user, images, files and video. This must mirror writeToParcel
     * one-to-one.
     */
    private void readFromParcel(Parcel in) {
        id = in.readInt();
        email = in.readString();
        created = in.readString();
        updated = in.readString();
        idolId = in.readString();
        content = in.readString();
        tags = in.readString();
        lang = in.readString();
        createdTime = in.readLong();
        updatedTime = in.readLong();
        timezone = in.readInt();
        hits = in.readInt();
        likeCount = in.readInt();
        downloads = in.readString();
        replyCount = in.readInt();
        reactionCount = in.readInt();
        likeSrc = in.readString();
        formedDate = in.readString();
        postType = in.readString();
        url = in.readString();
        userNo = in.readInt();
        outDate = in.readString();
        listType = in.readString();
        // A flag comes back true only for 1, and writeToParcel sends 1 for true and 0 for false.
        liked = in.readInt() == 1;
        deleted = in.readInt() == 1;
        user = in.readParcelable(User.class.getClassLoader());

        // Fresh lists are made before readTypedList fills them, so an unparcelled Timeline always
        // has non-null images and files. One built with the no-argument constructor keeps null
        // lists until setImages or setFiles is called.
        images = new ArrayList<>();
        in.readTypedList(images, TimelineImage.CREATOR);
        files = new ArrayList<>();
        in.readTypedList(files, TimelineFile.CREATOR);
        // Read with TimelineVideo's class loader so the written video's Creator can be resolved.
        video = in.readParcelable(TimelineVideo.class.getClassLoader());
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setCreatedTime(long createdTime) {
        this.createdTime = createdTime;
    }

    public void setVideo(TimelineVideo video) {
        this.video = video;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    /**
     * Stores the given list itself, so the caller's later changes show up in this Timeline and in
     * its next parcel.
     */
    public void setImages(ArrayList<TimelineImage> images) {
        this.images = images;
    }

    public void setLiked(boolean liked) {
        this.liked = liked;
    }

    public String getContent() {
        return content;
    }

    public void setTimezone(int timezone) {
        this.timezone = timezone;
    }

    public void setUpdatedTime(long updatedTime) {
        this.updatedTime = updatedTime;
    }

    public void setCreated(String created) {
        this.created = created;
    }

    public void setFiles(ArrayList<TimelineFile> files) {
        this.files = files;
    }

    public void setDeleted(boolean deleted) {
        this.deleted = deleted;
    }

    public String getTags() {
        return tags;
    }

    public void setHits(int hits) {
        this.hits = hits;
    }

    public void setUpdated(String updated) {
        this.updated = updated;
    }

    public long getCreatedTime() {
        return createdTime;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public void setIdolId(String idolId) {
        this.idolId = idolId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public int getReplyCount() {
        return replyCount;
    }

    public void setReplyCount(int replyCount) {
        this.replyCount = replyCount;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getReactionCount() {
        return reactionCount;
    }

    public void setReactionCount(int reactionCount) {
        this.reactionCount = reactionCount;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public String getFormedDate() {
        return formedDate;
    }

    public void setUserNo(int userNo) {
        this.userNo = userNo;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public String getPostType() { return this.postType; }

    public void setDownloads(String downloads) { this.downloads = downloads; }

    /**
     * Adds a delta, so negative values decrement: replyCount 3 with addReplyCount(-1) gives 2, and
     * a following addReplyCount(2) gives 4. Int arithmetic wraps past Integer.MAX_VALUE.
     */
    public void addReplyCount(int count) {
        replyCount += count;
    }

    public String getUrl() {return this.url;}

    public void setLikeSrc(String likeSrc) {
        this.likeSrc = likeSrc;
    }

    public int getUserNo() {
        return userNo;
    }

    public void setFormedDate(String formedDate) {
        this.formedDate = formedDate;
    }

    public String getListType() { return this.listType; }

    public void setPostType(String postType) {
        this.postType = postType;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public boolean isLiked() {
        return liked;
    }

    public User getUser() {
        return user;
    }

    public void setOutDate(String outDate) {
        this.outDate = outDate;
    }

    public ArrayList<TimelineImage> getImages() {
        return images;
    }

    public void setListType(String listType) {
        this.listType = listType;
    }

    public ArrayList<TimelineFile> getFiles() {
        return files;
    }

    public TimelineVideo getVideo() {
        return video;
    }

    /**
     * flags is not consulted; user and video are each written with flags 0.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(email);
        dest.writeString(created);
        dest.writeString(updated);
        dest.writeString(idolId);
        dest.writeString(content);
        dest.writeString(tags);
        dest.writeString(lang);
        dest.writeLong(createdTime);
        dest.writeLong(updatedTime);
        dest.writeInt(timezone);
        dest.writeInt(hits);
        dest.writeInt(likeCount);
        dest.writeString(downloads);
        dest.writeInt(replyCount);
        dest.writeInt(reactionCount);
        dest.writeString(likeSrc);
        dest.writeString(formedDate);
        dest.writeString(postType);
        dest.writeString(url);
        dest.writeInt(userNo);
        dest.writeString(outDate);
        dest.writeString(listType);
        dest.writeInt(liked ? 1 : 0);
        dest.writeInt(deleted ? 1 : 0);
        dest.writeParcelable(user, 0);
        // Each list is written as a count followed by its elements, which readTypedList reads back
        // in the same order.
        dest.writeTypedList(images);
        dest.writeTypedList(files);
        dest.writeParcelable(video, 0);
    }

    /**
     * Android finds this field by the name CREATOR when a Timeline is read from a Parcel.
     */
    public static final Parcelable.Creator<Timeline> CREATOR = new TimelineCreator();
}
