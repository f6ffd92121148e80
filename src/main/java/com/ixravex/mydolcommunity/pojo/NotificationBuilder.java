/*
 * Collects notification details through setters that return the same object so calls can be
 * chained: a type fixed at construction, plus title, content, label and an Intent. Getters hand
 * the stored values back to the caller.
 */
package com.ixravex.mydolcommunity.pojo;

import android.content.Intent;

public class NotificationBuilder {

    private String title, content, label, hint;
    private Intent intent;
    private int type;
    /**
     * Starts at -1, and no method in this class assigns it, so getRequestCode returns -1 for every
     * instance.
     */
    private int requestCode = -1;

    /**
     * type has no setter, so it keeps the value passed here for the builder's whole life.
     */
    public NotificationBuilder(int type){
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public NotificationBuilder setIntent(Intent intent) {
        this.intent = intent;
        return this;
    }

    public NotificationBuilder setTitle(String title) {
        this.title = title;
        return this;
    }

    public NotificationBuilder setContent(String content){
        this.content = content;
        return this;
    }

    public String getTitle() {
        return title;
    }

    public NotificationBuilder setLabel(String label){
        this.label = label;
        return this;
    }

    public String getContent() {
        return content;
    }

    public String getLabel(){
        return label;
    }

    public String getHint() {
        return hint;
    }

    public int getRequestCode() {
        return requestCode;
    }

    public Intent getIntent() {
        return intent;
    }
}
