/*
 * Enumerates the skin scopes; each constant carries an int level and a display name.
 */
package org.velreren.video.qyskin.config;

public enum Scope {
    SCOPE_ALL(0, "All"),
    SCOPE_REC(1, "Recommend"),
    SCOPE_VIP(2, "Vip"),
    SCOPE_NAVI(3, "Navigation");

    private Scope(int level, String name) {
        this.level = level;
        this.name = name;
    }

    private int level;
    private String name;
}
