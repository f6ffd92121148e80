package com.ixravex.mydolcommunity.pojo;

/**
 * Status part of a server response, not Parcelable; className, activity and reload are set but
 * never read back here.
 */
public class Setting {

    private String message, className, activity;
    private int appVersion, status;
    private boolean reload;

    /**
     * Status and appVersion default to 0 when never set.
     */
    public int getStatus() { return status; }
    public void setStatus(int status) { this.status = status; }
    public void setMessage(String message) { this.message = message; }
    public void setReload(boolean reload) { this.reload = reload; }
    public String getMessage() { return message; }
    public void setAppVersion(int appVersion) { this.appVersion = appVersion; }
    public void setClassName(String className) { this.className = className; }
    public int getAppVersion() { return appVersion; }
    public void setActivity(String activity) { this.activity = activity; }
}
