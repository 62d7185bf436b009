/*
 * Row model for the main list. The icon resource id and title are fixed at construction, while the
 * slogan can later be replaced through setSlogan.
 */
package com.dorremex.sukao.model;

public class MainTypeData {
    private final int icon;
    private final String title;
    private String slogan;

    public MainTypeData(int icon, String title, String slogan) {
        this.icon = icon;
        this.title = title;
        this.slogan = slogan;
    }

    public int getIcon() {
        return icon;
    }

    public String getTitle() {
        return title;
    }

    public String getSlogan() {
        return slogan;
    }

    public void setSlogan(String slogan) {
        this.slogan = slogan;
    }
}
