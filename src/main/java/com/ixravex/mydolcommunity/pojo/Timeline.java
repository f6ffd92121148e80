package com.ixravex.mydolcommunity.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * Parcelable timeline entry; writeToParcel and readFromParcel share one fixed field sequence, so
 * adding a field means adding it at the same position in both.
 */
public class Timeline implements Parcelable {

    private int type, likeCount, commentCount, shareCount, viewCount, replyCount, status;
    private long createdTime, updatedTime;
    private String title, content, location, subtitle, updatedAt, thumbnail, caption;
    private String tag, summary, description, linkUrl, videoUrl, address, group;
    private User user;
    private boolean liked, pinned;

    private ArrayList<TimelineImage> images;
    private ArrayList<TimelineFile> files;
    private TimelineVideo video;

    public Timeline(){ }

    public Timeline(Parcel in){
        readFromParcel(in);
    }

    /**
     * Reads in exactly the order writeToParcel writes; a mismatch silently misassigns every later
     * field or fails on a type mismatch.
     */
    private void readFromParcel(Parcel in) {
        type = in.readInt();
        title = in.readString();
        content = in.readString();
        location = in.readString();
        subtitle = in.readString();
        updatedAt = in.readString();
        thumbnail = in.readString();
        caption = in.readString();
        createdTime = in.readLong();
        updatedTime = in.readLong();
        likeCount = in.readInt();
        commentCount = in.readInt();
        shareCount = in.readInt();
        tag = in.readString();
        viewCount = in.readInt();
        replyCount = in.readInt();
        address = in.readString();
        videoUrl = in.readString();
        description = in.readString();
        summary = in.readString();
        status = in.readInt();
        group = in.readString();
        linkUrl = in.readString();
        // Flags are stored as ints; only 1 reads back as true.
        liked = in.readInt() == 1;
        pinned = in.readInt() == 1;
        user = in.readParcelable(User.class.getClassLoader());

        // Fresh lists are created before filling, so after unparcelling images and files are never
        // null, even if empty.
        images = new ArrayList<>();
        in.readTypedList(images, TimelineImage.CREATOR);
        files = new ArrayList<>();
        in.readTypedList(files, TimelineFile.CREATOR);
        // The video comes last and may read back as null when none was written.
        video = in.readParcelable(TimelineVideo.class.getClassLoader());
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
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

    public void setTitle(String title) {
        this.title = title;
    }

    public void setImages(ArrayList<TimelineImage> images) {
        this.images = images;
    }

    public void setLiked(boolean liked) {
        this.liked = liked;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public void setUpdatedTime(long updatedTime) {
        this.updatedTime = updatedTime;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setFiles(ArrayList<TimelineFile> files) {
        this.files = files;
    }

    public void setPinned(boolean pinned) {
        this.pinned = pinned;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public long getCreatedTime() {
        return createdTime;
    }

    public void setShareCount(int shareCount) {
        this.shareCount = shareCount;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public int getViewCount() {
        return viewCount;
    }

    public void setViewCount(int viewCount) {
        this.viewCount = viewCount;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    public int getReplyCount() {
        return replyCount;
    }

    public void setReplyCount(int replyCount) {
        this.replyCount = replyCount;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setCaption(String caption) {
        this.caption = caption;
    }

    public String getDescription() { return this.description; }

    public void setTag(String tag) { this.tag = tag; }

    /**
     * Adds to the current count instead of replacing it; a negative count lowers it.
     */
    public void addViewCount(int count) {
        viewCount += count;
    }

    public String getSummary() {return this.summary;}

    public void setAddress(String address) {
        this.address = address;
    }

    public int getStatus() {
        return status;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getLinkUrl() { return this.linkUrl; }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public boolean isLiked() {
        return liked;
    }

    public User getUser() {
        return user;
    }

    public void setGroup(String group) {
        this.group = group;
    }

    public ArrayList<TimelineImage> getImages() {
        return images;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public ArrayList<TimelineFile> getFiles() {
        return files;
    }

    public TimelineVideo getVideo() {
        return video;
    }

    /**
     * The field order here defines the parcel layout that readFromParcel must follow.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(type);
        dest.writeString(title);
        dest.writeString(content);
        dest.writeString(location);
        dest.writeString(subtitle);
        dest.writeString(updatedAt);
        dest.writeString(thumbnail);
        dest.writeString(caption);
        dest.writeLong(createdTime);
        dest.writeLong(updatedTime);
        dest.writeInt(likeCount);
        dest.writeInt(commentCount);
        dest.writeInt(shareCount);
        dest.writeString(tag);
        dest.writeInt(viewCount);
        dest.writeInt(replyCount);
        dest.writeString(address);
        dest.writeString(videoUrl);
        dest.writeString(description);
        dest.writeString(summary);
        dest.writeInt(status);
        dest.writeString(group);
        dest.writeString(linkUrl);
        dest.writeInt(liked ? 1 : 0);
        dest.writeInt(pinned ? 1 : 0);
        dest.writeParcelable(user, 0);
        // These lists go through writeTypedList, so they are read with readTypedList and the
        // element CREATOR instead of a class loader.
        dest.writeTypedList(images);
        dest.writeTypedList(files);
        dest.writeParcelable(video, 0);
    }

    /**
     * Android looks up this static CREATOR field by name when unparcelling a Timeline.
     */
    public static final Parcelable.Creator<Timeline> CREATOR = new TimelineCreator();
}
