/*
 * Plain mutable record of one queue entry. DownloadQueue writes and reads every field under its
 * own JSON key, so a new field must be added to both its save and its loader.
 */
package model;

/**
 * One video waiting in the download queue, or being downloaded. The file is saved as
 * name + "." + type, with each "/" of the name made "_".
 */
public class QueuedDownload {
    public String size;
    public String type;
    public String link;
    public String name;
    public String page;
    public boolean chunked;
    public String website;

    public QueuedDownload(String size, String type, String link, String name, String page, boolean chunked, String website) {
        this.size = size;
        this.type = type;
        this.link = link;
        this.name = name;
        this.page = page;
        this.chunked = chunked;
        this.website = website;
    }
}
