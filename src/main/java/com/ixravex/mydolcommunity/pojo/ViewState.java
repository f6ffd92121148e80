/*
 * Mutable holder for one item's path and name plus two UI flags, checked and dismissed, each
 * handled by plain getters and setters.
 */
package com.ixravex.mydolcommunity.pojo;

/**
 * Plain view-state holder; a new instance starts not dismissed and not checked.
 */
public class ViewState {

    private String path, name;
    /**
     * The explicit false covers only dismissed; checked gets the same value from Java's default
     * for boolean fields.
     */
    private boolean checked, dismissed = false;

    public String getPath() { return path; }
    public void setPath(String path) { this.path = path; }
    public void setChecked(boolean checked) { this.checked = checked; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public void setDismissed(boolean dismissed) { this.dismissed = dismissed; }
    public boolean isChecked() { return checked; }
    public boolean isDismissed() { return dismissed; }
}
