/*
 * Holds a page's title and URL as plain mutable fields, both starting null.
 */
package app.model;

/**
 * A visited page: its title and URL, as kept in the browsing history.
 */
public final class PageInfo {
    public String title;
    public String url;

    /**
     * kind is not read.
     */
    public PageInfo(int kind) {
    }
}
