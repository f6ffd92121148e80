/*
 * Turns server JSON into the app's model objects. Every field goes through the lenient getters
 * here, which swallow JSONException and fall back to null, 0 or false, so a reply with missing or
 * mistyped keys still yields a filled object instead of an error. Each parseX creates a blank
 * object and hands it to the matching fillX, which can also refill an existing object in place.
 * Nested "user" objects go through parseUser, and the "image", "file" and "videos" arrays go
 * through private helpers that skip unreadable elements.
 */
package com.ixravex.mydolcommunity.util;

import com.ixravex.mydolcommunity.pojo.Alarm;
import com.ixravex.mydolcommunity.pojo.Badge;
import com.ixravex.mydolcommunity.pojo.MyMessage;
import com.ixravex.mydolcommunity.pojo.Reaction;
import com.ixravex.mydolcommunity.pojo.Reply;
import com.ixravex.mydolcommunity.pojo.Setting;
import com.ixravex.mydolcommunity.pojo.Timeline;
import com.ixravex.mydolcommunity.pojo.TimelineFile;
import com.ixravex.mydolcommunity.pojo.TimelineImage;
import com.ixravex.mydolcommunity.pojo.TimelineVideo;
import com.ixravex.mydolcommunity.pojo.User;
import com.ixravex.mydolcommunity.pojo.ViewState;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonParser {

    /**
     * Reads the top-level status part of a reply into a Setting. An empty object gives status 0,
     * reload false and, for each missing text field, whatever sanitize returns for null.
     */
    public static Setting parseResponse(JSONObject response) {
        Setting setting = new Setting();
        setting.setStatus(getInt(response, "status"));
        setting.setMessage(getString(response, "message"));
        setting.setClassName(getString(response, "class_name"));
        setting.setReload(getBoolean(response, "is_reload"));
        setting.setActivity(getString(response, "activity"));
        // A missing or non-numeric "app_version" reads as 0, like any other number here.
        setting.setAppVersion(getInt(response, "app_version"));
        return setting;
    }

    /**
     * A missing key leaves result null, and null is passed to StringUtil.sanitize, so callers get
     * sanitize's answer for null rather than an exception.
     */
    public static String getString(JSONObject object, String name) {
        String result = null;
        try {
            result = object.getString(name);
        }
        catch (JSONException e) {}
        return StringUtil.sanitize(result);
    }

    /**
     * Each element that is not a JSON object throws inside the loop and is skipped. The list keeps
     * input order but can be shorter: [image, 5, image] gives two entries.
     */
    private static ArrayList<TimelineImage> parseImages(JSONArray array) {
        ArrayList<TimelineImage> images = new ArrayList<>();
        // A missing key gives a null array, read as empty.
        int i = 0, len = (array == null) ? 0 : array.length();
        while (i < len) {
            try {
                JSONObject json = array.getJSONObject(i);
                TimelineImage image = new TimelineImage();
                image.setId(getInt(json, "id"));
                image.setWidth(getInt(json, "width"));
                image.setHeight(getInt(json, "height"));
                image.setSize(getInt(json, "size"));
                image.setThumb(getString(json, "thumb"));
                image.setFile(getString(json, "file"));
                image.setExpose(getString(json, "expose"));
                image.setMimeType(getString(json, "mime"));
                images.add(image);
            }
            catch (JSONException e) {}
            i++;
        }

        return images;
    }

    /**
     * Fills an existing Alarm in place; the url goes through StringUtil.normalizeUrl before it is
     * stored.
     */
    public static void fillAlarm(Alarm alarm, JSONObject json) {
        alarm.setCreated(getString(json, "created"));
        alarm.setContent(getString(json, "content"));
        alarm.setUrl(StringUtil.normalizeUrl(getString(json, "url")));
        alarm.setTimeMillis(getInt(json, "timestamp"));
        alarm.setShowed(getBoolean(json, "is_showed"));
        alarm.setLinked(getBoolean(json, "is_linked"));
        // A missing "user" object gives an empty user.
        alarm.setUser(parseUser(getJSONObject(json, "user")));
    }

    /**
     * Reads both "timestamp" and "received_timestamp" as ints; either one reads 0 when absent.
     */
    public static void fillMyMessage(MyMessage message, JSONObject json) {
        message.setCreated(getString(json, "created"));
        message.setTimestamp(getInt(json, "timestamp"));
        message.setReceivedTimestamp(getInt(json, "received_timestamp"));
        message.setContent(getString(json, "content"));
        message.setUser(parseUser(getJSONObject(json, "user")));
    }

    /**
     * The url is stored as getString returns it, with no normalizeUrl step.
     */
    public static void fillReaction(Reaction reaction, JSONObject json) {
        reaction.setContent(getString(json, "content"));
        reaction.setCreated(getString(json, "created"));
        reaction.setTimestamp(getInt(json, "timestamp"));
        reaction.setUrl(getString(json, "url"));
        reaction.setUser(parseUser(getJSONObject(json, "user")));
    }

    public static void fillReply(Reply reply, JSONObject json) {
        reply.setId(getInt(json, "id"));
        reply.setContent(getString(json, "content"));
        reply.setDate(getString(json, "created"));
        reply.setTimeMillis(getInt(json, "timestamp"));
        reply.setUser(parseUser(getJSONObject(json, "user")));
    }

    /**
     * Fills a Timeline in place. Each absent key overwrites its field with null, 0 or false rather
     * than keeping the old value, so a missing "id" reads as 0, the value UploadHandler checks to
     * tell a new post from an edited one.
     */
    public static void fillTimeline(Timeline timeline, JSONObject json) {
        timeline.setId(getInt(json, "id"));
        timeline.setEmail(getString(json, "email"));
        timeline.setCreated(getString(json, "created"));
        timeline.setUpdated(getString(json, "updated"));
        timeline.setIdolId(getString(json, "idol_id"));
        timeline.setContent(getString(json, "content"));
        timeline.setTags(getString(json, "tags"));
        timeline.setLang(getString(json, "lang"));
        timeline.setCreatedTime(getInt(json, "timestamp"));
        timeline.setUpdatedTime(getInt(json, "timestamp_updated"));
        timeline.setTimezone(getInt(json, "timezone"));
        timeline.setHits(getInt(json, "hits"));
        timeline.setLikeCount(getInt(json, "likes"));
        timeline.setDownloads(getString(json, "downloads"));
        timeline.setReplyCount(getInt(json, "replys"));
        timeline.setReactionCount(getInt(json, "actions"));
        timeline.setLikeSrc(getString(json, "like_src"));
        timeline.setFormedDate(getString(json, "formed_date"));
        timeline.setPostType(getString(json, "ptype"));
        timeline.setUrl(StringUtil.normalizeUrl(getString(json, "url")));
        // The owner's number comes from "mid", while fillUser reads its user number from "id".
        timeline.setUserNo(getInt(json, "mid"));
        timeline.setOutDate(getString(json, "out_date"));
        timeline.setListType(getString(json, "list_type"));
        timeline.setLiked(getBoolean(json, "is_like"));
        timeline.setDeleted(getBoolean(json, "del"));
        timeline.setUser(parseUser(getJSONObject(json, "user")));
        // Missing "image", "file" or "videos" arrays read as empty in the parse helpers.
        timeline.setImages(parseImages(getJSONArray(json, "image")));
        timeline.setFiles(parseFiles(getJSONArray(json, "file")));
        timeline.setVideo(parseVideos(getJSONArray(json, "videos")));
    }

    /**
     * Overwrites every listed field, so refilling an existing User from a partial object resets
     * the absent ones to null, 0 or false.
     */
    public static void fillUser(User user, JSONObject json) {
        user.setUserNo(getInt(json, "id"));
        user.setEmail(getString(json, "email"));
        user.setCreated(getString(json, "created"));
        user.setUpdated(getString(json, "updated"));
        user.setPassword(getString(json, "pw"));
        user.setNickname(getString(json, "nick"));
        user.setName(getString(json, "name"));
        user.setGender(getString(json, "gender"));
        user.setBirthday(getString(json, "birth"));
        user.setIntro(getString(json, "introduce"));
        user.setPoints(getInt(json, "point"));
        user.setSeasonPoints(getInt(json, "point_season"));
        user.setRanking(getInt(json, "ranking"));
        user.setPosts(getInt(json, "posts"));
        user.setComments(getInt(json, "comments"));
        user.setLikes(getInt(json, "likes"));
        user.setSso(getString(json, "sso"));
        user.setAttendance(getString(json, "attendance"));
        user.setToday(getString(json, "today"));
        user.setIp(getString(json, "ip"));
        user.setTags(getString(json, "tags"));
        user.setIcon(getString(json, "icon"));
        user.setBackground(getString(json, "background"));
        user.setLevel(getString(json, "level"));
        user.setUrl(StringUtil.normalizeUrl(getString(json, "url")));
        user.setPostTags(getString(json, "post_tags"));
        user.setUserKey(getString(json, "user_key"));
        // admin is set true only when getString yields exactly "1"; any other text, or null, gives
        // false.
        user.setAdmin("1".equals(getString(json, "is_admin")));
    }

    /**
     * Fills a Badge from a history entry. "point" and "timestamp" read as 0 when absent, and
     * "formed_date" reads as sanitize's value for null.
     */
    public static void fillHistoryItem(Badge item, JSONObject json) {
        item.setCreated(getString(json, "created"));
        item.setTimeMillis(getInt(json, "timestamp"));
        item.setPoints(getInt(json, "point"));
        item.setContent(getString(json, "content"));
        item.setFormedDate(getString(json, "formed_date"));
    }

    /**
     * Fills a ViewState in place; a missing "is_checked" leaves it unchecked.
     */
    public static void fillFileItem(ViewState item, JSONObject json) {
        item.setPath(getString(json, "path"));
        item.setName(getString(json, "name"));
        item.setChecked(getBoolean(json, "is_checked"));
    }

    /**
     * Any failure to read an int, a missing key included, returns 0, so a real 0 cannot be told
     * apart from an absent value.
     */
    public static int getInt(JSONObject object, String name) {
        int result = 0;
        try {
            result = object.getInt(name);
        }
        catch (JSONException e) {}
        return result;
    }

    /**
     * json must be non-null: the getters catch only JSONException, so a null object would fail
     * with NullPointerException on the first read. UploadHandler passes the reply's "data" object
     * here.
     */
    public static Timeline parseTimeline(JSONObject json) {
        Timeline timeline = new Timeline();
        fillTimeline(timeline, json);
        return timeline;
    }

    /**
     * All elements write into one TimelineVideo, so the result holds the last readable element:
     * entries with ids 7 then 9 give id 9. A missing or empty array returns a blank video, not
     * null.
     */
    private static TimelineVideo parseVideos(JSONArray array) {
        TimelineVideo video = new TimelineVideo();
        int i = 0, len = (array == null) ? 0 : array.length();
        while (i < len) {
            try {
                JSONObject json = array.getJSONObject(i);
                video.setId(getInt(json, "id"));
                video.setWidth(getInt(json, "width"));
                video.setHeight(getInt(json, "height"));
                video.setSize(getInt(json, "size"));
                video.setThumb(getString(json, "thumb"));
                video.setFile(getString(json, "file"));
                video.setExpose(getString(json, "expose"));
                video.setMimeType(getString(json, "mime"));
            }
            catch (JSONException e) {}
            i++;
        }

        return video;
    }

    /**
     * Never returns null: a null json, which getJSONObject gives for a missing key, yields a blank
     * User.
     */
    public static User parseUser(JSONObject json) {
        User user = new User();
        if (json != null) fillUser(user, json);

        return user;
    }

    /**
     * Uses the same skip-and-continue pattern as parseImages; the result list is never null.
     */
    private static ArrayList<TimelineFile> parseFiles(JSONArray array) {
        ArrayList<TimelineFile> images = new ArrayList<>();
        int i = 0, len = (array == null) ? 0 : array.length();
        while (i < len) {
            try {
                JSONObject json = array.getJSONObject(i);
                TimelineFile image = new TimelineFile();
                image.setId(getInt(json, "id"));
                image.setSize(getInt(json, "size"));
                image.setName(getString(json, "name"));
                image.setFile(getString(json, "file"));
                image.setMime(getString(json, "mime"));
                images.add(image);
            }
            catch (JSONException e) {}
            i++;
        }

        return images;
    }

    /**
     * A missing or unreadable key returns false.
     */
    public static boolean getBoolean(JSONObject json, String name) {
        boolean result = false;
        try {
            result = json.getBoolean(name);
        }
        catch (JSONException e) {}

        return result;
    }

    /**
     * Like parseTimeline, this builds a new object and delegates to the fill method, so json must
     * be non-null.
     */
    public static Reaction parseReaction(JSONObject json) {
        Reaction reaction = new Reaction();
        fillReaction(reaction, json);

        return reaction;
    }

    /**
     * Returns null instead of throwing when the key is missing or not an object; parseUser accepts
     * that null.
     */
    public static JSONObject getJSONObject(JSONObject object, String name) {
        JSONObject result = null;
        try {
            result = object.getJSONObject(name);
        }
        catch (JSONException e) {}
        return result;
    }

    public static Reply parseReply(JSONObject json) {
        Reply reply = new Reply();
        fillReply(reply, json);

        return reply;
    }

    /**
     * Returns null when the key is missing or not an array; the private array helpers read that
     * null as an empty array.
     */
    public static JSONArray getJSONArray(JSONObject object, String name) {
        JSONArray result = null;
        try {
            result = object.getJSONArray(name);
        }
        catch (JSONException e) {}

        return result;
    }

    public static ViewState parseFileItem(JSONObject json) {
        ViewState item = new ViewState();
        fillFileItem(item, json);
        return item;
    }

    public static Alarm parseAlarm(JSONObject json) {
        Alarm item = new Alarm();
        fillAlarm(item, json);
        return item;
    }

    public static MyMessage parseMyMessage(JSONObject json) {
        MyMessage item = new MyMessage();
        fillMyMessage(item, json);
        return item;
    }

    public static Badge parseHistoryItem(JSONObject json) {
        Badge item = new Badge();
        fillHistoryItem(item, json);
        return item;
    }
}
