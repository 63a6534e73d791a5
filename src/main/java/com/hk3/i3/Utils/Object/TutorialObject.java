/*
 * Three values exposed through getters only. drawable is a resource id, and 0 is never a valid
 * resource id.
 */
package com.hk3.i3.Utils.Object;

/**
 * One tutorial page: its title, its text and the drawable resource shown with it.
 */
public class TutorialObject {
    private String title;
    private String content;
    private int drawable;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public int getDrawable() {
        return drawable;
    }
}
