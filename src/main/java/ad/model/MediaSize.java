/*
 * Holds a media item's pixel width and height, set in the constructor, plus a URL that is set
 * later and may stay null.
 */
package ad.model;

public class MediaSize {

    public int width;
    public int height;
    public String url;

    public MediaSize(int width, int height) {
        super();
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getHeight() {
        return height;
    }

    public String getUrl() {
        return url;
    }

}
