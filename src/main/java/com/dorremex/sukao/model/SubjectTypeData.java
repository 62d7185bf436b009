/*
 * Immutable pair of a drawable resource id and a display name for one subject row.
 */
package com.dorremex.sukao.model;

public class SubjectTypeData {
    private final int icon;
    private final String name;

    public SubjectTypeData(int icon, String name) {
        this.icon = icon;
        this.name = name;
    }

    public int getIcon() {
        return icon;
    }

    public String getName() {
        return name;
    }
}
