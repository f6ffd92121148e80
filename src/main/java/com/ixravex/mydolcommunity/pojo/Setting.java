package com.ixravex.mydolcommunity.pojo;

/**
 * Plain settings holder, not Parcelable; description, url and enabled are set but never read back
 * here.
 */
public class Setting {

    private String name, description, url;
    private int count, level;
    private boolean enabled;

    /**
     * Level and count default to 0 when never set.
     */
    public int getLevel() { return level; }
    public void setLevel(int level) { this.level = level; }
    public void setName(String name) { this.name = name; }
    public void setEnabled(boolean enabled) { this.enabled = enabled; }
    public String getName() { return name; }
    public void setCount(int count) { this.count = count; }
    public void setDescription(String description) { this.description = description; }
    public int getCount() { return count; }
    public void setUrl(String url) { this.url = url; }
}
