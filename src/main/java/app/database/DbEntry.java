package app.database;

/**
 * What the video cache knows of one cached resource: its content type, its full size and the
 * request and response info it came with, stored per key and track.
 */
public class DbEntry {

    public final String key;
    public final String contentType;
    public final int size;
    public final int track;
    public final String info;

    public DbEntry(String key, String contentType, int size, int track, String info) {
        this.key = key;
        this.contentType = contentType;
        this.size = size;
        this.track = track;
        this.info = info;
    }
}
