package app.model;

/**
 * A visited page: its title and URL, as kept in the browsing history.
 */
public final class PageInfo {
    public String title;
    public String url;

    /**
     * kind is the case number of the merged class this was built from; a page has no other.
     */
    public PageInfo(int kind) {
    }
}
