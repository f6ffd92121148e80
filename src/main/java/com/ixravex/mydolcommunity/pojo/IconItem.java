package com.ixravex.mydolcommunity.pojo;

/**
 * A row of the drawer's tag list: the tag text and an icon resource.
 */
public class IconItem {

    private String tag;
    private int icon;

    /**
     * icon is used as given, with no check that it holds a valid resource.
     */
    public IconItem(String tag, int icon) {
        this.tag = tag;
        this.icon = icon;
    }

    public String getTag() {
        return tag;
    }

    public int getIcon() {
        return icon;
    }
}
