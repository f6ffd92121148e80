package com.ixravex.mydolcommunity.pojo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable user profile; all fields, including region, are written and read in one fixed
 * sequence shared by writeToParcel and readFromParcel.
 */
public class User implements Parcelable {

    private int userNo, points, followers, following, posts, replies, likes;
    private String nickname, email, phone, birthday, gender, profileImage, coverImage;
    private String intro, signature, badge, region;
    private String hometown, website, mood, address, hobby, bio, motto, job, school, career;
    private boolean alarmOn;

    public User(){ }

    public User(Parcel in){
        readFromParcel(in);
    }

    /**
     * One shared instance is created once, when the class loads.
     */
    private static User EMPTY = new User();

    /**
     * Always returns that same shared object, so changing it through a setter changes it for every
     * caller.
     */
    public static User getDefault() { return EMPTY; }

    /**
     * Reads fields in writeToParcel's order: the id, ten strings, six counters, twelve more
     * strings, then the alarm flag.
     */
    private void readFromParcel(Parcel in){
        userNo = in.readInt();
        nickname = in.readString();
        email = in.readString();
        phone = in.readString();
        birthday = in.readString();
        gender = in.readString();
        profileImage = in.readString();
        coverImage = in.readString();
        intro = in.readString();
        signature = in.readString();
        points = in.readInt();
        followers = in.readInt();
        following = in.readInt();
        posts = in.readInt();
        replies = in.readInt();
        likes = in.readInt();
        badge = in.readString();
        region = in.readString();
        hometown = in.readString();
        website = in.readString();
        mood = in.readString();
        address = in.readString();
        hobby = in.readString();
        bio = in.readString();
        motto = in.readString();
        job = in.readString();
        school = in.readString();
        career = in.readString();
        // The flag comes last as an int; only 1 means on.
        alarmOn = in.readInt() == 1;
    }

    public int getUserNo() { return this.userNo; }

    public void setUserNo(int userNo) {
        this.userNo = userNo;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setAlarmOn(boolean alarmOn) {
        this.alarmOn = alarmOn;
    }

    public String getNickname() {
        return nickname;
    }

    public void setPoints(int points) {
        this.points = points;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getGender() {
        return gender;
    }

    public void setFollowers(int followers) {
        this.followers = followers;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public int getFollowers() {
        return followers;
    }

    public void setFollowing(int following) {
        this.following = following;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public int getFollowing() {
        return following;
    }

    public void setPosts(int posts) {
        this.posts = posts;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public int getPosts() {
        return posts;
    }

    public void setReplies(int replies) {
        this.replies = replies;
    }

    public void setProfileImage(String profileImage) {
        this.profileImage = profileImage;
    }

    public int getReplies() {
        return replies;
    }

    public void setLikes(int likes) {
        this.likes = likes;
    }

    public void setCoverImage(String coverImage) {
        this.coverImage = coverImage;
    }

    public int getLikes() {
        return likes;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public String getAddress() {
        return address;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public String getHobby() {
        return hobby;
    }

    public void setBadge(String badge) {
        this.badge = badge;
    }

    public String getBio() {
        return bio;
    }

    public void setHometown(String hometown) {
        this.hometown = hometown;
    }

    public String getSchool() {
        return school;
    }

    public void setWebsite(String website) {
        this.website = website;
    }

    public String getCareer() {
        return career;
    }

    public void setMood(String mood) {
        this.mood = mood;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setHobby(String hobby) {
        this.hobby = hobby;
    }

    public void setBio(String bio) {
        this.bio = bio;
    }

    public void setMotto(String motto) {
        this.motto = motto;
    }

    public void setJob(String job) {
        this.job = job;
    }

    public void setSchool(String school) {
        this.school = school;
    }

    public void setCareer(String career) {
        this.career = career;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Any change to this sequence must be mirrored in readFromParcel, or parcels no longer read
     * back correctly.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(userNo);
        dest.writeString(nickname);
        dest.writeString(email);
        dest.writeString(phone);
        dest.writeString(birthday);
        dest.writeString(gender);
        dest.writeString(profileImage);
        dest.writeString(coverImage);
        dest.writeString(intro);
        dest.writeString(signature);
        dest.writeInt(points);
        dest.writeInt(followers);
        dest.writeInt(following);
        dest.writeInt(posts);
        dest.writeInt(replies);
        dest.writeInt(likes);
        dest.writeString(badge);
        dest.writeString(region);
        dest.writeString(hometown);
        dest.writeString(website);
        dest.writeString(mood);
        dest.writeString(address);
        dest.writeString(hobby);
        dest.writeString(bio);
        dest.writeString(motto);
        dest.writeString(job);
        dest.writeString(school);
        dest.writeString(career);
        dest.writeInt(alarmOn ? 1 : 0);
    }

    /**
     * Declared with the raw Creator type; callers get Object back from createFromParcel and must
     * cast it to User.
     */
    public static final Parcelable.Creator CREATOR = new UserCreator();
}
