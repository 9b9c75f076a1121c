/*
 * Wraps a content-type string; parse does no splitting or validation, and asString returns it
 * unchanged.
 */
package app.http;

public final class MediaType {

    public String value;

    public static MediaType parse(String contentType) {
        return new MediaType(contentType);
    }

    public MediaType(String value){
        this.value = value;
    }

    public String asString() {
        return value;
    }

}
