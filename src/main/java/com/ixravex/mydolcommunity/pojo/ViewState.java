package com.ixravex.mydolcommunity.pojo;

/**
 * Plain view-state holder; a new instance starts not dismissed and not visible.
 */
public class ViewState {

    private String name, title;
    /**
     * The explicit false matches the default a boolean field would get anyway.
     */
    private boolean visible, dismissed = false;

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public void setVisible(boolean visible) { this.visible = visible; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public void setDismissed(boolean dismissed) { this.dismissed = dismissed; }
    public boolean isVisible() { return visible; }
    public boolean isDismissed() { return dismissed; }
}
