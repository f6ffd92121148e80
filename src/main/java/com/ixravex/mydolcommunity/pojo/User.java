/*
 * Parcelable user profile holding a numeric userNo, profile strings, point and activity counters,
 * and an admin flag. A User is filled by setters or rebuilt from a Parcel through UserCreator.
 * Alarm, Reply and Timeline each embed a User and parcel it with writeParcelable, so this class's
 * write order is also part of their layouts. getDefault hands out one shared blank instance.
 */
package com.ixravex.mydolcommunity.pojo;

import android.os.Parcel;
import android.os.Parcelable;

public class User implements Parcelable {

    /**
     * On a new User every counter is 0 and every string is null, which is also what the shared
     * default instance holds.
     */
    private int userNo, points, seasonPoints, ranking, posts, comments, likes;
    private String email, created, updated, password, nickname, name, gender;
    /**
     * region has no getter or setter in this class, so it reaches a User only through the parcel.
     */
    private String birthday, intro, sso, region;
    private String attendance, today, ip, tags, icon, background, level, postTags, userKey, url;
    private boolean admin;

    public User(){ }

    /**
     * Used by UserCreator. The Parcel must come from writeToParcel below, or every later value
     * lands in the wrong field.
     */
    public User(Parcel in){
        readFromParcel(in);
    }

    /**
     * Created once when the class loads, and returned by every getDefault call.
     */
    private static User EMPTY = new User();

    /**
     * Returns the same object each time, so a setter called on it changes what every other holder
     * of the default sees.
     */
    public static User getDefault() { return EMPTY; }

    /**
     * Reads fields in writeToParcel's order: the id, nine strings, six counters, twelve more
     * strings, then the admin flag.
     */
    private void readFromParcel(Parcel in){
        userNo = in.readInt();
        email = in.readString();
        created = in.readString();
        updated = in.readString();
        password = in.readString();
        nickname = in.readString();
        name = in.readString();
        gender = in.readString();
        birthday = in.readString();
        intro = in.readString();
        points = in.readInt();
        seasonPoints = in.readInt();
        ranking = in.readInt();
        posts = in.readInt();
        comments = in.readInt();
        likes = in.readInt();
        sso = in.readString();
        region = in.readString();
        attendance = in.readString();
        today = in.readString();
        ip = in.readString();
        tags = in.readString();
        icon = in.readString();
        background = in.readString();
        level = in.readString();
        postTags = in.readString();
        userKey = in.readString();
        url = in.readString();
        admin = in.readInt() == 1;
    }

    public int getUserNo() { return this.userNo; }

    public void setUserNo(int userNo) {
        this.userNo = userNo;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setAdmin(boolean admin) {
        this.admin = admin;
    }

    public String getEmail() {
        return email;
    }

    public void setPoints(int points) {
        this.points = points;
    }

    public void setCreated(String created) {
        this.created = created;
    }

    public String getNickname() {
        return nickname;
    }

    public void setSeasonPoints(int seasonPoints) {
        this.seasonPoints = seasonPoints;
    }

    public void setUpdated(String updated) {
        this.updated = updated;
    }

    public int getSeasonPoints() {
        return seasonPoints;
    }

    public void setRanking(int ranking) {
        this.ranking = ranking;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public int getRanking() {
        return ranking;
    }

    public void setPosts(int posts) {
        this.posts = posts;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public int getPosts() {
        return posts;
    }

    public void setComments(int comments) {
        this.comments = comments;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getComments() {
        return comments;
    }

    public void setLikes(int likes) {
        this.likes = likes;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public int getLikes() {
        return likes;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getTags() {
        return tags;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public String getIcon() {
        return icon;
    }

    public void setSso(String sso) {
        this.sso = sso;
    }

    public String getBackground() {
        return background;
    }

    public void setAttendance(String attendance) {
        this.attendance = attendance;
    }

    public String getUserKey() {
        return userKey;
    }

    public void setToday(String today) {
        this.today = today;
    }

    public String getUrl() {
        return url;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setBackground(String background) {
        this.background = background;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public void setPostTags(String postTags) {
        this.postTags = postTags;
    }

    public void setUserKey(String userKey) {
        this.userKey = userKey;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * 0 declares that no file descriptors are among the written values.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes 29 values in the fixed order readFromParcel mirrors, and ignores flags. Adding a
     * field means inserting a write here and the matching read at the same position.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(userNo);
        dest.writeString(email);
        dest.writeString(created);
        dest.writeString(updated);
        dest.writeString(password);
        dest.writeString(nickname);
        dest.writeString(name);
        dest.writeString(gender);
        dest.writeString(birthday);
        dest.writeString(intro);
        dest.writeInt(points);
        dest.writeInt(seasonPoints);
        dest.writeInt(ranking);
        dest.writeInt(posts);
        dest.writeInt(comments);
        dest.writeInt(likes);
        dest.writeString(sso);
        dest.writeString(region);
        dest.writeString(attendance);
        dest.writeString(today);
        dest.writeString(ip);
        dest.writeString(tags);
        dest.writeString(icon);
        dest.writeString(background);
        dest.writeString(level);
        dest.writeString(postTags);
        dest.writeString(userKey);
        dest.writeString(url);
        // Written as 1 or 0, and only 1 reads back as true.
        dest.writeInt(admin ? 1 : 0);
    }

    /**
     * Android finds this field by name when readParcelable meets a User, such as inside an Alarm,
     * Reply or Timeline.
     */
    public static final Parcelable.Creator CREATOR = new UserCreator();
}
